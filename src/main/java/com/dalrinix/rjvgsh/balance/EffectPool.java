/*
 * Holds the ArcProjectile effects that are currently running. It takes new ones from a world
 * EffectPool factory and hands finished ones back to it. update advances every effect and removes
 * and recycles those reporting isDone. draw renders whatever is left.
 */
package com.dalrinix.rjvgsh.balance;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import com.dalrinix.rjvgsh.scene.StageScreen;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.animal.ArcProjectile;

public final class EffectPool {
   private StageScreen assets;
   private SceneRenderer stage;
   private com.dalrinix.rjvgsh.world.EffectPool factory;
   private ArrayList effects = new ArrayList();

   public EffectPool(StageScreen assets, SceneRenderer stage) {
      this.stage = stage;
      this.assets = assets;
      this.factory = new com.dalrinix.rjvgsh.world.EffectPool(this.assets, this.stage);
   }

   public final void update() {
      // Walking backwards lets an element be removed without skipping the one after it.
      for(int i = this.effects.size() - 1; i >= 0; --i) {
         ArcProjectile effect;
         (effect = (ArcProjectile)this.effects.get(i)).update();
         if(effect.isDone()) {
            this.effects.remove(effect);
            this.factory.recycle(effect);
         }
      }

   }

   public final void draw(GL10 gl) {
      for(int i = 0; i < this.effects.size(); ++i) {
         ((ArcProjectile)this.effects.get(i)).draw(gl);
      }

   }

   public final void clear() {
      // Only empties this list; the effects are not passed to the factory's recycle.
      this.effects.clear();
   }

   public final void spawn(boolean flag, float x, float y) {
      this.effects.add(this.factory.obtain(ArcProjectile.class, flag, x, y));
   }
}
