/*
 * Kinds of map tiles; FenceLoader maps six of them from names.
 */
package com.dalrinix.rjvgsh.world;

public enum TileType
{
    Shadow, BigTree_1, BigTree_2, BigTree_3,
    Flower, HenHouse, Fence, Land, Road, Occupy,
    Haystack, WoodenBox, TreasureChest, Crystal
}
