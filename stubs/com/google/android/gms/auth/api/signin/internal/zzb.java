// Stand-in for Google sign-in's sign-out loader (com.google.android.gms.auth.api.signin.internal.zzb).
package com.google.android.gms.auth.api.signin.internal;

import android.support.v4.content.Loader;

import java.util.Set;

final class zzb extends Loader {
    zzb(SignInHubActivity activity, Set clients) {
        super(activity);
    }
}
