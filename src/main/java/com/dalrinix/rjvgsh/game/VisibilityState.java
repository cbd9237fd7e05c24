/*
 * Two visibility values, declared as an enum with no behaviour.
 */
package com.dalrinix.rjvgsh.game;

public enum VisibilityState {
  Normal, Gone
}
