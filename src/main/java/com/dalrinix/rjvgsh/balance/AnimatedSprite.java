/*
 * Draws a looping frame animation by choosing one of several textured quads from the time elapsed
 * on a scene clock. Each constructor fetches the frames from the renderer and sets the start time
 * at a random offset, so sprites created together can be out of step. drawShape works out the
 * frame from elapsed time on every draw unless lockFrame has pinned one, and restart clears the
 * pin and restarts timing. The size, scale and origin setters forward to every frame, while width
 * and height report the frame currently selected.
 */
package com.dalrinix.rjvgsh.balance;

import com.dalrinix.rjvgsh.engine.scene.AbstractScene;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.d.scene.shape.ColorDrawable;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public final class AnimatedSprite extends ColorDrawable {
    private long startTime;
    private AbstractScene clock;
    private long frameDuration;
    private TexturedQuad[] frames;
    private int frameIndex;
    private boolean locked;
    private Random random;

    public AnimatedSprite(AbstractScene scene, SceneRenderer assets, int start, int end, float width, float height, int timePerFrame) {
        super();

        this.random = new Random();

        this.clock = scene;

        this.frames = assets.spawnItems(start, end);
        int i;
        for(i = 0; i < end; ++i) {
            this.frames[i].setSize(width, height);
        }

        // Adding the random value puts the start time up to one full cycle (timePerFrame times
        // end) after now; the product must be positive or nextInt throws, and drawShape treats a
        // resulting negative frame index as out of range.
        this.startTime = this.clock.getElapsed() + this.random.nextInt(timePerFrame * end);
        this.frameDuration = timePerFrame;
    }

    public AnimatedSprite(AbstractScene scene, SceneRenderer assets, int[] indices, int timePerFrame) {
        super();

        this.random = new Random();

        this.clock = scene;

        this.frames = assets.spawnItemsFrom(indices);
        for(int i = 0; i < indices.length; ++i) {
            // Frames built from an index list start with zero size, so they draw nothing until
            // setSize is called.
            this.frames[i].setSize(0.0f, 0.0f);
        }

        this.startTime = this.clock.getElapsed() + this.random.nextInt(indices.length * timePerFrame);
        this.frameDuration = timePerFrame;
    }

    // Returns current animation frame index
    public final int getFrameIndex() {
        return this.frameIndex;
    }

    @Override
    public final void setScale(float scale) {
        for(int i = 0; i < this.frames.length; ++i) {
            this.frames[i].setScale(scale);
        }
    }

    @Override
    public final void setOrigin(float x, float y) {
        for(int i = 0; i < this.frames.length; ++i) {
            this.frames[i].setOrigin(x, y);
        }
    }

    // Locks frame
    public final void lockFrame(int index) {
        this.locked = true;
        this.frameIndex = index;
    }

    @Override
    protected final void drawShape(GL10 unused) {
        // A locked frame ignores the clock, so frameIndex keeps the value lockFrame set until
        // restart is called.
        if(locked) {
            this.frames[this.frameIndex].draw(unused);
            return;
        }

        // Frame index is the number of whole frame durations since startTime; for example, 350 ms
        // after start at 100 ms per frame gives frame 3.
        this.frameIndex = (int)((this.clock.getElapsed() - this.startTime) / this.frameDuration);
        // Past the last frame, or before the start time, the cycle restarts at frame 0 from the
        // current time, which is what makes the animation loop.
        if(this.frameIndex >= this.frames.length || this.frameIndex < 0) {
            this.frameIndex = 0;
            this.startTime = this.clock.getElapsed();
        }

        this.frames[this.frameIndex].draw(unused);
    }

    @Override
    public final float getWidth() {
        // Width and height follow the frame last chosen by drawShape or lockFrame, so they can
        // change between draws.
        return this.frames[this.frameIndex].getWidth();
    }

    public final TexturedQuad getFrame(int index) {
        return this.frames[index];
    }

    @Override
    public final void setSize(float width, float height) {
        for(int i = 0; i < this.frames.length; ++i) {
            this.frames[i].setSize(width, height);
        }
    }

    @Override
    public final float getHeight() {
        return this.frames[this.frameIndex].getHeight();
    }

    public final int getFrameCount() {
        return this.frames.length;
    }

    // Restarts animation
    public final void restart() {
        this.startTime = this.clock.getElapsed();
        this.frameIndex = 0;
        this.locked = false;
    }
}
