/*
 * Connects each of the activity's seven annotated view fields to its view by id, after the base
 * binding has run, and clears them again on unbind. Each lookup fails if the id is missing from
 * the source view or has another type.
 */
package com.xc.parent.notice.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.xc.parent.R;
import com.xc.parent.base.BaseActivity_ViewBinding;
import com.xc.parent.widget.NoRecyclerView;

public class NoticeDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NoticeDetailsActivity activity;

  /**
   * The source view is the activity's content, so the layout must contain all seven ids.
   */
  public NoticeDetailsActivity_ViewBinding(NoticeDetailsActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    activity.tvSender = Utils.findRequiredViewAsType(source, R.id.tv_sender, "field 'tvSender'", TextView.class);
    activity.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
    activity.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    activity.picElementView = Utils.findRequiredViewAsType(source, R.id.pic_elementView, "field 'picElementView'", NoRecyclerView.class);
    activity.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    activity.accountList = Utils.findRequiredViewAsType(source, R.id.account_list, "field 'accountList'", NoRecyclerView.class);
  }

  /**
   * Clears only once, and a second call throws. The fields are nulled before super.unbind, so the
   * subclass releases its views first.
   */
  @Override
  public void unbind() {
    NoticeDetailsActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.tvTitle = null;
    activity.tvSender = null;
    activity.imgStatus = null;
    activity.tvContent = null;
    activity.picElementView = null;
    activity.tvAccount = null;
    activity.accountList = null;

    super.unbind();
  }
}
