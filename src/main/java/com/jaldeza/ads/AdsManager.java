package com.jaldeza.ads;

import android.app.Activity;

public final class AdsManager extends AdsBase {
    /**
     * These static fields must be set before the static helpers are called, or those calls throw a
     * null pointer.
     */
    static AdsManager instance;
    static Activity hostActivity;

    // Blocks the calling thread indefinitely.
    public static void blockForever() {
        // This method never returns, and the caller's thread stays busy for good.
        while (true) {}
    }

    public static void setActivity(Activity activity) {
        hostActivity = activity;
        instance = new AdsManager();
    }

    // Forgets the activity when it is destroyed, so it is not kept alive by these fields.
    public static void release() {
        instance = null;
        hostActivity = null;
    }

    public static void showMessage(String str) {
        // Every task is posted to the UI thread of the activity set by setActivity.
        hostActivity.runOnUiThread(new ShowMessageTask(str));
    }

    public static void showMoreApps2() {
        instance.showMoreApps();
    }

    public static void rateApp2() {
        instance.rateApp();
    }

    public static void showPopupAd() {
        hostActivity.runOnUiThread(new ShowPopupTask());
    }

    public static void hidePopupAd() {
        hostActivity.runOnUiThread(new HidePopupTask());
    }
}
