/*
 * Stores vertices of componentCount floats as raw bytes, writing at a cursor and copying any
 * stored vertex out by index; an index past capacity throws an index exception.
 */
package com.game.sprites.graphics.texture.mesh;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class VertexArray {
	private byte[] data;
	private int position;
	private int capacity;
	private int componentCount;

	public VertexArray(int componentCount) {
		this.componentCount = componentCount;
		// Room for 32 vertices: with three components each vertex takes 12 bytes, 384 bytes in
		// all.
		this.capacity = componentCount * 32 * 4;
		this.data = new byte[this.capacity];
	}

	public final int readVertex(int index, byte[] dst, int pos) {
		int size = this.componentCount << 2;
		System.arraycopy(this.data, index * size, dst, pos, size);
		return pos + size;
	}

	public final void writeTo(int index, ByteBuffer dst) {
		int size = this.componentCount << 2;
		// The bytes are copied as they are, in native order, whatever byte order dst is set to.
		dst.put(this.data, index * size, size);
	}

	public final void advance() {
		this.position += this.componentCount << 2;
	}

	public final void rewind() {
		this.position = 0;
	}

	public final int vertexCount() {
		// Counts the vertices advanced past since the last rewind, not those only written by
		// putFloat.
		return this.position / (this.componentCount << 2);
	}

	// Stores the float in native byte order at the current vertex plus the byte offset
	public final void putFloat(float value, int field) {
		byte[] dst = this.data;
		int n = this.position + field;
		if (ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN) {
			int bits = Float.floatToIntBits(value);
			dst[n] = (byte) (bits >> 24);
			dst[n + 1] = (byte) (bits >> 16);
			dst[n + 2] = (byte) (bits >> 8);
			dst[n + 3] = (byte) (bits >> 0);
		} else {
			int bits = Float.floatToIntBits(value);
			dst[3 + n] = (byte) (bits >> 24);
			dst[2 + n] = (byte) (bits >> 16);
			dst[1 + n] = (byte) (bits >> 8);
			dst[0 + n] = (byte) (bits >> 0);
		}
	}
}
