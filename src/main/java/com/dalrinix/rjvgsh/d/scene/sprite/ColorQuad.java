/*
 * A flat quad with per-vertex colors and no texture: the constructor allocates buffers and builds
 * the rectangle through the context's quad builder, the setColor methods refill the color buffer,
 * and draw disables texturing and enables the color array, then enables texturing and disables the
 * color array again when done.
 */
package com.dalrinix.rjvgsh.d.scene.sprite;

import com.dalrinix.rjvgsh.d.scene.MeshSprite;
import com.game.sprites.graphics.texture.mesh.MeshUtils;
import com.game.sprites.graphics.texture.mesh.QuadMeshBuilder;
import com.dalrinix.rjvgsh.engine.util.BufferUtil;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class ColorQuad extends MeshSprite {
	protected ByteBuffer colors;

	public ColorQuad(float width, float height) {
		// 4 vertices of 3 floats at 4 bytes each is 48 bytes; colors need 4 RGBA floats per
		// vertex, which is 64 bytes.
		vertices = BufferUtil.allocate(3 * 4 * 4);
		colors = BufferUtil.allocate(4 * 4 * 4);
		mode = GL10.GL_TRIANGLE_STRIP;
		vertexCount = 4;
		setQuadSize(width, height);
	}

	public ColorQuad(float width, float height, int color) {
		this(width, height);
		setColor(color);
	}

	public final void setColor(float r, float g, float b, float a) {
		for (int i = 0; i < 4; i++) {
			// The same RGBA goes to each of the four vertices; the position reset afterwards lets
			// GL read from the start.
			MeshUtils.putFloats(r, g, b, a, colors);
		}
		colors.position(0);
	}

	public final void setColor(int color) {
		int value = color;
		// Unpacks ARGB: 0x80FF0000 gives r = 1, g = b = 0 and a = 128/255, about 0.5.
		float r = (value >> 16 & 0xFF) / 255f;
		float g = (value >> 8 & 0xFF) / 255f;
		float b = (value & 0xFF) / 255f;
		float a = (value >> 24 & 0xFF) / 255f;
		setColor(r, g, b, a);
	}
	
	/**
	 * Fills the vertex color buffer with two or four colors.
	 * Arrays of any other length are ignored.
	 * 
	 * @param values
	 *            two or four colors
	 */
	public final void setColors(int[] values) {
		int length;
		if (values.length == (length = 2)) {
			for (int i = 0; i < 2; i++) {
				// Two colors are written as c0, c1, c0, c1 across the four vertices.
				for (int j = 0; j < length; j++) {
					MeshUtils.putColor(values[j], colors);
				}
			}
			colors.position(0);
		} else if (values.length == (length = 4)) {
			for (int i = 0; i < length; i++) {
				MeshUtils.putColor(values[i], colors);
			}
			colors.position(0);
		}
	}

	@Override
	public final void draw(GL10 g) {
		g.glDisable(GL10.GL_TEXTURE_2D);
		g.glEnableClientState(GL10.GL_COLOR_ARRAY);
		g.glPushMatrix();
		// Without scaling, the translation and the origin fold into a single glTranslatef.
		if (scaleX == 1f && scaleY == 1f) {
			g.glTranslatef(translateX + originX, translateY + originY, 0f);
		} else {
			g.glTranslatef(translateX, translateY, translateZ);
			g.glScalef(scaleX, scaleY, 1f);
			g.glTranslatef(originX, originY, 0f);
		}
		/* Emit vertices. */
		g.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		g.glColorPointer(4, GL10.GL_FLOAT, 0, colors);
		g.glDrawArrays(mode, 0, vertexCount);
		g.glPopMatrix();
		g.glDisableClientState(GL10.GL_COLOR_ARRAY);
		g.glEnable(GL10.GL_TEXTURE_2D);
	}

	public final void setQuadSize(float w, float h) {
		width = w;
		height = h;
		QuadMeshBuilder builder = MeshUtils.getContext().quads;
		builder.reset();
		builder.addQuadFlat(0f, 0f, width, height);
		builder.writeQuadVertices(vertices);
		vertices.position(0);
	}
}
