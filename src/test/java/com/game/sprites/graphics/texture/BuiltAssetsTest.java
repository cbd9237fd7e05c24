/*
 * Loads packaged assets under Robolectric through the game's classes. A texture page is read
 * through ImageSource and TextureImage, and the resulting bitmap must have exactly the width and
 * height the image declares. The font is loaded with Typeface.createFromAsset and must be a
 * different object from the default face.
 */
package com.game.sprites.graphics.texture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The built assets load through the game's own path. */
@RunWith(RobolectricTestRunner.class)
public class BuiltAssetsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void texturePageDecryptsToItsPlaceholderSize() throws Exception {
        // Page 1's background, declared as TozFamilyFarm declares it.
        TextureImage image = new TextureImage(ImageSource.fromAsset("ent_1.jpg"), 1024, 512);
        Bitmap bitmap = image.loadBitmap(context);
        assertNotNull(bitmap);
        // width and height are floats on the image, so they are cast to int for the pixel compare.
        assertEquals((int) image.width, bitmap.getWidth());
        assertEquals((int) image.height, bitmap.getHeight());
    }

    @Test
    public void fontLoadsFromAssets() {
        Typeface font = Typeface.createFromAsset(context.getAssets(), "arial.ttf");
        assertNotNull(font);
        // Identity check: a result that is Typeface.DEFAULT itself fails.
        assertNotSame(Typeface.DEFAULT, font);
    }
}
