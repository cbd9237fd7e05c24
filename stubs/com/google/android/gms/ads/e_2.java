// Stand-in for Google Mobile Ads' ad request builder (obfuscated com.google.android.gms.ads.e_2, AdRequest.Builder).
// The targeting it is given is dropped: no request is ever sent.
package com.google.android.gms.ads;

import android.location.Location;
import android.os.Bundle;

import java.util.Date;

public class e_2 {
    // build
    public d_2 a() {
        return new d_2();
    }

    // birthday
    public void a(Date birthday) {
    }

    // gender
    public void a(int gender) {
    }

    // keyword
    public void a(String keyword) {
    }

    // location
    public void a(Location location) {
    }

    // test device
    public void b(String deviceId) {
    }

    // tag for child-directed treatment
    public void a(boolean childDirected) {
    }

    // designed for families
    public void b(boolean forFamilies) {
    }

    // network extras for an adapter class
    public void a(Class adapterClass, Bundle extras) {
    }
}
