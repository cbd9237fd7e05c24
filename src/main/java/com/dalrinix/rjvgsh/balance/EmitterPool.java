/*
 * Holds CoinFlyer objects, which spawnBurst takes from a SpritePool in batches. update advances
 * every flyer and returns those reporting isFinished to the pool, and draw renders the flyers
 * still in the list.
 */
package com.dalrinix.rjvgsh.balance;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import com.dalrinix.rjvgsh.scene.StageScreen;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.animal.CoinFlyer;
import com.dalrinix.rjvgsh.world.SpritePool;

public final class EmitterPool {
   private ArrayList emitters = new ArrayList();
   private SceneRenderer stage;
   private StageScreen assets;
   private SpritePool factory;

   public EmitterPool(StageScreen assets, SceneRenderer stage) {
      this.stage = stage;
      this.assets = assets;
      this.factory = new SpritePool(this.assets, this.stage);
   }

   public final void spawnBurst(boolean flag, int count, int value, float x, float y) {
      // Adds count flyers that all share the same flag, value and start point; a count of zero or
      // less adds none.
      for(int i = 0; i < count; ++i) {
         this.emitters.add(this.factory.obtain(CoinFlyer.class, flag, value, x, y));
      }

   }

   public final void update() {
      // The loop runs backwards so a removal does not shift an unvisited flyer into the index just
      // checked.
      for(int i = this.emitters.size() - 1; i >= 0; --i) {
         CoinFlyer emitter;
         (emitter = (CoinFlyer)this.emitters.get(i)).update();
         if(emitter.isFinished()) {
            this.emitters.remove(emitter);
            this.factory.recycle(emitter);
         }
      }

   }

   public final void clear() {
      // Drops the flyers without passing them to the pool's recycle.
      this.emitters.clear();
   }

   public final void draw(GL10 gl) {
      for(int i = 0; i < this.emitters.size(); ++i) {
         ((CoinFlyer)this.emitters.get(i)).draw(gl);
      }

   }

}
