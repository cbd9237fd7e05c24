// Stand-in for Google Mobile Ads' reward item (obfuscated com.google.android.gms.ads.e.a_2, RewardItem); only passed along.
package com.google.android.gms.ads.e;

public interface a_2 {
}
