/*
 * Text sprite that keeps the TextStyle its text is measured with. setColor writes the colour into
 * that style and into the layout's first style. setText re-measures and prepares the text through
 * the owning TextCache. Both mark the sprite dirty, so the next draw re-renders it.
 */
package com.dalrinix.rjvgsh.geom.sprite;

import com.dalrinix.rjvgsh.geom.LineState;
import com.dalrinix.rjvgsh.geom.TextCache;
import com.dalrinix.rjvgsh.geom.TextLayout;
import com.dalrinix.rjvgsh.geom.TextStyle;
import com.game.sprites.graphics.texture.Texture;

public final class TextSprite extends BaseSprite
{
  private TextStyle source;

  public TextSprite(TextCache cache, Texture texture, TextStyle style, TextLayout layout)
  {
    super(cache, texture, layout);
    source = style;
  }

  public TextSprite(TextCache cache, Texture texture, TextStyle style, TextLayout layout, LineState line)
  {
    super(cache, texture, layout, line);
    source = style;
  }

  public final void setColor(int color)
  {
    source.color = color;
    layout.styles[0].color = color;
    dirty = true;
  }

  public final void setText(String text)
  {
    owner.measureText(source, text, layout);
    owner.prepareText(this, layout);
    dirty = true;
  }
}
