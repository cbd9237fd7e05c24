/*
 * Scene 9 wraps one half-scale, centred ModeSelectScreen, slides it each frame and forwards
 * drawing and touches to it. Starting the scene posts msg_setNOAd, not the msg_setCBAd that scenes
 * 2, 3, 6 and 8 post, and refreshes the panel's counters. ResultScene calls dismiss, which reloads
 * the panel's progress, before activating this scene. A switch request lets the panel handle back
 * before the superclass decides.
 */
package com.dalrinix.rjvgsh.scene;

import android.view.MotionEvent;

import com.game.sprites.TozFamilyFarm;
import com.dalrinix.rjvgsh.animal.ModeSelectScreen;
import com.dalrinix.rjvgsh.d.scene.Layout;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.render.TextureManager;
import com.dalrinix.rjvgsh.engine.scene.TouchScene;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.ycyvah.hgsbrr.R;

import javax.microedition.khronos.opengles.GL10;

// Scene 9: centred panel scene built around a ModeSelectScreen.
public final class RewardScene extends TouchScene {
    private ModeSelectScreen rewardPanel;

    public RewardScene(SceneRenderer engine) {
        super(9, engine);
        rewardPanel = new ModeSelectScreen(this, engine);
        rewardPanel.setSize(0.5F, 0.5F);
        Layout.alignRelative(rewardPanel, 0.5F, 0.5F, this.engine, 0.5F, 0.5F);
    }

    /**
     * Always 700.
     */
    public final int getLimit() {
        return 700;
    }

    public final int getSlotType(int id) {
        // Maps ids 0 to 3 onto 3, 4, 5 and 7; any other id, negative ones included, gives 0. For
        // example, id 3 returns 7 and id 4 returns 0.
        byte slotType = 0;
        switch (id) {
            case 0x00000000:
                slotType = 0x00000003;
                break;
            case 0x00000001:
                slotType = 0x00000004;
                break;
            case 0x00000002:
                slotType = 0x00000005;
                break;
            case 0x00000003:
                slotType = 0x00000007;
                break;
        }
        return slotType;
    }

    @Override
    public final void onUpdate(TextureManager texMgr) {
        texMgr.queueLoad(18);
    }

    @Override
    public final void update(SceneRenderer engine) {
        // Advances the panel's slide each frame; setVisible starts the slide.
        rewardPanel.updateSlide();
    }

    @Override
    public final void onViewportChanged(SceneRenderer engine, float width, float height) {
        Layout.alignRelative(rewardPanel, 0.5F, 0.5F, this.engine, 0.5F,
                0.5F);
        rewardPanel.onResize(engine);
    }

    @Override
    public final void onSelected(Sprite source) {
    }

    @Override
    public final void draw(GL10 gl) {
        rewardPanel.draw(gl);
    }

    public final void setVisible(boolean visible) {
        // The second slide flag is always true from here.
        rewardPanel.startSlide(visible, true);
    }

    @Override
    public final boolean onTouch(float x, float y, MotionEvent event) {
        rewardPanel.onTouch(x, y, event);
        // The panel handles the touch first; the result comes from the superclass.
        return super.onTouch(x, y, event);
    }

    public final void dismiss() {
        rewardPanel.loadProgress();
    }

    @Override
    public final void onRender(TextureManager texMgr) {
    }

    @Override
    public final void onStart(SceneRenderer engine) {
        super.onStart(engine);
        ((TozFamilyFarm) this.engine.getContext()).postHandlerMessage(R.id.msg_setNOAd);
        rewardPanel.refreshCounters();
    }

    @Override
    public final boolean isSwitchable(SceneRenderer engine) {
        rewardPanel.onBackPressed();
        return super.isSwitchable(engine);
    }
}
