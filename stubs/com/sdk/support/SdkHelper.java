// Stand-in for an outside SDK helper (com.sdk.support, not in this project): it does nothing the game can see.
package com.sdk.support;

import android.app.Activity;

public final class SdkHelper {
    public static void init(Activity activity) {
    }

    public static void afterActivityResult() {
    }
}
