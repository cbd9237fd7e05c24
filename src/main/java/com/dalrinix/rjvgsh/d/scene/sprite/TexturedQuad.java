/*
 * A textured four-vertex triangle strip: initBuffers sizes the buffers, and fillQuad maps a
 * rectangle of the texture region through the context's offset and quad builder into them.
 */
package com.dalrinix.rjvgsh.d.scene.sprite;

import com.dalrinix.rjvgsh.d.scene.MeshSprite;
import com.game.sprites.graphics.texture.Texture;
import com.game.sprites.graphics.texture.mesh.MeshUtils;
import com.game.sprites.graphics.texture.mesh.Offset;
import com.game.sprites.graphics.texture.mesh.QuadMeshBuilder;
import com.dalrinix.rjvgsh.engine.util.BufferUtil;

import javax.microedition.khronos.opengles.GL10;

public class TexturedQuad extends MeshSprite {

	public TexturedQuad() {
		initBuffers();
	}

	public TexturedQuad(Texture texture) {
		initBuffers();
		mesh = texture;
		width = mesh.width;
		height = mesh.height;
		fillQuad(mesh.getLeft(), mesh.getBottom(), mesh.getWidth(), mesh.getHeight());
	}

	private void initBuffers() {
		int floatSize = 4;
		// 4 vertices × 3 floats × 4 bytes = 48 bytes; texture coordinates take 4 × 2 × 4 = 32
		// bytes.
		vertices = BufferUtil.allocate(3 * 4 * floatSize);
		texCoords = BufferUtil.allocate(2 * 4 * floatSize);
		mode = GL10.GL_TRIANGLE_STRIP;
		vertexCount = 4;
	}

	protected final void fillQuad(float left, float bottom, float right, float top) {
		Offset offset = MeshUtils.getContext().offset;
		// Resetting the offset and builder first keeps data from an earlier build out of this
		// quad; the later rewinds let GL read from the start.
		offset.reset();
		QuadMeshBuilder builder = MeshUtils.getContext().quads;
		builder.reset();
		builder.addMappedQuad(left, bottom, right, top, offset, mesh);
		builder.writeAllVertexPairs(vertices, texCoords);
		vertices.position(0);
		texCoords.position(0);
	}
}
