/*
 * Holds the screen size and orientation in a shared instance used across the engine. The activity
 * sets the orientation and size from the display at creation, and the renderer updates the size on
 * each surface change. Width and height are ordered to match the chosen orientation.
 */
package com.dalrinix.rjvgsh.engine;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;

public final class ScreenMetrics {
  public DisplayMetrics metrics;
  public int width;
  public int height;
  /**
   * Starts at 0, which is the value of SCREEN_ORIENTATION_LANDSCAPE, so an instance that was never
   * configured behaves as landscape.
   */
  public int orientation;

  public static final ScreenMetrics instance = new ScreenMetrics();

  public int getWidth() {
    return this.width;
  }

  public void setSize(int width, int height) {
    // A 1080 by 1920 surface gives width 1080 and height 1920 in portrait, and the reverse in
    // landscape, whichever order the sizes arrive in.
    if (this.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
      this.width = Math.min(width, height);
      this.height = Math.max(width, height);
    } else if (this.orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
      this.width = Math.max(width, height);
      this.height = Math.min(width, height);
    }
  }

  protected void configureLandscape(Activity activity) {
    this.metrics.setToDefaults();
    activity.getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
    int min = Math.min(this.metrics.widthPixels, this.metrics.heightPixels);
    int max = Math.max(this.metrics.widthPixels, this.metrics.heightPixels);
    // The display metrics object is overwritten with the ordered sizes too, so metrics and the
    // fields agree.
    this.metrics.widthPixels = (this.width = max);
    this.metrics.heightPixels = (this.height = min);
    this.orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
  }

  public int getHeight() {
    return this.height;
  }

  protected void configurePortrait(Activity activity) {
    this.metrics.setToDefaults();
    activity.getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
    int min = Math.min(this.metrics.widthPixels, this.metrics.heightPixels);
    int max = Math.max(this.metrics.widthPixels, this.metrics.heightPixels);
    this.metrics.widthPixels = (this.width = min);
    this.metrics.heightPixels = (this.height = max);
    this.orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
  }

  public ScreenMetrics() {
    this.width = 800;
    this.height = 480;
    this.metrics = new DisplayMetrics();
  }
}
