/*
 * Texture page that owns a set of images and the items cut from them. The constructor becomes each
 * item's renderer, numbers the images by position and gives them all linear filtering. reload
 * loads each image used by at least one counted item and unloads the rest. Image 0 is skipped by
 * both reload and releaseAll.
 */
package com.dalrinix.rjvgsh.render;

import android.content.Context;

import com.game.sprites.graphics.texture.Texture;
import com.game.sprites.graphics.texture.TextureFilter;
import com.game.sprites.graphics.texture.TextureImage;

import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

public final class TextureGroup extends TextureComponent
{
  protected TextureImage[] textures;
  protected Texture[] items;
  protected int itemCount;
  protected int textureCount;
  private int[] loadCounts;
  private int[] useCounts;

  public TextureGroup(Context context, int componentId, TextureImage[] textures, Texture[] items)
  {
    super(context, componentId);
    int i;
    this.textures = textures;
    this.items = items;
    itemCount = items.length;
    textureCount = textures.length;
    for(i = 0; i < itemCount; ++i) {
      items[i].setRenderer(this);
    }
    for(i = 0; i < textureCount; ++i) {
      textures[i].id = i;
    }
    // Each item starts at 1, so it counts towards its image's use in reload.
    loadCounts = new int[itemCount];
    Arrays.fill(loadCounts, 1);
    useCounts = new int[textureCount];
    for(i = 0; i < textureCount; ++i) {
      textures[i].filter = TextureFilter.LINEAR;
    }
  }

  @Override
  public final Texture getEntry(int index)
  {
    // The low 16 bits select the item inside this group
    return items[65535 & index];
  }

  /**
   * Marks every image not ready, image 0 included, without deleting GL names. Image 0 comes back
   * only when it is bound.
   */
  @Override
  public final void loadAll()
  {
    for(int i = 0; i < textureCount; ++i) {
      textures[i].ready = false;
    }
    dirty = true;
  }

  /**
   * Example: items on images 1, 1 and 3 give use counts 0, 2, 0, 1, so images 1 and 3 load and
   * image 2 unloads. Nothing happens when no item is counted.
   */
  @Override
  public final void reload(GL10 gl)
  {
    if(dirty) {
      Arrays.fill(useCounts, 0);
      int loadedItems = 0;
      for(int i = 0; i < itemCount; ++i) {
        if(loadCounts[i] == 1) {
          ++useCounts[items[i].source.id];
          ++loadedItems;
        }
      }
      if(loadedItems > 0) {
        for(int i = 1; i < textureCount; ++i) {
          boolean load = useCounts[i] != 0;
          if(load) {
            ensureLoaded(gl, textures[i]);
          } else {
            unloadTexture(gl, textures[i]);
          }
        }
      }
      dirty = false;
    }
  }

  @Override
  public final void releaseAll(GL10 gl)
  {
    for(int i = 1; i < textureCount; ++i) {
      unloadTexture(gl, textures[i]);
    }
    dirty = true;
  }

  @Override
  public final String toString()
  {
    return "component {" + componentId + "}";
  }
}
