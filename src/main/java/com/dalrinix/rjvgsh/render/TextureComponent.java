/*
 * Base for a group of GL textures whose loading TextureManager schedules. The manager sets and
 * queries its queue state, and subclasses use the dirty flag. ensureLoaded creates and uploads a
 * texture the first time it is needed, and unloadTexture deletes it. bind and uploadSubtexture
 * call ensureLoaded before touching the texture. Subclasses decide which textures to load or
 * release.
 */
package com.dalrinix.rjvgsh.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLUtils;
import android.util.Log;

import com.game.sprites.graphics.texture.Texture;
import com.game.sprites.graphics.texture.TextureFilter;
import com.game.sprites.graphics.texture.TextureImage;

import java.io.IOException;
import java.nio.Buffer;

import javax.microedition.khronos.opengles.GL10;

public abstract class TextureComponent
{
  public static boolean DEBUG = false;
  protected Context context;
  protected int componentId;
  // 0 = queued for loading, 1 = loaded, 2 = released
  private int state;
  protected boolean dirty;

  public TextureComponent(Context ctx, int id)
  {
    context = ctx;
    componentId = id;
    // Starts in state 2, released, so the first queueLoad or invalidate queues it for loading.
    state = 2;
    dirty = true;
  }

  /**
   * Acts only on ready images, so repeated calls do nothing more. The next ensureLoaded writes a
   * fresh id into the same array.
   */
  protected static void unloadTexture(GL10 gl, TextureImage image)
  {
    if(image.ready) {
      gl.glDeleteTextures(1, image.textureIds, 0);
      image.ready = false;
      if(DEBUG) {
        System.err.println("<--GLTextures.unloadTexture()" + image.source);
      }
    }
  }

  public abstract Texture getEntry(int index);

  public abstract void loadAll();

  public final void bind(TextureImage image, GL10 gl)
  {
    ensureLoaded(gl, image);
    // The texture is uploaded first if it is missing.
    gl.glBindTexture(GL10.GL_TEXTURE_2D, image.textureIds[0]);
  }

  public abstract void reload(GL10 gl);

  public final void uploadSubtexture(GL10 gl, TextureImage image, Buffer buffer, int x, int y, int width, int height)
  {
    ensureLoaded(gl, image);
    gl.glBindTexture(GL10.GL_TEXTURE_2D, image.textureIds[0]);
    // The buffer must hold width*height*4 bytes.
    gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, x, y, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
    int error = gl.glGetError();
    if(error != 0) {
      Log.e("loadSubtexture.error", Integer.toString(error));
    }
  }

  public abstract void releaseAll(GL10 gl);

  /**
   * Generates an id, applies the image's filter and wrap settings, uploads the bitmap and recycles
   * it. A null bitmap still marks the image ready without any data. After an IOException the image
   * stays not ready, so the next call generates a new id and tries again. GL errors are only
   * logged.
   */
  protected final void ensureLoaded(GL10 gl, TextureImage image)
  {
    if(!image.ready) {
      gl.glGenTextures(1, image.textureIds, 0);
      try {
        Bitmap bitmap = image.loadBitmap(context);
        if(DEBUG) {
          System.err.println("GLTextures.loadTexture()-->" + image.source);
        }
        TextureFilter filter = image.filter;
        gl.glBindTexture(GL10.GL_TEXTURE_2D, image.textureIds[0]);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, filter.minFilter);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, filter.magFilter);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, filter.wrapS);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, filter.wrapT);
        if(bitmap != null) {
          GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
          bitmap.recycle();
        }
        int error = gl.glGetError();
        if(error != 0) {
          Log.e("assureLoaded.error", Integer.toString(error));
        }
        image.ready = true;
      } catch(IOException ex) {
        ex.printStackTrace();
      }
    }
  }

  public final boolean isLoadQueued()
  {
    return state == 0;
  }

  public final boolean isNotState(int target)
  {
    return state != target;
  }

  /**
   * The value is not checked; TextureManager uses 0, 1 and 2 as listed on state.
   */
  public final void setState(int newState)
  {
    state = newState;
  }

  public final boolean isMarkedReleased()
  {
    return state == 2;
  }

  @Override
  public String toString()
  {
    return "component {" + componentId + "}";
  }
}
