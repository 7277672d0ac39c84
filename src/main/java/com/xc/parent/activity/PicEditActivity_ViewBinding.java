/*
 * Binds PicEditActivity's pager, select container and select button. Only the button gets a click
 * listener, a debouncing one that forwards to the activity's onClick. unbind may run once: it sets
 * the three fields to null, detaches the listener through its own saved reference, then lets the
 * base binding clean up.
 */
package com.xc.parent.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xc.parent.R;
import com.xc.parent.base.BaseActivity_ViewBinding;
import com.xc.parent.widget.CustomViewPager;

public class PicEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PicEditActivity target;

  /**
   * A separate reference so the listener can be removed after the activity's field is cleared.
   */
  private View selectBtnView;

  public PicEditActivity_ViewBinding(PicEditActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view is not of the given type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    target.selectContainer = Utils.findRequiredViewAsType(source, R.id.select_container, "field 'selectContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.select_btn, "field 'selectBtn' and method 'onClick'");
    target.selectBtn = Utils.castView(view, R.id.select_btn, "field 'selectBtn'", TextView.class);
    selectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PicEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.selectContainer = null;
    target.selectBtn = null;

    selectBtnView.setOnClickListener(null);
    selectBtnView = null;

    super.unbind();
  }
}
