/*
 * Handles Play Store install-referrer broadcasts by saving campaign values from the referrer
 * string into PreferenceStore. The referrer is split into key=value pairs on & and =. A non-empty
 * cpid value is stored under cpid, and a non-empty value of any key ending in gensub is stored
 * under gensub. If no cpid ends up stored, the whole referrer string is stored as cpid instead.
 * Every exception is caught and printed, so a malformed broadcast never escapes onReceive.
 */
package com.jaldeza.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class TozRecevicer extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // getAction() can be null; the resulting exception is caught by the outer handler.
            if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
                PreferenceStore preferenceStore = new PreferenceStore(context);
                System.out.println("ReferrerReceiver: YES");
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    String referrer = extras.getString("referrer");
                    if (referrer == null || referrer.length() <= 0) {
                        System.out.println("ReferrerReceiver: REFERRER NULL");
                    } else {
                        try {
                            String[] params;
                            int length;
                            int i;
                            String[] parts = referrer.split("&");
                            if (!(parts == null || parts.length <= 0)) {
                                params = parts;
                                length = params.length;
                                i = 0;
                                while (i < length) {
                                    // split drops trailing empty strings, so "cpid=" yields one
                                    // element and fails the length check; "a=b=c" yields three
                                    // elements and only a and b are used.
                                    String[] pair = params[i].split("=");
                                    if (pair.length >= 2 && pair[0] != null && pair[1] != null) {
                                        if (pair[0].equals("cpid")) {
                                            if (pair[1].length() > 0) {
                                                preferenceStore.putString("cpid", pair[1]);
                                            }
                                        } else if (pair[0].endsWith("gensub") && pair[1].length() > 0) {
                                            preferenceStore.putString("gensub", pair[1]);
                                        }
                                    }
                                    i++;
                                }
                            }
                            // Fall back to the whole referrer when no cpid parameter was stored.
                            String cpid = preferenceStore.getString("cpid", "");
                            // Example: the referrer "utm_source=x" stores no cpid, so cpid becomes
                            // "utm_source=x". A cpid saved by an earlier broadcast also counts and
                            // prevents this fallback.
                            if ((cpid == null || cpid.trim().equals("")) && referrer != null && !referrer.trim().equals("")) {
                                preferenceStore.putString("cpid", referrer);
                            }
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append("ReferrerReceiver: ").append(referrer);
                            System.out.println(stringBuilder.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
