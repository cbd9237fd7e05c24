package com.jaldeza.ads;

import android.app.Activity;
import android.os.AsyncTask;

/**
 * The remote settings request made at start-up. This build sends nothing over the network, so the
 * stored settings (such as "more_key") keep their values.
 */
final class RateTask extends AsyncTask<String, Void, Void> {
    /**
     * The arguments are not kept, so the task holds no reference to the activity.
     */
    RateTask(Activity activity, PreferenceStore prefs) {
    }

    @Override
    protected final Void doInBackground(String... params) {
        return null;
    }
}
