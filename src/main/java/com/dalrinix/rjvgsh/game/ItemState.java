/*
 * Five item states, declared as plain constants with no attached behaviour.
 */
package com.dalrinix.rjvgsh.game;

public enum ItemState {
  InCell, BeRelease, Death, Lost, HOG
}
