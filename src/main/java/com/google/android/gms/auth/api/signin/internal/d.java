/*
 * Loader callbacks for SignInHubActivity: the loader is a zzb built over the activity and the
 * value of n.n(), and when it finishes the activity returns its stored result and closes.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

final class d implements LoaderManager.LoaderCallbacks {
    final SignInHubActivity a;

    /**
     * The byte argument is ignored; it only selects this package-visible constructor, which
     * delegates to the private one.
     */
    d(SignInHubActivity signInHubActivity, byte b) {
        this(signInHubActivity);
    }

    private d(SignInHubActivity signInHubActivity) {
        this.a = signInHubActivity;
    }

    @Override
    public final Loader onCreateLoader(int i, Bundle bundle) {
        return new zzb(this.a, com.google.android.gms.common.api.n.n());
    }

    @Override
    public final void onLoadFinished(Loader loader, Object obj) {
        // The loaded data is ignored; the result code and data come from the activity's fields h_3
        // and i as they stand at this moment.
        this.a.setResult(this.a.h_3, this.a.i);
        this.a.finish();
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
