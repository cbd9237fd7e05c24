/*
 * An entity whose look and power depend on a level passed to onHit, with six frame animations
 * built up front, one per level. onHit selects the animation, speed and damage interval and queues
 * a texture page. onMove starts the animation timer and the sound. update steps the frames every
 * 50 ms until the animation ends, and draw shows it only while it runs.
 */
package com.dalrinix.rjvgsh.ui.gun;

import com.game.sprites.TozFamilyFarm;
import com.dalrinix.rjvgsh.animal.Vehicle;
import com.dalrinix.rjvgsh.balance.AnimatedSprite;
import com.dalrinix.rjvgsh.balance.GameBalance;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.render.TextureManager;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.HitBox;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.ycyvah.hgsbrr.R;

import javax.microedition.khronos.opengles.GL10;

public final class StickState extends Vehicle {
  private static final int[] FRAMES_A = {1310720, 1310721, 1310722,
      1310721, 1310723, 1310720};
  private static final int[] FRAMES_B = {2031616, 2031617, 2031618,
      2031617, 2031619, 2031616};
  private static final int[] FRAMES_C = {917504, 917505, 917506, 917505,
      917507, 917504};
  private static final int[] FRAMES_D = {2162688, 2162689, 2162690,
      2162689, 2162691, 2162688};
  private static final int[] FRAMES_E = {2359296, 2359297, 2359298,
      2359297, 2359299, 2359296};
  /**
   * This set has five frames and the others have six, so its animation ends 50 ms sooner.
   */
  private static final int[] FRAMES_F = {2424832, 2424833, 2424834,
      2424833, 2424835};

  private AnimatedSprite[] anims;
  private AnimatedSprite currentAnim;
  private int[][] frameSets;
  private int level;
  private boolean animating;
  private StageScreen stageScreen;

  public StickState(SceneRenderer renderer, StageScreen screen, ToolKind kind) {
    super(renderer, screen, kind, 0, Integer.MAX_VALUE, true, -10,
        EntityKind.Stick, false);
    this.level = 0;
    this.anims = new AnimatedSprite[6];
    this.frameSets = new int[][] {FRAMES_A, FRAMES_B, FRAMES_C,
        FRAMES_D, FRAMES_E, FRAMES_F};
    this.animating = true;
    this.stageScreen = screen;

    for (int i = 0; i < this.anims.length; i++) {
      this.anims[i] = new AnimatedSprite(screen, renderer, this.frameSets[i], 50);
      this.anims[i].setSize(0.1f, 0.35f);
    }

  }

  @Override
  public void update() {
    // currentAnim is set only by onHit, so onHit must run before the first onMove. A six-frame set
    // ends once 300 ms have passed, and the five-frame set at 250 ms.
    if (this.reversed && this.animating) {
      // One animation frame every 50 ms.
      long time = this.stageScreen.getElapsed() - this.timestamp;
      int frame = (int) (time / 50L);
      if (frame >= this.currentAnim.getFrameCount()) {
        this.animating = false;
        this.reversed = false;
      } else {
        this.currentAnim.lockFrame(frame);
      }
    }
  }

  @Override
  public void onHit(int level, int hitValue, TextureManager textures) {
    this.level = level;
    // Only the upper bound is clamped: a level of 9 becomes 5, while a negative level makes the
    // array index throw.
    if (this.level >= this.anims.length) {
      this.level = this.anims.length - 1;
    }
    this.currentAnim = this.anims[this.level];
    // The last frame serves as the draw target, and reversed is cleared so nothing is shown until
    // the next onMove.
    this.drawTarget = this.currentAnim.getFrame(this.currentAnim.getFrameCount() - 1);
    this.displayTarget = new HitBox(ToolKind.Stick);
    // speedX comes from the level and the hit value; getCapacity later reports the clamped level.
    this.speedX = GameBalance.getLevelValue(this.level, hitValue);
    this.animating = true;
    this.reversed = false;
    this.interval = this.stageScreen.getToolDamage(this.bounds);
    this.lastTime = this.stageScreen.getElapsed();

    // Each level queues a different texture page for loading; levels outside 0 to 5 cannot reach here after
    // the clamp.
    switch (this.level) {
    case 0:
      textures.queueLoad(20);
      break;

    case 1:
      textures.queueLoad(31);
      break;

    case 2:
      textures.queueLoad(14);
      break;

    case 3:
      textures.queueLoad(33);
      break;

    case 4:
      textures.queueLoad(36);
      break;

    case 5:
      textures.queueLoad(37);
    }
  }

  @Override
  public void draw(GL10 gl) {
    if (this.reversed && this.animating) {
      this.currentAnim.draw(gl);
    }
  }

  @Override
  public void onMove(float x, float y) {
    // reversed is set first, so every call restarts the animation. x and y are not used, and no
    // sound plays in OpenBox mode.
    this.reversed = true;

    if (this.reversed) {
      this.timestamp = this.stageScreen.getElapsed();
      this.animating = true;
      TozFamilyFarm context = (TozFamilyFarm) tileSet.getContext();
      if (stageScreen.getMode() != SpawnMode.OpenBox) {
        context.playSound(R.raw.hand_gun_2);
      }
    }
  }

  @Override
  public int getCapacity() {
    return this.level;
  }
}
