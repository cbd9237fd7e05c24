// Stand-in for the AdMob adapter's banner listener (obfuscated com.google.a.b.e) that would pass ad events on to the mediation banner listener.
// No ad loads here, so no event ever comes.
package com.google.a.b;

final class e extends com.google.android.gms.ads.a_2 {
    e(a_2 adapter, com.google.android.gms.ads.d.e listener) {
    }
}
