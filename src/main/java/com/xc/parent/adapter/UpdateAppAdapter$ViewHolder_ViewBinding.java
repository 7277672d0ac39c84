/*
 * Fills tvContent of UpdateAppAdapter.ViewHolder from the row view and clears it again on unbind;
 * unbind may run only once.
 */
package com.xc.parent.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xc.parent.R;

public class UpdateAppAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UpdateAppAdapter.ViewHolder holder;

  /**
   * Throws if tv_item_update_content is missing or is not a TextView.
   */
  public UpdateAppAdapter$ViewHolder_ViewBinding(UpdateAppAdapter.ViewHolder holder, View view) {
    this.holder = holder;
    holder.tvContent = Utils.findRequiredViewAsType(view, R.id.tv_item_update_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateAppAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvContent = null;
  }
}
