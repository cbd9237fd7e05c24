package com.dalrinix.rjvgsh.world;

import java.util.HashMap;
import java.util.Vector;

import com.dalrinix.rjvgsh.animal.ArcProjectile;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.scene.StageScreen;

/**
 * Pool d'objets pour les projectiles en forme d'arc (ArcProjectile).
 * Mémorise les objets recyclés par classe pour éviter les allocations répétées.
 */
public final class EffectPool {

    /**
     * Keyed by exact runtime class. obtain always makes a plain ArcProjectile, so other keys only
     * fill up through recycle.
     */
    private HashMap pools;              // map Class → Vector<ArcProjectile> des instances recyclées
    private StageScreen gameContext;   // contexte du jeu (création)
    private SceneRenderer drawResources; // ressources de rendu (création)

    /**
     * Crée un pool d'objets projectiles en arc.
     *
     * @param gameContext référence au contexte du jeu
     * @param drawResources       ressources de rendu
     */
    public EffectPool(StageScreen gameContext, SceneRenderer drawResources) {
        this.pools = new HashMap();
        this.gameContext = gameContext;
        this.drawResources = drawResources;
    }

    /**
     * Récupère ou crée un ArcProjectile du type spécifié.
     * Si une instance recyclée est disponible, la réutilise après reset. Sinon, crée une nouvelle instance.
     *
     * @param type     classe du projectile à obtenir
     * @param flipped drapeau transmis au projectile
     * @param x        coordonnées X de la position de départ
     * @param y        coordonnées Y de la position de départ
     * @return instance d'ArcProjectile configurée
     */
    public ArcProjectile obtain(Class type, boolean flipped, float x, float y) {
        Vector pool = (Vector) pools.get(type);
        // Last in, first out; reset puts the reused projectile back to its starting state with the
        // new arguments.
        if (pool != null && pool.size() != 0) {
            ArcProjectile projectile = (ArcProjectile) pool.remove(pool.size() - 1);
            projectile.reset(flipped, x, y);
            return projectile;
        }

        // The type argument is ignored here: a plain ArcProjectile is returned whatever class was
        // asked for.
        return new ArcProjectile(gameContext, drawResources, flipped, x, y);
    }

    /**
     * Recycle un ArcProjectile dans le pool.
     * L'instance est ajoutée au Vector correspondant à sa classe.
     *
     * @param projectile instance à recycler
     */
    public void recycle(ArcProjectile projectile) {
        // getClass gives the exact class, so a subclass goes to a separate pool from its parent.
        Class type = projectile.getClass();
        Vector pool = (Vector) pools.get(type);
        if (pool == null) {
            pool = new Vector(16);
            pools.put(type, pool);
        }

        // No duplicate check; recycling the same instance twice would let it be handed out twice.
        pool.add(projectile);
    }

}
