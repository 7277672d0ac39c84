/*
 * Binds the signature screen's clear button, drawing pad and hint to the activity's fields after
 * the base binding; unbind nulls them and then unbinds the base.
 */
package com.xc.parent.personal.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.xc.parent.R;
import com.xc.parent.base.BaseActivity_ViewBinding;
import com.xc.parent.widget.signature.SignatureView;

public class SignatureActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SignatureActivity target;

  public SignatureActivity_ViewBinding(SignatureActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view has another type, so layout
    // ids and field types must stay in step.
    target.mClearButton = Utils.findRequiredViewAsType(source, R.id.clear_button, "field 'mClearButton'", TextView.class);
    target.mSignaturePad = Utils.findRequiredViewAsType(source, R.id.signature_pad, "field 'mSignaturePad'", SignatureView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    SignatureActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mClearButton = null;
    target.mSignaturePad = null;
    target.tvHint = null;

    super.unbind();
  }
}
