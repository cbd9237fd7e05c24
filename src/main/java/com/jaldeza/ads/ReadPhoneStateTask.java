/*
 * Startup task posted by init: without READ_PHONE_STATE it does nothing; otherwise it loads an
 * interstitial and, when ActivityChecker.canRun allows, also posts LoadRemoteTask.
 */
package com.jaldeza.ads;

final class ReadPhoneStateTask implements Runnable {
    final AdsBase adsBase;

    ReadPhoneStateTask(AdsBase adsBase) {
        this.adsBase = adsBase;
    }

    @Override
    public final void run() {
        if (this.adsBase.hasPermission("android.permission.READ_PHONE_STATE")) {
            if (ActivityChecker.canRun(this.adsBase.activity)) {
                this.adsBase.activity.runOnUiThread(new LoadRemoteTask(this.adsBase, this.adsBase.activity));
            }
            this.adsBase.loadInterstitial();
        }
    }
}
