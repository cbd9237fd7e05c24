/*
 * A breakable box that loses health in two ways: by the player speed on each update while the
 * weapon touches it, or by the tool power when a tool hit lands. After every loss selectPieceList
 * picks which prebuilt piece sprites to draw. Once health reaches zero or below it also breaks the
 * box, spawns particles, grants rewards and returns its cell to normal. From then on update only
 * advances the particles and drawShape draws them instead of the box.
 */
package com.dalrinix.rjvgsh.breakable;

import com.dalrinix.rjvgsh.animal.Particle;
import com.dalrinix.rjvgsh.animal.SpawnGroup;
import com.dalrinix.rjvgsh.balance.CellGrid;
import com.dalrinix.rjvgsh.balance.GameBalance;
import com.dalrinix.rjvgsh.game.AchievementType;
import com.dalrinix.rjvgsh.game.CellKind;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.world.GameWorld;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.scene.StageScreen;

import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/*
 * Breakable wooden box that shows more broken pieces as its health drops
 * and bursts into particles when its health is used up.
 */
public final class WoodenBox extends SpawnGroup {
  public final static int[] textureIds = new int[] {
    1769473
  };
  private TexturedQuad base;
  private TexturedQuad body;
  /**
   * Eleven piece sprites in all (3 big, 3 mid, 5 small). The same objects are shared by the tier
   * lists below, so their position, alpha and scale hold in every list.
   */
  private TexturedQuad[] bigPieces = new TexturedQuad[3];
  private TexturedQuad[] midPieces = new TexturedQuad[3];
  private TexturedQuad[] smallPieces = new TexturedQuad[5];
  /**
   * The tiers are cumulative: full holds the 3 big pieces, half adds the mid ones for 6, and low
   * holds all 11.
   */
  private ArrayList fullHealthPieces = new ArrayList();
  private ArrayList halfHealthPieces = new ArrayList();
  private ArrayList lowHealthPieces = new ArrayList();
  /**
   * Points at one tier list rather than copying it. It starts empty, so no pieces show before the
   * first damage.
   */
  private ArrayList activePieces = new ArrayList();
  private Random random = new Random();
  // used to create the piece sprites
  private SceneRenderer spriteFactory;
  
  public WoodenBox(StageScreen game, CellGrid parent, SceneRenderer dri, int index,
    GameWorld wave, int a, int b, int colorKey, int g) 
  {
    super(game, parent, dri, index, EntityKind.WoodenBox, wave, a, b, colorKey, g);
    // Kept so createPieces, called at the end of the constructor, can build the piece sprites.
    spriteFactory = dri;
    
    base = spriteFactory.createItem(1769474);
    base.setSize(0.25f, 0.1f);
    
    body = spriteFactory.createItem(196610);
    body.setSize(0.5f, 0.5f);
    body.setScale(0.9f);
    body.alpha = 0.6f;
    body.setPosition(0.15f*body.getWidth(), 0.25f*body.getHeight());
    
    // Must be set before any particles are obtained with these slots when the box breaks.
    slots = textureIds;
    createPieces();
  }
  
  private static void addPieces(ArrayList list, TexturedQuad[] pieces) {
    for (int i=0; i<pieces.length; ++i) {
      list.add(pieces[i]);
    }
  }
  
  /**
   * The tier is chosen before the break test, so even the breaking call reassigns activePieces,
   * though it is no longer drawn.
   */
  private void selectPieceList() {
    // Pieces build up as health falls: above 70% only big pieces, above 50% big and mid, then all
    // eleven. With maxHealth 100 and health 60 the ratio is 0.6, so big and mid show.
    if (health / maxHealth > 0.7f) {
      activePieces = fullHealthPieces;
    }
    else if (health / maxHealth > 0.5f) {
      activePieces = halfHealthPieces;
    }
    else {
      activePieces = lowHealthPieces;
    }
    
    if (health <= 0) {
      // With broken set, update and onHitItem skip health changes, so the burst runs only once per
      // reset.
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
      game.showFloatingText(random.nextBoolean(), width2, 10, translateX, translateY);
      game.addBonus(height2, translateX, translateY);
      
      // mark the cell as normal again
      owner.getCells()[index].mode = CellKind.NORMAL;
      
      // complete achievement on kill
      game.unlockAchievement(AchievementType.KillWoodenBox);
      return;
    }
  }
  
  private void createPieces() {
    for (int i=0; i<bigPieces.length; ++i) {
      bigPieces[i] = spriteFactory.createItem(1769472);
      // nextInt(3) yields 0 to 2, so big pieces get alpha 0.8, 0.9 or 1.0 and scale 0.9 to 1.1.
      bigPieces[i].alpha = 0.8f + random.nextInt(3)*0.1f;
      bigPieces[i].setScale(0.9f + random.nextInt(3)*0.1f);
    }
    for (int i=0; i<midPieces.length; ++i) {
      midPieces[i] = spriteFactory.createItem(1769472);
      // Mid pieces get alpha 0.5 to 0.8 and scale 0.8 to 1.0. Small pieces get alpha 0.5 to 0.7
      // and scale 0.6 to 0.9.
      midPieces[i].alpha = 0.5f + random.nextInt(4)*0.1f;
      midPieces[i].setScale(0.8f + random.nextInt(3)*0.1f);
    }
    for (int i=0; i<smallPieces.length; ++i) {
      smallPieces[i] = spriteFactory.createItem(1769472);
      smallPieces[i].alpha = 0.5f + random.nextInt(3)*0.1f;
      smallPieces[i].setScale(0.6f + random.nextInt(4)*0.1f);
    }
    
    // Positions are fractions of the base sprite's size, so base must be created before
    // createPieces runs, as the constructor does.
    bigPieces[0].setPosition(base.getWidth()*0.25f, 0.5f*base.getHeight());
    bigPieces[1].setPosition(0f, 0.15f*base.getHeight());
    bigPieces[2].setPosition(0.45f*base.getWidth(), base.getHeight()*0.25f);
    
    midPieces[0].setPosition(0.05f*base.getWidth(), 0.6f*base.getHeight());
    midPieces[1].setPosition(-base.getWidth()*0.1f, base.getHeight()*0.25f);
    midPieces[2].setPosition(0.3f*base.getWidth(), base.getHeight()*0.1f);
    
    smallPieces[0].setPosition(base.getWidth()*0.25f, 0.7f*base.getHeight());
    smallPieces[1].setPosition(base.getWidth()*0.35f, 0.65f*base.getHeight());
    smallPieces[2].setPosition(base.getWidth()*0.1f, base.getHeight()*0.35f);
    smallPieces[3].setPosition(-base.getWidth()*0.1f, base.getHeight()*0.35f);
    smallPieces[4].setPosition(base.getWidth()*0.35f, base.getHeight()*0.25f);
    
    addPieces(fullHealthPieces, bigPieces);
    addPieces(halfHealthPieces, bigPieces);
    addPieces(halfHealthPieces, midPieces);
    
    addPieces(lowHealthPieces, bigPieces);
    addPieces(lowHealthPieces, midPieces);
    addPieces(lowHealthPieces, smallPieces);
  }

  /*
   * Depletes box health while it blocks the player
   */
  @Override
  public final void update() {
    if (broken) {
      super.updateChildren();
    }
    
    else {
      // hitThisFrame is recomputed on every update, so the drain stops as soon as contact ends.
      if (game.isHitByWeapon(this, translateX, translateY)) {
        hitThisFrame = true;
      }
      else hitThisFrame = false;
      
      // If health is already at or below zero while broken is still unset, it is pinned to zero
      // and no break check runs.
      if (health <= 0) {
        health = 0;
      }
      else if (hitThisFrame) {
        health -= game.getPlayerSpeed();
        // check destroyed & pieces
        selectPieceList();
      }
    }
  }

  @Override
  public final void onHitItem(ToolKind weapon, float worldX, float worldY) {
    if (!broken) {
      if (game.isHitByTool(this, weapon, worldX, worldY)) {
        // The tool damage is applied at once, and the break test runs on the same call.
        health -= game.getToolPower(weapon);
        // check destroyed & pieces
        selectPieceList();
      }
    }
  }

  /*
   * Draws the box and the pieces for its current health
   */
  @Override
  protected final void drawShape(GL10 gl) {
    if (broken) {
      for (int i=0,il=children.size(); i<il; ++i)
        ((Particle)children.get(i)).draw(gl);
    }
    else {
      // Body first, then base, then the pieces in list order (big, mid, small), so later sprites
      // draw on top.
      body.draw(gl);
      base.draw(gl);
      
      for (int i=0,il=activePieces.size(); i<il; ++i) {
        ((TexturedQuad)activePieces.get(i)).draw(gl);
      }
    }
  }

  @Override
  public final void reset() {
    super.reset();
    // A fresh list is used instead of clear(), because activePieces may alias a tier list and
    // clearing it would empty that tier for good.
    activePieces = new ArrayList();
  }
}
