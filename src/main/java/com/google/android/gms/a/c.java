/*
 * Installs the delegate on its owner, runs the owner's queued actions in order, then empties the
 * queue and drops the saved Bundle.
 */
package com.google.android.gms.a;

import java.util.LinkedList;

final class c implements s
{
    final b a;

    c(b owner)
    {
        this.a = owner;
    }

    @Override
    public void a(a delegate)
    {
        this.a.a = delegate;

        for (j delegateAction : (LinkedList<j>) this.a.c_3)
        {
            delegateAction.b();
        }

        this.a.c_3.clear();
        this.a.b = null;
    }
}
