/*
 * Creates a new RenderContext the first time each thread calls get.
 */
package com.game.sprites.graphics.texture.mesh;

public final class RenderContextLocal extends ThreadLocal {
	
	@Override
	protected final Object initialValue() {
		return new RenderContext();
	}
}
