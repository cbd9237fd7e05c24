/*
 * Concrete TexturedSprite that adds nothing and forwards both constructors, with the default or a
 * given LineState.
 */
package com.dalrinix.rjvgsh.geom.sprite;

import com.dalrinix.rjvgsh.geom.LineState;
import com.dalrinix.rjvgsh.geom.TextCache;
import com.dalrinix.rjvgsh.geom.TextLayout;
import com.game.sprites.graphics.texture.Texture;

public class BaseSprite extends TexturedSprite
{
  public BaseSprite(TextCache cache, Texture texture, TextLayout layout)
  {
    super(cache, texture, layout);
  }

  public BaseSprite(TextCache cache, Texture texture, TextLayout layout, LineState line)
  {
    super(cache, texture, layout, line);
  }
}
