/*
 * Coordinates one stage: it builds the pen, terrain, fence, animal, object, spawn and crystal
 * managers, handing each this controller so they can register their objects back. Registered
 * objects share one sprites list, kept in RenderOrderComparator order by most add methods and by
 * update. setMode loads every manager for a mode, startStage reloads for a given stage number, and
 * resetStage advances without clearing sprites. Input, statistics and drawing are forwarded to the
 * managers in fixed orders, and checkClear times how long nothing has been active.
 */
package com.dalrinix.rjvgsh.balance;

import com.dalrinix.rjvgsh.animal2.Animal;
import com.dalrinix.rjvgsh.wolf.PigEffect;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.render.TextureManager;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.EntityStatistics;
import com.dalrinix.rjvgsh.game.RenderOrderComparator;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.world.EntityPool;
import com.dalrinix.rjvgsh.world.FenceSource;
import com.dalrinix.rjvgsh.world.GameWorld;
import com.dalrinix.rjvgsh.world.ObjectPool;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.dalrinix.rjvgsh.scene.StageScreen;

import java.util.ArrayList;
import java.util.Collections;

import javax.microedition.khronos.opengles.GL10;

public final class StageController 
{
	private StageScreen context;
	private GameWorld stageState;
	private SparkEmitter config;
	private RenderOrderComparator sorter;
	private TextureManager textures;
	private LevelGenerator levelGenerator;
	private StageGenerator flyerGenerator;
	private SpawnMode mode;	
	private GridManager grid;	
	private TerrainManager trees;
	private FenceSpawner walls;
	private StageSpawner animals;
	private DrawableList effects;	
	private ObjectManager items;
	private SpawnManager boxes;
	private CrystalManager crystals;
	/**
	 * Everything the managers register; draw and checkClear cast each element to Tile, so only
	 * Tiles may be added.
	 */
	private ArrayList sprites = new ArrayList();	
	/**
	 * idleSince is set once per arming; timerArmed is re-armed only by startStage and resetStage.
	 */
	private long idleSince;
	private boolean timerArmed = true;
		
	public StageController(StageScreen context, SceneRenderer renderer, CellGrid cellGrid, FenceSource fenceSource, GameWorld stageState, SparkEmitter config, ObjectPool resources, EntityPool items, TextureManager textures) 
	{		
		this.context = context;
		this.stageState = stageState;
		
		this.config = config;
		this.sorter = new RenderOrderComparator();
		
		this.textures = textures;
		// levelGenerator is shared with the StageSpawner, and getSpawnTimeLimit reads its time
		// limit.
		this.levelGenerator = new LevelGenerator( resources, stageState, textures, renderer );
		this.flyerGenerator = new StageGenerator( items, config, textures );
		
		// Each manager gets this controller so it can call the add methods back.
		this.grid = new GridManager( context, renderer, this, fenceSource );
		this.trees = new TerrainManager( context, renderer, cellGrid, this, fenceSource, stageState );
		this.walls = new FenceSpawner( context, renderer, cellGrid, this, fenceSource );
		
		this.animals = new StageSpawner( this, fenceSource, resources, levelGenerator );
		this.effects = new DrawableList();
		this.items = new ObjectManager( fenceSource, items, flyerGenerator );
		this.boxes = new SpawnManager( context, renderer, cellGrid, this, fenceSource, stageState );
		this.crystals = new CrystalManager( context, renderer, cellGrid, this, fenceSource );
		
	}

	public void setMode( SpawnMode mode ) 
	{
		// Sprites are cleared first because each manager re-adds its objects while loading below;
		// effects are not cleared here.
		sprites.clear();
		this.mode = mode;
		grid.reset( textures, this.mode );
		trees.populate( this.mode, textures );
		walls.load( textures );				
		animals.spawnStage( this.mode, textures );
		items.loadFromLevel( textures );
		boxes.spawnAll( textures );
		crystals.spawnCrystals( textures );
	}
	
	public void startStage( SpawnMode mode, int stage, boolean restore ) 
	{		
		sprites.clear();
		this.mode = mode;
		effects.clear();
		
		// Only DefenseEndLess reloads fences and pens; grid.load(true) then re-registers the
		// existing chicks into the just-cleared sprites.
		if( this.mode == SpawnMode.DefenseEndLess ) { walls.reload( textures ); grid.load( restore ); textures.queueLoad( 10 ); }				
		trees.repopulate( this.mode, restore, textures );				
		animals.loadStage( this.mode, stage );
		items.reload( this.mode, stage );		
		animals.startStage( this.mode );
		items.updateAll();
		// Re-arms the idle timer so checkClear measures from the next idle moment.
		timerArmed = true;
		
	}
	
	public void resetStage( SpawnMode mode ) 
	{
		// Unlike startStage, the sprite and effect lists are kept and every manager advances in
		// place.
		grid.tickAll();
		trees.advance();
		animals.startStage( mode );
		items.updateAll();
		boxes.updateAll();
		crystals.refresh();		  
		timerArmed = true;
		
	}
	
	/**
	 * The add methods append and re-sort the whole list on each call, so adding k objects one at a
	 * time sorts k times.
	 */
	@SuppressWarnings( "unchecked" ) public void addBullets(ArrayList list) 
	{
		sprites.addAll( list );
		Collections.sort( sprites, sorter );	
	}

	@SuppressWarnings( "unchecked" ) public void addEnemies(ArrayList list) 
	{
		sprites.addAll( list );
		Collections.sort( sprites, sorter );
	}

	/**
	 * Effects go to their own list, which draw paints first.
	 */
	@SuppressWarnings( "unchecked" ) public void addEffect(PigEffect effect) 
	{
		effects.add( effect );
	}

	@SuppressWarnings( "unchecked" ) public void addItems( ArrayList list ) 
	{
		sprites.addAll( list );
		Collections.sort( sprites, sorter );	
	}

	@SuppressWarnings( "unchecked" )
	public void addMarks( ArrayList list ) 
	{
		sprites.addAll( list );
	}

	@SuppressWarnings( "unchecked" ) public void addObjects( ArrayList list ) 
	{
		sprites.addAll( list );
		Collections.sort( sprites, sorter );
	}

	@SuppressWarnings( "unchecked" ) public void addSprites( ArrayList list ) 
	{
		sprites.addAll( list );
		Collections.sort( sprites, sorter );
	}	
	
	@SuppressWarnings( "unchecked" ) public void addSprite(Animal item) 
	{
		sprites.add( item );
		Collections.sort( sprites, sorter );		
	}
	
	@SuppressWarnings( "unchecked" ) public void addWalls(ArrayList list) 
	{
		sprites.addAll( list );
		Collections.sort( sprites, sorter );
	}
	
	public void clearEffects() 
	{
		effects.clear();		
	}

	public void advanceUntilBlocked() 
	{
		boxes.advanceUntilBlocked();		
	}
	
	public boolean allBoxesIdle() 
	{		
		// This returns the value of allIdle from the box manager.
		return boxes.allIdle();
	}
	
	public boolean isCellActive( int index ) 
	{
		return grid.isActive( index );
	}

	public boolean hasInCell( int index ) 
	{
		return grid.hasInCell( index );
	}
	
	public void onTouch(float x, float y) 
	{
		grid.onTouch( x, y );
	}
	
	public void onDrag(float x, float y, int index, int item) 
	{	
		grid.onDrag( x, y, index, item );
	}

	/**
	 * Animals and items always take the hit; trees, boxes and crystals only when onMap is false.
	 */
	public void onHit( ToolKind kind, float x0, float y0, boolean onMap ) 
	{
		animals.moveAll( kind, x0, y0 );
		items.handleTouch( kind, x0, y0 );
		if( !onMap ) { trees.onTouch( kind, x0, y0 ); boxes.handleTouch( kind, x0, y0 ); crystals.handleTouch( kind, x0, y0 ); }		
	}
	
	public void onPress(int index, int item) 
	{	
		grid.onPress( index, item );
	}
	
	public void onEvent(EntityStatistics statistics) 
	{
		grid.onEvent( statistics );
		animals.applyStatus( statistics );
		items.recordStats( statistics );
		trees.recordStats( statistics );
		boxes.recordStats( statistics );
		crystals.recordStats( statistics );
	}
	
	/**
	 * Draw order: effects, then pen roofs in SpecialDefenseMap or pens elsewhere, then sprites in
	 * sorted order, then doors in SpecialDefenseMap only, then items, and pen chicks last, on top.
	 */
	public void draw(GL10 gl) 
	{
		effects.drawAll( gl );
		
		if( mode == SpawnMode.SpecialDefenseMap ) { grid.drawDeath( gl ); }
		else 
		{ grid.draw( gl ); }
		
		for( int i = 0; i < sprites.size(); i++) ((Tile) sprites.get( i ) ).draw( gl );
		
		if( mode == SpawnMode.SpecialDefenseMap ) { grid.drawFront( gl ); }		
		
		items.draw( gl );		
		grid.drawBack( gl );		
	}

	public int findPieceResult(EntityKind kind, int index) 
	{
		return this.grid.getShotResult( kind, index );
	}
	
	public int pickTargetPen() 
	{
		return grid.pickTarget();
	}

	public long getSpawnTimeLimit() 
	{
		return this.levelGenerator.getTimeLimit();
	}
	
	/**
	 * grid.randomKill requires some pen to hold a Death chick.
	 */
	public void reviveRandomChick() 
	{
		grid.randomKill();
	}
	
	public void update() 
	{
		grid.update();
		animals.updateAll();
		items.update();
		trees.update();
		walls.update();
		boxes.update();
		crystals.update();
		
		// A failing sort is printed and the update continues with the list as it stands.
		try 
		{ Collections.sort( sprites, sorter ); }
		catch( Exception e) { for( int i = 0; i < sprites.size(); i++ ) sprites.get( i ); e.printStackTrace(); }
		
		// While attacking outside OpenBox, a combined active count of zero plays the land sound
		// and player effect on each update call that finds it.
		if( context.isAttacking() && animals.countActive() + items.countLocked() + trees.countActive() + boxes.countFlagged() + crystals.countCharged() == 0 && context.getMode() != SpawnMode.OpenBox )  { context.playLandSound(); context.showPlayerEffect(); }
		
	}
		
	// Reports the stage as cleared once nothing has been active for more than two seconds.
	public boolean checkClear( SpawnMode mode ) 
	{
		// OpenBox never clears.
		boolean result = false;
		if( mode == SpawnMode.OpenBox ) return result;
		
		int spriteCount = 0;	
				
		// Counts selected Tiles plus active items.
		for( int i = 0; i < sprites.size(); i++) if( ((Tile) sprites.get( i ) ).isSelected() ) spriteCount++;
		int itemCount = items.countActive();
			
		// The first zero count after arming records idleSince and disarms, so later activity does
		// not restart the wait: idle from 10000 returns true from 12001 on, once the state is
		// Normal and the count is zero, even if activity came and went between.
		if( spriteCount + itemCount == 0 && timerArmed ) { idleSince = context.getElapsed(); timerArmed = false; }
		if( itemCount + spriteCount == 0 && GameState.Normal == context.getGameState() )  { if( context.getElapsed() - idleSince > 2000 ) { result = true; } }
		
		return result;	
		
	}
	
	public boolean allChicksAlive() 
	{
		return grid.isAllAlive();
	}
	
	public boolean isDone() 
	{
		return boxes.noneQueued();
	}
	
	/**
	 * Saves chick states through GridManager.save for a later startStage without restore in
	 * DefenseEndLess.
	 */
	public void stop() 
	{
		grid.save();
	}
	
}
