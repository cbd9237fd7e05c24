/*
 * Pools Particle objects keyed by their runtime class. obtain reuses the most recently recycled
 * particle for a class or builds a new one, and recycle returns a particle to the pool for its
 * class. Every newly built particle shares the one Random.
 */
package com.dalrinix.rjvgsh.world;

import com.dalrinix.rjvgsh.animal.Particle;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.scene.StageScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Vector;

public final class GameWorld
{
    private StageScreen stage;

    private SceneRenderer renderer;

    private Random random;

    /**
     * Maps a Class to a Vector of idle particles. The Vector for a class is created only on the
     * first recycle of that class.
     */
    @SuppressWarnings("rawtypes")
    private HashMap pools = new HashMap();

    public GameWorld(StageScreen stage, SceneRenderer renderer)
    {
        this.random = new Random();

        this.stage = stage;
        this.renderer = renderer;
    }

    @SuppressWarnings("unchecked")
    public Particle obtain(Class clazz, int[] values, float x, float y)
    {
        // recycle keys pools by particle.getClass(), so a class that was never recycled yields
        // null here. In that case a fresh particle is built with the given values and position.
        Vector particlePool = (Vector) this.pools.get(clazz);

        Particle particle;

        if (particlePool == null || particlePool.size() == 0)
        {
            particle = new Particle(this.stage, this.renderer,
                    values, this.random, x, y);
        } else
        {
            // Taking from the end means the removal shifts no other elements.
            particle = (Particle) particlePool.remove(particlePool.size() - 1);
            particle.reset(values, x, y);
        }

        return particle;
    }

    @SuppressWarnings("unchecked")
    public void recycle(Particle particle)
    {
        Class particleClass = particle.getClass();
        Vector particlePool = (Vector) this.pools.get(particleClass);
        if (particlePool == null)
        {
            particlePool = new Vector(16);
            this.pools.put(particleClass, particlePool);
        }
        particlePool.add(particle);
    }

    public void recycleAll(ArrayList particles)
    {
        for (int i = 0; i < particles.size(); i++)
            recycle((Particle) particles.get(i));
    }
}
