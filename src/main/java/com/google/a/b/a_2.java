/*
 * Abstract adapter whose load overloads of a each create an object, give it the "pubid" server
 * parameter, attach a listener wrapper and last hand it a request from the private builder helper.
 * Subclasses supply the extras Bundle through the abstract a(Bundle, Bundle). The overload taking
 * an ad unit id stores the context, id and listener, and the later load into f returns early with
 * a log line until that overload has run. Fields a_3, b, d and f hold the created objects until
 * a() drops them.
 */
package com.google.a.b;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e.a.a;
import com.google.android.gms.ads.e.a.b;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.f_2;
import com.google.android.gms.ads.internal.client.be;
import com.google.android.gms.internal.uf;
import com.google.android.gms.internal.yf;

import java.util.Date;
import java.util.Iterator;
import java.util.Set;

public abstract class a_2 implements com.google.android.gms.ads.d.d,
        com.google.android.gms.ads.d.h, a, yf
{
    protected com.google.android.gms.ads.g a_3;
    protected com.google.android.gms.ads.j b;
    com.google.android.gms.ads.j f;
    b g;

    private Context e;
    private String h;
    private com.google.android.gms.ads.b_2 d;

    /**
     * Built once per adapter and attached to every f. It reads g only when its callbacks fire.
     */
    final com.google.android.gms.ads.e.b c = new b_2(this);

    /**
     * Copies optional values only when they are present: a null date, gender 0, a null keyword set
     * or a null location is skipped. e() is passed as a boolean only when it is not -1, so 1 gives
     * true and any other value gives false. g() is always copied, and the subclass extras are
     * added last under com.google.a.b.a.a.
     */
    private d_2 a(Context context,
            com.google.android.gms.ads.d.a_2 adRequestBuilder,
            Bundle mediationExtras, Bundle serverParameters)
    {
        e_2 requestBuilder = new e_2();

        Date date = adRequestBuilder.a();
        if (date != null)
        {
            requestBuilder.a(date);
        }
        int gender = adRequestBuilder.b();
        if (gender != 0)
        {
            requestBuilder.a(gender);
        }
        Set keywords = adRequestBuilder.c();
        if (keywords != null)
        {
            Iterator iter = keywords.iterator();
            while (iter.hasNext())
            {
                requestBuilder.a((String) iter.next());
            }
        }
        Location location = adRequestBuilder.d();
        if (location != null)
        {
            requestBuilder.a(location);
        }
        if (adRequestBuilder.f())
        {
            be.a();
            requestBuilder.b(com.google.android.gms.ads.internal.util.client.a.a(context));
        }
        if (adRequestBuilder.e() != -1)
        {
            requestBuilder.a(adRequestBuilder.e() == 1);
        }
        requestBuilder.b(adRequestBuilder.g());
        requestBuilder.a(com.google.a.b.a.a.class, a(mediationExtras,
                serverParameters));
        return requestBuilder.a();
    }

    protected abstract Bundle a(Bundle mediationExtras,
            Bundle serverParameters);

    /**
     * Bundle.getString yields null when "pubid" is absent, and that null is then passed on to the
     * created object.
     */
    public String a(Bundle serverParameters)
    {
        return serverParameters.getString("pubid");
    }

    /**
     * Only a_3 gets d() called before it is dropped; b, d and f are simply set to null, so a
     * second call finds nothing to do. g, e and h are kept, so h() stays true.
     */
    @Override
    public final void a()
    {
        if (this.a_3 != null)
        {
            this.a_3.d();
            this.a_3 = null;
        }
        if (this.b != null)
        {
            this.b = null;
        }
        if (this.d != null)
        {
            this.d = null;
        }
        if (this.f != null)
        {
            this.f = null;
        }
    }

    @Override
    public final void a(Context context,
            com.google.android.gms.ads.d.e bannerListener,
            Bundle serverParameters, f_2 adSize,
            com.google.android.gms.ads.d.a_2 adRequestBuilder,
            Bundle mediationExtras)
    {
        this.a_3 = new com.google.android.gms.ads.g(context);
        this.a_3.a(new f_2(adSize.b(), adSize.a()));
        this.a_3.a(a(serverParameters));
        this.a_3.a(new e(this, bannerListener));
        this.a_3.a(a(context, adRequestBuilder,
                mediationExtras, serverParameters));
    }

    @Override
    public final void a(Context context,
            com.google.android.gms.ads.d.g interstitialListener,
            Bundle serverParameters,
            com.google.android.gms.ads.d.a_2 adRequestBuilder,
            Bundle mediationExtras)
    {
        this.b = new com.google.android.gms.ads.j(context);
        this.b.a(a(serverParameters));
        this.b.a(new f(this, interstitialListener));
        this.b.a(a(context, adRequestBuilder,
                mediationExtras, serverParameters));
    }

    @Override
    public final void a(Context context,
            com.google.android.gms.ads.d.i nativeListener,
            Bundle serverParameters,
            com.google.android.gms.ads.d.m nativeRequest,
            Bundle mediationExtras)
    {
        // One g instance, built from this adapter and the listener, is registered up to three
        // times under different casts. The second and third registrations depend on
        // nativeRequest's i() and j() flags.
        g adapterListener = new g(this, nativeListener);
        c_2 loaderBuilder = new c_2(context,
                serverParameters.getString("pubid"))
                .a((com.google.android.gms.ads.a_2) adapterListener);
        com.google.android.gms.ads.b.c nativeAdOptions = nativeRequest.h();
        if (nativeAdOptions != null)
        {
            loaderBuilder.a(nativeAdOptions);
        }
        if (nativeRequest.i())
        {
            loaderBuilder.a((com.google.android.gms.ads.b.g) adapterListener);
        }
        if (nativeRequest.j())
        {
            loaderBuilder.a((com.google.android.gms.ads.b.i) adapterListener);
        }
        this.d = loaderBuilder.a();
        this.d.a(a(context, nativeRequest,
                mediationExtras, serverParameters));
    }

    /**
     * Keeps the application context rather than the passed one, so a shorter-lived context is not
     * retained. It then passes this adapter to the listener's a.
     */
    @Override
    public final void a(Context context, String adUnitId,
            b listener)
    {
        this.e = context.getApplicationContext();
        this.h = adUnitId;
        this.g = listener;
        this.g.a(this);
    }

    /**
     * Each call makes a new f, replacing any earlier one; b_2's d() callback later sets f back to
     * null.
     */
    @Override
    public final void a(com.google.android.gms.ads.d.a_2 adRequestBuilder,
            Bundle serverParameters, Bundle mediationExtras)
    {
        if ((this.e == null) || (this.g == null))
        {
            uf.b("AdMobAdapter.loadAd called before initialize.");
            return;
        }
        this.f = new com.google.android.gms.ads.j(this.e);
        this.f.c();
        this.f.a(a(serverParameters));
        this.f.a(this.c);
        this.f.b(this.h);

        this.f.a(a(this.e, adRequestBuilder,
                mediationExtras, serverParameters));
    }

    @Override
    public final void b()
    {
        if (this.a_3 != null)
        {
            this.a_3.b();
        }
    }

    @Override
    public final void c()
    {
        if (this.a_3 != null)
        {
            this.a_3.a();
        }
    }

    @Override
    public final View d()
    {
        return this.a_3;
    }

    /**
     * Uses b with no null check, so the overload that creates b must have run, and a() must not
     * have run since.
     */
    @Override
    public final void e()
    {
        this.b.b();
    }

    @Override
    public final Bundle f()
    {
        return new com.google.android.gms.ads.d.c().a().b();
    }

    /**
     * The same rule holds for f: a load must come first, and after a() or b_2's d() callback f is
     * null again.
     */
    @Override
    public final void g()
    {
        this.f.b();
    }

    @Override
    public final boolean h()
    {
        return this.g != null;
    }
}
