/*
 * Mutable item record where label starts as one space, level as 1, and the rest as zero or false.
 */
package com.dalrinix.rjvgsh.game;

public class ItemStats {
  public int    index;
  public String label   = " ";
  public int    level   = 1;
  public int    maxCount;
  public int    count;
  public int    value;
  public int    cost;
  public boolean visible;
}
