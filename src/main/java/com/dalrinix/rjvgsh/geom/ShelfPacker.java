package com.dalrinix.rjvgsh.geom;

public final class ShelfPacker {

/** owning {@link TextCache}, reset together with this packer */
private TextCache owner;

/** atlas width in pixels */
public int width;

/** atlas height in pixels */
public int height;

/** bottom edge of the tallest quad placed so far, updated by {@link #place(int,int,int,int)} */
public int rowHeight;

/** y position of the current row */
public int cursorY;

/** x cursor within the current row */
public int cursorX;

public ShelfPacker(
	@SuppressWarnings("hiding")
	final TextCache cache, final int width, final int height) {
	super();

	this.width = width;
	this.height = height;

	owner = cache;

	reset();
} // public ShelfPacker(TextCache,int,int)

/**
 * Calculates the remaining pixel span along one axis, leaving a 1-pixel
 * border on each side.
 * <p>
 * Formula: {@code size_ - offset - 2}
 *
 * @param offset current cursor position on the axis
 * @param size_ total pixel span on the axis
 * @return the remaining space along that axis
 *
 * @see #freeWidth()
 * @see #freeHeight()
 */
private static int remainingSpace(final int offset, final int size_) {
	// This reduces to size_ - offset - 2, a 1px border on each side. For example, 256 - 250 - 2
	// gives 4.
	return size_ - 1 + 1 - offset - 2;
} // private static int remainingSpace(int,int)

/**
 * Resets the packer to an empty atlas.
 * <p>
 * Zeroes {@link #cursorY}, {@link #cursorX} and {@link #rowHeight}, and
 * calls {@link TextCache#reset()} on the owner.
 */
private void reset() {
	rowHeight = 0;
	cursorY = 0;
	cursorX = 0;

	// Resetting the owner changes its time, so sprites whose text lived in the old atlas are seen
	// as stale.
	owner.reset();
} // private void reset()

/**
 * Returns the remaining horizontal space in the current row.
 *
 * @return the remaining horizontal space
 *
 * @see #freeHeight()
 * @see #remainingSpace(int,int)
 */
public final int freeWidth() {
	return remainingSpace(cursorX, width);
} // public int freeWidth()

/**
 * Places a quad at the given position and advances the cursors.
 * <ol>
 *   <li>If {@code y + quadHeight} exceeds {@link #rowHeight}, it becomes
 *       the new {@link #rowHeight}.</li>
 *   <li>If the quad fills the row, the cursor moves to the start of a new
 *       row at {@link #rowHeight}; if no height is left below it, the
 *       packer is reset.</li>
 *   <li>Otherwise {@link #cursorX} moves past the quad; if
 *       {@link #rowHeight} has passed the atlas height, the packer is reset.</li>
 * </ol>
 *
 * @param x x position of the quad
 * @param y y position of the quad
 * @param quadWidth width of the quad
 * @param quadHeight height of the quad
 *
 * @see #freeHeight()
 * @see #reset()
 */
public final void place(final int x, final int y, final int quadWidth, final int quadHeight) {
	final int rowSum = y + quadHeight;
	// rowHeight tracks the lowest bottom edge seen in the current row.
	if (rowSum > rowHeight) rowHeight = rowSum;

	final int advanceSum = x + quadWidth;
	// A row counts as full when 2px or less remains after the quad.
	if (remainingSpace(advanceSum, width) <= 0) {
		// the row is full: start a new row below the tallest quad
		cursorX = 0;
		cursorY = rowHeight;

		if (remainingSpace(rowHeight, height) <= 0) {
			// the atlas is full: start over
			reset();
		}
	} else {
		cursorX = advanceSum;
		
		// This resets only when rowHeight has gone past the last pixel row.
		if ((height - rowHeight - 1) < 0) {
			reset();
		}
	}
} // public void place(int,int,int,int)

/**
 * Returns the remaining vertical space below the current row.
 *
 * @return the remaining vertical space
 *
 * @see #freeWidth()
 * @see #remainingSpace(int,int)
 */
public final int freeHeight() {
	return remainingSpace(cursorY, height);
} // public int freeHeight()

} // class ShelfPacker
