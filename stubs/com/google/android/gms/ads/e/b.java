// Stand-in for Google Mobile Ads' rewarded video listener (obfuscated com.google.android.gms.ads.e.b, RewardedVideoAdListener).
package com.google.android.gms.ads.e;

public interface b {
    // loaded
    void a();

    // failed to load
    void a(int errorCode);

    // rewarded
    void a(a_2 reward);

    // opened
    void b();

    // started
    void c();

    // closed
    void d();

    // left the app
    void e();
}
