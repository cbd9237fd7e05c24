/*
 * Supplies image data from an app asset: open passes the context's AssetManager and the stored
 * name to a static helper, and toString gives the "asset:" label that TextureImage logs on
 * failure.
 */
package com.game.sprites.graphics.texture;

import android.content.Context;

import com.game.sprites.TozFamilyFarm;

import java.io.IOException;
import java.io.InputStream;

public final class AssetImageSource extends ImageSource {
	private String mResourceName;

	public AssetImageSource(String resourceName) {
		mResourceName = resourceName;
	}

	@Override
	public final InputStream open(Context context) throws IOException {
        return TozFamilyFarm.openEncryptedAsset(context.getAssets(), mResourceName);
    }
	
	@Override
	public final String toString() {
		return "asset:" + mResourceName;
	}
}
