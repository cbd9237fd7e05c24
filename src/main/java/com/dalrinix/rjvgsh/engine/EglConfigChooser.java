/*
 * Picks an EGL framebuffer configuration for a GLSurfaceView from a list of fallback requests.
 * Callers add requests with addConfig, and each is stored as eight values in specs. chooseConfig
 * copies the requests one at a time into the odd slots of configSpec, whose even slots hold the
 * attribute names, and stops at the first request the display can satisfy. All configs matching
 * that request are then scored by chooseBest, and the nearest one is returned.
 */
package com.dalrinix.rjvgsh.engine;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public final class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {
  /**
   * When true, chooseBest prints each candidate's attributes and the chosen index to standard
   * output.
   */
  public static boolean debug = false;

  /**
   * Attribute list passed to eglChooseConfig: eight name/value pairs followed by EGL_NONE, with
   * the values overwritten for each request tried.
   */
  protected int[] configSpec = new int[17];
  protected int[] specs = new int[32];
  protected int specCount = 0;
  private int[] valueBuf = new int[1];

  public EglConfigChooser() {
    this.configSpec[0] = EGL10.EGL_RED_SIZE;
    this.configSpec[2] = EGL10.EGL_GREEN_SIZE;
    this.configSpec[4] = EGL10.EGL_BLUE_SIZE;
    this.configSpec[6] = EGL10.EGL_ALPHA_SIZE;
    this.configSpec[8] = EGL10.EGL_DEPTH_SIZE;
    this.configSpec[10] = EGL10.EGL_STENCIL_SIZE;
    this.configSpec[12] = EGL10.EGL_SAMPLE_BUFFERS;
    this.configSpec[14] = EGL10.EGL_SAMPLES;
    this.configSpec[16] = EGL10.EGL_NONE;
  }

  // Each entry holds 8 values in configSpec attribute order; the fourth argument fills the stencil slot.
  public void addConfig(int red, int green, int blue, int stencil) {
    // The length and the count both stay multiples of 8, so the array is full exactly when the
    // count equals the length, and it then grows by room for four more requests.
    if (this.specCount == this.specs.length) {
      int[] ar = new int[this.specs.length + 32];
      System.arraycopy(this.specs, 0, ar, 0, this.specs.length);
      this.specs = ar;
    }
    this.specs[this.specCount + 0] = red;
    this.specs[this.specCount + 1] = green;
    this.specs[this.specCount + 2] = blue;
    // Alpha, depth, sample buffers and samples are always requested as 0.
    this.specs[this.specCount + 3] = 0;
    this.specs[this.specCount + 4] = 0;
    this.specs[this.specCount + 5] = stencil;
    this.specs[this.specCount + 6] = 0;
    this.specs[this.specCount + 7] = 0;
    this.specCount += 8;
  }

  private static void dumpConfig(int[] configAttributes) {
    StringBuffer result = new StringBuffer("{\n");
    // Reads the eight name/value pairs of a 16-int list; a name outside the listed attributes
    // produces an empty line.
    for (int i = 0; i < 8; i++) {
      switch (configAttributes[i * 2]) {
      case EGL10.EGL_RED_SIZE: {
        result.append("EGL_RED_SIZE:" + configAttributes[i * 2 + 1]);
        break;
      }
      case EGL10.EGL_GREEN_SIZE: {
        result.append("EGL_GREEN_SIZE:" + configAttributes[i * 2 + 1]);
        break;
      }
      case EGL10.EGL_BLUE_SIZE: {
        result.append("EGL_BLUE_SIZE:" + configAttributes[i * 2 + 1]);
        break;
      }
      case EGL10.EGL_ALPHA_SIZE: {
        result.append("EGL_ALPHA_SIZE:" + configAttributes[i * 2 + 1]);
        break;
      }
      case EGL10.EGL_DEPTH_SIZE: {
        result.append("EGL_DEPTH_SIZE:" + configAttributes[i * 2 + 1]);
        break;
      }
      case EGL10.EGL_STENCIL_SIZE: {
        result.append("EGL_STENCIL_SIZE:" + configAttributes[i * 2 + 1]);
        break;
      }
      case EGL10.EGL_SAMPLE_BUFFERS: {
        result.append("EGL_SAMPLE_BUFFERS:" + configAttributes[i * 2 + 1]);
        break;
      }
      case EGL10.EGL_SAMPLES: {
        result.append("EGL_SAMPLES:" + configAttributes[i * 2 + 1]);
        break;
      }
      }
      result.append('\n');
    }
    System.out.println(result.append('}').toString());
  }

  // Picks the config whose attributes differ least from the requested ones.
  private EGLConfig chooseBest(EGL10 egl, EGLDisplay display, int[] configSpec,
      EGLConfig[] actualConfigs) {
    // Distance is the sum of absolute differences over all eight attributes, and ties keep the
    // earlier config. Starting at 1000 means a config whose total distance is 1000 or more is
    // never chosen. For a 5,6,5 request with stencil 1, a config of 8,8,8 with alpha 8, depth 16
    // and stencil 8 scores 3+2+3+8+16+7 = 39.
    int minimal = 1000;
    int[] config = new int[16];
    System.arraycopy(configSpec, 0, config, 0, 16);
    int closest = -1;
    EGLConfig result = null;
    for (int i = 0, len = actualConfigs.length; i < len; i++) {
      EGLConfig curConfig = actualConfigs[i];
      int distance = 0;
      for (int j = 0; j < 8; j++) {
        boolean flag = egl.eglGetConfigAttrib(display, curConfig,
            configSpec[j * 2], this.valueBuf);
        int value = 0;
        // An attribute the driver cannot report counts as 0.
        if (flag) {
          value = this.valueBuf[0];
        }
        config[j * 2 + 1] = value;
        distance += Math.abs(configSpec[j * 2 + 1] - value);
      }
      if (debug) {
        System.out.println("--------------- " + i);
        EglConfigChooser.dumpConfig(config);
      }
      if (distance < minimal) {
        minimal = distance;
        closest = i;
        result = curConfig;
      }
    }
    if (debug) {
      System.out.println("choose:" + closest);
    }
    return result;
  }

  @Override
  public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
    int[] configNum = new int[1];
    int allConfigCount = 0;
    for (int i = 0; i < this.specCount; i += 8) {
      for (int j = 0; j < 8; j++) {
        this.configSpec[j * 2 + 1] = this.specs[(i + j)];
      }

      // A null config array only asks for the match count, so the loop finds the first request
      // with any match before anything is allocated.
      egl.eglChooseConfig(display, this.configSpec, null, 0, configNum);
      allConfigCount = configNum[0];
      if (allConfigCount > 0) {
        break;
      }
    }
    // Throws when no request has a match, including when addConfig was never called.
    if (allConfigCount <= 0) {
      throw new IllegalArgumentException(
          "No configs match configSpec");
    }
    EGLConfig[] allConfigs = new EGLConfig[allConfigCount];
    int[] numConfig = new int[1];
    // This second call fills the array using the request that matched, which configSpec still
    // holds.
    egl.eglChooseConfig(display, this.configSpec, allConfigs,
        allConfigCount, numConfig);
    EGLConfig result = chooseBest(egl, display, this.configSpec, allConfigs);
    // chooseBest returns null only when every candidate's distance is 1000 or more.
    if (result == null) {
      throw new IllegalArgumentException("No config chosen");
    }
    return result;
  }
}
