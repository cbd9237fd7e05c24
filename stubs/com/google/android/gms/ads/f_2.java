// Stand-in for Google Mobile Ads' ad size (obfuscated com.google.android.gms.ads.f_2, AdSize).
package com.google.android.gms.ads;

public class f_2 {
    private final int width;
    private final int height;

    /**
     * Takes any numbers, negative ones too. The real AdSize throws IllegalArgumentException for a
     * size it does not accept.
     */
    public f_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // height
    public int a() {
        return this.height;
    }

    // width
    public int b() {
        return this.width;
    }
}
