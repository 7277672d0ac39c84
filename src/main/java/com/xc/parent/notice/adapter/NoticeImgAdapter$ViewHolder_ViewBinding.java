/*
 * Connects the single image view of an image cell holder by id and clears it on unbind. The lookup
 * fails if the id is missing or is not an ImageView.
 */
package com.xc.parent.notice.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xc.parent.R;

public class NoticeImgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NoticeImgAdapter.ViewHolder holder;

  public NoticeImgAdapter$ViewHolder_ViewBinding(NoticeImgAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.ivNotice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'ivNotice'", ImageView.class);
  }

  /**
   * Throws if called again after the holder has already been cleared.
   */
  @Override
  public void unbind() {
    NoticeImgAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.ivNotice = null;
  }
}
