/*
 * Butter Knife view binding for HeaderCoreView. The constructor finds the core container and the
 * two tile containers. It routes clicks on both tiles to the target's onViewClicked, keeping
 * references to the clicked views so unbind can detach their listeners. unbind clears the target's
 * fields and listeners and may run only once.
 */
package com.xc.parent.widget;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xc.parent.R;

public class HeaderCoreView_ViewBinding implements Unbinder {
  private HeaderCoreView target;

  /**
   * Kept only so unbind can remove the click listener. The target's own field is nulled first.
   */
  private View noticeContainerView;
  private View consultContainerView;

  public HeaderCoreView_ViewBinding(final HeaderCoreView target, View source) {
    this.target = target;

    View view;
    target.coreContainer = Utils.findRequiredViewAsType(source, R.id.core_container, "field 'coreContainer'", LinearLayout.class);
    // findRequiredView throws if the id is absent. The message names both the field and the click
    // method that depend on it.
    view = Utils.findRequiredView(source, R.id.notice_container, "field 'noticeContainer' and method 'onViewClicked'");
    target.noticeContainer = Utils.castView(view, R.id.notice_container, "field 'noticeContainer'", LinearLayout.class);
    noticeContainerView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has
    // settled. This stops a double tap from starting two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.consult_container, "field 'consultContainer' and method 'onViewClicked'");
    target.consultContainer = Utils.castView(view, R.id.consult_container, "field 'consultContainer'", LinearLayout.class);
    consultContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HeaderCoreView target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coreContainer = null;
    target.noticeContainer = null;
    target.consultContainer = null;

    // Detaching the listeners removes the anonymous classes' reference to the target, so the views
    // no longer keep it reachable.
    noticeContainerView.setOnClickListener(null);
    noticeContainerView = null;
    consultContainerView.setOnClickListener(null);
    consultContainerView = null;
  }
}
