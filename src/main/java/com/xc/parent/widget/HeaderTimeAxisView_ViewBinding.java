/*
 * Butter Knife view binding for HeaderTimeAxisView. The constructor binds the time container,
 * which is also the only click source and is routed to the target's onViewClicked, and the time
 * text. unbind nulls both fields, detaches the listener and may run only once.
 */
package com.xc.parent.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xc.parent.R;

public class HeaderTimeAxisView_ViewBinding implements Unbinder {
  private HeaderTimeAxisView target;

  private View timeContainerView;

  public HeaderTimeAxisView_ViewBinding(final HeaderTimeAxisView target, View source) {
    this.target = target;

    View view;
    // The lookup throws when the id is missing. The message names the field and the click method
    // that need this view.
    view = Utils.findRequiredView(source, R.id.time_container, "field 'timeContainer' and method 'onViewClicked'");
    target.timeContainer = Utils.castView(view, R.id.time_container, "field 'timeContainer'", LinearLayout.class);
    timeContainerView = view;
    // The debouncing listener drops quick repeat taps, so the time-axis screen is started once per
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time_view, "field 'timeView'", TextView.class);
  }

  @Override
  public void unbind() {
    HeaderTimeAxisView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeContainer = null;
    target.timeView = null;

    // Clearing the listener breaks the view's link to the target after unbind.
    timeContainerView.setOnClickListener(null);
    timeContainerView = null;
  }
}
