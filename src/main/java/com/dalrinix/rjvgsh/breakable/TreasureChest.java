package com.dalrinix.rjvgsh.breakable;

import com.dalrinix.rjvgsh.animal.SpawnGroup;
import com.dalrinix.rjvgsh.balance.CellGrid;
import com.dalrinix.rjvgsh.balance.AnimatedSprite;
import com.dalrinix.rjvgsh.balance.GameBalance;
import com.dalrinix.rjvgsh.game.AchievementType;
import com.dalrinix.rjvgsh.game.CellKind;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.SaveData;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.world.GameWorld;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.scene.StageScreen;

import javax.microedition.khronos.opengles.GL10;

/*
 * Chest that opens after it has been hit the required number of times
 * and then plays its opening animation.
 */
public final class TreasureChest extends SpawnGroup {
  private TexturedQuad boxSpriteA;
  private TexturedQuad currentSprite;
  private TexturedQuad boxSpriteB;
  private TexturedQuad body;
  
  private AnimatedSprite crackThree;
  private AnimatedSprite crackOne;
  private AnimatedSprite crackTwo;
  private AnimatedSprite openAnim;
  
  // number of hits required to open the chest
  private int requiredHits;
  
  private int openStage;
  
  // whether the chest has been opened
  private boolean opened;
  // time of the last required hit
  private long fullOpenTime;
  
  private int openDelay = 300;
  private long openedAt;
  
  public TreasureChest(StageScreen game, CellGrid parent, SceneRenderer dri, int index,
    int requiredHits, GameWorld wave, int a, int b, int colorKey, int g) 
  {
    super(game, parent, dri, index, EntityKind.TreasureChest, wave, a, b, colorKey, g);
    
    // setup box sprites
    boxSpriteA = dri.createItem(196608);
    boxSpriteB = dri.createItem(196609);
    // One hit shows boxSpriteA; any other count shows boxSpriteB.
    if (requiredHits==1) this.currentSprite = boxSpriteA;
    else this.currentSprite = boxSpriteB;
    boxSpriteA.setSize(0.25f, 0.1f);
    boxSpriteB.setSize(0.25f, 0.1f);
    
    // setup the body sprite
    body = dri.createItem(196610);
    body.setSize(0.5f, 0.5f);
    body.setScale(0.85f);
    body.alpha = 0.6f;
    body.setPosition(0.2f*body.getWidth(), 0.25f*body.getHeight());
    
    this.requiredHits = requiredHits;
    // crack animations shown per open stage
    crackTwo = new AnimatedSprite(game, dri, 196611, 5, -0.45f, -1.5f, 150);
    crackOne = new AnimatedSprite(game, dri, 196616, 5, 0.7f, -0.05f, 150);
    crackThree = new AnimatedSprite(game, dri, 196621, 5, -1.1f, 0.01f, 150);
    
    // opening animation
    openAnim = new AnimatedSprite(game, dri, 131073, 3, 0.5f, 0.5f, 100);
  }

  /*
   * Opens the chest once the delay after the last required hit has passed.
   */
  @Override
  public final void update() {
    // Runs once: hidden is set only by isFinished when the last hit lands, and opened stays true
    // until reset. The delay is measured from fullOpenTime in the same units as getElapsed.
    if (!paused && !opened && hidden && game.getElapsed() - fullOpenTime > openDelay) {
      // open the chest and hand out the rewards
      game.useItem(spawnX, index);
      int slcount = GameBalance.getSlotCount(game.getMode(), game.getLevelNumber());
      game.showFloatingText(false, spawnY, slcount, translateX, translateY);
      int gridSize = GameBalance.getGridSize(game.getMode(), game.getLevelNumber());
      // The first OpenBox chest that needs three hits pays a fixed 100 once; clearing the saved
      // flag makes later chests use width2.
      if (game.getMode()==SpawnMode.OpenBox && requiredHits==3 && SaveData.isFirstOpenBox(view)) {
        game.showFloatingText(rng.nextBoolean(), 100, gridSize, translateX, translateY);
        SaveData.clearFirstOpenBox(view);
      }
      else {
        game.showFloatingText(rng.nextBoolean(), width2, gridSize, translateX, translateY);
      }
      game.addBonus(height2, translateX, translateY);
      
      // Setting opened switches drawShape to the opening animation and keeps this branch from
      // running again.
      this.opened = true;
      
      this.hitThisFrame = false;
      openedAt = game.getElapsed();
      
      // mark the cell as normal again
      owner.getCells()[index].mode = CellKind.NORMAL;
      // hidden is cleared so the condition above stays false.
      hidden = false;
      
      this.flagA = true;
      this.destroyed = true;
      game.unlockAchievement(AchievementType.KillTreasureChest);
    }
  }

  @Override
  public final void onHitItem(ToolKind weapon, float worldX, float worldY) {
  }

  @Override
  protected final void drawShape(GL10 gl) {
    if (!paused) {
      if (opened) {
        // One frame per 100 time units since opening; with 3 frames, 250 units gives frame 2, the
        // last.
        int f = (int)((game.getElapsed() - openedAt) / 100f);
        
        // Holding the last frame and setting paused stops both drawing and update.
        if (f >= openAnim.getFrameCount()-1) {
          f = openAnim.getFrameCount()-1;
          // stop drawing once the last frame is reached
          paused = true;
        }
        openAnim.lockFrame(f);
        openAnim.draw(gl);
      }
      
      else {
        body.draw(gl);
        currentSprite.draw(gl);
        
        // Cracks build up: stage 2 also draws the stage 1 crack, and stage 3 draws all three.
        if (openStage == 1) {
          crackOne.draw(gl);
        }
        if (openStage == 2) {
          crackOne.draw(gl);
          crackTwo.draw(gl);
        }
        if (openStage == 3) {
          crackOne.draw(gl);
          crackTwo.draw(gl);
          crackThree.draw(gl);
        }
      }
    }
  }
  
  @Override
  public final void reset() {
    super.reset();
    // hidden, paused, opened and openStage are all cleared so the chest can count hits and open
    // again.
    this.hidden = false;
    paused = false;
    opened = false;
    openStage = 0;
  }
  
  @Override
  public final boolean isFinished() {
    boolean is = false;
    
    // count hits until the required number is reached
    if (openStage != requiredHits) {
      if (game.isHitByWeapon(this, translateX, translateY)) {
        
        // A hit counts only if a bonus is consumed; a blocked player without one stays blocked and
        // openStage does not change.
        if (game.consumeBonus()) {
          // The hit that reaches requiredHits starts the delay checked in update.
          if (++openStage == requiredHits) {
            hidden = true;
            fullOpenTime = game.getElapsed();
          }
        }
        hitThisFrame = true;
        is = true;
      }
      else {
        hitThisFrame = false;
      }
    }
    
    return is;
  }
}
