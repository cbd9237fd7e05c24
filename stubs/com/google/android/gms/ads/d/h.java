// Stand-in for Google Mobile Ads' mediation interstitial adapter (obfuscated com.google.android.gms.ads.d.h, MediationInterstitialAdapter).
package com.google.android.gms.ads.d;

import android.content.Context;
import android.os.Bundle;

public interface h {
    // requestInterstitialAd
    void a(Context context, g listener, Bundle serverParameters, a_2 request, Bundle mediationExtras);

    // showInterstitial
    void e();
}
