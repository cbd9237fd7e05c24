// Stand-in for Google Mobile Ads' mediation banner listener (obfuscated com.google.android.gms.ads.d.e); never called here.
package com.google.android.gms.ads.d;

public interface e {
}
