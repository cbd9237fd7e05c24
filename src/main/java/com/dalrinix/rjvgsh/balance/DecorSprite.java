/*
 * Draws one randomly varied decoration placed on a grid cell. The constructor derives the base
 * position from the cell index. Each reset picks which of two layers is shown, rebuilds the quads
 * with a random scale and moves the sprite by a fresh random jitter. drawShape draws only the
 * layer chosen by the last reset. Until the first reset both flags are false, so nothing is drawn.
 */
package com.dalrinix.rjvgsh.balance;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import com.dalrinix.rjvgsh.d.scene.shape.ColorDrawable;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.game.CellKind;

public final class DecorSprite extends ColorDrawable {
   private TexturedQuad overlay;
   private TexturedQuad primary;
   private TexturedQuad secondary;
   private float jitterX;
   private SceneRenderer renderer;
   private float jitterY;
   public int frame = 1;
   public int gridX;
   public int gridY;
   public String label = " ";
   public CellKind mode;
   public boolean swinging;
   public boolean flipped;
   public boolean visible2;
   private Random random;
   private int cellIndex;
   /**
    * Candidate ids for the primary quad; randomizeSprites picks one of them with equal chance on
    * every call.
    */
   private int[] primaryIds;
   private int[] secondaryIds;

   public DecorSprite(SceneRenderer renderer, int cellIndex) {
      this.mode = CellKind.NORMAL;
      this.random = new Random();
      this.primaryIds = new int[]{131085, 131086, 131087};
      this.secondaryIds = new int[]{131108, 131109, 131110, 131111};
      this.visible2 = true;
      this.renderer = renderer;
      // randomizeSprites does not read cellIndex, so calling it before cellIndex is set has no
      // effect on the result.
      this.randomizeSprites();
      this.cellIndex = cellIndex;
      // Cells are laid out 24 per row, 50 by 40 units each.
      this.translateX = (float)(50 * (this.cellIndex % 24 - 4));
      this.translateY = (float)(40 * (this.cellIndex / 24 - 4));
      this.gridX = this.cellIndex % 24;
      this.gridY = this.cellIndex % 20;
   }

   public final void reset() {
      // A fair coin: exactly one of flipped and swinging ends up true, so exactly one of the two
      // layers is drawn.
      if(this.random.nextBoolean()) {
         this.flipped = true;
         this.swinging = false;
      } else {
         this.swinging = true;
         this.flipped = false;
      }

      this.randomizeSprites();
      // The jitter stored by the previous reset is taken off first (it starts at 0), so repeated
      // resets never accumulate offset.
      this.translateX -= this.jitterX;
      this.translateY -= this.jitterY;
      this.jitterX = (float)this.random.nextInt(12);
      this.jitterY = (float)this.random.nextInt(10);
      // Each reset replaces the previous jitter, offsetting the sprite right and up from its cell
      // by up to 11 and 9 units.
      this.translateX += this.jitterX;
      this.translateY += this.jitterY;
   }

   private void randomizeSprites() {
      this.primary = this.renderer.createItem(this.primaryIds[this.random.nextInt(this.primaryIds.length)]);
      this.secondary = this.renderer.createItem(this.secondaryIds[this.random.nextInt(this.secondaryIds.length)]);
      this.overlay = this.renderer.createItem(131114);
      // nextInt(3) yields 0, 1 or 2, so the scale is 0.5, 0.6 or 0.7.
      float scale = (float)this.random.nextInt(3) * 0.1F + 0.5F;
      this.primary.setScale(scale);
      // The overlay scale follows the primary scale: 0.5 gives (0.25, 0.45) and 0.7 gives (0.35,
      // 0.63). The secondary quad keeps its own scale.
      this.overlay.setScale(scale / 0.5F * 0.25F, scale / 0.5F * 0.45F);
      this.overlay.alpha = 0.3F;
      this.overlay.setSize(0.5F, 0.5F);
      this.primary.setSize(0.5F, 0.5F);
      this.secondary.setSize(0.5F, 0.5F);
   }

   @Override
   protected final void drawShape(GL10 gl) {
      // The overlay is drawn before the primary quad in the same branch, so both appear together.
      if(this.flipped) {
         this.overlay.draw(gl);
         this.primary.draw(gl);
      }

      if(this.swinging) {
         this.secondary.draw(gl);
      }

   }
}
