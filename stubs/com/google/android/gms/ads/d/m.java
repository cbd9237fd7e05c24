// Stand-in for Google Mobile Ads' mediation native ad request (obfuscated com.google.android.gms.ads.d.m, NativeMediationAdRequest).
package com.google.android.gms.ads.d;

import com.google.android.gms.ads.b.c;

public interface m extends a_2 {
    // native ad options
    c h();

    // app-install ads requested
    boolean i();

    // content ads requested
    boolean j();
}
