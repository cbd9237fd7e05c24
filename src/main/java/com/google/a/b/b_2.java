/*
 * Forwards each callback to the owning adapter's listener g and passes the adapter along. It
 * relies on g being set, which holds once the initialization overload has run.
 */
package com.google.a.b;

import com.google.android.gms.ads.e.b;

final class b_2 implements b
{
    final a_2 a;

    b_2(a_2 adapter)
    {
        this.a = adapter;
    }

    @Override
    public void a()
    {
        this.a.g.b(this.a);
    }

    @Override
    public void a(int errorCode)
    {
        this.a.g.a(this.a, errorCode);
    }

    @Override
    public void a(com.google.android.gms.ads.e.a_2 reward)
    {
        this.a.g.a(this.a, reward);
    }

    @Override
    public void b()
    {
        this.a.g.c(this.a);
    }

    @Override
    public void c()
    {
        this.a.g.d(this.a);
    }

    /**
     * Also sets the adapter's f to null, so the adapter's g() needs a new load before it can be
     * called again.
     */
    @Override
    public void d()
    {
        this.a.g.e(this.a);
        this.a.f = null;
    }

    @Override
    public void e()
    {
        this.a.g.f(this.a);
    }
}
