/*
 * Abstract source of image data that callers open as a stream; fromAsset builds the asset-backed
 * variant.
 */
package com.game.sprites.graphics.texture;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public abstract class ImageSource {
	public abstract InputStream open(Context context) throws IOException;

	public static ImageSource fromAsset(String path) {
		return new AssetImageSource(path);
	}
}
