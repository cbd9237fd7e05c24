// Stand-in for Play services' delegate-created callback (obfuscated com.google.android.gms.a.s, OnDelegateCreatedListener).
package com.google.android.gms.a;

public interface s {
    void a(a delegate);
}
