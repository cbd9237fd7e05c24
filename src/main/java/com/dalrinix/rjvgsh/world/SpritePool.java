package com.dalrinix.rjvgsh.world;

import java.util.HashMap;
import java.util.Vector;

import com.dalrinix.rjvgsh.animal.CoinFlyer;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.scene.StageScreen;

/**
 * Pool d'objets pour les sprites de pièces de monnaie volantes (CoinFlyer).
 * Mémorise les objets recyclés par classe pour éviter les allocations répétées.
 */
public final class SpritePool {

    /**
     * Keyed by exact runtime class; the creation path ignores type.
     */
    private HashMap pools;              // map Class → Vector<CoinFlyer> des instances recyclées
    private StageScreen gameContext;   // contexte du jeu (création)
    private SceneRenderer drawResources; // ressources de rendu (création)

    /**
     * Crée un pool d'objets pièces de monnaie volantes.
     *
     * @param gameContext référence au contexte du jeu
     * @param drawResources       ressources de rendu
     */
    public SpritePool(StageScreen gameContext, SceneRenderer drawResources) {
        this.pools = new HashMap();
        this.gameContext = gameContext;
        this.drawResources = drawResources;
    }

    /**
     * Récupère ou crée un CoinFlyer du type spécifié.
     * Si une instance recyclée est disponible, la réutilise après reset. Sinon, crée une nouvelle instance.
     *
     * @param type      classe du sprite à obtenir
     * @param launched  drapeau transmis au sprite
     * @param index     indice transmis au sprite (choisit l'animation)
     * @param x         coordonnées X de la position de départ
     * @param y         coordonnées Y de la position de départ
     * @return instance de CoinFlyer configurée
     */
    public CoinFlyer obtain(Class type, boolean launched, int index, float x, float y) {
        Vector pool = (Vector) pools.get(type);
        // Reuse is LIFO; the reused sprite is reset with the new flag, index and position.
        if (pool != null && pool.size() != 0) {
            CoinFlyer sprite = (CoinFlyer) pool.remove(pool.size() - 1);
            sprite.reset(launched, index, x, y);
            return sprite;
        }

        // Always a plain CoinFlyer, whatever type was asked for.
        return new CoinFlyer(gameContext, drawResources, launched, index, x, y);
    }

    /**
     * Recycle un CoinFlyer dans le pool.
     * L'instance est ajoutée au Vector correspondant à sa classe.
     *
     * @param sprite instance à recycler
     */
    public void recycle(CoinFlyer sprite) {
        // Exact runtime class used as the key.
        Class type = sprite.getClass();
        Vector pool = (Vector) pools.get(type);
        if (pool == null) {
            pool = new Vector(16);
            pools.put(type, pool);
        }

        // No duplicate check, so recycling an instance twice would let it be handed out twice.
        pool.add(sprite);
    }

}
