// Stand-in for Google Mobile Ads' mediation interstitial listener (obfuscated com.google.android.gms.ads.d.g); never called here.
package com.google.android.gms.ads.d;

public interface g {
}
