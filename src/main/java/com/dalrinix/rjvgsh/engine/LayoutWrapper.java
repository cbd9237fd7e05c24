/*
 * Wraps a full-screen RelativeLayout built by create. addView makes each added view fill the
 * layout and returns the wrapper for chaining, and getView hands the layout to the caller.
 */
package com.dalrinix.rjvgsh.engine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ycyvah.hgsbrr.R;

public final class LayoutWrapper {
  private RelativeLayout layout;

  private LayoutWrapper(RelativeLayout layout) {
    this.layout = layout;
  }

  public View getView() {
    return this.layout;
  }

  public LayoutWrapper addView(View view) {
    view.setLayoutParams(new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT,
        ViewGroup.LayoutParams.FILL_PARENT));
    // Every added view receives the same id, glview_wrap.
    view.setId(R.id.glview_wrap);
    this.layout.addView(view);
    return this;
  }

  public static LayoutWrapper create(Context context) {
    RelativeLayout layout = new RelativeLayout(context);
    layout.setLayoutParams(new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT,
        ViewGroup.LayoutParams.FILL_PARENT));
    return new LayoutWrapper(layout);
  }
}
