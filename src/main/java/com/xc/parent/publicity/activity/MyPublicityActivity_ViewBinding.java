/*
 * Connects a MyPublicityActivity to its layout. The constructor first lets the base binding bind
 * its own views. It then fills the activity's status, stages and summary fields, and sends clicks
 * on the sign and summary buttons to the activity's onClick. unbind undoes this in reverse,
 * releasing the base bindings last. The two button views are kept in fields only so that unbind
 * can detach their listeners.
 */
package com.xc.parent.publicity.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xc.parent.R;
import com.xc.parent.base.BaseActivity_ViewBinding;

public class MyPublicityActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyPublicityActivity target;

  private View signView;
  private View summaryView;

  public MyPublicityActivity_ViewBinding(final MyPublicityActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // The required lookups throw if an id is missing or the view has the wrong type, so a layout
    // mismatch fails at bind time. The fields are assigned directly, so they cannot be private in
    // the activity.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvStages = Utils.findRequiredViewAsType(source, R.id.tv_stages, "field 'tvStages'", TextView.class);
    target.etSummary = Utils.findRequiredViewAsType(source, R.id.et_summary, "field 'etSummary'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sign, "method 'onClick'");
    signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_summary, "method 'onClick'");
    summaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyPublicityActivity target = this.target;
    // target is nulled by the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatus = null;
    target.tvStages = null;
    target.etSummary = null;

    signView.setOnClickListener(null);
    signView = null;
    summaryView.setOnClickListener(null);
    summaryView = null;

    super.unbind();
  }
}
