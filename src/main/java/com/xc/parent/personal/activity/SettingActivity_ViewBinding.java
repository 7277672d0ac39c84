/*
 * Binds the settings screen's views to its activity after the base binding has run. Three display
 * fields are looked up and assigned, and four rows get click listeners that all forward to the
 * activity's single onViewClicked, which must tell the rows apart by view id. unbind clears these
 * fields and listeners and then calls the base unbind.
 */
package com.xc.parent.personal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xc.parent.R;
import com.xc.parent.base.BaseActivity_ViewBinding;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingActivity target;

  /**
   * Row views are kept only so unbind can detach their listeners; the activity never receives
   * them.
   */
  private View viewSettingHelp;

  private View viewSettingClearCache;

  private View viewSettingVersion;

  private View viewSettingLogout;

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is missing from the layout or the view
    // has another type, so a layout change breaks here rather than later.
    target.cacheNumber = Utils.findRequiredViewAsType(source, R.id.setting_cache_number, "field 'cacheNumber'", TextView.class);
    target.versionIcon = Utils.findRequiredViewAsType(source, R.id.setting_version_icon, "field 'versionIcon'", ImageView.class);
    target.versionNew = Utils.findRequiredViewAsType(source, R.id.setting_version_new, "field 'versionNew'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_help, "method 'onViewClicked'");
    viewSettingHelp = view;
    // Butter Knife's debouncing listener drops a tap that arrives before the previous one is
    // handled, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_clear_cache, "method 'onViewClicked'");
    viewSettingClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_version, "method 'onViewClicked'");
    viewSettingVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_logout, "method 'onViewClicked'");
    viewSettingLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind throw above instead of nulling the fields twice.
    this.target = null;

    target.cacheNumber = null;
    target.versionIcon = null;
    target.versionNew = null;

    // Removing the listeners means the row views no longer hold the anonymous listeners, and
    // through them the activity, after unbinding.
    viewSettingHelp.setOnClickListener(null);
    viewSettingHelp = null;
    viewSettingClearCache.setOnClickListener(null);
    viewSettingClearCache = null;
    viewSettingVersion.setOnClickListener(null);
    viewSettingVersion = null;
    viewSettingLogout.setOnClickListener(null);
    viewSettingLogout = null;

    super.unbind();
  }
}
