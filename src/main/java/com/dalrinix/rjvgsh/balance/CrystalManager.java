/*
 * Builds one CrystalNode for every level tile whose type is Crystal, then passes each per-frame,
 * reset, touch and statistics call on to all of them in list order. spawnCrystals must run first.
 * It fills the list that the other methods loop over and gives that list to the StageController
 * through addWalls. Until then every loop runs zero times. countCharged reports how many nodes
 * have their collected flag set.
 */
package com.dalrinix.rjvgsh.balance;

import java.util.ArrayList;

import com.dalrinix.rjvgsh.scene.StageScreen;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.render.TextureManager;
import com.dalrinix.rjvgsh.animal.CrystalNode;
import com.dalrinix.rjvgsh.game.EntityStatistics;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.world.FenceData;
import com.dalrinix.rjvgsh.world.FenceSource;
import com.dalrinix.rjvgsh.world.TileType;

public final class CrystalManager {
   /**
    * Untyped list whose elements are cast back to CrystalNode on every read, so only CrystalNode
    * objects may be added.
    */
   private ArrayList crystals = new ArrayList();
   /**
    * Tile array taken from the level loader; it is replaced on each spawnCrystals call and only
    * read there.
    */
   private FenceData[] crystalTypes;
   private StageScreen assets;
   private StageController world;
   private SceneRenderer stage;
   private FenceSource levelData;
   private CellGrid tiles;

   public CrystalManager(StageScreen assets, SceneRenderer stage, CellGrid tiles, StageController world, FenceSource levelData) {
      this.assets = assets;
      this.tiles = tiles;
      this.stage = stage;
      this.world = world;
      this.levelData = levelData;
   }

   public final void update() {
      for(int i = 0; i < this.crystals.size(); ++i) {
         ((CrystalNode)this.crystals.get(i)).update();
      }

   }

   public final void recordStats(EntityStatistics statistics) {
      for(int i = 0; i < this.crystals.size(); ++i) {
         CrystalNode crystal = (CrystalNode)this.crystals.get(i);
         // The flag passed is true while the crystal is not yet depleted, so a depleted crystal is
         // recorded with false.
         statistics.recordEvent(crystal.animal, !crystal.isDepleted());
      }

   }

   public final void spawnCrystals(TextureManager textures) {
      this.crystalTypes = this.levelData.getLevelLoader().getTiles();
      // Clearing first means a second call rebuilds the list from the current level instead of
      // appending to the old nodes.
      this.crystals.clear();
      FenceData[] types = this.crystalTypes;

      for(int i = 0; i < this.crystalTypes.length; ++i) {
         if(this.crystalTypes[i].type == TileType.Crystal) {
            this.crystals.add(new CrystalNode(this.assets, this.tiles, this.stage, types[i]));
            // Queues texture page 13 for loading once per crystal created.
            textures.queueLoad(13);
         }
      }

      // Runs once, after the loop, with the complete list; if no tile is a Crystal the list passed
      // is empty.
      this.world.addWalls(this.crystals);
   }

   public final void refresh() {
      for(int i = 0; i < this.crystals.size(); ++i) {
         ((CrystalNode)this.crystals.get(i)).reset();
      }

   }

   public final int countCharged() {
      int count = 0;

      for(int i = 0; i < this.crystals.size(); ++i) {
         if(((CrystalNode)this.crystals.get(i)).collected) {
            ++count;
         }
      }

      return count;
   }

   public final void handleTouch(ToolKind tool, float x, float y) {
      for(int i = 0; i < this.crystals.size(); ++i) {
         ((CrystalNode)this.crystals.get(i)).onPointerHit(tool, x, y);
      }

   }
}
