package com.dalrinix.rjvgsh.game;

/**
 * One cell of PathFinder's 20x24 grid: its place, the node it was reached from, its distance to
 * the goal and a debug mark ("&" start, "@" goal, "%" on the path).
 */
final class PathNode {
    int row;
    int col;
    int index;
    /**
     * Index of the node this one was reached from; the path is read back from the goal along
     * these.
     */
    int parentIndex;
    int cost;
    boolean walkable;
    String mark;
}
