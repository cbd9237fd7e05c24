/*
 * Manages short-lived Particle sparks taken from a GameWorld pool. spawn adds seven sparks at a
 * point using the given colour table, and update advances each spark and returns dead ones to the
 * pool. draw renders the sparks in list order, and clear returns them all at once.
 */
package com.dalrinix.rjvgsh.balance;

import com.dalrinix.rjvgsh.animal.Particle;
import com.dalrinix.rjvgsh.world.GameWorld;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public final class SparkEmitter {

    private ArrayList sparks;
    private GameWorld sparkPool;

    public SparkEmitter(GameWorld pool) {
        super();
        this.sparks = new ArrayList();
        this.sparkPool = pool;
    }

    public final void update() {
        // Iterating from the end lets dead sparks be removed without skipping the next one.
        for(int i = this.sparks.size() - 1; i >= 0; --i) {
            Particle spark = (Particle)this.sparks.get(i);
            spark.update();
            if(spark.isDead()) {
                sparks.remove(spark);
                sparkPool.recycle(spark);
            }
        }
    }

    // Emits a burst of seven sparks
    public final void spawn(float x, float y, int[] colourTable) {
        for(int i = 0; i < 7; ++i) {
            sparks.add(sparkPool.obtain(Particle.class,
                                        colourTable, x, y));
        }
    }

    public final void draw(GL10 unused) {
        for(int i = 0; i < sparks.size(); ++i) {
            ((Particle)sparks.get(i)).draw(unused);
        }
    }

    public final void clear() {
        // The pool receives the list before it is emptied, so every live spark is handed back.
        sparkPool.recycleAll(sparks);
        this.sparks.clear();
    }
}
