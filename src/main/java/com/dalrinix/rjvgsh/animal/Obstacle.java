/*
 * Models a placeable tool on a board of 24 cells per row, each 50 by 40 pixels and shifted four
 * cells left and up. One constructor takes a pixel position and derives the tile, one takes a tile
 * and derives the position, and one is instant: reset then jumps straight to the target. After
 * reset, moveStep waits 300 ms, moves the tool toward the position given by the engine over 400
 * ms, marks it arrived and calls selectTool. isSlot turns that arrival into a hover state, in
 * which drawShape shows an ok or bad marker for the cell below. Setting animating plays either the
 * ShouJia frames backwards or the land mine frames, and then disables the tool.
 */
package com.dalrinix.rjvgsh.animal;

import android.view.MotionEvent;

import com.dalrinix.rjvgsh.balance.CellGrid;
import com.dalrinix.rjvgsh.balance.AnimatedSprite;
import com.dalrinix.rjvgsh.balance.GameBalance;
import com.dalrinix.rjvgsh.balance.Tile;
import com.dalrinix.rjvgsh.game.CellKind;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.scene.StageScreen;

import javax.microedition.khronos.opengles.GL10;

public class Obstacle extends Tile {
	public CellGrid				tiles;
	public float				fromX;
	public float				startX;
	public float				fromY;
	public float				startY;
	public float				targetX;
	public float				targetY;
	public ToolKind				toolKind;
	public StageScreen			engine;
	public int					tileNumber;
	public int					tileIndex;
	public boolean				moving;
	public boolean				stopped;
	public boolean				animating;
	public boolean				inited;
	public boolean				enabled;
	public boolean				startEnabled;
	public boolean				used;
	public boolean				instant;
	public int					stage;
	public boolean				hovering	 = false;
	public boolean				arrived;
	public boolean				dropping	 = false;
	/**
	 * Milliseconds moveStep takes to move from the start tile to the target.
	 */
	private float				duration	 = 400f;
	/**
	 * Set back to true by reset and when the dropping animation reaches its last frame.
	 */
	public boolean				flag		 = true;
	public long					lastMoveTime;
	public long					startTime;
	public long					animStart;
	public long					hitTime;
	public long					moveStart;
	protected SceneRenderer		resources;
	public int					layer;
	private int					slot;
	public AnimatedSprite		body;
	public AnimatedSprite		sprite;
	private AnimatedSprite		landmineFrames;
	private TexturedQuad		okSprite;
	private TexturedQuad		badSprite;

	public Obstacle(SceneRenderer resources, StageScreen engine,
			CellGrid tiles, ToolKind kind, float x, float y,
			int slot, boolean enabled, int layer, EntityKind animal) {
		this.resources = resources;
		this.tiles = tiles;
		this.engine = engine;
		this.toolKind = kind;
		this.animal = animal;
		translateX = x;
		translateY = y;
		tileNumber = tileIndexOf();
		this.slot = slot;
		inited = true;
		startEnabled = enabled;
		this.enabled = startEnabled;
		this.layer = layer;
		landmineFrames = new AnimatedSprite(engine, resources,
				0x20004, 6, 0.5f, 0.5f, 150);
		landmineFrames.setScale(0.6f);
		landmineFrames.setPosition(25f, 20f);
		okSprite = resources.createItem(0x20021);
		okSprite.setSize(0.5f, 0.5f);
		badSprite = resources.createItem(0x20022);
		badSprite.setSize(0.5f, 0.5f);
	}

	public Obstacle(SceneRenderer resources, StageScreen engine,
			CellGrid tiles, ToolKind kind, int tile, int slot,
			EntityKind animal) {
		this.resources = resources;
		this.tiles = tiles;
		this.engine = engine;
		this.toolKind = kind;
		tileNumber = tile;
		this.animal = animal;
		translateX = tileX();
		translateY = tileY();
		this.slot = slot;
		enabled = true;
		startEnabled = true;
		layer = -10;
		landmineFrames = new AnimatedSprite(engine, resources,
				0x20004, 6, 0.5f, 0.5f, 150);
		landmineFrames.setScale(0.6f);
		landmineFrames.setPosition(25f, 20f);
		okSprite = resources.createItem(0x20021);
		okSprite.setSize(0.5f, 0.5f);
		badSprite = resources.createItem(0x20022);
		badSprite.setSize(0.5f, 0.5f);
	}

	public Obstacle(SceneRenderer resources, StageScreen engine,
			CellGrid tiles, ToolKind kind, int slot, EntityKind animal) {
		this.resources = resources;
		instant = true;
		this.tiles = tiles;
		this.engine = engine;
		this.toolKind = kind;
		this.animal = animal;
		this.slot = slot;
		enabled = true;
		startEnabled = true;
		layer = -10;
		landmineFrames = new AnimatedSprite(engine, resources,
				0x20004, 6, 0.5f, 0.5f, 150);
		landmineFrames.setScale(0.6f);
		landmineFrames.setPosition(25f, 20f);
		okSprite = resources.createItem(0x20021);
		okSprite.setSize(0.5f, 0.5f);
		badSprite = resources.createItem(0x20022);
		badSprite.setSize(0.5f, 0.5f);
	}

	/**
	 * Maps a tile to a pixel X: tile 29 gives 29 % 24 = 5, minus 4, times 50 = 50.
	 */
	private float tileX() {
		return 50 * (tileNumber % 24 - 4);
	}

	/**
	 * Tile 29 gives 29 / 24 = 1, minus 4, times 40 = -120.
	 */
	private float tileY() {
		return 40 * (tileNumber / 24 - 4);
	}

	// inverse of tileX/tileY: 24 cells per row, shifted by 4 cells
	private int tileIndexOf() {
		// The int cast cuts toward zero, so a position that is not a whole cell rounds toward the
		// origin cell rather than down, for example -30 gives column 4 and not 3.
		final int tileX = (int) (translateX / 50) + 4;
		final int tileY = (int) (translateY / 40) + 4;
		return tileX + tileY * 24;
	}

	public boolean onTouch(float touchX, float touchY, MotionEvent event) {
		return false;
	}

	@Override
	public void update() {
		if (!enabled || arrived) {
			return;
		}
		// animating takes priority over movement, and dropping pauses movement without changing
		// state here.
		if (animating) {
			if (toolKind == ToolKind.ShouJia) {
				// The ShouJia frames play backwards at 50 ms each: with 6 frames, index 5 shows at
				// 0 ms and index 0 at 250 ms, and the animation ends when the index goes below
				// zero at 300 ms.
				int frameIdx = (int) ((engine.getElapsed()
						- animStart) / 50);
				frameIdx = sprite.getFrameCount() - 1 - frameIdx;
				if (frameIdx < 0) {
					animating = false;
					// Only at stage 0 does the finished animation consume the tool and give the
					// cell at tileIndex back the NORMAL mode.
					if (stage == 0) {
						enabled = false;
						tiles.getCells()[tileIndex].mode = CellKind.NORMAL;
						used = true;
					}
					frameIdx = 0;
				}
				sprite.lockFrame(frameIdx);
			}
			if (toolKind == ToolKind.LandMine) {
				// Land mine frames advance every 150 ms; with 6 frames the index passes 5 at 900
				// ms, and then the strip is restarted and the mine is disabled and marked used.
				int frameIdx = (int) ((engine.getElapsed()
						- animStart) / 150);
				if (frameIdx > landmineFrames.getFrameCount() - 1) {
					frameIdx = landmineFrames.getFrameCount() - 1;
					animating = false;
					landmineFrames.restart();
					enabled = false;
					used = true;
				}
				landmineFrames.lockFrame(frameIdx);
			}
		} else if (!dropping) {
			moveStep();
			// moving is a separate 200 ms linear move from fromX/fromY, with the target read again
			// each frame; once the time is up the position is snapped onto the target and the tool
			// is selected.
			if (moving) {
				targetX = engine.getToolCooldown(toolKind);
				targetY = engine.getBoardScale();
				translateX = fromX + (targetX - fromX)
						/ 200f
						* (engine.getElapsed() - moveStart);
				translateY = fromY + (targetY - fromY)
						/ 200f
						* (engine.getElapsed() - moveStart);
				if (engine.getElapsed() - moveStart < 200) {
					return;
				}
				moving = false;
				translateX = targetX;
				translateY = targetY;
				arrived = true;
				engine.selectTool(toolKind);
			}
		}
	}

	@Override
	protected void drawShape(GL10 gl11) {
		if (!enabled || arrived) {
			return;
		}
		if (animating) {
			if (toolKind == ToolKind.ShouJia) {
				sprite.draw(gl11);
			}
			if (toolKind == ToolKind.LandMine) {
				landmineFrames.draw(gl11);
			}
		} else {
			if (dropping) {
				if (toolKind == ToolKind.ShouJia
						|| toolKind == ToolKind.LandMine) {
					// The drop animation is timed from hitTime at 50 ms per frame and stays on the
					// last frame, using sprite for both tool kinds.
					int frameIdx = (int) ((engine.getElapsed()
							- hitTime) / 50);
					if (frameIdx >= sprite.getFrameCount() - 1) {
						frameIdx = sprite.getFrameCount() - 1;
						flag = true;
					}
					sprite.lockFrame(frameIdx);
				}
				sprite.draw(gl11);
				return;
			}
			if (hovering) {
				// While hovering, the body is drawn with its origin shifted half a width left and
				// a quarter height up, and tools of both kinds show okSprite only if the cell
				// under the current position is NORMAL.
				body.setOrigin(0.5f * -body.getWidth(),
						body.getHeight() / 4f);
				if (toolKind == ToolKind.ShouJia
						|| toolKind == ToolKind.LandMine) {
					if (tiles.getCells()[tileIndexOf()].mode == CellKind.NORMAL) {
						okSprite.draw(gl11);
					} else {
						badSprite.draw(gl11);
					}
				}
			}
			body.draw(gl11);
		}
	}

	public final boolean isSlot(int slot) {
		// hovering is cleared on every call, so asking about any other slot also ends a hover;
		// only a matching slot turns a pending arrival into a hover.
		hovering = false;
		if (arrived && slot == this.slot) {
			hovering = true;
			arrived = false;
		}
		return hovering;
	}

	public boolean isDeployed() {
		return false;
	}

	/**
	 * Puts the tool back on its tile and arms moveStep: stopped = true and inited = false, so the
	 * move always begins with the 300 ms wait.
	 */
	public final void reset() {
		stopped = true;
		used = false;
		startTime = engine.getElapsed();
		lastMoveTime = engine.getElapsed();
		inited = false;
		animating = false;
		hovering = false;
		dropping = false;
		moving = false;
		arrived = false;
		startX = translateX = tileX();
		startY = translateY = tileY();
		enabled = startEnabled;
		flag = true;
		// ShouJia reads its stage from the shield tier, and stage 0 is the case where the finished
		// animation consumes it; every other kind uses stage 1.
		if (toolKind == ToolKind.ShouJia) {
			stage = GameBalance.getShieldTier(ToolKind.ShouJia, false,
					resources);
			sprite.restart();
		} else {
			stage = 1;
		}
		// Instant tools skip the move and arrive at the target in the same call.
		if (instant) {
			stopped = false;
			arrived = true;
			inited = false;
			engine.selectTool(toolKind);
			targetX = engine.getToolCooldown(toolKind);
			targetY = engine.getBoardScale();
			translateX = targetX;
			translateY = targetY;
		}
	}

	protected final void moveStep() {
		// stopped here means a move is pending; it is false once the move finishes.
		if (!stopped) {
			return;
		}
		// During the first 300 ms after lastMoveTime, startTime is pushed forward so the ratio
		// starts at 0 when the wait ends.
		if (!inited && engine.getElapsed()
				- lastMoveTime < 300L) {
			startTime = engine.getElapsed();
			return;
		}
		// For example, 200 ms after startTime the ratio is 200/400 = 0.5, putting the tool halfway
		// between the start tile and the target.
		float ratio = (engine.getElapsed() - startTime)
				/ duration;
		if (ratio >= 1.0f) {
			stopped = false;
			arrived = true;
			inited = false;
			engine.selectTool(toolKind);
			return;
		}
		targetX = engine.getToolCooldown(toolKind);
		targetY = engine.getBoardScale();
		translateX = startX + (targetX - startX) * ratio;
		translateY = startY + (targetY - startY) * ratio;
	}
}
