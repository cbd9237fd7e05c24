// Stand-in for the AdMob adapter's native listener (obfuscated com.google.a.b.g) that would pass ad events on to the mediation native listener.
// No ad loads here, so no event ever comes.
package com.google.a.b;

final class g extends com.google.android.gms.ads.a_2 implements com.google.android.gms.ads.b.g, com.google.android.gms.ads.b.i {
    g(a_2 adapter, com.google.android.gms.ads.d.i listener) {
    }
}
