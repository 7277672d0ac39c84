/*
 * Binds MeXueWebActivity's views: the constructor looks up the web view and the bottom button in
 * the source view, failing when either is missing or of the wrong type, and forwards button clicks
 * to onClick through a debouncing listener. unbind reverses this, nulling the fields and the click
 * listener before the base binding unbinds.
 */
package com.xc.parent.web.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xc.parent.R;
import com.xc.parent.base.BaseActivity_ViewBinding;
import com.xc.parent.web.MexueWebView;

public class MeXueWebActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MeXueWebActivity target;

  private View bottomBtnView;

  public MeXueWebActivity_ViewBinding(final MeXueWebActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", MexueWebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bottom_btn, "field 'bottomBtn' and method 'onClick'");
    target.bottomBtn = Utils.castView(view, R.id.bottom_btn, "field 'bottomBtn'", TextView.class);
    bottomBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeXueWebActivity target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.bottomBtn = null;

    bottomBtnView.setOnClickListener(null);
    bottomBtnView = null;

    super.unbind();
  }
}
