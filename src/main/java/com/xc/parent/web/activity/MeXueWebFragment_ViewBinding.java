/*
 * Looks up the required MexueWebView by its layout id and assigns it to the fragment's field, and
 * unbind clears that field again. The target reference is nulled on the first unbind, so a second
 * call throws IllegalStateException.
 */
package com.xc.parent.web.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xc.parent.R;
import com.xc.parent.web.MexueWebView;

public class MeXueWebFragment_ViewBinding implements Unbinder {
  private MeXueWebFragment target;
  public MeXueWebFragment_ViewBinding(MeXueWebFragment target, View source) {
    this.target = target;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", MexueWebView.class);
  }
  @Override
  public void unbind() {
    MeXueWebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mWebView = null;
  }
}
