/*
 * Cancel button of the exit dialog: it re-enables ads, loads an interstitial if none exists, and
 * closes the dialog without leaving the app.
 */
package com.jaldeza.ads;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnClickListener {
    final AdsBase adsBase;

    ExitCancelListener(AdsBase adsBase) {
        this.adsBase = adsBase;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AdsBase.adsEnabled = true;
        if (this.adsBase.interstitial == null) {
            this.adsBase.loadInterstitial();
        }
        dialogInterface.cancel();
        dialogInterface.dismiss();
    }
}
