/*
 * Base activity for the game screens. On creation it records the requested orientation and screen
 * size in the shared ScreenMetrics instance and sends the volume keys to the music stream. Between
 * onStart and onStop it holds a screen wake lock tagged by the subclass.
 */
package com.dalrinix.rjvgsh.engine;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;

import com.game.sprites.graphics.texture.mesh.MeshUtils;

public abstract class AbstractGameActivity extends Activity {
  private PowerManager.WakeLock wakeLock;
  private boolean wakeLockAllowed;

  protected abstract String getWakeLockTag();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Only landscape and portrait are handled; any other requested orientation leaves
    // ScreenMetrics at its earlier size and orientation.
    switch (getRequestedOrientation()) {
    case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
      ScreenMetrics.instance.configureLandscape(this);
      break;
    case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
      ScreenMetrics.instance.configurePortrait(this);
      break;
    default:
      break;
    }
    this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    this.wakeLockAllowed = true;
  }

  @Override
  protected void onStart() {
    super.onStart();
    if (this.wakeLockAllowed) {
      PowerManager manager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
      // A new lock is created and acquired on every start and released in onStop, so acquire and
      // release stay paired; ON_AFTER_RELEASE keeps the screen lit briefly after the release.
      this.wakeLock = manager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
          this.getWakeLockTag());
      this.wakeLock.acquire();
    }
    MeshUtils.resetContext();
  }

  @Override
  protected void onStop() {
    super.onStop();
    if (this.wakeLockAllowed && this.wakeLock != null) {
      this.wakeLock.release();
    }
  }
}
