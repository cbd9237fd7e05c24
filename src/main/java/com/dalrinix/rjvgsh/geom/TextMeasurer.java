package com.dalrinix.rjvgsh.geom;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.dalrinix.rjvgsh.d.collections.RingBuffer;

/**
 * Measures text for subsequent rendering by {@link TextRenderBatch}.
 * <p>
 * The measurer maintains several working buffers:
 * <ul>
 *   <li>{@link #styles} – style slots</li>
 *   <li>{@link #glyphChars} – characters of the measured runs</li>
 *   <li>{@link #advances} – per-character advance widths</li>
 *   <li>{@link #commandBuffer} – draw-command stream</li>
 * </ul>
 * <p>
 * Each call to {@link #layoutText(TextStyle, Typeface, String, WordBreaker, TextLayout)}
 * copies the used part of those buffers into a {@link TextLayout}.
 *
 * @see TextLayout
 * @see TextRenderBatch
 * @see WordBreaker
 */
public final class TextMeasurer {

/** shared paint for all text measurements */
private final Paint painter;

/** style snapshots indexed by style slot */
private TextStyle[] styles;

/** draw-command stream: {@code CMD_DRAW}, style index, start, length */
private int[] commandBuffer;

/** per-character advance widths */
private float[] advances;

/** scratch buffer for {@code getTextWidths} output */
private float[] tmpWidths;

/** characters of all measured runs, newlines excluded */
private char[] glyphChars;

/** characters of the text being measured */
private char[] textChars;

/** number of ints written to {@link #commandBuffer} */
private int commandCount;

/** current style slot */
private int styleCount;

/** number of characters written to {@link #glyphChars} */
private int charCount;

/** pool of reusable {@link TextStyle} objects */
private RingBuffer stylePool;

/**
 * Allocates internal buffers and fills the style pool.
 * <p>
 * Sets up:
 * <ul>
 *   <li>{@link #painter} with anti-aliasing enabled</li>
 *   <li>{@link #styles} with 0x40 style slots</li>
 *   <li>{@link #commandBuffer} with 0x200 integers</li>
 *   <li>{@link #advances} / {@link #tmpWidths} with 0x400 floats</li>
 *   <li>{@link #glyphChars} / {@link #textChars} with 0x400 characters</li>
 *   <li>{@link #stylePool} with 0x20 reusable {@link TextStyle} instances</li>
 * </ul>
 */
public TextMeasurer() {
	super();

	painter = new Paint();
	painter.setAntiAlias(true);

	styles = new TextStyle[0x40];
	commandBuffer = new int[0x200];
	advances = new float[0x400];
	tmpWidths = new float[0x400];
	glyphChars = new char[0x400];
	textChars = new char[0x400];

	// fill the pool with reusable styles
	final TextStyle[] styleMap = new TextStyle[0x20];
	// Thirty-two styles are kept for reuse by layoutText.
	for (int i = styleMap.length - 1; i >= 0; i--)
		styleMap[i] = new TextStyle();

	stylePool = new RingBuffer(styleMap, true);
} // public TextMeasurer()

/**
 * Measures one run of characters and appends its data to the working buffers.
 * <ol>
 *   <li>Copies the characters into {@link #glyphChars}.</li>
 *   <li>Feeds them to the {@link WordBreaker}.</li>
 *   <li>Calls {@link Paint#getTextWidths(char[], int, int, float[])} and copies
 *       the widths into {@link #advances}.</li>
 *   <li>Writes a draw command into {@link #commandBuffer}.</li>
 *   <li>Advances the character count.</li>
 * </ol>
 *
 * @param chars   the text characters
 * @param start   start index of the run in {@code chars}
 * @param length  number of characters to measure
 * @param breaker the {@link WordBreaker} to feed
 *
 * @see WordBreaker
 */
private void appendRun(
	final char[] chars, final int start, final int length, final WordBreaker breaker) {
	if (length > 0) {
		// Copies into buffers that layoutText has sized to hold the whole text.
		System.arraycopy(chars, start, glyphChars, charCount, length);

		breaker.scanChars(chars, start, length);

		// tmpWidths is used because getTextWidths writes from index 0, and the result is then
		// moved to charCount.
		painter.getTextWidths(chars, start, length, tmpWidths);
		System.arraycopy(tmpWidths, 0, advances, charCount, length);

		commandCount = TextLayout.writeDrawCommand(
			commandBuffer, commandCount, styleCount, charCount, length);

		charCount += length;
	} // if (length > 0)
} // private void appendRun(char[],int,int,WordBreaker)

/**
 * Measures the given text string and writes the results into {@code outputLayout}.
 * <p>
 * The styles of the previous layout are first offered back to
 * {@link #stylePool}. The method then:
 * <ol>
 *   <li>Resets the breaker and all internal positions.</li>
 *   <li>Copies {@code value} into {@link #textChars}.</li>
 *   <li>Fills a pooled style from {@code style} and computes its metrics.</li>
 *   <li>Walks the text, splitting on {@code \n} and calling
 *       {@link #appendRun} for each run.</li>
 *   <li>Copies the used parts of all buffers into {@code outputLayout}.</li>
 * </ol>
 *
 * @param style         the text style for this string
 * @param textTypeface  the {@link Typeface} to apply
 * @param value         the text to measure
 * @param breaker       the word breaker for this layout
 * @param outputLayout  output layout
 *
 * @see TextStyle
 * @see WordBreaker
 * @see TextLayout
 */
public final void layoutText(
	final TextStyle style, final Typeface textTypeface,
	final String value, final WordBreaker breaker, final TextLayout outputLayout) {
	// return old text styles to the pool
	final TextStyle[] oldStyles = outputLayout.styles;

	if (oldStyles != null) {
		final RingBuffer pool = stylePool;

		for (int i = oldStyles.length - 1; i >= 0; i--)
			if (!pool.offer(oldStyles[i])) break;
	} // if (oldStyles != null)

	// reset the things to be used
	breaker.breakCount = 0;
	breaker.charCount = 0;
	breaker.state = 0;
	breaker.scratchIndex = 0;
	breaker.scratchValue = 0;

	styleCount = 0;
	charCount = 0;
	commandCount = 0;

	final int start = 0;
	final int end = start + value.length(); int runStart = start;

	if (textChars.length < end) {
		textChars = new char[end];
		glyphChars = new char[end];
		advances = new float[end];
		tmpWidths = new float[end];
	}

	final char[] chars = this.textChars;

	// The character buffers are grown above to fit the text.
	value.getChars(start, end, chars, 0);

	TextStyle theStyle = (TextStyle) stylePool.poll();
	if (theStyle == null) theStyle = new TextStyle();

	// copy attributes
	theStyle.bold = style.bold;
	theStyle.italicSkew = style.italicSkew;
	theStyle.underline = style.underline;

	theStyle.fontName = style.fontName;
	theStyle.size = style.size;
	theStyle.color = style.color;

	theStyle.typeface = textTypeface;
	theStyle.applyTo(painter);

	final Paint.FontMetrics metrics = painter.getFontMetrics();

	final float top = metrics.top;
	final float ascent = metrics.ascent;
	final float descent = metrics.descent;
	final float bottom = metrics.bottom;

	theStyle.top = top;
	theStyle.ascent = ascent;
	theStyle.descent = descent;
	theStyle.bottom = bottom;

	// Ascent is negative, so this is the pixel distance from the top to the baseline. For example,
	// ascent -11.3 gives 12.
	theStyle.ascentPx = (int) -Math.floor(ascent);

	// For example, descent 3.2 with ascentPx 12 gives a line height of 16.
	theStyle.lineHeight = (int) (Math.ceil(descent) + (theStyle.ascentPx));

	styles[styleCount] = theStyle;
	// Every break records slot 0, since only one style is used per layout.
	breaker.setPendingValue(styleCount);

	int i;

	for (i = start; i < end; i++) {
		if (chars[i] == '\n') {
			// measure up to the newline character
			appendRun(
				chars, runStart, i - runStart, breaker);

			// the newline is recorded only as a break
			breaker.newline();

			// skip the newline character itself
			runStart = i + 1;
		} // if (chars[i] == '\n')
	} // for

	// measure the rest of the string
	appendRun(
		chars, runStart, end - runStart, breaker);
	// Only one style slot is used per layout, so the count becomes 1 here.
	styleCount++;

	breaker.finish();

	// copy only what's used from the buffers
	final TextStyle[] aStyles = new TextStyle[styleCount];
	System.arraycopy(styles, 0, aStyles, 0, styleCount);

	final char[] theChars = new char[charCount];
	System.arraycopy(glyphChars, 0, theChars, 0, charCount);

	final float[] aWidths = new float[charCount];
	System.arraycopy(advances, 0, aWidths, 0, charCount);

	final int[] someCommands = new int[commandCount];
	System.arraycopy(commandBuffer, 0, someCommands, 0, commandCount);

	final int[] someBreaks = new int[breaker.breakCount];
	System.arraycopy(breaker.breaks, 0, someBreaks, 0, breaker.breakCount);

	outputLayout.setData(
		aStyles, theChars, aWidths, someCommands, commandCount, someBreaks, breaker.breakCount);
} // public void layoutText(TextStyle,Typeface,String,WordBreaker,TextLayout)

}
