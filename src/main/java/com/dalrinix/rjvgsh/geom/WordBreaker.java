package com.dalrinix.rjvgsh.geom;

/**
 * Records break opportunities (runs of spaces, runs of hyphens, newlines and
 * the end of the text) within a sequence of characters.
 * <p>
 * Each entry in {@link #breaks} is four ints:
 * [state, startOffset, endOffset, styleIndex].
 *
 * @see TextLayout
 * @see StripBuilder
 */
public final class WordBreaker {

/** Break state for a newline. */
private static final int CHAR_NLINE = 0x1;

/** Break state for a run of hyphens (spaces may follow). */
private static final int CHAR_HYPHN = 0x2;

/** Break state for a run of spaces. */
private static final int CHAR_SPACE = 0x3;

/** Break state written at the end of the text. */
private static final int CHAR_END = 0x4;

/** style index recorded when a break closes */
private int pendingValue;

/**
 * break entries, each [state, startOffset, endOffset, styleIndex]
 *
 * @see TextLayout
 * @see StripBuilder
 */
public int[] breaks;

/** number of ints written to {@link #breaks} */
public int breakCount;

/** reset to zero by {@link TextMeasurer} before each layout */
public int scratchValue;

/** number of characters scanned so far */
public int charCount;

/** state of the currently open break, or {@code 0} if none is open */
public int state;

/** reset to zero by {@link TextMeasurer} before each layout */
public int scratchIndex;

/**
 * Allocates a new {@code WordBreaker} with room for 128 break entries.
 */
public WordBreaker() {
	super();

	// 512 ints hold 128 four-int entries; openBreak grows the array when more are needed.
	breaks = new int[0x200];

	breakCount = 0;
} // public WordBreaker()

/**
 * Closes the current break region by recording the end offset (current
 * {@link #charCount}) and the pending style index, then clears
 * {@link #state} and advances {@link #breakCount} past the entry.
 * Does nothing if no break is open.
 *
 * @see #charCount
 * @see #pendingValue
 */
private void closeBreak() {
	if (state != 0x0) {
		final int base = breakCount;
		// Entries are written in two halves: openBreak writes the state and start, and closeBreak
		// writes the end and style.
		breaks[base + 0x2] = charCount;
		breaks[base + 0x3] = pendingValue;

		state = 0;

		breakCount += 0x4;
	} // if (state != 0)
} // private void closeBreak()

/**
 * Opens a new break region with {@code aBreakState}. Does nothing
 * if a break is already open. Records the state and the current
 * {@link #charCount} as the start offset.
 *
 * @param aBreakState break-state constant
 */
private void openBreak(int aBreakState) {
	if (state == 0x0) {
		state = aBreakState;
		if (breakCount + 0x4 > breaks.length) {
			final int[] grown = new int[breaks.length * 2];
			System.arraycopy(breaks, 0, grown, 0, breakCount);
			breaks = grown;
		}
		// breakCount is not advanced here, so an open entry is not counted until it closes.
		breaks[breakCount] = aBreakState;
		breaks[breakCount + 0x1] = charCount;
	} // if (state == 0)
} // private void openBreak(int)

/**
 * Closes any open break and appends an end-of-text break entry at the
 * current position.
 */
public final void finish() {
	closeBreak();

	openBreak(CHAR_END);
	closeBreak();
} // public void finish()

/**
 * Sets the style index recorded when the next break closes.
 *
 * @param value the style index
 */
public final void setPendingValue(int value) {
	this.pendingValue = value;
} // public void setPendingValue(int)

/**
 * Scans the given character run, opening a break at a space or hyphen and
 * closing it at the first character that does not continue the run
 * (a space run ends at any non-space, a hyphen run at anything other than
 * a space or hyphen).
 *
 * @param chars  the text character array
 * @param start  start index of the character run in {@code chars}
 * @param length number of characters to scan
 */
public final void scanChars(
	char[] chars, int start, final int length) {
	final int end = start + length;
	char c;

	for (; start < end; start++) {
		c = chars[start];

		// A CHAR_NLINE or CHAR_END state matches no case here; both are closed at once by newline
		// and finish.
		switch (state) {
			case 0x0: // no break open
				switch (c) {
					case ' ':
						openBreak(CHAR_SPACE);
						break;

					case '-':
						openBreak(CHAR_HYPHN);
						break;
				} // switch (c)
				break;

			case CHAR_HYPHN:
				switch (c) {
					case ' ':
					case '-':
						break;

					default:
						closeBreak();
				} // switch (c)
				break;

			case CHAR_SPACE:
				switch (c) {
					case ' ':
						break;

					default:
						closeBreak();
				} // switch (c)
				break;
		} // switch (state)

		// This counts characters across all scanned runs, so the offsets are global and exclude
		// newlines.
		charCount++;
	}
} // public void scanChars(char[],int,int)

/**
 * Closes any open break, then writes a newline break entry at the current
 * position.
 */
public final void newline() {
	closeBreak();

	openBreak(CHAR_NLINE);
	closeBreak();
} // public void newline()

}
