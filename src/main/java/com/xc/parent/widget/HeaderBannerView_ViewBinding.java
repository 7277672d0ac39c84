/*
 * Butter Knife view binding for HeaderBannerView. The constructor finds four child views in the
 * given root by id, checks each one's type, and stores it in the target's package-private fields.
 * unbind clears those fields and may run only once.
 */
package com.xc.parent.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xc.parent.R;
import com.xc.parent.widget.banner.BannerHome;

public class HeaderBannerView_ViewBinding implements Unbinder {
  private HeaderBannerView target;

  public HeaderBannerView_ViewBinding(HeaderBannerView target, View view) {
    this.target = target;

    target.bannerBgView = Utils.findRequiredViewAsType(view, R.id.banner_bg, "field 'bannerBgView'", ImageView.class);
    target.timeView = Utils.findRequiredViewAsType(view, R.id.time_view, "field 'timeView'", TextView.class);
    target.userNameView = Utils.findRequiredViewAsType(view, R.id.user_name_view, "field 'userNameView'", TextView.class);
    target.mBanner = Utils.findRequiredViewAsType(view, R.id.banner, "field 'mBanner'", BannerHome.class);
  }

  @Override
  public void unbind() {
    HeaderBannerView target = this.target;
    // The first unbind sets target to null, so a second call throws. The local copy lets the
    // fields still be cleared after the null is stored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerBgView = null;
    target.timeView = null;
    target.userNameView = null;
    target.mBanner = null;
  }
}
