/*
 * Builds the animals for one stage. reset sets the spawn budget and time limit and empties the
 * working lists, then generateLevel turns the budget into weighted animal kinds, shuffles them and
 * creates pooled Animal objects at x positions. About 65% are split across 5 to 7 rolled spawn
 * points and the rest get random x values below the time limit. Mode and stage choose which
 * threshold and type tables, paired by index, and which layout are used. reset must run before
 * each generateLevel, since only reset clears the lists and sets timeLimit.
 */
package com.dalrinix.rjvgsh.balance;

import com.dalrinix.rjvgsh.animal.Animal;
import com.dalrinix.rjvgsh.wolf.BearSprite;
import com.dalrinix.rjvgsh.wolf.FoxEnemy;
import com.dalrinix.rjvgsh.wolf.GorillaSprite;
import com.dalrinix.rjvgsh.wolf.Hedgepig;
import com.dalrinix.rjvgsh.wolf.Mouse;
import com.dalrinix.rjvgsh.wolf.PigBoss;
import com.dalrinix.rjvgsh.wolf.ShrewMouseBoss;
import com.dalrinix.rjvgsh.wolf.Wolf;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.render.TextureManager;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.SaveData;
import com.dalrinix.rjvgsh.world.GameWorld;
import com.dalrinix.rjvgsh.world.ObjectPool;
import com.dalrinix.rjvgsh.world.SpawnMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * 负责创建每个关卡的动物投放
 */
public final class LevelGenerator {
	
	/**
	 * 28 + stage*3.5 truncated, capped at 200: stage 10 gives 63, stage 50 gives 203 and is capped
	 * to 200.
	 */
	private int spawnBudget;
	/**
	 * Set only by reset: 50000 + stage*1000, capped at 70000, so stage 10 gives 60000 and stage 20
	 * or later 70000.
	 */
	private int timeLimit;
	
	
	/**
	 * Each entry is a position in spawnTypes chosen by assignSpawnIndices.
	 */
	private int[] spawnIndices;
	private EntityKind[] spawnTypes;
	
	
	/**
	 * Passed to every obtain call: rushLayout in RushEndLess mode, normalLayout otherwise.
	 */
	private int[] spawnOrder;
	
	//Rush 终局模式的投放位置
	private int[] rushLayout = {314, 313, 289, 290, 265, 266, 241, 242, 217, 218,
			193, 194, 169, 170, 145, 146};
	
	//其他模式的投放位置
	private int[] normalLayout = {25, 26, 27, 28, 29, 30, 31, 
			32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46,  
			49, 73, 97, 121, 145, 169, 193, 217, 241, 265, 289, 313, 337, 361, 385, 409,  
			410, 411, 412, 413, 414, 415, 416, 417, 418, 419, 420, 421, 
			422, 423, 424, 425, 426, 427, 428, 429, 430, 406,  382, 358, 334, 310, 286, 262, 238,
			214, 190, 166, 142, 118, 94, 70};
	
	private Random random;
	
	/**
	 * The list generateLevel returns; it is the same object each time and only reset empties it.
	 */
	private ArrayList spawned;
	
	//随机投放，每种动物的阈值，满足多种投放类型的需求
	
	private float[] rushThresholds = {290F, 400F, 542F, 597F, 652F, 668f};
	
	/**
	 * Cumulative bounds: a roll r maps to the first entry with r <= bound, so here Hedgepig takes
	 * 0..269 and Pig 270..371; each table matches its type table in length.
	 */
	private float[] normalThresholds = {269F, 371F, 502F, 553F, 604F, 619F, 697F};
	
	private float[] rushEarlyThresholds = {300F, 410F, 552F, 607F,};
	
	private float[] normalEarlyThresholds = {279F, 381F, 512F, 563F, 641F};
	
	
	private EntityKind[] rushTypes = {EntityKind.Hedgepig, EntityKind.Pig, EntityKind.Fox, EntityKind.Wolf, EntityKind.Bear, EntityKind.Gorilla};
	private EntityKind[] normalTypes = {EntityKind.Hedgepig, EntityKind.Pig, EntityKind.Fox, EntityKind.Wolf, EntityKind.Bear, EntityKind.Gorilla, EntityKind.ShrewMouse};
	private EntityKind[] rushEarlyTypes = {EntityKind.Hedgepig, EntityKind.Pig, EntityKind.Fox, EntityKind.Wolf};
	private EntityKind[] normalEarlyTypes = {EntityKind.Hedgepig, EntityKind.Pig, EntityKind.Fox, EntityKind.Wolf, EntityKind.ShrewMouse};
	
	//动物数量换算基数
	private float totalWeight = 1000f;
	/**
	 * Kinds for the stage, filled and shuffled by generateLevel and emptied only by reset.
	 */
	private ArrayList spawnTypeList;
	private ObjectPool objectFactory;
	private GameWorld world;
	private TextureManager textures;
	private SceneRenderer config;
	
	public LevelGenerator(ObjectPool objectFactory, GameWorld world, 
			TextureManager textures, SceneRenderer config){
		
		this.random = new Random();
		this.spawned = new ArrayList();
		
		this.spawnTypeList = new ArrayList();
		this.objectFactory = objectFactory;
		this.world = world;
		this.textures = textures;
		this.config = config;
		
		
	}
	
	/**
	 * 创建对应动物对象
	 */
	private Animal createObject(SpawnMode type, EntityKind kind, float x, boolean isSpecial, TextureManager textures){
		
		// Kinds with no case leave object null, and callers skip a null result.
		Animal object = null;
		switch (kind) {
		
			case Hedgepig:
				object = objectFactory.obtain(Hedgepig.class, type, null, spawnOrder, 0, x, isSpecial);
				// Each created animal also makes one queueLoad call with a fixed id for its kind.
				textures.queueLoad(21);
				break;
				
			case Bear:
				object = objectFactory.obtain(BearSprite.class, type, null, spawnOrder, 0, x, isSpecial);
				textures.queueLoad(4);
				break;
				
			case Pig:
				object = objectFactory.obtain(PigBoss.class, type, null, spawnOrder, 0, x, isSpecial);
				textures.queueLoad(30);
				break;
				
			case Wolf:
				object = objectFactory.obtain(Wolf.class, type, null, spawnOrder, 0, x, isSpecial);
				textures.queueLoad(51);
				break;
				
			case Fox:
				object = objectFactory.obtain(FoxEnemy.class, type, null, spawnOrder, 0, x, isSpecial);
				textures.queueLoad(17);
				break;
				
			case ShrewMouse:
				object = objectFactory.obtain(ShrewMouseBoss.class, type, null, spawnOrder, 0, x, isSpecial);
				textures.queueLoad(24);
				break;
			
			case Mouse:
				object = objectFactory.obtain(Mouse.class, type, null, spawnOrder, 0, x, isSpecial);
				textures.queueLoad(26);
				break;
				
			case Gorilla:
				object = objectFactory.obtain(GorillaSprite.class, type, null, spawnOrder, 0, x, isSpecial);
				textures.queueLoad(52);
				break;
				
			default:
				break;
				
		}
		
		return object;
		
	}
	
	
	/**
	 * 分配 动物类别  
	 */
	private void assignSpawnIndices(float[] thresholds) {
		
		// The budget is scaled by the table's full range over totalWeight: budget 63 with range
		// 697 gives 63*0.697 = 43.9, truncated to 43 entries.
		float rangeMax = thresholds[thresholds.length - 1];
		float indiceAmount = spawnBudget * (rangeMax / totalWeight);  
		
		spawnIndices = new int[(int) indiceAmount];
		
		for (int i = 0; i < spawnIndices.length; i++) {
			
			// nextInt gives 0..rangeMax-1, never above the last threshold, so every roll finds a
			// kind.
			float indice = random.nextInt((int) rangeMax);
			for (int k = 0; k < thresholds.length; k++) {
				if(indice <= thresholds[k]) {
					spawnIndices[i] = k;
					break;
				}
			}
			
		}
		
	}
	
	
	private boolean rollSpecial(EntityKind kind, int stage){
		
		boolean isSpecial = false;
		// Before stage 25 nothing is special; later each kind has its own chance per 1000, e.g.
		// Bear 113 (11.3%), and kinds with no case stay ordinary.
		if(stage < 25) 
			return isSpecial;
		
		int probability = random.nextInt(1000);
		switch (kind) {
		case Bear:
			if(probability < 113) 
				isSpecial = true;
			break;
		case Hedgepig:
			if(probability < 27) 
				isSpecial = true;
			break;
		case Gorilla:
			if(probability < 100) 
				isSpecial = true;
			break;
		case ShrewMouse:
			if(probability < 80) 
				isSpecial = true;
			break;
		default:
			break;
		}
		
		return isSpecial;
		
	}
	
	
	public final long getTimeLimit(){
		return timeLimit;
	}
	
	/**
	 * 
	 * 投放动物，创建动物对象
	 */
	public final ArrayList generateLevel(SpawnMode type, int stage) {
		
		spawnBudget = 28 + (int) (stage * 3.5f);
		if(spawnBudget >= 200)
			spawnBudget = 200;
	
		if(type == SpawnMode.RushEndLess) {
			
			// Stages below 9 use the early tables, which leave out Bear and Gorilla.
			if(stage < 9) {
				assignSpawnIndices(rushEarlyThresholds);
				spawnTypes = rushEarlyTypes;
			} 
			else {
				assignSpawnIndices(rushThresholds);
				spawnTypes = rushTypes;
			}
			spawnOrder = rushLayout;
			
		} else {
			
			if(stage < 9) {
				assignSpawnIndices(normalEarlyThresholds);
				spawnTypes = normalEarlyTypes;
			} 
			else {
				assignSpawnIndices(normalThresholds);
				spawnTypes = normalTypes;
			}
			spawnOrder = normalLayout;
			
		}
		
		
		// 投放动物，添加动物进集合中
		for (int i = 0; i < spawnIndices.length; i++) {
			// Appends rather than replaces, which is why reset must clear the list first.
			spawnTypeList.add(spawnTypes[spawnIndices[i]]);
		}
		
		//每十关追加老鼠
		int additional = 1 - SaveData.getModeSlotInt(config, type, stage);
		if(stage % 10 == 0) 
			for (int k = 0; k < additional; k++) {
				spawnTypeList.add(EntityKind.Mouse);
			}
		
		// Rolls 95..99 pass: a 5% chance of one extra Mouse on any stage.
		if(random.nextInt(100) > 94) {
			spawnTypeList.add(EntityKind.Mouse);
		}
		
		//打乱动物顺序，设置随机游戏体验
		Collections.shuffle(spawnTypeList);
		
		//每关动物数量
		int spawnAmount = spawnTypeList.size();
	
		//动物投放点数量
		int numSpawnPoints;
		// Stage 29 and up gets 7 points, 19..28 gets 6, lower stages 5.
		if(stage >= 29)
			numSpawnPoints = 7;
		else if(stage >= 19 && stage < 29)
			numSpawnPoints = 6;
		else
			numSpawnPoints = 5;
		
		//获取投放点
		int[] spawnDistribution = GameBalance.rollDistribution(random, numSpawnPoints, timeLimit);
		int[] distribution = new int[numSpawnPoints];
		
		
		//65% 的动物分配到各投放点，其余在随机时间投放
		int spawnAreaAmount = (int) (spawnAmount * 0.65f);
		
		// The weights are divided by their sum below, so they need not add up to 1.
		float[] spawnProbs = GameBalance.pickWeights(random, numSpawnPoints);
		
		float sum = 0;
		for (int k = 0; k < spawnProbs.length; k++) {
			sum += spawnProbs[k];
		}
		
		// With 44 animals, 28 go to points, and a point weighing 0.3 of the sum gets round(8.4) =
		// 8.
		for (int k = 0; k < distribution.length; k++) {
			
			//投放区向各投放点分配动物 
			distribution[k] = Math.round(spawnAreaAmount * (spawnProbs[k] / sum));
			
		}
		
		//计算还有多少动物未分配到投放点
		int remaining = 0;
		for (int k = 0; k < distribution.length; k++) {
			remaining += distribution[k];
		}
		// Everything not given to a point, the 35% share plus rounding leftovers, is placed at
		// random x below.
		remaining = spawnAmount - remaining;
		
		//按投放点依次投放动物
		int index = -1;
		for (int i = 0; i < spawnDistribution.length; i++) {
			
			for (int k = 0; k < distribution[i]; k++) {
				
				index++;
				// This loop reads the shuffled list from the front; the loop below reads it from
				// the back.
				EntityKind kind = (EntityKind) spawnTypeList.get(index);
				boolean isSpecial = rollSpecial(kind, stage);
				// Point position plus k times a fresh 100..149, e.g. k=2 with a roll of 20 adds
				// 240.
				float x = spawnDistribution[i] + (100 + random.nextInt(50)) * k;
				Animal object = createObject(type, kind, x, isSpecial, textures);
				if(object != null){
					spawned.add(object);
				}
				
			}
			
		}
		
		//剩余动物在随机时间投放
		for (int i = 0; i < remaining; i++) {
			
			EntityKind kind = (EntityKind) spawnTypeList.get(spawnAmount  - 1 - i);
			boolean isSpecial = rollSpecial(kind, stage);
			// Needs reset to have set timeLimit, since nextInt requires a positive bound.
			float x = random.nextInt(timeLimit);
			Animal object = createObject(type, kind, x, isSpecial, textures);
			if(object != null){
				spawned.add(object);
			}
			
		}
		
		return spawned;
		
	}
	
	
	/**
	 * 重置关卡数据
	 */
	public final void reset(int stage){
		
		spawned.clear();
		spawnTypeList.clear();
		
		spawnBudget = 28 + (int) (stage * 3.5f);
		if(spawnBudget >= 200) spawnBudget = 200;
		
		timeLimit = 50000 + stage * 1000;
		if(timeLimit >= 70000) timeLimit = 70000;
		
	}

}
