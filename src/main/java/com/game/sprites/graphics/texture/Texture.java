/*
 * Describes a rectangle of a larger TextureImage in pixels and converts positions inside it to
 * normalized texture coordinates, directly or through the UvMapper interface used by the mesh
 * builders. Drawing and sub-image upload go through a TextureComponent that setRenderer must
 * supply first, or the null field throws. The byte-taking constructor also precomputes per-cell
 * texture coordinates through MeshUtils.
 */
package com.game.sprites.graphics.texture;

import com.dalrinix.rjvgsh.render.TextureComponent;
import com.game.sprites.graphics.texture.mesh.MeshUtils;
import com.game.sprites.graphics.texture.mesh.UvMapper;

import java.nio.Buffer;

import javax.microedition.khronos.opengles.GL10;

public class Texture implements UvMapper {
	public float x;
	public float y;
	public float width;
	public float height;
	public int columns;
	public int rows;
	public float scale;
	public TextureImage source;
	public byte[] vertexData;

	private TextureComponent renderer;

	public float getLeft() {
		return 0.0f;
	}

	public float getWidth() {
        return width;
	}

	public float getBottom() {
		return 0.0f;
	}

	public float getHeight() {
        return height;
	}

    public Texture(TextureImage source) {
        this(source, 0f, 0f, 512f, 512f);
    }

    public Texture(TextureImage source, float x, float y, float width, float height) {
		this.scale = 1.0f;
		this.source = source;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.columns = 1;
		this.rows = 1;
	}

    /**
     * The byte argument's value is never read; this constructor sets a grid of one column and ten
     * rows and then builds vertexData, which the other constructors leave null.
     */
    public Texture(TextureImage source, float x, float y, float width, float height, byte placeholder) {
        this(source, x, y, width, height);
        columns = 1;
        rows = 10;
        vertexData = MeshUtils.buildVertexData(this);
    }

	/**
	 * Example: x=128, a 512-wide image and u=64 give (128+64)/512 = 0.375.
	 */
	public final float toUCoord(float u) {
		final TextureImage image = this.source;
		return (this.x + u) / image.width;
	}

	public final float toVCoord(float v) {
		final TextureImage image = this.source;
		return (this.y + v) / image.height;
	}

	public final void setRenderer(TextureComponent renderer) {
		this.renderer = renderer;
	}

	@Override
	public final float toU(float u) {
		return toUCoord(u);
	}

	// V is measured from the bottom edge of this texture
	@Override
	public final float toV(float v) {
		final TextureImage image = this.source;
		// Example: y=0, height=256 and a 512-high image give 0.5 for v=0 and 0 for v=256.
		return (this.y + this.height - v) / image.height;
	}

	public final void draw(GL10 gl) {
		this.renderer.bind(source, gl);
	}

	public final void drawInto(GL10 gl, Buffer buffer, int xOffset, int yOffset, int width,
			int height) {
		// The texture's origin is truncated to int and added, so xOffset and yOffset are relative
		// to this texture.
		renderer.uploadSubtexture(gl, source, buffer, xOffset + (int) x, yOffset + (int) y, width, height);
	}
	
	@Override
	public String toString() {
		return "texture {x:" + x + ", y:" + y + ", width:" + width + ", height:" + height + "}";
	}	
}
