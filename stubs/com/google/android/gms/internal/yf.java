// Stand-in for a Google Mobile Ads internal adapter interface (obfuscated com.google.android.gms.internal.yf): the native ad and adapter-info parts of the mediation adapter.
package com.google.android.gms.internal;

import android.content.Context;
import android.os.Bundle;

public interface yf {
    // requestNativeAd
    void a(Context context, com.google.android.gms.ads.d.i listener, Bundle serverParameters, com.google.android.gms.ads.d.m request, Bundle mediationExtras);

    // interstitial adapter info
    Bundle f();
}
