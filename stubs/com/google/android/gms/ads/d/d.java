// Stand-in for Google Mobile Ads' mediation banner adapter (obfuscated com.google.android.gms.ads.d.d, MediationBannerAdapter).
package com.google.android.gms.ads.d;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.f_2;

public interface d {
    // onDestroy
    void a();

    // onPause
    void b();

    // onResume
    void c();

    // banner view
    View d();

    // requestBannerAd
    void a(Context context, e listener, Bundle serverParameters, f_2 adSize, a_2 request, Bundle mediationExtras);
}
