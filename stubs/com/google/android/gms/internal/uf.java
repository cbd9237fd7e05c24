// Stand-in for the Google Mobile Ads internal logger (obfuscated com.google.android.gms.internal.uf).
package com.google.android.gms.internal;

import android.util.Log;

public class uf {
    // warning
    public static void b(String message) {
        Log.w("Ads", message);
    }
}
