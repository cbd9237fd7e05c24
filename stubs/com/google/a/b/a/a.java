// Stand-in for the AdMob network extras class (obfuscated com.google.a.b.a.a, AdMobExtras): used only as a class key.
package com.google.a.b.a;

public final class a {
}
