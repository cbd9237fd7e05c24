// Stand-in for Google sign-in's hub activity (com.google.android.gms.auth.api.signin.internal.SignInHubActivity): the members a.java and d.java use.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;

public class SignInHubActivity extends Activity {
    // result code and data returned when the activity closes
    int h_3;
    Intent i;

    // handle a sign-in result intent
    static void access$2800(SignInHubActivity activity, Intent intent) {
    }

    // handle a failed sign-in
    static void access$2700(SignInHubActivity activity) {
    }
}
