package com.dalrinix.rjvgsh.geom;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Mutable descriptor for a single text style attribute set.
 * <p>
 * Holds font name, size, color, bold flag, italic skew, underline flag, and
 * pre-computed font metrics (ascent, descent, line height). Instances are
 * pooled by {@link TextMeasurer} and can be applied directly to a {@link Paint}.
 *
 * @see TextLayout
 */
public final class TextStyle {

/** identifier name used to look up a registered {@link Typeface} */
public String fontName;

/** font size in pixels */
public int size;

/** ARGB colour value */
public int color;

/** whether to apply bold via {@code setFakeBoldText} */
public boolean bold;

/** italic skew value */
public float italicSkew;

/** whether to apply underline via {@code setUnderlineText} */
public boolean underline;

/** resolved {@link Typeface} assigned by the measurer */
public Typeface typeface;

/** pre-computed top from {@link Paint.FontMetrics} */
public float top;

/** pre-computed ascent from {@link Paint.FontMetrics} */
public float ascent;

/** pre-computed descent from {@link Paint.FontMetrics} */
public float descent;

/** pre-computed bottom from {@link Paint.FontMetrics} */
public float bottom;

/**
 * integer pixel offset for text rendering, equal to {@code -floor(ascent)}
 *
 * @see TextRenderBatch
 */
public int ascentPx;

/**
 * total line height in pixels: {@code ascentPx + ceil(descent)}
 */
public int lineHeight;

/**
 * Used for pooled instances whose fields are filled in by TextMeasurer.
 */
public TextStyle() {} // public TextStyle()

/**
 * Creates a {@code TextStyle} with the given font parameters, bold enabled,
 * an italic skew of 1 and no underline.
 *
 * @param fontName the font name for typeface lookup
 * @param size     the text size in pixels
 * @param color    the ARGB colour value
 */
public TextStyle(String fontName, int size, int color) {
	super();

	this.fontName = fontName;
	this.size = size;

	bold = true;
	italicSkew = 1f;
	underline = false;
	
	this.color = color;
} // public TextStyle(String, int, int)

/**
 * Applies the style attributes to the given {@link Paint}.
 * <p>
 * Sets the typeface, text size, fake bold, underline, and colour on the
 * painter. The italic skew is not applied by this method.
 *
 * @param painter the target {@code Paint} to configure
 */
public final void applyTo(Paint painter) {
	// Typeface may be null when the font name has no registered typeface.
	painter.setTypeface(typeface);
	painter.setTextSize(size);

	painter.setFakeBoldText(bold);
	painter.setUnderlineText(underline);

	painter.setColor(color);
} // public void applyTo(Paint)

/**
 * Appends a compact text description of this style to the given
 * {@code StringBuffer}, for debugging purposes.
 *
 * @param buffer the {@code StringBuffer} to append to
 */
public final void describe(StringBuffer buffer) {
	buffer.append('{');

	buffer.append("font:" + fontName);
	buffer.append(", size:" + size);
	buffer.append(", color:" + Integer.toString(color));
	buffer.append(", italics:" + Float.toString(italicSkew));
	buffer.append(", bold:" + bold);
	buffer.append(", underline:" + underline);

	buffer.append('}');
} // public void describe(StringBuffer)

} // public final class TextStyle
