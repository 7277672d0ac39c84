/*
 * Connects the type row holder's single name view by id and clears it on unbind. The lookup fails
 * if the id is missing or is not a TextView.
 */
package com.xc.parent.notice.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xc.parent.R;

public class AnnouncementTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AnnouncementTypeAdapter.ViewHolder holder;

  public AnnouncementTypeAdapter$ViewHolder_ViewBinding(AnnouncementTypeAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  /**
   * A second call throws, because the holder reference has already been set to null.
   */
  @Override
  public void unbind() {
    AnnouncementTypeAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tvName = null;
  }
}
