/*
 * Holds a source image's pixel size, which Texture divides by to normalize coordinates, along with
 * OpenGL state slots, and can decode the source into a Bitmap.
 */
package com.game.sprites.graphics.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public final class TextureImage {
	public ImageSource source;
	public float width;
	public float height;
	public int textureIds[];
	public int id;
    public TextureFilter filter;
    public boolean ready;

	public TextureImage(ImageSource source, float width, float height) {
		this.source = source;
        this.width = width;
        this.height = height;
        textureIds = new int[1];
	}

    /**
     * Returns null instead of throwing when opening or decoding fails, and logs the source's
     * toString; BitmapFactory also yields null for data it cannot decode, so callers must check
     * the result.
     */
    public final Bitmap loadBitmap(Context context) throws IOException {
        Bitmap bitmap = null;
        try {
            InputStream stream = source.open(context);
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (Exception e) {
            Log.e("perseBitmap", "file not found:" + source);            
        }
        return bitmap;
    }
}
