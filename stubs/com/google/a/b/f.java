// Stand-in for the AdMob adapter's interstitial listener (obfuscated com.google.a.b.f) that would pass ad events on to the mediation interstitial listener.
// No ad loads here, so no event ever comes.
package com.google.a.b;

final class f extends com.google.android.gms.ads.a_2 {
    f(a_2 adapter, com.google.android.gms.ads.d.g listener) {
    }
}
