/*
 * Exit button: before ending the process it resets key_showpopup to key1, so the next launch
 * starts in the show-ad state.
 */
package com.jaldeza.ads;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
    final AdsBase adsBase;

    ExitConfirmListener(AdsBase adsBase) {
        this.adsBase = adsBase;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AdsBase.adsEnabled = true;
        AdsBase.prefs.putString("key_showpopup", "key1");
        System.exit(0);
    }
}
