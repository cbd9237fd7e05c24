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

/**
 * Coordinates the stage managers and keeps one render-ordered sprite list that they all add to.
 */
public final class StageController 
{
	private StageScreen context;
	private GameWorld stageState;
	private SparkEmitter config;
	private RenderOrderComparator sorter;
	private TextureManager stageTimer;
	private LevelGenerator clock;
	private StageGenerator stats;
	private SpawnMode mode;	
	private GridManager grid;	
	private TerrainManager bonus;
	private FenceSpawner walls;
	private StageSpawner cells;
	private DrawableList effects;	
	private ObjectManager items;
	private SpawnManager bullets;
	private CrystalManager enemies;
	private ArrayList sprites = new ArrayList();	
	private long idleSince;
	private boolean timerArmed = true;
		
	public StageController(StageScreen context, SceneRenderer renderer, CellGrid cellGrid, FenceSource fenceSource, GameWorld stageState, SparkEmitter config, ObjectPool resources, EntityPool items, TextureManager stageTimer) 
	{		
		this.context = context;
		this.stageState = stageState;
		
		this.config = config;
		this.sorter = new RenderOrderComparator();
		
		this.stageTimer = stageTimer;
		this.clock = new LevelGenerator( resources, stageState, stageTimer, renderer );
		this.stats = new StageGenerator( items, config, stageTimer );
		
		this.grid = new GridManager( context, renderer, this, fenceSource );
		this.bonus = new TerrainManager( context, renderer, cellGrid, this, fenceSource, stageState );
		this.walls = new FenceSpawner( context, renderer, cellGrid, this, fenceSource );
		
		this.cells = new StageSpawner( this, fenceSource, resources, clock );
		this.effects = new DrawableList();
		this.items = new ObjectManager( fenceSource, items, stats );
		this.bullets = new SpawnManager( context, renderer, cellGrid, this, fenceSource, stageState );
		this.enemies = new CrystalManager( context, renderer, cellGrid, this, fenceSource );
		
	}

	public void setMode( SpawnMode mode ) 
	{
		// The sprite list is emptied first because every manager below re-registers its sprites
		// through the add methods.
		sprites.clear();
		this.mode = mode;
		grid.reset( stageTimer, this.mode );
		bonus.populate( this.mode, stageTimer );
		walls.load( stageTimer );				
		cells.spawnStage( this.mode, stageTimer );
		items.playSounds( stageTimer );
		bullets.spawnAll( stageTimer );
		enemies.spawnCrystals( stageTimer );
	}
	
	public void startStage( SpawnMode mode, int stage, boolean restore ) 
	{		
		sprites.clear();
		this.mode = mode;
		effects.clear();
		
		// Only DefenseEndLess reloads fences and restores or rebuilds the pen state before the
		// other managers repopulate.
		if( this.mode == SpawnMode.DefenseEndLess ) { walls.reload( stageTimer ); grid.load( restore ); stageTimer.release( 10 ); }				
		bonus.repopulate( this.mode, restore, stageTimer );				
		cells.loadStage( this.mode, stage );
		items.reload( this.mode, stage );		
		// Stage data must be loaded into the spawner and item manager before the stage starts.
		cells.startStage( this.mode );
		items.updateAll();
		timerArmed = true;
		
	}
	
	public void resetStage( SpawnMode mode ) 
	{
		grid.tickAll();
		bonus.advance();
		cells.startStage( mode );
		items.updateAll();
		bullets.updateAll();
		enemies.refresh();		  
		timerArmed = true;
		
	}
	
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
		// Unlike the other add methods, marks are appended without sorting, and they stay
		// unordered until the next sort in update.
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
		bullets.advanceUntilBlocked();		
	}
	
	public boolean isBusy() 
	{		
		// This returns the value of allIdle from the bullet manager.
		return bullets.allIdle();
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

	public void onHit( ToolKind kind, float x0, float y0, boolean onMap ) 
	{
		cells.moveAll( kind, x0, y0 );
		items.handleTouch( kind, x0, y0 );
		if( !onMap ) { bonus.onTouch( kind, x0, y0 ); bullets.handleTouch( kind, x0, y0 ); enemies.handleTouch( kind, x0, y0 ); }		
	}
	
	public void onPress(int index, int item) 
	{	
		grid.onPress( index, item );
	}
	
	public void onEvent(EntityStatistics statistics) 
	{
		grid.onEvent( statistics );
		cells.applyStatus( statistics );
		items.drawLabels( statistics );
		bonus.collectRenderables( statistics );
		bullets.drawLabels( statistics );
		enemies.drawLabels( statistics );
	}
	
	public void draw(GL10 gl) 
	{
		effects.drawAll( gl );
		
		// SpecialDefenseMap draws pen roofs before the sprites and doors after them. Other modes
		// draw whole pens before the sprites.
		if( mode == SpawnMode.SpecialDefenseMap ) { grid.drawDeath( gl ); }
		else 
		{ grid.draw( gl ); }
		
		// Sprites draw in the order set by the last sort with the comparator, so later entries
		// paint over earlier ones.
		for( int i = 0; i < sprites.size(); i++) ((Tile) sprites.get( i ) ).draw( gl );
		
		if( mode == SpawnMode.SpecialDefenseMap ) { grid.drawFront( gl ); }		
		
		items.draw( gl );		
		grid.drawBack( gl );		
	}

	public int findPieceResult(EntityKind kind, int index) 
	{
		return this.grid.getShotResult( kind, index );
	}
	
	public int getCellCount() 
	{
		return grid.pickTarget();
	}

	public long getElapsed() 
	{
		return this.clock.getTimeLimit();
	}
	
	public void spawn() 
	{
		grid.randomKill();
	}
	
	public void update() 
	{
		grid.update();
		cells.updateAll();
		items.update();
		bonus.update();
		walls.update();
		bullets.update();
		enemies.update();
		
		// A failing sort is caught and printed, so a frame still finishes updating with the
		// previous order kept.
		try 
		{ Collections.sort( sprites, sorter ); }
		catch( Exception e) { for( int i = 0; i < sprites.size(); i++ ) sprites.get( i ); e.printStackTrace(); }
		
		// The sound and effects at the player fire on every update in which all five counters sum
		// to zero, except in OpenBox mode.
		if( context.isAttacking() && cells.countActive() + items.countLocked() + bonus.countActive() + bullets.countFlagged() + enemies.countCharged() == 0 && context.getMode() != SpawnMode.OpenBox )  { context.playLandSound(); context.showPlayerEffect(); }
		
	}
		
	// Reports the stage as cleared once nothing has been active for more than two seconds.
	public boolean checkClear( SpawnMode mode ) 
	{
		boolean result = false;
		// OpenBox never clears through this check.
		if( mode == SpawnMode.OpenBox ) return result;
		
		int spriteCount = 0;	
				
		for( int i = 0; i < sprites.size(); i++) if( ((Tile) sprites.get( i ) ).isSelected() ) spriteCount++;
		int itemCount = items.countActive();
			
		// The idle start time is taken only once per arming; startStage and resetStage re-arm it,
		// so the two-second wait restarts for each stage.
		if( spriteCount + itemCount == 0 && timerArmed ) { idleSince = context.getElapsed(); timerArmed = false; }
		// Clear is reported only in the Normal state and only after more than 2000 ms with no
		// selected sprite and no active item. For example, idle from 10000 means clear from 12001
		// on.
		if( itemCount + spriteCount == 0 && GameState.Normal == context.getGameState() )  { if( context.getElapsed() - idleSince > 2000 ) { result = true; } }
		
		return result;	
		
	}
	
	public boolean isRunning() 
	{
		return grid.isAllAlive();
	}
	
	public boolean isDone() 
	{
		return bullets.noneQueued();
	}
	
	public void stop() 
	{
		grid.save();
	}
	
}
