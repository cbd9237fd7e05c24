// Stand-in for Play services' error-message strings (obfuscated com.google.android.gms.common.internal.bi).
// Play services' strings are not in this build: it gives no message and no button text.
package com.google.android.gms.common.internal;

import android.content.Context;

public class bi {
    // the error message for a status
    public static String a(Context context, int errorCode, String appName) {
        return null;
    }

    // the button text for a status
    public static String a(Context context, int errorCode) {
        return null;
    }
}
