package com.xc.parent.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xc.parent.R;
import com.xc.parent.base.BaseActivity_ViewBinding;

/**
 * Binds the countdown label. The label is also the skip button and forwards taps to
 * WelcomeActivity.onClick.
 */
public class WelcomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WelcomeActivity target;

  private View reciprocalView;

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.reciprocal, "field 'tvReciprocal' and method 'onClick'");
    target.tvReciprocal = Utils.castView(view, R.id.reciprocal, "field 'tvReciprocal'", TextView.class);
    reciprocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReciprocal = null;

    // Removing the listener stops the label from holding the activity.
    reciprocalView.setOnClickListener(null);
    reciprocalView = null;

    super.unbind();
  }
}
