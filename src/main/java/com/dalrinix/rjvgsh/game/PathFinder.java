/*
 * Finds a route between two cells of a 20-row, 24-column map and returns it as row-major cell
 * indices. resetSearch rebuilds the node grid from the CellGrid's cells and marks NO_WAY cells and
 * the border unwalkable. findPath then scores every node by Manhattan distance to the goal and
 * expands nodes from an open stack kept with the cheapest node on top. getNeighbors records the
 * first expanding node as each neighbour's parent, and buildPath follows those parents back from
 * the goal. The grid, tiles, start and goal are shared across calls and replaced by each
 * resetSearch.
 */
package com.dalrinix.rjvgsh.game;

import com.dalrinix.rjvgsh.balance.CellGrid;
import com.dalrinix.rjvgsh.balance.DecorSprite;

import java.util.Stack;

// Greedy best-first search over the 20x24 map grid, guided by the Manhattan distance to the goal.
public final class PathFinder {
    /**
     * Cells from the map source, indexed by the same row * 24 + col value that is stored in each
     * node's index.
     */
    DecorSprite[] tiles;
    private int[] path;
    private CellGrid mapSource;
    PathNode start;
    PathNode goal;
    PathNode[][] grid = null;
    /**
     * Row-mirrored view of grid that flipGrid fills after each findPath; it holds the same node
     * objects, not copies.
     */
    PathNode[][] flippedGrid = null;

    public PathFinder(CellGrid mapSource, int startIndex, int goalIndex) {
        this.mapSource = mapSource;
        this.grid = new PathNode[20][24];
        this.flippedGrid = new PathNode[20][24];
        resetSearch(startIndex, goalIndex);
    }

    // Walks back from the goal along the parent indices until the start is reached.
    private Stack buildPath() {
        PathNode node = this.goal;
        Stack stack = new Stack();
        // The start itself is never pushed and the goal is pushed first, so the top of the stack
        // is the step right after the start.
        while (node != this.start) {
            PathNode[] neighbors = getNeighbors(node);
            for (int i = 0; i < neighbors.length; i++) {
                if (neighbors[i] != null && neighbors[i].index == node.parentIndex) {
                    stack.push(node);
                    node = neighbors[i];
                    break;
                }
            }
        }
        return stack;
    }

    // Reorders the stack so that the node with the lowest cost ends on top.
    private static void sortStackByCost(Stack stack) {
        int i = 0;
        PathNode[] nodes = new PathNode[stack.size()];
        int size = stack.size();
        for (int k = 0; k < size; k++) {
            nodes[k] = (PathNode) stack.pop();
        }
        // The pops leave the old top at nodes[0]. The swaps order the array from highest to lowest
        // cost, so pushing it back in index order puts the cheapest node on top: costs 3, 1, 2 end
        // as 3, 2, 1, with 1 on top.
        for (int first = 0; first < nodes.length - 1; first++) {
            for (int second = first + 1; second < nodes.length; second++) {
                if (nodes[first].cost < nodes[second].cost) {
                    PathNode tmp = nodes[first];
                    nodes[first] = nodes[second];
                    nodes[second] = tmp;
                }
            }
        }
        while (i < nodes.length) {
            stack.push(nodes[i]);
            i++;
        }
    }

    // Collects the eight neighbours; a diagonal is left out when both orthogonal tiles next to it are blocked.
    private PathNode[] getNeighbors(PathNode node) {
        PathNode left = node.col != 0 ? grid[node.row][node.col - 1] : null;
        PathNode right = node.col != grid[0].length - 1 ? grid[node.row][node.col + 1] : null;
        PathNode up = node.row != 0 ? grid[node.row - 1][node.col] : null;
        PathNode down = node.row != grid.length - 1 ? grid[node.row + 1][node.col] : null;
        // The blocked-corner test reads tiles (the raw cell modes), not the walkable flag, so
        // border cells that are blocked only through walkable do not cut a corner.
        PathNode upLeft = tiles[grid[node.row - 1][node.col].index].mode == CellKind.NO_WAY
                && tiles[grid[node.row][node.col - 1].index].mode == CellKind.NO_WAY ? null
                : node.col != 0 && node.row != 0 ? grid[node.row - 1][node.col - 1] : null;
        PathNode upRight = tiles[grid[node.row - 1][node.col].index].mode == CellKind.NO_WAY
                && tiles[grid[node.row][node.col + 1].index].mode == CellKind.NO_WAY ? null
                : node.col != grid[0].length - 1 && node.row != 0 ? grid[node.row - 1][node.col + 1] : null;
        PathNode downRight = tiles[grid[node.row][node.col + 1].index].mode == CellKind.NO_WAY
                && tiles[grid[node.row + 1][node.col].index].mode == CellKind.NO_WAY ? null
                : node.row != grid.length - 1 && node.col != grid[0].length - 1 ? grid[node.row + 1][node.col + 1] : null;
        // The seventh entry is the down-left diagonal, written with the same corner rule in
        // negated form.
        PathNode[] neighbors = {left, right, up, down, upLeft, upRight,
                (tiles[grid[node.row + 1][node.col].index].mode != CellKind.NO_WAY
                        || tiles[grid[node.row][node.col - 1].index].mode != CellKind.NO_WAY)
                        && node.row != grid.length - 1 && node.col != 0 ? grid[node.row + 1][node.col - 1] : null,
                downRight};
        // A parent is set only while parentIndex is still -1, so each node keeps the first node
        // that reached it, even when buildPath calls this again later.
        for (PathNode neighbor : neighbors) {
            if (neighbor != null && neighbor.parentIndex == -1) {
                neighbor.parentIndex = node.index;
            }
        }
        return neighbors;
    }

    private void flipGrid() {
        for (int row = 0; row < 20; row++) {
            for (int col = 0; col < 24; col++) {
                this.flippedGrid[19 - row][col] = this.grid[row][col];
            }
        }
    }

    private void resetSearch(int startIndex, int goalIndex) {
        tiles = mapSource.getCells();
        for (int row = 0; row < 20; row++) {
            for (int col = 0; col < 24; col++) {
                // Fresh nodes on each call discard the costs, marks and parents of any earlier
                // search.
                this.grid[row][col] = new PathNode();
                this.grid[row][col].walkable = true;
                this.grid[row][col].row = row;
                this.grid[row][col].col = col;
            }
        }
        for (int i = 0; i < this.tiles.length; i++) {
            if (this.tiles[i].mode == CellKind.NO_WAY) {
                // Cell i maps to row i / 24 and column i % 24, so cell 50 is row 2, column 2.
                this.grid[i / 24][i % 24].walkable = false;
            }
        }
        // The outer border of the map is never walkable.
        for (int row = 0; row < 20; row++) {
            this.grid[row][0].walkable = false;
            this.grid[row][23].walkable = false;
        }
        for (int col = 0; col < 24; col++) {
            this.grid[0][col].walkable = false;
            this.grid[19][col].walkable = false;
        }
        this.start = this.grid[startIndex / 24][startIndex % 24];
        this.start.mark = "&";
        this.goal = this.grid[goalIndex / 24][goalIndex % 24];
        this.goal.mark = "@";
        for (int row = 0; row < this.grid.length; row++) {
            for (int col = 0; col < this.grid[row].length; col++) {
                this.grid[row][col].index = (this.grid[0].length * row) + col;
                this.grid[row][col].parentIndex = -1;
            }
        }
    }

    public final int[] findPath(int startIndex, int goalIndex) {
        resetSearch(startIndex, goalIndex);
        for (int row = 0; row < this.grid.length; row++) {
            for (int col = 0; col < this.grid[row].length; col++) {
                // With the goal at row 5, column 10, the node at row 2, column 4 costs 3 + 6 = 9.
                this.grid[row][col].cost = Math.abs(this.goal.row - this.grid[row][col].row) + Math.abs(this.goal.col - this.grid[row][col].col);
            }
        }
        Stack stack = new Stack();
        stack.push(this.start);
        Stack closed = new Stack();
        while (stack.size() != 0) {
            PathNode node = (PathNode) stack.pop();
            if (node == this.goal) {
                break;
            } else if (node.walkable) {
                PathNode[] neighbors = getNeighbors(node);
                for (int i = 0; i < neighbors.length; i++) {
                    if (neighbors[i] != null) {
                        if (stack.search(neighbors[i]) == -1 && closed.search(neighbors[i]) == -1) {
                            stack.push(neighbors[i]);
                        } else if (stack.search(neighbors[i]) != -1) {
                            sortStackByCost(stack);
                        } else if (neighbors[i].cost < ((PathNode) closed.peek()).cost) {
                            sortStackByCost(closed);
                            stack.push((PathNode) closed.pop());
                        }
                    }
                }
                closed.push(node);
                // Re-sorting after each expansion makes the next pop the lowest-cost open node.
                sortStackByCost(stack);
            }
        }
        Stack pathStack = buildPath();
        this.path = new int[pathStack.size()];
        // The first pop, the step after the start, goes into the last slot, so path[0] is the goal
        // and the start is left out.
        for (int i = this.path.length - 1; i >= 0; i--) {
            PathNode step = (PathNode) pathStack.pop();
            step.mark = "%";
            this.grid[step.row][step.col] = step;
            this.path[i] = (step.row * 24) + step.col;
        }
        flipGrid();
        return this.path;
    }
}
