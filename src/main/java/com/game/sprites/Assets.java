package com.game.sprites;

// Keys and sizes the whole game shares: the key that arial.ttf is registered under and that every TextStyle looks up,
// and the logical screen, which StageScreen sets when it learns the surface size.
public final class Assets {
    public static final String FONT_NAME = "arial.ttf";
    /**
     * Not final: the 800x480 defaults hold until StageScreen sets the surface size.
     */
    public static float screenWidth = 800.0f;
    public static float screenHeight = 480.0f;
}
