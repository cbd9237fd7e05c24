// Stand-in for Google Mobile Ads' app-install native ad listener (obfuscated com.google.android.gms.ads.b.g); never called here.
package com.google.android.gms.ads.b;

public interface g {
}
