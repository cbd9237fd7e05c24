// Stand-in for Google Mobile Ads' banner view (obfuscated com.google.android.gms.ads.g, AdView): an empty view that never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class g extends View {
    public g(Context context) {
        super(context);
    }

    // setAdSize
    public void a(f_2 size) {
    }

    // setAdUnitId
    public void a(String adUnitId) {
    }

    // setAdListener
    public void a(a_2 listener) {
    }

    // loadAd
    public void a(d_2 request) {
    }

    // resume
    public void a() {
    }

    // pause
    public void b() {
    }

    // destroy
    public void d() {
    }
}
