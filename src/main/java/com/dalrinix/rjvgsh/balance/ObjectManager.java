/*
 * Keeps the current list of PowerUp items and passes update, touch, draw, activate and statistics
 * calls on to every item. The list comes from two sources. loadFromLevel takes it from the level
 * loader, activates each item and queues textures by kind. reload returns the old items to the
 * EntityPool and asks the StageGenerator for a new list. countActive and countLocked count items
 * by their selected and paused state. A lazily built static table turns EntityKind values into the
 * switch labels used when loading.
 */
package com.dalrinix.rjvgsh.balance;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import com.dalrinix.rjvgsh.render.TextureManager;
import com.dalrinix.rjvgsh.animal.PowerUp;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.EntityStatistics;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.world.EntityPool;
import com.dalrinix.rjvgsh.world.FenceSource;
import com.dalrinix.rjvgsh.world.SpawnMode;

public final class ObjectManager {
   private FenceSource levelData;
   /**
    * Replaced wholesale by loadFromLevel and reload rather than refilled, so a reference kept by a
    * caller may go stale.
    */
   private ArrayList items = new ArrayList();
   private StageGenerator generator;
   private EntityPool tileSet;

   public ObjectManager(FenceSource levelData, EntityPool tileSet, StageGenerator generator) {
      this.levelData = levelData;
      this.tileSet = tileSet;
      this.generator = generator;
   }

   public final void update() {
      for(int i = 0; i < this.items.size(); ++i) {
         ((PowerUp)this.items.get(i)).update();
      }

   }

   public final void recordStats(EntityStatistics statistics) {
      for(int i = 0; i < this.items.size(); ++i) {
         PowerUp item = (PowerUp)this.items.get(i);
         // The flag recorded is true while the item is not done.
         statistics.recordEvent(item.animal, !item.isDone());
      }

   }

   /**
    * Calls activate again on every item; loadFromLevel does the same once when the list is loaded.
    */
   public final void updateAll() {
      for(int i = 0; i < this.items.size(); ++i) {
         ((PowerUp)this.items.get(i)).activate();
      }

   }

   public final void handleTouch(ToolKind tool, float x, float y) {
      // Every item gets the touch; nothing here stops after the first item that reacts.
      for(int i = 0; i < this.items.size(); ++i) {
         ((PowerUp)this.items.get(i)).onHit(tool, x, y);
      }

   }

   public final void draw(GL10 gl) {
      for(int i = 0; i < this.items.size(); ++i) {
         ((PowerUp)this.items.get(i)).draw(gl);
      }

   }

   public final void loadFromLevel(TextureManager textures) {
      // The list held from here on is the one the loader returns; this method does not build a
      // list of its own.
      this.items = this.levelData.getLevelLoader().getFlyingAnimals();

      for(int i = 0; i < this.items.size(); ++i) {
         PowerUp item = (PowerUp)this.items.get(i);
         item.activate();
         EntityKind kind = item.animal;
         // An EntityKind with no entry in the table maps to 0 and matches no case, so it queues
         // nothing.
         switch(buildOrdinalMap()[kind.ordinal()]) {
         // Reached only for EntityKind.Eagle, the one kind the table maps to 11.
         case 11:
            textures.queueLoad(15);
            break;
         // Reached only for EntityKind.Bat, the one kind mapped to 12; no break is needed because
         // it is the last case.
         case 12:
            textures.queueLoad(8);
         }
      }

   }

   public final void reload(SpawnMode mode, int level) {
      // The old items are handed to the pool before the list is cleared; clearing first would pass
      // the pool an empty list.
      this.tileSet.recycle(this.items);
      this.items.clear();
      // The generator is reset for the level before generating, so the new list is built from that
      // level's fresh state.
      this.generator.reset(level);
      this.items = this.generator.generate(mode, level);
   }

   public final int countActive() {
      int count = 0;

      for(int i = 0; i < this.items.size(); ++i) {
         // Counts items whose isSelected is true; an empty list gives 0.
         if(((PowerUp)this.items.get(i)).isSelected()) {
            ++count;
         }
      }

      return count;
   }

   public final int countLocked() {
      int count = 0;

      for(int i = 0; i < this.items.size(); ++i) {
         // Counts items whose paused field is set.
         if(((PowerUp)this.items.get(i)).paused) {
            ++count;
         }
      }

      return count;
   }

   /**
    * Cached table; it stays null until the first loadFromLevel needs it and is then reused.
    */
   private static int[] ordinalMap;

   // Lazily built table from EntityKind ordinals to the case labels used in loadFromLevel.
   private static int[] buildOrdinalMap() {
      int[] map;
      if((map = ordinalMap) == null) {
         // Sized to the number of EntityKind constants, so each ordinal has a slot. Slots not
         // assigned below stay 0.
         map = new int[EntityKind.values().length];

         // Each assignment is guarded separately, so a constant missing at run time
         // (NoSuchFieldError) leaves only its own slot 0 and the others are still filled.
         try {
            map[EntityKind.Bat.ordinal()] = 12;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[EntityKind.Bear.ordinal()] = 2;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[EntityKind.BigTree.ordinal()] = 8;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[EntityKind.Bomb.ordinal()] = 19;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[EntityKind.Cannon.ordinal()] = 24;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[EntityKind.Chicken.ordinal()] = 13;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[EntityKind.Coin.ordinal()] = 9;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[EntityKind.Crystal.ordinal()] = 18;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[EntityKind.Eagle.ordinal()] = 11;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[EntityKind.Fox.ordinal()] = 5;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[EntityKind.Gorilla.ordinal()] = 14;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[EntityKind.Handgun.ordinal()] = 25;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[EntityKind.Haystack.ordinal()] = 16;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[EntityKind.Hedgepig.ordinal()] = 1;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[EntityKind.HenHouse.ordinal()] = 10;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[EntityKind.Ice.ordinal()] = 23;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[EntityKind.Landmine.ordinal()] = 20;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[EntityKind.Machinegun.ordinal()] = 26;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[EntityKind.Mouse.ordinal()] = 7;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[EntityKind.Pig.ordinal()] = 3;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[EntityKind.Rifle.ordinal()] = 27;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[EntityKind.Shoujia.ordinal()] = 21;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[EntityKind.ShrewMouse.ordinal()] = 6;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[EntityKind.Stick.ordinal()] = 28;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[EntityKind.TreasureChest.ordinal()] = 17;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[EntityKind.Wolf.ordinal()] = 4;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[EntityKind.WoodenBox.ordinal()] = 15;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            map[EntityKind.Zhayaotong.ordinal()] = 22;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         // Stored only after every slot is filled, so later calls get the complete table.
         ordinalMap = map;
      }

      return map;
   }
}
