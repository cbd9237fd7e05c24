/*
 * Base activity that hosts a continuously rendering GLSurfaceView. Subclasses supply the
 * SceneRenderer and the content view, and this class wires them to a shared ScreenInfo and a
 * GameRenderer. It also receives the view's touches, blocks some keys, and pauses and resumes the
 * GL view with the activity.
 */
package com.dalrinix.rjvgsh.engine;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.dalrinix.rjvgsh.render.SceneRenderer;

public abstract class NormalActivity extends AbstractGameActivity implements
    Handler.Callback, View.OnTouchListener {
  protected GameRenderer renderer;
  protected GLSurfaceView glView;
  protected SceneRenderer sceneRenderer;
  protected ScreenInfo screenInfo;

  protected abstract SceneRenderer createRenderer();

  protected abstract View createContentView();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // ScreenInfo reads ScreenMetrics when it is constructed, so it must come after super.onCreate
    // has set the orientation.
    this.screenInfo = new ScreenInfo();
    this.sceneRenderer = createRenderer();
    this.sceneRenderer.setScreen(this.screenInfo);
    this.renderer = new GameRenderer(this.sceneRenderer);
    this.renderer.setScreenInfo(this.screenInfo);
    this.glView = new GLSurfaceView(this);

    EglConfigChooser chooser = new EglConfigChooser();
    // Requests are tried in this order: 5-6-5 colour with stencil 1, then 4-4-4 with stencil 1,
    // then 4-4-4 with no stencil.
    chooser.addConfig(5, 6, 5, 1);
    chooser.addConfig(4, 4, 4, 1);
    chooser.addConfig(4, 4, 4, 0);
    this.glView.setEGLConfigChooser(chooser);
    this.glView.setRenderer(this.renderer);
    this.glView.setOnTouchListener(this);
    this.glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

    setContentView(createContentView());
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
    case KeyEvent.KEYCODE_MENU:
    case KeyEvent.KEYCODE_SEARCH: {
      return true;
    }
    case KeyEvent.KEYCODE_BACK: {
      // Back is consumed while the scene renderer is attached; otherwise it falls through to the
      // default handling.
      if (this.sceneRenderer.isAttached()) {
        return true;
      }
      break;
    }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onPause() {
    super.onPause();
    this.glView.onPause();
    this.sceneRenderer.requestRefresh();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The timer is reset before the GL thread resumes.
    this.sceneRenderer.resetTimer();
    this.glView.onResume();
  }
}
