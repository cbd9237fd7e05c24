/*
 * Places a machine gun on a stage lane through Vehicle; init, run by both constructors, sets the
 * gun image, hit box, six firing frames, the shared reload frames and speedX. update interpolates
 * until landed, then updates position while alive or steps the reload flash against the time
 * stored in onMove. onMove restarts the flash, shows particles and plays the machine gun sound,
 * then moves to the given point. setLane only stores the lane with no achievement, and capacity is
 * 2.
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

public final class MachineGunWeapon extends Vehicle {
    private static final int[] weaponFrames = {
            3211265, 3211266, 3211267, 3211268, 3211269, 3211270
    };
    /**
     * Reload frames shared with the other weapons, selected one by one through lockFrame.
     */
    private static final int[] reloadFrames = {
            3014656, 3014657, 3014658
    };

    private AnimatedSprite fireAnim;
    private AnimatedSprite reloadAnim;
    /**
     * Set by onMove, cleared when update passes the last reload frame; both draw and update check
     * it.
     */
    private boolean ready = true;

    public MachineGunWeapon(
            SceneRenderer context, StageScreen screen, float x, float y
                           ) {
        super(context, screen, ToolKind.MachineGun, x, y, EntityKind.Machinegun);
        init(context);
    }

    public MachineGunWeapon(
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
                ToolKind.MachineGun,
                startIndex,
                lane,
                looping,
                dir,
                EntityKind.Machinegun,
                fixedLane
        );
        init(context);
    }

    private void init(SceneRenderer context) {
        drawTarget = context.createItem(3211264);
        displayTarget = new HitBox(ToolKind.MachineGun);
        fireAnim = new AnimatedSprite(game, context, weaponFrames, 150);
        reloadAnim = new AnimatedSprite(game, context, reloadFrames, 100);
        // speedX comes from game.getToolRange for the machine gun.
        speedX = game.getToolRange(ToolKind.MachineGun);
        fireAnim.setScale(0.7f);
    }

    @Override
    public final boolean handleTouch(float x, float y, MotionEvent event) {
        boolean handled = false;
        // Touches are accepted only when placed, landed and not armed; a hit inside the sprite
        // arms it and registers it with the game.
        if (moving && landed && !flagged) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Already false by the guard; strict comparisons mean a touch on the image's
                    // edge is a miss.
                    flagged = false;
                    if (x > translateX && x < translateX + drawTarget.getWidth() &&
                            y > translateY && y < translateY + drawTarget.getHeight()
                       ) {
                        flagged = true;
                        game.pickUpWeapon(this);
                    }
                    break;
            }
            // Only a touch that armed the gun reports handled.
            handled = flagged;
        }
        return handled;
    }

    @Override
    public final void draw(GL10 gl) {
        // Drawing needs both moving and a lane above 0.
        if (moving && lane > 0) {
            gl.glPushMatrix();
            gl.glTranslatef(translateX, translateY, 0f);

            // Armed guns skip the firing animation.
            if (!flagged) {
                fireAnim.draw(gl);
            }
            if (reversed) {
                if (ready) {
                    // The flash is centered on the gun's position; a further shift of 0.45 flash
                    // width right and 0.35 image height back in y places the gun image.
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
                // Interpolation runs alone until landed, then the return ends the call.
                interpolate();

                return;
            }

            if (alive) {
                updatePosition();
            } else if (reversed) {
                if (ready) {
                    // 50 ms per animation frame
                    int index = (int) ((game.getElapsed() - timestamp) / 50L);
                    // With three frames, 100 ms after onMove gives frame 2 and 150 ms ends the
                    // flash.
                    if (index >= reloadAnim.getFrameCount()) {
                        // Clearing both flags ends the flash in both update and draw.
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
        // Unconditional, so the following block always runs.
        reversed = true;

        if (reversed) {
            timestamp = game.getElapsed();
            ready = true;
            // Particles use false, as the hand gun does, at 20 right and 40 up of the point.
            game.showParticles(false, x + 20, y - 40);
            ((TozFamilyFarm) tileSet.getContext()).playSound(R.raw.machine_gun_1);
        }

        translateX = x;
        translateY = y;
    }

    @Override
    public final void setLane(int id) {
        // Stores the lane only; unlike the cannon, no achievement is unlocked.
        lane = id;
    }

    @Override
    public final int getCapacity() {
        // Capacity 2, between the hand gun's 0 and the cannon's 3.
        return 2;
    }
}
