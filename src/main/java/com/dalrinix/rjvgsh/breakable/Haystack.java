package com.dalrinix.rjvgsh.breakable;

import com.dalrinix.rjvgsh.animal.Particle;
import com.dalrinix.rjvgsh.animal.SpawnGroup;
import com.dalrinix.rjvgsh.balance.CellGrid;
import com.dalrinix.rjvgsh.balance.AnimatedSprite;
import com.dalrinix.rjvgsh.balance.GameBalance;
import com.dalrinix.rjvgsh.game.AchievementType;
import com.dalrinix.rjvgsh.game.CellKind;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.world.GameWorld;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.scene.StageScreen;

import javax.microedition.khronos.opengles.GL10;

/*
 * Breakable haystack; its animation frame follows the damage taken.
 */
public final class Haystack extends SpawnGroup {
  public final static int[] textureIds = new int[] {
    589824
  };
  private TexturedQuad sprite;
  private AnimatedSprite animation;
  
  public Haystack(StageScreen game, CellGrid parent, SceneRenderer dri, int index,
    GameWorld wave, int a, int b, int colorKey, int g) 
  {
    super(game, parent, dri, index, EntityKind.Haystack, wave, a, b, colorKey, g);
    
    animation = new AnimatedSprite(game, dri, 589825, 4, 0.25f, 0.1f, 100);
    sprite = dri.createItem(131114);
    sprite.setScale(0.8f, 1f);
    sprite.setSize(0.5f, 0.5f);
    sprite.alpha = 0.5f;
    sprite.setPosition(0.135f*sprite.getWidth(), 0.18f*sprite.getHeight());
    
    // start at the first frame
    animation.lockFrame(0);
    
    // textures used by the particles
    this.slots = textureIds;
  }
  
  private void checkDestroyed() {
    // Fraction of health lost times the frame count, truncated. With maxHealth 100, health 40 and 4
    // frames: (100-40)/100*4 = 2.4, frame 2. The cast truncates toward zero, so overhealing past
    // maxHealth gives frame 0, not a negative index.
    int f = (int)((maxHealth - health) / maxHealth * animation.getFrameCount());
    
    // Only damage strictly beyond the last frame's band counts as destroyed: with 4 frames the
    // ratio must pass 1.0, so health has to go below zero, not merely reach it.
    if (f > animation.getFrameCount()-1) {
      f = animation.getFrameCount()-1;
      
      // Once broken is set, update only advances particles and onHitItem ignores hits, so this
      // branch runs at most once per reset.
      broken = true;
      flagA = true;
      destroyed = true;
      hitThisFrame = false;
      
      // add particles
      for (int i=0; i<12; ++i) {
        children.add(pool.obtain(Particle.class, slots, 12.5f, 50.0f));
      }
      
      // trigger some bonuses
      game.useItem(spawnX, index);
      int slcount = GameBalance.getSlotCount(game.getMode(), game.getLevelNumber());
      game.showFloatingText(false, spawnY, slcount, translateX, translateY);
      game.showFloatingText(rng.nextBoolean(), width2, 10, translateX, translateY);
      game.addBonus(height2, translateX, translateY);
      
      // mark the cell as normal again
      owner.getCells()[index].mode = CellKind.NORMAL;
      
      // complete achievement on kill
      game.unlockAchievement(AchievementType.KillHaystack);
      return;
    }
    
    // show the frame for the damage taken
    animation.lockFrame(f);
  }

  @Override
  public final void update() {
    // After destruction only the particles advance; health no longer changes.
    if (broken) {
      super.updateChildren();
    }
    
    else {
      super.update();

      // lose health while hitThisFrame is set
      if (hitThisFrame) {
        // Health drains by the player speed each update while hitThisFrame is set.
        health -= game.getPlayerSpeed();
        checkDestroyed();
      }
    }
  }

  @Override
  public final void onHitItem(ToolKind weapon, float worldX, float worldY) {
    if (!broken) {
      if (game.isHitByTool(this, weapon, worldX, worldY)) {
        health -= game.getToolPower(weapon);
        checkDestroyed();
      }
    }
  }

  @Override
  protected final void drawShape(GL10 gl) {
    if (broken) {
      for (int i=0,il=children.size(); i<il; ++i)
        ((Particle)children.get(i)).draw(gl);
    }
    else {
      sprite.draw(gl);
      animation.draw(gl);
    }
  }
  
  @Override
  public final void reset() {
    // The frame is relocked here so a reused haystack is not drawn with its last damage frame.
    super.reset();
    animation.lockFrame(0);
  }
}
