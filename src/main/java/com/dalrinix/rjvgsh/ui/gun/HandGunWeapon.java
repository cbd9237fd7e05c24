/*
 * Puts a hand gun on a stage lane as a Vehicle; both constructors call init, which sets the gun
 * image, hit box, a six-frame firing animation, the shared reload animation and speedX. update
 * interpolates until landed, then advances position while alive or plays the reload flash by
 * elapsed time. onMove restarts that flash, shows particles and plays the hand gun sound before
 * taking the new coordinates. The gun has no setLane override, so lane assignment is left to
 * Vehicle, and it reports a capacity of 0.
 */
package com.dalrinix.rjvgsh.ui.gun;

import android.view.MotionEvent;

import com.ycyvah.hgsbrr.R;
import com.game.sprites.TozFamilyFarm;
import com.dalrinix.rjvgsh.balance.AnimatedSprite;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.HitBox;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.dalrinix.rjvgsh.animal.Vehicle;

import javax.microedition.khronos.opengles.GL10;

/**
 * Hand gun placed on a lane; it follows the cannon's arm-on-touch and reload-flash cycle, with its
 * own frames and sound, and passes false to showParticles.
 */
public final class HandGunWeapon extends Vehicle {
    private static final int[] weaponFrames = {
            3145729, 3145730, 3145731, 3145732, 3145733, 3145734
    };
    /**
     * Same reload frames as the cannon and machine gun; update selects each one with lockFrame.
     */
    private static final int[] reloadFrames = {
            3014656, 3014657, 3014658
    };

    private AnimatedSprite fireAnim;
    private AnimatedSprite reloadAnim;
    /**
     * Armed by onMove and cleared once update has run past the last reload frame.
     */
    private boolean ready = true;

    public HandGunWeapon(
            SceneRenderer context, StageScreen screen, float x, float y
                        ) {
        super(context, screen, ToolKind.HandGun, x, y, EntityKind.Handgun);
        init(context);
    }

    public HandGunWeapon(
            SceneRenderer context,
            StageScreen screen,
            int startIndex,
            int lane,
            boolean looping,
            int dir,
            boolean fixedLane
                        ) {
        super(
                context,
                screen,
                ToolKind.HandGun,
                startIndex,
                lane,
                looping,
                dir,
                EntityKind.Handgun,
                fixedLane
        );
        init(context);
    }

    private void init(SceneRenderer context) {
        drawTarget = context.createItem(3145728);
        displayTarget = new HitBox(ToolKind.HandGun);
        fireAnim = new AnimatedSprite(game, context, weaponFrames, 150);
        reloadAnim = new AnimatedSprite(game, context, reloadFrames, 100);
        // speedX holds the value of game.getToolRange for the hand gun.
        speedX = game.getToolRange(ToolKind.HandGun);
        fireAnim.setScale(0.7f);
    }

    @Override
    public final boolean handleTouch(float x, float y, MotionEvent event) {
        boolean handled = false;
        // Only a placed, landed and not yet armed gun reacts, and only to ACTION_DOWN inside its
        // sprite bounds.
        if (moving && landed && !flagged) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Always false at this point because of the guard; only an inside hit sets it.
                    flagged = false;
                    if (x > translateX && x < translateX + drawTarget.getWidth() &&
                            y > translateY && y < translateY + drawTarget.getHeight()
                       ) {
                        flagged = true;
                        game.pickUpWeapon(this);
                    }
                    break;
            }
            // Non-down events and misses return false.
            handled = flagged;
        }
        return handled;
    }

    @Override
    public final void draw(GL10 gl) {
        // A gun with lane 0 or below, or not moving, is not drawn.
        if (moving && lane > 0) {
            gl.glPushMatrix();
            gl.glTranslatef(translateX, translateY, 0f);

            // The firing animation disappears as soon as the gun is armed.
            if (!flagged) {
                fireAnim.draw(gl);
            }
            if (reversed) {
                if (ready) {
                    // Centers the flash on the gun's position, then steps 0.45 of its width right
                    // and 0.35 of the image height back in y to draw the gun image over it.
                    gl.glTranslatef(
                            -reloadAnim.getWidth() * 0.5f,
                            -reloadAnim.getHeight() * 0.5f,
                            0f
                                   );
                    reloadAnim.draw(gl);
                    gl.glTranslatef(
                            reloadAnim.getWidth() * 0.45f,
                            drawTarget.getHeight() * -0.35f,
                            0f
                                   );
                    drawTarget.draw(gl);
                }
            }

            gl.glPopMatrix();
        }
    }

    @Override
    public final void update() {
        if (moving) {
            if (!landed) {
                // Interpolation alone runs before landing; the return keeps the flash from
                // starting early.
                interpolate();

                return;
            }

            if (alive) {
                updatePosition();
            } else if (reversed) {
                if (ready) {
                    // 50 ms per animation frame
                    int index = (int) ((game.getElapsed() - timestamp) / 50L);
                    // After three frames at 50 ms, that is from 150 ms after onMove, the flash
                    // stops; earlier, 60 ms shows frame 1.
                    if (index >= reloadAnim.getFrameCount()) {
                        // Resetting both ends the flash in update and in draw.
                        reversed = false;
                        ready = false;
                    } else {
                        reloadAnim.lockFrame(index);
                    }
                }
            }
        }
    }

    @Override
    public final void onMove(float x, float y) {
        // Always true here, so every move restarts the flash and sound.
        reversed = true;

        if (reversed) {
            timestamp = game.getElapsed();
            ready = true;
            // false is passed to showParticles, where the cannon passes true, at 20 right and 40
            // up of the point.
            game.showParticles(false, x + 20, y - 40);
            ((TozFamilyFarm) tileSet.getContext()).playSound(R.raw.hand_gun_1);
        }

        // The position is stored after the effects are triggered.
        translateX = x;
        translateY = y;
    }

    @Override
    public final int getCapacity() {
        // Capacity 0, lower than the cannon's 3 and the machine gun's 2.
        return 0;
    }
}
