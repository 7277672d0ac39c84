/*
 * Connects the three text views of a notice row holder by id and clears them on unbind. Each
 * lookup fails if the id is missing or is not a TextView.
 */
package com.xc.parent.notice.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xc.parent.R;

public class NoticeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NoticeAdapter.ViewHolder holder;

  public NoticeAdapter$ViewHolder_ViewBinding(NoticeAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.noticeTitle = Utils.findRequiredViewAsType(source, R.id.notice_title, "field 'noticeTitle'", TextView.class);
    holder.noticeTime = Utils.findRequiredViewAsType(source, R.id.notice_time, "field 'noticeTime'", TextView.class);
    holder.noticeSender = Utils.findRequiredViewAsType(source, R.id.notice_sender, "field 'noticeSender'", TextView.class);
  }

  /**
   * Nulls the holder reference first, so a second call throws rather than clearing twice.
   */
  @Override
  public void unbind() {
    NoticeAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.noticeTitle = null;
    holder.noticeTime = null;
    holder.noticeSender = null;
  }
}
