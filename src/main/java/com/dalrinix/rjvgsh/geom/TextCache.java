package com.dalrinix.rjvgsh.geom;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.game.sprites.graphics.texture.Texture;
import com.dalrinix.rjvgsh.geom.sprite.TextSprite;
import com.dalrinix.rjvgsh.geom.sprite.TexturedSprite;
import com.dalrinix.rjvgsh.engine.timing.ElapsedTimer;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * Central coordinator for the text rendering pipeline.
 * <p>
 * {@code TextCache} owns the {@link TextRenderBatch} that rasterizes and
 * builds quads, the {@link TextMeasurer} that measures text, and the
 * {@link StripBuilder} that partitions a layout into line strips. It also
 * tracks sprite versions via {@link #isStale(TexturedSprite)}.
 * <p>
 * Typeface registration is available through {@link #registerTypeface(String, Typeface)}.
 *
 * @see TextRenderBatch
 * @see TextMeasurer
 * @see StripBuilder
 * @see TextSprite
 */
public final class TextCache extends ElapsedTimer {

/** atlas texture on which all rendered text is composited */
private Texture context;

/** single shared batch for all text drawing operations */
private TextRenderBatch batch;

/** registered {@link Typeface} objects keyed by name */
private HashMap typefaces;

/** measures text for subsequent rendering */
private TextMeasurer measurer;

/** word-break detector used during measurement */
private WordBreaker wordBreaker;

/** partitions a layout into line strips */
private StripBuilder lineBreaker;

/** paint configured at construction with a transparent fill */
private final Paint cachePaint;

/**
 * Allocates all sub-objects of the text rendering pipeline.
 *
 * @param aContext the atlas texture
 */
public TextCache(final Texture aContext) {
	super();

	context = aContext;

	typefaces = new HashMap();
	measurer = new TextMeasurer();
	batch = new TextRenderBatch(context, this);
	wordBreaker = new WordBreaker();
	lineBreaker = new StripBuilder();

	cachePaint = new Paint();
	// Colour 0 is fully transparent.
	cachePaint.setColor(0);
	cachePaint.setStyle(Paint.Style.FILL);

	// This is called before ElapsedTimer state is used; ShelfPacker also calls reset on this owner
	// when the atlas wraps.
	reset();
} // public TextCache(Texture)

/**
 * Creates a new {@code TextSprite} with the given style, measured with the
 * placeholder text "xxx".
 * <p>
 * A fresh {@link TextLayout} is created and measured, the {@link TextSprite}
 * is constructed, and the layout is prepared via
 * {@link #prepareText(TexturedSprite, TextLayout)}.
 *
 * @param style the text style to apply
 * @return the newly created {@code TextSprite}
 *
 * @see TextSprite
 * @see #prepareText(TexturedSprite, TextLayout)
 */
public final TextSprite createText(final TextStyle style) {
	final TextLayout layout = new TextLayout();

	measureText(
		style, "xxx", layout);

	final TextSprite sprite =
		new TextSprite(this, context, style, layout);
	prepareText(sprite, layout);

	return sprite;
} // public TextSprite createText(TextStyle)

/**
 * Creates a new {@code TextSprite} with the given style and {@link LineState},
 * measured with the placeholder text "empty text".
 *
 * @param style the text style to apply
 * @param behaviour the line state to attach
 * @return the newly created {@code TextSprite}
 *
 * @see TextSprite
 * @see LineState
 * @see #prepareText(TexturedSprite, TextLayout)
 */
public final TextSprite createEmptyText(
	final TextStyle style, final LineState behaviour) {
	final TextLayout layout = new TextLayout();

	measureText(
		style, "empty text", layout);

	final TextSprite sprite = new TextSprite(
		this, context, style, layout, behaviour);
	prepareText(sprite, layout);

	return sprite;
} // public TextSprite createEmptyText(TextStyle,LineState)

/**
 * Partitions a {@link TextLayout} into line strips for the given sprite.
 * <p>
 * Synchronizes on {@code this}, then runs
 * {@link StripBuilder#load(TextLayout)} and
 * {@link StripBuilder#build(TextLayout, TexturedSprite, int)}.
 *
 * @param sprite the target sprite
 * @param layout the measured layout
 *
 * @see StripBuilder
 * @see #drawText(TexturedSprite, TextLayout, GL10)
 */
public final void prepareText(
	@SuppressWarnings("hiding")
	final TexturedSprite sprite, final TextLayout layout) {
	// The breaker and its strips are shared, so the calls are serialised on this cache.
	synchronized (this) {
		lineBreaker.load(layout);
		lineBreaker.build(layout, sprite, sprite.getState());
	} // synchronized
} // public void prepareText(TexturedSprite,TextLayout)

/**
 * Full rendering pipeline: partitions, packs, rasterizes, and hands the
 * quads to the sprite.
 * <p>
 * Executes after locking {@code this}:
 * <ol>
 *   <li>{@link StripBuilder#load(TextLayout)} and
 *       {@link StripBuilder#build(TextLayout, TexturedSprite, int)}</li>
 *   <li>{@link TextRenderBatch#reset()}</li>
 *   <li>For each strip: {@link TextRenderBatch#buildQuads(float[], int, int, int, int)}
 *       for every run in the strip, then
 *       {@link TextRenderBatch#drawQuads(TextLayout, GL10)} and
 *       {@link TextRenderBatch#emitDecorations(TextStyle[], TextLayout, float, float, float)}</li>
 *   <li>{@link TextLayout#reset()} and {@link TextRenderBatch#flush(TexturedSprite)}</li>
 * </ol>
 *
 * @param sprite the target sprite
 * @param layout the measured layout
 * @param gl the {@code GL10} instance used for texture uploads
 *
 * @see StripBuilder
 * @see TextRenderBatch
 * @see #prepareText(TexturedSprite, TextLayout)
 */
@SuppressWarnings("hiding")
public final void drawText(
	final TexturedSprite sprite, final TextLayout layout, final GL10 gl) {
	synchronized (this) {
		lineBreaker.load(layout);
		// drawText rebuilds the strips itself, so it does not rely on a previous prepareText call.
		lineBreaker.build(layout, sprite, sprite.getState());

		final StripBuilder strips = lineBreaker;
		final TextRenderBatch batchOf = batch;

		batchOf.reset();

		int opIndex, opEnd, vertexIndex;

		TextStyle styleSlot;
		int i;

		// stripIndex holds 3 ints per strip: op start, op end, and the vertex offset.
		for (i = 0; i < strips.stripCount; i += 3) {
			opIndex = strips.stripIndex[i];
			opEnd = strips.stripIndex[i + 1];
			vertexIndex = strips.stripIndex[i + 2];

			// build all runs of the strip into the batch
			batchOf.quadCount = 0;
			// opData entries are 4 ints: the opcode, then style, start and end.
			for (; opIndex < opEnd; opIndex += 0x4) {

				styleSlot = strips.styles[strips.opData[opIndex + 1]];

				batchOf.buildQuads(
					layout.widths, strips.opData[opIndex + 2],
					strips.opData[opIndex + 3],
					strips.opData[opIndex + 1], styleSlot.lineHeight);
			} // for

			// and draw them from there
			System.arraycopy(batchOf.quadData, 0, batchOf.indexBuffer,
				batchOf.flushCount, batchOf.quadCount);
			batchOf.flushCount += batchOf.quadCount;

			// The quads must be drawn before emitDecorations, which reads the same quadData.
			batchOf.drawQuads(layout, gl);
			batchOf
				.emitDecorations(
					strips.styles, layout, strips.vertices[vertexIndex],
					strips.vertices[vertexIndex + 1],
					strips.vertices[vertexIndex + 2]);
		} // for

		TextLayout.reset();
		// A flush per call makes new buffers sized to this draw only.
		batchOf.flush(sprite);
	} // synchronized
} // public void drawText(TexturedSprite,TextLayout,GL10)

// warning - the breaks op array might get full without any upper limit check

/**
 * Measures a styled text string and writes the results into {@code outputLayout}.
 * <p>
 * Synchronizes on {@code this} before delegating to the shared
 * {@link TextMeasurer}.
 *
 * @param style the text style (its {@link TextStyle#fontName} selects the typeface)
 * @param value the text to measure
 * @param outputLayout output layout object to populate
 *
 * @see TextMeasurer#layoutText(TextStyle, Typeface, String, WordBreaker, TextLayout)
 */
public final void measureText(
	final TextStyle style, final String value, final TextLayout outputLayout) {
	synchronized (this) {
		synchronized (this) {
			final TextMeasurer measurer = this.measurer;
			
			// An unregistered font name gives a null typeface.
			measurer.layoutText(
				style, (Typeface) typefaces.get(style.fontName), value, wordBreaker,
				outputLayout);
		}
	} // synchronized
} // public void measureText(TextStyle,String,TextLayout)

/**
 * Associates a {@link Typeface} with the given string key.
 *
 * @param name the font-name key to store
 * @param typeface the typeface to register under that key
 *
 * @see TextStyle#fontName
 */
public final void registerTypeface(
	final String name, final Typeface typeface) {
	typefaces.put(name, typeface);
} // public void registerTypeface(String,Typeface)

/**
 * Checks whether the given sprite's time differs from this cache's time,
 * and if so, updates it.
 *
 * @param sprite the sprite whose time is being tested
 * @return {@code true} if the sprite's time was different from
 *         this cache's time and was updated; {@code false} otherwise
 */
public final boolean isStale(final TexturedSprite sprite) {
	final long aTime = sprite.getTime();
	boolean stale = false;
	
	// Sprites that were stamped before the latest atlas reset are reported as stale.
	if (aTime != time) {
		sprite.setTime(time);
		stale = true;
	} // if (aTime != time)
	
	return stale;
} // public boolean isStale(TexturedSprite)

} // public class TextCache extends ElapsedTimer
