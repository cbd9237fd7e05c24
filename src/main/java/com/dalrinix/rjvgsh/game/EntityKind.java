/*
 * Twenty-eight entity kinds; inserting a constant shifts the ordinal of every later one.
 */
package com.dalrinix.rjvgsh.game;

public enum EntityKind {
  Hedgepig, Bear, Pig, Wolf, Fox, ShrewMouse, Mouse, BigTree, Coin, HenHouse, Eagle, Bat, Chicken, Gorilla, WoodenBox, Haystack, TreasureChest, Crystal, Bomb, Landmine, Shoujia, Zhayaotong, Ice, Cannon, Handgun, Machinegun, Rifle, Stick
}
