// Stand-in for a queued lifecycle action of Play services' deferred lifecycle helper (obfuscated com.google.android.gms.a.j).
package com.google.android.gms.a;

interface j {
    // the lifecycle level of the action
    int a();

    // run the action on the delegate
    void b();
}
