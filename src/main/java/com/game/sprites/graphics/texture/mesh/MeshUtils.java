/*
 * Gives each thread its own RenderContext and provides helpers that write floats and colors into
 * ByteBuffers and build per-cell texture coordinates for a Texture grid.
 */
package com.game.sprites.graphics.texture.mesh;

import com.game.sprites.graphics.texture.Texture;

import java.nio.ByteBuffer;

public final class MeshUtils {
	private static RenderContextLocal threadContext = new RenderContextLocal();

	public static RenderContext getContext() {
		return (RenderContext) threadContext.get();
	}

	public static void putFloats(float a, float b, float c, float d, final ByteBuffer dst) {
		dst.putFloat(a);
		dst.putFloat(b);
		dst.putFloat(c);
		dst.putFloat(d);
	}

	// Takes an ARGB color and writes it as RGBA floats
	public static void putColor(int argb, final ByteBuffer dst) {
		int alpha = argb >> 24;
		int red = argb >> 16;
		int green = argb >> 8;
		int blue = argb >> 0;
		dst.putFloat(((float) (red & 255)) / 255.0f);
		dst.putFloat(((float) (green & 255)) / 255.0f);
		dst.putFloat(((float) (blue & 255)) / 255.0f);
		dst.putFloat(((float) (alpha & 255)) / 255.0f);
	}

	// One quad of six texture coordinates (48 bytes) per grid cell
	public static byte[] buildVertexData(Texture texture) {
		int frames = texture.rows * texture.columns;
		byte[] verts = new byte[frames * 48];

		float y = 0.0f;
		// Height is split by columns and width by rows. For a 512x512 texture at 0,0 in a 512x512
		// image with one column and ten rows, each cell is 0.1 wide in u, v runs from 1 down to 0,
		// and the result is 480 bytes.
		float ySpace = texture.height / ((float) texture.columns);
		float xSpace = texture.width / ((float) texture.rows);

		int offset = 0;

		QuadMeshBuilder builder = getContext().quads;

		for (int row = 0; row < texture.columns; row++) {
			float ty = y + ySpace;
			float x = 0.0f;
			for (int col = 0; col < texture.rows; col++) {

				float tx = x;
				x += xSpace;
				float tx2 = x;

				float minU = texture.toUCoord(tx);
				float minV = texture.toVCoord(ty);

				float maxU = texture.toUCoord(tx2);
				float maxV = texture.toVCoord(y);

				// Rewinding before each cell keeps the coordinates at indices 0 to 3, which
				// readIndexed copies out.
				builder.reset();
				builder.addQuad(minU, minV, maxU, maxV);
				offset = builder.readIndexed(verts, offset);

			}

			y = ty;
		}

		return verts;
	}

	public static void resetContext() {
		RenderContext.count = 0;
		// Each thread then creates a fresh context on its next getContext call.
		threadContext = new RenderContextLocal();
	}
}
