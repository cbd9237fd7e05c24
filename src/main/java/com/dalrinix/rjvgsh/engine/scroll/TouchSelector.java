/*
 * Turns touch events over an array of sprites into a selection, where the listener fires only if a
 * press starts and ends on the same item. pickIndex refreshes every sprite's pressed state on each
 * event, and pressedIndex carries the press between events.
 */
package com.dalrinix.rjvgsh.engine.scroll;

import android.view.MotionEvent;

import com.dalrinix.rjvgsh.engine.widget.Sprite;

public final class TouchSelector {
  protected Sprite[] items;
  protected SelectionListener listener;
  protected int pressedIndex;

  private TouchSelector() {
  }

  public TouchSelector(final Sprite[] items, final SelectionListener listener) {
    this.items = items;
    this.listener = listener;
  }

  // presses every item under the point and returns the first one hit, or -1
  private int pickIndex(final float px, final float py) {
    int pickedIndex = -1;
    int i = 0;
    for (int len = items.length; i < len; ++i) {
      if (items[i].contains(px, py)) {
        if (pickedIndex == -1) {
          pickedIndex = i;
        }
        items[i].press();
      } else {
        items[i].release();
      }
    }
    return pickedIndex;
  }

  private void resetAll() {
    int i = 0;
    for (int len = items.length; i < len; ++i) {
      items[i].reset();
    }
  }

  /**
   * Only the action is read from ev, and the hit tests use px and py. The method returns true when
   * the event is consumed. ACTION_CANCEL is handled the same as ACTION_UP, and every sprite is
   * reset after either one.
   */
  public final boolean onTouch(final float px, final float py, final MotionEvent ev) {
    switch (ev.getAction()) {
    case MotionEvent.ACTION_DOWN:
      pressedIndex = pickIndex(px, py);
      if (pressedIndex == -1) {
        break;
      }
      return true;

    case MotionEvent.ACTION_MOVE:
      // The event stays consumed while the pointer is over any item, not necessarily the item
      // first pressed.
      if (pickIndex(px, py) == -1 || pressedIndex == -1) {
        break;
      }
      return true;

    case MotionEvent.ACTION_CANCEL:
    case MotionEvent.ACTION_UP:
      final int releasedIndex = pickIndex(px, py);
      if (releasedIndex == pressedIndex && releasedIndex != -1) {
        final Sprite releasedSprite = items[releasedIndex];
        listener.onSelected(releasedSprite);
        resetAll();
        return true;
      }
      resetAll();
      break;

    default:
      break;
    }
    return false;
  }
}
