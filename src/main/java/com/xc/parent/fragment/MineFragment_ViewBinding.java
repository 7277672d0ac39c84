/*
 * Binds MineFragment's avatar and name fields and seven click targets in its layout, sends every
 * click to onViewClicked, and undoes all of it in unbind. Each listener is ButterKnife's
 * DebouncingOnClickListener, which ignores a click that follows another too quickly. The view
 * references are kept so that unbind can detach their listeners.
 */
package com.xc.parent.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xc.parent.R;

public class MineFragment_ViewBinding implements Unbinder
{
  private MineFragment target;
  private View mineAvatarView;
  private View mineNameView;
  private View mineSettingView;
  private View mineTabView;
  private View mineSignView;
  private View mineSafetyView;
  private View mineNameEditView;

  public MineFragment_ViewBinding(final MineFragment target, View source)
  {
    this.target = target;
    // The avatar and the name are both fields and click targets, so each is looked up once, cast
    // to its field type and given a listener. findRequiredView throws if the id is missing from
    // the layout.
    View avatarView = Utils.findRequiredView(source, R.id.mine_avatar, "field 'mineAvatar' and method 'onViewClicked'");
    target.mineAvatar = Utils.castView(avatarView, R.id.mine_avatar, "field 'mineAvatar'", ImageView.class);
    this.mineAvatarView = avatarView;
    avatarView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    View nameView = Utils.findRequiredView(source, R.id.mine_name, "field 'mineName' and method 'onViewClicked'");
    target.mineName = Utils.castView(nameView, R.id.mine_name, "field 'mineName'", TextView.class);
    this.mineNameView = nameView;
    nameView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    // The remaining five ids are click-only; their views are kept in fields solely for unbind.
    this.mineSettingView = Utils.findRequiredView(source, R.id.mine_setting, "method 'onViewClicked'");
    this.mineSettingView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    this.mineTabView = Utils.findRequiredView(source, R.id.mine_tab, "method 'onViewClicked'");
    this.mineTabView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    this.mineSignView = Utils.findRequiredView(source, R.id.mine_sign, "method 'onViewClicked'");
    this.mineSignView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    this.mineSafetyView = Utils.findRequiredView(source, R.id.mine_safety, "method 'onViewClicked'");
    this.mineSafetyView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    this.mineNameEditView = Utils.findRequiredView(source, R.id.mine_name_edit, "method 'onViewClicked'");
    this.mineNameEditView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind()
  {
    MineFragment target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw IllegalStateException.
    this.target = null;
    target.mineAvatar = null;
    target.mineName = null;
    // Removing each listener drops the reference that runs from the view, through the anonymous
    // listener, back to the fragment.
    this.mineAvatarView.setOnClickListener(null);
    this.mineAvatarView = null;
    this.mineNameView.setOnClickListener(null);
    this.mineNameView = null;
    this.mineSettingView.setOnClickListener(null);
    this.mineSettingView = null;
    this.mineTabView.setOnClickListener(null);
    this.mineTabView = null;
    this.mineSignView.setOnClickListener(null);
    this.mineSignView = null;
    this.mineSafetyView.setOnClickListener(null);
    this.mineSafetyView = null;
    this.mineNameEditView.setOnClickListener(null);
    this.mineNameEditView = null;
  }
}
