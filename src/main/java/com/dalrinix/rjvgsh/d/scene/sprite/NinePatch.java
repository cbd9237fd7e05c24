/*
 * Builds panel geometry from four corner quads of the texture region: the offset is translated by
 * height minus baseHeight before the top row and by width minus baseWidth before each right-hand
 * quad, and is reset only before the bottom row. The builder then copies indexed pairs and quad
 * ranges into the buffers, which are drawn as 54 separate triangle vertices.
 */
package com.dalrinix.rjvgsh.d.scene.sprite;

import com.game.sprites.graphics.texture.Texture;
import com.game.sprites.graphics.texture.mesh.MeshUtils;
import com.game.sprites.graphics.texture.mesh.Offset;
import com.game.sprites.graphics.texture.mesh.QuadMeshBuilder;
import com.game.sprites.graphics.texture.mesh.RenderContext;
import com.dalrinix.rjvgsh.engine.util.BufferUtil;

import javax.microedition.khronos.opengles.GL10;

public final class NinePatch extends Panel {

	public NinePatch(Texture texture) {
		super(texture);
	}

	@Override
	protected final void allocateBuffers() {
		final int floatSize = 4;
		final int atoms = 54;
		final int reps = 3;
		// 54 vertices × 3 floats × 4 bytes = 648 bytes; texture coordinates take 54 × 2 × 4 = 432
		// bytes.
		vertices = BufferUtil.allocate(floatSize * atoms * reps);
		texCoords = BufferUtil.allocate(floatSize * atoms * 2);
		mode = GL10.GL_TRIANGLES;
		vertexCount = atoms;
	}

	@Override
	protected final void buildPatches() {
		RenderContext context = MeshUtils.getContext();
		QuadMeshBuilder builder = context.quads;
		/* Start the builder. Add sprites. */
		builder.reset();
		Offset offset = context.offset;	
		offset.reset();
		float left = mesh.getLeft();
		float uw = mesh.getWidth();
		float bottom = mesh.getBottom();
		float vh = mesh.getHeight();
		// midu and midv mark where the right and top borders start in the texture, past the left
		// or bottom border and the center.
		float midu = offsetX + contentWidth;
		float midv = offsetY + contentHeight;

		/* Top left. */
		offset.translate(0f, +(height - baseHeight));
		builder.addMappedQuad(left, midv, offsetX, vh, offset, mesh);
		/* Top right. */
		offset.translate(+(width - baseWidth), 0f);
		builder.addMappedQuad(midu, midv, uw, vh, offset, mesh);
		/* Bottom left. */
		offset.reset();
		builder.addMappedQuad(left, bottom, offsetX, offsetY, offset, mesh);
		/* Bottom right. */
		offset.translate(+(width - baseWidth), 0f);
		builder.addMappedQuad(midu, bottom, uw, offsetY, offset, mesh);

		/* Copy the mapped corners into the vertex and texture buffers. */
		builder.writeIndexedPair(0, vertices, texCoords);
		builder.writeIndexedPair(2, vertices, texCoords);
		builder.writeIndexedPair(4, vertices, texCoords);
		builder.writeQuads(1, 7, vertices, texCoords);
		builder.writeQuads(3, 9, vertices, texCoords);
		builder.writeQuads(5, 11, vertices, texCoords);
		builder.writeIndexedPair(8, vertices, texCoords);
		builder.writeIndexedPair(10, vertices, texCoords);
		builder.writeIndexedPair(12, vertices, texCoords);

		vertices.position(0);
		texCoords.position(0);
	}
}
