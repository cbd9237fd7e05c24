// Stand-in for Play services' availability utility (obfuscated com.google.android.gms.common.d, GooglePlayServicesUtil).
package com.google.android.gms.common;

import android.content.Context;

public class d {
    // availability status: 1 (SERVICE_MISSING), as no Play services exist in this build
    public static int a(Context context) {
        return 1;
    }

    // the app's name, for the error message
    public static String h(Context context) {
        return context.getPackageName();
    }
}
