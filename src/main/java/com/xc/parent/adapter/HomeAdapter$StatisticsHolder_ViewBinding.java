/*
 * Links a HomeAdapter.StatisticsHolder to its title text and to the container that receives one
 * level row per item. Both views are found by id in the given view, and a missing or mistyped view
 * fails at construction. unbind nulls both fields and throws if it is called again.
 */
package com.xc.parent.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xc.parent.R;

public class HomeAdapter$StatisticsHolder_ViewBinding implements Unbinder {
  private HomeAdapter.StatisticsHolder target;

  public HomeAdapter$StatisticsHolder_ViewBinding(HomeAdapter.StatisticsHolder target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.home_statistics_title, "field 'titleView'", TextView.class);
    target.itemsContainer = Utils.findRequiredViewAsType(source, R.id.home_statistics_items, "field 'itemsContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeAdapter.StatisticsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.itemsContainer = null;
  }
}
