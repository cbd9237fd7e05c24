/*
 * Runs a vertically scrolling screen of 24 LevelCard items over a backdrop, with a glow, two wall
 * sprites and a progress indicator. The ScrollList pulls its items back from this object through
 * getItem() and getCount(), and it gets touch input only while no slide is running. trigger()
 * starts the panel sliding in (up) or out (down). update() moves the panel by the time since its
 * last call, switches scene when the slide-in ends, and keeps the indicator in step with the
 * scroll. rebuild() redoes the layout and the scroll list for a new screen size.
 */
package com.dalrinix.rjvgsh.animal;

import android.view.MotionEvent;

import com.dalrinix.rjvgsh.engine.scroll.Marker;
import com.dalrinix.rjvgsh.engine.scroll.ItemProvider;
import com.dalrinix.rjvgsh.engine.scroll.SelectionListener;
import com.dalrinix.rjvgsh.engine.scroll.ScrollConfig;
import com.dalrinix.rjvgsh.engine.scroll.ScrollList;
import com.dalrinix.rjvgsh.engine.scroll.TapListener;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.d.scene.Layout;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.d.scene.shape.ColorDrawable;
import com.dalrinix.rjvgsh.hud.weapon.LevelCard;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.scene.PanelScene;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.dalrinix.rjvgsh.scene.FarmMenuScene;
import com.game.sprites.TozFamilyFarm;
import com.ycyvah.hgsbrr.R;

import javax.microedition.khronos.opengles.GL10;

public final class Stage extends ColorDrawable implements Marker, ItemProvider, SelectionListener
{
  private ScrollList     world;
  private ScrollConfig   body;

  private TexturedQuad   backdrop;
  private TexturedQuad   ballGlow;
  private TexturedQuad   leftWall;
  private TexturedQuad   rightWall;

  private LevelCard[]    blocks;
  private ProgressBar    scroller;

  private int            startIndex;
  /**
   * startIndex and visibleCount choose which cards refreshBlocks() touches: startIndex to
   * startIndex + visibleCount - 1. That range must stay below 24.
   */
  private int            visibleCount = 5;
  private int            cooldown;

  private SceneRenderer  scene;
  private StageScreen    listener;
  private PanelScene     clock;

  private long           lastTime;
  private boolean        rising;
  private boolean        falling;
  private boolean        needsReset;
  private boolean        busy;

  private float          speed;

  public Stage(PanelScene panel, StageScreen listener, SceneRenderer view)
  {
    this.clock = panel;
    this.listener = listener;
    scene = view;

    // All 24 cards are made up front, and getCount() reports this length to the scroll list.
    blocks = new LevelCard[24];

    backdrop = view.createItem(65539);
    backdrop.setOrigin(0.5f, 0.5f);
    view.fitItem(backdrop);
    backdrop.alignTo(0.5f, 0.5f, 0.5f * view.getWidth(), 0.5f * view.getHeight());

    ballGlow = view.createItem(65536);
    ballGlow.setOrigin(0.5f, 0.5f);
    Layout.alignRelative(ballGlow, 0.5f, 0.5f, backdrop, 0.5f, 0.9f);

    for (int i = 0; i < blocks.length; i++)
    {
      blocks[i] = new LevelCard(view, i);
      blocks[i].setOrigin(0.0f, 0.0f);

      // Even-indexed cards sit 10% of their height higher, which staggers the column.
      if (i % 2 == 0)
      {
        blocks[i].setPosition(0.0f, -blocks[i].getHeight() * 0.1f);
      }
    }

    leftWall = view.createItem(65540);
    leftWall.setOrigin(0.5f, 0.5f);
    // The left wall uses the same image as the right, mirrored by a negative x scale.
    leftWall.setScale(-1.0f, 1.0f);

    rightWall = view.createItem(65540);
    rightWall.setOrigin(0.5f, 0.5f);

    leftWall.alignTo(0.5f, 0.5f, 0.015f * view.getWidth(), 0.5f * view.getHeight());
    rightWall.alignTo(0.5f, 0.5f, 0.985f * view.getWidth(), 0.5f * view.getHeight());

    scroller = new ProgressBar(view);
    scroller.setOrigin(0.5f, 0.5f);
    scroller.alignTo(0.5f, 0.5f, 0.5f * view.getWidth(), 0.05f * view.getHeight());

    // The scroll config takes its cell size from the first card, so every card is laid out at that
    // size.
    body = ScrollList.createConfig(view.getWidth(), view.getHeight(), blocks[0].getWidth(), blocks[0].getHeight(), 15);

    body.vertical = true;
    body.deceleration = 1000;
    body.speedScale = 0.6f;
    body.paddingEnd = 20;
    body.paddingStart = 20;

    world = new ScrollList(this, body);
    world.disableSnap();
    world.setScroll(0);
  }

  private final void refreshBlocks()
  {
    for (int i = startIndex; i < startIndex + visibleCount; i++)
    {
      blocks[i].refresh();
    }
  }

  @Override
  public final TapListener getItem(int index)
  {
    return blocks[index];
  }

  public final void start()
  {
    visibleCount = 6;
    startIndex = 0;

    refreshBlocks();
  }

  public final void onTouch(float x, float y, MotionEvent event)
  {
    if (!busy)
    {
      world.onTouchEvent(x, y, event);
    }
  }

  public final void rebuild(SceneRenderer scene)
  {
    scene.fitItem(backdrop);
    backdrop.alignTo(0.5f, 0.5f, 0.5f * scene.getWidth(), 0.5f * scene.getHeight());

    Layout.alignRelative(ballGlow, 0.5f, 0.5f, backdrop, 0.5f, 0.9f);

    leftWall.alignTo(0.5f, 0.5f, 0.015f * scene.getWidth(), 0.5f * scene.getHeight());
    rightWall.alignTo(0.5f, 0.5f, 0.985f * scene.getWidth(), 0.5f * scene.getHeight());

    scroller.alignTo(0.5f, 0.5f, 0.5f * scene.getWidth(), 0.05f * scene.getHeight());

    // A new ScrollList replaces the old one, so the scroll position returns to 0 after a resize.
    body = ScrollList.createConfig(scene.getWidth(), scene.getHeight(), blocks[0].getWidth(), blocks[0].getHeight(), 15);

    body.vertical = true;
    body.deceleration = 1000;
    body.speedScale = 0.6f;
    body.paddingEnd = 20;
    body.paddingStart = 20;
    
    world = new ScrollList(this, body);
    world.disableSnap();
    world.setScroll(0);
  }

  @Override
  public final void onSelected(Sprite item)
  {

  }

  @Override
  protected final void drawShape(GL10 gl)
  {
    backdrop.draw(gl);
    ballGlow.draw(gl);
    world.draw(gl);
    leftWall.draw(gl);
    rightWall.draw(gl);
    scroller.draw(gl);
  }

  public final void trigger(boolean up, boolean down)
  {
    // busy blocks onTouch() until update() finishes the slide.
    busy = true;
    lastTime = clock.getElapsed();

    if (up)
    {
      rising = true;
      falling = false;

      // Sliding in starts one screen height above and moves toward 0, at an initial 0.5 per ms.
      translateY = -scene.getHeight();

      speed = 0.5f;
    }
    else if (down)
    {
      rising = false;
      falling = true;

      // Sliding out starts at 0 and moves up by one screen height, at a slower initial 0.1 per ms.
      translateY = 0;

      speed = 0.1f;

      visibleCount = 6;
    }
  }

  @Override
  public final int getCount()
  {
    return blocks.length;
  }

  public final void update()
  {
    long delta = clock.getElapsed() - lastTime;

    // This flag is set when the slide-in ends, so the next frame refreshes all 24 cards at once.
    if (needsReset)
    {
      startIndex = 0;
      visibleCount = blocks.length;

      refreshBlocks();
      needsReset = false;
    }

    if (rising)
    {
      // Speed grows by 0.01 per ms up to 3.5. A 16 ms frame adds 0.16 to speed and then moves the
      // panel by speed*16.
      speed = speed + 0.01f * delta;

      if (speed >= 3.5f)
      {
        speed = 3.5f;
      }

      translateY = translateY + speed * delta;

      if (translateY >= 0)
      {
        translateY = 0.0f;
        busy = false;
        rising = false;

        needsReset = true;

        // On arrival the active scene switches to 11 and a handler message is posted through the
        // context.
        scene.setActiveScene(11);

        ((TozFamilyFarm) scene.getContext()).postHandlerMessage(R.id.msg_setCBAd);
      }
    }

    if (falling)
    {
      // The slide-out accelerates more gently, at 0.005 per ms, and is capped at 1.0.
      speed = speed + 0.005f * delta;

      if (speed >= 1.0f)
      {
        speed = 1.0f;
      }

      translateY = translateY - speed * delta;

      if (translateY <= -scene.getHeight())
      {
        translateY = -scene.getHeight();
        busy = false;
        falling = false;
      }
    }

    lastTime = clock.getElapsed();

    // Maps the scroll offset to a page index. With a card width of 100 and a scroll of -690, (-690
    // - 200 - 30) / 460 truncates to -2, so the indicator gets 2.
    int localIndex = (int) ((world.getScroll() - 2.0f * blocks[0].getWidth() - 30.0f) / (60.0f + 4.0f * blocks[0].getWidth()));

    scroller.setProgress(-localIndex);
  }

  public final void launchBall()
  {
    // Shows scene 18, slides this panel out, and sets options on overlay 1.
    scene.setActiveScene(18);

    FarmMenuScene gameMenu = (FarmMenuScene) scene.getOverlay(1);

    trigger(false, true);

    gameMenu.applyOptions(false, false, true);
  }

  public final void advance()
  {
    if (cooldown > 0)
    {
      cooldown--;
    }

    startIndex = cooldown;

    // When startIndex + visibleCount exceeds 23, the window is pinned to the last six cards, 18 to
    // 23.
    if (startIndex + visibleCount > blocks.length - 1)
    {
      visibleCount = 6;
      startIndex = 18;
    }
  }
}
