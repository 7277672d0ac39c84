/*
 * Binds PicShowActivity's pager field to the required view with id viewPager, which must be a
 * CustomViewPager. unbind clears it once and throws on a second call, then passes cleanup to the
 * base binding.
 */
package com.xc.parent.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.xc.parent.R;
import com.xc.parent.base.BaseActivity_ViewBinding;
import com.xc.parent.widget.CustomViewPager;

public class PicShowActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PicShowActivity target;

  public PicShowActivity_ViewBinding(PicShowActivity target, View source) {
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    PicShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;

    super.unbind();
  }
}
