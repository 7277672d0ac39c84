/*
 * Connects BaseActivity's title-bar fields and click handling to a view tree, and undoes this in
 * unbind. The constructor looks up each view by id and casts it to the field's type. For each
 * clickable id, it also keeps the view in a private field and gives it a debouncing listener that
 * forwards to target.onClick, which dispatches on the view id. unbind clears the target's fields,
 * removes those listeners and drops the references, and may be called only once.
 */
package com.xc.parent.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xc.parent.R;

public class BaseActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so null here means the bindings were already
   * cleared.
   */
  private BaseActivity target;

  /**
   * Each of these keeps a clickable view so that unbind can remove its listener after the target
   * fields are cleared.
   */
  private View backListener;
  private View webCloseListener;
  private View titleListener;
  private View menuListener;
  private View rightBtn1Listener;
  private View rightBtn2Listener;
  private View rightBtn3Listener;
  private View descListener;
  private View leftDescListener;
  private View reloadListener;

  /**
   * source must contain every id below. The target's fields are assigned in order as each view is
   * found.
   */
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is missing, and castView
    // throws if the view is not an ImageView. Either exception stops the binding partway.
    view = Utils.findRequiredView(source, R.id.back_view, "field 'backView' and method 'onClick'");
    target.backView = Utils.castView(view, R.id.back_view, "field 'backView'", ImageView.class);
    backListener = view;
    // DebouncingOnClickListener ignores clicks that follow another such click before the main
    // thread runs again, so a quick double tap normally calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.web_close_view, "field 'webCloseView' and method 'onClick'");
    target.webCloseView = Utils.castView(view, R.id.web_close_view, "field 'webCloseView'", ImageView.class);
    webCloseListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_view_container, "field 'titleViewContainer' and method 'onClick'");
    target.titleViewContainer = Utils.castView(view, R.id.title_view_container, "field 'titleViewContainer'", LinearLayout.class);
    titleListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click method are fetched and cast in one call and need no stored listener
    // view.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.titleArrow = Utils.findRequiredViewAsType(source, R.id.title_arrow, "field 'titleArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_menu, "field 'menuBtn' and method 'onClick'");
    target.menuBtn = Utils.castView(view, R.id.bt_menu, "field 'menuBtn'", ImageView.class);
    menuListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a plain View, so no cast is made.
    target.rightRemindView1 = Utils.findRequiredView(source, R.id.right_remind_view1, "field 'rightRemindView1'");
    target.rightRemindView2 = Utils.findRequiredViewAsType(source, R.id.right_remind_view2, "field 'rightRemindView2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_btn1, "field 'rightImage1' and method 'onClick'");
    target.rightImage1 = Utils.castView(view, R.id.right_btn1, "field 'rightImage1'", ImageView.class);
    rightBtn1Listener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_btn2, "field 'rightImage2' and method 'onClick'");
    target.rightImage2 = Utils.castView(view, R.id.right_btn2, "field 'rightImage2'", ImageView.class);
    rightBtn2Listener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_btn3, "field 'rightImage3' and method 'onClick'");
    target.rightImage3 = Utils.castView(view, R.id.right_btn3, "field 'rightImage3'", ImageView.class);
    rightBtn3Listener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.desc_textView, "field 'descView' and method 'onClick'");
    target.descView = Utils.castView(view, R.id.desc_textView, "field 'descView'", TextView.class);
    descListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_desc_text, "field 'leftDescView' and method 'onClick'");
    target.leftDescView = Utils.castView(view, R.id.left_desc_text, "field 'leftDescView'", TextView.class);
    leftDescListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.titleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'titleContainer'", RelativeLayout.class);
    target.baseTitleView = Utils.findRequiredViewAsType(source, R.id.title_all_view, "field 'baseTitleView'", BaseTitleView.class);
    target.titleContainerView = Utils.findRequiredViewAsType(source, R.id.frame_container, "field 'titleContainerView'", FrameLayout.class);
    // reload_container has only a click binding; BaseActivity reaches that view through
    // reloadContainer, found by findViewById.
    view = Utils.findRequiredView(source, R.id.reload_container, "method 'onClick'");
    reloadListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields means the activity no longer refers to the bound views.
    target.backView = null;
    target.webCloseView = null;
    target.titleViewContainer = null;
    target.titleView = null;
    target.titleArrow = null;
    target.menuBtn = null;
    target.rightRemindView1 = null;
    target.rightRemindView2 = null;
    target.rightImage1 = null;
    target.rightImage2 = null;
    target.rightImage3 = null;
    target.descView = null;
    target.leftDescView = null;
    target.viewLine = null;
    target.titleContainer = null;
    target.baseTitleView = null;
    target.titleContainerView = null;

    // Listeners are removed before the stored views are dropped, so the views no longer call back
    // into the activity.
    backListener.setOnClickListener(null);
    backListener = null;
    webCloseListener.setOnClickListener(null);
    webCloseListener = null;
    titleListener.setOnClickListener(null);
    titleListener = null;
    menuListener.setOnClickListener(null);
    menuListener = null;
    rightBtn1Listener.setOnClickListener(null);
    rightBtn1Listener = null;
    rightBtn2Listener.setOnClickListener(null);
    rightBtn2Listener = null;
    rightBtn3Listener.setOnClickListener(null);
    rightBtn3Listener = null;
    descListener.setOnClickListener(null);
    descListener = null;
    leftDescListener.setOnClickListener(null);
    leftDescListener = null;
    reloadListener.setOnClickListener(null);
    reloadListener = null;
  }
}
