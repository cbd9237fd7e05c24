// Stand-in for a queued lifecycle action of Play services' deferred lifecycle helper (obfuscated com.google.android.gms.a.e): onCreate.
// Its level is the stage b.java's comments give it; replaying it on the delegate is Play services' own code, absent here.
package com.google.android.gms.a;

final class e implements j {
    e(b helper, android.os.Bundle savedInstanceState) {
    }

    @Override
    public int a() {
        return 1;
    }

    @Override
    public void b() {
    }
}
