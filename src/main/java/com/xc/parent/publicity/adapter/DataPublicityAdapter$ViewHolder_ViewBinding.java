/*
 * Fills the five view fields of a student-row holder by id from the inflated item view, and unbind
 * nulls them so the holder stops pointing at those views.
 */
package com.xc.parent.publicity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xc.parent.R;

public class DataPublicityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DataPublicityAdapter.ViewHolder target;

  public DataPublicityAdapter$ViewHolder_ViewBinding(DataPublicityAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the layout lacks the id or holds a
    // different view type.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvChakan = Utils.findRequiredViewAsType(source, R.id.tv_chakan, "field 'tvChakan'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.ivRank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'ivRank'", ImageView.class);
  }

  @Override
  public void unbind() {
    DataPublicityAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvChakan = null;
    target.tvDetail = null;
    target.ivRank = null;
  }
}
