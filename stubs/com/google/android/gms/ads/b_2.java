// Stand-in for Google Mobile Ads' native ad loader (obfuscated com.google.android.gms.ads.b_2, AdLoader).
// No Play services here: a request loads nothing.
package com.google.android.gms.ads;

public class b_2 {
    // loadAd
    public void a(d_2 request) {
    }
}
