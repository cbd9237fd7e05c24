package com.game.sprites.graphics.texture;

import android.content.Context;

import com.game.sprites.TozFamilyFarm;

import java.io.InputStream;

/**
 * Image source backed by an APK asset, opened through the decrypting reader instead of directly
 * from the asset manager.
 */
public final class AssetImageSource extends ImageSource {
	private String mResourceName;

	public AssetImageSource(String resourceName) {
		mResourceName = resourceName;
	}

	@Override
	public final InputStream open(Context context) {
        return TozFamilyFarm.openDecryptedAsset(context.getAssets(), mResourceName);
    }
	
	@Override
	public final String toString() {
		return "asset:" + mResourceName;
	}
}
