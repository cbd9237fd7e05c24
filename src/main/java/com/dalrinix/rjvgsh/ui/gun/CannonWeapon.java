/*
 * Places a cannon on a stage lane as a Vehicle subclass; both constructors end in init, which sets
 * its image, hit box, firing and reload animations and speedX. update interpolates until landed,
 * then calls updatePosition while alive or steps the reload flash frame by frame. onMove starts
 * that flash, emits particles and plays the cannon sound before moving to the given point.
 * handleTouch arms the cannon on a touch inside its image and passes it to game.pickUpWeapon; draw
 * shows the firing animation until armed and the flash with the image while it runs. setLane also
 * unlocks the UsedCannon achievement.
 */
package com.dalrinix.rjvgsh.ui.gun;

import android.view.MotionEvent;

import com.ycyvah.hgsbrr.R;
import com.game.sprites.TozFamilyFarm;
import com.dalrinix.rjvgsh.balance.AnimatedSprite;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.game.AchievementType;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.HitBox;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.dalrinix.rjvgsh.animal.Vehicle;

import javax.microedition.khronos.opengles.GL10;

public final class CannonWeapon extends Vehicle {
    private static final int[] cannonFrames = {
            3080193, 3080194, 3080195, 3080196, 3080197, 3080198
    };
    /**
     * Stepped by hand in update through lockFrame rather than played freely.
     */
    private static final int[] reloadFrames = {
            3014656, 3014657, 3014658
    };

    private AnimatedSprite fireAnim;
    private AnimatedSprite reloadAnim;
    /**
     * True from onMove until the flash has shown all its frames; it gates both the stepping in
     * update and the flash drawing.
     */
    private boolean ready = true;

    public CannonWeapon(
            SceneRenderer context, StageScreen screen, float x, float y
                       ) {
        super(context, screen, ToolKind.Cannon, x, y, EntityKind.Cannon);
        init(context);
    }

    public CannonWeapon(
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
                ToolKind.Cannon,
                startIndex,
                lane,
                looping,
                dir,
                EntityKind.Cannon,
                fixedLane
        );
        init(context);
    }

    private void init(SceneRenderer context) {
        drawTarget = context.createItem(3080192);
        displayTarget = new HitBox(ToolKind.Cannon);
        fireAnim = new AnimatedSprite(game, context, cannonFrames, 150);
        reloadAnim = new AnimatedSprite(game, context, reloadFrames, 100);
        // speedX is filled from game.getToolRange for the cannon.
        speedX = game.getToolRange(ToolKind.Cannon);
        fireAnim.setScale(0.7f);
    }

    @Override
    public final boolean handleTouch(float x, float y, MotionEvent event) {
        boolean handled = false;
        // Touches count only while placed and landed; once flagged, further touches are ignored
        // until flagged is cleared elsewhere.
        if (moving && landed && !flagged) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The guard already ensures flagged is false here; the bounds test is strict,
                    // so a touch on an edge does not arm.
                    flagged = false;
                    if (x > translateX && x < translateX + drawTarget.getWidth() &&
                            y > translateY && y < translateY + drawTarget.getHeight()
                       ) {
                        flagged = true;
                        game.pickUpWeapon(this);
                    }
                    break;
            }
            // True only when this touch armed the cannon.
            handled = flagged;
        }
        return handled;
    }

    @Override
    public final void draw(GL10 gl) {
        // Nothing is drawn unless the cannon is moving and has a lane above 0.
        if (moving && lane > 0) {
            gl.glPushMatrix();
            gl.glTranslatef(translateX, translateY, 0f);

            // Once armed only the flash path can draw.
            if (!flagged) {
                fireAnim.draw(gl);
            }
            if (reversed) {
                if (ready) {
                    // Shifts back half the flash size to center it on the position, then moves
                    // 0.45 of its width right and 0.35 of the image height back in y before
                    // drawing the cannon image.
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
                // Until landed only interpolation runs; the return skips the alive and flash
                // logic.
                interpolate();

                return;
            }

            if (alive) {
                updatePosition();
            } else if (reversed) {
                if (ready) {
                    // 50 ms per animation frame
                    int index = (int) ((game.getElapsed() - timestamp) / 50L);
                    // With three reload frames, 120 ms after onMove gives index 2 and 150 ms gives
                    // 3, which ends the flash.
                    if (index >= reloadAnim.getFrameCount()) {
                        // Clearing both stops the stepping here and the flash drawing in draw.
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
        // Set unconditionally, so the block below runs on every call.
        reversed = true;

        if (reversed) {
            // Restarting the timestamp makes update's frame index start again at 0.
            timestamp = game.getElapsed();
            ready = true;
            // Particles appear 20 right and 40 up of the new point; the cannon passes true where
            // both guns pass false.
            game.showParticles(true, x + 20, y - 40);
            ((TozFamilyFarm) tileSet.getContext()).playSound(R.raw.cannon);
        }

        translateX = x;
        translateY = y;
    }

    @Override
    public final void setLane(int id) {
        lane = id;
        // Every lane assignment unlocks UsedCannon.
        game.unlockAchievement(AchievementType.UsedCannon);
    }

    @Override
    public final int getCapacity() {
        // Capacity 3, against 2 for the machine gun and 0 for the hand gun.
        return 3;
    }
}
