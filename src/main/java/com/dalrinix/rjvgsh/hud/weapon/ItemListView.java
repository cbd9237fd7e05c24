/*
 * Runs a list overlay showing three task rows, each with text, an icon, a value icon and a check
 * mark, above a full-screen shade. load() fills the rows from the game's tasks and saved progress,
 * then parks the panel a full screen height away with no shade. Repeated update() calls first
 * pause the game clock once the board is not busy, then, after a 200-unit timer delay, move the
 * panel to offset zero while the shade rises to 0.6. start() reverses this, and when the panel is
 * fully out again the renderer switches to scene 0 and the clock resumes unless the board is
 * locked.
 */
package com.dalrinix.rjvgsh.hud.weapon;

import com.game.sprites.Assets;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.d.scene.Layout;
import com.dalrinix.rjvgsh.d.scene.shape.ColorDrawable;
import com.dalrinix.rjvgsh.d.scene.sprite.ColorQuad;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.geom.TextStyle;
import com.dalrinix.rjvgsh.geom.sprite.TextSprite;
import com.dalrinix.rjvgsh.game.SaveData;
import com.dalrinix.rjvgsh.world.EntityInfo;
import com.dalrinix.rjvgsh.world.GameObject;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.dalrinix.rjvgsh.scene.AdScene;
import com.dalrinix.rjvgsh.scene.StageScreen;

import javax.microedition.khronos.opengles.GL10;

public final class ItemListView extends ColorDrawable {

    private SceneRenderer screen;

    /**
     * Set by load from game.getTasks(); each index is also used in the three-slot row arrays.
     */
    private GameObject[] items;

    private StageScreen game;

    private TextSprite[] titles;

    private TexturedQuad[] valueLabels;

    private TexturedQuad[] iconLabels;

    private TexturedQuad[] checkIcons;

    /**
     * Slots stay null until load fills them, and drawShape unboxes them, so load must run before
     * the first draw.
     */
    private Boolean[] checked;

    private boolean ready;

    private TexturedQuad header;

    private TexturedQuad subHeader;

    private Sprite footer;

    /**
     * Vertical translation applied to everything except the shade: the screen height means fully
     * away, 0 means in place.
     */
    private float offsetY;

    private SpawnMode listData;

    /**
     * Makes update pause the clock only once per load.
     */
    private boolean started;

    /**
     * True while moving back out; cleared when the panel reaches the screen height.
     */
    private boolean collapsing;

    private boolean animating;

    private float speed;

    /**
     * Timer time of the last step, so each step moves by the time since the previous one.
     */
    private long lastTime;

    private ColorQuad shadow;

    /**
     * Shade alpha, kept between 0 and 0.6.
     */
    private float shade;

    private AdScene timer;

    public ItemListView(final AdScene scene, final StageScreen game,
            final SceneRenderer screen, final Sprite channel) {
        this.screen = screen;
        timer = scene;
        this.game = game;
        titles = new TextSprite[3];
        valueLabels = new TexturedQuad[3];
        iconLabels = new TexturedQuad[3];
        checkIcons = new TexturedQuad[3];
        checked = new Boolean[3];
        header = screen.createItem(2293788);
        header.setSize(0.5F, 1.0F);
        // The header's top-centre is pinned to the screen's top-centre, and every row is placed as
        // a fraction of the header.
        Layout.alignRelative(header, 0.5F, 1F, screen, 0.5F, 1F);
        subHeader = screen.createItem(2293787);
        subHeader.setSize(0.5F, 0.5F);
        Layout.alignRelative(subHeader, 0.5F, 0.5F, header, 0.5F, 0.77F);
        footer = channel;
        footer.setSize(0.5F, 0.5F);
        Layout.alignRelative(footer, 0.5F, 0.5F, header, 0.5F, 0.13F);

        // Rows sit at 0.3, 0.45 and 0.6 of the header height.
        for (int i = 0; i < titles.length; i++) {
            titles[i] = screen.getPipeline().createText(
                    new TextStyle(Assets.FONT_NAME, 22, -9093090));
            titles[i].setSize(0.0F, 0.5F);
            Layout.alignRelative(titles[i], 0.0F, 0.5F, header, 0.23F, 0.3F + i
                    * 0.15F);

            iconLabels[i] = screen.createItem(1048590);
            iconLabels[i].setSize(0.5F, 0.5F);
            iconLabels[i].setScale(1.2F, 1.0F);
            Layout.alignRelative(iconLabels[i], 0.5F, 0.5F, header, 0.5F, 0.3F
                    + i * 0.15F);

            checkIcons[i] = screen.createItem(1048585);
            checkIcons[i].setSize(0.5F, 0.5F);
            Layout.alignRelative(checkIcons[i], 0.5F, 0.5F, header, 0.83F, 0.3F
                    + i * 0.15F);
        }
        shadow = new ColorQuad(screen.getWidth(), screen.getHeight(),
                -1610612736);
        shadow.setQuadSize(screen.getWidth(), screen.getHeight());
    }

    public void update() {
        if (!game.isBoardBusy() && !started) {
            game.pauseClock();
            started = true;
        }
        // Triggering also sets lastTime to now, so the step below moves nothing this frame and
        // motion begins on the next update.
        if (timer.getElapsed() - lastTime > 200L) {
            lastTime = timer.getElapsed();
            animating = true;
        }
        if (animating) {
            // Speed depends on the remaining offset: with a 400-unit header, an offset of 800
            // gives 3.8, clamped to 1, times 2.5 = 2.5 per unit; an offset of 20 gives 0.095 × 2.5
            // = 0.2375, raised to the floor of 0.25.
            speed = offsetY * 1.9F / header.getHeight();
            speed = speed > 1F ? 1F : speed;
            speed *= 2.5F;
            speed = speed <= 0.25F ? 0.25F : speed;
            if (collapsing) {
                offsetY += (timer.getElapsed() - lastTime) * speed;
                // At 0.002 per unit, a full 0.6 shade clears after 300 timer units.
                shade -= (timer.getElapsed() - lastTime) * 0.002F;
                if (shade <= 0.0F) {
                    shade = 0.0F;
                }
                shadow.setColor(0.0F, 0.0F, 0.0F, shade);
                // End of the slide out: clamp the offset, stop moving and hand control back to
                // scene 0.
                if (offsetY >= screen.getHeight()) {
                    offsetY = screen.getHeight();
                    animating = false;
                    collapsing = false;
                    shade = 0.0F;

                    screen.setActiveScene(0);
                    if (!game.isBoardLocked()) {
                        game.resumeClock();
                    }
                }
            } else {
                offsetY -= (timer.getElapsed() - lastTime) * speed;
                shade += (timer.getElapsed() - lastTime) * 0.002F;
                if (shade >= 0.6F) {
                    shade = 0.6F;
                }
                shadow.setColor(0.0F, 0.0F, 0.0F, shade);
                // End of the slide in: ready turns false here.
                if (offsetY <= 0.0F) {
                    offsetY = 0.0F;
                    shade = 0.6F;
                    animating = false;
                    ready = false;
                }
            }
            lastTime = timer.getElapsed();
        }
    }

    /**
     * Re-pins the shade, header and rows against a renderer whose size may have changed.
     */
    public void layout(final SceneRenderer target) {
        screen = target;
        shadow.setQuadSize(target.getWidth(), target.getHeight());
        Layout.alignRelative(shadow, 0.5F, 0.5F, screen, 0.5F, 0.5F);
        Layout.alignRelative(header, 0.5F, 1F, screen, 0.5F, 1F);
        Layout.alignRelative(subHeader, 0.5F, 0.5F, header, 0.5F, 0.77F);
        Layout.alignRelative(footer, 0.5F, 0.5F, header, 0.5F, 0.13F);

        for (int i = 0; i < titles.length; i++) {
            Layout.alignRelative(titles[i], 0.0F, 0.5F, header, 0.23F, 0.3F + i
                    * 0.15F);
            Layout.alignRelative(iconLabels[i], 0.5F, 0.5F, header, 0.5F, 0.3F
                    + i * 0.15F);
            Layout.alignRelative(checkIcons[i], 0.5F, 0.5F, header, 0.83F, 0.3F
                    + i * 0.15F);
        }

    }

    /**
     * A text without '@' makes indexOf return -1, and substring then throws, so every task text
     * needs one.
     */
    public void load(final SpawnMode data) {
        lastTime = timer.getElapsed();
        started = false;
        listData = data;
        items = game.getTasks();
        for (int i = 0; i < checked.length; ++i) {
            checked[i] = false;
        }
        GameObject[] arrayCopy = items;
        SpawnMode mode = listData;

        for (int k = 0; k < arrayCopy.length; k++) {
            String text;
            // the '@' placeholder is replaced by the item's number
            if (!items[k].remain) {
                String remainText = EntityInfo.missionText(items[k].kind);
                text = new StringBuilder(remainText.substring(0, remainText.indexOf("@"))).
                        append(items[k].amount).append(remainText.substring(
                                remainText.indexOf("@") + 1, remainText.length())).
                        toString();
                titles[k].setText(text);
            } else {
                String remainText = EntityInfo.remainText(items[k].kind,
                        listData);
                text = new StringBuilder(remainText.substring(0, remainText.indexOf("@"))).
                        append(items[k].amount).append(remainText.substring(
                                remainText.indexOf("@") + 1, remainText.length())).
                        toString();
                titles[k].setText(text);
            }

            // The check mark comes from saved progress for this level and task index.
            if (SaveData.isTaskDone(screen, game.getLevelNumber(), k)) {
                checked[k] = true;
            } else {
                checked[k] = false;
            }

            // A new value icon is made on every load and placed 15% across the header.
            valueLabels[k] = EntityInfo.loadIcon(screen, arrayCopy[k].kind,
                    mode);
            valueLabels[k].setSize(0.5F, 0.5F);
            Layout.alignRelative(valueLabels[k], 0.5F, 0.5F, header, 0.15F, k
                    * 0.15F + 0.3F);
        }
        animating = false;
        // Parks the panel a full screen height away with a clear shade, ready for update to move
        // it in.
        offsetY = screen.getHeight();
        speed = 2F;
        shade = 0.0F;
        shadow.setColor(0.0F, 0.0F, 0.0F, shade);
        ready = true;

    }

    /**
     * Starts the slide out at once, without the 200-unit delay.
     */
    public void start() {
        collapsing = true;
        animating = true;
    }

    public boolean isReady() {
        return ready;
    }

    @Override
    protected void drawShape(final GL10 gl) {
        // The shade is drawn before the push, so it stays full-screen while the panel moves.
        shadow.draw(gl);
        gl.glPushMatrix();
        gl.glTranslatef(0, offsetY, 0);

        header.draw(gl);
        subHeader.draw(gl);
        footer.draw(gl);

        for (int i = 0; i < titles.length; ++i) {
            iconLabels[i].draw(gl);
            valueLabels[i].draw(gl);
            titles[i].draw(gl);
            if (checked[i]) {
                checkIcons[i].draw(gl);
            }
        }
        gl.glPopMatrix();
    }
}
