/*
 * Attaches the five notice-row views of ReceiveNoticeAdapter.ViewHolder through ButterKnife. The
 * constructor resolves the title, time, sender, read marker and question label from the row by id,
 * and unbind clears them all again.
 */
package com.xc.parent.notice.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xc.parent.R;

public class ReceiveNoticeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReceiveNoticeAdapter.ViewHolder target;

  public ReceiveNoticeAdapter$ViewHolder_ViewBinding(ReceiveNoticeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.noticeTitle = Utils.findRequiredViewAsType(source, R.id.notice_title, "field 'noticeTitle'", TextView.class);
    target.noticeTime = Utils.findRequiredViewAsType(source, R.id.notice_time, "field 'noticeTime'", TextView.class);
    target.noticeSender = Utils.findRequiredViewAsType(source, R.id.notice_sender, "field 'noticeSender'", TextView.class);
    // readStatus is fetched without a type cast because the holder declares it as a plain View,
    // which the adapter only shows or hides.
    target.readStatus = Utils.findRequiredView(source, R.id.read_status, "field 'readStatus'");
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
  }

  @Override
  public void unbind() {
    ReceiveNoticeAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes a repeated unbind fail here instead of nulling the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticeTitle = null;
    target.noticeTime = null;
    target.noticeSender = null;
    target.readStatus = null;
    target.tvQuestion = null;
  }
}
