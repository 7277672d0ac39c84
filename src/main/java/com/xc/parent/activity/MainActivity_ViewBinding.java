/*
 * Binds MainActivity's two tab views for ButterKnife. The constructor looks up each required view
 * by id, stores it in the activity's field and sends its clicks through a debouncing listener to
 * the activity's onClick. unbind undoes this once, clearing the fields and listeners before the
 * base binding does its own cleanup.
 */
package com.xc.parent.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xc.parent.R;
import com.xc.parent.base.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  /**
   * Kept apart from the activity's field so unbind can still detach the listener after that field
   * is set to null.
   */
  private View homeTab;

  private View mineTab;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.home_tab, "field 'homeTabView' and method 'onClick'");
    target.homeTabView = Utils.castView(view, R.id.home_tab, "field 'homeTabView'", LinearLayout.class);
    homeTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_tab, "field 'mineTabView' and method 'onClick'");
    target.mineTabView = Utils.castView(view, R.id.mine_tab, "field 'mineTabView'", LinearLayout.class);
    mineTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeTabView = null;
    target.mineTabView = null;

    homeTab.setOnClickListener(null);
    homeTab = null;
    mineTab.setOnClickListener(null);
    mineTab = null;

    super.unbind();
  }
}
