// Stand-in for a Google Mobile Ads internal client accessor (obfuscated com.google.android.gms.ads.internal.client.be); holds nothing here.
package com.google.android.gms.ads.internal.client;

public class be {
    public static void a() {
    }
}
