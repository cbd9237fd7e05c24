/*
 * Posted by showMoreApps so that the startActivity call in openDeveloperPage runs on the UI
 * thread.
 */
package com.jaldeza.ads;

final class OpenDeveloperPageTask implements Runnable {
    final AdsBase adsBase;

    OpenDeveloperPageTask(AdsBase adsBase) {
        this.adsBase = adsBase;
    }

    @Override
    public final void run() {
        this.adsBase.openDeveloperPage();
    }
}
