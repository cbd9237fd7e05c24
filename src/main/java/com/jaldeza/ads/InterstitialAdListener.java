/*
 * Maps the interstitial's callbacks onto the shared adsEnabled flag and the exit flow.
 */
package com.jaldeza.ads;

import com.google.android.gms.ads.a_2;

final class InterstitialAdListener extends a_2 {
    final AdsBase adsBase;
    InterstitialAdListener(AdsBase adsBase) {
        super();
        this.adsBase = adsBase;
    }
    @Override
    public final void a() {
        AdsBase.adsEnabled = false;
    }
    @Override
    public final void a(int i) {
        AdsBase.adsEnabled = true;
    }
    @Override
    public final void b() {
        AdsBase.adsEnabled = false;
    }
    /**
     * Blocks further popups, shows an exit dialog deferred by onExitRequested once and clears the
     * flag, then replaces the interstitial with a fresh load.
     */
    @Override
    public final void c() {
        AdsBase.adsEnabled = true;
        this.adsBase.popupAllowed = false;
        if (this.adsBase.exitPending) {
            this.adsBase.showExitDialog(this.adsBase.activity);
            this.adsBase.exitPending = false;
        }
        this.adsBase.loadInterstitial();
    }
    @Override
    public final void d() {}
}
