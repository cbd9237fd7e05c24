/*
 * Builds one PathFinder over a CellGrid and a start point, then returns its findPath result for
 * each requested point.
 */
package com.dalrinix.rjvgsh.balance;

import com.dalrinix.rjvgsh.game.PathFinder;

public final class StageLayout {
	private PathFinder layout;

	public StageLayout(CellGrid grid, int x, int y) {
		layout = new PathFinder(grid, x, y);
	}

	public final int[] sample(int x, int y) {
		return this.layout.findPath(x, y);
	}
}
