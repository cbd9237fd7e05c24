/*
 * Drives a flying enemy that waits out a start delay, flies vertically in its target column,
 * settles on a food cell when the stage grants it a slot, and can be shot down. activate() resets
 * health, picks the target cell and start height by spawn mode, and starts the update clock, so it
 * must run before update(). update() moves the bat from elapsed stage time and sets the shared
 * flags disabled, dying, playingDeath, eating, fleeing, hitFlag and frozen, which drawShape()
 * reads to choose animations. Death, escape and eating report back to the stage through addDrops,
 * updateCell, addCombo and addAnimal.
 */
package com.dalrinix.rjvgsh.bat;

import com.ycyvah.hgsbrr.R;
import com.game.sprites.Assets;
import com.game.sprites.TozFamilyFarm;
import com.dalrinix.rjvgsh.animal.PowerUp;
import com.dalrinix.rjvgsh.balance.CellGrid;
import com.dalrinix.rjvgsh.balance.AnimatedSprite;
import com.dalrinix.rjvgsh.balance.GameBalance;
import com.dalrinix.rjvgsh.d.scene.Layout;
import com.dalrinix.rjvgsh.game.AchievementType;
import com.dalrinix.rjvgsh.game.CellKind;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.dalrinix.rjvgsh.world.SpawnMode;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Bat extends PowerUp {
  private AnimatedSprite idleAnim;
  
  private AnimatedSprite eatAnim;
  
  private AnimatedSprite flyAnim;
  
  private AnimatedSprite deathAnim;
  
  private AnimatedSprite deathFxAnim;
  
  private AnimatedSprite attackAnim;
  
  /**
   * Candidate targets for SpecialDefense and RushEndLess spawns; activate() picks one uniformly at
   * random.
   */
  private static final int[] targetCells = new int[] { 414, 415, 416, 417, 418, 419, 420, 421, 422, 423, 424, 425 };
  
  public Random random = new Random();
  
  /**
   * Set when the bat leaves the bottom of the screen while descending; the next update() turns it
   * into disabled, and drawShape() stops drawing the bat at once.
   */
  private boolean fleeing;
  
  /**
   * True from death until the death effect has run out at 100 ms per frame; while it holds,
   * drawShape() also draws deathFxAnim.
   */
  private boolean playingDeath;
  
  private float flySpeed;
  
  private long lastUpdateTime;
  
  private long deathStartTime;
  
  private long lastTickTime;
  
  /**
   * translateY at the moment of death; drawShape() shifts the effect back by translateY minus
   * this, so the effect stays where the bat died while the body moves.
   */
  private float deathY;
  
  private boolean eating;
  
  private boolean dying;
  
  private boolean descending;
  
  /**
   * foodCell and attackSlot are set together with eating when the stage grants a slot, and are
   * handed back to the stage on death or escape.
   */
  private int foodCell;
  
  private int attackSlot;
  
  private float fadeAlpha = 1.0F;
  
  private StageScreen stage;
  
  private CellGrid map;
  
  public Bat(SpawnMode spawnMode, StageScreen sceneObj, CellGrid gridObj, SceneRenderer sceneRenderer, float startDelay, boolean isSpecial) {
    super(sceneObj, gridObj, sceneRenderer, EntityKind.Bat, startDelay, isSpecial);
    this.motion = spawnMode;
    this.stage = sceneObj;
    this.map = gridObj;
    this.idleAnim = new AnimatedSprite(this.stage, sceneRenderer, 524289, 4, 0.5F, 0.5F, 150);
    this.idleAnim.recomputeOrigin(0.5F, 0.5F);
    this.eatAnim = new AnimatedSprite(this.stage, sceneRenderer, 655365, 2, 0.5F, 0.5F, 200);
    this.eatAnim.setScale(0.7F);
    this.eatAnim.recomputeOrigin(0.5F, 0.5F);
    this.flyAnim = new AnimatedSprite(this.stage, sceneRenderer, 524293, 2, 0.5F, 0.5F, 200);
    this.flyAnim.recomputeOrigin(0.5F, 0.5F);
    this.deathAnim = new AnimatedSprite(this.stage, sceneRenderer, 524295, 2, 0.5F, 1.0F, 200);
    // One cell row (40 units) per moveInterval: with an animal speed of 1, moveInterval is 1500 ms
    // and flySpeed is about 0.0267 units per ms; doubling the speed halves the interval and
    // doubles flySpeed.
    this.moveInterval = 1500.0F * (1.0F / this.stage.getAnimalSpeed(this.animal, this.looping));
    this.flySpeed = 40.0F / this.moveInterval;
    this.attackAnim = new AnimatedSprite(this.stage, sceneRenderer, 524288, 1, 0.5F, 0.5F, 4000);
    this.deathFxAnim = new AnimatedSprite(this.stage, sceneRenderer, 131073, 3, 0.5F, 0.5F, 150);
  }
  
  @Override
  public final void activate() {
    super.activate();
    // Normal modes target the cell given by the stage's animal count and start at 1.2 screen
    // heights, moving toward smaller y. Special modes pick a random candidate and start at y -120,
    // already descending.
    if (this.motion != SpawnMode.SpecialDefense && this.motion != SpawnMode.RushEndLess) {
      this.targetCell = this.stage.getAnimalCount();
      this.translateY = 1.2F * Assets.screenHeight;
      this.descending = false;
    } else {
      this.targetCell = targetCells[this.random.nextInt(targetCells.length)];
      this.translateY = -120.0F;
      this.descending = true;
    } 
    // 25 is half the 50-unit column width used by the cell formula in update(), so the bat flies
    // down the middle of the target column.
    this.translateX = 25.0F + getScreenX(this.targetCell);
    this.maxHealth = this.stage.getAnimalHealth(this.animal, false);
    this.health = this.maxHealth;
    this.dropCount = this.stage.getDropCount(this.animal, this.looping);
    this.fleeing = false;
    this.disabled = false;
    this.playingDeath = false;
    this.eating = false;
    this.fadeAlpha = 1.0F;
    this.deathAnim.alpha = this.fadeAlpha;
    // Restarting the clock here keeps the first movement step from covering time spent before
    // activation.
    this.lastUpdateTime = this.stage.getElapsed();
    this.deathAnim.rotation = 0.0F;
    this.dying = false;
  }
  
  @Override
  protected final void drawShape(GL10 gl) {
    // Nothing is drawn before the start delay ends or once the bat has escaped.
    if (this.stage.getElapsed() - this.startTime >= this.startMs && !this.fleeing) {
      if (this.disabled) {
        // A disabled bat shows only its body until it has fully faded, plus the death effect while
        // playingDeath holds.
        if (this.dying && this.fadeAlpha > 0.0F) {
          this.deathAnim.draw(gl);
          if (this.playingDeath) {
            gl.glPushMatrix();
            gl.glTranslatef(0.0F, -(this.translateY - this.deathY), 0.0F);
            this.deathFxAnim.draw(gl);
            gl.glPopMatrix();
          } 
        } 
      } else {
        // While hit, the frozen pose or the fly pose is shown with the health bar; otherwise the
        // idle animation is shown.
        if (this.hitFlag) {
          if (this.frozen) {
            this.attackAnim.draw(gl);
          } else {
            this.flyAnim.draw(gl);
          } 
          if (this.hit)
            this.sprite.draw(gl); 
        } else {
          this.idleAnim.draw(gl);
        } 
        if (this.eating) {
          this.eatAnim.draw(gl);
          this.icon.draw(gl);
          for (int i = 0; i < this.flickerSprites.length; i++)
            this.flickerSprites[i].draw(gl); 
        } 
      } 
    } 
  }
  
  @Override
  public final void onHit(ToolKind tool, float x, float y) {
    super.onHit(tool, x, y);
  }
  
  @Override
  public final void update() {
    // During the start delay the clock keeps moving so no distance builds up, and a normal-mode
    // bat re-targets when its current cell is not taken.
    if (this.stage.getElapsed() - this.startTime < this.startMs) {
      this.lastUpdateTime = this.stage.getElapsed();
      if (this.motion != SpawnMode.SpecialDefense && this.motion != SpawnMode.RushEndLess && 
        this.motion != SpawnMode.RushEndLess && !this.stage.isCellTaken(this.targetCell)) {
        this.targetCell = this.stage.getAnimalCount();
        this.translateX = 25.0F + getScreenX(this.targetCell);
      } 
      return;
    } 
    if (this.disabled) {
      if (this.dying) {
        this.paused = false;
        // Frame index at 100 ms per frame: 250 ms after death gives frame 2, and since deathFxAnim
        // has three frames the effect ends at 300 ms.
        int i = (int)((this.stage.getElapsed() - this.deathStartTime) / 100L);
        if (i >= this.deathFxAnim.getFrameCount())
          this.playingDeath = false; 
        long elapsed = this.stage.getElapsed() - this.lastTickTime;
        // Rotation grows by elapsed/4 each tick and reaches 100 after about 400 ms. Only then does
        // the body move toward smaller y, faster as rotation grows, and fade at 0.0015 per ms, so
        // alpha goes from 1 to 0 in about 667 ms and dying is cleared.
        this.deathAnim.rotation += elapsed / 4.0F;
        if (this.deathAnim.rotation >= 100.0F) {
          this.translateY -= 0.01F * (this.flySpeed * elapsed * this.deathAnim.rotation);
          this.fadeAlpha -= elapsed * 0.0015F;
          this.lastTickTime = this.stage.getElapsed();
          if (this.fadeAlpha <= 0.0F) {
            this.fadeAlpha = 0.0F;
            this.dying = false;
          } 
          this.deathAnim.alpha = this.fadeAlpha;
        } else {
          this.lastTickTime = this.stage.getElapsed();
        } 
        // deathAnim is only locked to frames it has; later indexes leave it on the last frame it
        // was locked to.
        if (i >= this.deathAnim.getFrameCount())
          return; 
        this.deathAnim.lockFrame(i);
      } 
      this.paused = false;
      return;
    } 
    // An escape flagged on one tick becomes disabled on the next.
    if (this.fleeing) {
      this.disabled = true;
      return;
    } 
    if (this.stage.getElapsed() - this.iceTime > this.longDuration && this.frozen)
      this.frozen = false; 
    // A hit bat holds still; refreshing the clock keeps it from jumping by the paused time when it
    // moves again.
    if (this.hitFlag) {
      this.lastUpdateTime = this.stage.getElapsed();
    } else {
      // Special modes only move toward larger y. In normal modes the bat moves toward smaller y
      // until it passes 40 units beyond the target's screen y, then reverses for the rest of the
      // flight.
      if (this.motion == SpawnMode.SpecialDefense || this.motion == SpawnMode.RushEndLess) {
        this.translateY += this.flySpeed * (this.stage.getElapsed() - this.lastUpdateTime);
      } else {
        if (this.translateY < 40.0F + getScreenY(this.targetCell) && !this.descending)
          this.descending = true; 
        if (!this.descending) {
          this.translateY -= this.flySpeed * (this.stage.getElapsed() - this.lastUpdateTime);
        } else {
          this.translateY += this.flySpeed * (this.stage.getElapsed() - this.lastUpdateTime);
        } 
      } 
      this.lastUpdateTime = this.stage.getElapsed();
    } 
    // Each tick the weapon overlaps the bat, the stage's player speed value is taken from health
    // and the current tool is recorded. Unless the bat is frozen, a slowDuration-long hit window
    // also starts.
    if (this.stage.isHitByWeapon(this, this.translateX, this.translateY)) {
      this.hitFlag = true;
      this.health -= this.stage.getPlayerSpeed();
      this.item = this.stage.getCurrentTool();
      if (!this.frozen) {
        this.hitTime = this.stage.getElapsed();
        this.durationMs = this.slowDuration;
      } 
      this.paused = true;
      this.hit = true;
      ((TozFamilyFarm)this.track.getContext()).playSound(R.raw.bat);
    } else {
      this.paused = false;
    } 
    if (this.hit) {
      if (this.health <= 0.0F)
        this.health = 0.0F; 
      // The health bar scales with remaining health, clamped to at least 4% so it stays visible.
      float healthRatio = this.health / this.maxHealth;
      if (healthRatio <= 0.04F)
        healthRatio = 0.04F; 
      this.sprite.setProgress(healthRatio);
      this.sprite.setSize(0.0F, 0.0F);
      if (this.frozen) {
        // The bar follows whichever pose drawShape() shows for a hit bat.
        Layout.alignCenterTo(this.sprite, -1.5F, this.attackAnim);
      } else {
        Layout.alignCenterTo(this.sprite, -1.5F, this.flyAnim);
      } 
    } 
    // On death, the food being eaten is handed back through addDrops before the kill
    // achievement is sent.
    if (this.health <= 0.0F) {
      this.dying = true;
      this.disabled = true;
      this.playingDeath = true;
      this.deathY = this.translateY;
      this.done = true;
      ((TozFamilyFarm)this.track.getContext()).playSound(R.raw.bat);
      // Both clocks start here: deathStartTime drives the frame index and lastTickTime drives the
      // rotation and fade steps above.
      this.deathStartTime = this.stage.getElapsed();
      this.lastTickTime = this.stage.getElapsed();
      // The floating text shows the drop count together with the slot count for this spawn mode
      // and level.
      int slotCount = GameBalance.getSlotCount(this.motion, this.stage.getLevelNumber());
      this.stage.showFloatingText(false, this.dropCount, slotCount, this.translateX, this.translateY);
      if (this.eating)
        this.stage.addDrops(this.translateX, this.translateY, this.foodCell, this.attackSlot); 
      this.stage.unlockAchievement(AchievementType.KillBat);
    } else {
      // Outside freezing, the hit window ends durationMs after the last hit. A freeze ends
      // longDuration after iceTime and also clears the hit pose.
      if (this.stage.getElapsed() - this.hitTime > this.durationMs && !this.frozen)
        this.hitFlag = false; 
      if (this.stage.getElapsed() - this.iceTime > this.longDuration && this.frozen) {
        this.frozen = false;
        this.hitFlag = false;
      } 
      // A bat that leaves past the bottom while descending counts as escaped. Special modes raise
      // the combo, and normal modes report the food cell and slot to the stage if it was eating.
      if (this.translateY > Assets.screenHeight) {
        if (this.descending) {
          this.fleeing = true;
          if (this.motion == SpawnMode.SpecialDefense || this.motion == SpawnMode.RushEndLess) {
            this.stage.addCombo();
          } else if (this.eating) {
            this.stage.updateCell(this.foodCell, this.attackSlot);
          } 
        } 
      } else {
        // Grid cell under the bat: 24 cells per row, offset by 4 on both axes.
        int cell = (int)(this.translateX / 50.0F) + 4 + ((int)(this.translateY / 40.0F) + 4) * 24;
        // Example: translateX 125 and translateY 100 give 2 + 4 + (2 + 4) * 24 = 150. The bat
        // starts eating only on its own target cell, only if that cell still holds food, and only
        // when it is not already eating.
        if (cell == this.targetCell && this.map.getCells()[cell].mode == CellKind.HAS_FOOD && !this.eating && !this.eating) {
          // addAnimal returns -1 when no slot is free; the bat then keeps flying and tries again
          // on each later tick while it is still over the cell.
          int slot = this.stage.addAnimal(EntityKind.Bat, cell);
          if (slot != -1) {
            this.eating = true;
            this.attackSlot = slot;
            this.foodCell = cell;
            this.lastFlicker = this.stage.getElapsed();
            // The food icon and its three flicker sprites are placed once, relative to the idle
            // pose, when eating begins.
            Layout.alignRelative(this.icon, 0.5F, -0.6F, this.idleAnim, 0.5F, 2.0F);
            Layout.alignRelative(this.flickerSprites[0], 0.5F, 0.5F, this.icon, 0.3F, 0.42F);
            Layout.alignRelative(this.flickerSprites[1], 0.5F, 0.5F, this.icon, 0.47F, 0.6F);
            Layout.alignRelative(this.flickerSprites[2], 0.5F, 0.5F, this.icon, 0.7F, 0.5F);
          } 
        } 
      } 
    } 
    // The flicker runs on every live tick while eating; dead and delayed bats return before this
    // point.
    if (this.eating)
      super.animateFlicker(); 
  }
}
