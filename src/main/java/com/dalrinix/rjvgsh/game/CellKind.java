/*
 * Six cell kinds, declared as plain constants with no fields or methods.
 */
package com.dalrinix.rjvgsh.game;

public enum CellKind {
  NO_WAY, LAND_MINE, SHOU_JIA, NORMAL, HAS_FOOD, SPECIAL
}
