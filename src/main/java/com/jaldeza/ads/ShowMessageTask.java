package com.jaldeza.ads;

final class ShowMessageTask implements Runnable {
    /**
     * The app id passed to init, fixed when the task is made.
     */
    private final String id;

    ShowMessageTask(String id) {
        this.id = id;
    }

    @Override
    public final void run() {
        // The message is the app id: the ads start for the activity set by setActivity.
        AdsManager.instance.init(AdsManager.hostActivity, this.id, 5);
    }
}
