// Stand-in for Google Mobile Ads' interstitial (obfuscated com.google.android.gms.ads.j, InterstitialAd).
// No Play services here: the interstitial never loads, so it is never shown and its listener is never called.
package com.google.android.gms.ads;

import android.content.Context;

public class j {
    public j(Context context) {
    }

    // setAdUnitId
    public void a(String adUnitId) {
    }

    // loadAd
    public void a(d_2 request) {
    }

    // setAdListener
    public void a(a_2 listener) {
    }

    // setRewardedVideoAdListener
    public void a(com.google.android.gms.ads.e.b listener) {
    }

    // isLoaded
    public boolean a() {
        return false;
    }

    // show: nothing is loaded, so nothing shows
    public void b() {
    }

    // mark as a rewarded-video request
    public void c() {
    }

    // setUserId
    public void b(String userId) {
    }
}
