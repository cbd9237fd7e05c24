/*
 * Runs one fox each frame. update first runs the base movement, then picks the body animation and
 * shadow sprite from the stun state, the direction and whether a chick is carried, and lays them
 * out; drawShape draws what update chose. onStep takes a chick, and the carry state (randomTarget,
 * pickupType, pickupTile) decides what happens when the fox dies or leaves the screen. Until
 * moveDelay has passed since spawnTime, update and drawShape only hold lastStep at the current
 * time.
 */
package com.dalrinix.rjvgsh.wolf;

import com.game.sprites.Assets;
import com.dalrinix.rjvgsh.animal.Animal;
import com.dalrinix.rjvgsh.balance.AnimatedSprite;
import com.dalrinix.rjvgsh.balance.CellGrid;
import com.dalrinix.rjvgsh.d.scene.Layout;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.game.AchievementType;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.dalrinix.rjvgsh.world.SpawnMode;

import javax.microedition.khronos.opengles.GL10;

/**
 * The fox: walks to a hen house, snatches one chick without stopping and carries it off towards
 * the edge of the field (Animal's roamTiles). Leaving the screen with the chick kills it; killing
 * the fox first lets the chick go home. Frames are texture page 17: 0-4 crouch when hit, 5-7 hop,
 * 8-27 walk (up, right-up, right, down, right-down), 28 still pose, 29-44 idle, 45-64 the same
 * walk set carrying a chick.
 */
public class FoxEnemy extends Animal {
  private AnimatedSprite idleAnim = new AnimatedSprite(world, scene, 1114141, 16, 0.5F, 0.5F, 150);
  private AnimatedSprite hurtAnim = new AnimatedSprite(world, scene, 1114112, 5, 0.5F, 0.5F, 100);
  private AnimatedSprite hopAnim = new AnimatedSprite(world, scene, 1114117, 3, 0.5F, 0.5F, 150);
  /**
   * A single frame, so the still pose holds for as long as the fox stays frozen.
   */
  private AnimatedSprite stillAnim = new AnimatedSprite(world, scene, 1114140, 1, 0.5F, 0.5F, 4000);
  // walk sets: [0] free, [1] carrying a chick
  private AnimatedSprite[] upAnim = { new AnimatedSprite(world, scene, 1114120, 4, 0.5F, 0.5F, 100), new AnimatedSprite(world, scene, 1114157, 4, 0.5F, 0.5F, 100) };
  private AnimatedSprite[] rightUpAnim = { new AnimatedSprite(world, scene, 1114124, 4, 0.5F, 0.5F, 100), new AnimatedSprite(world, scene, 1114161, 4, 0.5F, 0.5F, 100) };
  private AnimatedSprite[] rightAnim = { new AnimatedSprite(world, scene, 1114128, 4, 0.5F, 0.5F, 100), new AnimatedSprite(world, scene, 1114165, 4, 0.5F, 0.5F, 100) };
  private AnimatedSprite[] downAnim = { new AnimatedSprite(world, scene, 1114132, 4, 0.5F, 0.5F, 100), new AnimatedSprite(world, scene, 1114169, 4, 0.5F, 0.5F, 100) };
  private AnimatedSprite[] rightDownAnim = { new AnimatedSprite(world, scene, 1114136, 4, 0.5F, 0.5F, 100), new AnimatedSprite(world, scene, 1114173, 4, 0.5F, 0.5F, 100) };

  public FoxEnemy(SpawnMode spawnMode, int[] route, StageScreen world, CellGrid tileMap, SceneRenderer scene, int[] spawnTiles, int tile, float moveDelay, boolean defense) {
    super(spawnMode, route, world, tileMap, scene, EntityKind.Fox, spawnTiles, tile, moveDelay, defense, AchievementType.KillFox);
    // These starting sprites let drawShape and layoutSprites run before the first update has
    // chosen a pose.
    this.labelSprite = this.headSprite;
    this.eatAnim = this.idleAnim;
  }

  /** Same fields as Wolf.playAnimation: body flip, shadow sprite, its flips, offsets and scales. */
  private void playAnimation(AnimatedSprite animation, int flip, TexturedQuad sprite, int spriteFlipX, int spriteFlipY, float offsetXRatio, float offsetYRatio, float spriteScaleX, float spriteScaleY) {
    this.eatAnim = animation;
    this.flipX = flip;
    this.labelSprite = sprite;
    this.labelFlipX = spriteFlipX;
    this.labelFlipY = spriteFlipY;
    // Offsets scale with the size of the chosen animation: a frame 80 wide with ratio 0.2 puts the
    // shadow 16 units across.
    this.labelOffsetX = this.eatAnim.getWidth() * offsetXRatio;
    this.labelOffsetY = this.eatAnim.getHeight() * offsetYRatio;
    this.labelScaleX = spriteScaleX;
    this.labelScaleY = spriteScaleY;
  }

  private void layoutSprites() {
    // flipX is 1 or -1, so a left-facing fox is mirrored by its x scale; the body is placed at x
    // 25 and half its height up.
    this.eatAnim.setScale(this.flipX, 1.0F);
    this.eatAnim.setPosition(25.0F, this.eatAnim.getHeight() * 0.5F);
    this.labelSprite.alpha = 0.3F;
    this.labelSprite.setSize(0.5F, 0.5F);
    // Multiplying by the flips mirrors the shadow: scale 0.8 with labelFlipX -1 gives -0.8.
    this.labelSprite.setScale(this.labelScaleX * this.labelFlipX, this.labelScaleY * this.labelFlipY);
    this.labelSprite.setPosition(this.labelOffsetX, this.labelOffsetY);
    if (this.hit) {
      this.healthBar.setSize(0.0F, 0.0F);
      // Centres the bar in a 50-unit span at the top of the body: a bar 30 wide starts at x 10.
      this.healthBar.setPosition((50.0F - this.healthBar.getWidth()) * 0.5F, this.eatAnim.getHeight());
    }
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
    if (this.defense) {
      this.hitAnim.setScale(0.5F);
      // The defence effect is shrunk to half size and aligned on the body's horizontal centre, 35%
      // of its height up.
      this.hitAnim.alignTo(0.5F, 0.5F, 0.5F * this.eatAnim.getWidth(), 0.35F * this.eatAnim.getHeight());
    }
  }

  @Override
  public final float getProgress() {
    // Shifts translateY by the facing: Right, Left and Down add 30% of the animation height, Up
    // subtracts the whole height, and diagonals and Null keep it. With height 60 at y 200, right
    // gives 218 and up gives 140.
    float y = this.translateY;
    switch (this.direction) {
      case Right:
      case Left:
      case Down:
        y = this.translateY + this.eatAnim.getHeight() * 0.3F;
        break;
      case Up:
        y = this.translateY - this.eatAnim.getHeight();
        break;
      default:
        break;
    }
    return y;
  }

  @Override
  protected final void drawShape(GL10 gl) {
    // While the spawn delay runs, nothing is drawn and lastStep keeps up with the clock.
    if (this.world.getElapsed() - this.spawnTime < this.moveDelay) {
      this.lastStep = this.world.getElapsed();
    } else if (this.alive) {
      // A finished fox shows only walkAnim, and only until update clears dying after its last
      // frame.
      if (this.finished) {
        if (this.dying)
          this.walkAnim.draw(gl);
      } else {
        // The shadow is drawn first so it lies under the body; the health bar, mark and fade are
        // drawn over the body.
        this.labelSprite.draw(gl);
        // The crouch plays once, then the fox stands idle again.
        if (this.eatAnim == this.hurtAnim && this.eatAnim.getFrameIndex() >= this.eatAnim.getFrameCount() - 1)
          this.eatAnim = this.idleAnim;
        if (this.defense)
          this.hitAnim.draw(gl);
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

  /** On a hen house with a chick: takes one (the chick turns Lost) and heads off the field. */
  @Override
  public final void onStep(int cell) {
    // The guard makes the fox take at most one chick per carry. addAnimal returns -1 when nothing
    // is taken; otherwise its id and the cell are kept so the chick can be dropped or ended later.
    if (!this.randomTarget) {
      int id = this.world.addAnimal(EntityKind.Fox, cell);
      if (id != -1) {
        this.randomTarget = true;
        this.pickupType = id;
        this.pickupTile = cell;
      }
    }
  }

  @Override
  public final void restart() {
    super.restart();
    // A reused fox would otherwise start in whatever pose it last had.
    this.eatAnim = this.idleAnim;
  }

  @Override
  public final void update() {
    if (this.world.getElapsed() - this.spawnTime < this.moveDelay) {
      this.lastStep = this.world.getElapsed();
      return;
    }
    if (!this.alive)
      return;
    if (this.finished) {
      this.collided = false;
      // Killed while carrying: the chick is let go where the fox fell and glides home.
      if (this.randomTarget) {
        this.randomTarget = false;
        this.world.addDrops(this.translateX, this.translateY, this.pickupTile, this.pickupType);
      }
      // Death frames advance every 100 ms: 350 ms after corpseTime shows frame 3. Once past the
      // last frame, dying goes false and drawShape stops drawing.
      int frame = (int)((this.world.getElapsed() - this.corpseTime) / 100L);
      if (frame >= this.walkAnim.getFrameCount()) {
        this.dying = false;
      } else {
        this.walkAnim.lockFrame(frame);
      }
      return;
    }
    super.update();
    // Index 1 picks the carrying variant of each walk set.
    int set = this.randomTarget ? 1 : 0;
    if (this.finished) {
      // This branch runs when super.update has just set finished in this frame.
      playAnimation(this.hopAnim, 1, this.bodySprite, 1, 1, 0.55F, 0.4F, 0.9F, 0.7F);
    } else if (this.stunned) {
      // Only a fresh collision changes the pose; stunned without one, the last pose stays.
      if (this.collided) {
        if (this.frozen) {
          playAnimation(this.stillAnim, 1, this.bodySprite, 1, 1, 0.65F, 0.4F, 0.9F, 0.7F);
        } else {
          // Restarting makes the crouch play from its first frame on every hit; drawShape swaps
          // back to idle after the last frame.
          this.hurtAnim.restart();
          playAnimation(this.hurtAnim, 1, this.bodySprite, 1, 1, 0.5F, 0.35F, 0.9F, 0.7F);
        }
      }
    } else {
      switch (this.direction) {
        // Null keeps the current animation and only turns it to face right.
        case Null:
          this.flipX = 1;
          break;
        case Left:
          // Left reuses the right-hand walk mirrored by flip -1, just as Left_Down and Left_Up
          // mirror the diagonal sets.
          playAnimation(this.rightAnim[set], -1, this.headSprite, 1, 1, 0.2F, 0.1F, 0.8F, 0.6F);
          break;
        case Right:
          playAnimation(this.rightAnim[set], 1, this.headSprite, 1, 1, 0.2F, 0.2F, 0.8F, 0.6F);
          break;
        case Up:
          playAnimation(this.upAnim[set], 1, this.bodySprite, 1, 1, 0.65F, 0.5F, 0.7F, 0.7F);
          break;
        case Down:
          playAnimation(this.downAnim[set], 1, this.bodySprite, 1, 1, 0.65F, 0.5F, 0.7F, 0.7F);
          break;
        case Right_Up:
          playAnimation(this.rightUpAnim[set], 1, this.tailSprite, 1, 1, 0.3F, 0.25F, 0.8F, 0.6F);
          break;
        case Right_Down:
          playAnimation(this.rightDownAnim[set], 1, this.tailSprite, 1, -1, 0.25F, 0.25F, 0.8F, 0.6F);
          break;
        case Left_Down:
          playAnimation(this.rightDownAnim[set], -1, this.tailSprite, -1, -1, 0.25F, 0.2F, 0.8F, 0.6F);
          break;
        case Left_Up:
          playAnimation(this.rightUpAnim[set], -1, this.tailSprite, -1, 1, 0.25F, 0.28F, 0.8F, 0.6F);
          break;
      }
    }
    // Layout runs after the pose is chosen, so sizes and offsets match the new animation.
    layoutSprites();
    // Leaving the screen with the chick: the chick is lost for good.
    if (this.randomTarget && (this.translateX > Assets.screenWidth || this.translateX < -50.0F
        || this.translateY > Assets.screenHeight || this.translateY < -40.0F)) {
      // randomTarget is cleared before finished is set, so the finished branch of the next update
      // does not also drop the chick through addDrops; updateCell ends the chick instead.
      this.randomTarget = false;
      this.finished = true;
      this.world.updateCell(this.pickupTile, this.pickupType);
    }
  }
}
