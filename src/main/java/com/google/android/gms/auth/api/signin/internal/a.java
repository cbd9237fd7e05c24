/*
 * Receives the Intent from an identity-provider sign-in and hands it back to the SignInHubActivity
 * it was built with: a non-null intent goes on through access$2800, and a null one is logged and
 * goes to access$2700.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.internal.zi;

final class a implements zi {
    final SignInHubActivity b;
    final String a;

    a(SignInHubActivity signInHubActivity, String scopes) {
        this.b = signInHubActivity;
        this.a = scopes;
    }

    @Override
    public final void a(Intent intent) {
        if (intent != null) {
            // A null or empty scopes string adds no extra, so the intent is forwarded unchanged.
            if (!TextUtils.isEmpty(this.a)) {
                intent.putExtra("scopes", this.a);
            }
            SignInHubActivity.access$2800(this.b, intent);
            return;
        }
        Log.w("AuthSignInClient", "Idp signin failed!");
        SignInHubActivity.access$2700(this.b);
    }
}
