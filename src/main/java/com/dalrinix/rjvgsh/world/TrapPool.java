package com.dalrinix.rjvgsh.world;

import java.util.HashMap;
import java.util.Vector;

import com.dalrinix.rjvgsh.animal.FadingAnimation;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.scene.StageScreen;

/**
 * Pool d'objets pour les animations image par image (FadingAnimation).
 * Mémorise les objets recyclés par classe pour éviter les allocations répétées.
 */
public final class TrapPool {

    /**
     * Keyed by exact runtime class; new instances are always plain FadingAnimation.
     */
    private HashMap pools;              // map Class → Vector<FadingAnimation> des instances recyclées
    private StageScreen gameContext;   // contexte du jeu (création)
    private SceneRenderer drawResources; // ressources de rendu (création)

    /**
     * Crée un pool d'animations.
     *
     * @param gameContext référence au contexte du jeu
     * @param drawResources       ressources de rendu
     */
    public TrapPool(StageScreen gameContext, SceneRenderer drawResources) {
        this.pools = new HashMap();
        this.gameContext = gameContext;
        this.drawResources = drawResources;
    }

    /**
     * Récupère ou crée un FadingAnimation du type spécifié.
     * Si une instance recyclée est disponible, la réutilise après reset. Sinon, crée une nouvelle instance.
     *
     * @param type     classe du sprite à obtenir
     * @param x        coordonnées X de la position de départ
     * @param y        coordonnées Y de la position de départ
     * @return instance de FadingAnimation configurée
     */
    public FadingAnimation obtain(Class type, float x, float y) {
        Vector pool = (Vector) pools.get(type);
        if (pool != null && pool.size() != 0) {
            // Reuse is LIFO; restart places the animation at the new position.
            FadingAnimation sprite = (FadingAnimation) pool.remove(pool.size() - 1);
            sprite.restart(x, y);
            return sprite;
        }

        // The type argument does not affect creation.
        return new FadingAnimation(drawResources, gameContext, x, y);
    }

    /**
     * Recycle un FadingAnimation dans le pool.
     * L'instance est ajoutée au Vector correspondant à sa classe.
     *
     * @param sprite instance à recycler
     */
    public void recycle(FadingAnimation sprite) {
        // Exact runtime class used as the key.
        Class type = sprite.getClass();
        Vector pool = (Vector) pools.get(type);
        if (pool == null) {
            pool = new Vector(16);
            pools.put(type, pool);
        }

        // No duplicate check; a double recycle would give the same instance to two callers.
        pool.add(sprite);
    }

}
