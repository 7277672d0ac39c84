/*
 * Stores in a HomeAdapter.TrendHolder the LinearLayout that holds one bar per grade, found by id
 * in the given view. unbind sets that field back to null. A second unbind throws
 * IllegalStateException, because the target is already cleared.
 */
package com.xc.parent.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xc.parent.R;

public class HomeAdapter$TrendHolder_ViewBinding implements Unbinder {
  private HomeAdapter.TrendHolder target;

  public HomeAdapter$TrendHolder_ViewBinding(HomeAdapter.TrendHolder target, View source) {
    this.target = target;

    target.gradesContainer = Utils.findRequiredViewAsType(source, R.id.home_trend_items, "field 'gradesContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeAdapter.TrendHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gradesContainer = null;
  }
}
