// Stand-in for Google Mobile Ads' ad request (obfuscated com.google.android.gms.ads.d_2, AdRequest).
package com.google.android.gms.ads;

public class d_2 {
}
