/*
 * Turns touch input into attacks with the current weapon and falls back to the default stick
 * weapon when a cooldown runs out. handleTouch only records a pending attack and its scene
 * coordinates. The next update moves the weapon there, calls the screen's onAttack and sets
 * firing, so the update after that counts the cooldown down by one and passes it to setLane. When
 * the cooldown reaches zero, switchTo puts the stick back. A down touch triggers any ready weapon,
 * while move touches trigger only a ready MachineGun.
 */
package com.dalrinix.rjvgsh.balance;

import android.view.MotionEvent;

import com.dalrinix.rjvgsh.animal.Vehicle;
import com.dalrinix.rjvgsh.ui.gun.StickState;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.render.TextureManager;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.dalrinix.rjvgsh.scene.StageScreen;

import javax.microedition.khronos.opengles.GL10;

public final class PlayerController extends Tile {

    private boolean firing;
    private StageScreen game;
    public Vehicle current;
    private boolean stickActive;
    private boolean touchPending;
    private int cooldown;
    private int touchMode;

    // Default weapon
    private Vehicle stick;

    public PlayerController(SceneRenderer assets, StageScreen game) {
        super();
        this.stickActive = true;
        this.game = game;

        // Stick
        stick = new StickState(assets, game, ToolKind.Stick);

        current = stick;
    }

    @Override
    public final void update() {
        // firing is set only by an attack in the previous update, so the cooldown drops once per
        // attack rather than once per frame.
        if(firing) {
            --cooldown;
            this.current.setLane(cooldown);
            if(cooldown <= 0) {
                cooldown = 0;
                // switchTo reloads the cooldown from the stick's own lane value.
                switchTo(stick);
            }
            firing = false;
        }

        // The weapon updates before any pending attack is applied, so a touch takes effect on the
        // update after it arrives.
        this.current.update();

        if(touchPending) {
            this.firing = true;
            this.current.onMove(this.translateX, this.translateY);
            game.onAttack(this.current.bounds, this.translateX, this.translateY);
            touchPending = false;
        }
    }

    public final void handleTouch(float xScene, float yScene, MotionEvent e) {
        switch(e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(this.current.isReady()) {
                    touchPending = true;
                    this.translateX = xScene;
                    this.translateY = yScene;
                    this.touchMode = MotionEvent.ACTION_DOWN;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Only the machine gun keeps attacking while the finger drags; any other weapon
                // needs a new down event.
                if(this.current.bounds == ToolKind.MachineGun &&
                   this.current.isReady()) {
                    touchPending = true;
                    this.translateX = xScene;
                    this.translateY = yScene;
                    this.touchMode = MotionEvent.ACTION_MOVE;
                }
                break;
        }
    }

    public final void reset(int xPos, int yPos, TextureManager state) {
        this.stick.onHit(xPos, yPos, state);
        this.current = stick;
        this.stickActive = true;
        this.firing = false;
        this.touchPending = false;
    }

    public final void switchTo(Vehicle vehicle) {
        this.current = vehicle;
        // The cooldown starts at the new weapon's lane; for example, a lane of 5 allows five
        // attacks before the stick returns.
        this.cooldown = this.current.lane;
        if(this.current == stick) {
            this.stickActive = true;
        } else {
            this.stickActive = false;
        }
        this.current.restartTimer();
        this.current.requestReset();
    }

    // Draw the current weapon while the stick is in use
    @Override
    protected final void drawShape(GL10 unused) {
        // Drawing happens only while the stick is current and the screen is not in OpenBox mode;
        // other weapons are not drawn here.
        if(this.stickActive && this.game.getMode() != SpawnMode.OpenBox) {
            this.current.draw(unused);
        }
    }

    // True if stick is in use
    public final boolean isStickActive() {
        return this.stickActive;
    }

    public final boolean isFiring() {
        return this.firing;
    }

    public final int getCooldown() {
        return this.cooldown;
    }

    // Capacity of the stick weapon
    public final int getStickLength() {
        return this.stick.getCapacity();
    }

    // Resets to stick state
    public final void resetToStick() {
        // The weapon being left is marked active before the controller goes back to the stick.
        this.current.active = true;
        this.current = stick;
        this.stickActive = true;
    }
}
