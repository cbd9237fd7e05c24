// Stand-in for the click listener of Play services' "get Google Play services" button (obfuscated com.google.android.gms.a.g).
// There is no Play services resolution to start here.
package com.google.android.gms.a;

import android.content.Context;
import android.view.View;

final class g implements View.OnClickListener {
    g(Context context, int errorCode) {
    }

    @Override
    public void onClick(View view) {
    }
}
