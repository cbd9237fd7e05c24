// Stand-in for Play services' lifecycle delegate (obfuscated com.google.android.gms.a.a, LifecycleDelegate): the part b.java calls.
package com.google.android.gms.a;

import android.os.Bundle;

public interface a {
    // onSaveInstanceState
    void b(Bundle outState);

    // onPause
    void c();

    // onStop
    void d();

    // onDestroyView
    void e();

    // onDestroy
    void f();

    // onLowMemory
    void g();
}
