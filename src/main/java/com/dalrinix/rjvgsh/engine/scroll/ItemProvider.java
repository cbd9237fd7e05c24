/*
 * Supplies the list with its item count and each item by index.
 */
package com.dalrinix.rjvgsh.engine.scroll;

public interface ItemProvider {

  TapListener getItem(int index);

  int getCount();

}
