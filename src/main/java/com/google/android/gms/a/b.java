/*
 * Defers work until a delegate exists. Each action either runs at once on the delegate in a, or is
 * queued in c_3 while the abstract a(s) is asked for a delegate. The c callback in d_3 then stores
 * the delegate, runs the queue in order and drops the saved Bundle. Until then, saved-state
 * Bundles are merged into b so b(Bundle) can return them, and d through g pop queued actions at or
 * above a threshold instead of forwarding. The view method returns its FrameLayout at once.
 */
package com.google.android.gms.a;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.internal.bi;

import java.util.LinkedList;

public abstract class b
{
    private final s d_3 = new c(this);

    a a;

    LinkedList c_3;

    Bundle b;

    /**
     * Pops from the tail while the last action's a() is at least level, and stops at the first
     * lower one. With queued values 1, 2, 5 and level 4, only the 5 is removed.
     */
    private void a(int level)
    {
        while ((!this.c_3.isEmpty())
                && (((j) this.c_3.getLast()).a() >= level))
            this.c_3.removeLast();
    }

    /**
     * While no delegate exists, a(this.d_3) runs for every queued action, not only the first, so a
     * subclass may be asked more than once before a delegate arrives. The first Bundle is cloned;
     * later ones are merged with putAll, so newer keys override older ones.
     */
    private void a(Bundle savedInstanceState, j action)
    {
        if (this.a != null)
        {
            action.b();
        } else
        {
            if (this.c_3 == null)
                this.c_3 = new LinkedList();
            this.c_3.add(action);
            if (savedInstanceState != null)
            {
                if (this.b == null)
                {
                    this.b = ((Bundle) savedInstanceState.clone());
                } else
                {
                    this.b.putAll(savedInstanceState);
                }
            }
            a(this.d_3);
        }
    }

    public final View a(final LayoutInflater inflater,
            ViewGroup container, final Bundle savedInstanceState)
    {
        final FrameLayout frameLayout = new FrameLayout(
                inflater.getContext());

        a(savedInstanceState, new f(this, frameLayout, inflater,
                container, savedInstanceState));

        // Checked after queuing: if a delegate arrived synchronously during a(s), the queued
        // action has already run and no fallback is shown.
        if (this.a == null)
            a(frameLayout);

        return frameLayout;
    }

    public final a a()
    {
        return this.a;
    }

    public final void a(final Activity activity,
            final Bundle options, final Bundle savedInstanceState)
    {
        this.a(savedInstanceState, new d(this, activity,
                options, savedInstanceState));
    }

    public final void a(final Bundle savedInstanceState)
    {
        this.a(savedInstanceState, new e(this, savedInstanceState));
    }

    /**
     * Builds the fallback shown while no delegate exists: a vertical layout with a message derived
     * from the status code. A button is added only when bi.a returns non-null text for that code.
     */
    protected void a(FrameLayout parent)
    {
        Context context = parent.getContext();
        int errCode = com.google.android.gms.common.d.a(context);
        String errorMsg = bi.a(context, errCode,
                com.google.android.gms.common.d.h(context));
        String intentText = bi.a(context, errCode);

        LinearLayout linearLayout = new LinearLayout(parent.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        parent.addView(linearLayout);

        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        textView.setText(errorMsg);
        linearLayout.addView(textView);

        if (intentText != null)
        {
            Button button = new Button(context);
            button.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));

            button.setText(intentText);
            linearLayout.addView(button);
            button.setOnClickListener(new g(context, errCode));
        }
    }

    protected abstract void a(s callback);

    public final void b()
    {
        this.a(null, new h(this));
    }

    /**
     * With a delegate, state is written by the delegate; otherwise the state merged before it
     * arrived is copied out, so nothing saved earlier is lost.
     */
    public final void b(Bundle outState)
    {
        if (this.a != null)
        {
            this.a.b(outState);
        } else if (this.b != null)
        {
            outState.putAll(this.b);
        }
    }

    public final void c()
    {
        this.a(null, new i(this));
    }

    public final void d()
    {
        if (this.a != null)
        {
            this.a.c();
        } else
        {
            a(5);
        }
    }

    public final void e()
    {
        if (this.a != null)
        {
            this.a.d();
        } else
        {
            a(4);
        }
    }

    public final void f()
    {
        if (this.a != null)
        {
            this.a.e();
        } else
        {
            a(2);
        }
    }

    public final void g()
    {
        if (this.a != null)
        {
            this.a.f();
        } else
        {
            a(1);
        }
    }

    public final void h()
    {
        if (this.a != null)
        {
            this.a.g();
        }
    }
}
