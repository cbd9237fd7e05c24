/*
 * Accumulates vertices (x, y, z) and texture coordinates (u, v) in two fixed-size byte arrays,
 * then copies chosen entries out to ByteBuffers or byte arrays. The two arrays keep separate
 * cursors: addVertex and addTexCoord advance only one of them, while addMappedVertex advances
 * both. reset rewinds both cursors so a new shape can be built over the old bytes.
 */
package com.game.sprites.graphics.texture.mesh;

import java.nio.ByteBuffer;

public class MeshBuilder {
	protected VertexArray vertices;
	protected VertexArray texCoords;
	/**
	 * Shared by every instance and used by addVertexWith as a four-float work area.
	 */
	protected static final float[] scratch;

	static {
		scratch = new float[4];
	}

	public MeshBuilder() {
		vertices = new VertexArray(3);
		texCoords = new VertexArray(2);
	}

	protected final int readVertices(int index, byte[] buffer, int pos) {
		return vertices.readVertex(index, buffer, pos);
	}

	public final void reset() {
		vertices.rewind();
		texCoords.rewind();
	}

	public final void addTexCoord(float u, float v) {
		texCoords.putFloat(u, 0);
		texCoords.putFloat(v, 4);
		texCoords.advance();
	}

	public final void addVertex(float x, float y, float z) {
		vertices.putFloat(x, 0);
		vertices.putFloat(y, 4);
		vertices.putFloat(z, 8);
		vertices.advance();
	}

	/**
	 * Fills in x, y, z=0 and w=1, lets the applier translate the point, then stores only the first
	 * three values.
	 */
	public final void addVertexWith(float x, float y, OffsetApplier offset) {
		this.scratch[0] = x;
		this.scratch[1] = y;
		this.scratch[2] = 0.0f;
		this.scratch[3] = 1.0f;
		offset.applyOffset(this.scratch, 0);
		addVertex(this.scratch[0], this.scratch[1], this.scratch[2]);
	}

	public final void addMappedVertex(float x, float y, OffsetApplier applier, UvMapper mapper) {
		addVertexWith(x, y, applier);
		// The UVs come from the untranslated x and y, so the offset moves the geometry without
		// shifting the texture.
		texCoords.putFloat(mapper.toU(x), 0);
		texCoords.putFloat(mapper.toV(y), 4);
		texCoords.advance();
	}

	protected final void writeVertices(int startIndex, ByteBuffer dst) {
		vertices.writeTo(startIndex, dst);
	}

	protected final void writeVerticesAndTexCoords(int startIndex, ByteBuffer dstVertices, ByteBuffer dstUvs) {
		vertices.writeTo(startIndex, dstVertices);
		texCoords.writeTo(startIndex, dstUvs);
	}

	protected final void writeIndexed(int startIndex, int[] indices, ByteBuffer dstVertices, ByteBuffer dstUvs) {
		int count = indices.length;
		for (int i = 0; i < count; i++) {
			vertices.writeTo(indices[i] + startIndex, dstVertices);
			texCoords.writeTo(indices[i] + startIndex, dstUvs);
		}
	}

	protected final int readTexCoords(int index, byte[] dst, int i) {
		return texCoords.readVertex(index, dst, i);
	}
}
