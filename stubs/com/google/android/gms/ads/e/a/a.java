// Stand-in for Google Mobile Ads' mediation rewarded video adapter (obfuscated com.google.android.gms.ads.e.a.a, MediationRewardedVideoAdAdapter).
package com.google.android.gms.ads.e.a;

import android.content.Context;
import android.os.Bundle;

public interface a {
    // initialize
    void a(Context context, String adUnitId, b listener);

    // loadAd
    void a(com.google.android.gms.ads.d.a_2 request, Bundle serverParameters, Bundle mediationExtras);

    // showVideo
    void g();

    // isInitialized
    boolean h();
}
