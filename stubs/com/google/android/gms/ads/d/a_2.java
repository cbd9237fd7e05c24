// Stand-in for Google Mobile Ads' mediation ad request (obfuscated com.google.android.gms.ads.d.a_2, MediationAdRequest).
package com.google.android.gms.ads.d;

import android.location.Location;

import java.util.Date;
import java.util.Set;

public interface a_2 {
    // birthday
    Date a();

    // gender
    int b();

    // keywords
    Set c();

    // location
    Location d();

    // child-directed treatment: -1 unset, 1 true, else false
    int e();

    // is a test request
    boolean f();

    // designed for families
    boolean g();
}
