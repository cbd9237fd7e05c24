package com.dalrinix.rjvgsh.geom;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.FloatMath;

import com.game.sprites.graphics.texture.Texture;
import com.game.sprites.graphics.texture.mesh.MeshUtils;
import com.game.sprites.graphics.texture.mesh.QuadMeshBuilder;
import com.dalrinix.rjvgsh.engine.util.BufferUtil;
import com.dalrinix.rjvgsh.geom.sprite.TexturedSprite;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Rasterizes text segments into the text atlas texture and builds the quads
 * that draw them.
 * <p>
 * {@link #buildQuads(float[], int, int, int, int)} splits character runs into
 * segments and places each one in the atlas via {@link ShelfPacker#place(int,int,int,int)}.
 * {@link #drawQuads(TextLayout, GL10)} draws each segment and uploads it:
 * <ul>
 *   <li>segments up to 48px tall are drawn on the first of 4 pre-allocated
 *       {@link TextBitmap} pages that is wide enough (or the last one) and uploaded
 *       via {@link TextBitmap#uploadTo(Texture, GL10, int, int, int, int)};</li>
 *   <li>taller segments are drawn into a temporary {@link Bitmap} through
 *       {@link #fallbackPage}, which has no backing bitmap of its own, and
 *       uploaded from there.</li>
 * </ul>
 *
 * @see TextBitmap
 * @see TextLayout
 * @see StripBuilder
 */
public final class TextRenderBatch {

	/** free-space allocator for the text atlas texture */
	private ShelfPacker shelfPacker;

	/** atlas {@code Texture} on which all rendered text is stored */
	private Texture glLayer;

	/** pages for segments up to 48px tall, of increasing width */
	private TextBitmap[] pages;

	/** page for taller segments (atlas width, half the atlas height, no backing bitmap) */
	private TextBitmap fallbackPage;

	/** segment data from {@link #buildQuads}, 8 ints per segment */
	public int[] quadData;

	/** segment data of all strips, appended by {@link TextCache} */
	public int[] indexBuffer;

	/** texture coordinates written by {@link #emitDecorations}, 48 bytes per quad */
	public byte[] texCoordBytes;

	/** vertex positions written by {@link #emitDecorations}, 72 bytes per quad */
	public byte[] positionBytes;

	/** number of quads written by {@link #emitDecorations} */
	private int emittedQuadCount;

	/** number of ints appended to {@link #indexBuffer} */
	public int flushCount;

	/** number of ints written to {@link #quadData} for the current strip */
	public int quadCount;

	/** shared {@link Paint} reused for all text drawing */
	private Paint paint;

	/**
	 * Allocates the pages, shelf packer, and internal buffers.
	 * <p>
	 * The 4 {@link TextBitmap} pages are 50px tall and 128px, 256px, 384px
	 * and the full atlas width wide.
	 *
	 * @param texture the {@link Texture} atlas to render into
	 * @param aCache the {@link TextCache} passed to the shelf packer
	 *
	 * @see ShelfPacker
	 */
	public TextRenderBatch(
		final Texture texture, final TextCache aCache) {
		super();

		this.glLayer = texture;

		shelfPacker = new ShelfPacker(aCache, (int) glLayer.width, (int) glLayer.height);

		paint = new Paint();
		paint.setAntiAlias(true);

		quadData = new int[0x600];
		indexBuffer = new int[0x800];

		flushCount = 0;

		texCoordBytes = new byte[0x2000];
		positionBytes = new byte[0x2000];

		pages = new TextBitmap[] {
			new TextBitmap(
				0x80),
			new TextBitmap(
				0x100),
			new TextBitmap(
				0x180),
			new TextBitmap(
				(int) glLayer.width)};

		fallbackPage = new TextBitmap(
			(int) glLayer.width, (int) glLayer.height / 2, false);
	} // public TextRenderBatch(Texture,TextCache)

	/**
	 * Resets the quad counters before a new draw.
	 * <p>
	 * Called by {@link TextCache#drawText(TexturedSprite, TextLayout, GL10)}.
	 */
	public final void reset() {
		emittedQuadCount = 0;
		flushCount = 0;
	} // public void reset()

	/**
	 * Copies all accumulated quad data into new buffers and hands them to the
	 * {@link TexturedSprite}.
	 * <p>
	 * The buffers are sized to the current {@link #emittedQuadCount} × 48 bytes
	 * for texture coordinates and × 72 bytes for positions, and filled from
	 * {@code texCoordBytes} and {@code positionBytes}.
	 *
	 * @param aMesh the {@code TexturedSprite} to update
	 *
	 * @see TexturedSprite#setBuffers(ByteBuffer, ByteBuffer, int)
	 */
	public final void flush(TexturedSprite aMesh) {
		final ByteBuffer texCoords = BufferUtil.allocate(emittedQuadCount * 24 * 2);
		final ByteBuffer positions = BufferUtil.allocate(emittedQuadCount * 36 * 2);

		texCoords.put(
			texCoordBytes, 0, emittedQuadCount * 24 * 2);
		((Buffer) texCoords).position(0);

		positions.put(
			positionBytes, 0, emittedQuadCount * 36 * 2);
		((Buffer) positions).position(0);

		aMesh.setBuffers(
			texCoords, positions, 6 * emittedQuadCount);
	} // public void flush(TexturedSprite)

	/**
	 * Draws each accumulated segment on a {@link TextBitmap} and uploads the
	 * result into the atlas texture.
	 * <p>
	 * For each segment:
	 * <ol>
	 *   <li>If {@code quadData[op + 7] ≤ 48}: it is drawn on the first page whose
	 *       content width exceeds the segment width, or on the last page, via
	 *       {@link TextBitmap#drawText(char[], int, int, int, Paint)}.</li>
	 *   <li>Otherwise: it is drawn into a temporary {@link Bitmap} via
	 *       {@link #fallbackPage}.</li>
	 * </ol>
	 * The result is uploaded via {@link TextBitmap#uploadTo(Texture, GL10, int, int, int, int)}.
	 *
	 * @param layout the {@link TextLayout} for character and style access
	 * @param gl the {@code GL10} instance
	 *
	 * @see TextLayout
	 * @see TextCache#drawText(TexturedSprite, TextLayout, GL10)
	 */
	public final void drawQuads(final TextLayout layout, final GL10 gl) {
		@SuppressWarnings("hiding")
		final ShelfPacker shelfPacker = this.shelfPacker;

		final int[] quadData = this.quadData;
		final char[] chars = layout.getChars();
		for (int op = 0; op < quadCount; op += 8) {
			final int quadHeight = quadData[op + 7]; // quad height
			
			// Pages are 50px tall; 48 plus 1px padding on each side is the most that fits.
			if (quadHeight <= 48) {
				final int x = quadData[op + 6];
				
				pageSearch: {
					// pick the first page that is wide enough
					for (int pi = 0, pe = pages.length; pi < pe; pi++) {
						// getContentWidth excludes the padding, so the padded segment still fits
						// the page.
						if (x < pages[pi].getContentWidth()) {
							final TextBitmap page = pages[pi];
							
							layout.applyStyle(paint, quadData[op + 1]);
							
							page.drawText(chars,
								quadData[op + 2], quadData[op + 3],
								layout.styles[quadData[op + 1]].ascentPx, paint);
							
							page.uploadTo(
								glLayer, gl, quadData[op + 4], quadData[op + 5], quadData[op + 6],
								quadData[op + 7]);
							
							break pageSearch;
						}
					} // for
					
					// no page is wide enough; use the last one
					layout.applyStyle(paint, quadData[op + 1]);
					
					pages[pages.length - 1].drawText(chars,
						quadData[op + 2], quadData[op + 3],
						layout.styles[quadData[op + 1]].ascentPx, paint);
					
					pages[pages.length - 1].uploadTo(
						glLayer, gl, quadData[op + 4], quadData[op + 5], quadData[op + 6],
						quadData[op + 7]);
				}
			} else {
				// tall segments are drawn through a temporary bitmap
				final Bitmap bitmap = Bitmap.createBitmap(
					(quadData[op + 6]) + 2, (quadData[op + 7]) + 2, Bitmap.Config.ARGB_8888);
				
				layout.applyStyle(paint, quadData[op + 1]);
				
				fallbackPage.drawTextToBitmap(bitmap,
					chars, quadData[op + 2], quadData[op + 3],
					layout.styles[quadData[op + 1]].ascentPx, paint);
				
				// The pixels have already been copied into fallbackPage's buffer, so the bitmap
				// can be freed before upload.
				bitmap.recycle();
				
				// fallbackPage has no bitmap, so uploadTo skips the row packing; rows come from a
				// bitmap that is already padded-width.
				fallbackPage.uploadTo(
					glLayer, gl, quadData[op + 4], quadData[op + 5], quadData[op + 6],
					quadData[op + 7]);
			} // if (quadHeight <= 48)
		} // for
	} // public void drawQuads(TextLayout,GL10)

	/**
	 * Splits the character range {@code [start, length)} into segments that
	 * fit the free width of the current atlas row, and places each segment in
	 * the atlas via {@link ShelfPacker#place(int, int, int, int)}.
	 * <p>
	 * If not even one character fits in the row, or the line height does not
	 * fit in the remaining atlas height, the packer is advanced without
	 * recording a segment. Each recorded segment is 8 ints in {@link #quadData}:
	 * 0, style index, start, end, x, y, width, height; {@link #quadCount}
	 * grows by 8.
	 *
	 * @param widths the character advance-width array
	 * @param start start index
	 * @param length end index (exclusive)
	 * @param styleIndex style index
	 * @param ascentPlusDescent line height in pixels
	 *
	 * @see TextStyle#lineHeight
	 * @see ShelfPacker#place(int, int, int, int)
	 */
	public final void buildQuads(
		float[] widths, int start, final int length, final int styleIndex, final int ascentPlusDescent) {
		int charStart, charEnd, charWidth;
		
		while (start < length) {
			// The +1 leaves a 1px gap for the padding border drawn around each segment.
			final int charX = shelfPacker.cursorX + 1;
			final int charY = shelfPacker.cursorY + 1;
			
			charWidth = shelfPacker.freeWidth();
			final int availHeight = shelfPacker.freeHeight();
			
			if (ascentPlusDescent > availHeight) {
				// not enough height left in the atlas; this makes the packer start over
				shelfPacker.place(charX, charY, charWidth, availHeight);
				// place with the whole free width forces a new row, and when no height is left the
				// packer starts over, so the loop makes progress.
				continue;
			} // if (ascentPlusDescent > availHeight)
			
			float fAccWidth = 0f;
			charStart = start;
			charEnd = start;
			for (; charEnd < length; charEnd++) {
				fAccWidth += widths[charEnd];
				if (fAccWidth > charWidth) {
					break;
				} // if (fAccWidth > charWidth)
			} // for
			
			// charEnd == charStart means even the first character is wider than the free width.
			if (charEnd == charStart) {
				// not even one character fits; move on to the next row
				shelfPacker.place(charX, charY, charWidth, -1);
				continue;
			} // if (charEnd == charStart)
			
			// the character that overflowed is not part of this segment
			if (charEnd < length) fAccWidth -= widths[charEnd];
			
			// The width is rounded up so the atlas region covers any fractional part.
			shelfPacker.place(charX, charY, (int) FloatMath.ceil(fAccWidth), ascentPlusDescent);
			
			final int quadWidth = (int) FloatMath.ceil(fAccWidth);
			
			final int quadBuf = quadCount;
			
			// quadData holds 0x600 ints, 192 segments; quadCount is reset per strip by drawText.
			quadData[quadBuf + 0] = 0;
			quadData[quadBuf + 1] = styleIndex;
			quadData[quadBuf + 2] = charStart; // start
			quadData[quadBuf + 3] = charEnd; // end
			quadData[quadBuf + 4] = charX; // x
			quadData[quadBuf + 5] = charY; // y
			quadData[quadBuf + 6] = quadWidth; // width
			quadData[quadBuf + 7] = ascentPlusDescent; // height
			quadCount += 8;

			start = charEnd;
		} // while
	} // public void buildQuads(float[],int,int,int,int)

	/**
	 * Writes one textured quad per recorded segment into {@link #texCoordBytes}
	 * and {@link #positionBytes}, placing the segments one after another starting at {@code x}.
	 *
	 * @param someStyles the style slot array (from {@link TextLayout#styles})
	 * @param layout the {@link TextLayout} used to measure segment widths
	 * @param x x position of the first segment
	 * @param baseline y offset of the line
	 * @param baselinePlusDescent value subtracted from the line's y position
	 *
	 * @see TexturedSprite#setBuffers(ByteBuffer, ByteBuffer, int)
	 */
	public final void emitDecorations(
		final TextStyle[] someStyles, final TextLayout layout, float x, final float baseline,
		final float baselinePlusDescent) {
		final int[] quadData = this.quadData;
		for (int i = 0; i < quadCount; i += 8) {
			final float sw = layout.measureWidth(
				quadData[i + 2], quadData[i + 3]);

			// lineY is the bottom edge of the quad; the quad reaches up by lineHeight from there.
			final float lineY = someStyles[quadData[i + 1]].ascentPx + baseline
				- baselinePlusDescent;
			
			final int charX = quadData[i + 4];
			final int charY = quadData[i + 5];
			final int quadWidth = quadData[i + 6];
			final int lineHeight = quadData[i + 7];
			
			final QuadMeshBuilder quads = MeshUtils.getContext().quads;
			
			quads.reset();

			// V runs from the bottom to the top, so the texture isn't drawn flipped.
			quads.addQuad(glLayer.toUCoord(charX),
				glLayer.toVCoord(charY + lineHeight),
				glLayer.toUCoord(charX + quadWidth), glLayer.toVCoord(charY));

			quads.addQuadFlat(x, lineY - lineHeight, quadWidth + x, lineY);
			
			// 6 vertices per quad
			positionBytes = ensureCapacity(positionBytes, (emittedQuadCount + 1) * 72);
			texCoordBytes = ensureCapacity(texCoordBytes, (emittedQuadCount + 1) * 48);
			quads.readTriangles(positionBytes, emittedQuadCount * 72);
			quads.readIndexed(texCoordBytes, emittedQuadCount * 48);
			emittedQuadCount++;
			// Segments advance by their exact width, not the rounded-up quad width.
			x += sw;
		}
	} // public void emitDecorations(TextStyle[],TextLayout,float,float,float)

	private static byte[] ensureCapacity(final byte[] a, final int need) {
		if (need <= a.length) return a;
		final byte[] b = new byte[Math.max(need, a.length * 2)];
		System.arraycopy(a, 0, b, 0, a.length);
		return b;
	}
	
}
