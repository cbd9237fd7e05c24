// Stand-in for a Google sign-in internal callback (obfuscated com.google.android.gms.internal.zi): receives the identity provider's result intent.
package com.google.android.gms.internal;

import android.content.Intent;

public interface zi {
    void a(Intent intent);
}
