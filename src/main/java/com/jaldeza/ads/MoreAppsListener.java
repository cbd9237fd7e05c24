/*
 * More button of the exit dialog: re-enables ads and opens the developer page through showMoreApps
 * on the UI thread.
 */
package com.jaldeza.ads;

import android.content.DialogInterface;

final class MoreAppsListener implements DialogInterface.OnClickListener {
    final AdsBase adsBase;

    MoreAppsListener(AdsBase adsBase) {
        this.adsBase = adsBase;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AdsBase.adsEnabled = true;
        this.adsBase.showMoreApps();
    }
}
