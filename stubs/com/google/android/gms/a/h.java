// Stand-in for a queued lifecycle action of Play services' deferred lifecycle helper (obfuscated com.google.android.gms.a.h): onStart.
// Its level is the stage b.java's comments give it; replaying it on the delegate is Play services' own code, absent here.
package com.google.android.gms.a;

final class h implements j {
    h(b helper) {
    }

    @Override
    public int a() {
        return 4;
    }

    @Override
    public void b() {
    }
}
