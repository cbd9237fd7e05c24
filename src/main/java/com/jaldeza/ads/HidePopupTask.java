package com.jaldeza.ads;

/**
 * run has no effect, so it can be run any number of times.
 */
final class HidePopupTask implements Runnable {
    @Override
    public final void run() {
        // An interstitial closes itself and no banner view is attached, so there is nothing to hide.
    }
}
