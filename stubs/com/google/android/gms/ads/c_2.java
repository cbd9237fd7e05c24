// Stand-in for Google Mobile Ads' native ad loader builder (obfuscated com.google.android.gms.ads.c_2, AdLoader.Builder).
package com.google.android.gms.ads;

import android.content.Context;

public class c_2 {
    public c_2(Context context, String adUnitId) {
    }

    // withAdListener
    public c_2 a(a_2 listener) {
        return this;
    }

    // withNativeAdOptions
    public c_2 a(com.google.android.gms.ads.b.c options) {
        return this;
    }

    // forAppInstallAd
    public c_2 a(com.google.android.gms.ads.b.g listener) {
        return this;
    }

    // forContentAd
    public c_2 a(com.google.android.gms.ads.b.i listener) {
        return this;
    }

    // build
    public b_2 a() {
        return new b_2();
    }
}
