/*
 * Butter Knife view binding for HeaderNoticeView. The constructor binds the announcement container
 * and routes its clicks to the target's onViewClicked. It also binds the flipper, empty text and
 * arrow. unbind nulls these fields, detaches the container's listener and may run only once.
 */
package com.xc.parent.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xc.parent.R;

public class HeaderNoticeView_ViewBinding implements Unbinder {
  private HeaderNoticeView target;

  private View informContainerView;

  public HeaderNoticeView_ViewBinding(final HeaderNoticeView target, View source) {
    this.target = target;

    View view;
    // The container is both a field and a click source, so it is looked up once and then cast. A
    // missing id or a wrong type throws with a message naming the field.
    view = Utils.findRequiredView(source, R.id.inform_container, "field 'informContainer' and method 'onViewClicked'");
    target.informContainer = Utils.castView(view, R.id.inform_container, "field 'informContainer'", LinearLayout.class);
    informContainerView = view;
    // Debounced so that a rapid double tap opens the notice list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.filpper, "field 'viewFlipper'", ViewFlipper.class);
    target.emptyDesc = Utils.findRequiredViewAsType(source, R.id.empty_desc, "field 'emptyDesc'", TextView.class);
    target.rightArrow = Utils.findRequiredViewAsType(source, R.id.right_arrow, "field 'rightArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    HeaderNoticeView target = this.target;
    // A repeated unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.informContainer = null;
    target.viewFlipper = null;
    target.emptyDesc = null;
    target.rightArrow = null;

    // The listener's reference to the target is removed. Otherwise the container view would keep
    // the unbound view reachable.
    informContainerView.setOnClickListener(null);
    informContainerView = null;
  }
}
