package com.dalrinix.rjvgsh.world;

import java.util.HashMap;
import java.util.Vector;

import com.dalrinix.rjvgsh.balance.CellGrid;
import com.dalrinix.rjvgsh.balance.SparkEmitter;
import com.dalrinix.rjvgsh.bat.Bat;
import com.dalrinix.rjvgsh.bat.EagleEnemy;
import com.dalrinix.rjvgsh.animal.PowerUp;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.scene.StageScreen;

/**
 * Pool d'objets pour les animaux (ennemis).
 * Mémorise les objets recyclés par classe pour éviter les allocations répétées.
 * Supporte la création d'EagleEnemy et Bat avec leurs paramètres spécifiques.
 */
public final class EntityPool {

    /**
     * Keyed by the exact runtime class, so a subclass instance lands in its own pool and never in
     * its parent's.
     */
    private HashMap pools;              // map Class → Vector<PowerUp> des instances recyclées
    private StageScreen gameContext;   // contexte du jeu (création)
    private SceneRenderer drawResources; // ressources de rendu
    private CellGrid grid;   // référence au terrain de jeu (création)
    private SparkEmitter sparkEmitter;  // émetteur d'étincelles (création des aigles)

    /**
     * Crée un pool d'objets animaux.
     *
     * @param gameContext     référence au contexte du jeu
     * @param drawResources           ressources de rendu
     * @param grid          référence au terrain de jeu
     * @param sparkEmitter           émetteur d'étincelles
     */
    public EntityPool(StageScreen gameContext, SceneRenderer drawResources, CellGrid grid, SparkEmitter sparkEmitter) {
        this.pools = new HashMap();
        this.gameContext = gameContext;
        this.drawResources = drawResources;
        this.grid = grid;
        this.sparkEmitter = sparkEmitter;
    }

    /**
     * Récupère ou crée un animal du type spécifié.
     * Si une instance recyclée est disponible, la réutilise après reset. Sinon, crée une nouvelle instance.
     * Renvoie null pour une classe non prise en charge.
     *
     * @param type      classe de l'animal à obtenir (EagleEnemy.class ou Bat.class)
     * @param mode      mode de spawn
     * @param index     indices transmis à l'animal recyclé
     * @param startDelay délai avant l'apparition, en millisecondes
     * @param carriesKey true si l'aigle porte une clé
     * @param isKing    true si l'animal est un "king"
     * @return instance d'animal configurée
     */
    public PowerUp obtain(Class type, SpawnMode mode, int[] index, float startDelay, boolean carriesKey, boolean isKing) {
        Vector pool = (Vector) pools.get(type);
        // Reuse is LIFO, taking the last element so the removal shifts nothing.
        if (pool != null && pool.size() != 0) {
            PowerUp powerUp = (PowerUp) pool.remove(pool.size() - 1);
            // A reused instance goes through reset with the index argument, but new instances get
            // no index, so callers can't count on index being applied on the creation path.
            powerUp.reset(mode, index, startDelay, carriesKey, isKing);
            return powerUp;
        }

        // Creation supports only EagleEnemy and Bat. Any other class returns null when its pool is
        // empty, even though recycle accepts any PowerUp.
        if (type == EagleEnemy.class) {
            return new EagleEnemy(mode, sparkEmitter, gameContext, grid, drawResources, startDelay, carriesKey, isKing);
        } else if (type == Bat.class) {
            // Bat is built without sparkEmitter or carriesKey, so carriesKey is ignored here for freshly
            // made bats.
            return new Bat(mode, gameContext, grid, drawResources, startDelay, isKing);
        }
        return null;
    }

    /**
     * Recycle une liste d'animaux dans le pool (par leur classe exacte).
     * Les instances sont ajoutées au Vector correspondant à leur classe.
     *
     * @param items liste d'instances de PowerUp à recycler
     */
    public void recycle(java.util.ArrayList items) {
        // The list is not cleared after the loop, so the caller must drop its references or the
        // same objects could be recycled twice and handed out twice.
        for (int i = 0; i < items.size(); i++) {
            PowerUp item = (PowerUp) items.get(i);
            Class type = item.getClass();
            Vector pool = (Vector) pools.get(type);
            if (pool == null) {
                // 16 is only the starting capacity; the Vector grows as needed.
                pool = new Vector(16);
                pools.put(type, pool);
            }
            pool.add(item);
        }
    }

}
