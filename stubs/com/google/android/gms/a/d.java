// Stand-in for a queued lifecycle action of Play services' deferred lifecycle helper (obfuscated com.google.android.gms.a.d): onInflate.
// Its level is the stage b.java's comments give it; replaying it on the delegate is Play services' own code, absent here.
package com.google.android.gms.a;

final class d implements j {
    d(b helper, android.app.Activity activity, android.os.Bundle options, android.os.Bundle savedInstanceState) {
    }

    @Override
    public int a() {
        return 0;
    }

    @Override
    public void b() {
    }
}
