/*
 * Binds WelcomeActivity's countdown text view and sends its clicks through a debouncing listener
 * to the activity's onClick, which skips the wait. unbind may run once: it clears the field,
 * detaches the listener through the saved view, then calls the base unbind.
 */
package com.xc.parent.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xc.parent.R;
import com.xc.parent.base.BaseActivity_ViewBinding;

public class WelcomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WelcomeActivity target;

  /**
   * Kept so unbind can detach the listener after the activity's field is set to null.
   */
  private View countdownView;

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.reciprocal, "field 'tvCountdown' and method 'onClick'");
    target.tvCountdown = Utils.castView(view, R.id.reciprocal, "field 'tvCountdown'", TextView.class);
    countdownView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountdown = null;

    countdownView.setOnClickListener(null);
    countdownView = null;

    super.unbind();
  }
}
