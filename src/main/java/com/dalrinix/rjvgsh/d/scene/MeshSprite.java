package com.dalrinix.rjvgsh.d.scene;

import com.game.sprites.graphics.texture.Texture;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Sprite drawn from prebuilt vertex and texture coordinate buffers; subclasses fill the buffers,
 * mode and vertexCount.
 */
public abstract class MeshSprite extends DrawableNode {
	/** Low level OpenGL drawing mode. */
	public int mode;
	/* Internal geometry and texture coordinates. */
	protected int vertexCount;
	protected ByteBuffer vertices, texCoords;
	/** Texture region drawn by this sprite. */
	protected Texture mesh;

	public final Texture getMesh() {
		return mesh;
	}

	@Override
	public void draw(GL10 g) {
		// Hidden sprites issue no GL calls at all.
		if (!visible) return;
		/* Determine the alpha channel. */
		boolean tinted = alpha != 1f;
		if (tinted) {
			// All four channels take alpha, so colors are premultiplied; the color is reset to
			// opaque white afterwards.
			g.glColor4f(alpha, alpha, alpha, alpha);
		}
		/* Apply position, scale and rotation. */
		g.glPushMatrix();
		g.glTranslatef(translateX, translateY, translateZ);
		if (scaleX != 1f || scaleY != 1f) {
			g.glScalef(scaleX, scaleY, 1f);
		}
		if (rotation != 0f) {
			g.glRotatef(rotation, 0f, 0f, 1f);
		}
		// The origin offset is applied last, inside the scaled and rotated frame.
		g.glTranslatef(originX, originY, 0f);
		/* Prepare vertices for drawing. */
		mesh.draw(g);
		// Both pointers read from position 0, so the buffers must be rewound after filling.
		g.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		g.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		g.glDrawArrays(mode, 0, vertexCount);
		g.glPopMatrix();
		if (tinted)
			g.glColor4f(1f, 1f, 1f, 1f);
	}

}
