/*
 * Shows a touch-scrolled list of items with OpenGL ES 1.x; TouchScroller supplies the scroll
 * offset, fling and overscroll, and this class maps touches to items and draws the visible range.
 * Every item has the same length along the scroll axis, and that length plus the gap gives a fixed
 * pitch used both for hit testing and for picking which items to draw. Items are clipped to the
 * view through the stencil buffer. An item gets onTap when a press and release land on it without
 * a drag starting in between.
 */
package com.dalrinix.rjvgsh.engine.scroll;

import android.graphics.Color;
import android.util.FloatMath;
import android.view.MotionEvent;

import com.dalrinix.rjvgsh.d.scene.Drawable;
import com.dalrinix.rjvgsh.d.scene.sprite.ColorQuad;

import javax.microedition.khronos.opengles.GL10;

public final class ScrollList extends TouchScroller implements Drawable {

  private ItemProvider provider;
  private Drawable content;
  private ColorQuad clipArea;
  private ScrollState scrollState;

  private float itemLength, crossLength, gap;
  private float crossOffset;

  private int itemCount;
  private int pressedIndex;
  private float lastOffset;

  private Marker emptyMarker = new NullListener();

  public ScrollList(ItemProvider provider, ScrollConfig config) {
    super(config);
    this.provider = provider;
    this.gap = config.gap;
    this.itemCount = provider.getCount();
    this.lastOffset = -1;
    // TouchScroller makes x the scroll axis when vertical is set and y otherwise, so the config
    // sizes are swapped to match. crossOffset places items across the view: height 400, itemCross
    // 300 and scaleRatio 0.5 give 50.
    if (this.vertical) {
      this.itemLength = config.itemLength;
      this.crossLength = config.itemCross;
      this.crossOffset = (this.height - config.itemCross) * config.scaleRatio;
    } else {
      this.itemLength = config.itemCross;
      this.crossLength = config.itemLength;
      this.crossOffset = (this.width - config.itemLength) * config.scaleRatio;
    }

    // n pitches minus the trailing gap: 5 items of 100 with gap 10 give 540.
    this.setContentLength(this.itemCount * (this.itemLength + this.gap) - this.gap);
    this.clipArea = new ColorQuad(this.width, this.height, Color.argb(255, 255, 255, 255));
    // -1 means no item is held; onTouch releases the previous item before storing another.
    this.pressedIndex = -1;
    this.scrollState = new ScrollState(config);
  }

  /**
   * Only the tap phase reaches the item through onTap; press and release look the item up but do
   * nothing, and a null item is skipped.
   */
  private void dispatchItemEvent(int i, int phase) {
    TapListener item = this.provider.getItem(i);
    if (item == null) {
      return;
    }

    // phase: 0 press, 1 release, 2 tap
    switch (phase) {
    case 2:
      item.onTap();
      break;

    default:
      break;
    }
  }

  /**
   * The pitch is one item plus its gap.
   */
  private float itemPitch()  {
    return this.itemLength + this.gap;
  }

  // Index of the item under the given scroll-axis position, or -1 when it falls in a gap or outside
  private int indexAt(float mainPos) {
    if (mainPos < 0 || mainPos > this.contentLength)  {
      return -1;
    }

    // With itemLength 100 and gap 10 (pitch 110): 215 gives item 1, while 105 falls in the gap
    // after item 0 and gives -1.
    int index = (int) FloatMath.floor(mainPos / this.itemPitch());
    if (mainPos - index * this.itemPitch() < this.itemLength)  {
      return index;
    }
    return -1;
  }

  @Override
  protected final void onTouch(float crossPos, float mainPos, int action) {
    // A touch outside the band that items occupy across the view releases any held item and is
    // otherwise ignored.
    if (crossPos < this.crossOffset
        || crossPos > this.crossOffset + this.crossLength) {
      if (this.pressedIndex != -1)  {
        this.dispatchItemEvent(this.pressedIndex, 1);
        this.pressedIndex = -1;
      }
      return;
    }

    int i;

    switch (action) {
    case MotionEvent.ACTION_DOWN:
      i = this.indexAt(mainPos);
      // A new press first releases any item still held.
      if (this.pressedIndex != -1) {
        this.dispatchItemEvent(this.pressedIndex, 1);
      }
      if (i != -1) {
        this.dispatchItemEvent(i, 0);
      }
      this.pressedIndex = i;
      break;

    case MotionEvent.ACTION_MOVE:
      // TouchScroller sends MOVE only once a drag has started, so dragging cancels the press and
      // the later release yields no tap.
      if (this.pressedIndex != -1) {
        this.dispatchItemEvent(this.pressedIndex, 1);
        this.pressedIndex = -1;
      }
      break;

    case MotionEvent.ACTION_UP:
      i = this.indexAt(mainPos);
      if (this.pressedIndex != -1) {
        // A tap needs the release over the same item that was pressed; the release phase follows
        // either way.
        if (i == this.pressedIndex) {
          this.dispatchItemEvent(this.pressedIndex, 2);
        }
        this.dispatchItemEvent(this.pressedIndex, 1);
      }
      this.pressedIndex = -1;
      break;

    default:
      break;
    }
  }

  @Override
  public final void draw(GL10 gl) {
    int lastState = this.state;

    // Advances the fling or ease-back by one step per frame before the offset is read for drawing.
    this.updateScroll();
    if (lastState != 0 && this.state == 0)  {
      this.getScroll();
    }

    if (!this.visible) {
      return;
    }

    boolean colorShift = false;
    // Alpha scales all color channels; the color is reset to opaque white before each return.
    if (this.alpha != 1) {
      colorShift = true;
      gl.glColor4f(this.alpha, this.alpha, this.alpha, this.alpha);
    }

    // The transform is applied as translate, rotate about z, scale, then the origin shift, so
    // rotation and scale act about the translated point.
    gl.glPushMatrix();

    gl.glTranslatef(this.translateX, this.translateY, this.translateZ);
    if (this.rotation != 0) {
      gl.glRotatef(this.rotation, 0, 0, 1);
    }

    if (this.scaleX != 1 || this.scaleY != 1) {
      gl.glScalef(this.scaleX, this.scaleY, 1);
    }

    gl.glTranslatef(this.originX, this.originY, 0);

    Drawable bg = this.content;
    if (bg != null) {
      bg.draw(gl);
    }

    // visibleFrom is where item 0 starts on the scroll axis; top is the content position at the
    // view's far end. When top is negative the list begins beyond the view and no item is drawn.
    float visibleFrom = this.getScroll() + this.paddingStart;
    float top = this.viewLength - visibleFrom;


    if (top < 0.0f)
    {
      // This early return restores the matrix and color as the normal end of draw does.
      gl.glPopMatrix();

      if (this.getScroll() != this.lastOffset) {
        this.lastOffset = this.getScroll();
      }

      if (colorShift) {
        gl.glColor4f(1, 1, 1, 1);
      }
      return;
    }

    int startIndex, endIndex;
    if (visibleFrom < 0) {
      // Skips whole pitches hidden before the start: visibleFrom -250, gap 10 and pitch 110 give
      // floor(260/110) = 2, so item 2 is the first drawn, starting 30 before the view.
      startIndex = (int) FloatMath.floor((-visibleFrom + this.gap) / this.itemPitch());
    } else {
      startIndex = 0;
    }

    // For example, top 400 with pitch 110 gives 4, so items up to index 3 are drawn, capped at
    // itemCount.
    endIndex = (int) FloatMath.floor(top / this.itemPitch()) + 1;
    endIndex = Math.min(endIndex, this.itemCount);

    Drawable mask = this.clipArea;

    // Clearing to 0 each frame means only this frame's clip quad marks pixels.
    gl.glClearStencil(0);
    gl.glClear(GL10.GL_STENCIL_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

    // Disable writing to color buffer
    gl.glColorMask(false, false, false, false);

    // Enable stencil test
    gl.glEnable(GL10.GL_STENCIL_TEST);

    // Place a 1 where rendered
    gl.glStencilFunc(GL10.GL_ALWAYS, 1, 1);
    gl.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP, GL10.GL_REPLACE);

    // Render the clip area into the stencil buffer
    mask.draw(gl);

    // From here only pixels marked 1 by the clip quad pass, and drawing the items leaves the
    // stencil values unchanged.
    gl.glStencilFunc(GL10.GL_EQUAL, 1, 1);

    gl.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP, GL10.GL_KEEP);

    gl.glColorMask(true, true, true, true);

    gl.glPushMatrix();

    // Scroll-axis position of the first drawn item relative to the view.
    float itemPosition = startIndex * this.itemPitch() + visibleFrom;

    if (this.vertical)  {
      gl.glTranslatef(itemPosition, this.crossOffset, 0);
    } else  {
      // Without vertical, positions run downward from the top edge, so the first item sits at
      // height minus its position minus its length.
      gl.glTranslatef(this.crossOffset, this.height - itemPosition - this.itemLength, 0);
    }

    // Each item draws at the current matrix, which then moves one pitch along the scroll axis for
    // the next.
    for (int i = startIndex; i < endIndex; i++) {
      TapListener item = this.provider.getItem(i);
      item.draw(gl);

      if (!this.vertical) {
        gl.glTranslatef(0, -this.itemPitch(), 0);
      } else {
        gl.glTranslatef(this.itemPitch(), 0, 0);
      }
    }
    gl.glPopMatrix();
    // The stencil test is turned off so later drawing is not clipped to the list.
    gl.glDisable(GL10.GL_STENCIL_TEST);

    if (this.getScroll() != this.lastOffset) {
      this.lastOffset = this.getScroll();
    }

    gl.glPopMatrix();

    if (colorShift) {
      gl.glColor4f(1, 1, 1, 1);
    }
  }
}
