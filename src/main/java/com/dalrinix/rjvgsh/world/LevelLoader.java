/*
 * Builds one stage's content from a JSON asset chosen by stage number and SpawnMode. The content
 * is the tile array and grid blocking, hen houses, boxes, ground animals, flyers, weapons, traps
 * and up to three tasks. load first hands the previous stage's pooled actors back to their
 * factories, then clears every list and refills it. Callers then read the results through the
 * getters. reloadMap rebuilds only the tiles and hen houses. The parser, random source, shuffle
 * buffer and eagle key counter are shared across calls.
 */
package com.dalrinix.rjvgsh.world;

import android.content.res.AssetManager;

import com.dalrinix.rjvgsh.animal.Animal;
import com.dalrinix.rjvgsh.animal.ChickPen;
import com.dalrinix.rjvgsh.animal.PowerUp;
import com.dalrinix.rjvgsh.animal.Obstacle;
import com.dalrinix.rjvgsh.animal.Vehicle;
import com.dalrinix.rjvgsh.bat.Bat;
import com.dalrinix.rjvgsh.bat.EagleEnemy;
import com.dalrinix.rjvgsh.ui.gun.CannonWeapon;
import com.dalrinix.rjvgsh.ui.gun.HandGunWeapon;
import com.dalrinix.rjvgsh.ui.gun.MachineGunWeapon;
import com.dalrinix.rjvgsh.ui.gun.RifleActor;
import com.dalrinix.rjvgsh.traps.BombTrap;
import com.dalrinix.rjvgsh.traps.IceTrap;
import com.dalrinix.rjvgsh.traps.LandmineTrap;
import com.dalrinix.rjvgsh.traps.ShoujiaTrap;
import com.dalrinix.rjvgsh.traps.ZhayaotongTrap;
import com.dalrinix.rjvgsh.wolf.BearSprite;
import com.dalrinix.rjvgsh.wolf.FoxEnemy;
import com.dalrinix.rjvgsh.wolf.GorillaSprite;
import com.dalrinix.rjvgsh.wolf.Hedgepig;
import com.dalrinix.rjvgsh.wolf.Mouse;
import com.dalrinix.rjvgsh.wolf.PigBoss;
import com.dalrinix.rjvgsh.wolf.ShrewMouseBoss;
import com.dalrinix.rjvgsh.wolf.Wolf;
import com.dalrinix.rjvgsh.balance.CellGrid;
import com.dalrinix.rjvgsh.game.CellKind;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.scene.StageScreen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LevelLoader {

	/**
	 * Ground animals obtained from actorFactory; load hands them back to the factory with
	 * recycleAll before clearing, so a list entry is pooled until the next load.
	 */
	private ArrayList   animals       = new ArrayList();
	private ArrayList   boxes         = new ArrayList();
	private ArrayList   henHouses     = new ArrayList();
	/**
	 * Bat and Eagle actors obtained from objectFactory, recycled the same way at the start of each
	 * load.
	 */
	private ArrayList   flyingAnimals = new ArrayList();

	private SpawnManager       parser;
	/**
	 * One entry per map cell, 10 * 12 * 4 = 480; after buildMap every slot is non-null.
	 */
	private FenceData[]        tiles;
	private ArrayList          tools   = new ArrayList();
	private ArrayList          weapons = new ArrayList();
	/**
	 * Groups exactly as parsed, kept so callers can read spawn data after load.
	 */
	private ArrayList          animalGroups;
	/**
	 * Three slots filled from the "task_i" entries; slots without a matching entry stay null.
	 */
	private GameObject[]       tasks;
	private Random             random        = new Random();
	/**
	 * Counts eagles created during one load across all groups, 1-based; carrykey values are
	 * compared against it and it is reset to 0 when load ends.
	 */
	private int                keyCounter;
	/**
	 * Reused for every wave's goal shuffle so no new list is built per wave.
	 */
	private ArrayList          shuffleBuffer = new ArrayList();

	private StageScreen        stage;
	private SceneRenderer      renderer;
	private CellGrid           grid;
	private AssetLoader        assetLoader;
	private AssetManager       assets;
	private ObjectPool         actorFactory;
	private EntityPool         objectFactory;

	public LevelLoader(StageScreen screen, SceneRenderer renderer, CellGrid grid,
			AssetLoader assetLoader, AssetManager assets, ObjectPool af,
			EntityPool of) {
		this.stage = screen;
		this.renderer = renderer;
		this.grid = grid;
		this.assetLoader = assetLoader;
		this.assets = assets;
		this.actorFactory = af;
		this.objectFactory = of;

		// The parser shares the screen, renderer and grid given here, so the parsed boxes and
		// fences refer to the same scene.
		this.parser = new SpawnManager(screen, renderer, grid);
	}

	/**
	 * Maps a ground EntityKind to its pooled class, passing the full goal array as index and the
	 * chosen goal as tile.
	 */
	private Animal createAnimal(
			SpawnMode type, int[] roadNode, EntityKind kind, int wave, int[] index, int tile, int[] time, int delayOffset, boolean isKing) {
		Animal animal = null;
		switch (kind) {
			case Hedgepig:
				// Delay is time[wave] seconds in milliseconds plus the offset from the caller, e.g.
				// time 3 and offset 1000 gives 4000. Kinds not listed, including Bat and Eagle,
				// return null and are skipped by the caller.
				animal = actorFactory.obtain(Hedgepig.class, type, roadNode, index, tile, (time[wave] * 1000) + delayOffset, isKing);
				break;
			case Bear:
				animal = actorFactory.obtain(BearSprite.class, type, roadNode, index, tile, (time[wave] * 1000) + delayOffset, isKing);
				break;
			case Pig:
				animal = actorFactory.obtain(PigBoss.class, type, roadNode, index, tile, (time[wave] * 1000) + delayOffset, isKing);
				break;
			case Wolf:
				animal = actorFactory.obtain(Wolf.class, type, roadNode, index, tile, (time[wave] * 1000) + delayOffset, isKing);
				break;
			case Fox:
				animal = actorFactory.obtain(FoxEnemy.class, type, roadNode, index, tile, (time[wave] * 1000) + delayOffset, isKing);
				break;
			case ShrewMouse:
				animal = actorFactory.obtain(ShrewMouseBoss.class, type, roadNode, index, tile, (time[wave] * 1000) + delayOffset, isKing);
				break;
			case Mouse:
				animal = actorFactory.obtain(Mouse.class, type, roadNode, index, tile, (time[wave] * 1000) + delayOffset, isKing);
				break;
			case Gorilla:
				animal = actorFactory.obtain(GorillaSprite.class, type, roadNode, index, tile, (time[wave] * 1000) + delayOffset, isKing);
				break;
		}
		return animal;
	}

	/**
	 * Case-sensitive exact match on the task target string; any id not listed yields null.
	 */
	private static EntityKind parseItemType(String id) {
		EntityKind r = null;
		if (id.equals("chicken")) {
			r = EntityKind.Chicken;
		}
		else if (id.equals("bigtree")) {
			r = EntityKind.BigTree;
		}
		else if (id.equals("hedgepig")) {
			r = EntityKind.Hedgepig;
		}
		else if (id.equals("bear")) {
			r = EntityKind.Bear;
		}
		else if (id.equals("fox")) {
			r = EntityKind.Fox;
		}
		else if (id.equals("gorilla")) {
			r = EntityKind.Gorilla;
		}
		else if (id.equals("mouse")) {
			r = EntityKind.Mouse;
		}
		else if (id.equals("pig")) {
			r = EntityKind.Pig;
		}
		else if (id.equals("wolf")) {
			r = EntityKind.Wolf;
		}
		else if (id.equals("bat")) {
			r = EntityKind.Bat;
		}
		else if (id.equals("eagle")) {
			r = EntityKind.Eagle;
		}
		else if (id.equals("shrewmouse")) {
			r = EntityKind.ShrewMouse;
		}
		else if (id.equals("crystal")) {
			r = EntityKind.Crystal;
		}
		else if (id.equals("muxiang")) {
			r = EntityKind.WoodenBox;
		}
		else if (id.equals("gancaoduo")) {
			r = EntityKind.Haystack;
		}
		else if (id.equals("baoxiang")) {
			r = EntityKind.TreasureChest;
		}
		else if (id.equals("bomb")) {
			r = EntityKind.Bomb;
		}
		else if (id.equals("landmine")) {
			r = EntityKind.Landmine;
		}
		else if (id.equals("shoujia")) {
			r = EntityKind.Shoujia;
		}
		else if (id.equals("zhayaotong")) {
			r = EntityKind.Zhayaotong;
		}
		else if (id.equals("ice")) {
			r = EntityKind.Ice;
		}
		else if (id.equals("cannon")) {
			r = EntityKind.Cannon;
		}
		else if (id.equals("handgun")) {
			r = EntityKind.Handgun;
		}
		else if (id.equals("machinegun")) {
			r = EntityKind.Machinegun;
		}
		else if (id.equals("rifle")) {
			r = EntityKind.Rifle;
		}
		return r;
	}

	/**
	 * Files are named with the 1-based stage number, e.g. stage 0 in Level mode reads "tl_1.data".
	 * The two endless modes ignore stage and always read one fixed file.
	 */
	private static JSONObject loadStageJson(
			int stage, SpawnMode type, AssetManager am) {
		String    path = null;
		final int id   = stage + 1;
		switch (type) {
			case Level:
                path = "tl_" + (id) + ".data";
                break;
			case SpecialDefense:
                path = "ehsta/ehsta_" + (id) + ".data";
                break;
			case SpecialDefenseMap:
                path = "ehsta/ehstap_" + (id) + ".data";
                break;
			case SpecialHard:
                path = "ehsta/d_" + (id) + ".data";
                break;
			case RushEndLess:
                path = "beess.data";
                break;
			case OpenBox:
                path = "be_" + (id) + ".data";
                break;
			case DefenseEndLess:
                path = "bess.data";
                break;
		}
		return AssetLoader.load(am, path);
	}

	/**
	 * Appends one ChickPen per parsed HenHouse, built with that entry's cell index and chicken
	 * count; if "henhouse" is missing the exception is printed and null is passed on to the
	 * parser.
	 */
	private void addHenHouses(SpawnMode mode, StageScreen screen, CellGrid grid,
	                          SceneRenderer sceneRenderer, JSONObject root,
	                          SpawnManager parser) {
		JSONObject henhouse = null;
		try {
			henhouse = root.getJSONObject("henhouse");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final ArrayList hhs = parser.loadHenHouses(henhouse);
		for (int i = 0; i < hhs.size(); i++) {
			ChickPen k = new ChickPen(mode, screen, grid,
					sceneRenderer,
					((HenHouse) hhs.get(i)).index,
					((HenHouse) hhs.get(i)).chickenCount);
			henHouses.add(k);
		}
	}

	/**
	 * Fills tiles from "mapobj" and sets grid cell modes. In SpecialDefenseMap mode it also
	 * overlays "road" and "road_map", two parallel arrays where road[i] is a cell index and
	 * road_map[i] its value.
	 */
	private void buildMap(SpawnMode type, JSONObject root, SpawnManager parser) {
		final boolean isSpecial = (type == SpawnMode.SpecialDefenseMap);
		JSONObject  mapData = null;
		int[]       road = null;
		int[]       road_map = null;
		try {
			mapData = root.getJSONObject("mapobj");
			if (isSpecial) {
				road = toIntArray(root.getJSONArray("road"));
				road_map = toIntArray(root.getJSONArray("road_map"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if ((mapData != null) || (road != null)) {
			ArrayList tileData = parser.loadFences(mapData);
			for (int i = 0; i < tileData.size(); i++) {
				FenceData fence = (FenceData) tileData.get(i);
				// A parsed fence without a type still claims its slot, as plain Land.
				if (fence.type == null) {
					tiles[fence.index] = new FenceData(TileType.Land, false, 0,
							fence.index);
				}
				else {
					tiles[fence.index] = fence;
				}
			}
			for (int i = 0; i < tiles.length; i++) {
				if (tiles[i] == null) {
					tiles[i] = new FenceData(TileType.Land, false, 0, i);
				}
			}
			// Reset comes before marking so cells blocked by the previous map do not stay NO_WAY.
			grid.resetAllStates();
			for (int i = 0; i < tiles.length; i++) {
				if (tiles[i].type == TileType.Shadow) {
					grid.getCells()[i].mode = CellKind.NO_WAY;
				}
			}
			if (isSpecial) {
				// Roads are written before the Land sweep below; reversing the two would turn road
				// cells into blocked Occupy cells.
				for (int i = 0; i < road.length; i++) {
					tiles[road[i]] = new FenceData(TileType.Road, false, road_map[i], road[i]);
				}
				for (int i = 0; i < tiles.length; i++) {
					if (tiles[i].type == TileType.Land) {
						tiles[i] = new FenceData(TileType.Occupy, false, 0, i);
						grid.getCells()[i].mode = CellKind.NO_WAY;
					}
				}
			}
		}
	}

	/**
	 * An element that fails to read is printed and left as 0.
	 */
	private static int[] toIntArray(JSONArray arr) {
		final int[] r = new int[arr.length()];
		for (int i = 0; i < arr.length(); i++) {
			try {
				r[i] = arr.getInt(i);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return r;
	}

	/**
	 * Rebuilds everything for the given stage. Recycling must run before the lists are cleared,
	 * since the factories take the old contents. Each JSON section is read in its own try, so a
	 * missing section is printed and skipped while the rest still loads.
	 */
	public final void load(int stage, SpawnMode type) {
		actorFactory.recycleAll(animals);
		objectFactory.recycle(flyingAnimals);
		parser.clear();
		tiles = new FenceData[((10 * 12) * 4)];
		tasks = new GameObject[3];
		boxes.clear();
		animals.clear();
		flyingAnimals.clear();
		tools.clear();
		weapons.clear();
		henHouses.clear();
		// Uses the renderer, parser, screen and grid fields through locals; the local boxes below
		// shadows the field, hence this.boxes.
		final JSONObject stageJson = loadStageJson(stage, type, assets);
		final SceneRenderer  renderer     = this.renderer;
		final SpawnManager parser = this.parser;
		final StageScreen screen = this.stage;
		final CellGrid grid = this.grid;
		buildMap(type, stageJson, parser);
		JSONObject boxes = null;
		try {
			boxes = stageJson.getJSONObject("box");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (boxes != null) {
			// The parser's list replaces the cleared one; without a "box" section the empty list
			// stays.
			this.boxes = parser.loadBoxes(type, boxes);
		}
		addHenHouses(type, screen, grid, renderer, stageJson, parser);
		JSONObject carryAnimal = null;
		int[]      carryKeys   = null;
		try {
			carryAnimal = stageJson.getJSONObject("animal");
			// "animal" and "carrykey" share one try, so a missing animal section also leaves
			// carryKeys unset.
			JSONArray a = stageJson.getJSONArray("carrykey");
			carryKeys = new int[a.length()];
			for (int i = 0; i < a.length(); i++) {
				carryKeys[i] = a.getInt(i);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (carryAnimal != null) {
			final ArrayList groups = parser.loadAnimals(type, carryAnimal);
			this.animalGroups = groups;
			int count = 0;
			for (int j = 0; j < groups.size(); j++) {
				final AnimalSpawn group = (AnimalSpawn) groups.get(j);
				final int[] goal = group.index;
				final int[] time = group.time;
				final int[] num = group.num;
				final int[] king = group.king;
				final int spacetime = group.spacetime;
				final EntityKind actorType = group.kind;
				final int[] road = group.roadPoints;
				// Flyers come from objectFactory and never pass through goal picking; each gets
				// the whole goal array.
				if (actorType == EntityKind.Bat || actorType == EntityKind.Eagle) {
					// count numbers spawns within one group across all its waves, 1-based, and
					// king lists those numbers. E.g. num {2,3} and king {4} marks the second spawn
					// of wave 1 as king.
					count = 0;
					for (int i = 0; i < num.length; i++) {
						for (int j1 = 0; j1 < num[i]; j1++) {
							boolean isKing = false;
							count++;
							for (int k = 0; k < king.length; k++) {
								if (king[k] == count) {
									isKing = true;
								}
							}
							PowerUp obj = null;
							switch (actorType) {
								case Bat:
									// Delay is time[i] seconds plus j1 * spacetime ms, e.g. time
									// 5, spacetime 800, j1 2 gives 6600.
									obj = objectFactory.obtain(Bat.class, type, goal, ((time[i] * 1000) + (j1 * spacetime)), false, isKing);
									break;
								case Eagle:
									// Every eagle advances the shared counter, so carrykey value 3
									// means the third eagle created in this load carries the key,
									// whichever group it is in.
									keyCounter++;
									boolean carriesKey = false;
									for (int k1 = 0; k1 < carryKeys.length; k1++) {
										if (keyCounter == carryKeys[k1]) {
											carriesKey = true;
										}
									}
									obj = objectFactory.obtain(EagleEnemy.class, type, goal, ((time[i] * 1000) + (j1 * spacetime)), carriesKey, isKing);
									break;
							}if (obj != null) {
								flyingAnimals.add(obj);
							}
						}
					}
				}
				else {
					count = 0;
					for (int i = 0; i < num.length; i++) {
						int    amount     = num[i];
						int[]  pickedGoals = null;
						ArrayList buffer = shuffleBuffer;
						buffer.clear();
						pickedGoals = new int[amount];
						// Ordinary ground groups get a random goal per spawn. ShrewMouse groups
						// and the SpecialDefenseMap mode send every spawn to goal[0].
						if ((actorType != EntityKind.ShrewMouse) && (type != SpawnMode.SpecialDefenseMap)) {
							for (int g = 0; g < goal.length; g++) {
								buffer.add(Integer.valueOf(goal[g]));
							}
							Collections.shuffle(buffer);
							// picks within each run of three are moved to the tail so they do not repeat
							int g = -1;
							// g cycles 0,1,2,0,… and each pick comes from the first size - g
							// entries before moving to slot size - (g + 1). With goals
							// {10,20,30,40}: pick among 4 into slot 3, then among 3 into slot 2,
							// then among 2 into slot 1, then among all 4 again. nextInt needs size
							// - g > 0, so three or more spawns need at least three goals.
							for (int gt = 0; gt < amount; gt++) {
								g++;
								if (g > 2) {
									g = 0;
								}
								// The value is read before the swap, so pickedGoals gets the picked goal
								// index, not whatever lands at pick after swapping.
								int    pick = random.nextInt(buffer.size() - (g));
								int    pickedGoal = ((Integer) buffer.get(pick)).intValue();
								int    tail = buffer.size() - (g + 1);
								Collections.swap(buffer, pick, tail);
								pickedGoals[gt] = pickedGoal;
							}
						}
						else {
							pickedGoals = goal;
						}
						// Wave i uses time[i]; spawns inside the wave are spaced by k * spacetime,
						// added as the delay offset.
						for (int k = 0; k < num[i]; k++) {
							boolean isKing = false;
							count++;
							for (int l = 0; l < king.length; l++) {
								if (king[l] == count) {
									isKing = true;
								}
							}
							Animal animal = null;
							if ((actorType != EntityKind.ShrewMouse) && (type != SpawnMode.SpecialDefenseMap)) {
								animal = this.createAnimal(type, road, actorType, i, goal, pickedGoals[k], time, k * spacetime, isKing);
							}
							else {
								animal = this.createAnimal(type, road, actorType, i, goal, goal[0], time, k * spacetime, isKing);
							}
							// createAnimal returns null for kinds without a pooled class, and
							// those are dropped here.
							if (animal != null) {
								this.animals.add(animal);
							}
						}
					}
				}
			}
		}
		JSONObject weaponData = null;
		try {
			weaponData = stageJson.getJSONObject("weapon");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (weaponData != null) {
			ArrayList weaponSpawns = parser.loadWeapons(weaponData);
			for (int i = 0; i < weaponSpawns.size(); i++) {
				// indices and counts are parallel arrays: each index becomes one weapon with
				// counts[j] as its amount, so counts must be at least as long as indices.
				final int[] goal   = ((WeaponData) weaponSpawns.get(i)).indices;
				final int[] amount = ((WeaponData) weaponSpawns.get(i)).counts;
				for (int j = 0; j < goal.length; j++) {
					final ToolKind actorType = ((WeaponData) weaponSpawns.get(i)).kind;
					Vehicle  a         = null;
					final int   goalIndex  = goal[j];
					final int   amountIndex   = amount[j];
					switch(actorType) {
                        case HandGun:
                            a = new HandGunWeapon(renderer, screen, goalIndex, amountIndex, true, -10, false);
                            break;
                        case MachineGun:
                            a = new MachineGunWeapon(renderer, screen, goalIndex, amountIndex, true, -10, false);
                            break;
                        case Cannon:
                            a = new CannonWeapon(renderer, screen, goalIndex, amountIndex, true, -10, false);
                            break;
                        case Rifle:
                            a = new RifleActor(renderer, screen, goalIndex, amountIndex, true, -10, false);
                            break;
                        default:
                            break;
					}
					if (a != null) {
					    weapons.add(a);
                    }
				}
			}
		}
		JSONObject toolData = null;
		try {
			toolData = stageJson.getJSONObject("tools");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (toolData != null) {
			ArrayList toolSpawns = parser.loadTools(toolData);
			for (int i = 0; i < toolSpawns.size(); i++) {
				int[]    goal    = ((ToolEntry) toolSpawns.get(i)).indices;
				for (int j = 0; j < goal.length; j++) {
					ToolKind actorType = ((ToolEntry) toolSpawns.get(i)).type;
					Obstacle a         = null;
					// Trap cell is the stored index plus 50, e.g. 3 becomes 53.
					int goalIndex = goal[j] + 50;
					switch(actorType) {
                        case LandMine:
                            a = new LandmineTrap(renderer, grid, screen, goalIndex);
                            break;
                        case Bomb:
                            a = new BombTrap(renderer, grid, screen, goalIndex);
                            break;
                        case ZhaYaoTong:
                            a = new ZhayaotongTrap(renderer, grid, screen, goalIndex);
                            break;
                        case ShouJia:
                            a = new ShoujiaTrap(renderer, grid, screen, goalIndex);
                            break;
                        case ICE:
                            a = new IceTrap(renderer, grid, screen, goalIndex);
                            break;
                        default:
                            break;
					}
					if(a != null) {
					    tools.add(a);
                    }
				}
			}
		}
		// Box contents are appended after the placed items, so both lists hold placed and boxed
		// items together.
		for (int i = 0; i < this.boxes.size(); i++) {
			final TreasureBox e = (TreasureBox) this.boxes.get(i);
			tools.addAll(e.tools);
			weapons.addAll(e.weapons);
		}
		JSONObject taskData = null;
		try {
			taskData = stageJson.getJSONObject("task");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Entries are read as "task_0" up to "task_(length-1)", one per key in the task object,
		// into the three task slots.
		for (int i = 0; i < taskData.length(); i++) {
			try {
				JSONObject task = taskData.getJSONObject("task_" + i);
				EntityKind target = parseItemType(task.getString("target"));
				int        amount = task.getInt("num");
				boolean    remain = task.getBoolean("leftoruse");
				int        reward = 0;
				switch (type) {
					case Level:
					    // Integer division steps the Level reward every four stages, e.g. stage 9
					    // gives 100 + 2 * 5 = 110; SpecialDefense stage 2 gives 155. Other modes
					    // keep reward 0.
					    reward = (100 + ((stage / 4) * 5));
					    break;
					case SpecialDefense:
					    reward = (125 + (stage * 15));
					    break;
					case SpecialDefenseMap:
					    reward = (130 + (stage * 15));
					    break;
					case SpecialHard:
					    reward = (135 + (stage * 15));
					    break;
				}
				tasks[i] = new GameObject(target, amount, remain, reward);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		this.keyCounter = 0;
	}

	/**
	 * On a loss, rebuilds only the tiles, grid blocking and hen houses from the stage-0 file of
	 * the mode. Animals, tools, weapons, boxes and tasks are left as they are. On victory nothing
	 * changes.
	 */
	public final void reloadMap(SpawnMode type, boolean isVictory) {
		if (!isVictory) {
			parser.clear();
			final JSONObject stageJson = loadStageJson(0, type, assets);
			henHouses.clear();
			// A fresh array is needed because buildMap writes only the slots it parses and then
			// fills the null ones.
			tiles = new FenceData[((10 * 12) * 4)];
			this.buildMap(type, stageJson, parser);
			this.addHenHouses(type, stage, grid, renderer, stageJson, parser);
		}
	}

	public final FenceData[] getTiles() {
		return this.tiles;
	}

	public final ArrayList getAnimals() {
		return this.animals;
	}

	public final ArrayList getFlyingAnimals() {
		return this.flyingAnimals;
	}

	public final ArrayList getTools() {
		return this.tools;
	}

	public final ArrayList getWeapons() {
		return this.weapons;
	}

	public final ArrayList getHenHouses() {
		return this.henHouses;
	}

	public final ArrayList getBoxes() {
		return this.boxes;
	}

	public final ArrayList getAnimalGroups() {
		return animalGroups;
	}

	public final GameObject[] getTasks() {
		return this.tasks;
	}
}
