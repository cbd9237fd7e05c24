package com.jaldeza.ads;

import android.app.Activity;

final class ActivityChecker {
    // Work for an activity is started only while it is alive.
    static boolean canRun(Activity activity) {
        // Null counts as not alive, so callers need no separate null check.
        return activity != null && !activity.isFinishing();
    }
}
