/*
 * Fills the three view fields of a keyboard-adapter view holder from an inflated item view and
 * clears them again on unbind. The constructor does all lookups at once. Unbind may run only once
 * per instance, since a second call finds target already null and throws.
 */
package com.xc.parent.personal.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xc.parent.R;

public class CustomeKeyBoardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomeKeyBoardAdapter.ViewHolder target;

  public CustomeKeyBoardAdapter$ViewHolder_ViewBinding(CustomeKeyBoardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the layout, so the item layout must hold all
    // three ids; the quoted text names the field in that error message.
    target.numberBtn = Utils.findRequiredViewAsType(source, R.id.number_btn, "field 'numberBtn'", Button.class);
    target.noneView = Utils.findRequiredView(source, R.id.none_view, "field 'noneView'");
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'deleteBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    CustomeKeyBoardAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberBtn = null;
    target.noneView = null;
    target.deleteBtn = null;
  }
}
