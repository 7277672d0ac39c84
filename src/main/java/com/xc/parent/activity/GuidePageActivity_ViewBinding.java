/*
 * Binds the pager, the next button and the four dots into GuidePageActivity and routes button
 * clicks to onViewClicked. unbind clears every field and detaches the click listener, while the
 * base class binds and clears the shared views.
 */
package com.xc.parent.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xc.parent.R;
import com.xc.parent.base.BaseActivity_ViewBinding;

public class GuidePageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GuidePageActivity target;

  private View nextView;

  public GuidePageActivity_ViewBinding(GuidePageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    // One lookup serves both the field and the click listener, and the error text names both if
    // the view is missing.
    View view = Utils.findRequiredView(source, R.id.next_btn, "field 'next' and method 'onViewClicked'");
    target.next = Utils.castView(view, R.id.next_btn, "field 'next'", Button.class);
    // Kept so unbind can still remove the click listener after target has been cleared.
    nextView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.dot1 = Utils.findRequiredViewAsType(source, R.id.dian_1, "field 'dot1'", ImageView.class);
    target.dot2 = Utils.findRequiredViewAsType(source, R.id.dian_2, "field 'dot2'", ImageView.class);
    target.dot3 = Utils.findRequiredViewAsType(source, R.id.dian_3, "field 'dot3'", ImageView.class);
    target.dot4 = Utils.findRequiredViewAsType(source, R.id.dian_4, "field 'dot4'", ImageView.class);
  }

  @Override
  public void unbind() {
    GuidePageActivity target = this.target;
    // Calling unbind twice throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.next = null;
    target.dot1 = null;
    target.dot2 = null;
    target.dot3 = null;
    target.dot4 = null;

    nextView.setOnClickListener(null);
    nextView = null;

    super.unbind();
  }
}
