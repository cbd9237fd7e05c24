// Stand-in for a Google Mobile Ads internal utility (obfuscated com.google.android.gms.ads.internal.util.client.a) that gives this device's test-device id.
// No Play services here: it gives none.
package com.google.android.gms.ads.internal.util.client;

import android.content.Context;

public class a {
    public static String a(Context context) {
        return null;
    }
}
