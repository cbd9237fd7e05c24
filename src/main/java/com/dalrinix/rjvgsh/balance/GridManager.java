/*
 * Keeps the stage's chick pens, loaded from the fence source's level loader, and answers queries
 * and input about them by the pen's houseIndex rather than its list position. reset or load must
 * run first, since the pen list starts empty; both register pen contents with the owning
 * StageController so they join its sorted sprite list. Touches revive a dead chick or add one to a
 * pen with room, and update ends the game when no pen reports a fed chick outside the exempt
 * modes. save and load(false) persist each chick's Death or InCell state through SaveData, keyed
 * by pen and slot position.
 */
package com.dalrinix.rjvgsh.balance;

import com.dalrinix.rjvgsh.animal.ChickPen;
import com.dalrinix.rjvgsh.animal2.Animal;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.render.TextureManager;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.EntityStatistics;
import com.dalrinix.rjvgsh.game.ItemState;
import com.dalrinix.rjvgsh.game.SaveData;
import com.dalrinix.rjvgsh.game.VisibilityState;
import com.dalrinix.rjvgsh.world.FenceSource;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.dalrinix.rjvgsh.scene.StageScreen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public final class GridManager 
{
	private StageScreen context;
	/**
	 * Passed to SaveData as the store for saving and loading chick states.
	 */
	private SceneRenderer dataStore;
	private FenceSource provider;
	private ArrayList cells = new ArrayList();
	private StageController owner;
	private Random random = new Random();
	/**
	 * Scratch list reused by pickTarget: positions of pens holding an InCell chick.
	 */
	ArrayList activeCells = new ArrayList();
	
	/**
	 * Scratch list reused by onTouch for the shuffled pen positions.
	 */
	ArrayList order = new ArrayList();
	
	public GridManager( StageScreen context, SceneRenderer renderer, StageController owner, FenceSource fenceSource ) 
	{
		this.context = context;
		this.dataStore = renderer;
		this.provider = fenceSource;		
		this.owner = owner;
	}
	
	/**
	 * Asks the first pen whose houseIndex matches for a ready chick of the given kind; returns -1
	 * when no pen matches.
	 */
	public int getShotResult( EntityKind kind, int index ) 
	{
		int result = -1;
		
		for( int i = 0; i < cells.size(); i++ ) 
		{
		
			if( ((ChickPen) cells.get(i)).houseIndex == index ) 
			{ result = ( ( ChickPen) cells.get(i)).findReadyChick( kind ); break; }
		
		}
		
		return result;
		
	}

	public void update() 
	{		
		for(int i = 0; i < cells.size(); i++) ((ChickPen) cells.get(i)).update();
		
		// Pens are updated in every mode, but these four modes skip the game-over check below.
		if( context.getMode() == SpawnMode.OpenBox || context.getMode() == SpawnMode.SpecialDefenseMap || context.getMode() == SpawnMode.SpecialDefense || context.getMode() == SpawnMode.RushEndLess ) return;
		
		int score = 0;
		
		// Sums countFed over all pens; a total of zero, including when there are no pens, sets
		// GameOver.
		for( int i = 0; i < cells.size(); i++ ) score = score + ((ChickPen) cells.get(i)).countFed();
		
		if( score == 0 ) { context.setState( GameState.GameOver, false ); }
		
	}
	
	@SuppressWarnings( "unchecked" ) public void onTouch(float x, float y) 
	{
		// Pen positions are shuffled so that, among several eligible pens, the one picked can
		// differ from touch to touch.
		order.clear();
		
		for( int i = 0; i < cells.size(); i++ ) order.add( i );
		
		Collections.shuffle( order );
			
		// First choice: the first dead chick found in shuffled pen order is held at the touch
		// point, and nothing else happens.
		for( int i = 0; i < order.size(); i++ ) 
		{
			int slot = -1;
			slot = (Integer) order.get( i );			
			ArrayList chicks = ((ChickPen) cells.get( slot ) ).getChicks();
			
			for( int j = 0; j < chicks.size(); j++ ) 
			{
				Animal chick = (Animal) chicks.get( j );
				
				if( chick.state == ItemState.Death ) { chick.hold( x, y ); return; }
				
			}
			
		}
		
		// Otherwise a new chick goes into the first shuffled pen with fewer than five chicks, at
		// slot chicks.size(); if every pen is full the touch does nothing.
		for( int i = 0; i < order.size(); i++ ) 
		{ 
			int slot = -1;
			slot = (Integer) order.get( i );
			ChickPen cell = (ChickPen) cells.get( slot );
			ArrayList chicks = cell.getChicks();
			
			if( chicks.size() < 5 ) { cell.spawnChick( owner, x, y, chicks.size() ); return; }
			
		}
		
	}
	
	/**
	 * Forwards to the first pen with the matching houseIndex; no match means no effect.
	 */
	public void onDrag(float x, float y, int index, int item) 
	{	
		for(int i = 0; i < cells.size(); i++) if( ((ChickPen) cells.get(i)).houseIndex == index ) { ((ChickPen) cells.get(i)).moveChick( x, y, item ); break; }
	}

	/**
	 * Same lookup as onDrag, passing item to that pen's kill.
	 */
	public void onPress(int index, int item) 
	{
		for(int i = 0; i < cells.size(); i++) if( ((ChickPen) cells.get(i)).houseIndex == index ) { ((ChickPen) cells.get(i)).kill( item ); break; }
	}

	/**
	 * Replaces the pen list with the level loader's pens. In SpecialDefenseMap the pens themselves
	 * go through addMarks, which skips sorting; otherwise each pen's chick list goes through
	 * addBullets and is sorted into the owner's sprites.
	 */
	public void reset(TextureManager textures, SpawnMode mode) 
	{
		cells = provider.getLevelLoader().getHenHouses();
		if( mode != SpawnMode.SpecialDefenseMap ) 
		{ 
			for(int i = 0; i < cells.size(); i++) owner.addBullets( ((ChickPen) cells.get( i ) ).getChicks() );
			// The page queued for loading differs by mode: 10 when chicks are registered, 23 when pens
			// themselves are registered as marks.
			textures.queueLoad( 10 ); 
			return; 
		}		
		owner.addMarks( cells );
		textures.queueLoad( 23 );		
	}
	
	public void onEvent(EntityStatistics statistics) 
	{
		// In both SpecialDefense modes no pen is inspected: getSelectedSlot() positive chicken
		// events are recorded, for example 3 events when the selected slot is 3, none when it is
		// zero or less.
		if( context.getMode() == SpawnMode.SpecialDefense || context.getMode() == SpawnMode.SpecialDefenseMap ) { for(int j = 0; j < context.getSelectedSlot(); j++) { statistics.recordEvent( EntityKind.Chicken, true ); } return; }		
		
		// Elsewhere each chick yields one chicken event, false for Death and true for any other
		// state.
		for(int i = 0; i < cells.size(); i++) 
		{
			ArrayList chicks = ( (ChickPen) cells.get(i)).getChicks();
			
			for(int j = 0; j < chicks.size(); j++)
				
			{	
				if( ( (Animal) chicks.get(j)).state == ItemState.Death ) statistics.recordEvent( EntityKind.Chicken, false );
				else statistics.recordEvent( EntityKind.Chicken, true );				
			}
			
		}		
		
	}

	public void draw(GL10 gl) 
	{
		// Only pens in VisibilityState.Normal are drawn; drawBack, drawDeath and drawFront apply
		// the same filter to chicks, roof and door.
		for(int i = 0; i < cells.size(); i++) { if( ( (ChickPen) cells.get(i)).mode == VisibilityState.Normal ) ((ChickPen) cells.get(i)).draw( gl ); }		
	}
	
	public void load( boolean restore ) 
	{
		// With restore the current pens are kept and only their chicks are re-registered, which
		// startStage needs because it has just cleared the owner's sprites.
		if( restore ) 
		{
			
			for( int i = 0; i < cells.size(); i++ ) 
			{
				ArrayList chicks = ( (ChickPen) cells.get( i ) ).getChicks();
				owner.addBullets( chicks );
			}
			
			return;
			
		}
		
		// Without restore the pens are reloaded fresh and the saved states are applied to them.
		int savedCount = SaveData.getDefenseLifeNum( this.dataStore );
		cells = provider.getLevelLoader().getHenHouses();
		ArrayList placements = new ArrayList();
		
		for( int i = 0; i < savedCount; i++) 
		{
					
			// saved entries have the form "pen&slot#state"
			String temp = SaveData.getDefenseLifeInfo( this.dataStore, i );
			// For example "2&3#Death" gives pen 2, slot 3, Death; any state text other than
			// "Death" becomes InCell. An entry lacking "&" or "#" makes substring throw.
			int j = Integer.valueOf( temp.substring( 0, temp.indexOf( "&" ) ) );
			int k = Integer.valueOf( temp.substring( temp.indexOf( "&" ) + 1, temp.indexOf( "#" ) ) );
			ItemState stamp = temp.substring( temp.indexOf( "#" ) + 1, temp.length() ).equals( "Death" ) ? ItemState.Death : ItemState.InCell;
			placements.add( new Placement( j, k, stamp ) );
			
		}
			
		// Only Death entries change a chick, so InCell entries leave the freshly loaded state in
		// place; pen and slot must lie within the loaded pens or get throws.
		for( int i = 0; i < placements.size(); i++ )
		{
			
			Placement placement = (Placement) placements.get(i);
			
			if( placement.kind == ItemState.Death ) 
			{ ((Animal) ((ChickPen) cells.get( placement.x ) ).getChicks().get( placement.y )).state = ItemState.Death; }			
			
		}
			
		// Chicks are registered only after their saved states are set.
		for( int i = 0; i < cells.size(); i++ ) 
		{
			ArrayList chicks = ( (ChickPen) cells.get( i ) ).getChicks();
			owner.addBullets( chicks );
		}
		
	}
	
	public boolean isActive(int index) 
	{
		// Counts InCell chicks across every pen with this houseIndex, not only the first; true
		// when at least one exists, false when no pen matches.
		int count = 0;
		
		for( int i = 0; i < cells.size(); i++ ) 
		{ 
			ChickPen cell = (ChickPen) cells.get( i );
			if( cell.houseIndex == index ) 
			{
				
				ArrayList chicks = cell.getChicks();
				
				for( int j = 0; j < chicks.size(); j++ ) { if( ( (Animal) chicks.get(j) ).state == ItemState.InCell ) { count++; } }				
			}
			
		}
		
		return count > 0 ? true : false;
	}
	
	/**
	 * Returns a houseIndex, not a list position. Pens with an InCell chick are preferred; with
	 * none, any pen may be chosen. At least one pen must exist, as nextInt(0) throws.
	 */
	public int pickTarget() 
	{
		int index = 0;
		
		activeCells.clear();
		
		for( int i = 0; i < cells.size(); i++ ) 
		{
			ArrayList list = ( (ChickPen) cells.get( i) ).getChicks();
			
			// break stops at the first InCell chick so each pen is added once.
			for( int j = 0; j < list.size(); j++) 
			{ if( ((Animal) list.get( j ) ).state == ItemState.InCell ) { activeCells.add( i ); break; } }
			
		}
		
		int size = activeCells.size();
				
		if( size == 0 ) index = random.nextInt( cells.size() ); else index = (Integer) activeCells.get( random.nextInt( size ) );
		return ((ChickPen) cells.get( index ) ).houseIndex;
		
	}
	
	public void drawBack(GL10 gl) 
	{
		for(int i = 0; i < cells.size(); i++) if( ( (ChickPen) cells.get(i)).mode == VisibilityState.Normal ) ((ChickPen) cells.get(i)).drawChicks( gl );
	}

	/**
	 * Like isActive, but looks only at the first pen whose houseIndex matches.
	 */
	public boolean hasInCell(int index) 
	{		
		boolean result = false;
		ArrayList chicks = null;
		
		for( int i = 0; i < cells.size(); i++ ) 
		{ if( ((ChickPen) cells.get(i)).houseIndex == index ) { chicks = ((ChickPen) cells.get(i)).getChicks(); break; } }
		
		if( chicks != null ) 
		{
			for( int i = 0; i < chicks.size(); i++) 
			{ if( ((Animal) chicks.get(i)).state == ItemState.InCell ) { result = true; break; } }				
		}		
		
		return result;
		
	}

	public void tickAll() 
	{
		for( int i = 0; i < cells.size(); i++ ) ((ChickPen) cells.get(i)).removeDone();		
	}

	public void drawDeath(GL10 gl) 
	{
		for( int i = 0; i < cells.size(); i++ ) { if( ((ChickPen) cells.get(i)).mode == VisibilityState.Normal ) ( ( (ChickPen) cells.get(i)) ).drawRoof( gl ); }		
	}

	public boolean isAllAlive()
	{
		
		boolean result = false;
		
		// True only when every pen holds at least five chicks and none is Death; the first pen
		// failing either test ends the scan. With no pens it returns true.
		for( int i = 0; i < cells.size(); i++ ) 
		{
			ArrayList chicks = ( (ChickPen) cells.get(i) ).getChicks();
			
			if( chicks.size() < 5 ) { return result; }
			
			int count = 0;
			
			for( int j = 0; j < chicks.size(); j++ ) if( ((Animal) chicks.get( j ) ).state == ItemState.Death ) count++;
			
			if( count > 0 ) { return result; }			
			
		}
		
		return true;
		
	}

	public void drawFront(GL10 gl) 
	{		
		for( int i = 0; i < cells.size(); i++ ) { if( ((ChickPen) cells.get( i )).mode == VisibilityState.Normal ) ( ((ChickPen) cells.get( i )) ).drawDoor( gl ); }		
	}

	/**
	 * Picks a random pen; if it has no Death chick, recurses to pick again, so at least one pen
	 * must hold a Death chick.
	 */
	public void randomKill() 
	{
		int index = -1;
		index = random.nextInt( cells.size() );
		
		ArrayList chicks = ( (ChickPen) cells.get( index )).getChicks();
		boolean free = false;
		
		for( int i = 0; i < chicks.size(); i++ ) { if( ((Animal) chicks.get( i )).state == ItemState.Death ) { free = true; break; } }
		
		// no dead chick in this pen: try another one
		if( !free ) { randomKill(); return; }
		
		int sub = -1;
		// From a random start slot the scan moves forward and wraps to find a Death chick, then
		// resets it; with 5 chicks, start 3 and the only dead chick at slot 1, it visits 3, 4, 0,
		// 1.
		sub = random.nextInt( chicks.size() );
		
		while( ( (Animal) chicks.get(sub) ).state != ItemState.Death ) { sub++; if( sub >= chicks.size() ) sub = 0; }
		
		((Animal) chicks.get( sub )).reset();
		
	}

	/**
	 * Writes one entry per chick with a running index across all pens, then the total. Pens of 5
	 * and 3 chicks give indices 0 to 7 and a count of 8; no chicks leaves index at -1 and stores
	 * 0. Any state other than Death is saved as InCell, matching what load reads back.
	 */
	public void save()
	{
		
		SaveData.clearDefenseLifeInfo(this.dataStore);
		int index = -1;
		
		for(int i = 0; i < cells.size(); i++)
		{														
			
			ArrayList chicks = ( (ChickPen) cells.get(i) ).getChicks();
					
			for( int j = 0; j < chicks.size(); j++ ) 
			{ 
				
				index++;
				
				if( ((Animal) chicks.get( j )).state == ItemState.Death ) SaveData.saveDefenseLifeInfo( this.dataStore, i, j, index, ItemState.Death ); else SaveData.saveDefenseLifeInfo( this.dataStore, i, j, index, ItemState.InCell );
				
			}
			
		}
		
		SaveData.setDefenseLifeNum( this.dataStore, index + 1 );
		
	}
	
}
