/*
 * Back-press ad attempt: if an interstitial exists and its a() returns true, b() is called and the
 * mode flips to key2, so the next back press skips the ad. Otherwise an interstitial is loaded
 * only when none exists.
 */
package com.jaldeza.ads;

final class ShowPopupAdTask implements Runnable {
    final AdsBase adsBase;

    ShowPopupAdTask(AdsBase adsBase) {
        this.adsBase = adsBase;
    }

    @Override
    public final void run() {
        if (this.adsBase.interstitial == null || !this.adsBase.interstitial.a()) {
            if (this.adsBase.interstitial == null) {
                this.adsBase.loadInterstitial();
            }
        } else {
            this.adsBase.interstitial.b();
            this.adsBase.popupAllowed = false;
            AdsBase.prefs.putString("key_showpopup", "key2");
        }
    }
}
