/*
 * Sends an install-referrer broadcast to the application and lets the main looper deliver it to
 * whatever receiver the manifest declares. It then checks the values that receiver stored in
 * PreferenceStore.
 */
package com.jaldeza.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TozRecevicerTest {
    @Test
    public void installReferrerStoresCpidAndGensub() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
        // From this query-style string, cpid=4711 must be stored as "cpid" and net_gensub=sub7 as
        // "gensub"; utm_source is not checked.
        intent.putExtra("referrer", "utm_source=play&cpid=4711&net_gensub=sub7");
        // Delivered to the receiver the manifest declares.
        app.sendBroadcast(intent);
        // Robolectric queues the broadcast on the main looper, so it must be idled before the
        // stored values are read.
        shadowOf(Looper.getMainLooper()).idle();

        PreferenceStore prefs = new PreferenceStore(app);
        // The "" default makes a key that was never stored fail the compare.
        assertEquals("4711", prefs.getString("cpid", ""));
        assertEquals("sub7", prefs.getString("gensub", ""));
    }
}
