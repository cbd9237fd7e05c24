package com.dalrinix.rjvgsh.geom;

import android.graphics.Paint;

/**
 * A finished text layout produced by {@link TextMeasurer}.
 * <p>
 * Instances of this class hold the pre-measured data needed to
 * render a single string:
 * <ul>
 *   <li>{@link #styles} – snapshots of the style slots in use</li>
 *   <li>{@link #chars} – the characters of the text</li>
 *   <li>{@link #widths} – per-character advance widths from the {@link Paint}</li>
 *   <li>{@link #commands} – flattened draw-command stream</li>
 *   <li>{@link #breaks} – break opportunities from {@link WordBreaker}</li>
 * </ul>
 *
 * @see TextMeasurer
 * @see TextRenderBatch
 * @see WordBreaker
 */
public final class TextLayout {
	
	/** value copied into {@link #initialStyle} of new layouts */
	public static int defaultStyle = 0;

	/**
	 * Opcode of a draw command. A draw command is four ints:
	 * <ul>
	 * 	<li>{@code commands[i]} – {@code CMD_DRAW}</li>
	 * 	<li>{@code commands[i + 1]} – style index into {@link #styles}</li>
	 * 	<li>{@code commands[i + 2]} – start character index</li>
	 * 	<li>{@code commands[i + 3]} – number of characters</li>
	 * </ul>
	 */
	private static final int CMD_DRAW = 0x10;
	
	/** style snapshots indexed by style slot */
	public TextStyle[] styles;

	/** character data parallel to {@link #widths} */
	public char[] chars;

	/** per-character advance widths, parallel to {@link #chars} */
	public float[] widths;

	/** flattened draw-command stream (see {@link #CMD_DRAW}) */
	public int[] commands;

	/** number of valid integers in {@link #commands} */
	public int commandCount;

	/** break entries from {@link WordBreaker} */
	public int[] breaks;
	
	/** number of valid integers in {@link #breaks} */
	public int breakCount;
	
	/** style slot initialized from {@link #defaultStyle} */
	public int initialStyle = defaultStyle;

	public TextLayout() {
		super();
	} // public TextLayout()
	
	public static void reset() {
	} // public static void reset()

	/**
	 * Writes a {@link #CMD_DRAW} command into {@code commands} starting at
	 * {@code commandsIdx_}.
	 *
	 * @param commands         output command array
	 * @param commandsIdx_     position to write the command opcode
	 * @param styleIndex       style index of the run
	 * @param charStart        start character index
	 * @param charLen          number of characters in the run
	 * @return the new write position after writing all four integers
	 */
	public static int writeDrawCommand(
		final int[] commands, int commandsIdx_, final int styleIndex,
		final int charStart, final int charLen) {
		// The returned index lets calls be chained; each call uses exactly four slots.
		commands[commandsIdx_] = CMD_DRAW;
		
		commandsIdx_++;
		commands[commandsIdx_] = styleIndex;
		
		commandsIdx_++;
		commands[commandsIdx_] = charStart;
		
		commandsIdx_++;
		commands[commandsIdx_] = charLen;
		
		return commandsIdx_ + 1;
	} // public static int writeDrawCommand(int[],int,int,int,int)

	/**
	 * Appends a human-readable description of the draw command at
	 * {@code commandsIdx_} into {@code buffer}.
	 *
	 * @param commandsIdx_ base index in {@link #commands} (opcode position)
	 * @param buffer       output buffer
	 * @see #toString()
	 */
	private void appendDrawCommand(final int commandsIdx_, final StringBuffer buffer) {
		buffer.append("CMD_DRAW:{\n");
		buffer.append("    ");
		
		// commandPos points at the style index, so the start and length sit at +1 and +2.
		final int commandPos = commandsIdx_ + 1;
		final int startChar = commands[commandPos + 1];
		final int charLen = commands[commandPos + 2];
		final int length = startChar + charLen;
		
		buffer.append("chars[" + startChar + "," + length + "]:{");
		for (int i = 0; i < charLen; i++) buffer.append(chars[startChar + i]);
		buffer.append("}\n");
		
		buffer.append("    ");
		buffer.append("style:");
		styles[commands[commandPos]].describe(buffer);
		buffer.append('\n');
		
		buffer.append("    ");
		buffer.append("style:");
		styles[commands[commandPos]].describe(buffer);
		buffer.append('\n');
		
		buffer.append("}\n");
	} // private void appendDrawCommand(int,StringBuffer)

	/**
	 * Returns the total advance width of the characters in the half-open
	 * range {@code [start, end)}.
	 *
	 * @param start start index
	 * @param end end index (exclusive)
	 * @return total width in pixels
	 */
	public final float measureWidth(int start, final int end) {
		float measured = 0f;
		
		// An empty or reversed range returns 0.
		for (; start < end; start++)
			measured += widths[start];
		
		return measured;
	} // public float measureWidth(int,int)

	/**
	 * Walks the range forward and returns the index of the last CJK ideograph
	 * seen once the accumulated width exceeds {@code maxWidth}, or
	 * of the last one in the range if it never does; returns 0 if none was seen.
	 *
	 * @param start range start index
	 * @param end range end index (exclusive)
	 * @param maxWidth maximum allowed width in pixels
	 * @return index of the break character, or 0 if none
	 */
	public final int findWrapIndex(
		int start, final int end, final float maxWidth) {
		float widthSoFar = 0f;
		char theChar;
		// Index 0 also means none was found, so a break at the first index can't be told apart
		// from no break.
		int lastBreak = 0;
		
		for (; start < end; start++) {
			theChar = chars[start];
			
			// a line may break before any CJK ideograph
			final boolean isCjk = (theChar >= 0xf900 && theChar <= 0xfa2d)
				|| (theChar >= 0x4e00 && theChar <= 0x9fa5);
			if (isCjk) lastBreak = start;
			
			widthSoFar += widths[start];
			if (widthSoFar > maxWidth) {
				// When the width overflows before any ideograph has been seen, the loop keeps
				// going until it finds one.
				if (lastBreak != 0) break;
			}
		} // for
		
		return lastBreak;
	} // public int findWrapIndex(int,int,float)

	/**
	 * Applies the style slot {@code styleIndex} to the given {@link Paint}.
	 *
	 * @param painter    paint to configure
	 * @param styleIndex style slot index
	 *
	 * @see TextStyle#applyTo(Paint)
	 */
	public final void applyStyle(
		final Paint painter, final int styleIndex) {
		styles[styleIndex].applyTo(painter);
	} // public void applyStyle(Paint,int)

	/**
	 * Populates all fields of this layout with pre-measured data.
	 * <p>
	 * Called by {@link TextMeasurer#layoutText(TextStyle, android.graphics.Typeface, String, WordBreaker, TextLayout)}
	 * after measurement is complete.
	 *
	 * @param aStyles       style array
	 * @param theChars      characters
	 * @param aWidths       per-character advance widths
	 * @param someCommands  draw-command stream
	 * @param aCommandCount number of valid integers in {@code someCommands}
	 * @param someBreaks    break entries from {@link WordBreaker}
	 * @param aBreakCount   number of valid integers in {@code someBreaks}
	 */
	public final void setData(final TextStyle[] aStyles, final char[] theChars,
		final float[] aWidths, final int[] someCommands, final int aCommandCount,
		final int[] someBreaks, final int aBreakCount) {
		this.chars = theChars;
		this.commands = someCommands;
		this.commandCount = aCommandCount;
		this.widths = aWidths;
		this.styles = aStyles;
		this.breaks = someBreaks;
		this.breakCount = aBreakCount;
	} // public void setData(TextStyle[],char[],float[],int[],int,int[],int)

	/**
	 * Returns the character array.
	 *
	 * @return the {@link #chars} array
	 */
	public final char[] getChars() {
		return chars;
	} // public char[] getChars()

	/**
	 * Returns a human-readable representation of all draw commands in this layout.
	 *
	 * @return the command stream description string
	 *
	 * @see #appendDrawCommand(int,StringBuffer)
	 */
	@Override
	public final String toString() {
		final StringBuffer buffer = new StringBuffer();
		
		final int[] commands = this.commands;
		int i = 0;
		final int length = commands.length;
		// Any slot that is not CMD_DRAW hits continue without moving i, so the loop never ends;
		// the stream must hold only draw commands.
		while (i < length) {
			switch (commands[i]) {
				case CMD_DRAW:
					appendDrawCommand(i, buffer);
					i += 4;
					continue;

				default:
					continue;
			} // switch (commands[i])
		} // while
		
		return buffer.toString();
	} // public String toString()

} // class TextLayout
