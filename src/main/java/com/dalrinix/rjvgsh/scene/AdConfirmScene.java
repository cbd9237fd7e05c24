/*
 * Scene 2 wraps one half-scale panel kept centred on the screen and forwards per-frame update,
 * drawing and touch to it. Starting the scene posts msg_setCBAd to the host's handler, then
 * refreshes the panel's tiles and lays the panel out. A switch request plays a panel transition,
 * opens the scene 8 overlay and activates scene 24; the scene's own result still comes from the
 * superclass.
 */
package com.dalrinix.rjvgsh.scene;

import android.view.MotionEvent;

import com.game.sprites.TozFamilyFarm;
import com.dalrinix.rjvgsh.animal.PuzzleScreen;
import com.dalrinix.rjvgsh.d.scene.Layout;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.render.TextureManager;
import com.dalrinix.rjvgsh.engine.scene.TouchScene;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.ycyvah.hgsbrr.R;

import javax.microedition.khronos.opengles.GL10;

// Scene 2: centred panel scene; going back opens scene 8 and switches to scene 24.
public final class AdConfirmScene extends TouchScene {
    private PuzzleScreen adPanel;

    public AdConfirmScene(SceneRenderer engine) {
        super(2, engine);
        adPanel = new PuzzleScreen(this, engine);
        adPanel.setSize(0.5F, 0.5F);
        // Centres the half-scale panel on the screen; onViewportChanged repeats this so the panel stays
        // centred after a size change.
        Layout.alignRelative(adPanel, 0.5F, 0.5F, engine, 0.5F, 0.5F);
    }

    public final void startPlay() {
        // startPlay and isSwitchable call the same transition with different flags: here only the
        // last flag is true, there only the second.
        adPanel.startTransition(false, false, false, true);
    }

    public final void selectItem(int id) {
        adPanel.setPage(id);
    }

    @Override
    public final void onUpdate(TextureManager texMgr) {
        texMgr.queueLoad(11);
    }

    @Override
    public final void update(SceneRenderer engine) {
        adPanel.update();
    }

    @Override
    public final void onViewportChanged(SceneRenderer engine, float width, float height) {
        Layout.alignRelative(adPanel, 0.5F, 0.5F, engine, 0.5F, 0.5F);
        adPanel.layout(engine);
    }

    @Override
    public final void onSelected(Sprite source) {
    }

    @Override
    public final void draw(GL10 gl) {
        adPanel.draw(gl);
    }

    @Override
    public final boolean onTouch(float x, float y, MotionEvent event) {
        adPanel.onTouch(x, y, event);
        // The panel sees every touch first; whether the event counts as handled is left to the
        // superclass.
        return super.onTouch(x, y, event);
    }

    public final void refresh() {
        adPanel.reset();
    }

    @Override
    public final void onRender(TextureManager texMgr) {
        texMgr.queueRelease(28);
    }

    @Override
    public final void onStart(SceneRenderer engine) {
        super.onStart(engine);
        ((TozFamilyFarm) this.engine.getContext()).postHandlerMessage(R.id.msg_setCBAd);
        adPanel.refreshTiles(engine);
        engine.getWidth();
        engine.getHeight();
        adPanel.layout(engine);
    }

    @Override
    public final boolean isSwitchable(SceneRenderer engine) {
        adPanel.startTransition(false, true, false, false);
        ((StageSelectScene) this.engine.getOverlay(8)).open();
        engine.setActiveScene(24);
        return super.isSwitchable(engine);
    }
}
