package com.jaldeza.ads;

import android.app.Activity;

public final class AdsManager extends AdsBase {
    /**
     * These static fields must be set before the static helpers are called, or those calls throw a
     * null pointer.
     */
    static AdsManager instance;
    static Activity activity2;

    // Blocks the calling thread indefinitely.
    public static void blockForever() {
        // This method never returns, and the caller's thread stays busy for good.
        while (true) {}
    }

    public static void setActivity(Activity activity) {
        activity2 = activity;
        instance = new AdsManager();
    }

    // Forgets the activity when it is destroyed, so it is not kept alive by these fields.
    public static void release() {
        instance = null;
        activity2 = null;
    }

    public static void showMessage(String str) {
        // Every task is posted to the UI thread of the activity set by setActivity.
        activity2.runOnUiThread(new ShowMessageTask(str));
    }

    public static void showMoreApps2() {
        instance.showMoreApps();
    }

    public static void rateApp2() {
        instance.rateApp();
    }

    public static void showPopupAd() {
        activity2.runOnUiThread(new ShowPopupTask());
    }

    public static void hidePopupAd() {
        activity2.runOnUiThread(new HidePopupTask());
    }
}
