/*
 * A rifle pickup that moves along a lane, can be grabbed by touch, and plays a timed shot
 * animation with particles and sound each time it is moved. update chooses between interpolating,
 * updating the position and stepping the shot frames, based on the Vehicle flags. handleTouch sets
 * flagged on a hit and hands the rifle to the game. draw shows the idle animation until the rifle
 * is flagged and shows the shot while it plays.
 */
package com.dalrinix.rjvgsh.ui.gun;

import android.view.MotionEvent;

import com.game.sprites.TozFamilyFarm;
import com.dalrinix.rjvgsh.animal.Vehicle;
import com.dalrinix.rjvgsh.balance.AnimatedSprite;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.HitBox;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.ycyvah.hgsbrr.R;

import javax.microedition.khronos.opengles.GL10;

public final class RifleActor extends Vehicle {
  private static final int[] IDLE_FRAMES = {3276801, 3276802, 3276803,
      3276804, 3276805, 3276806};
  private static final int[] SHOT_FRAMES = {3014656, 3014657, 3014658};

  private AnimatedSprite idleAnim;
  private AnimatedSprite shotAnim;
  private boolean shotPlaying = true;

  public RifleActor(SceneRenderer renderer, StageScreen screen, float x, float y) {
    super(renderer, screen, ToolKind.Rifle, x, y, EntityKind.Rifle);
    init(renderer);
  }

  public RifleActor(SceneRenderer renderer, StageScreen screen, int startIndex, int lane, boolean looping, int dir, boolean fixedLane) {
    super(renderer, screen, ToolKind.Rifle, startIndex, lane, looping, dir, EntityKind.Rifle, fixedLane);
    init(renderer);
  }

  private void init(SceneRenderer renderer) {
    this.drawTarget = renderer.createItem(3276800);
    this.displayTarget = new HitBox(ToolKind.Rifle);
    this.idleAnim = new AnimatedSprite(game, renderer, IDLE_FRAMES, 150);
    this.shotAnim = new AnimatedSprite(game, renderer, SHOT_FRAMES, 100);
    this.speedX = this.game.getToolRange(ToolKind.Rifle);
    this.idleAnim.setScale(0.7f);
  }

  @Override
  public void update() {
    if (this.moving) {
      long time;

      if (!this.landed) {
        interpolate();
      } else if (this.alive) {
        updatePosition();
      } else if (this.reversed && this.shotPlaying) {
        // The shot animation advances one frame every 50 ms.
        time = game.getElapsed() - this.timestamp;
        // With three shot frames, 120 ms gives frame 2 and 150 ms gives 3, which ends the shot and
        // clears reversed so draw stops showing it.
        int frame = (int) (time / 50L);
        if (frame >= this.shotAnim.getFrameCount()) {
          this.shotPlaying = false;
          this.reversed = false;
        } else {
          this.shotAnim.lockFrame(frame);
        }
      }
    }
  }

  @Override
  public boolean handleTouch(float x, float y, MotionEvent event) {
    // Touches are ignored until the rifle is moving and landed, and again after it has been picked
    // up once.
    if (moving && landed && !flagged) {
      switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN: {
        flagged = false;
        // Hit test against the rectangle that starts at the current position and has the draw
        // target's size, with the edges excluded; any other action returns false.
        if (x > translateX && x < translateX + drawTarget.getWidth() && y > translateY
            && y < translateY + drawTarget.getHeight()) {
          flagged = true;
          game.pickUpWeapon(this);
        }
      }
      }
      return flagged;
    }
    return false;
  }

  @Override
  public void draw(GL10 gl) {
    if (moving && lane > 0) {
      gl.glPushMatrix();
      gl.glTranslatef(translateX, translateY, 0.0f);

      if (!this.flagged) {
        this.idleAnim.draw(gl);
      }
      // The shot is centred on the position, and the draw target is then drawn offset from that
      // centred origin, because translations accumulate until glPopMatrix.
      if (this.reversed && this.shotPlaying) {
        gl.glTranslatef(-this.shotAnim.getWidth()
            * 0.5f, -this.shotAnim.getHeight() * 0.5f, 0.0f);
        this.shotAnim.draw(gl);
        gl.glTranslatef(0.45f * this.shotAnim.getWidth(), 0.35f
            * -drawTarget.getHeight(), 0.0f);
        this.drawTarget.draw(gl);
      }
      gl.glPopMatrix();
    }
  }

  @Override
  public void onMove(float x, float y) {
    // reversed is set first, so every move restarts the shot timer, shows particles at x + 28, y -
    // 40 and plays the sound.
    reversed = true;

    if (reversed) {
      timestamp = game.getElapsed();
      shotPlaying = true;
      game.showParticles(true, x + 28.0f, y - 40.0f);
      ((TozFamilyFarm)tileSet.getContext()).playSound(R.raw.rifle);
    }
    this.translateX = x;
    this.translateY = y;
  }

  @Override
  public void setLane(int lane) {
    this.lane = lane;
  }

  @Override
  public int getCapacity() {
    return 1;
  }
}
