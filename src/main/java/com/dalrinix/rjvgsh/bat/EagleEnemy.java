/*
 * Drives one eagle enemy that flies right across the stage carrying a dropped item, a key, or
 * nothing, and that can grab an animal from the board. The constructor builds sprites and rolls
 * the cargo. activate re-rolls the cargo and resets health for each new flight. update advances
 * the eagle one frame at a time from stage.getElapsed(), handling the dive, hits, death and
 * escape. drawShape picks the layers to draw from the state flags that update sets, so both must
 * agree on carrying, hitFlag, frozen and hit.
 */
package com.dalrinix.rjvgsh.bat;

import com.game.sprites.Assets;
import com.game.sprites.TozFamilyFarm;
import com.dalrinix.rjvgsh.animal.PowerUp;
import com.dalrinix.rjvgsh.balance.CellGrid;
import com.dalrinix.rjvgsh.balance.AnimatedSprite;
import com.dalrinix.rjvgsh.balance.GameBalance;
import com.dalrinix.rjvgsh.balance.SparkEmitter;
import com.dalrinix.rjvgsh.game.AchievementType;
import com.dalrinix.rjvgsh.game.CellKind;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.d.scene.Layout;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.ycyvah.hgsbrr.R;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * The eagle keeps both its position and its timing in fields shared with PowerUp; update and
 * drawShape read them each frame.
 */
public class EagleEnemy extends PowerUp {
    private SparkEmitter effects;
    private StageScreen stage;
    private CellGrid grid;
    private boolean keyMode;
    private AnimatedSprite fullWingMesh;
    private AnimatedSprite haloMesh;
    /**
     * Set once addAnimal accepts the pickup. It shows the carried icon, and on death or escape the
     * carried token goes back to the stage.
     */
    private boolean carrying;
    /**
     * Token returned by stage.addAnimal; handed back through addDrops on death or updateCell on
     * escape.
     */
    private int carriedId;
    private int carriedCell;
    /**
     * Set when x passes the screen width; after that update skips movement and drawShape draws
     * nothing.
     */
    private boolean escaped;
    /**
     * Stage time of the previous tick. Each movement step multiplies moveSpeed by the time since
     * this value.
     */
    private long lastTickTime;
    private float moveSpeed;
    /**
     * Lets the first tick after the start delay only reset lastTickTime, so the eagle does not
     * jump by the time spent waiting.
     */
    private boolean started;
    private ToolKind itemType;
    private TexturedQuad itemMesh;
    private AnimatedSprite headMesh;
    private AnimatedSprite bodyMesh;
    private AnimatedSprite wingMesh;
    /**
     * Board cells whose screen y is used for the start height of an eagle carrying an item.
     */
    private static final int[] edgeSlots = {313, 314, 289, 290, 265, 266};
    /**
     * Cumulative upper bounds for a roll in [0, 1600), matched index by index to itemTypes. Only
     * rolls from 210 up reach Null, so Null has 1390 of the 1600 values.
     */
    private static final int[] typeThresholds = {30, 60, 90, 105, 135, 160, 180, 195, 210, 1600};
    /**
     * Cells used as start positions in SpecialDefense and RushEndLess modes, where placeEagle is
     * not called.
     */
    private static final int[] spawnSlots = {314, 313, 289, 290, 265, 266, 241, 242, 217, 218, 193, 194, 169, 170, 145, 146};
    public Random random = new Random();
    /**
     * Indices 0 to 8 hold item art and index 9 holds the key art; selectItemMesh maps each
     * ToolKind to one of them.
     */
    private TexturedQuad[] itemMeshes = new TexturedQuad[10];
    private int[] effectIds = {983051};
    /**
     * Must stay in the same order as typeThresholds, since chooseItemType indexes both with the
     * same bucket.
     */
    private ToolKind[] itemTypes;
    /**
     * Centre and edges of the x window in which an empty-handed eagle dives toward targetCell.
     * placeEagle sets them.
     */
    private float centerX;
    private float minX;
    private float maxX;

    public EagleEnemy(SpawnMode spawnMode, SparkEmitter sparkEmitter, StageScreen stage, CellGrid grid, SceneRenderer renderer, float startDelay, boolean keyMode, boolean looping) {
        super(stage, grid, renderer, EntityKind.Eagle, startDelay, looping);

        // Assigned before initialize because initialize calls chooseItemType, which reads this
        // array.
        this.itemTypes = new ToolKind[]{ToolKind.LandMine, ToolKind.Bomb, ToolKind.ShouJia, ToolKind.ZhaYaoTong, ToolKind.HandGun, ToolKind.Rifle, ToolKind.MachineGun, ToolKind.Cannon, ToolKind.ICE, ToolKind.Null};
        this.initialize(spawnMode, stage, grid, sparkEmitter, renderer, keyMode);
    }

    private void initialize(SpawnMode spawnMode, StageScreen stage, CellGrid grid, SparkEmitter sparkEmitter, SceneRenderer renderer, boolean keyMode) {
        this.motion = spawnMode;
        this.stage = stage;
        this.grid = grid;
        this.effects = sparkEmitter;
        this.bodyMesh = new AnimatedSprite(stage, renderer, 983045, 4, 0.5F, 0.05F, 150);
        this.headMesh = new AnimatedSprite(stage, renderer, 655365, 2, 0.5F, 0.2F, 100);
        this.headMesh.setScale(0.7F, 0.7F);
        this.wingMesh = new AnimatedSprite(stage, renderer, 983049, 2, 0.5F, -0.45F, 150);

        this.itemMeshes[0] = renderer.createItem(2555904);
        this.itemMeshes[1] = renderer.createItem(2490369);
        this.itemMeshes[2] = renderer.createItem(2686976);
        this.itemMeshes[3] = renderer.createItem(2621448);
        this.itemMeshes[4] = renderer.createItem(2752512);
        this.itemMeshes[5] = renderer.createItem(983043);
        this.itemMeshes[6] = renderer.createItem(983040);
        this.itemMeshes[7] = renderer.createItem(983042);
        this.itemMeshes[8] = renderer.createItem(983041);

        // Indices 5 to 8 are tilted, scaled and anchored to the body sprite, so they appear to be
        // held by the eagle.
        for (int i = 5; i < 9; ++i) {
            this.itemMeshes[i].rotation = 15.0F;
            this.itemMeshes[i].setScale(0.7F);
            this.itemMeshes[i].setSize(0.5F, 0.5F);
            Layout.alignRelative(this.itemMeshes[i], 0.4F, 0.1F, bodyMesh, 0.5F, 0.5F);
        }

        // The key art is a thin strip tilted by -30 degrees.
        this.itemMeshes[9] = renderer.createItem(196630);
        this.itemMeshes[9].rotation = -30.0F;
        this.itemMeshes[9].setSize(0.7F, 0.01F);

        for (int i = 0; i < 5; ++i) {
            this.itemMeshes[i].setSize(0.5F, 0.4F);
        }

        // moveInterval is 1500 divided by the stage's monster value, and moveSpeed is 40 divided by
        // that. With a value of 3, moveInterval is 500 and moveSpeed is 0.08 units per time unit of
        // stage.getElapsed(), so a higher monster value means a faster eagle.
        this.moveInterval = 1500.0F * (1.0F / stage.getAnimalSpeed(animal, this.looping));
        this.moveSpeed = 40.0F / this.moveInterval;
        this.keyMode = keyMode;
        // The cargo must be rolled before selectItemMesh, which reads itemType.
        this.chooseItemType();
        this.selectItemMesh();
        this.fullWingMesh = new AnimatedSprite(stage, renderer, 983044, 1, 0.5F, -0.5F, 4000);
    }

    /**
     * keyMode overrides the roll. Otherwise, a roll of 100 fails 30, 60 and 90 but passes 105, so
     * bucket 3 gives ZhaYaoTong.
     */
    private void chooseItemType() {
        if (this.keyMode) {
            this.itemType = ToolKind.Key;
        } else {
            // weighted roll: the first threshold above the roll picks the carried item
            int roll = this.random.nextInt(1600);
            ToolKind[] pool = this.itemTypes;
            int len = typeThresholds.length;
            // Defaults to the last bucket. The last threshold equals the roll bound, so the loop
            // always breaks earlier anyway.
            int bucket = len - 1;
            for (int idx = 0; idx < len; ++idx) {
                if (roll < typeThresholds[idx]) {
                    bucket = idx;
                    break;
                }
            }
            this.itemType = pool[bucket];
        }
    }

    /**
     * A ToolKind with no case leaves itemMesh unchanged. Null clears it, and drawShape never draws
     * itemMesh for Null.
     */
    private void selectItemMesh() {
        switch (this.itemType) {
            case Null:
                this.itemMesh = null;
                break;
            case LandMine:
                this.itemMesh = this.itemMeshes[0];
                break;
            case Bomb:
                this.itemMesh = this.itemMeshes[1];
                break;
            case HandGun:
                this.itemMesh = this.itemMeshes[8];
                break;
            case ZhaYaoTong:
                this.itemMesh = this.itemMeshes[4];
                break;
            case ShouJia:
                this.itemMesh = this.itemMeshes[2];
                break;
            case ICE:
                this.itemMesh = this.itemMeshes[3];
                break;
            case MachineGun:
                this.itemMesh = this.itemMeshes[7];
                break;
            case Cannon:
                this.itemMesh = this.itemMeshes[6];
                break;
            case Rifle:
                this.itemMesh = this.itemMeshes[5];
                break;
            case Key:
                this.itemMesh = this.itemMeshes[9];
                break;
            default:
                break;
        }
    }

    /**
     * Starts the eagle off-screen at x = -100. An eagle with cargo gets a random edge-slot height.
     * An empty one targets the cell taken from stage.getAnimalCount() and starts 120 above that
     * cell.
     */
    private void placeEagle() {
        if (this.itemType != ToolKind.Null) {
            this.translateX = -100.0F;
            this.translateY = getScreenY(edgeSlots[this.random.nextInt(edgeSlots.length)]);
        } else {
            this.targetCell = this.stage.getAnimalCount();
            this.translateX = -100.0F;
            this.translateY = 120.0F + this.getScreenY(this.targetCell);
            // targetCell is a board cell index. centerX is that cell's column mapped back to x.
            // Cell 150 gives 150 % 24 = 6, so centerX = 40 + 50*2 = 140. The dive window is then
            // [30, 250].
            this.centerX = 40.0F + 50.0F * (float) (this.targetCell % 24 - 4);
            this.minX = this.centerX - 110.0F;
            this.maxX = this.centerX + 110.0F;
        }
    }

    @Override
    public final void update() {
        // Runs during the start delay. lastTickTime is kept current, and outside the endless modes
        // the start point is re-rolled while the target cell is still free.
        if (this.stage.getElapsed() - this.startTime < this.startMs) {
            this.lastTickTime = this.stage.getElapsed();
            if (this.motion != SpawnMode.SpecialDefense && this.motion != SpawnMode.RushEndLess && this.motion != SpawnMode.DefenseEndLess && !this.stage.isCellTaken(this.targetCell)) {
                this.placeEagle();
            }
        } else if (!this.started) {
            this.lastTickTime = this.stage.getElapsed();
            this.started = true;
        } else if (this.disabled) {
            this.paused = false;
        } else if (!this.escaped) {
            // A hit freezes horizontal motion until hitFlag is cleared below.
            if (!this.hitFlag) {
                this.translateX += this.moveSpeed * (float) (this.stage.getElapsed() - this.lastTickTime);
                // Dive path for an empty eagle whose target cell is occupied. y falls while x is
                // in [minX, centerX] and rises in (centerX, maxX). Both axes use moveSpeed, so
                // with centerX 140 the eagle drops about 110 and climbs back about 110.
                if (this.motion != SpawnMode.SpecialDefense && this.motion != SpawnMode.RushEndLess && this.ready && this.itemType == ToolKind.Null && this.stage.isCellTaken(this.targetCell)) {
                    if (this.translateX >= this.minX && this.translateX <= this.centerX) {
                        this.translateY += -this.moveSpeed * (float) (this.stage.getElapsed() - this.lastTickTime);
                    } else if (this.translateX > this.centerX && this.translateX < this.maxX) {
                        this.translateY += this.moveSpeed * (float) (this.stage.getElapsed() - this.lastTickTime);
                    }
                }
            }

            // Updated before the hit test, so the next frame measures only its own time step.
            this.lastTickTime = this.stage.getElapsed();
            // Hits are tested every frame, so each frame inside a weapon's area subtracts health
            // again.
            if (this.stage.isHitByWeapon(this, this.translateX, this.translateY)) {
                this.hitFlag = true;
                this.effects.spawn(this.translateX, 24.0F + this.translateY, this.effectIds);
                // Each hit subtracts the player's speed value from health. At zero or below, the
                // eagle dies further down.
                this.health -= this.stage.getPlayerSpeed();
                this.item = this.stage.getCurrentTool();
                // While frozen, hitTime is left alone, so the freeze ends on the iceTime and
                // longDuration check instead of the slow timer.
                if (!this.frozen) {
                    this.hitTime = this.stage.getElapsed();
                    this.durationMs = this.slowDuration;
                }

                this.paused = true;
                this.hit = true;
            } else {
                this.paused = false;
            }

            // Refreshes the health bar. The ratio is clamped to at least 0.04, so health 1 of 50
            // (0.02) still shows a sliver.
            if (this.hit) {
                if (this.health <= 0.0F) {
                    this.health = 0.0F;
                }

                float clampedRatio = this.health / this.maxHealth;
                if (clampedRatio <= 0.04F) {
                    clampedRatio = 0.04F;
                }

                this.sprite.setProgress(clampedRatio);
                // The bar sprite is zero-sized, then re-centred on whichever wing sprite drawShape
                // will show, with offset -6.5 when frozen and -5.5 otherwise.
                this.sprite.setSize(0.0F, 0.0F);
                if (this.frozen) {
                    Layout.alignCenterTo(this.sprite, -6.5F, this.fullWingMesh);
                } else {
                    Layout.alignCenterTo(this.sprite, -5.5F, this.wingMesh);
                }
            }

            // Death marks the eagle disabled and done, so update stops at the disabled branch and
            // drawShape stops drawing.
            if (this.health <= 0.0F) {
                this.disabled = true;
                this.done = true;
                ((TozFamilyFarm) this.track.getContext()).playSound(R.raw.bat);
                // The floating text uses a grade from GameBalance for this mode and level,
                // together with dropCount set in activate.
                int grade = GameBalance.getSlotCount(this.motion, this.stage.getLevelNumber());
                this.stage.showFloatingText(false, this.dropCount, grade, this.translateX, this.translateY);
                // A grabbed animal is released at the point of death instead of being lost.
                if (this.carrying) {
                    this.stage.addDrops(this.translateX, this.translateY, this.carriedCell, this.carriedId);
                }

                // A key becomes one bonus. Other cargo becomes a tool on the field, and Null drops
                // nothing.
                if (this.itemType == ToolKind.Key) {
                    this.stage.addBonus(1, this.translateX, this.translateY);
                } else if (this.itemType != ToolKind.Null) {
                    StageScreen st = this.stage;
                    ToolKind kind = this.itemType;
                    float px = this.translateX;
                    // Keeps the dropped tool reachable. On an 800-wide track, a death at x 750
                    // places the tool at 680, and one at x 50 places it at 120.
                    if (this.translateX > 0.85F * (float) this.track.getWidth()) {
                        px = 0.85F * (float) this.track.getWidth();
                    } else if (this.translateX < 0.15F * (float) this.track.getWidth()) {
                        px = 0.15F * (float) this.track.getWidth();
                    }

                    float py = this.translateY;
                    // Only the top is clamped: y above 70% of the track height is lowered to that
                    // line.
                    if (this.translateY > (float) this.track.getHeight() * 0.7F) {
                        py = (float) this.track.getHeight() * 0.7F;
                    }

                    st.placeTool(kind, px, py);
                }

                this.stage.unlockAchievement(AchievementType.KillEagle);
            } else {
                // Ends the slow-down after durationMs, letting the eagle move again.
                if (this.stage.getElapsed() - this.hitTime > this.durationMs && !this.frozen) {
                    this.hitFlag = false;
                }

                // A frozen eagle stays stopped until longDuration has passed since iceTime, and
                // then both flags clear together.
                if (this.stage.getElapsed() - this.iceTime > this.longDuration && this.frozen) {
                    this.frozen = false;
                    this.hitFlag = false;
                }

                // Escape happens once x passes the right screen edge. Only the two endless modes
                // count it toward the combo.
                if (this.translateX > Assets.screenWidth) {
                    this.escaped = true;
                    this.disabled = true;
                    if (this.motion == SpawnMode.SpecialDefense || this.motion == SpawnMode.RushEndLess) {
                        this.stage.addCombo();
                    }

                    // The grabbed animal is returned to its original cell through updateCell.
                    if (this.carrying) {
                        this.stage.updateCell(this.carriedCell, this.carriedId);
                    }
                } else {
                    // board cells are laid out 24 to a row
                    int col = (int) ((this.translateX - 40.0F) / 50.0F) + 4;
                    int row = (int) ((this.translateY - 40.0F) / 40.0F) + 4;
                    int cell = col + row * 24;
                    // Pickup requires the eagle to be over its own target cell while that cell
                    // holds food, and only an empty-handed eagle that is not yet carrying. For
                    // example, x 140 and y 200 give column 6, row 8, and cell 198. The casts
                    // truncate toward zero.
                    if (cell == this.targetCell && this.grid.getCells()[cell].mode == CellKind.HAS_FOOD && !this.carrying && this.itemType == ToolKind.Null && !this.carrying) {
                        // A return of -1 means the stage refused the pickup, and the eagle keeps
                        // flying empty.
                        int token = this.stage.addAnimal(EntityKind.Eagle, cell);
                        if (token != -1) {
                            this.carrying = true;
                            this.carriedId = token;
                            this.carriedCell = cell;
                            this.lastFlicker = this.stage.getElapsed();
                            Layout.alignRelative(this.icon, 0.5F, -1.6F, this.bodyMesh, 0.5F, 1.0F);
                            Layout.alignRelative(this.flickerSprites[0], 0.5F, 0.5F, this.icon, 0.3F, 0.42F);
                            Layout.alignRelative(this.flickerSprites[1], 0.5F, 0.5F, this.icon, 0.47F, 0.6F);
                            Layout.alignRelative(this.flickerSprites[2], 0.5F, 0.5F, this.icon, 0.7F, 0.5F);
                        }
                    }
                }
            }

            // Runs the carried-icon flicker each frame, including frames after a hit.
            if (this.carrying) {
                super.animateFlicker();
            }
        }
    }

    /**
     * Stores carriesKey so the next activate's chooseItemType yields a Key.
     */
    @Override
    public final void reset(SpawnMode type, int[] additionalSlots, float startDelay, boolean carriesKey, boolean endless) {
        super.reset(type, additionalSlots, startDelay, carriesKey, endless);
        this.keyMode = carriesKey;
    }

    /**
     * Draws nothing before the start delay ends or after escape or death. A hit swaps the body for
     * a wing sprite, fullWingMesh when frozen, with the health bar on top once hit is set.
     */
    @Override
    protected final void drawShape(GL10 gl) {
        if (this.stage.getElapsed() - this.startTime >= this.startMs && !this.escaped && !this.disabled) {
            // Only an empty-handed eagle can carry an animal. It also keeps its head visible and
            // draws the carried icon plus flicker sprites over it.
            if (this.itemType == ToolKind.Null) {
                if (this.carrying) {
                    if (this.hitFlag) {
                        this.headMesh.draw(gl);
                        if (this.frozen) {
                            this.fullWingMesh.draw(gl);
                        } else {
                            this.wingMesh.draw(gl);
                        }

                        if (this.hit) {
                            this.sprite.draw(gl);
                        }
                    } else {
                        this.headMesh.draw(gl);
                        this.bodyMesh.draw(gl);
                    }

                    this.icon.draw(gl);

                    for (int i = 0; i < this.flickerSprites.length; ++i) {
                        this.flickerSprites[i].draw(gl);
                    }
                } else if (this.hitFlag) {
                    if (this.frozen) {
                        this.fullWingMesh.draw(gl);
                    } else {
                        this.wingMesh.draw(gl);
                    }

                    if (this.hit) {
                        this.sprite.draw(gl);
                    }
                } else {
                    this.bodyMesh.draw(gl);
                }
            } else {
                // The cargo is drawn first so the body or wing layers cover part of it.
                this.itemMesh.draw(gl);
                if (this.hitFlag) {
                    if (this.frozen) {
                        this.fullWingMesh.draw(gl);
                    } else {
                        this.wingMesh.draw(gl);
                    }

                    if (this.hit) {
                        this.sprite.draw(gl);
                    }
                } else {
                    this.bodyMesh.draw(gl);
                }
            }
        }

    }

    /**
     * Starts a new flight after super.activate.
     */
    @Override
    public final void activate() {
        super.activate();
        // Outside the two endless modes, the eagle is positioned by placeEagle. In those modes it
        // starts at a random spawnSlots cell, and minX, centerX and maxX keep their old values,
        // which the dive check does not use there.
        if (this.motion != SpawnMode.SpecialDefense && this.motion != SpawnMode.RushEndLess) {
            this.chooseItemType();
            this.placeEagle();
        } else {
            int slot = spawnSlots[this.random.nextInt(spawnSlots.length)];
            this.translateX = getScreenX(slot);
            this.translateY = getScreenY(slot);
            this.chooseItemType();
        }

        // Health is restored from the stage weight, and maxHealth keeps the full value for the
        // health ratio in update.
        this.maxHealth = this.stage.getAnimalHealth(animal, false);
        // Starting at full health keeps the health-bar ratio at 1 until the first hit.
        this.health = this.maxHealth;
        this.escaped = false;
        this.disabled = false;
        this.carrying = false;
        this.dropCount = this.stage.getDropCount(animal, this.looping);
        this.lastTickTime = this.stage.getElapsed();
        // Run last, because chooseItemType above may have changed itemType.
        this.selectItemMesh();
    }

}
