/*
 * Drives each GL frame. It advances the clock through SceneRenderer and uploads pending textures
 * through the TextureManager. It then clears the screen and advances, updates and draws the
 * current scene, followed by an optional overlay scene. A surface change passes the new size to
 * ScreenMetrics and rebuilds the projection through ScreenInfo, and surface creation sets fixed GL
 * state and reloads textures.
 */
package com.dalrinix.rjvgsh.engine;

import android.opengl.GLSurfaceView;

import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.render.TextureManager;
import com.dalrinix.rjvgsh.engine.scene.AbstractScene;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class GameRenderer implements GLSurfaceView.Renderer {
  private SceneRenderer sceneRenderer;
  private TextureManager textureManager;
  private ScreenInfo screenInfo;
  private Object lock;
  /** Scene in no group that is advanced, updated and drawn after the current scene each frame. */
  private AbstractScene overlay;

  public GameRenderer(SceneRenderer sceneRenderer) {
    this.sceneRenderer = sceneRenderer;
    this.textureManager = sceneRenderer.getLoader();
  }

  public GameRenderer(SceneRenderer sceneRenderer, ScreenInfo screenInfo, AbstractScene overlay) {
    this(sceneRenderer);
    setScreenInfo(screenInfo);
    this.overlay = overlay;
  }

  public void setScreenInfo(ScreenInfo screenInfo) {
    this.screenInfo = screenInfo;
  }

  @Override
  public void onDrawFrame(GL10 gl) {
    long systemTime = System.currentTimeMillis();
    long elapsedTime = this.sceneRenderer.time(systemTime);

    // flush reports whether it uploaded anything. After an upload the clock is read again and the
    // pipeline is reset, and once the scene has advanced, that later reading is passed to
    // setStartTime.
    boolean flushed = this.textureManager.flush(gl);

    if (flushed) {
      systemTime = System.currentTimeMillis();
      this.sceneRenderer.resetPipeline();
    }

    // Nothing is cleared or drawn while no scene is current.
    AbstractScene scene = this.sceneRenderer.getCurrentScene();
    if (scene != null) {
      try {
        if (this.lock != null) {
          synchronized (this.lock) {
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
            gl.glMatrixMode(GL10.GL_MODELVIEW);
            gl.glLoadIdentity();
            // A paused scene is drawn without advance or update.
            if (scene.isPaused()) {
              scene.draw(gl);
            } else {
              scene.advance(elapsedTime);
              scene.update(this.sceneRenderer);
              scene.draw(gl);
              if (flushed) {
                this.sceneRenderer.setStartTime(systemTime);
              }
            }
          }
        } else {
          gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
          gl.glMatrixMode(GL10.GL_MODELVIEW);
          gl.glLoadIdentity();
          if (scene.isPaused()) {
            scene.draw(gl);
          } else {
            scene.advance(elapsedTime);
            scene.update(this.sceneRenderer);
            scene.draw(gl);
            if (flushed) {
              this.sceneRenderer.setStartTime(systemTime);
            }
          }
          // The overlay is handled only in this branch, which runs when no lock object is set.
          if (overlay != null) {
            overlay.advance(elapsedTime);
            overlay.update(this.sceneRenderer);
            overlay.draw(gl);
          }
        }
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height) {
    // The size is stored first because updateLayout reads it back from ScreenMetrics; screenInfo
    // must be set before the surface first changes.
    ScreenMetrics.instance.setSize(width, height);

    this.screenInfo.updateLayout();
    this.screenInfo.apply(gl);
    this.sceneRenderer.resize();
  }

  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    gl.glClearDepthf(1.0f);
    gl.glDisable(GL10.GL_DEPTH_TEST);
    gl.glEnable(GL10.GL_BLEND);
    // Using GL_ONE as the source factor expects textures with premultiplied alpha.
    gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
    gl.glShadeModel(GL10.GL_SMOOTH);
    gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
    gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
    gl.glEnable(GL10.GL_POLYGON_SMOOTH_HINT);
    gl.glHint(GL10.GL_POLYGON_SMOOTH_HINT, GL10.GL_NICEST);
    gl.glEnable(GL10.GL_TEXTURE_2D);
    gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
    gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,
        GL10.GL_MODULATE);

    // Textures are marked invalid and uploaded again, because this runs whenever the EGL context
    // is created or recreated and textures from before are gone.
    this.textureManager.invalidate();
    this.textureManager.flush(gl);
  }
}
