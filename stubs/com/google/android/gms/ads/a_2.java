// Stand-in for Google Mobile Ads' ad listener (obfuscated com.google.android.gms.ads.a_2, AdListener in Play services).
// Listeners override the callbacks they need; this build never calls them, since no ad ever loads.
package com.google.android.gms.ads;

public abstract class a_2 {
    // opened
    public void a() {
    }

    // failed to load, with an error code
    public void a(int errorCode) {
    }

    // left the app
    public void b() {
    }

    // closed
    public void c() {
    }

    // loaded
    public void d() {
    }
}
