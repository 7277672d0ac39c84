/*
 * Binds the fragment's grid, category button and folder list from a root view and sends debounced
 * clicks on the button to onCategoryClicked. unbind then releases all of them, and it can be
 * called only once.
 */
package com.xc.parent.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xc.parent.R;

public class MultiImageSelectorFragment_ViewBinding implements Unbinder {
  private MultiImageSelectorFragment target;

  private View categoryBtnView;

  /**
   * Each lookup throws when the id is missing or the view has the wrong type, and the quoted
   * description goes into the message. The button view is kept so unbind can remove its listener
   * later.
   */
  public MultiImageSelectorFragment_ViewBinding(final MultiImageSelectorFragment target, View source) {
    this.target = target;

    View view;
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid, "field 'gridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.category_btn, "field 'categoryBtn' and method 'onCategoryClicked'");
    target.categoryBtn = Utils.castView(view, R.id.category_btn, "field 'categoryBtn'", TextView.class);
    categoryBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCategoryClicked();
      }
    });
    target.folderListView = Utils.findRequiredViewAsType(source, R.id.folder_list, "field 'folderListView'", ListView.class);
  }

  @Override
  public void unbind() {
    MultiImageSelectorFragment target = this.target;
    // A second unbind fails here, because target is nulled on the first call before any field is
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.categoryBtn = null;
    target.folderListView = null;

    categoryBtnView.setOnClickListener(null);
    categoryBtnView = null;
  }
}
