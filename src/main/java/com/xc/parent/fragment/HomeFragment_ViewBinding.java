/*
 * Connects HomeFragment's list field to the inflated layout and clears it again on unbind.
 */
package com.xc.parent.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xc.parent.R;

public class HomeFragment_ViewBinding implements Unbinder
{
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source)
  {
    this.target = target;
    // findRequiredViewAsType throws, naming the field, if the layout has no recycleView or it is
    // not an XRecyclerView.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", XRecyclerView.class);
  }

  @Override
  public void unbind()
  {
    HomeFragment target = this.target;
    // Because target is cleared on the first unbind, a second unbind throws.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mRecycleView = null;
  }
}
