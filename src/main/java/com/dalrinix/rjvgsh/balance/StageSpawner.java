/*
 * Places the animals of a stage, taking them either from a LevelLoader in spawnStage or from a
 * LevelGenerator in loadStage, and registers the list with the StageController. After that it
 * passes per-frame update, hit and statistics calls to every animal. In the two endless modes
 * animals are only restarted; in other modes placeObjects gives each ground animal a slot drawn
 * from its AnimalSpawn group. The cursor index walks the animal list across all groups, so
 * spawnStage and startStage reset it before placing. startStage reuses the groups kept by the last
 * spawnStage.
 */
package com.dalrinix.rjvgsh.balance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.EntityStatistics;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.world.AnimalSpawn;
import com.dalrinix.rjvgsh.world.FenceSource;
import com.dalrinix.rjvgsh.world.LevelLoader;
import com.dalrinix.rjvgsh.world.ObjectPool;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.dalrinix.rjvgsh.render.TextureManager;
import com.dalrinix.rjvgsh.animal.Animal;

public final class StageSpawner {
	private StageController stageData;
	private ArrayList<Animal> objects = new ArrayList<Animal>();
	private ArrayList<AnimalSpawn> pending = new ArrayList<AnimalSpawn>();
	private Random random;
	/**
	 * This cursor into objects is shared by every group in placeObjects; it starts at -1 because
	 * each placement increments it before reading.
	 */
	private int index;
	private ObjectPool assets;
	/**
	 * This scratch list is reused for every count entry, so shuffling slots allocates no new list.
	 */
	private ArrayList<Integer> shuffled;
	private LevelGenerator callback;
	private FenceSource levelInfo;
	private static int[] ordinalMapCache;

	public StageSpawner(StageController stageData, FenceSource levelInfo,
			ObjectPool pool, LevelGenerator callback) {
		random = new Random();
		index = -1;
		shuffled = new ArrayList<Integer>();
		this.levelInfo = levelInfo;
		this.stageData = stageData;
		assets = pool;
		this.callback = callback;
	}

	/**
	 * Only the kinds whose ordinalMap entry has a case below queue a texture page for loading; every
	 * other kind falls through and queues nothing.
	 */
	private static void queueTextureFor(EntityKind type,
			TextureManager generator) {
		// Through ordinalMap, case 1 is Hedgepig, 2 Bear, 3 Pig, 4 Wolf, 5 Fox, 6 ShrewMouse, 7
		// Mouse and 14 Gorilla; for example, a Wolf reads 4 and queues 51.
		switch (ordinalMap()[type.ordinal()]) {
		case 1:
			generator.queueLoad(21);
			break;
		case 2:
			generator.queueLoad(4);
			break;
		case 3:
			generator.queueLoad(30);
			break;
		case 4:
			generator.queueLoad(51);
			break;
		case 5:
			generator.queueLoad(17);
			break;
		case 6:
			generator.queueLoad(24);
			break;
		case 7:
			generator.queueLoad(26);
			break;
		case 14:
			generator.queueLoad(52);
			break;
		default:
			break;
		}
	}

	/**
	 * For every count entry of every group, this picks that many slot values and then respawns the
	 * next animals in objects with the group's slot list and the picked value.
	 */
	private void placeObjects(SpawnMode mode) {
		for (int i = 0; i < pending.size(); i++) {
			AnimalSpawn spawn = pending.get(i);
			int[] slots = spawn.index;
			int[] counts = spawn.num;
			EntityKind kind = spawn.kind;
			if (kind == EntityKind.Bat || kind == EntityKind.Eagle)// 跳过飞行动物
				continue;
			for (int j = 0; j < counts.length; j++) {
				int count = counts[j];
				shuffled.clear();
				int[] chosen = new int[count];
				// Shrew mice, and every group on the special defense map, all start at the group's
				// first slot, so no random draw is made.
				if (kind == EntityKind.ShrewMouse
						|| mode == SpawnMode.SpecialDefenseMap) {
					chosen = slots;
				} else {
					for (int k = 0; k < slots.length; k++) {
						shuffled.add(slots[k]);
					}
					Collections.shuffle(shuffled);
					// drawn cycles 0, 1, 2 and each pick is swapped to the tail, so no slot
					// repeats within a run of three picks. With five slots, the second pick
					// chooses among the first four and skips the slot just taken, while the fourth
					// pick may reuse any slot. With fewer than three slots, a count larger than
					// the slot count drives the bound to zero and nextInt throws.
					int drawn = -1;
					for (int k = 0; k < count; k++) {
						drawn++;
						if (drawn > 2)
							drawn = 0;
						int pos = random.nextInt(shuffled.size() - drawn);
						int value = shuffled.get(pos);
						Collections.swap(shuffled, pos, shuffled.size()
								- (drawn + 1));
						chosen[k] = value;
					}
				}
				for (int k = 0; k < counts[j]; k++) {
					// index advances only for groups that are not skipped, so objects must list
					// those animals in the same order as pending and its counts; a shorter list
					// throws from get.
					index++;
					if (kind == EntityKind.ShrewMouse
							|| mode == SpawnMode.SpecialDefenseMap) {
						objects.get(index).respawn(slots, slots[0]);
					} else {
						objects.get(index).respawn(slots, chosen[k]);
					}
				}
			}
		}
	}

	/**
	 * Builds the table once and caches it; kinds that are not listed keep 0 and fall to the
	 * default case in queueTextureFor.
	 */
	private static int[] ordinalMap() {
		int[] array = ordinalMapCache;
		if (array == null) {
			array = new int[EntityKind.values().length];
			try {
				// Each entry is guarded so that an EntityKind constant missing at run time only
				// leaves its cell at 0 instead of failing the whole table.
				array[EntityKind.Bat.ordinal()] = 12;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				array[EntityKind.Bear.ordinal()] = 2;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				array[EntityKind.BigTree.ordinal()] = 8;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				array[EntityKind.Bomb.ordinal()] = 19;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				array[EntityKind.Cannon.ordinal()] = 24;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				array[EntityKind.Chicken.ordinal()] = 13;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				array[EntityKind.Coin.ordinal()] = 9;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				array[EntityKind.Crystal.ordinal()] = 18;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				array[EntityKind.Eagle.ordinal()] = 11;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				array[EntityKind.Fox.ordinal()] = 5;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				array[EntityKind.Gorilla.ordinal()] = 14;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				array[EntityKind.Handgun.ordinal()] = 25;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				array[EntityKind.Haystack.ordinal()] = 16;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				array[EntityKind.Hedgepig.ordinal()] = 1;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				array[EntityKind.HenHouse.ordinal()] = 10;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				array[EntityKind.Ice.ordinal()] = 23;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				array[EntityKind.Landmine.ordinal()] = 20;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				array[EntityKind.Machinegun.ordinal()] = 26;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				array[EntityKind.Mouse.ordinal()] = 7;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				array[EntityKind.Pig.ordinal()] = 3;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				array[EntityKind.Rifle.ordinal()] = 27;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				array[EntityKind.Shoujia.ordinal()] = 21;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				array[EntityKind.ShrewMouse.ordinal()] = 6;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				array[EntityKind.Stick.ordinal()] = 28;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				array[EntityKind.TreasureChest.ordinal()] = 17;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				array[EntityKind.Wolf.ordinal()] = 4;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				array[EntityKind.WoodenBox.ordinal()] = 15;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				array[EntityKind.Zhayaotong.ordinal()] = 22;
			} catch (NoSuchFieldError ignored) {
			}
			ordinalMapCache = array;
		}
		return array;
	}

	public final void updateAll() {
		for (int i = 0; i < objects.size(); i++) {
			objects.get(i).update();
		}
	}

	/**
	 * Endless modes restart each animal where it is; other modes redo the random slot draw over
	 * the groups kept by the last spawnStage.
	 */
	public final void startStage(SpawnMode mode) {
		if (mode == SpawnMode.DefenseEndLess
				|| mode == SpawnMode.RushEndLess) {
			for (int i = 0; i < objects.size(); i++) {
				objects.get(i).restart();
			}
		} else {
			index = -1;
			placeObjects(mode);
		}
	}

	public final void loadStage(SpawnMode mode, int level) {
		// Returns the current animals to the pool before dropping them, then resets the generator
		// for the level before asking it for the new list.
		assets.recycleAll(objects);
		objects.clear();
		callback.reset(level);
		objects = callback.generateLevel(mode, level);
		stageData.addSprites(objects);
	}

	public final void spawnStage(SpawnMode mode,
			TextureManager frames) {
		LevelLoader data = levelInfo.getLevelLoader();
		// In the endless modes each loader animal is restarted; otherwise the loader's groups are
		// stored and slots are drawn before textures are queued for each animal's kind.
		objects = data.getAnimals();
		if (mode == SpawnMode.DefenseEndLess
				|| mode == SpawnMode.RushEndLess) {
			for (int i = 0; i < objects.size(); i++) {
				Animal obj = objects.get(i);
				obj.restart();
				queueTextureFor(obj.animal, frames);
			}
			stageData.addSprites(objects);
		} else {
			pending = data.getAnimalGroups();
			index = -1;
			placeObjects(mode);
			for (int i = 0; i < objects.size(); i++) {
				Animal obj = objects.get(i);
				queueTextureFor(obj.animal, frames);
			}
			stageData.addSprites(objects);
		}
	}

	public final void moveAll(ToolKind type, float x, float y) {
		for (int i = 0; i < objects.size(); i++) {
			objects.get(i).hitWith(type, x, y);
		}
	}

	public final void applyStatus(EntityStatistics status) {
		for (int i = 0; i < objects.size(); i++) {
			Animal obj = objects.get(i);
			// Records each animal's kind with true while it is alive and false once it is dead.
			status.recordEvent(obj.animal, obj.isDead() ? false : true);
		}
	}

	/**
	 * Counts animals whose collided flag is set, not those still alive.
	 */
	public final int countActive() {
		int count = 0;
		for (int i = 0; i < objects.size(); i++) {
			if (objects.get(i).collided)
				count++;
		}
		return count;
	}
}
