/*
 * Models one animal on a field of 24-column cells, where cell index = column + row × 24 and cell
 * (4, 4) sits at screen origin. restart sets the path, speed and spawn time, and update needs it
 * before the animal can step. Each update frame then moves the animal toward the next path cell
 * and calls checkCollision. checkCollision applies weapon, mine and trap damage, handles death,
 * ends the stun and freeze timers and offers food cells to onStep. hitWith applies tool hits from
 * outside, and both damage routes share the stunned, frozen, timeLimit and effectStart timer
 * state.
 */
package com.dalrinix.rjvgsh.animal;

import com.game.sprites.TileTables;
import com.game.sprites.TozFamilyFarm;
import com.dalrinix.rjvgsh.balance.CellGrid;
import com.dalrinix.rjvgsh.balance.Direction;
import com.dalrinix.rjvgsh.balance.AnimatedSprite;
import com.dalrinix.rjvgsh.balance.GameBalance;
import com.dalrinix.rjvgsh.balance.StageLayout;
import com.dalrinix.rjvgsh.balance.Tile;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.engine.scroll.ScrollBar;
import com.dalrinix.rjvgsh.game.AchievementType;
import com.dalrinix.rjvgsh.game.CellKind;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.HitBox2;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.ycyvah.hgsbrr.R;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

/**
 * An animal that walks across the field along a path of cells,
 * can be hit by tools and traps, and eats food it reaches.
 */
public class Animal extends Tile {

	/**
	 * Cell offsets to the eight neighbours and to the cell itself, for a 24-column grid: ±1 is a
	 * column step, ±24 a row step and ±23/±25 the diagonals.
	 */
	private static final int[] neighbourOffsets;
    static {
            // Stun lengths in milliseconds: 100 for light weapons and traps, 1600 for explosives
            // and heavy guns, and 3000 before the hit flag clears.
            shortDelay = 100;
            longDelay = 1600;
            hitTimeout = 3000;
            // cell offsets of the eight neighbours plus the cell itself
            neighbourOffsets = new int[]{1, -1, 24, -24, 25, -25, -23, 23, 0};
            // Filled with every offset in neighbourOffsets, so chooseTarget can reject any target
            // within one cell of the current tile.
            blockedOffsets = new HashSet<>();
            for (int i = 0; i < neighbourOffsets.length; i++) {
                    Animal.blockedOffsets.add(neighbourOffsets[i]);
            }
    }
    
	private static Set blockedOffsets;
	
	/**
	 * Used only for mice in walking modes: when set at the end of a path, the next path end makes
	 * the mouse flee and stand still.
	 */
	public boolean resting;
	
	protected long pauseStart;
	protected long iceStart;
	protected SpawnMode mode;
	protected int[] route;
	/**
	 * Set by hitWith and consumed by checkCollision, which turns it into a single frame of
	 * collided.
	 */
	protected boolean touched;

	protected boolean defense;
	protected TexturedQuad headSprite;
	protected TexturedQuad bodySprite;
	protected TexturedQuad tailSprite;
	protected CellGrid tileMap;
	public boolean collided;
	/**
	 * Offset walked into the current cell step, added to baseX/baseY, which hold the last
	 * cell-aligned position.
	 */
	protected float stepX;
	protected float stepY;
	protected Direction direction;
	protected boolean dead;
	protected boolean frozen;
	protected boolean eating;
	protected boolean ateFood;
	protected ToolKind weapon;
	protected boolean randomTarget;
	protected boolean dying;
	protected int pickupType;
	protected float health;
	protected boolean hit;
	protected boolean flashing;
	protected long hitTime;
	protected long effectStart;
	protected int maxFood;
	protected float maxHealth;
	protected int[] path;
	protected int pickupTile;
	protected int[] spawnTiles;
	protected long spawnTime;
	protected long corpseTime;
	protected long removeTime;
	protected TexturedQuad fadeSprite;
	protected TexturedQuad markSprite;
	protected AnimatedSprite walkAnim;
	protected AnimatedSprite hitAnim;
	protected long animStart;
	protected boolean firstAnim;
	protected SceneRenderer scene;
	protected AnimatedSprite eatAnim;
	protected TexturedQuad labelSprite;
	protected Random random;
	protected ScrollBar healthBar;
	/**
	 * Milliseconds needed to cross one cell, computed in restart from the animal's speed.
	 */
	protected float moveInterval;
	protected long lastStep;
	protected float baseX;
	protected float baseY;
	protected boolean initialised;
	protected boolean ready;
	protected boolean stunned;

	protected boolean finished;

	private long waitTime;
	private long pauseTime;
	private boolean firstStep;
	private float flashAlpha;
	private float scale;
	private boolean fadeStarting;
	private long fadeStart;
    
    /**
     * Sets the movement defaults, then lets init place the animal and build its sprites. The
     * animal does not walk until restart has built its path.
     */
    public Animal(SpawnMode mode, 
					int[] route, 
					StageScreen world, 
					CellGrid tileMap, 
					SceneRenderer scene,
					EntityKind animal, 
					int[] spawnTiles, 
					int tile, 
					float moveDelay, 
					boolean defense, 
					AchievementType callback) {

		firstStep = true;
		random = new Random();
		fadeStarting = true;
		finished = false;
		onBoard = false;
		alive = true;
		// Stun length in ms, measured from effectStart. Hits that do not change it reuse the
		// previous value.
		timeLimit = 100;
		labelFlipY = 1;
		flipX = 1;
		stepIndex = 0;
		stopStart = true;
		firstAnim = true;
		labelFlipX = 1;
        this.needsTarget = true;
		
		init(mode, route, world, tileMap, scene, animal, spawnTiles, tile, defense);
		this.moveDelay = (long)moveDelay;
		this.callback = callback;
	}

	/**
	 * Picks a random walkable-area cell. Example for a mouse: nextInt(8) = 2 and nextInt(14) = 3
	 * give 48 + 149 + 3 = 200, which is row 8, column 8. Mice stay in rows 6–13 and columns 5–18.
	 * Other animals use rows 4–15 and columns 4–19.
	 */
	private int randomSpawnTile(EntityKind kind) {
            int x = 0;
            if (kind == EntityKind.Mouse) {
                    x = random.nextInt(8) * 24 + 100 + 49 + random.nextInt(14);
            }
            else {
                    x = random.nextInt(12) * 24 + 100 + random.nextInt(16);
            }
            return x;
    }
    
	/**
	 * Maps the step between two cells to a direction. +24 is Up because translateY grows with the
	 * row. An offset that is not listed leaves direction unchanged.
	 */
	private void setDirectionFromOffset(int toCell, int fromCell) {
            int offset = toCell - fromCell;
            switch (offset) {
                    case -1: direction = Direction.Left; break;
                    case 1: direction = Direction.Right; break;
                    case -24: direction = Direction.Down; break;
                    case 24: direction = Direction.Up; break;
                    case 23: direction = Direction.Left_Up; break;
                    case 25: direction = Direction.Right_Up; break;
                    case -23: direction = Direction.Right_Down; break;
                    case -25: direction = Direction.Left_Down; break;
                    case 0: direction = Direction.Null; break;
            }
	}
	
	/**
	 * Stores the scene references, picks the start tile, places the animal and sets health from
	 * world values. In endless modes the tile argument is ignored and a random spawn tile is used.
	 */
	private void init(SpawnMode mode, 
			          int[] route, 
			          StageScreen world, 
			          CellGrid tileMap, 
			          SceneRenderer scene, 
			          EntityKind type, 
			          int[] spawnTiles, 
			          int tile, 
			          boolean defense) {
		
		this.mode = mode;
		this.route = route;
		this.defense = defense;
		this.scene = scene;
		this.world = world;
		this.tileMap = tileMap;
		animal = type;
		this.spawnTiles = spawnTiles;
		if ((this.mode == SpawnMode.DefenseEndLess) || (this.mode == SpawnMode.RushEndLess)) {
			this.tile = this.spawnTiles[random.nextInt(this.spawnTiles.length)];
		}
		else {
			this.tile = tile;
		}
		lastStep = world.getElapsed();
		healthBar = new ScrollBar(
				scene.getEntry(131100), 
				scene.getEntry(131099),
				scene.getEntry(131100).width);
		
		fadeSprite = scene.createItem(131112);
		headSprite = this.scene.createItem(131114);
		headSprite.setSize(0.5f, 0.5f);
		bodySprite = this.scene.createItem(131115);
		bodySprite.setSize(0.5f, 0.5f);
		tailSprite = this.scene.createItem(131113);
		tailSprite.setSize(0.5f, 0.5f);
		markSprite = scene.createItem(131088);
		markSprite.setSize(0.5f, 0.5f);
		kind = new HitBox2(animal);
		level = 2;
		walkAnim = new AnimatedSprite(world, scene, 131073, 3, 0.5f, 0.5f, 100);
		hitAnim = new AnimatedSprite(world, scene, 1638400, 5, 0.5f, 0.5f, 100);
		// Example: tile 125 is column 5, row 5, so it maps to (50, 40). Each cell is 50 wide and
		// 40 high.
		translateX = 50.0f * ((this.tile % 24) - 4);
		translateY = 40.0f * ((this.tile / 24) - 4);
		maxHealth = world.getAnimalHealth(animal, this.defense);
		maxFood = world.getDropCount(animal, this.defense);
		health = this.maxHealth;
		updateTile();
		resetPosition();
	}

	/**
	 * Plays the cry for this animal kind. Kinds that are not listed stay silent.
	 */
	private void playSound() {
		TozFamilyFarm farmContext = (TozFamilyFarm) scene.getContext();
		switch (animal) {
		case Hedgepig: farmContext.playSound(R.raw.bat); break;
		case Bear: farmContext.playSound(R.raw.bear); break;
		case Pig: farmContext.playSound(R.raw.pig_1); break;
		case Wolf: farmContext.playSound(R.raw.wolf); break;
		case Fox: farmContext.playSound(R.raw.fox); break;
		case ShrewMouse: farmContext.playSound(R.raw.shrewmouse); break;
		case Mouse: farmContext.playSound(R.raw.mouse_1); break;
		case Gorilla: farmContext.playSound(R.raw.xingxing); break;
		default: break;
		}
	}

	/**
	 * Inverse of the position formula. Adding half a cell (25, 20) before flooring the division
	 * rounds to the nearest cell, so (0, 0) maps back to tile 100.
	 */
	private int currentTile() {
		return (int) Math.floor((25.0f + translateX) / 50.0f) + 4 + ((int) Math.floor((20.0f + translateY) / 40.0f) + 4) * 24;
	}

	private void updateTile() {
		gridIndex = currentTile();
	}

	/**
	 * Clears any partial step and the direction, so the base position equals the drawn position.
	 * The position itself does not move.
	 */
	private void resetPosition() {
		stepX = 0.0f;
		stepY = 0.0f;
		baseX = translateX;
		baseY = translateY;
		direction = Direction.Null;
		baseX += stepX;
		baseY += stepY;
		translateX = baseX;
		translateY = baseY;
	}

	/**
	 * Returns the world's getAnimalCount value as the target while a target is needed, the animal
	 * is not a mouse and it does not already stand there. That use clears needsTarget. Otherwise
	 * it draws random cells until one is not NO_WAY and not the current tile or a neighbour.
	 */
	private int chooseTarget() {
		int next = world.getAnimalCount();
		if (!needsTarget || animal == EntityKind.Mouse || tile == next) {
			next = randomSpawnTile(animal);
			while (true) {
				boolean blocked = tileMap.getCells()[next].mode == CellKind.NO_WAY;
				// the target may not be the current cell or one of its neighbours
				if (blockedOffsets.contains(next - tile)) {
					blocked = true;
				}
				if (!blocked && next != tile) {
					return next;
				}
				next = randomSpawnTile(animal);
			}
		}
		needsTarget = false;
		return next;
	}
	
    /**
     * Re-places the animal and refreshes its health without rebuilding its path. restart does
     * that.
     */
    public final void reset(SpawnMode mode, 
    		                int[] route, 
    		                int[] spawnTiles, 
    		                int tile, 
    		                float moveDelay, 
    		                boolean defense) {
    	
            this.mode = mode;
            this.route = route;
            this.defense = defense;
            frozen = false;
            this.moveDelay = (long) moveDelay;
            // Lets the first mine or trap cell fire again after a reset.
            lastTile = -1;
            this.spawnTiles = spawnTiles;
            
            if (this.mode == SpawnMode.DefenseEndLess || this.mode == SpawnMode.RushEndLess) {
                    this.tile = this.spawnTiles[random.nextInt(this.spawnTiles.length)];
            }
            else {
                    this.tile = tile;
            }
            
            lastStep = world.getElapsed();
            translateX = 50.0f * ((this.tile % 24) - 4);
            translateY = 40.0f * ((this.tile / 24) - 4);
            maxHealth = world.getAnimalHealth(animal, this.defense);
            maxFood = world.getDropCount(animal, this.defense);
            health = this.maxHealth;
            
            updateTile();
            resetPosition();
    }

	private long lastFlee;
	/**
	 * Counts paths finished in walking modes. After three, a fresh getAnimalCount target is
	 * forced.
	 */
	private int routeCount;
	/**
	 * Last mine or trap cell that fired. A trap cell fires only when it differs from this value.
	 */
	private int lastTile;
	private boolean onBoard = false;
	protected int tile;
	protected int target;
	protected StageLayout router;
	protected boolean alive;
	protected int timeLimit;
	protected static int shortDelay;
	protected static int longDelay;
	protected static int hitTimeout;
	public int stepIndex;
	public int fleeDuration;
	protected boolean stopped;
	protected boolean stopStart;
	protected long stoppedFor;
	protected long lastStop;
	protected StageScreen world;
	protected int labelFlipY;
	protected int labelFlipX;
	protected float labelOffsetX;
	protected float labelOffsetY;
	protected float labelScaleX;
	protected float labelScaleY;
	protected int flipX;
	protected long moveStart;
	protected long moveDelay;
	protected AchievementType callback;
	public boolean needsTarget;

/**
 * Moves the animal one frame along its path, handles eating,
 * stun and pause times, checks for hits and fades the hit effect.
 */
	@Override
	public void update() {
		// During the spawn delay lastStep follows the clock, so the first step starts from zero
		// progress once moveDelay ms have passed.
		if ((world.getElapsed() - spawnTime < moveDelay)) {
			lastStep = world.getElapsed();
		}
		else {
			// A finished animal only clears its flags. checkCollision no longer runs, so the death
			// block runs once per life.
			if (finished) {
				flashing = false;
				collided = false;
			}
			else {
				// Time spent stunned builds up in waitTime and is subtracted from step progress,
				// so a stun does not count as walking time.
				if ((stunned) && (!eating) && (!stopped)) {
					if (firstStep) {
						moveStart = world.getElapsed();
						firstStep = false;
					}
					this.waitTime = world.getElapsed() - this.moveStart;
				}
				// A stop lasts just over 3000 ms, measured from its first frame. Its length is
				// then subtracted from step progress like waitTime.
				if ((stopped) && (!eating) && (!stunned)) {
					if (this.stopStart) {
						pauseStart = world.getElapsed();
						this.stopStart = false;
					}
					stoppedFor = world.getElapsed() - pauseStart;
					if (stoppedFor > 3000) {
						this.stopped = false;
						this.lastStop = world.getElapsed();
						this.stopStart = true;
					}
				}
				if (!stunned) {
					if (eating) {
						if (firstAnim) {
							animStart = world.getElapsed();
							firstAnim = false;
						}
						pauseTime = world.getElapsed() - animStart;
						// Eating ends on the last frame of eatAnim. The cell's food slot is
						// recorded only when addAnimal does not return -1.
						if (eatAnim.getFrameIndex() >= eatAnim.getFrameCount() - 1) {
							eating = false;
							ateFood = true;
							eatAnim.restart();
							// The food cell is read before any movement this frame, so it is the
							// cell that was eaten on.
							int foodSlot = world.addAnimal(animal, currentTile());
							if (foodSlot != -1) {
								pickupType = foodSlot;
								pickupTile = currentTile();
							}
						}
					}
					else if (!stopped) {
						// Re-arms the stun timer for the next stun. While frozen it stays armed as
						// it was.
						if (!frozen) {
							firstStep = true;
						}
						// Linear progress across one cell. Example: with moveInterval 1500 and 750
						// ms of net walking, dx = 25 and dy = 20, which is half a cell.
						float dx = 50.0f / moveInterval * ((world.getElapsed() - waitTime 
								- pauseTime - stoppedFor) - lastStep);
						float dy = 40.0f / moveInterval * ((world.getElapsed() - waitTime 
								- pauseTime - stoppedFor) - lastStep);
						switch (direction) {
						case Right: stepX = dx; break;
						case Left: stepX = -dx; break;
						case Up: stepY = dy; break;
						case Down: stepY = -dy; break;
						case Right_Up: stepX = dx; stepY = dy; break;
						case Right_Down: stepX = dx; stepY = -dy; break;
						case Left_Down: stepX = -dx; stepY = -dy; break;
						case Left_Up: stepX = -dx; stepY = dy; break;
						default: break;
						}
						// Once a full interval has passed, the step snaps to an exact cell
						// (±50/±40), so rounding errors do not add up. The time accumulators are
						// then reset for the next cell.
						if ((world.getElapsed() - waitTime - pauseTime - stoppedFor) 
								- lastStep >= moveInterval) {
							if (stepX > 0)
								stepX = 50;
							else if (stepX < 0)
								stepX = -50;
							if (stepY > 0)
								stepY = 40;
							else if (stepY < 0)
								stepY = -40;
							waitTime = 0;
							pauseTime = 0;
							stoppedFor = 0;
							lastStep = world.getElapsed();
							stepIndex++;
							nextStep: {
								if (stepIndex >= path.length) {
									// For a mouse in a walking mode, every second path end starts
									// a 1500 ms flee. During it direction is Null, so the step is
									// zero and stepIndex keeps growing until the window ends.
									if ((animal == EntityKind.Mouse) && (this.resting)) {
										flee();
										this.resting = false;
									}
									if ((animal == EntityKind.Mouse) && 
											(world.getElapsed() - lastFlee < fleeDuration)) {
										direction = Direction.Null;
										break nextStep;
									}
									// Walking modes loop forever on new paths. The three special
									// modes walk their route once and then leave.
									if ((this.mode != SpawnMode.SpecialDefenseMap)
											&& (this.mode != SpawnMode.SpecialDefense) && 
											(this.mode != SpawnMode.RushEndLess)) {
										this.resting = true;
									}
									else {
										this.resting = false;
									}
									stepIndex = 0;
									// The last path cell becomes the new start tile for the next
									// path.
									int oldTile = this.path[this.path.length - 1];
									if ((this.mode != SpawnMode.SpecialDefenseMap)
											&& (this.mode != SpawnMode.SpecialDefense) && 
											(this.mode != SpawnMode.RushEndLess)) {

										tile = oldTile;									
										routeCount++;
										// Roaming picks a target from TileTables.roamTiles,
										// skipping NO_WAY cells and the current tile.
										if (randomTarget) {
											target = TileTables.roamTiles[random
											              .nextInt(TileTables.roamTiles.length)];
											while (tileMap.getCells()[target].mode 
													== CellKind.NO_WAY || target == tile) {
												target = TileTables.roamTiles[random
												              .nextInt(TileTables.roamTiles.length)];
											}
										} 
										else {
											// After more than two paths the animal is made to need
											// the world target again, unless it already stands on
											// it.
											if ((routeCount > 2) && (tile != world
													.getAnimalCount())) {
												
												this.needsTarget = true;
												this.routeCount = 0;
											}
											target = chooseTarget();
										}
										
										// The router built in restart is reused with new
										// endpoints. Its result is stored in reverse, so path[0]
										// is the first cell to enter.
										int[] shortestPath = router.sample(tile, target);
										path = new int[shortestPath.length];
										
										for (int i = 0; i < shortestPath.length; i++) {
											path[shortestPath.length - i - 1] = shortestPath[i];
										}
									} else {
										// The animal has walked its whole route: it is removed
										// from play and counts toward the combo.
										alive = false;
										finished = true;
										collided = false;
										world.addCombo();
									}
								}
								// The first step's direction is measured from the start tile, and
								// later steps from the previous path cell.
								if (stepIndex == 0) // change direction
									setDirectionFromOffset(path[stepIndex], tile);
								else
									setDirectionFromOffset(path[stepIndex], path[stepIndex - 1]);
							}
							// Commits the finished step to the base position, so the next cell
							// starts from an exact cell position.
							translateX = baseX + stepX;
							translateY = baseY + stepY;
							baseX = translateX;
							baseY = translateY;
							stepX = 0;
							stepY = 0;
						} else { // move
							translateX = baseX + stepX;
							translateY = baseY + stepY;
						}
						updateTile();						
					}
				}
				checkCollision();
				// Hit flash: the scale grows 0.01 per ms from 0.3 and reaches 0.8 after 50 ms,
				// when fading starts. It is capped at 1.2. Alpha then drops 0.01 per elapsed ms,
				// so the flash ends about 100 ms later.
				if (flashing) {
					scale = 0.3f + ((world.getElapsed() - hitTime) * 0.01f);
					if (scale >= 0.8f) {
						if (fadeStarting) {
							fadeStart = world.getElapsed();
							fadeStarting = false;
						}
						if (scale > 1.2f)
							scale = 1.2f;
						flashAlpha -= (world.getElapsed() - fadeStart) * 0.01f;
						fadeStart = world.getElapsed();
					} 
					else {
						flashAlpha = 1.0f;
					}
					fadeSprite.setScale(scale, scale);
					fadeSprite.alpha = flashAlpha;
					if (flashAlpha <= 0.0f) {
						flashing = false;
					}
				}
			}
		}
	}

	/**
	 * Only a live, unfinished animal can be hit, and only when isHitByTool accepts the hit at (x,
	 * y).
	 */
	public final void hitWith(ToolKind tool, float x, float y) {
		// Stuns and damages the animal. Death is handled on the next checkCollision.
		if (alive && !finished && world.isHitByTool(this, tool, x, y)) {
			hit = true;
			stunned = true;
			collided = true;
			touched = true;
			flashing = true;
			// Explosives stun for longDelay, but a frozen animal keeps its freeze timer instead.
			if (tool == ToolKind.Bomb) {
				if (!frozen) {
					timeLimit = longDelay;
					effectStart = world.getElapsed();
				}
				weapon = ToolKind.Bomb;
			}
			else if (tool == ToolKind.LandMine) {
				if (!frozen) {
					timeLimit = longDelay;
					effectStart = world.getElapsed();
				}
				weapon = ToolKind.LandMine;
			}
			else if (tool == ToolKind.ICE) {
				// Ice always restarts both the freeze and the stun, with the same length that
				// checkCollision uses to thaw.
				timeLimit = GameBalance.getBaseHealth(false);
				weapon = ToolKind.ICE;
				frozen = true;
				iceStart = world.getElapsed();
				effectStart = world.getElapsed();
			}
			else if (tool == ToolKind.ZhaYaoTong || tool == ToolKind.InvincibleBomb) {
				if (!frozen) {
					timeLimit = longDelay;
					effectStart = world.getElapsed();
				}
				weapon = ToolKind.ZhaYaoTong;
			}
			// Health is clamped at zero here. The death handling runs in checkCollision.
			health -= world.getToolPower(tool);
			hitTime = world.getElapsed();
			if (health <= 0.0f) {
				health = 0.0f;
			}
			playSound();
		}
	}

	@Override
	protected void drawShape(GL10 gl) {
	}

	/**
	 * In endless modes the tile picked here is drawn again by restart, which makes its own random
	 * choice.
	 */
	public void respawn(int[] spawnTiles, int tile) {
		if ((mode != SpawnMode.DefenseEndLess) && (mode != SpawnMode.RushEndLess)) {
			this.tile = tile;
		}
		else {
			this.spawnTiles = spawnTiles;
			this.tile = this.spawnTiles[random.nextInt(this.spawnTiles.length)];
		}
		restart();
	}
	
	/**
	 * Hook with no body here. checkCollision calls it when the animal stands on a taken food cell
	 * it has not eaten from.
	 */
	public void onStep(int cell) {
	}

	/**
	 * Brings the animal back to life at tile with full health and cleared flags, then builds its
	 * path. update needs this first, because path, moveInterval and spawnTime are set here.
	 */
	public void restart() {
		if (mode == SpawnMode.DefenseEndLess || mode == SpawnMode.RushEndLess) {
			tile = spawnTiles[random.nextInt(spawnTiles.length)];
		}
		touched = false;
		alpha = 1.0f;
		frozen = false;
		healthBar.alpha = 1.0f;
		translateX = 50.0f * ((tile % 24) - 4);
		translateY = 40.0f * ((tile / 24) - 4);
		updateTile();
		resetPosition();
		initialised = true;
		ready = true;
		stunned = false;
		alive = true;
		health = world.getAnimalHealth(animal, defense);
		// Example: speed 2 gives 750 ms per cell.
		moveInterval = 1500.0f * (1.0f / world.getAnimalSpeed(animal, defense));
		finished = false;
		dead = false;
		dying = false;
		healthBar.setProgress(1.0f);
		hit = false;
		flashing = false;
		needsTarget = true;
		routeCount = 0;
		stepIndex = 0;
		firstStep = true;
		firstAnim = true;
		eating = false;
		ateFood = false;
		randomTarget = false;
		collided = false;
		stopped = false;
		stopStart = true;
		spawnTime = world.getElapsed();
		lastStop = world.getElapsed();
		fadeStarting = true;
		// Route to column 21 of the same row. Example: tile 100 (column 4) gives count = 96 + 20 −
		// 100 + 1 = 17 cells, from 101 to 117.
		if (mode == SpawnMode.SpecialDefense || mode == SpawnMode.RushEndLess) {
			// walk to the right along the current row
			int count = tile / 24 * 24 + 20 - tile + 1;
			route = new int[count];
			int next = tile;
			for (int i = 0; i < count; i++) {
				next++;
				route[i] = next;
			}
		}
		// Walking modes build a shortest path to a chosen target. SpecialDefenseMap walks the
		// given route as is.
		if (mode != SpawnMode.SpecialDefenseMap && mode != SpawnMode.SpecialDefense
				&& mode != SpawnMode.RushEndLess) {
			target = chooseTarget();
			router = new StageLayout(tileMap, tile, target);
			int[] shortestPath = router.sample(tile, target);
			path = new int[shortestPath.length];
			for (int i = 0; i < shortestPath.length; i++) {
				path[shortestPath.length - i - 1] = shortestPath[i];
			}
		}
		else {
			path = route;
		}
		setDirectionFromOffset(path[stepIndex], tile);
	}

	/**
	 * Runs once per moving frame. It applies weapon, mine and trap hits, handles death, ends timed
	 * effects, updates the health bar and offers food.
	 */
	protected final void checkCollision() {
		if (world.isHitByWeapon(this, translateX, translateY)) {
			hit = true;
			flashing = true;
			if (!frozen) {
				effectStart = world.getElapsed();
			}
			hitTime = world.getElapsed();
			fadeStarting = true;
			stunned = true;
			// Damage for a weapon hit is world.getPlayerSpeed(). The stun length then depends on
			// the current tool.
			health -= world.getPlayerSpeed();
			weapon = world.getCurrentTool();
			// Only the tools listed change timeLimit. Other tools keep the previous stun length.
			if (!frozen) {
				switch (weapon) {
				case Stick: timeLimit = shortDelay; break;
				case HandGun: timeLimit = shortDelay; break;
				case MachineGun: timeLimit = shortDelay; break;
				case Cannon: timeLimit = longDelay; break;
				case Rifle: timeLimit = longDelay; break;
				default: break;
				}
			}
			collided = true;
		}
		else {
			collided = false;
		}
		// A tool hit from hitWith reports collided for one frame, even when isHitByWeapon found
		// nothing.
		if (touched) {
			collided = true;
			touched = false;
		}
		int cell = currentTile();
		// The field is 24 × 20 = 480 cells. Positions off that range skip the mine, trap and food
		// checks.
		if (cell >= 0 && cell < 480) {
			onBoard = true;
		}
		else {
			onBoard = false;
		}
		// Checking against lastTile keeps a mine or trap from firing on every frame the animal
		// stays on its cell.
		if (onBoard && cell != lastTile) {
			if (tileMap.getCells()[cell].mode == CellKind.LAND_MINE) {
				world.explode(ToolKind.LandMine, translateX, translateY, false);
				world.triggerToolsAt(cell);
				lastTile = cell;
				((TozFamilyFarm) scene.getContext()).playSound(R.raw.landmine);
			}
			if (tileMap.getCells()[cell].mode == CellKind.SHOU_JIA) {
				hit = true;
				lastTile = cell;
				health -= world.getToolPower(ToolKind.ShouJia);
				stunned = true;
				collided = true;
				flashing = true;
				if (!frozen) {
					effectStart = world.getElapsed();
					timeLimit = shortDelay;
				}
				weapon = ToolKind.ShouJia;
				hitTime = world.getElapsed();
				world.triggerToolsAt(cell);
				((TozFamilyFarm) scene.getContext()).playSound(R.raw.shoujia);
				playSound();
			}
		}
		// Death: shows a reward floating text and unlocks the achievement. In defense mode the
		// first argument to the text is random.
		if (health <= 0.0f) {
			health = 0.0f;
			finished = true;
			collided = false;
			dead = true;
			dying = true;
			playSound();
			if (defense) {
				int reward = GameBalance.getGridSize(world.getMode(), world.getLevelNumber());
				world.showFloatingText(random.nextBoolean(), maxFood, reward, translateX, translateY);
			}
			else {
				int reward = GameBalance.getSlotCount(mode, world.getLevelNumber());
				world.showFloatingText(false, maxFood, reward, translateX, translateY);
			}
			corpseTime = world.getElapsed();
			removeTime = world.getElapsed();
			world.unlockAchievement(callback);
		}
		// Timed effects end here: the stun after timeLimit, the hit flag after 3000 ms and the
		// freeze after the ice length.
		if (world.getElapsed() - effectStart > timeLimit) {
			stunned = false;
		}
		if (world.getElapsed() - hitTime > hitTimeout) {
			hit = false;
		}
		if (world.getElapsed() - iceStart > GameBalance.getBaseHealth(false)) {
			frozen = false;
		}
		// The bar never drops below 5%. Example: health 3 of 100 gives 0.03, which is shown as
		// 0.05.
		float ratio = health / maxHealth;
		float shown = ratio <= 0.05f ? 0.05f : ratio;
		healthBar.setProgress(shown);
		// Leaving a food cell clears ateFood, so the animal can eat once per visit.
		if (onBoard && tileMap.getCells()[cell].mode == CellKind.HAS_FOOD) {
			if (!eating && !ateFood && world.isCellTaken(cell)) {
				onStep(cell);
			}
		}
		else {
			ateFood = false;
		}
	}

	/**
	 * Opens a 1500 ms window in which a mouse at its path end stands still.
	 */
	public final void flee() {
		fleeDuration = 1500;
		lastFlee = world.getElapsed();
	}

	@Override
	public final HitBox2 getKind() {
		return kind;
	}

	public boolean isAlive() {
		return alive;
	}

	/**
	 * Reports true for as long as the animal has not finished its life or route.
	 */
	@Override
	public final boolean isSelected() {
		return !finished;
	}

	public final boolean isDead() {
		return dead;
	}
	
}
