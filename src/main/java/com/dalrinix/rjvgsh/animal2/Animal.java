/*
 * Moves a chicken between resting in its home cell, being carried in the HOG state, returning
 * home, and being lost or killed, using elapsed time from the stage. onEvent and hold put it into
 * HOG. Each frame, update then either eases it away from a fixed hold point or runs a damped
 * bounce, and turns it to Death 10000 time units after the carry began unless a weapon hit calls
 * release first. release starts a slide back to the home point, after which update sets InCell
 * again. draw skips the body in Death, Lost and HOG, while drawWithHeld shows the shell and, while
 * holding, the held sprite.
 */
package com.dalrinix.rjvgsh.animal2;

import com.game.sprites.Assets;
import com.dalrinix.rjvgsh.balance.AnimatedSprite;
import com.dalrinix.rjvgsh.balance.Tile;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.HitBox2;
import com.dalrinix.rjvgsh.game.ItemState;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.scene.StageScreen;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Chicken that sits in its grid cell and can be carried off by other animals,
 * dropped and released back home.
 */
public final class Animal extends Tile {
    private static final int[] bodyFrames = {655361, 655362, 655363, 655364};
    private static final int[] shellFrames = {655367, 655368, 655369, 655370};
    /**
     * True when carried through hold(); update then eases from the fixed hold point instead of
     * running the free bounce.
     */
    private boolean pinned;
    /**
     * Decides whether drawWithHeld draws heldSprite; it is cleared by a weapon hit, a Pig event,
     * returnHome and reset.
     */
    private boolean holding;
    private float holdX;
    private float holdY;
    public float homeX;
    public float homeY;
    public long releaseTime;
    public long hogStart;
    public float releaseX;
    public float releaseY;
    private long lastTick;
    public ItemState state = ItemState.InCell;
    /**
     * Length of both the return slide and the pinned hold ease; update divides by it to get a
     * 0-to-1 weight.
     */
    private float transitionMs = 300.0F;
    private Random random = new Random();
    public boolean mirrored = false;
    /**
     * Decaying amplitude of the free swing: swayY is bounce / 10 * 120, so 10 gives a 120-unit
     * swing and 5 gives 60.
     */
    private float bounce = 10.0F;
    /**
     * Vertical speed per time unit of the free swing and the part of the sideways drift still to
     * go; update lowers it to zero.
     */
    private float swaySpeed = 1.0F;
    private float swayX;
    private float swayY;
    private boolean rising = true;
    /**
     * Y at which the free swing next reverses direction.
     */
    private float turnY;
    private SceneRenderer renderer;
    private int cellIndex;
    private StageScreen world;
    private AnimatedSprite bodySprite;
    private AnimatedSprite shellSprite;
    private AnimatedSprite heldSprite;

    public Animal(StageScreen world, SceneRenderer renderer, int cellIndex, float homeX, float homeY,
                  boolean mirrored) {
        this.renderer = renderer;
        this.cellIndex = cellIndex;
        this.homeX = homeX;
        this.homeY = homeY;
        translateX = this.homeX;
        translateY = this.homeY;
        this.mirrored = mirrored;
        this.world = world;
        bodySprite = new AnimatedSprite(world, renderer, bodyFrames, 200);
        bodySprite.setScale(0.7F, 0.7F);
        shellSprite = new AnimatedSprite(world, renderer, shellFrames, 100);
        kind = new HitBox2(EntityKind.Chicken);
        level = 2;
        heldSprite = new AnimatedSprite(world, renderer,
                1703961, 1, 0.5F, 0.5F, 150);
        heldSprite.setPosition(25.0F, 20.0F);
    }

    @Override
    public final void update() {
        float weight;
        // Linear slide from the release point to home: 150 units into a 300 slide the weight is
        // 0.5, so the chicken is halfway. Once the slide time is over it snaps exactly to home and
        // becomes InCell.
        if (state == ItemState.BeRelease) {
            weight = (world.getElapsed() - releaseTime) / transitionMs;
            translateX = releaseX + (homeX - releaseX) * weight;
            translateY = releaseY + (homeY - releaseY) * weight;
            if (world.getElapsed() - releaseTime >= transitionMs) {
                state = ItemState.InCell;
                translateX = homeX;
                translateY = homeY;
            }
        }
        if (state == ItemState.HOG) {
            weight = (world.getElapsed() - hogStart) / transitionMs;
            float targetWeight;
            // Carried through hold(): ease from the hold point by (swayX, swayY), which hold sets
            // to (0, 40), and clamp to the full offset once transitionMs has passed.
            if (pinned) {
                targetWeight = holdX;
                float targetHeight = holdY;
                translateX = targetWeight + swayX * weight;
                translateY = targetHeight + swayY * weight;
                if (world.getElapsed() - hogStart >= transitionMs) {
                    translateX = targetWeight + swayX;
                    translateY = targetHeight + swayY;
                }
            } else {
                // Damped up-and-down swing while drifting sideways
                targetWeight = homeX;
                float targetHeight = homeY;
                if (rising) {
                    translateY += swaySpeed * (world.getElapsed() - lastTick);
                    // On passing turnY the swing reverses, bounce loses 0.07 per time unit of the
                    // last frame (floored at zero), and the next turning point is set one swayY
                    // back the other way.
                    if (translateY > turnY) {
                        rising = false;
                        bounce = (float)(bounce - (world.getElapsed() - lastTick) * 0.07);
                        if (bounce <= 0.0F){
                            bounce = 0.0F;
                        }
                        swayY = bounce / 10.0F * 120.0F;
                        turnY = translateY - swayY;
                    }
                } else {
                    translateY -= swaySpeed * (world.getElapsed() - lastTick);
                    if (translateY < turnY) {
                        rising = true;
                        bounce = (float)(bounce - (world.getElapsed() - lastTick) * 0.07);
                        if (bounce <= 0.0F) {
                            bounce = 0.0F;
                        }
                        swayY = bounce / 10.0F * 120.0F;
                        turnY = translateY + swayY;
                    }
                }
                // The sideways drift grows as swaySpeed falls by 0.0005 per time unit, so after
                // 2000 units swaySpeed is zero and x settles at homeX + swayX; at 1000 units the
                // chicken is halfway along its offset.
                translateX = targetWeight + swayX * (1.0F - swaySpeed);
                swaySpeed += -0.0005F * (world.getElapsed() - lastTick);
                if (swaySpeed <= 0.0F) {
                    swaySpeed = 0.0F;
                    translateX = targetWeight + swayX;
                }
                // Updated after the swing and drift steps, since both measure the frame length
                // from lastTick.
                lastTick = world.getElapsed();
            }
            // Applies to pinned and free carrying alike: 10000 units after hogStart the chicken
            // dies unless a weapon hit released it first.
            if (world.getElapsed() - hogStart >= 10000L) {
                state = ItemState.Death;
            }
        }
        // A weapon hit during HOG hides the held sprite and starts the slide home from the current
        // position.
        if (state == ItemState.HOG && world.isHitByWeapon(this, translateX, translateY)) {
            holding = false;
            int cellIndex = this.cellIndex;
            release(translateX, translateY);
        }
    }

    /**
     * Maps the kind of animal that reached the chicken to a new state: Pig starts a free carry,
     * the other listed kinds set Lost or Death, and kinds not listed leave the state unchanged.
     */
    public final void onEvent(EntityKind kind) {
        switch (kind) {
            case Hedgepig:
                state = ItemState.Lost;
                break;
            case Bear:
                state = ItemState.Death;
                break;
            case Pig:
                state = ItemState.HOG;
                // The sideways offset starts at ±100, is forced inward within 20% of either screen
                // edge, then gets up to 49 units of jitter; for example, 100 with a spread of 30
                // and a negative sign gives 70.
                int offset = (random.nextBoolean() ? -1 : 1) * 100;

                if (translateX > 0.8F * Assets.screenWidth) {
                    offset = -100;
                } else if (translateX < 0.2F * Assets.screenWidth) {
                    offset = 100;
                }

                int spread = random.nextInt(50);
                offset += (!random.nextBoolean() ? 1 : -1) * spread;
                swayX = offset;
                swayY = 120.0F;
                // Caps the swing height so the chicken stays 40 above the screen bottom: with
                // height 480 and translateY 400, swayY becomes 40.
                if (translateY + swayY >= Assets.screenHeight - 40.0F) {
                    swayY = Assets.screenHeight - 40.0F - translateY;
                }

                // Resetting the swing and timing fields here gives each Pig carry full bounce and
                // speed, whatever an earlier carry left behind.
                turnY = translateY + swayY;
                hogStart = world.getElapsed();
                lastTick = world.getElapsed();
                pinned = false;
                holding = false;
                bounce = 10.0F;
                swaySpeed = 1.0F;
                rising = true;
                break;
            case Wolf:
                state = ItemState.Death;
                break;
            case Fox:
                state = ItemState.Lost;
                break;
            case ShrewMouse:
                state = ItemState.Lost;
                break;
            case Eagle:
                state = ItemState.Lost;
                break;
            case Bat:
                state = ItemState.Lost;
                break;
            case Gorilla:
                state = ItemState.Death;
                break;
        }
    }

    @Override
    public final void draw(GL10 gl) {
        // A carried chicken is not drawn here, so during HOG only drawWithHeld shows it.
        if (state != ItemState.Death) {
            if (state != ItemState.Lost) {
                if (state != ItemState.HOG) {
                    gl.glPushMatrix();
                    gl.glTranslatef(translateX, translateY, 0.0F);
                    bodySprite.draw(gl);
                    gl.glPopMatrix();
                }
            }
        }
    }

    /**
     * Starts the BeRelease slide from (x, y); update reads releaseTime to interpolate toward home.
     */
    public final void release(float x, float y) {
        state = ItemState.BeRelease;
        releaseX = x;
        releaseY = y;
        translateX = releaseX;
        translateY = releaseY;
        releaseTime = world.getElapsed();
    }

    /**
     * Draws the shell in every state except Death and Lost; the held sprite goes at the hold
     * point, not at the chicken's position.
     */
    public final void drawWithHeld(GL10 gl) {
        if (state != ItemState.Death) {
            if (state != ItemState.Lost) {
                gl.glPushMatrix();
                gl.glTranslatef(translateX, translateY, 0.0F);
                shellSprite.draw(gl);
                gl.glPopMatrix();
                if (holding) {
                    gl.glPushMatrix();
                    gl.glTranslatef(holdX, holdY, 0.0F);
                    heldSprite.draw(gl);
                    gl.glPopMatrix();
                }
            }
        }
    }

    /**
     * Only holdX is clamped, to 5% to 95% of the renderer width (with width 800, 790 becomes 760);
     * holdY is used as given.
     */
    public final void hold(float holdX, float holdY) {
        state = ItemState.HOG;
        hogStart = world.getElapsed();
        if (holdX > renderer.getWidth() * 0.95F) {
            holdX = renderer.getWidth() * 0.95F;
        } else if (holdX < renderer.getWidth() * 0.05F){
            holdX = 0.05F * renderer.getWidth();
        }

        this.holdX = holdX;
        this.holdY = holdY;
        translateX = this.holdX;
        translateY = this.holdY;
        swayX = 0.0F;
        swayY = 40.0F;
        pinned = true;
        holding = true;
    }

    public final boolean isAlive() {
        return state != ItemState.Death;
    }

    /**
     * Puts the chicken back in its cell at once, without the slide that release uses.
     */
    public final void returnHome() {
        translateX = homeX;
        translateY = homeY;
        state = ItemState.InCell;
        pinned = false;
        holding = false;
    }

    public final void reset() {
        translateX = homeX;
        translateY = homeY;
        state = ItemState.InCell;
        pinned = false;
        holding = false;
    }
}
