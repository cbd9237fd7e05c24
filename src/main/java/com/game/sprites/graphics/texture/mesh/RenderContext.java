/*
 * Per-thread working set created by RenderContextLocal: one quad builder, three Offset instances
 * and a ColorBuilder; count is static and shared by every context.
 */
package com.game.sprites.graphics.texture.mesh;

public final class RenderContext {
	public QuadMeshBuilder quads;
	public Offset offset;
	public Offset uvOffset;
	public Offset normalOffset;
	public ColorBuilder colorBuilder;
	public static int count;

	public RenderContext() {
		quads = new QuadMeshBuilder();
		offset = new Offset();
		uvOffset = new Offset();
		colorBuilder = new ColorBuilder();
		normalOffset = new Offset();
	}
}
