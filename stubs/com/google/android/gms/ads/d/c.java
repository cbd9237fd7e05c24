// Stand-in for Google Mobile Ads' mediation adapter info builder (obfuscated com.google.android.gms.ads.d.c): builds an empty bundle.
package com.google.android.gms.ads.d;

import android.os.Bundle;

public class c {
    private final Bundle extras = new Bundle();

    // build
    public c a() {
        return this;
    }

    // the built bundle
    public Bundle b() {
        return this.extras;
    }
}
