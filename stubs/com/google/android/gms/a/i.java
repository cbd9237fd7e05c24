// Stand-in for a queued lifecycle action of Play services' deferred lifecycle helper (obfuscated com.google.android.gms.a.i): onResume.
// Its level is the stage b.java's comments give it; replaying it on the delegate is Play services' own code, absent here.
package com.google.android.gms.a;

final class i implements j {
    i(b helper) {
    }

    @Override
    public int a() {
        return 5;
    }

    @Override
    public void b() {
    }
}
