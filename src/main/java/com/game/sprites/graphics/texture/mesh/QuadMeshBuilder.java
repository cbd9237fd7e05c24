/*
 * Specializes MeshBuilder for quads whose four corners are added in a fixed order: left-top,
 * left-bottom, right-top, right-bottom, at indices 0 to 3. triangleIndices turns those corners
 * into two triangles. The read and write methods copy the corners to byte arrays or ByteBuffers,
 * either in that six-entry order or in insertion order. The expected sequence is reset, add one
 * quad, then copy it out.
 */
package com.game.sprites.graphics.texture.mesh;

import java.nio.ByteBuffer;

public final class QuadMeshBuilder extends MeshBuilder {
	public static final int[] triangleIndices;
	public static final int[] quadIndices;

	static {
		// The triangles are (left-top, left-bottom, right-top) and (left-bottom, right-bottom,
		// right-top).
		triangleIndices = new int[] { 0, 1, 2, 1, 3, 2 };
		quadIndices = new int[] { 0, 1, 2, 3 };
	}

	/**
	 * Copies six 8-byte texture coordinates, 48 bytes in all, and returns the next free position.
	 */
	public final int readIndexed(byte[] buffer, int pos) {
		int count = triangleIndices.length;
		for (int i = 0; i < count; i++) {
			pos = readTexCoords(triangleIndices[i], buffer, pos);
		}
		return pos;
	}

	public final void addQuad(float left, float bottom, float right, float top) {
		addTexCoord(left, top);
		addTexCoord(left, bottom);
		addTexCoord(right, top);
		addTexCoord(right, bottom);
	}

	public final void addMappedQuad(float left, float bottom, float right, float top, OffsetApplier applier,
			UvMapper mapper) {
		addMappedVertex(left, top, applier, mapper);
		addMappedVertex(left, bottom, applier, mapper);
		addMappedVertex(right, top, applier, mapper);
		addMappedVertex(right, bottom, applier, mapper);
	}

	public final void writeQuads(int stride, int offset, ByteBuffer dstVertices, ByteBuffer dstUvs) {
		for (int i = 0; i < QuadMeshBuilder.triangleIndices.length; i++) {
			int index = QuadMeshBuilder.triangleIndices[i];
			// Even corners (0 and 2) are shifted by stride and odd ones (1 and 3) by offset; with
			// stride 4 and offset 0, the sequence 0,1,2,1,3,2 becomes 4,1,6,1,3,6.
			if ((QuadMeshBuilder.triangleIndices[i] & 1) == 0) {
				index += stride;
			} else {
				index += offset;
			}
			writeVerticesAndTexCoords(index, dstVertices, dstUvs);
		}
	}

	public final void writeQuadVertices(ByteBuffer dst) {
		int count = vertices.vertexCount();

		for (int i = 0; i < count; i++) {
			vertices.writeTo(i, dst);
		}
	}

	public final void writeAllVertexPairs(ByteBuffer dstVertices, ByteBuffer dstUvs) {
		int count = vertices.vertexCount();

		for (int i = 0; i < count; i++) {
			writeVerticesAndTexCoords(i, dstVertices, dstUvs);
		}
	}

	/**
	 * Copies six 12-byte vertices, 72 bytes in all, in triangle order and returns the next
	 * position.
	 */
	public final int readTriangles(byte[] buffer, int pos) {
		int count = triangleIndices.length;
		for (int i = 0; i < count; i++) {
			pos = readVertices(triangleIndices[i], buffer, pos);
		}
		return pos;
	}

	public final void addQuadFlat(float left, float bottom, float right, float top) {
		addVertex(left, top, 0.0f);
		addVertex(left, bottom, 0.0f);
		addVertex(right, top, 0.0f);
		addVertex(right, bottom, 0.0f);
	}

	/**
	 * The corners span 0 to width and 0 to height before the applier translates them.
	 */
	public final void addQuadTransformed(float width, float height, OffsetApplier applier) {
		addVertexWith(0.0f, height, applier);
		addVertexWith(0.0f, 0.0f, applier);
		addVertexWith(width, height, applier);
		addVertexWith(width, 0.0f, applier);
	}

	public final void writeIndexedPair(int startIndex, ByteBuffer dstVertices, ByteBuffer dstUvs) {
		writeIndexed(startIndex, QuadMeshBuilder.triangleIndices,dstVertices, dstUvs);
	}

	public final void writeTriangleVertices(ByteBuffer dst) {
		for (int i = 0; i < QuadMeshBuilder.triangleIndices.length; i++) {
			writeVertices(QuadMeshBuilder.triangleIndices[i], dst);
		}
	}
}
