package com.jaldeza.ads;

/**
 * Takes the same path in AdsManager as the back button.
 */
final class ShowPopupTask implements Runnable {
    @Override
    public final void run() {
        // The popup follows the key_showpopup pacing of AdsBase, so at most every other request shows an ad.
        AdsManager.instance.onBackPressed();
    }
}
