/*
 * Drives a ground enemy on top of Animal: after its start delay, update() lets the superclass
 * advance the shared state, then picks the animation and overlay sprite to show from that state.
 * The order of precedence is finished (a final pose, then timed walkAnim frames), eating (howl),
 * stunned (a pose chosen on collision from the freeze flag or the tool), then the facing
 * direction. playAnimation() records the choice, layoutSprites() positions every sprite from it on
 * each tick, and drawShape() draws the result. Two lazily built tables turn Direction and ToolKind
 * ordinals into the case numbers the switches use.
 */
package com.dalrinix.rjvgsh.wolf;

import com.dalrinix.rjvgsh.animal.Animal;
import com.dalrinix.rjvgsh.balance.CellGrid;
import com.dalrinix.rjvgsh.balance.Direction;
import com.dalrinix.rjvgsh.balance.AnimatedSprite;
import com.dalrinix.rjvgsh.d.scene.Layout;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.game.AchievementType;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.dalrinix.rjvgsh.world.SpawnMode;

import javax.microedition.khronos.opengles.GL10;

public class Wolf extends Animal {
  /**
   * Field initializers run after the Animal constructor returns, so these read the inherited world
   * and scene fields as that constructor left them.
   */
  private AnimatedSprite idleAnim = new AnimatedSprite(world, scene, 3342348, 8, 0.5F, 0.5F, 150);
  private AnimatedSprite runAnim = new AnimatedSprite(world, scene, 3342343, 2, 0.5F, 0.5F, 150);
  private AnimatedSprite hopAnim = new AnimatedSprite(world, scene, 3342345, 3, 0.5F, 0.5F, 150);
  private AnimatedSprite leftAttackAnim = new AnimatedSprite(world, scene, 3342364, 4, 0.5F, 0.5F, 100);
  private AnimatedSprite upAttackAnim = new AnimatedSprite(world, scene, 3342356, 4, 0.5F, 0.5F, 100);
  private AnimatedSprite downAttackAnim = new AnimatedSprite(world, scene, 3342368, 4, 0.5F, 0.5F, 100);
  private AnimatedSprite rightUpAttackAnim = new AnimatedSprite(world, scene, 3342360, 4, 0.5F, 0.5F, 100);
  private AnimatedSprite rightDownAttackAnim = new AnimatedSprite(world, scene, 3342372, 4, 0.5F, 0.5F, 100);
  /**
   * Eighteen frames at 100 ms make a 1.8 s sequence; several ids occur more than once, so those
   * images show repeatedly within one cycle.
   */
  private static final int[] howlFrames = { 3342337, 3342338, 3342339, 3342340, 3342339, 3342338, 3342337, 3342338, 3342339, 3342340, 3342339, 3342338, 3342337, 3342338, 3342339, 3342340, 3342341, 3342342 };
  private static final int[] attackFrames = { 3342343, 3342344, 3342348, 3342349, 3342350, 3342351, 3342352, 3342353, 3342354, 3342355 };
  /**
   * A single frame held for 4000 ms, used for the frozen pose.
   */
  private static final int[] deathFrames = { 3342336 };
  private AnimatedSprite sleepAnim;
  private AnimatedSprite howlAnim = new AnimatedSprite(world, scene, howlFrames, 100);
  private AnimatedSprite biteAnim;
  /**
   * Caches for the tables built by directionOrdinals() and itemOrdinals(); null until first use.
   */
  private static int[] directionIndexMap;
  private static int[] itemIndexMap;
  
  
  public Wolf(SpawnMode spawnMode, int[] route, StageScreen world, CellGrid tileMap, SceneRenderer scene, int[] spawnTiles, int tile, float moveDelay, boolean defense) {
    super(spawnMode, route, world, tileMap, scene, EntityKind.Wolf, spawnTiles, tile, moveDelay, defense, AchievementType.KillWolf);
    this.howlAnim.setSize(0.5F, 0.5F);
    this.biteAnim = new AnimatedSprite(this.world, this.scene, attackFrames, 100);
    this.biteAnim.setSize(0.5F, 0.5F);
    // Until update() picks a pose, the overlay is the head sprite and the current animation is the
    // idle one.
    this.labelSprite = this.headSprite;
    this.sleepAnim = new AnimatedSprite(this.world, this.scene, deathFrames, 4000);
    this.sleepAnim.setSize(0.5F, 0.5F);
    this.eatAnim = this.idleAnim;
  }
  
  // Lazily built switch table for Direction ordinals.
  private static int[] directionOrdinals() {
    int[] ordinals;
    // After the first call the cached table is reused. Each known constant gets a fixed case
    // number (Null 1, Right 2, Left 3, Up 4, Down 5, Right_Up 6, Right_Down 7, Left_Down 8,
    // Left_Up 9). A constant missing at run time is skipped, leaving 0, which matches no case.
    if ((ordinals = directionIndexMap) != null)
      return ordinals; 
    ordinals = new int[(Direction.values()).length];
    try {
      ordinals[Direction.Down.ordinal()] = 5;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      ordinals[Direction.Left.ordinal()] = 3;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      ordinals[Direction.Left_Down.ordinal()] = 8;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      ordinals[Direction.Left_Up.ordinal()] = 9;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      ordinals[Direction.Null.ordinal()] = 1;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      ordinals[Direction.Right.ordinal()] = 2;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      ordinals[Direction.Right_Down.ordinal()] = 7;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      ordinals[Direction.Right_Up.ordinal()] = 6;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      ordinals[Direction.Up.ordinal()] = 4;
    } catch (NoSuchFieldError noSuchFieldError) {}
    return directionIndexMap = ordinals;
  }
  
  /**
   * Makes animation the current one and stores how the overlay sprite is mirrored, scaled and
   * offset. Offsets are fractions of the animation's size, so an animation 60 wide with
   * offsetXRatio 0.2 gives labelOffsetX 12. layoutSprites() applies these values.
   */
  private void playAnimation(AnimatedSprite animation, int flip, TexturedQuad sprite, int spriteFlipX, int spriteFlipY, float offsetXRatio, float offsetYRatio, float spriteScaleX, float spriteScaleY) {
    this.eatAnim = animation;
    this.flipX = flip;
    this.labelSprite = sprite;
    this.labelFlipX = spriteFlipX;
    this.labelFlipY = spriteFlipY;
    this.labelOffsetX = this.eatAnim.getWidth() * offsetXRatio;
    this.labelOffsetY = this.eatAnim.getHeight() * offsetYRatio;
    this.labelScaleX = spriteScaleX;
    this.labelScaleY = spriteScaleY;
  }
  
  // Lazily built switch table for ToolKind ordinals.
  private static int[] itemOrdinals() {
    int[] ordinals;
    // Same scheme for tools: Stick 1, LandMine 2, Bomb 3, HandGun 4, ZhaYaoTong 5, ShouJia 6, ICE
    // 7, Null 8, MachineGun 9, Cannon 10, Rifle 11, Key 12, InvincibleBomb 13; a missing constant
    // leaves 0.
    if ((ordinals = itemIndexMap) != null)
      return ordinals; 
    ordinals = new int[(ToolKind.values()).length];
    try {
      ordinals[ToolKind.Bomb.ordinal()] = 3;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      ordinals[ToolKind.Cannon.ordinal()] = 10;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      ordinals[ToolKind.HandGun.ordinal()] = 4;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      ordinals[ToolKind.ICE.ordinal()] = 7;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      ordinals[ToolKind.InvincibleBomb.ordinal()] = 13;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      ordinals[ToolKind.Key.ordinal()] = 12;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      ordinals[ToolKind.LandMine.ordinal()] = 2;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      ordinals[ToolKind.MachineGun.ordinal()] = 9;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      ordinals[ToolKind.Null.ordinal()] = 8;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      ordinals[ToolKind.Rifle.ordinal()] = 11;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      ordinals[ToolKind.ShouJia.ordinal()] = 6;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      ordinals[ToolKind.Stick.ordinal()] = 1;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      ordinals[ToolKind.ZhaYaoTong.ordinal()] = 5;
    } catch (NoSuchFieldError noSuchFieldError) {}
    return itemIndexMap = ordinals;
  }
  
  /**
   * Runs on every live tick after the pose is chosen, so sprite placement always matches the
   * current animation and flags.
   */
  private void layoutSprites() {
    this.eatAnim.setScale(this.flipX, 1.0F);
    // The current animation is mirrored by flipX and positioned at x 25, half its own height up.
    this.eatAnim.setPosition(25.0F, this.eatAnim.getHeight() * 0.5F);
    // The overlay is drawn at 30% alpha with the scale, flips and offsets stored by
    // playAnimation().
    this.labelSprite.alpha = 0.3F;
    this.labelSprite.setSize(0.5F, 0.5F);
    this.labelSprite.setScale(this.labelScaleX * this.labelFlipX, this.labelScaleY * this.labelFlipY);
    this.labelSprite.setPosition(this.labelOffsetX, this.labelOffsetY);
    if (this.hit) {
      this.healthBar.setSize(0.0F, 0.0F);
      // The health bar is centred in a 50-unit width, so a bar 30 wide sits at x 10, at the
      // animation's height.
      this.healthBar.setPosition((50.0F - this.healthBar.getWidth()) * 0.5F, this.eatAnim.getHeight());
    } 
    // The fade, corpse and frozen-mark sprites are anchored to the current animation, the mark
    // just above its top.
    if (this.flashing) {
      this.fadeSprite.setSize(0.5F, 0.5F);
      Layout.alignRelative(this.fadeSprite, 0.5F, 0.5F, this.eatAnim, 0.5F, 0.5F);
    } 
    if (this.finished) {
      this.walkAnim.setSize(0.5F, 0.5F);
      Layout.alignRelative(this.walkAnim, 0.5F, 0.5F, this.eatAnim, 0.5F, 0.5F);
    } 
    if (this.frozen)
      Layout.alignRelative(this.markSprite, 0.5F, 1.0F, this.eatAnim, 0.5F, -0.1F); 
  }
  
  /**
   * Reported y for ordering. Right, Left and Down (cases 2, 3 and 5) are shifted 30% of the body
   * height down, Up (case 4) is lifted a full body height, and other directions use translateY as is.
   */
  @Override
  public final float getProgress() {
    float y = this.translateY;
    // Example: with a body 40 tall and translateY 200, Right gives 212 and Up gives 160.
    switch (directionOrdinals()[this.direction.ordinal()]) {
      case 2:
        y = this.translateY + this.eatAnim.getHeight() * 0.3F;
        break;
      case 3:
        y = this.translateY + this.eatAnim.getHeight() * 0.3F;
        break;
      case 5:
        y = this.translateY + this.eatAnim.getHeight() * 0.3F;
        break;
      case 4:
        y = this.translateY - this.eatAnim.getHeight();
        break;
    } 
    return y;
  }
  
  @Override
  protected final void drawShape(GL10 gl) {
    // During the start delay nothing is drawn and the step clock is kept current.
    if (this.world.getElapsed() - this.spawnTime < this.moveDelay) {
      this.lastStep = this.world.getElapsed();
    } else {
      // A finished wolf draws only its corpse frames while dying; a live one draws overlay, body,
      // then the optional bar, frozen mark and fade sprite.
      if (this.alive)
        if (this.finished) {
          if (this.dying)
            this.walkAnim.draw(gl); 
        } else {
          this.labelSprite.draw(gl);
          // When the bite reaches its last frame, the wolf falls back to idle, so the bite plays
          // only once per restart.
          if (this.eatAnim == this.biteAnim && this.eatAnim.getFrameIndex() >= this.eatAnim.getFrameCount() - 1)
            this.eatAnim = this.idleAnim; 
          this.eatAnim.draw(gl);
          if (this.hit)
            this.healthBar.draw(gl); 
          if (this.frozen)
            this.markSprite.draw(gl); 
          if (this.flashing)
            this.fadeSprite.draw(gl); 
        }  
    } 
  }
  
  @Override
  public final void onStep(int value) {
    // eating makes the next update() choose the howl pose.
    this.eating = true;
    this.firstAnim = true;
  }
  
  @Override
  public final void respawn(int[] data, int index) {
    super.respawn(data, index);
  }
  
  @Override
  public final void restart() {
    super.restart();
  }
  
  @Override
  public final void update() {
    // Same delay rule as drawShape(), so both stay idle until moveDelay has passed since
    // spawnTime.
    if (this.world.getElapsed() - this.spawnTime < this.moveDelay) {
      this.lastStep = this.world.getElapsed();
      return;
    } 
    if (this.alive)
      if (this.finished) {
        this.collided = false;
        // Corpse frames advance every 100 ms from corpseTime; once past the last one, dying is
        // cleared and drawShape() stops drawing the corpse.
        int frame = (int)((this.world.getElapsed() - this.corpseTime) / 100L);
        if (frame >= this.walkAnim.getFrameCount()) {
          this.dying = false;
        } else {
          this.walkAnim.lockFrame(frame);
        } 
      } else {
        // The superclass runs first so the flags read below reflect this tick.
        super.update();
        if (this.finished) {
          // Reaching finished in this tick switches to the hop pose; later ticks take the corpse
          // branch above.
          playAnimation(this.hopAnim, 1, this.bodySprite, 1, 1, 0.55F, 0.4F, 0.9F, 0.7F);
        } else if (this.eating) {
          playAnimation(this.howlAnim, 1, this.bodySprite, 1, 1, 0.65F, 0.45F, 0.7F, 0.7F);
        } else {
          // While stunned, a new pose is chosen only on a collision tick and direction poses are
          // skipped.
          if (this.stunned) {
            if (this.collided) {
              if (this.frozen) {
                this.eatAnim = this.sleepAnim;
                playAnimation(this.eatAnim, 1, this.bodySprite, 1, 1, 0.65F, 0.4F, 0.9F, 0.7F);
              } else {
                // Stick, HandGun, ShouJia and MachineGun select runAnim; LandMine, Bomb,
                // ZhaYaoTong, Cannon and Rifle select biteAnim; any other tool keeps the current
                // animation.
                switch (itemOrdinals()[this.weapon.ordinal()]) {
                  case 1:
                  case 4:
                  case 6:
                  case 9:
                    this.eatAnim = this.runAnim;
                    break;
                  case 2:
                  case 3:
                  case 5:
                  case 10:
                  case 11:
                    this.eatAnim = this.biteAnim;
                    break;
                } 
                // Restarting from the first frame is what lets drawShape() detect the end of a
                // one-shot bite.
                this.eatAnim.restart();
                playAnimation(this.eatAnim, 1, this.bodySprite, 1, 1, 0.4F, 0.35F, 1.0F, 0.8F);
              } 
            } 
            layoutSprites();
            return;
          } 
          switch (directionOrdinals()[this.direction.ordinal()]) {
            // Null only resets the mirroring and keeps the previous animation.
            case 1:
              this.flipX = 1;
              break;
            case 3:
              // Left and Right share one animation, mirrored for Left.
              playAnimation(this.leftAttackAnim, -1, this.headSprite, 1, 1, 0.2F, 0.1F, 0.8F, 0.6F);
              break;
            case 2:
              playAnimation(this.leftAttackAnim, 1, this.headSprite, 1, 1, 0.2F, 0.2F, 0.8F, 0.6F);
              break;
            case 4:
              playAnimation(this.upAttackAnim, 1, this.bodySprite, 1, 1, 0.65F, 0.5F, 0.7F, 0.7F);
              break;
            case 5:
              playAnimation(this.downAttackAnim, 1, this.bodySprite, 1, 1, 0.65F, 0.5F, 0.7F, 0.7F);
              break;
            case 6:
              playAnimation(this.rightUpAttackAnim, 1, this.tailSprite, 1, 1, 0.3F, 0.25F, 0.8F, 0.6F);
              break;
            case 7:
              playAnimation(this.rightDownAttackAnim, 1, this.tailSprite, 1, -1, 0.25F, 0.25F, 0.8F, 0.6F);
              break;
            // The left diagonals reuse the right diagonal animations, with both the body and the
            // tail overlay mirrored in x.
            case 8:
              playAnimation(this.rightDownAttackAnim, -1, this.tailSprite, -1, -1, 0.25F, 0.2F, 0.8F, 0.6F);
              break;
            case 9:
              playAnimation(this.rightUpAttackAnim, -1, this.tailSprite, -1, 1, 0.25F, 0.28F, 0.8F, 0.6F);
              break;
          } 
        } 
        layoutSprites();
      }  
  }
}
