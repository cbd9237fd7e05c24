// Stand-in for a queued lifecycle action of Play services' deferred lifecycle helper (obfuscated com.google.android.gms.a.f): onCreateView.
// Its level is the stage b.java's comments give it; replaying it on the delegate is Play services' own code, absent here.
package com.google.android.gms.a;

final class f implements j {
    f(b helper, android.widget.FrameLayout frameLayout, android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
    }

    @Override
    public int a() {
        return 2;
    }

    @Override
    public void b() {
    }
}
