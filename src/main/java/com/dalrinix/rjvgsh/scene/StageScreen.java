/*
 * Runs one stage of play: it owns the board grid, spawning and combat controller, traps, weapons,
 * player and HUD, advances them every frame, draws them in layers and routes touches to them. A
 * stage is chosen with setStage and built by loadLevel, either from the level map or, for endless
 * modes past their first stage, by carrying on with the traps and weapons stored in SaveData.
 * setState is the state machine: it moves gameState between play, pause, retry, finish and next,
 * banks coins and switches the renderer to other scenes. Rebuilds asked for by setState or
 * onRetryChoice are deferred through needsReset to the next update call, and onStart skips its own
 * load while one is pending. Shake offsets, combo count, coins and bonus charges are shared
 * between touch handling, the combat callbacks and the per-frame checks.
 */
package com.dalrinix.rjvgsh.scene;

import android.view.MotionEvent;

import com.ycyvah.hgsbrr.R;
import com.game.sprites.Assets;
import com.game.sprites.TozFamilyFarm;
import com.dalrinix.rjvgsh.animal.Backdrop;
import com.dalrinix.rjvgsh.animal.Obstacle;
import com.dalrinix.rjvgsh.animal.Vehicle;
import com.dalrinix.rjvgsh.ui.gun.CannonWeapon;
import com.dalrinix.rjvgsh.ui.gun.HandGunWeapon;
import com.dalrinix.rjvgsh.ui.gun.MachineGunWeapon;
import com.dalrinix.rjvgsh.ui.gun.RifleActor;
import com.dalrinix.rjvgsh.hud.weapon.StageScene;
import com.dalrinix.rjvgsh.wolf.PigEffect;
import com.dalrinix.rjvgsh.traps.BombTrap;
import com.dalrinix.rjvgsh.traps.IceTrap;
import com.dalrinix.rjvgsh.traps.LandmineTrap;
import com.dalrinix.rjvgsh.traps.ShoujiaTrap;
import com.dalrinix.rjvgsh.traps.ZhayaotongTrap;
import com.dalrinix.rjvgsh.balance.Tile;
import com.dalrinix.rjvgsh.balance.CellGrid;
import com.dalrinix.rjvgsh.balance.EffectManager;
import com.dalrinix.rjvgsh.balance.EffectManager2;
import com.dalrinix.rjvgsh.balance.EffectPool;
import com.dalrinix.rjvgsh.balance.EmitterPool;
import com.dalrinix.rjvgsh.balance.GameBalance;
import com.dalrinix.rjvgsh.balance.GameState;
import com.dalrinix.rjvgsh.balance.PlayerController;
import com.dalrinix.rjvgsh.balance.RoadLayer;
import com.dalrinix.rjvgsh.balance.SparkEmitter;
import com.dalrinix.rjvgsh.balance.StageController;
import com.dalrinix.rjvgsh.engine.scroll.TouchSelector;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.render.TextureManager;
import com.dalrinix.rjvgsh.engine.scene.TouchScene;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.game.AchievementType;
import com.dalrinix.rjvgsh.game.CellKind;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.EntityStatistics;
import com.dalrinix.rjvgsh.game.HitBox;
import com.dalrinix.rjvgsh.game.HitBox2;
import com.dalrinix.rjvgsh.game.SaveData;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.world.AnimalSpawn;
import com.dalrinix.rjvgsh.world.EntityPool;
import com.dalrinix.rjvgsh.world.FenceSource;
import com.dalrinix.rjvgsh.world.GameObject;
import com.dalrinix.rjvgsh.world.GameWorld;
import com.dalrinix.rjvgsh.world.LevelLoader;
import com.dalrinix.rjvgsh.world.ObjectPool;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.jaldeza.ads.AdsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public final class StageScreen extends TouchScene 
{
	/**
	 * Time of the last invincible bomb in rush endless mode; addCombo ignores combos until 1500 ms
	 * after it.
	 */
	private long lastHitTime;
	private HitBox hitRect;
	private HitBox2 targetRect;
	/**
	 * While set, onStart does not rebuild the stage, so entering the scene again keeps the current
	 * play; Next, the retry choices and the deferred reload in update clear it.
	 */
	private boolean suspended;
	private int stageIndex;
	/**
	 * Per-frame translation applied to the shaken draw layers; both go back to 0 when a shake
	 * ends.
	 */
	private float shakeX, shakeY;
	private boolean shaking;
	private long shakeStart;
	/**
	 * One start time shared by the two 2000 ms delays in update: the pending game over and the
	 * OpenBox wait before the reward scene.
	 */
	private long endCheckStart;
	private int shakeAmplitude;
	/**
	 * Bonus charges: addBonus adds, consumeBonus takes one at a time, setStage and the in-place
	 * retry zero them, and the OpenBox end check waits for them to run out.
	 */
	private int bonusCount;
	private boolean needsReset;
	private boolean waitingForEnd;
	private boolean gameOverPending;
	/**
	 * Entry cost of the stage, taken from the saved total coins each time the map path of
	 * loadLevel runs.
	 */
	private int baseReward;
	private SpawnMode mode;
	/**
	 * Counts towards the threshold of 5 used by isComboReady; in rush endless it starts at 5 minus
	 * the saved lives, so it acts as the lives already spent.
	 */
	private int comboCount;
	private int pendingKills;
	private GameObject[] tasks;
	/**
	 * True after a Next that left a non-Level mode; loadLevel passes it to the map reload and
	 * stage start of an endless continuation, and setState clears it on every call.
	 */
	private boolean transitioning;
	/**
	 * When set, an endless continuation drops every carried trap instead of keeping the deployed
	 * ones.
	 */
	private boolean forceRebuild;
	/**
	 * Blocks addCombo until the 1500 ms window after lastHitTime has passed.
	 */
	private boolean rushFinished;
	/**
	 * Obstacle traps of the stage; draw, update, touch handling and triggerToolsAt all walk this
	 * list.
	 */
	private ArrayList entities = new ArrayList();
	private ArrayList spawnedEntities = new ArrayList();
	/**
	 * Traps created by placeTool, kept apart so each call can take them out of entities before
	 * adding them back once.
	 */
	private ArrayList droppedEntities = new ArrayList();
	/**
	 * Vehicle weapons on the field.
	 */
	private ArrayList actors = new ArrayList();
	private ArrayList droppedActors = new ArrayList();
	private Random rand = new Random();
	/**
	 * Length of the current shake in milliseconds of scene time; explode and onAttack change it
	 * per tool kind.
	 */
	private int shakeDuration = 100;
	private TextureManager resourceLoader;
	private TozFamilyFarm activity;
	private RewardScene rewardProvider;
	private SceneRenderer renderer;
	private AchievementScene achievementScene;
	private CellGrid gridBoard;
	private Backdrop backgroundLayer;
	private EntityStatistics statsTracker;
	private EffectManager2 effectLayer;
	private GameWorld fieldSystem;
	private SparkEmitter animator;
	private ObjectPool weaponAi;
	private EntityPool hazardAi;
	private FenceSource levelLoader;
	private StageController combatSystem;
	private RoadLayer roadLayer;
	private PlayerController playerController;
	private HitBox bombBounds;
	private HitBox iceBounds;
	private HitBox landMineBounds;
	private EmitterPool floatingTextLayer;
	private EffectPool particleLayer;
	private EffectManager bonusLayer;
	private StageScene stageScene;
	private GameState gameState;
	private int coinsEarned;
	private TouchSelector inputHandler;
	/**
	 * Set by pauseClock; advance then stops moving scene time, so every getElapsed based timer in
	 * this class stands still with it.
	 */
	private boolean clockPaused;

	/**
	 * Builds the subsystems in dependency order: the grid, world and pools come first because the
	 * level loader, stage controller and road layer take them as arguments. No stage is loaded
	 * here; that waits for setStage and onStart.
	 */
	public StageScreen(SceneRenderer renderer, RewardScene rewardProvider, TozFamilyFarm activity, TextureManager resources, AchievementScene achievementScene) {
		super(0, renderer);
		this.resourceLoader  = resources;
		this.activity = activity;
		this.rewardProvider = rewardProvider;
		this.renderer = renderer;
		this.achievementScene = achievementScene;
		this.gridBoard    = new CellGrid(this.renderer);		
		this.backgroundLayer    = new Backdrop(this.renderer);
		this.statsTracker    = new EntityStatistics();
		this.effectLayer   = new EffectManager2(this,this.renderer);
		this.fieldSystem   = new GameWorld(this,this.renderer);		 
		this.animator   = new SparkEmitter(this.fieldSystem);
		this.weaponAi   = new ObjectPool(this, renderer, gridBoard, fieldSystem);
		this.hazardAi   = new EntityPool(this, renderer, gridBoard, animator);							
		this.levelLoader  = new FenceSource(this,this.renderer, this.gridBoard, this.weaponAi,this.hazardAi);
		this.combatSystem    = new StageController(this,this.renderer, this.gridBoard, this.levelLoader,fieldSystem,this.animator,this.weaponAi,this.hazardAi,resources);		
		this.roadLayer     = new RoadLayer(this,this.renderer, this.gridBoard, this.levelLoader,resources);
		this.playerController     = new PlayerController(this.renderer,this);
		this.bombBounds     = new HitBox(ToolKind.Bomb);
		this.iceBounds     = new HitBox(ToolKind.ICE);
		this.landMineBounds     = new HitBox(ToolKind.LandMine);
		this.floatingTextLayer  = new EmitterPool(this,this.renderer);
		this.particleLayer = new EffectPool(this,this.renderer);
		this.bonusLayer    = new EffectManager(this,rewardProvider,this.renderer);
		this.stageScene	   = new StageScene(this,this.renderer);
		this.gameState  = GameState.Normal;
		this.coinsEarned = 0;
		// The touch selector gets the HUD ad buttons, while the regular HUD buttons become the
		// scene's touch areas.
		inputHandler = new TouchSelector(stageScene.getAdButtons(),this);
		this.setTouchAreas(stageScene.getButtons());
	}	

	/**
	 * Marks the first four HUD buttons as selected when disabling and unselected when enabling;
	 * the buttons array must hold at least four entries.
	 */
	private  void setBoardEnabled(boolean enable){
		for (int i = 0; i < 4; i++){			
			this.stageScene.getButtons()[i].setSelected(!enable);
		}
	}
	/**
	 * Overlay 12 is treated as the AdScene; board input and pausing are held back while it runs.
	 */
	private  boolean isMenuOpen() { return ((AdScene)renderer.getOverlay(12)).isRunning(); }		
	private  void loadLevel() {
		// Input stays locked for the whole rebuild; both return paths unlock it at their end, and
		// meanwhile onTouch sends touches only to the HUD buttons.
		stageScene.lockInput();
		// A stage starts with its clock running, whatever pause the last one was left in.
		resumeClock();
		// Queues a fixed set of texture ids for release before the new stage is set up.
		this.resourceLoader.queueRelease(4);
		this.resourceLoader.queueRelease(8);
		this.resourceLoader.queueRelease(15);
		this.resourceLoader.queueRelease(17);
		this.resourceLoader.queueRelease(21);
		this.resourceLoader.queueRelease(24);
		this.resourceLoader.queueRelease(26);
		this.resourceLoader.queueRelease(30);
		this.resourceLoader.queueRelease(51);
		this.resourceLoader.queueRelease(52);
		this.resourceLoader.queueRelease(43);
		this.resourceLoader.queueRelease(35);
		this.resourceLoader.queueRelease(32);
		this.resourceLoader.queueRelease(27);
		this.resourceLoader.queueRelease(25);
		this.resourceLoader.queueRelease(23);
		this.resourceLoader.queueRelease(13);
		this.resourceLoader.queueRelease(9);
		this.resourceLoader.queueRelease(5);
		this.resourceLoader.queueRelease(6);
		this.resourceLoader.queueRelease(7);
		this.resourceLoader.queueRelease(3);
		this.resourceLoader.queueRelease(53);
		this.resourceLoader.queueRelease(36);
		this.resourceLoader.queueRelease(37);
		this.resourceLoader.queueRelease(14);
		this.resourceLoader.queueRelease(20);
		this.resourceLoader.queueRelease(31);
		this.resourceLoader.queueRelease(33);
		this.resourceLoader.queueRelease(16);
		this.resourceLoader.queueRelease(19);
		this.resourceLoader.queueRelease(22);
		
		// Balance tables are reloaded before the mode specific setup below reads them.
		GameBalance.loadLevels(this.renderer);
		this.stageScene.onLevelSelect(this.mode, this.stageIndex);

		// Endless modes past their first stage continue instead of loading a map. With no saved
		// lives left the stage index is reset to 0 and control falls through to a full map load,
		// so the run starts over.
		if (((this.mode == SpawnMode.RushEndLess) || (this.mode == SpawnMode.DefenseEndLess)) && this.stageIndex > 0) {
		   // Endless continuations release texture 35, which the map path queues for loading only
		   // in level and special modes.
		   this.resourceLoader.queueRelease(35);
		   if ((this.mode == SpawnMode.DefenseEndLess) && (SaveData.getDefenseLifeNum(this.renderer) == 0)){
				this.stageIndex = 0;
		   }
		   else if ((this.mode == SpawnMode.RushEndLess) && (SaveData.getRushLifeNum(this.renderer) == 0)) {
			   	this.stageIndex = 0;		
		   }else {
			   this.coinsEarned = 0;
			   pendingKills = 0;
			   // The current map's grid is kept; only spawning, the player and the backdrop are
			   // restarted for the new stage index.
			   this.levelLoader.reloadMap(this.mode,this.transitioning);

			   this.combatSystem.startStage(mode, this.stageIndex,transitioning);
			   // The player is reset to the equipped weapon at its saved level.
			   this.playerController.reset(SaveData.getEquipWeapon(this.renderer), SaveData.getWeaponLevel(this.renderer, SaveData.getEquipWeapon(this.renderer)),this.resourceLoader);
		 	   this.gameState = GameState.Normal;

			   this.backgroundLayer.setFrame(this.stageIndex, this.resourceLoader);
			   this.stageScene.setPlayState(this.gameState);
			   // forceRebuild drops all carried items. Otherwise items placed on the field stay, and the
			   // tray's items are dropped here and rebuilt below from the saved counts.
			   if(forceRebuild){
				   entities.clear();
			   }
		   
			   // Walks backwards so removing an entry does not shift the ones still to be checked.
			   for(int i = entities.size() -1; i >= 0; i--){
				   Obstacle o = ((Obstacle)this.entities.get(i));		    
		    	if(!o.isDeployed())entities.remove(i);			   
			   }
			   
		   	this.droppedEntities.clear();
		   	this.spawnedEntities.clear();

		   // Slot indexes 0 to 4 map to LandmineTrap, ShoujiaTrap, BombTrap, IceTrap and
		   // ZhayaotongTrap; each slot's saved count for this mode decides how many fresh traps of
		   // that kind are made.
		   for (int i = 0; i < 5; i++){
		    final int itemCount = SaveData.getItemNumForMode(this.renderer, i, this.mode);
		
		     for (int j = 0; j < itemCount; j++){
		    	 switch (i){
		    		 case 0:
		    			 this.spawnedEntities.add(new LandmineTrap(this.renderer, gridBoard, this));
		    			 break;
		    		 case 1:
		    			 this.spawnedEntities.add(new ShoujiaTrap(this.renderer, gridBoard, this));
		    			 break;
		    		 case 2:
		    			 this.spawnedEntities.add(new BombTrap(this.renderer, gridBoard, this));
		    			 break;
		    		 case 3:
		    			 this.spawnedEntities.add(new IceTrap(this.renderer, gridBoard, this));
		    			 break;
		    		 case 4:
		    			 this.spawnedEntities.add(new ZhayaotongTrap(this.renderer, gridBoard, this));
		    			 break;    	    	 
		    		 default:
		    			 break;
		    		 }
		    	 }
		    }
		entities.addAll(this.spawnedEntities);

		 // Deployed traps keep their state; only the ones just added or still in the tray are
		 // reset.
		 for (int i = 0; i < entities.size(); i++){
		    	if(!((Obstacle)entities.get(i)).isDeployed()){
		    		((Obstacle)entities.get(i)).reset();
		    	}				 
		 }
		   
		   this.actors.clear();
		   this.droppedActors.clear();

		   int weaponCount = SaveData.getWeaponNum(this.renderer, this.mode);

		   // saved weapon entries look like "...@<number>a<number>t<WeaponKind>"
		   for (int i = 0; i < weaponCount; i++){
		    String weaponInfo = SaveData.getWeaponInfo(this.renderer, i, this.mode);
		    	// The kind is everything after the first 't', so the text before it must hold no
		    	// 't'.
		    	String kindName = weaponInfo.substring(weaponInfo.indexOf("t") + 1, weaponInfo.length());
		    	ToolKind weaponKind;
		    	if (kindName.equals("Cannon"))
		    		weaponKind = ToolKind.Cannon;
		    	else if (kindName.equals("HandGun"))
		    		weaponKind = ToolKind.HandGun;
		    	else if (kindName.equals("MachineGun"))
		    		weaponKind = ToolKind.MachineGun;
		    	else if (kindName.equals("Rifle"))
		    		weaponKind = ToolKind.Rifle;
		    	else
		    		weaponKind = null;

		    	// The level sits between '@' and the first 'a', the ammo between the first 'a' and
		    	// the first 't'; "w@3a20tCannon" gives kind Cannon, level 3 and ammo 20. Non-digit
		    	// text there makes Integer.valueOf throw NumberFormatException.
		    	int weaponLevel = Integer.valueOf(weaponInfo.substring(weaponInfo.indexOf("@") + 1, weaponInfo.indexOf("a")));
		    	int ammo = Integer.valueOf(weaponInfo.substring(weaponInfo.indexOf("a") + 1, weaponInfo.indexOf("t")));
		    	
		    	// An unrecognised kind ends the loop, so later saved entries are not read either.
		    	if(weaponKind == null) break;
		    	switch(weaponKind){
		    	case HandGun:
		    		this.actors.add(new HandGunWeapon(this.renderer, this, weaponLevel, ammo, true, -10, true));
		    		break;
		    	case MachineGun:
		    		this.actors.add(new MachineGunWeapon(this.renderer, this, weaponLevel, ammo, true, -10, true));
		    		break;
		    	case Cannon:
		    		this.actors.add(new CannonWeapon(this.renderer, this, weaponLevel, ammo, true, -10, true));
		    		break;
		    	case Rifle:
		    		this.actors.add(new RifleActor(this.renderer, this, weaponLevel, ammo, true, -10, true));
		    		break;
		    	default:
		    		break;
		    	}
		    }

		   // Each restored weapon is reset before the HUD restarts the stage.
		   for (int i = 0; i < actors.size(); i++){
			   Vehicle v = (Vehicle)actors.get(i);
			   v.reset();
		   }

		   if (this.mode == SpawnMode.RushEndLess) {
			    // Example: 3 saved lives give comboCount 2, so three more combo steps reach the
			    // threshold of 5 in isComboReady.
			    this.comboCount = (5 - SaveData.getRushLifeNum(this.renderer));
		   }

		   // The HUD gets the merged trap list, so deployed and restored traps share the tray.
		   this.stageScene.startStage(this.stageIndex, this.mode, this.entities);
		   this.effectLayer.clear();
		   this.animator.clear();
		   this.floatingTextLayer.clear();

		   waitingForEnd = false;
		   this.shaking = false;
		   this.stageScene.unlockInput();
		   return;
		} 
	}
	
	// Map path: taken by non-endless modes, by endless first stages and by endless runs with no
	// lives left.
	this.combatSystem.clearEffects();
	this.levelLoader.loadLevel(this.stageIndex, this.mode);
	LevelLoader level = this.levelLoader.getLevelLoader();
	// Tasks are cached here for reportResult, pauseGame and getTasks.
	this.tasks = level.getTasks();
	if ((this.mode == SpawnMode.Level) || (this.mode == SpawnMode.SpecialDefense) || (this.mode == SpawnMode.SpecialDefenseMap) || (this.mode == SpawnMode.SpecialHard)){
	     ((AdScene)this.renderer.getOverlay(12)).handleEvent(mode);	     
		 this.resourceLoader.queueLoad(35);
	}	
	
	this.roadLayer.createRoads();
	this.combatSystem.setMode(this.mode);
	
	this.droppedEntities.clear();
	this.droppedActors.clear();
	// The level loader's tool and weapon lists replace the current ones, so anything placeTool
	// dropped in the previous stage goes with them.
	this.entities = level.getTools();
	this.actors = level.getWeapons();
	
	// Obstacles go onto the grid before the stage controller resets, which then works on the new
	// layout.
	this.gridBoard.placeObstacles(level.getTiles(), this.mode);
	this.combatSystem.resetStage(this.mode);
	this.gameState = GameState.Normal;
	this.stageScene.setPlayState(this.gameState);
	
	this.stageScene.startStage(this.stageIndex, this.mode, this.entities);
	this.effectLayer.clear();
	this.animator.clear();

	 // Every trap of a fresh map is reset, unlike the endless path, which keeps deployed ones.
	 for (int i = 0; i < entities.size(); i++){
	    	((Obstacle)entities.get(i)).reset();				 
	 }
	 
	for (int i = 0; i < actors.size(); i++)	   		   
	    ((Vehicle)this.actors.get(i)).reset();
	
	this.floatingTextLayer.clear();
	this.particleLayer.clear();
	this.achievementScene.refreshList();
	this.bonusLayer.prepare(this.mode, this.stageIndex);
	this.gameState = GameState.Normal;

	this.playerController.reset(SaveData.getEquipWeapon(this.renderer), SaveData.getWeaponLevel(this.renderer, SaveData.getEquipWeapon(this.renderer)),this.resourceLoader);
	this.backgroundLayer.setFrame(this.stageIndex, this.resourceLoader);
	this.statsTracker.resetCounts();
	
	// Takes the entry cost from the saved coins: 300 coins with a base reward of 50 leave 250.
	// This class banks coinsEarned in setState's game over and finish branches and in the OpenBox
	// end check.
	SaveData.setTotalCoins(this.renderer, SaveData.getTotalCoins(this.renderer) - this.baseReward);
	this.coinsEarned = 0;
	this.comboCount = 0;
	
	this.waitingForEnd = false;
	this.stageScene.unlockInput();
	
	this.shaking = false;
}

	/**
	 * True when the stage is not already over, at least 5 combo steps are counted and the HUD
	 * reports all its cells done; update uses it to schedule a game over.
	 */
	private  boolean isComboReady(){
		return ((this.gameState != GameState.GameOver) && (this.comboCount >= 5) && (this.stageScene.allCellsDone()));
	}
	
	/**
	 * Only ACTION_DOWN counts. Weapons on the field are offered the touch only while the player
	 * holds the stick, and the first one that takes it stops the search; a touch inside the HUD
	 * area is handled too.
	 */
	private  boolean handleTapOnActors(float x,float y,MotionEvent event){
		boolean result = false;
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			if(this.playerController.isStickActive()){
				for(int i = 0; i < actors.size(); i++){
					Vehicle v = (Vehicle)actors.get(i);
					if(v.handleTouch(x,y,event)){
						result = true;
						break;
					}
				}		    
			}
		
			if(stageScene.isInside(x,y)){
				result = true;	    	
			}
		}
		return result;
	}

	/**
	 * In this class pendingKills is zeroed only when an endless stage continues.
	 */
	public  void addKill(){
		pendingKills++;	
	}
	public  int getKills(){
		return pendingKills;	
	}	
	public  void resetBoard(){
		this.stageScene.markTrayDirty();
	}	
	/**
	 * Saves each HUD stage score as the item count of the same slot index for the current mode;
	 * loadLevel reads these counts back per slot.
	 */
	public  void saveStageStates(){
		int stageStates[] = this.stageScene.getStageScores();
		for(int i = 0; i < stageStates.length; i++){
			SaveData.saveItemNum(this.renderer, i, stageStates[i], this.mode);
		}
	}	
	public  void refreshBoard(){
		this.stageScene.clearAdFlag();
	}	
	public  boolean isBoardBusy(){
		return this.stageScene.isInputLocked();
	}
	/**
	 * Replaces the mode's saved weapon list with every weapon whose lane is above 0 and that is
	 * not active; count starts at -1 so the first saved entry gets index 0.
	 */
	public  void saveSurvivors(){
		int count = -1;
	
		SaveData.clearModeWeapons(this.renderer, this.mode);
		for (int i = 0; i < this.actors.size(); i++){
			Vehicle weapon = (Vehicle)this.actors.get(i);
			if ((weapon.lane > 0) && (weapon.active == false)){
				count++;
				SaveData.saveWeaponInfo(this.renderer, count, weapon.spriteCount, weapon.lane, weapon.bounds, this.mode);
				SaveData.incrementWeaponNum(this.renderer, this.mode);
			}
		}
	}	
	/**
	 * In rush endless it also opens the 1500 ms window in which addCombo ignores combos; the blast
	 * is centred on the screen.
	 */
	public  void triggerInvincibleBomb(){
		if(this.mode == SpawnMode.RushEndLess){
			rushFinished = true;
			lastHitTime = getElapsed();			
		}
		this.activity.playSound(R.raw.unclear);
	    this.explode(ToolKind.InvincibleBomb,this.renderer.getWidth() * 0.5F,this.renderer.getHeight() * 0.5F, true);
	}
	public  void resetCombatSystem(){
		this.combatSystem.stop();	
	}
	public  void resetStageIndex(){
		this.stageIndex = 0;		
	}
	public  boolean isBoardLocked(){
		return this.stageScene.isHudReady();
	}
	public  void setSuspended(){
		this.suspended = true;
	}	
	public  void requestRebuild(){
		this.forceRebuild = true;
	}  	
	public  float getBoardScale(){
	  return stageScene.getTrayCenterY();
	}
	/**
	 * Rush endless takes five steps off the combo count, so 5 becomes 0, and decrementCombo keeps
	 * it from going below 0; defense endless revives five random chicks. Other modes only return
	 * to Normal with the stage coins cleared.
	 */
	public  void retryLastWave(){
	   this.gameState = GameState.Normal;
	   this.stageScene.setPlayState(this.gameState);
	   this.coinsEarned = 0;
	   if (this.mode == SpawnMode.RushEndLess){
	    for (int i = 0; i < 5; i++) {
	    	decrementCombo();
	     }
	    return;
	   }
	   if (this.mode == SpawnMode.DefenseEndLess) {
		   for (int i = 0; i < 5; i++){
			   this.combatSystem.reviveRandomChick();
		   }	  
	  }	  
	}
	public  void playLandSound(){this.activity.playSound(R.raw.att_land);}
	public  float getPlayerSpeed() {
		return this.playerController.current.speedX;
	}

	/**
	 * Balance values scale with getLevelNumber, so special stages use their own numbers rather
	 * than their small stage index.
	 */
	public  float getAnimalSpeed(EntityKind kind, boolean flag){
		return GameBalance.getAnimalMultiplier(kind, flag, getLevelNumber(), this.mode);
	}
	public  float getToolPower(ToolKind kind){
		return GameBalance.getItemPrice(kind, false);
	}
	/**
	 * Returns -1 once the stage is finished, over or waiting for a retry choice, so no new result
	 * is computed then.
	 */
	public  int addAnimal(EntityKind kind, int count){
		return this.gameState != GameState.Finish && this.gameState != GameState.GameOver
				&& this.gameState != GameState.Retry ? this.combatSystem.findPieceResult(kind, count) : -1;
	}
	public  ToolKind getCurrentTool(){
		return this.playerController.current.bounds;
	}
	public  void addDrop(float x, float y){
		this.combatSystem.onTouch(x, y);
	}
	public  void addDrops(float x, float y, int type, int count){
		this.combatSystem.onDrag(x, y, type, count);
	}
	// a triggered cell arms its traps; a shield (ShouJia) only goes off while it has durability left
	public  void triggerToolsAt(int cellIndex){
		for (int i = 0; i < this.entities.size(); i++){
			Obstacle tool = (Obstacle)this.entities.get(i);
			if (tool.tileIndex == cellIndex && tool.flag){
				tool.stage--;
				if (tool.toolKind == ToolKind.ShouJia){
					if (tool.stage >= 0){
						tool.animating = true;
						tool.flag = false;
						tool.animStart = tool.engine.getElapsed();
					}
				} else {
					tool.animating = true;
					tool.animStart = tool.engine.getElapsed();
				}
				if (tool.toolKind != ToolKind.ShouJia){
					this.gridBoard.getCells()[cellIndex].mode = CellKind.NORMAL;
				}
			}
		}
	}
	public  void addBonus(int amount, float x, float y){
		this.bonusLayer.spawnEffects(amount, x, y);
		this.bonusCount += amount;
	}
	public  void updateCell(int cell, int value){
		this.combatSystem.onPress(cell, value);
	}
	/**
	 * Must run before the scene starts, since loadLevel reads the mode and index set here; it also
	 * clears the combo and both pending end checks.
	 */
	public  void setStage(int index, SpawnMode mode, int baseReward){
		this.stageIndex = index;
		this.baseReward = baseReward;
		this.bonusCount = 0;
		this.mode = mode;
		this.comboCount = 0;
		this.gameOverPending = false;
		this.waitingForEnd = false;
	}
	/**
	 * Builds the statistics from the stage controller's events plus every trap that was enabled or
	 * used and every weapon that moved, then hands them to the activity with the tasks.
	 */
	public  void reportResult(GameState state, SpawnMode mode){
		this.statsTracker.resetCounts();
		this.statsTracker.setTasks(this.tasks);
		this.combatSystem.onEvent(this.statsTracker);
		for (int i = 0; i < this.entities.size(); i++){
			Obstacle tool = (Obstacle)this.entities.get(i);
			if (tool.enabled || tool.used){
				this.statsTracker.recordEvent(tool.animal, !tool.isDeployed());
			}
		}
		for (int i = 0; i < this.actors.size(); i++){
			Vehicle weapon = (Vehicle)this.actors.get(i);
			if (weapon.moving){
				this.statsTracker.recordEvent(weapon.animal, !weapon.flagged);
			}
		}
		this.activity.onStoreResult(state, this.statsTracker, this.tasks, mode);
	}
	/**
	 * OpenBox stages take only Next, Normal and Pause; any other state is ignored there.
	 */
	public  void setState(GameState state, boolean showLoading){
		this.transitioning = false;
		if (this.mode == SpawnMode.OpenBox){
			if (state == GameState.Next){
				// At OpenBox index 3 or above the reward overlay is dismissed and its scene shown;
				// below that the next box stage is built on the next update.
				if (this.stageIndex >= 3){
					((RewardScene)this.renderer.getOverlay(9)).dismiss();
					this.renderer.setActiveScene(9);
				} else {
					this.renderer.setActiveScene(0);
					this.needsReset = true;
					this.suspended = false;
					this.stageIndex++;
					this.gameState = state;
					this.stageScene.setPlayState(this.gameState);
					// Each further box stage takes its entry cost from the reward scene's limit.
					this.baseReward = this.rewardProvider.getLimit();
				}
			} else if (state == GameState.Normal){
				this.gameState = state;
				resumeClock();
				this.stageScene.setPlayState(this.gameState);
			} else if (state == GameState.Pause){
				this.gameState = state;
				pauseClock();
				this.stageScene.setPlayState(this.gameState);
			}
		} else if (this.gameState == GameState.Normal || state != GameState.GameOver){
			this.gameState = state;
			if (this.gameState == GameState.Retry){
				if (this.mode == SpawnMode.RushEndLess || this.mode == SpawnMode.DefenseEndLess){
					((SelectionScene)this.renderer.getOverlay(7)).setCount(getLevelNumber());
				}
				// A retry always drops carried traps; the rebuild waits for onRetryChoice.
				this.forceRebuild = true;
				this.renderer.setActiveScene(7);
				this.suspended = false;
			} else if (this.gameState == GameState.GameOver){
				if (this.mode != SpawnMode.DefenseEndLess && this.mode != SpawnMode.RushEndLess && this.mode != SpawnMode.OpenBox){
					reportResult(GameState.GameOver, this.mode);
				}
				// Coins earned in the stage are banked even on a game over.
				SaveData.setTotalCoins(this.renderer, SaveData.getTotalCoins(this.renderer) + this.coinsEarned);
				((SelectionScene)this.renderer.getOverlay(7)).setPage(this.mode, this.stageIndex, 4);
				this.renderer.setActiveScene(4);
				AdsManager.showPopupAd();
			} else if (this.gameState == GameState.Pause){
				pauseClock();
			} else if (this.gameState == GameState.Normal){
				resumeClock();
			} else if (this.gameState == GameState.Finish){
				// Banks the stage coins and shows the finish scene after giving overlay 6 the
				// mode.
				SaveData.setTotalCoins(this.renderer, SaveData.getTotalCoins(this.renderer) + this.coinsEarned);
				LevelProgressScene finishScene = (LevelProgressScene)this.renderer.getOverlay(6);
				finishScene.applyMode(this.mode);
				this.renderer.setActiveScene(5);
			} else if (this.gameState == GameState.Next){
				// The new stage is built by the next update through needsReset.
				this.needsReset = true;
				this.suspended = false;
				if (this.mode != SpawnMode.Level){
					// special stages return to the level sequence
					if (this.mode == SpawnMode.SpecialDefenseMap){
						// Maps back into the level sequence: special stage 1 came from level 19
						// and returns to 1 * 12 + 8 = 20.
						this.stageIndex = this.stageIndex * 12 + 8;
						this.mode = SpawnMode.Level;
						this.forceRebuild = true;
					} else if (this.mode == SpawnMode.SpecialDefense){
						// Special defense 1 came from level 15 and returns to 16.
						this.stageIndex = this.stageIndex * 12 + 4;
						this.mode = SpawnMode.Level;
						this.forceRebuild = true;
					} else if (this.mode == SpawnMode.SpecialHard){
						// Special hard 1 came from level 23 and returns to 24, the start of the
						// next block of twelve.
						this.stageIndex = this.stageIndex * 12 + 12;
						this.mode = SpawnMode.Level;
						this.forceRebuild = true;
					} else if (this.mode == SpawnMode.RushEndLess || this.mode == SpawnMode.DefenseEndLess){
						this.stageIndex++;
						// Endless stages keep their deployed traps through the continuation path
						// of loadLevel.
						this.forceRebuild = false;
					}
					this.transitioning = true;
				} else if (this.mode == SpawnMode.Level){
					// every fourth level leads into a special stage
					if (this.stageIndex % 12 == 3){
						this.stageIndex /= 12;
						this.mode = SpawnMode.SpecialDefense;
					} else if (this.stageIndex % 12 == 7){
						this.stageIndex /= 12;
						this.mode = SpawnMode.SpecialDefenseMap;
					} else if (this.stageIndex % 12 == 11){
						this.stageIndex /= 12;
						this.mode = SpawnMode.SpecialHard;
					} else {
						this.stageIndex++;
					}
					this.forceRebuild = true;
				}
				// With showLoading the selection scene shows its loading page first; otherwise the
				// HUD bonus stops and play goes straight back to scene 0.
				if (showLoading){
					((SelectionScene)this.renderer.getOverlay(7)).setPage(this.mode, this.stageIndex, 5);
					this.renderer.setActiveScene(7);
				} else {
					this.stageScene.stopBonus();
					this.renderer.setActiveScene(0);
				}
			}
			this.stageScene.setPlayState(this.gameState);
		}
	}
	public  void addBullet(PigEffect bullet){
		this.combatSystem.addEffect(bullet);
	}
	public  void pickUpWeapon(Vehicle weapon){
		this.playerController.switchTo(weapon);
	}

	@Override
	public  void onUpdate(TextureManager textures){
		// Queues a fixed set of texture ids for loading.
		textures.queueLoad(44);
		textures.queueLoad(29);
		textures.queueLoad(38);
		textures.queueLoad(39);
		textures.queueLoad(40);
		textures.queueLoad(41);
		textures.queueLoad(42);
		textures.queueLoad(47);
		textures.queueLoad(48);
		textures.queueLoad(49);
		textures.queueLoad(50);
		textures.queueLoad(46);
	}

	@Override
	public  void update(SceneRenderer renderer){
		// needsReset defers the level rebuild to the update thread. setState sets it for Next and
		// endless retries, and onStart skips its own load while it is pending.
		if (this.needsReset){
			loadLevel();
			this.needsReset = false;
			this.suspended = false;
		}
		// A shake ends once shakeDuration ms have passed since shakeStart, and the offsets go back
		// to 0.
		if (this.shaking){
			if (getElapsed() - this.shakeStart < this.shakeDuration){
				// Each axis takes 1 or a value from 0 down to -(shakeAmplitude - 1); with
				// amplitude 10 that is 1 or anything from 0 to -9. nextInt needs shakeAmplitude
				// above 0 here.
				this.shakeX = this.rand.nextBoolean() ? 1 : this.rand.nextInt(this.shakeAmplitude) * -1;
				this.shakeY = this.rand.nextBoolean() ? 1 : this.rand.nextInt(this.shakeAmplitude) * -1;
			} else {
				this.shaking = false;
				this.shakeX = 0.0F;
				this.shakeY = 0.0F;
			}
		}
		// The && binds first: the box stage ends when all bonus charges are spent and the
		// controller is done, or when every box is idle; waitingForEnd keeps the start time from
		// moving each frame.
		if (this.mode == SpawnMode.OpenBox && (this.bonusCount <= 0 && this.combatSystem.isDone() || this.combatSystem.allBoxesIdle()) && !this.waitingForEnd){
			this.endCheckStart = getElapsed();
			this.waitingForEnd = true;
		}
		boolean comboReady = isComboReady();
		// In special defense, special defense map and both endless modes, reaching the combo
		// threshold schedules a game over 2000 ms later; gameOverPending keeps it from being
		// scheduled twice.
		if ((this.mode == SpawnMode.SpecialDefense || this.mode == SpawnMode.RushEndLess || this.mode == SpawnMode.DefenseEndLess || this.mode == SpawnMode.SpecialDefenseMap) && comboReady
				&& !this.gameOverPending){
			this.gameOverPending = true;
			this.endCheckStart = getElapsed();
		}
		if (this.gameOverPending && getElapsed() - this.endCheckStart > 2000L){
			// setState only accepts this while gameState is still Normal.
			setState(GameState.GameOver, false);
			this.gameOverPending = false;
		}
		if (this.waitingForEnd && getElapsed() - this.endCheckStart > 2000L){
			// Banks the box stage coins before the reward scene is shown.
			SaveData.setTotalCoins(this.renderer, this.coinsEarned + SaveData.getTotalCoins(this.renderer));
			((RewardScene)this.renderer.getOverlay(9)).dismiss();
			this.renderer.setActiveScene(9);
			this.waitingForEnd = false;
		}
		// Subsystems update in a fixed order each frame: roads, combat, weapons, floating text,
		// bonus, traps, effects, sparks, particles, player, then HUD.
		this.roadLayer.update();
		this.combatSystem.update();
		for (int i = 0; i < this.actors.size(); i++){
			((Vehicle)this.actors.get(i)).update();
		}
		this.floatingTextLayer.update();
		this.bonusLayer.update();
		for (int i = 0; i < this.entities.size(); i++){
			((Obstacle)this.entities.get(i)).update();
		}
		this.effectLayer.update();
		this.animator.update();
		this.particleLayer.update();
		this.playerController.update();
		this.stageScene.updateScene();
	}

	@Override
	public  void onViewportChanged(SceneRenderer renderer, float width, float height){
		Assets.screenHeight = height;
		Assets.screenWidth = width;
		this.backgroundLayer.onResize(renderer);
		this.stageScene.resize(renderer);
	}

	@Override
	public  void onSelected(Sprite button){
		if (this.gameState == GameState.Pause){
			this.stageScene.onButtonReleased(button);
		} else {
			this.stageScene.onButtonPressed(button);
		}
	}

	public  void unlockAchievement(AchievementType type){
		this.achievementScene.incrementProgress(type);
	}
	public  void addAchievementProgress(AchievementType type, int amount){
		this.achievementScene.setProgressValue(type, amount);
	}
	/**
	 * Previously dropped items are taken out first and the whole dropped lists added back after
	 * the new one, so each dropped item sits in the main lists once. Only traps are reported to
	 * the HUD as item use; weapons are not.
	 */
	public  void placeTool(ToolKind kind, float x, float y){
		this.entities.removeAll(this.droppedEntities);
		this.actors.removeAll(this.droppedActors);
		switch (kind){
			case LandMine:
				this.droppedEntities.add(new LandmineTrap(this.renderer, this.gridBoard, this, x, y, true, -10));
				this.stageScene.applyItem(ToolKind.LandMine);
				break;
			case Bomb:
				this.droppedEntities.add(new BombTrap(this.renderer, this.gridBoard, this, x, y, true, -10));
				this.stageScene.applyItem(ToolKind.Bomb);
				break;
			case HandGun:
				this.droppedActors.add(new HandGunWeapon(this.renderer, this, x, y));
				break;
			case ZhaYaoTong:
				this.droppedEntities.add(new ZhayaotongTrap(this.renderer, this.gridBoard, this, x, y, true, -10));
				this.stageScene.applyItem(ToolKind.ZhaYaoTong);
				break;
			case ShouJia:
				this.droppedEntities.add(new ShoujiaTrap(this.renderer, this.gridBoard, this, x, y, true, -10));
				this.stageScene.applyItem(ToolKind.ShouJia);
				break;
			case ICE:
				this.droppedEntities.add(new IceTrap(this.renderer, this.gridBoard, this, x, y, true, -10));
				this.stageScene.applyItem(ToolKind.ICE);
				break;
			case MachineGun:
				this.droppedActors.add(new MachineGunWeapon(this.renderer, this, x, y));
				break;
			case Cannon:
				this.droppedActors.add(new CannonWeapon(this.renderer, this, x, y));
				break;
			case Rifle:
				this.droppedActors.add(new RifleActor(this.renderer, this, x, y));
				break;
			default:
				break;
		}
		this.entities.addAll(this.droppedEntities);
		this.actors.addAll(this.droppedActors);
	}
	/**
	 * The hit goes to the stage controller first, then a shake starts; kinds without a case keep
	 * the last duration and amplitude.
	 */
	public  void explode(ToolKind kind, float x, float y, boolean flag){
		this.combatSystem.onHit(kind, x, y, flag);
		this.shaking = true;
		this.shakeStart = getElapsed();
		switch (kind){
			case LandMine:
				this.shakeDuration = 300;
				this.shakeAmplitude = 10;
				break;
			case Bomb:
				this.shakeDuration = 300;
				this.shakeAmplitude = 10;
				break;
			case ZhaYaoTong:
			case InvincibleBomb:
				this.shakeDuration = 500;
				this.shakeAmplitude = 15;
				break;
			case ICE:
				this.shakeDuration = 300;
				this.shakeAmplitude = 10;
				break;
			default:
				break;
		}
	}

	@Override
	public  void draw(GL10 gl){
		gl.glPushMatrix();
		gl.glTranslatef(this.shakeX, this.shakeY, 0.0F);
		this.backgroundLayer.draw(gl);
		this.roadLayer.draw(gl);
		for (int i = 0; i < this.gridBoard.getCells().length; i++){
			if (this.gridBoard.getCells()[i].visible){
				this.gridBoard.getCells()[i].draw(gl);
			}
		}
		this.effectLayer.draw(gl);
		for (int i = 0; i < this.entities.size(); i++){
			if (((Obstacle)this.entities.get(i)).dropping){
				((Obstacle)this.entities.get(i)).draw(gl);
			}
		}
		this.combatSystem.draw(gl);
		gl.glPopMatrix();
		// Traps that are neither falling nor being dragged.
		for (int i = 0; i < this.entities.size(); i++){
			if (!((Obstacle)this.entities.get(i)).dropping && !((Obstacle)this.entities.get(i)).hovering){
				((Obstacle)this.entities.get(i)).draw(gl);
			}
		}
		// the dragged tool is drawn on top of everything else
		for (int i = 0; i < this.entities.size(); i++){
			if (((Obstacle)this.entities.get(i)).hovering){
				((Obstacle)this.entities.get(i)).draw(gl);
				break;
			}
		}
		for (int i = 0; i < this.actors.size(); i++){
			((Vehicle)this.actors.get(i)).draw(gl);
		}
		this.floatingTextLayer.draw(gl);
		this.bonusLayer.draw(gl);
		this.animator.draw(gl);
		this.playerController.draw(gl);
		this.particleLayer.draw(gl);
		this.stageScene.draw(gl);
	}

	public  void showParticles(boolean flag, float x, float y){
		this.particleLayer.spawn(flag, x, y);
	}
	public  void showFloatingText(boolean flag, int value, int type, float x, float y){
		this.floatingTextLayer.spawnBurst(flag, value, type, x, y);
	}

	/**
	 * Every path ends in the base scene's touch handling, so HUD buttons get the event whatever
	 * the board did with it.
	 */
	@Override
	public  boolean onTouch(float x, float y, MotionEvent event){
		// While the board is being rebuilt, the touch goes to the HUD buttons only.
		if (isBoardBusy()){
			return super.onTouch(x, y, event);
		}
		// The selector sees every touch outside rebuilds, including during GameOver and Pause.
		this.inputHandler.onTouch(x, y, event);
		if (this.gameState == GameState.GameOver || this.gameState == GameState.Pause){
			return super.onTouch(x, y, event);
		}
		int slot = this.stageScene.onTouch(x, y, event);
		// slot 6 means no item button was touched
		if (slot != 6){
			for (int i = 0; i < this.entities.size() && !((Obstacle)this.entities.get(i)).isSlot(slot); i++){}
			// While an item button is touched, only the trap being dragged gets the event.
			for (int i = 0; i < this.entities.size(); i++){
				if (((Obstacle)this.entities.get(i)).hovering){
					((Obstacle)this.entities.get(i)).onTouch(x, y, event);
					break;
				}
			}
			return super.onTouch(x, y, event);
		}
		// Board touches are ignored while overlay 12 runs.
		if (!((AdScene)this.renderer.getOverlay(12)).isRunning()){
			boolean handled = false;
			// Traps get first pick; the first one that takes the touch stops the search.
			for (int i = 0; i < this.entities.size(); i++){
				if (((Obstacle)this.entities.get(i)).onTouch(x, y, event)){
					handled = true;
					break;
				}
			}
			// On Level index 1 weapon taps count only once the HUD reports its ad ready, and the
			// first handled tap restarts the clock and marks the tutorial done; this result
			// replaces the one from the traps.
			if (this.mode == SpawnMode.Level && this.stageIndex == 1){
				if (this.stageScene.isAdReady()){
					handled = handleTapOnActors(x, y, event);
					if (handled){
						resumeClock();
						this.activity.setTutorialDone(true);
					}
				}
			} else {
				handled = handleTapOnActors(x, y, event);
			}
			// Touches that no trap, weapon or HUD area took go to the player.
			if (!handled){
				this.playerController.handleTouch(x, y, event);
			}
			return super.onTouch(x, y, event);
		}
		return super.onTouch(x, y, event);
	}

	/**
	 * Only while firing, and a WoodenBox is skipped while the stick is held. A TreasureChest is
	 * hit when the player's position lies inside its box; any other animal when the weapon box,
	 * moved to the player position, overlaps the animal box moved by offsetX and offsetY. In
	 * HitBox2 offsetX and offsetY act as the low edges, width and height as the high edges.
	 */
	public  boolean isHitByWeapon(Tile animal, float offsetX, float offsetY){
		if (this.playerController.isFiring()){
			this.hitRect = this.playerController.current.displayTarget;
			this.targetRect = animal.getKind();
			PlayerController player = this.playerController;
			HitBox weaponBox = this.hitRect;
			HitBox2 bounds = this.targetRect;
			if (animal.animal != EntityKind.WoodenBox || !player.isStickActive()){
				float px = player.translateX;
				float py = player.translateY;
				if (animal.animal == EntityKind.TreasureChest){
					boolean outsideX = px > bounds.width + offsetX || px < bounds.offsetX + offsetX;
					boolean outsideY = py > bounds.height + offsetY || py < bounds.offsetY + offsetY;
					if (!outsideX && !outsideY){
						return true;
					}
				} else {
					// Example: an animal box from 10 to 60 with offsetX 100 spans 110 to 160; a
					// weapon box from -5 to 5 at px 170 starts at 165, past 160, so it misses.
					boolean outsideX = weaponBox.left + px > bounds.width + offsetX || weaponBox.right + px < bounds.offsetX + offsetX;
					boolean outsideY = weaponBox.top + py > bounds.height + offsetY || weaponBox.bottom + py < bounds.offsetY + offsetY;
					if (!outsideX && !outsideY){
						return true;
					}
				}
			}
		}
		return false;
	}
	/**
	 * ZhaYaoTong and InvincibleBomb hit every animal whose position is on screen; Bomb, LandMine
	 * and ICE test their own hit box at the tool position; any other kind never hits.
	 */
	public  boolean isHitByTool(Tile animal, ToolKind kind, float toolX, float toolY){
		// a shrew mouse can only be hit while it is out of its hole
		if (animal.animal != EntityKind.ShrewMouse || animal.isHidden()){
			if (kind != ToolKind.Bomb && kind != ToolKind.ICE
					&& kind != ToolKind.LandMine){
				if ((kind == ToolKind.ZhaYaoTong || kind == ToolKind.InvincibleBomb)
						&& (animal.animal != EntityKind.ShrewMouse || animal.isHidden())){
					float ax = animal.translateX;
					float ay = animal.translateY;
					if (ax >= 0.0F && ax <= Assets.screenWidth && ay >= 0.0F
							&& ay <= Assets.screenHeight){
						return true;
					}
				}
			} else {
				if (kind == ToolKind.Bomb){
					this.hitRect = this.bombBounds;
				} else if (kind == ToolKind.LandMine){
					this.hitRect = this.landMineBounds;
				} else {
					this.hitRect = this.iceBounds;
				}
				this.targetRect = animal.getKind();
				HitBox toolBox = this.hitRect;
				HitBox2 bounds = this.targetRect;
				float ax = animal.translateX;
				float ay = animal.translateY;
				// Animals beyond the margins, more than 50 left or 40 above the screen or past its
				// right or bottom edge, are not hit.
				boolean offScreen = ax < -50.0F || ax > this.renderer.getWidth()
						|| ay < -40.0F || ay > this.renderer.getHeight();
				if (!offScreen){
					boolean outsideX = toolBox.left + toolX > bounds.width + ax || toolBox.right + toolX < ax + bounds.offsetX;
					boolean outsideY = toolBox.top + toolY > bounds.height + ay || toolBox.bottom + toolY < bounds.offsetY + ay;
					if (!outsideX && !outsideY){
						return true;
					}
				}
			}
		}
		return false;
	}

	public  float getAnimalHealth(EntityKind kind, boolean flag){
		return GameBalance.getAnimalReward(kind, flag, getLevelNumber(), this.mode);
	}
	public  float getToolRange(ToolKind kind){
		return GameBalance.getItemDuration(kind, false, this.renderer);
	}
	public  int getAnimalCount(){
		return this.combatSystem.pickTargetPen();
	}
	/**
	 * Adds a HUD cell only while combos are counted; a count at 0 or below is clamped to 0.
	 */
	public  void showCombo(float x, float y){
		if (this.comboCount <= 0){
			this.comboCount = 0;
		} else {
			this.stageScene.addStageCell(x, y);
		}
	}
	public  void addCoins(int amount){
		this.coinsEarned += amount;
		this.activity.playSound(R.raw.coin);
	}
	/**
	 * id is matched against a trap's layer and a weapon's direction: matching traps are enabled
	 * with the current time and shown as used on the HUD, matching weapons are launched with
	 * value.
	 */
	public  void useItem(int id, int value){
		for (int i = 0; i < this.entities.size(); i++){
			Obstacle tool = (Obstacle)this.entities.get(i);
			if (tool.layer == id){
				tool.enabled = true;
				tool.lastMoveTime = tool.engine.getElapsed();
				this.stageScene.applyItem(tool.toolKind);
			}
		}
		for (int i = 0; i < this.actors.size(); i++){
			Vehicle weapon = (Vehicle)this.actors.get(i);
			if (weapon.direction == id){
				weapon.launch(value);
			}
		}
	}

	@Override
	public  void onRender(TextureManager textures){
		textures.queueRelease(34);
		textures.queueRelease(45);
		textures.queueRelease(18);
		textures.queueRelease(12);
		textures.queueRelease(28);
		textures.queueRelease(1);
		textures.queueRelease(11);
	}

	/**
	 * Builds the stage on entry unless a deferred rebuild is pending or the scene was suspended,
	 * so one request never builds the stage twice.
	 */
	@Override
	public  void onStart(SceneRenderer renderer){
		if (!this.needsReset && !this.suspended){
			loadLevel();
		}
	}

	public  void setAchievementProgress(AchievementType type, int amount){
		this.achievementScene.setProgress(type, amount);
	}
	/**
	 * Sets shake length and amplitude per weapon; only a stick with length 2 or more outside
	 * OpenBox starts a shake here, other kinds just leave these values for the next shake. Cannon
	 * and Rifle also spawn a hit particle.
	 */
	public  void onAttack(ToolKind kind, float x, float y){
		switch (kind){
			case Stick:
				this.shakeDuration = 100;
				this.shakeAmplitude = 2;
				break;
			case HandGun:
				this.shakeDuration = 200;
				this.shakeAmplitude = 3;
				break;
			case MachineGun:
				this.shakeDuration = 150;
				this.shakeAmplitude = 3;
				break;
			case Cannon:
				this.shakeDuration = 400;
				this.shakeAmplitude = 10;
				this.effectLayer.spawnParticle(x, y);
				break;
			case Rifle:
				this.shakeDuration = 250;
				this.shakeAmplitude = 6;
				this.effectLayer.spawnParticle(x, y);
				break;
			default:
				break;
		}
		if (this.mode != SpawnMode.OpenBox && kind == ToolKind.Stick && this.playerController.getStickLength() >= 2){
			this.shaking = true;
			this.shakeStart = getElapsed();
		}
		this.combatSystem.advanceUntilBlocked();
	}
	public  int getDropCount(EntityKind kind, boolean flag){
		// The break paths of Hedgepig and Bear keep this 2. A flagged Hedgepig rolls 0 to 99 and
		// drops 1 below 50, 2 from 50 to 89 and 3 from 90, so 50, 40 and 10 percent; unflagged it
		// drops 0 or 1.
		int count = 2;
		switch (kind){
			case Hedgepig:
				if (flag){
					int roll = this.rand.nextInt(100);
					if (roll < 50){
						count = 1;
						break;
					}
					if (roll >= 50 && roll < 90){
						break;
					}
					count = 3;
					break;
				}
				count = this.rand.nextInt(2);
				break;
			case Bear:
				// A flagged Bear drops 2 or 3 with even odds; otherwise 3 to 5.
				if (flag){
					if (this.rand.nextInt(100) >= 50){
						count = 3;
					}
					break;
				}
				count = this.rand.nextInt(3) + 3;
				break;
			case Pig:
				count = this.rand.nextInt(3) + 1;
				break;
			case Wolf:
				count = this.rand.nextInt(2) + 3;
				break;
			case Fox:
				count = this.rand.nextInt(2) + 1;
				break;
			case ShrewMouse:
				// A flagged ShrewMouse drops 3 on a roll of 70 or more, 30 percent, else 2;
				// otherwise 1 or 2.
				if (flag){
					if (this.rand.nextInt(100) >= 70){
						count = 3;
					}
					break;
				}
				count = this.rand.nextInt(2) + 1;
				break;
			case Mouse:
				count = 0;
				break;
			case BigTree:
				count = this.rand.nextInt(4) + 3;
				break;
			case Eagle:
				count = this.rand.nextInt(2) + 1;
				break;
			case Bat:
				count = this.rand.nextInt(2);
				break;
			case Gorilla:
				// A flagged Gorilla drops 3 with 35 percent odds, else 4; otherwise 5 to 8.
				count = flag ? this.rand.nextInt(100) < 35 ? 3 : 4 : this.rand.nextInt(4) + 5;
				break;
			default:
				count = 0;
				break;
		}
		return count;
	}

	@Override
	public  void onPause(SceneRenderer renderer){
		// On pause the first four HUD buttons are marked selected; onResume clears them again.
		super.onPause(renderer);
		setBoardEnabled(false);
	}

	public  void selectTool(ToolKind kind){
		this.stageScene.onItem(kind);
	}
	public  boolean isStickActive(){
		return this.playerController.isStickActive();
	}
	public  boolean isCellTaken(int cell){
		return this.combatSystem.isCellActive(cell);
	}
	public  float getToolCooldown(ToolKind kind){
		return this.stageScene.getToolSlotX(kind);
	}
	public  int getAmmo(){
		return this.playerController.getCooldown();
	}
	/**
	 * Only choices 4 and 5 count, and only while waiting for a retry. Other modes rebuild in place
	 * from the map already loaded, keeping weapons that were not dropped; endless modes reload the
	 * level data and leave the rebuild to the next update, where the forceRebuild set by Retry
	 * drops carried traps.
	 */
	public  void onRetryChoice(int choice){
		if ((choice == 4 || choice == 5) && this.gameState == GameState.Retry){
			this.stageScene.lockInput();
			if (this.mode != SpawnMode.RushEndLess && this.mode != SpawnMode.DefenseEndLess){
				GameBalance.loadLevels(this.renderer);
				this.combatSystem.resetStage(this.mode);
				LevelLoader level = this.levelLoader.getLevelLoader();
				this.gridBoard.placeObstacles(level.getTiles(), this.mode);
				this.entities.removeAll(this.droppedEntities);
				this.actors.removeAll(this.droppedActors);
				this.droppedEntities.clear();
				this.droppedActors.clear();
				this.entities = level.getTools();
				this.gameState = GameState.Normal;
				this.stageScene.setPlayState(this.gameState);
				this.stageScene.startStage(this.stageIndex, this.mode, this.entities);
				this.effectLayer.clear();
				this.animator.clear();
				for (int i = 0; i < this.entities.size(); i++){
					((Obstacle)this.entities.get(i)).reset();
				}
				for (int i = 0; i < this.actors.size(); i++){
					((Vehicle)this.actors.get(i)).reset();
				}
				this.floatingTextLayer.clear();
				this.particleLayer.clear();
				this.achievementScene.refreshList();
				this.bonusLayer.prepare(this.mode, this.stageIndex);
				this.playerController.reset(SaveData.getEquipWeapon(this.renderer), SaveData.getWeaponLevel(this.renderer, SaveData.getEquipWeapon(this.renderer)), this.resourceLoader);
				this.statsTracker.resetCounts();
				this.coinsEarned = 0;
				this.bonusCount = 0;
				this.waitingForEnd = false;
				this.gameOverPending = false;
				this.comboCount = 0;
				this.shaking = false;
			} else {
				this.needsReset = true;
				this.suspended = false;
				this.transitioning = false;
				this.floatingTextLayer.clear();
				this.particleLayer.clear();
				this.achievementScene.refreshList();
				this.gameState = GameState.Normal;
				this.stageScene.setPlayState(this.gameState);
				this.levelLoader.loadLevel(this.stageIndex, this.mode);
				this.stageScene.startStage(this.stageIndex, this.mode, this.entities);
				this.coinsEarned = 0;
				this.waitingForEnd = false;
				this.gameOverPending = false;
				this.shaking = false;
			}
			this.gameState = GameState.Normal;
			this.stageScene.unlockInput();
		}
	}

	@Override
	public  boolean isSwitchable(SceneRenderer renderer){
		if (this.gameState == GameState.Normal && isRunning() && !isMenuOpen() && !this.stageScene.isInputLocked()){
			this.activity.playSound(R.raw.button_1);
			this.gameState = GameState.Pause;
			setState(this.gameState, false);
			this.stageScene.showAdPause(this.mode);
		}
		return true;
	}

	public  int getToolDamage(ToolKind kind){
		return GameBalance.getItemReward(kind, this.renderer, this.playerController);
	}
	public  void showPlayerEffect(){
		this.effectLayer.spawnEffect(this.playerController.translateX, this.playerController.translateY);
	}

	@Override
	public  void onResume(SceneRenderer renderer){
		super.onResume(renderer);
		this.activity.resumeAudio();
		setBoardEnabled(true);
	}

	public  boolean isLaneClear(int lane){
		return this.combatSystem.hasInCell(lane);
	}
	public  boolean isAttacking(){
		return this.playerController.isFiring();
	}
	/**
	 * Takes one bonus charge if any are left.
	 */
	public  boolean consumeBonus(){
		boolean consumed;
		if (this.bonusCount > 0){
			this.bonusCount--;
			consumed = true;
		} else {
			consumed = false;
		}
		return consumed;
	}
	public  int getCoinsEarned(){
		return this.coinsEarned;
	}
	public  int getBonus(){
		return this.bonusCount;
	}
	// the stage lasts until the last spawn wave has run out
	public  long getStageDuration(){
		// The && binds first, so endless stages past the first ask the stage controller instead.
		// Example: a group whose times end at 10 and whose counts end at 4, with spacetime 500,
		// lasts 10 * 1000 + 500 * 4 = 12000. Each group's time and num arrays must be non-empty;
		// with no groups the stage lasts 0.
		if (this.mode != SpawnMode.RushEndLess && this.mode != SpawnMode.DefenseEndLess || this.stageIndex <= 0){
			ArrayList list = this.levelLoader.getLevelLoader().getAnimalGroups();
			long[] durations = new long[list.size()];
			for (int i = 0; i < list.size(); i++){
				AnimalSpawn spawn = (AnimalSpawn)list.get(i);
				int[] delays = spawn.time;
				durations[i] = delays[delays.length - 1] * 1000;
				int[] counts = spawn.num;
				float interval = spawn.spacetime;
				float start = durations[i];
				durations[i] = (long)(interval * counts[counts.length - 1] + start);
			}
			// Sorting puts the longest group last.
			Arrays.sort(durations);
			return durations.length == 0 ? 0L : durations[durations.length - 1];
		}
		return this.combatSystem.getSpawnTimeLimit();
	}
	public  int getHitCount(){
		return this.playerController.getStickLength();
	}
	public  int getToolLevel(){
		return this.playerController.current.getCapacity();
	}
	public  void resetHits(){
		this.playerController.resetToStick();
	}
	/**
	 * Only while in Normal; the state changes to Finish before the results are reported, and
	 * endless and OpenBox stages report nothing.
	 */
	public  void checkFinish(){
		if (this.gameState == GameState.Normal && this.combatSystem.checkClear(this.mode)){
			setState(GameState.Finish, false);
			if (this.mode != SpawnMode.DefenseEndLess && this.mode != SpawnMode.RushEndLess && this.mode != SpawnMode.OpenBox){
				reportResult(GameState.Finish, this.mode);
			}
		}
	}
	public  void saveAchievements(){
		this.achievementScene.save();
	}
	public  GameState getGameState(){
		return this.gameState;
	}
	public  boolean isGameOver(){
		return this.gameState == GameState.GameOver;
	}
	// While the clock is paused the scene keeps running (the pause menu and the tutorial still
	// animate), but the stage time stands still.
	@Override
	public  void advance(long deltaT){
		if (!this.clockPaused){
			super.advance(deltaT);
		}
	}
	public  void pauseClock(){
		this.clockPaused = true;
	}
	public  void resumeClock(){
		this.clockPaused = false;
	}
	public  boolean isWaveDone(){
		return this.combatSystem.allChicksAlive();
	}
	public  SpawnMode getMode(){
		return this.mode;
	}
	public  int getCombo(){
		return this.comboCount;
	}
	/**
	 * The block from an invincible bomb lifts 1500 ms after lastHitTime; the count stops rising
	 * once the threshold is reached.
	 */
	public  void addCombo(){
		if (getElapsed() - this.lastHitTime > 1500L){
			this.rushFinished = false;
		}
		if (!this.rushFinished && !isComboReady()){
			this.comboCount++;
		}
	}
	public  void decrementCombo(){
		if (this.comboCount <= 0){
			this.comboCount = 0;
		} else {
			this.comboCount--;
		}
	}
	/**
	 * Level stages are numbered in blocks of 15 per 12 levels, with the special stages at offsets
	 * 4, 9 and 14. Example: level 16 gives 16 % 12 = 4, so 16 + 1 * 3 + 1 = 20, and special
	 * defense 1 gives 1 * 15 + 4 = 19, just before it. Endless and OpenBox use the index itself.
	 */
	public  int getLevelNumber(){
		return this.mode == SpawnMode.SpecialDefense ? this.stageIndex * 15 + 4
				: this.mode == SpawnMode.SpecialDefenseMap ? this.stageIndex * 15 + 9
				: this.mode == SpawnMode.SpecialHard ? this.stageIndex * 15 + 14
				: this.mode == SpawnMode.Level
				? this.stageIndex % 12 >= 4 && this.stageIndex % 12 <= 7 ? this.stageIndex + this.stageIndex / 12 * 3 + 1
				: this.stageIndex % 12 >= 8 && this.stageIndex % 12 <= 11 ? this.stageIndex + this.stageIndex / 12 * 3 + 2 : this.stageIndex + this.stageIndex / 12 * 3 : this.stageIndex;
	}
	public  int getSelectedSlot(){
		return this.stageScene.getTimerLevel();
	}
	public  GameObject[] getTasks(){
		return this.tasks;
	}
	public  EntityStatistics getStatistics(){
		return this.statsTracker;
	}
	/**
	 * Pauses only while running with a mode set. Level and special modes also need their task
	 * list, read from the loader if not cached, and without one nothing happens; an open menu
	 * blocks the pause too.
	 */
	public  void pauseGame(){
		if (isRunning() && this.mode != null){
			if (this.mode == SpawnMode.Level || this.mode == SpawnMode.SpecialDefense || this.mode == SpawnMode.SpecialDefenseMap || this.mode == SpawnMode.SpecialHard){
				if (this.tasks == null){
					this.tasks = this.levelLoader.getLevelLoader().getTasks();
				}
				if (this.tasks == null){
					return;
				}
			}
			if (!isMenuOpen()){
				setState(GameState.Pause, false);
				this.stageScene.showAdPause(this.mode);
			}
		}
	}
}
