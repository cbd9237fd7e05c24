package com.jaldeza.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ads settings, kept in one preferences file so that the referrer receiver and the activity
 * read and write the same values.
 */
final class PreferenceStore {
    private final SharedPreferences preferences;

    PreferenceStore(Context context) {
        // One private file named "ads", shared by every instance made from any Context of the app.
        this.preferences = context.getSharedPreferences("ads", Context.MODE_PRIVATE);
    }

    /**
     * defaultValue is returned when the key was never written.
     */
    String getString(String key, String defaultValue) {
        return this.preferences.getString(key, defaultValue);
    }

    void putString(String key, String value) {
        // Written at once, because the exit button ends the process right after storing.
        this.preferences.edit().putString(key, value).commit();
    }
}
