/*
 * Pairs an integer x, y position with an ItemState kind; all three fields are public and set once
 * by the constructor.
 */
package com.dalrinix.rjvgsh.balance;

import com.dalrinix.rjvgsh.game.ItemState;

public final class Placement {
   public int x;
   public int y;
   public ItemState kind;

   public Placement(int x, int y, ItemState kind) {
      this.x = x;
      this.y = y;
      this.kind = kind;
   }
}
