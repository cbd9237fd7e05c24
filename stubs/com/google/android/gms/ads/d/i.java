// Stand-in for Google Mobile Ads' mediation native listener (obfuscated com.google.android.gms.ads.d.i); never called here.
package com.google.android.gms.ads.d;

public interface i {
}
