/*
 * Scene 8 wraps one FarmScene panel, forwards update, drawing and touches to it, and consumes
 * every touch. Other scenes drive it: AdConfirmScene calls open when it is switched away from. A
 * switch request is handled in priority order. A busy panel is left alone, an active planting is
 * stopped, and otherwise scene 15 is activated, a warning is raised and the scene 1 menu fades in.
 */
package com.dalrinix.rjvgsh.scene;

import android.view.MotionEvent;

import com.game.sprites.TozFamilyFarm;
import com.dalrinix.rjvgsh.animal.FarmScene;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.render.TextureManager;
import com.dalrinix.rjvgsh.engine.scene.TouchScene;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.ycyvah.hgsbrr.R;

import javax.microedition.khronos.opengles.GL10;

// Scene 8: scene built around the FarmScene panel.
public final class StageSelectScene extends TouchScene {
    private FarmScene gamePanel;

    public StageSelectScene(SceneRenderer engine) {
        super(8, engine);
        gamePanel = new FarmScene(this, engine);
    }

    public final void open() {
        gamePanel.setTransition(false, true);
    }

    @Override
    public final void onUpdate(TextureManager texMgr) {
        texMgr.queueLoad(28);
    }

    @Override
    public final void update(SceneRenderer engine) {
        gamePanel.update();
    }

    @Override
    public final void onViewportChanged(SceneRenderer engine, float width, float height) {
        gamePanel.onResize(engine);
    }

    @Override
    public final void onSelected(Sprite source) {
    }

    @Override
    public final void draw(GL10 gl) {
        gamePanel.draw(gl);
    }

    @Override
    public final boolean onTouch(float x, float y, MotionEvent event) {
        gamePanel.onTouch(x, y, event);
        return true;
    }

    public final void close() {
        gamePanel.clearWarning();
    }

    @Override
    public final void onRender(TextureManager texMgr) {
        // Releases texture 34, the one AchievementScene queues for loading in onUpdate.
        texMgr.queueRelease(34);
    }

    @Override
    public final void onStart(SceneRenderer engine) {
        super.onStart(engine);
        ((TozFamilyFarm) this.engine.getContext()).postHandlerMessage(R.id.msg_setCBAd);
        gamePanel.reset();
    }

    public final void refresh() {
        gamePanel.resetState();
    }

    @Override
    public final boolean isSwitchable(SceneRenderer engine) {
        boolean result;
        // Busy is checked first, so planting is never stopped while the panel is busy.
        if (gamePanel.isBusy()) {
            result = super.isSwitchable(engine);
        } else if (gamePanel.isPlanting()) {
            gamePanel.stopPlanting();
            result = super.isSwitchable(engine);
        } else {
            // Only this branch changes the active scene; the other two leave the result to the
            // superclass alone.
            this.engine.setActiveScene(15);
            gamePanel.raiseWarning();
            ((FarmMenuScene) this.engine.getOverlay(1)).advance();
            result = super.isSwitchable(engine);
        }
        return result;
    }
}
