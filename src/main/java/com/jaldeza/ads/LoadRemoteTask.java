/*
 * UI-thread task posted by ReadPhoneStateTask that starts a RateTask with the activity and the
 * shared preferences, so AdsBase.prefs must already exist.
 */
package com.jaldeza.ads;

import android.app.Activity;

final class LoadRemoteTask implements Runnable {
    final AdsBase adsBase;
    private final Activity activity;

    LoadRemoteTask(AdsBase adsBase, Activity activity) {
        this.adsBase = adsBase;
        this.activity = activity;
    }

    @Override
    public final void run() {
        new RateTask(this.activity, AdsBase.prefs).execute(new String[0]);
    }
}
