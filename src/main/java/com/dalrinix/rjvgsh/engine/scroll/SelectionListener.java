/*
 * Callback that TouchSelector calls with the sprite a completed tap ended on.
 */
package com.dalrinix.rjvgsh.engine.scroll;

import com.dalrinix.rjvgsh.engine.widget.Sprite;

public interface SelectionListener {
  public void onSelected(Sprite selected);
}
