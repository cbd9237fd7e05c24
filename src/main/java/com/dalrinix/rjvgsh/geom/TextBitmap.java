package com.dalrinix.rjvgsh.geom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.game.sprites.graphics.texture.Texture;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Off-screen rendering surface used to rasterize text into a memory bitmap
 * before uploading it into a texture.
 * <p>
 * A {@code TextBitmap} manages an optional {@link Bitmap} backed by a {@link Canvas},
 * a pixel byte array, and a {@link ByteBuffer} wrapping it for upload. The bitmap
 * uses {@link Bitmap.Config#ARGB_8888}; text is drawn with a 1-pixel padding.
 *
 * @see TextRenderBatch
 */
public final class TextBitmap {

/** rendering surface backing this bitmap */
private Bitmap bitmap;

/** {@code Canvas} used for drawing operations */
private Canvas canvas;

/** total bitmap width in pixels */
private int width;

/** total bitmap height in pixels */
private int height;

/** border padding in pixels applied around each rendered text run */
private int padding;

/** whether a backing bitmap has been allocated */
private boolean hasBitmap;

/** byte array backing {@link #pixelBuffer} */
private byte[] pixelBytes;

/** {@code ByteBuffer} used for the texture upload */
private ByteBuffer pixelBuffer;

/**
 * Creates a {@code TextBitmap} of the given width and a height of 50 pixels,
 * with a backing bitmap.
 *
 * @param size the width of the bitmap in pixels
 */
public TextBitmap(int size) {
	this(size, 50, true);
} // public TextBitmap(int)

/**
 * Creates a {@code TextBitmap} with the given {@code width} and {@code height}.
 * <p>
 * An {@link Bitmap.Config#ARGB_8888} surface is created when {@code aHasBitmap} is
 * {@code true}. The pixel byte array and {@link ByteBuffer} are sized at
 * {@code width * height * 4} bytes.
 *
 * @param width     the bitmap width in pixels
 * @param height    the bitmap height in pixels
 * @param aHasBitmap whether to create a backing {@code Bitmap} for rendering
 */
public TextBitmap(int width, int height, boolean aHasBitmap) {
	super();

	this.width = width;
	this.height = height;

	this.padding = 1;

	this.hasBitmap = aHasBitmap;

	if (hasBitmap) {
		// Without a backing bitmap, the canvas has no target, so drawText can't be used; only
		// drawTextToBitmap works.
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
	}
	else canvas = new Canvas();

	final int bytes = width * height;

	// This matches the ARGB_8888 bitmap size so copyPixelsToBuffer fits in the buffer.
	pixelBytes = new byte[bytes << 2]; // 4 bytes per pixel
	pixelBuffer = ByteBuffer.wrap(pixelBytes);
} // public TextBitmap(int, int, boolean)

/**
 * Returns the usable content width, excluding the border padding on both sides.
 *
 * @return the content width in pixels ({@link #width} minus {@code 2 * padding})
 */
public final int getContentWidth() {
	return width - (padding << 1);
} // public int getContentWidth()

/**
 * Draws the specified character run onto the given {@code bitmap}
 * using the paint, then copies the rendered pixels into {@link #pixelBuffer}.
 *
 * @param bitmap   the {@code Bitmap} to draw onto
 * @param text     the text character array
 * @param start    start index of the character run
 * @param end      exclusive end index of the character run
 * @param yOffset  vertical offset of the baseline
 * @param painter  the {@code Paint} containing colour, typeface, and size
 *
 * @see TextRenderBatch
 */
public final void drawTextToBitmap(
	@SuppressWarnings("hiding")
	final Bitmap bitmap, final char[] text, final int start, final int end,
	final int yOffset, final Paint painter) {
	// The bitmap is cleared to transparent so earlier runs don't show through.
	bitmap.eraseColor(0);

	canvas.setBitmap(bitmap);
	// The text is drawn with padding from the left edge and yOffset + padding from the top.
	canvas.drawText(
		text, start, end - start, padding, yOffset + padding, painter);

	final ByteBuffer pixelBuffer = this.pixelBuffer;

	((Buffer) pixelBuffer).clear();
	bitmap.copyPixelsToBuffer(pixelBuffer);
} // public void drawTextToBitmap(Bitmap,char[],int,int,int,Paint)

/**
 * Draws the specified character run onto {@link #bitmap}, offset vertically
 * by {@code yOffset}, then copies the rendered pixels into {@link #pixelBuffer}.
 *
 * @param text    the full text character array
 * @param start   start index of the character run in {@code text}
 * @param end     exclusive end index of the character run in {@code text}
 * @param yOffset vertical pixel offset of the baseline (typically {@link TextStyle#ascentPx})
 * @param paint   the {@code Paint} containing colour, typeface, and size
 *
 * @see TextRenderBatch
 */
public final void drawText(
	final char[] text, final int start, final int end, final int yOffset,
	final Paint paint) {
	final Bitmap bitmap = this.bitmap;

	// The page is reused between segments, so it must be cleared before drawing.
	bitmap.eraseColor(0);

	canvas.drawText(
		text, start, end - start, padding, yOffset + padding, paint);

	((Buffer) pixelBuffer).clear();
	bitmap.copyPixelsToBuffer(pixelBuffer);
} // public void drawText(char[],int,int,int,Paint)

/**
 * Uploads the current pixel contents of {@link #pixelBuffer} into the
 * specified {@code texture} at the given region.
 * <p>
 * When the page has a backing bitmap, the pixel rows are first moved within
 * the byte array from the bitmap's row stride to the padded region's row
 * stride. The {@link ByteBuffer} is then flipped, its limit set to the padded
 * area, and passed to
 * {@link Texture#drawInto(GL10, ByteBuffer, int, int, int, int)}.
 *
 * @param texture the target {@code Texture} to draw into
 * @param gl      the {@code GL10} instance
 * @param texX    X coordinate of the region's top-left corner in the atlas
 * @param texY    Y coordinate of the region's top-left corner in the atlas
 * @param texW    width of the region in pixels (excluding padding)
 * @param texH    height of the region in pixels (excluding padding)
 *
 * @see TextRenderBatch
 * @see Texture#drawInto(GL10, ByteBuffer, int, int, int, int)
 */
public final void uploadTo(
	@SuppressWarnings("hiding")
	final Texture texture, final GL10 gl, final int texX, final int texY,
	final int texW, final int texH) {
	final byte[] pixels = this.pixelBytes;

	// Row 0 is already in place, because the source and target strides start at the same offset.
	int fromLine = 1;
	int fromOffset = width;
	// The target stride is the padded width; rows are packed tightly to that width, in place.
	int toOffset = texW + (padding << 1);

	final int toLines = texH + (padding << 1);
	final int oneLine = toOffset << 2;

	// Moves are forward and the target is never past the source, so copying row by row doesn't
	// overwrite unread rows.
	while (fromLine < toLines && hasBitmap) {
		System.arraycopy(pixels, fromOffset << 2, pixels, toOffset << 2, oneLine);

		fromOffset += width;
		toOffset += texW + (padding << 1);

		fromLine++;
	} // while

	final ByteBuffer buffer = this.pixelBuffer;

	((Buffer) buffer).flip();
	((Buffer) buffer).limit(toLines * oneLine);

	// The upload starts one padding step up and left, so the transparent border lands around the
	// region.
	final int paddedTexX = texX - padding, paddedTexY = texY - padding;
	final int paddedTexW = texW + (padding << 1),
		paddedTexH = texH + (padding << 1);

	texture.drawInto(
		gl, buffer, paddedTexX, paddedTexY, paddedTexW, paddedTexH);
} // public void uploadTo(Texture,GL10,int,int,int,int)

}
