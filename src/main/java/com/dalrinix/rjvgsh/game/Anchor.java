/*
 * Seven anchor values, declared as plain constants with no behaviour.
 */
package com.dalrinix.rjvgsh.game;

public enum Anchor {
  LT, RT, LB, RB, CT, CB, GONE
}
