/*
 * Draws a bar as two textured layers: a fill at full size, then an indicator clipped to a fraction
 * of the bar's length. setProgress sets that fraction, and the bar's size comes from the fill
 * texture.
 */
package com.dalrinix.rjvgsh.engine.scroll;

import com.game.sprites.graphics.texture.Texture;
import com.dalrinix.rjvgsh.d.scene.shape.ColorDrawable;
import com.dalrinix.rjvgsh.d.scene.sprite.ClippedQuad;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;

import javax.microedition.khronos.opengles.GL10;

public final class ScrollBar extends ColorDrawable {

  private TexturedQuad fillLayer;
  private ClippedQuad indicatorLayer;

  private float startOffset;
  private float fullLength;
  private boolean vertical;

  /**
   * The fill texture's size becomes the bar's size, which setProgress uses for the cross-axis
   * extent of the clip.
   */
  private ScrollBar(Texture fillSprite, Texture indicatorSprite) {
    this.fillLayer = new TexturedQuad(fillSprite);
    this.indicatorLayer = new ClippedQuad(indicatorSprite);
    this.width = fillSprite.width;
    this.height = fillSprite.height;
  }

  public ScrollBar(Texture fillSprite, Texture indicatorSprite, float fullLength) {
    this(fillSprite, indicatorSprite);
    this.startOffset = 0;
    this.fullLength = fullLength - 0;
    // The public constructor always builds a horizontal bar, so setProgress clips along x.
    this.vertical = false;
  }

  @Override
  protected final void drawShape(GL10 gl) {
    this.fillLayer.draw(gl);
    this.indicatorLayer.draw(gl);
  }

  /**
   * p is a fraction of fullLength starting at startOffset; for example, 0.25 on a 200-long bar
   * keeps 50 units of the indicator.
   */
  public final void setProgress(float p)  {
    if (this.vertical)  {
      this.indicatorLayer.clipTo(0, this.startOffset,
          this.width, this.fullLength * p);
    } else  {
      this.indicatorLayer.clipTo(this.startOffset, 0,
          this.fullLength * p, this.height);
    }
  }
}
