/*
 * Maps a mesh position to texture coordinates; Texture implements it.
 */
package com.game.sprites.graphics.texture.mesh;

public interface UvMapper {
	float toU(float x);

	float toV(float y);
}
