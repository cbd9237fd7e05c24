/*
 * Two shared, mutable presets of OpenGL texture parameters: LINEAR and NEAREST both repeat in S
 * and T and differ only in min and mag filtering, and changing a field changes it for every user
 * of that preset.
 */
package com.game.sprites.graphics.texture;

import javax.microedition.khronos.opengles.GL10;

public final class TextureFilter {
	public static TextureFilter LINEAR;
	public static TextureFilter NEAREST = new TextureFilter();
	
	public int minFilter;
	public int magFilter;
	public int wrapS;
	public int wrapT;
	
	static {
		LINEAR = new TextureFilter();

        LINEAR.minFilter = GL10.GL_LINEAR;
        LINEAR.magFilter = GL10.GL_LINEAR;

        LINEAR.wrapS = GL10.GL_REPEAT;
        LINEAR.wrapT = GL10.GL_REPEAT;
		
		NEAREST.magFilter = GL10.GL_NEAREST;
		NEAREST.minFilter = GL10.GL_NEAREST;
		NEAREST.wrapS = GL10.GL_REPEAT;
		NEAREST.wrapT = GL10.GL_REPEAT;
	}
}
