/*
 * Builds breakable box groups (Haystack, WoodenBox, TreasureChest) from the level loader's box
 * list. spawnAll picks the class from each box's kind through a lazily built TileType table,
 * queues that class's texture and, for chests in OpenBox mode, draws a random reward. The finished
 * list goes to the StageController through addEnemies. The remaining methods pass update, reset
 * and touch calls on to every group, record statistics, or poll the groups' paused, hidden and
 * hitThisFrame flags.
 */
package com.dalrinix.rjvgsh.balance;

import java.util.ArrayList;
import java.util.Random;

import com.dalrinix.rjvgsh.scene.StageScreen;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.render.TextureManager;
import com.dalrinix.rjvgsh.animal.SpawnGroup;
import com.dalrinix.rjvgsh.breakable.Haystack;
import com.dalrinix.rjvgsh.breakable.TreasureChest;
import com.dalrinix.rjvgsh.breakable.WoodenBox;
import com.dalrinix.rjvgsh.game.EntityStatistics;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.world.FenceSource;
import com.dalrinix.rjvgsh.world.GameWorld;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.dalrinix.rjvgsh.world.TileType;
import com.dalrinix.rjvgsh.world.TreasureBox;

public final class SpawnManager {
   private StageScreen assets;
   private CellGrid world;
   private SceneRenderer stage;
   private StageController controller;
   private GameWorld style;
   private Random random = new Random();
   private FenceSource grid;
   /**
    * Holds only groups that spawnAll built; box kinds with no matching case are never added.
    */
   private ArrayList sprites = new ArrayList();
   private ArrayList tiles;

   public SpawnManager(StageScreen assets, SceneRenderer stage, CellGrid world, StageController controller, FenceSource grid, GameWorld style) {
      this.world = world;
      this.assets = assets;
      this.stage = stage;
      this.style = style;
      this.controller = controller;
      this.grid = grid;
   }

   public final void update() {
      for(int i = 0; i < this.sprites.size(); ++i) {
         ((SpawnGroup)this.sprites.get(i)).update();
      }

   }

   public final void spawnAll(TextureManager textures) {
      // Box list from the loader; only read while spawnAll builds groups.
      this.tiles = this.grid.getLevelLoader().getBoxes();
      this.sprites.clear();

      for(int i = 0; i < this.tiles.size(); ++i) {
         SpawnGroup group;
         TreasureBox box;
         int crystal;
         // Only Haystack (11), WoodenBox (12) and TreasureChest (13) have cases; other mapped tile
         // types and unmapped ones (0) fall to default.
         switch(buildOrdinalMap()[(box = (TreasureBox)this.tiles.get(i)).kind.ordinal()]) {
         case 11:
            // Haystack and WoodenBox receive the box's fixed coin, crystal and boxIndex values
            // unchanged.
            group = new Haystack(this.assets, this.world, this.stage, box.index, this.style, box.carryKey, box.coin, box.crystal, box.boxIndex);
            textures.queueLoad(9);
            break;
         case 12:
            group = new WoodenBox(this.assets, this.world, this.stage, box.index, this.style, box.carryKey, box.coin, box.crystal, box.boxIndex);
            textures.queueLoad(27);
            break;
         case 13:
            int coin = 0;
            int extra = 0;
            crystal = 0;
            // When the chest is opened, a random reward is drawn from the box's tables.
            if(box.mode == SpawnMode.OpenBox) {
               // With key 1, nextInt(6) gives 1 to 5 in five of six cases, so a coin count is
               // drawn; on 0 a carry-key count is drawn instead. Each table drawn from must be
               // non-empty, since nextInt(0) throws IllegalArgumentException.
               if(box.key == 1) {
                  if(this.random.nextInt(6) > 0) {
                     coin = box.coinCounts[this.random.nextInt(box.coinCounts.length)];
                  } else {
                     extra = box.carryKeyCounts[this.random.nextInt(box.carryKeyCounts.length)];
                  }
               } else {
                  // Any key other than 1 yields only a crystal count; coin and extra stay 0.
                  crystal = box.crystalCounts[this.random.nextInt(box.crystalCounts.length)];
               }
            } else {
               // Outside OpenBox mode the chest gets the box's stored values, with boxIndex as the
               // third reward.
               coin = box.coin;
               crystal = box.crystal;
               extra = box.boxIndex;
            }

            // Order is coin, crystal, extra, matching the last three constructor arguments.
            int[] rewards = new int[]{coin, crystal, extra};
            group = new TreasureChest(this.assets, this.world, this.stage, box.index, box.key, this.style, box.carryKey, rewards[0], rewards[1], rewards[2]);
            textures.queueLoad(3);
            break;
         default:
            group = null;
         }

         if(group != null) {
            this.sprites.add(group);
         }
      }

      // Called once with the complete list after every box has been processed.
      this.controller.addEnemies(this.sprites);
   }

   public final void advanceUntilBlocked() {
      for(int i = 0; i < this.sprites.size() && !((SpawnGroup)this.sprites.get(i)).isFinished(); ++i) {
         ;
      }

   }

   public final void handleTouch(ToolKind tool, float x, float y) {
      for(int i = 0; i < this.sprites.size(); ++i) {
         ((SpawnGroup)this.sprites.get(i)).onHitItem(tool, x, y);
      }

   }

   public final void recordStats(EntityStatistics statistics) {
      for(int i = 0; i < this.sprites.size(); ++i) {
         SpawnGroup group = (SpawnGroup)this.sprites.get(i);
         // The flag recorded is true while the group is not destroyed.
         statistics.recordEvent(group.animal, !group.destroyed);
      }

   }

   public final void updateAll() {
      for(int i = 0; i < this.sprites.size(); ++i) {
         ((SpawnGroup)this.sprites.get(i)).reset();
      }

   }

   /**
    * Counts groups whose paused flag is false and returns true only when there are none; an empty
    * list also returns true.
    */
   public final boolean allIdle() {
      int count = 0;

      for(int i = 0; i < this.sprites.size(); ++i) {
         if(!((SpawnGroup)this.sprites.get(i)).paused) {
            ++count;
         }
      }

      return count <= 0;
   }

   /**
    * True when no group has hidden set, including when the list is empty.
    */
   public final boolean noneQueued() {
      int count = 0;

      for(int i = 0; i < this.sprites.size(); ++i) {
         if(((SpawnGroup)this.sprites.get(i)).hidden) {
            ++count;
         }
      }

      return count <= 0;
   }

   public final int countFlagged() {
      int count = 0;

      for(int i = 0; i < this.sprites.size(); ++i) {
         // Counts groups whose hitThisFrame flag is set.
         if(((SpawnGroup)this.sprites.get(i)).hitThisFrame) {
            ++count;
         }
      }

      return count;
   }

   private static int[] ordinalMap;

   // Lazily built table from TileType ordinals to the case labels used in spawnAll.
   private static int[] buildOrdinalMap() {
      int[] map;
      if((map = ordinalMap) == null) {
         // One slot per TileType constant; unassigned slots stay 0 and lead to the default case.
         map = new int[TileType.values().length];

         // Each entry has its own guard, so a TileType constant missing at run time leaves just
         // that slot 0.
         try {
            map[TileType.BigTree_1.ordinal()] = 2;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[TileType.BigTree_2.ordinal()] = 3;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[TileType.BigTree_3.ordinal()] = 4;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[TileType.Crystal.ordinal()] = 14;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[TileType.Fence.ordinal()] = 7;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[TileType.Flower.ordinal()] = 5;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[TileType.Haystack.ordinal()] = 11;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[TileType.HenHouse.ordinal()] = 6;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[TileType.Land.ordinal()] = 8;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[TileType.Occupy.ordinal()] = 10;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[TileType.Road.ordinal()] = 9;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[TileType.Shadow.ordinal()] = 1;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[TileType.TreasureChest.ordinal()] = 13;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[TileType.WoodenBox.ordinal()] = 12;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         // The cache is assigned only after the table is complete.
         ordinalMap = map;
      }

      return map;
   }
}
