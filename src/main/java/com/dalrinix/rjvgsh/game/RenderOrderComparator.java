/*
 * Orders Tile objects for drawing through a raw Comparator, so any other type passed in throws
 * ClassCastException. Tiles of the same level, and most mixed levels, sort by descending
 * translateY. A level 3 tile against a level 2 tile sorts by descending getProgress instead.
 */
package com.dalrinix.rjvgsh.game;

import com.dalrinix.rjvgsh.balance.Tile;

import java.util.Comparator;

public final class RenderOrderComparator implements Comparator {
  @Override
  public final int compare(final Object o1, final Object o2) {
    final Tile t1 = (Tile) o1;
    final Tile t2 = (Tile) o2;

    // larger values come first; levels 2 and 3 are compared by progress
    if (t1.level == t2.level) {
      if (t1.translateY < t2.translateY) {
        return 1;
      }
      else if (t1.translateY > t2.translateY) {
        return -1;
      }
      else {
        return 0;
      }
    }
    else if (t1.level == 3 && t2.level == 2) {
      final float p1 = t1.getProgress();
      final float p2 = t2.getProgress();
      if (p1 > p2) {
        return -1;
      }
      else if (p1 < p2) {
        return 1;
      }
      else if (t1.level > t2.level) {
        return 1;
      }
      else {
        return -1;
      }
    }
    else if (t2.level == 3 && t1.level == 2) {
      final float p1 = t1.getProgress();
      final float p2 = t2.getProgress();
      if (p1 > p2) {
        return -1;
      }
      else if (p1 < p2) {
        return 1;
      }
      else if (t1.level > t2.level) {
        return 1;
      }
      else {
        return -1;
      }
    }
    else {
      if (t1.translateY > t2.translateY) {
        return -1;
      }
      else if (t1.translateY < t2.translateY) {
        return 1;
      }
      else if (t1.level > t2.level) {
        return 1;
      }
      else {
        return -1;
      }
    }
  }
}
