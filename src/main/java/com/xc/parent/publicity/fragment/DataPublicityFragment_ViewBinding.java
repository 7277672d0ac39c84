/*
 * Wires the fragment's six view fields by id and routes taps on the class name to onViewClicked;
 * unbind nulls the fields and detaches that listener.
 */
package com.xc.parent.publicity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xc.parent.R;

public class DataPublicityFragment_ViewBinding implements Unbinder {
  private DataPublicityFragment target;

  /**
   * Kept so unbind can remove the click listener from the class-name view.
   */
  private View classNameView;

  public DataPublicityFragment_ViewBinding(final DataPublicityFragment target, View source) {
    this.target = target;

    View view;
    // The class-name view is looked up once and serves as both the tvClassName field and the click
    // source, so the error text names both.
    view = Utils.findRequiredView(source, R.id.tv_class_name, "field 'tvClassName' and method 'onViewClicked'");
    target.tvClassName = Utils.castView(view, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    classNameView = view;
    // DebouncingOnClickListener drops a tap that comes right after another, so rapid taps don't
    // open several pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.rvClassList = Utils.findRequiredViewAsType(source, R.id.rv_class_list, "field 'rvClassList'", XRecyclerView.class);
    target.llClass = Utils.findRequiredViewAsType(source, R.id.ll_class, "field 'llClass'", LinearLayout.class);
    target.logoImage = Utils.findRequiredViewAsType(source, R.id.logo_image, "field 'logoImage'", ImageView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.desc_view, "field 'descView'", TextView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DataPublicityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw.
    this.target = null;

    target.tvClassName = null;
    target.rvClassList = null;
    target.llClass = null;
    target.logoImage = null;
    target.descView = null;
    target.rlEmpty = null;

    classNameView.setOnClickListener(null);
    classNameView = null;
  }
}
