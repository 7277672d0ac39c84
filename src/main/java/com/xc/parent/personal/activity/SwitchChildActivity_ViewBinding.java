/*
 * Assigns the child list's RecyclerView to the activity after the base binding, failing at bind
 * time if the id is missing or is not a RecyclerView; unbind clears it and then the base.
 */
package com.xc.parent.personal.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.xc.parent.R;
import com.xc.parent.base.BaseActivity_ViewBinding;

public class SwitchChildActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SwitchChildActivity target;

  public SwitchChildActivity_ViewBinding(SwitchChildActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SwitchChildActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so a repeated unbind throws above.
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
