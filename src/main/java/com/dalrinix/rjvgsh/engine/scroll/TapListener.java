/*
 * A drawable list item that ScrollList notifies through onTap.
 */
package com.dalrinix.rjvgsh.engine.scroll;

import com.dalrinix.rjvgsh.d.scene.Drawable;

public interface TapListener extends Drawable {

  void onTap();

}
