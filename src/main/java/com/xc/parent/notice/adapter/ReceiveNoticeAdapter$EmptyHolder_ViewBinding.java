/*
 * Binds and releases the two views of the empty-list placeholder holder in ReceiveNoticeAdapter.
 * The constructor looks up logo and descView in the inflated row by id and stores them on the
 * holder. unbind sets them back to null, and a second unbind throws because target is cleared
 * first.
 */
package com.xc.parent.notice.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xc.parent.R;

public class ReceiveNoticeAdapter$EmptyHolder_ViewBinding implements Unbinder {
  private ReceiveNoticeAdapter.EmptyHolder target;

  public ReceiveNoticeAdapter$EmptyHolder_ViewBinding(ReceiveNoticeAdapter.EmptyHolder target,
      View source) {
    this.target = target;

    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.desc_view, "field 'descView'", TextView.class);
  }

  @Override
  public void unbind() {
    ReceiveNoticeAdapter.EmptyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.descView = null;
  }
}
