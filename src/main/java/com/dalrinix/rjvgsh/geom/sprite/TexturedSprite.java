/*
 * Mesh sprite whose texture shows text managed by a TextCache. It keeps the layout, the LineState
 * used for line breaking, a dirty flag and a time value. Before the base draw, draw asks the cache
 * to re-render the text when the sprite is dirty or stale. Sprites built without a LineState share
 * one static state with wrapping off.
 */
package com.dalrinix.rjvgsh.geom.sprite;

import com.dalrinix.rjvgsh.geom.LineState;
import com.dalrinix.rjvgsh.geom.TextCache;
import com.dalrinix.rjvgsh.geom.TextLayout;
import com.dalrinix.rjvgsh.d.scene.MeshSprite;
import com.game.sprites.graphics.texture.Texture;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

public class TexturedSprite extends MeshSprite
{
  private static final LineState DEFAULT_STATE;
  protected TextCache owner;
  protected TextLayout layout;
  protected LineState state;
  protected boolean dirty;
  /**
   * Taken from the cache's clock at construction; setTime replaces it and getTime exposes it.
   */
  protected long time;

  static {
    LineState line = new LineState();
    line.setWrapEnabled(false);
    line.resetOffset();
    DEFAULT_STATE = line;
  }

  public TexturedSprite(TextCache cache, Texture texture, TextLayout layout)
  {
    state = DEFAULT_STATE;
    dirty = true;
    mode = 4;
    owner = cache;
    time = cache.getTime();
    this.layout = layout;
    mesh = texture;
  }

  public TexturedSprite(TextCache cache, Texture texture, TextLayout layout, LineState line)
  {
    state = DEFAULT_STATE;
    dirty = true;
    mode = 4;
    owner = cache;
    time = cache.getTime();
    this.layout = layout;
    mesh = texture;
    // Replaces the shared default assigned above.
    state = line;
  }

  public final void setRect(float width, float height, float anchorX, float anchorY)
  {
    this.width = width;
    this.height = height;
    this.anchorX = anchorX;
    this.anchorY = anchorY;
    recomputeOrigin(refX, refY);
  }

  public final void setTime(long time)
  {
    this.time = time;
  }

  /**
   * Swaps the texture-coordinate and vertex buffers the base sprite draws, along with their vertex
   * count.
   */
  public final void setBuffers(ByteBuffer texCoordData, ByteBuffer vertexData, int count)
  {
    texCoords = texCoordData;
    vertices = vertexData;
    vertexCount = count;
  }

  @Override
  public final void draw(GL10 gl)
  {
    // Re-render the text when it was changed or the cache no longer holds it
    if(dirty || owner.isStale(this)) {
      owner.drawText(this, layout, gl);
      recomputeOrigin(refX, refY);
      dirty = false;
    }
    super.draw(gl);
  }

  public final LineState getState()
  {
    return state;
  }

  public final long getTime()
  {
    return time;
  }
}
