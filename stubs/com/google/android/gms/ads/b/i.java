// Stand-in for Google Mobile Ads' content native ad listener (obfuscated com.google.android.gms.ads.b.i); never called here.
package com.google.android.gms.ads.b;

public interface i {
}
