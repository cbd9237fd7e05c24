// Stand-in for Google Mobile Ads' mediation rewarded video listener (obfuscated com.google.android.gms.ads.e.a.b, MediationRewardedVideoAdListener).
package com.google.android.gms.ads.e.a;

import com.google.android.gms.ads.e.a_2;

public interface b {
    // initialized
    void a(a adapter);

    // loaded
    void b(a adapter);

    // failed to load
    void a(a adapter, int errorCode);

    // rewarded
    void a(a adapter, a_2 reward);

    // opened
    void c(a adapter);

    // started
    void d(a adapter);

    // closed
    void e(a adapter);

    // left the app
    void f(a adapter);
}
