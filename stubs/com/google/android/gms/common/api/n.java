// Stand-in for Play services' API client registry (obfuscated com.google.android.gms.common.api.n): holds no clients here.
package com.google.android.gms.common.api;

import java.util.Collections;
import java.util.Set;

public class n {
    // every API client
    public static Set n() {
        return Collections.emptySet();
    }
}
