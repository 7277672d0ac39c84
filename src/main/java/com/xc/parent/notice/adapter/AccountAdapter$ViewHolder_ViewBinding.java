/*
 * Fills the three views of an attachment row holder from its item view and clears them on unbind.
 * Each lookup fails if the id is missing or has the wrong type.
 */
package com.xc.parent.notice.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xc.parent.R;

public class AccountAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AccountAdapter.ViewHolder holder;

  public AccountAdapter$ViewHolder_ViewBinding(AccountAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.ivAccountType = Utils.findRequiredViewAsType(source, R.id.iv_account_type, "field 'ivAccountType'", ImageView.class);
    holder.tvAccountName = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'tvAccountName'", TextView.class);
    holder.tvAccountSize = Utils.findRequiredViewAsType(source, R.id.tv_account_size, "field 'tvAccountSize'", TextView.class);
  }

  /**
   * Throws on a repeated call, because the holder reference is dropped after the first one.
   */
  @Override
  public void unbind() {
    AccountAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.ivAccountType = null;
    holder.tvAccountName = null;
    holder.tvAccountSize = null;
  }
}
