// Stand-in for Google Mobile Ads' native ad options (obfuscated com.google.android.gms.ads.b.c, NativeAdOptions).
package com.google.android.gms.ads.b;

public class c {
}
