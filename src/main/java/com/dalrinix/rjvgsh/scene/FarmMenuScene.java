/*
 * Scene 1 wraps one half-scale, centred menu panel and passes frame updates, drawing and touches
 * to it. The panel is reset on start, on resume and through the no-argument update. Other code
 * drives its fades through finish, advance and applyOptions. The scene consumes every touch and
 * refuses every switch request, so it cannot be left through isSwitchable.
 */
package com.dalrinix.rjvgsh.scene;

import android.view.MotionEvent;

import com.game.sprites.TozFamilyFarm;
import com.dalrinix.rjvgsh.animal.MenuPanel;
import com.dalrinix.rjvgsh.d.scene.Layout;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.render.TextureManager;
import com.dalrinix.rjvgsh.engine.scene.TouchScene;
import com.dalrinix.rjvgsh.engine.widget.Sprite;

import javax.microedition.khronos.opengles.GL10;

// Scene 1: menu panel scene.
public final class FarmMenuScene extends TouchScene {
    private MenuPanel menuPanel;

    public FarmMenuScene(SceneRenderer engine, TozFamilyFarm context) {
        super(1, engine);
        menuPanel = new MenuPanel(context, this, engine);
        menuPanel.setSize(0.5F, 0.5F);
        Layout.alignRelative(menuPanel, 0.5F, 0.5F, engine, 0.5F, 0.5F);
    }

    public final void finish() {
        menuPanel.fadeOut();
    }

    @Override
    public final void onUpdate(TextureManager texMgr) {
        texMgr.queueLoad(12);
        texMgr.queueLoad(18);
        texMgr.queueLoad(28);
        texMgr.queueLoad(2);
        texMgr.queueLoad(1);
    }

    @Override
    public final void update(SceneRenderer engine) {
        menuPanel.update();
    }

    @Override
    public final void onViewportChanged(SceneRenderer engine, float width, float height) {
        Layout.alignRelative(menuPanel, 0.5F, 0.5F, engine, 0.5F, 0.5F);
        // Repeats the constructor's alignment so the panel stays in the middle after a size
        // change.
        menuPanel.setScreen(engine);
    }

    @Override
    public final void onSelected(Sprite source) {
    }

    @Override
    public final void draw(GL10 gl) {
        menuPanel.draw(gl);
    }

    public final void applyOptions(boolean first, boolean fadeIn, boolean last) {
        // The second transition flag is always false from this scene.
        menuPanel.startTransition(first, false, fadeIn, last);
    }

    @Override
    public final boolean onTouch(float x, float y, MotionEvent event) {
        menuPanel.onTouch(x, y, event);
        return true;
    }

    @Override
    public final void onRender(TextureManager texMgr) {
    }

    @Override
    public final void onStart(SceneRenderer engine) {
        super.onStart(engine);
        menuPanel.reset();
    }

    public final boolean isReady() {
        // Returns the panel's isAnimating result unchanged.
        return menuPanel.isAnimating();
    }

    public final void advance() {
        // StageSelectScene calls this on a switch request when its panel is neither busy nor
        // planting.
        menuPanel.fadeIn();
    }

    @Override
    public final void onResume(SceneRenderer engine) {
        super.onResume(engine);
        menuPanel.reset();
    }

    public final void update() {
        menuPanel.reset();
    }

    @Override
    public final boolean isSwitchable(SceneRenderer engine) {
        return false;
    }
}
