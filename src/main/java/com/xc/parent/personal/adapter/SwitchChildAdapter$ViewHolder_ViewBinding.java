/*
 * Assigns the four view fields of a child-switch view holder from an inflated item view, then
 * clears them on unbind. A second unbind call finds target already null and throws
 * IllegalStateException, so each instance unbinds once.
 */
package com.xc.parent.personal.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xc.parent.R;

public class SwitchChildAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SwitchChildAdapter.ViewHolder target;

  public SwitchChildAdapter$ViewHolder_ViewBinding(SwitchChildAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup throws if its id is missing or the view is not of the given class, so the item
    // layout must hold all four ids with matching view types.
    target.current = Utils.findRequiredViewAsType(source, R.id.item_switch_current, "field 'current'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.item_switch_avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_switch_name, "field 'name'", TextView.class);
    target.switchChild = Utils.findRequiredViewAsType(source, R.id.item_switch_child, "field 'switchChild'", Button.class);
  }

  @Override
  public void unbind() {
    SwitchChildAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.current = null;
    target.avatar = null;
    target.name = null;
    target.switchChild = null;
  }
}
