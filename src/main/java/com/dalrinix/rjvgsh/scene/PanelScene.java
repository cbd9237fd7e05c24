/*
 * Scene 11 wraps one Stage panel built with the stage screen, forwards update, draw and touch to
 * it, and rebuilds it on viewport changes. Lifecycle calls map to panel calls: onStart starts it,
 * onResume advances it and open triggers it. A switch request launches the panel's ball before the
 * superclass decides the result.
 */
package com.dalrinix.rjvgsh.scene;

import android.view.MotionEvent;

import com.dalrinix.rjvgsh.animal.Stage;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.render.TextureManager;
import com.dalrinix.rjvgsh.engine.scene.TouchScene;
import com.dalrinix.rjvgsh.engine.widget.Sprite;

import javax.microedition.khronos.opengles.GL10;

// Scene 11: hosts the panel bound to the stage screen.
public final class PanelScene extends TouchScene {
    private Stage panel;

    public PanelScene(StageScreen host, SceneRenderer engine) {
        super(11, engine);
        panel = new Stage(this, host, engine);
    }

    public final void open() {
        panel.trigger(true, false);
    }

    @Override
    public final void onUpdate(TextureManager texMgr) {
    }

    @Override
    public final void update(SceneRenderer engine) {
        panel.update();
    }

    @Override
    public final void onViewportChanged(SceneRenderer engine, float width, float height) {
        panel.rebuild(engine);
    }

    @Override
    public final void onSelected(Sprite source) {
    }

    @Override
    public final void draw(GL10 gl) {
        panel.draw(gl);
    }

    @Override
    public final boolean onTouch(float x, float y, MotionEvent event) {
        panel.onTouch(x, y, event);
        // The panel handles the touch first; the return value comes from the superclass.
        return super.onTouch(x, y, event);
    }

    @Override
    public final void onRender(TextureManager texMgr) {
    }

    @Override
    public final void onStart(SceneRenderer engine) {
        super.onStart(engine);
        panel.start();
    }

    @Override
    public final void onResume(SceneRenderer engine) {
        super.onResume(engine);
        panel.advance();
    }

    @Override
    public final boolean isSwitchable(SceneRenderer engine) {
        // Runs on every switch request, whatever the superclass then returns.
        panel.launchBall();
        return super.isSwitchable(engine);
    }
}
