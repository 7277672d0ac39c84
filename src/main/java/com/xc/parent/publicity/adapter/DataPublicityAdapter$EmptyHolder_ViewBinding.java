/*
 * Binds the empty-row holder's logo and description views from its item view, and unbind clears
 * them again.
 */
package com.xc.parent.publicity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xc.parent.R;

public class DataPublicityAdapter$EmptyHolder_ViewBinding implements Unbinder {
  private DataPublicityAdapter.EmptyHolder target;

  public DataPublicityAdapter$EmptyHolder_ViewBinding(DataPublicityAdapter.EmptyHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.desc_view, "field 'descView'", TextView.class);
  }

  @Override
  public void unbind() {
    DataPublicityAdapter.EmptyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.descView = null;
  }
}
