/*
 * Builds the flying enemies for a stage. reset sets the enemy budget and the track length from the
 * level. generate then rolls an Eagle or a Bat for each enemy, shuffles them and places roughly
 * 65% in evenly spaced runs over 5 to 7 lanes, and puts the rest at random distances. Each enemy
 * comes from the EntityPool and queues its texture with the TextureManager. reset must run before
 * each generate, because generate appends to kinds and spawned without clearing them.
 */
package com.dalrinix.rjvgsh.balance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.world.EntityPool;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.dalrinix.rjvgsh.render.TextureManager;
import com.dalrinix.rjvgsh.animal.PowerUp;
import com.dalrinix.rjvgsh.bat.Bat;
import com.dalrinix.rjvgsh.bat.EagleEnemy;

public final class StageGenerator {
	/**
	 * Passed unchanged to every obtain call.
	 */
	private int[] layout = { 314, 313, 289, 290, 265, 266, 241, 242, 217, 218,
			193, 194, 169, 170, 145, 146 };
	private ArrayList<PowerUp> spawned;
	private int spawnCount;
	private int maxDistance;
	private float[] rushEarlyWeights;
	private float[] rushLateWeights;
	private float[] defenseEarlyWeights;
	private float[] defenseLateWeights;
	private int[] types;
	private ArrayList<EntityKind> kinds;
	private EntityKind[] kindChoices;
	private float weightScale;
	private Random random;
	private EntityPool provider;
	private SparkEmitter actorFactory;
	private TextureManager builder;

	public StageGenerator(EntityPool provider,
			SparkEmitter actorFactory, TextureManager builder) {
		spawned = new ArrayList<PowerUp>();
		// Each pair holds the Eagle threshold and the roll total; that total divided by
		// weightScale also sets what share of spawnCount becomes enemies.
		rushEarlyWeights = new float[] { 189, 331 };
		rushLateWeights = new float[] { 209, 351 };
		defenseEarlyWeights = new float[] { 174, 305 };
		defenseLateWeights = new float[] { 184, 320 };
		kinds = new ArrayList<EntityKind>();
		kindChoices = new EntityKind[] { EntityKind.Eagle, EntityKind.Bat };
		weightScale = 1000.0f;
		random = new Random();
		this.provider = provider;
		this.actorFactory = actorFactory;
		this.builder = builder;
	}

	/**
	 * Bats queue 8 and eagles queue 15; any other kind returns null, and generate skips null.
	 */
	private PowerUp createEnemy(SpawnMode mode,
			EntityKind type, float range, TextureManager generator) {
		PowerUp enemy = null;
		if (type == EntityKind.Bat) {
			enemy = provider.obtain(Bat.class, mode, layout, range,
					false, false);
			generator.queueLoad(8);
		} else if (type == EntityKind.Eagle) {
			enemy = provider.obtain(EagleEnemy.class, mode, layout, range,
					false, false);
			generator.queueLoad(15);
		}
		return enemy;
	}

	private void rollTypes(float[] weights) {
		float total = weights[weights.length - 1];
		// At level 1 in rush mode, spawnCount is 31 and the total is 331, so count = (int)(31 *
		// 0.331) = 10 enemies.
		int count = (int) (spawnCount * (total / weightScale));
		types = new int[count];
		for (int i = 0; i < count; i++) {
			// nextInt(331) returns 0 to 330, so 190 of the 331 outcomes pick index 0 (Eagle) and
			// the rest pick Bat.
			if (random.nextInt((int) total) <= weights[0]) {
				types[i] = 0;
			} else {
				types[i] = 1;
			}
		}
	}

	public final ArrayList<PowerUp> generate(SpawnMode mode,
			int level) {
		// Level 9 and above use the late weights; every mode other than RushEndLess uses the
		// defense weights.
		if (mode == SpawnMode.RushEndLess) {
			if (level >= 9) {
				rollTypes(rushLateWeights);
			} else {
				rollTypes(rushEarlyWeights);
			}
		} else if (level >= 9) {
			rollTypes(defenseLateWeights);
		} else {
			rollTypes(defenseEarlyWeights);
		}
		for (int i = 0; i < types.length; i++) {
			kinds.add(kindChoices[types[i]]);
		}
		Collections.shuffle(kinds);
		int count = kinds.size();
		int lanes = level >= 29 ? 7 : level >= 19 ? 6 : 5;
		int[] positions = GameBalance.rollDistribution(random, lanes,
				maxDistance);
		int[] perLane = new int[lanes];
		// The lane share is truncated: for example, a count of 10 plans 6.
		int planned = (int) (0.65f * count);
		float[] laneWeights = GameBalance.pickWeights(random, lanes);
		float weightSum = 0;
		for (int i = 0; i < laneWeights.length; i++) {
			weightSum += laneWeights[i];
		}
		for (int i = 0; i < perLane.length; i++) {
			// Each lane is rounded on its own, so the lane total can differ slightly from planned;
			// remaining is measured against count, which absorbs the difference.
			perLane[i] = Math.round(planned * (laneWeights[i] / weightSum));
		}
		int used = 0;
		for (int i = 0; i < perLane.length; i++) {
			used += perLane[i];
		}
		int remaining = count - used;
		int index = -1;
		for (int lane = 0; lane < positions.length; lane++) {
			for (int k = 0; k < perLane[lane]; k++) {
				// A lane's first enemy sits at the lane start and each later one is placed at (250
				// to 299) times k, so the enemy at k = 2 lands 500 to 598 ahead.
				int x = positions[lane] + (250 + random.nextInt(50)) * k;
				index++;
				EntityKind type = kinds.get(index);
				PowerUp enemy = createEnemy(mode, type, x, builder);
				if (enemy != null) {
					spawned.add(enemy);
				}
			}
		}
		for (int i = 0; i < remaining; i++) {
			// Lane enemies take kinds from the front of the shuffled list and these take them from
			// the back, so the two passes meet exactly because remaining = count - used.
			EntityKind type = kinds.get(count - 1 - i);
			float x = random.nextInt(maxDistance);
			PowerUp enemy = createEnemy(mode, type, x, builder);
			if (enemy != null) {
				spawned.add(enemy);
			}
		}
		return spawned;
	}

	public final void reset(int level) {
		spawned.clear();
		kinds.clear();
		// Level 1 gives 31; at level 50, (int)175 + 28 = 203, so the cap of 200 applies.
		spawnCount = (int) (3.5f * level) + 28;
		if (spawnCount >= 200) {
			spawnCount = 200;
		}
		// The track grows by one unit per level and reaches the 70000 cap at level 20000.
		maxDistance = 50000 + level * 1;
		if (maxDistance >= 70000) {
			maxDistance = 70000;
		}
	}
}
