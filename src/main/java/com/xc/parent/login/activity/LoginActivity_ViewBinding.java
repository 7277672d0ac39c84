/*
 * Wires LoginActivity's edit fields, the password and code layouts and six clickable views from
 * the source view. Every click goes to the single target.onClick(View), which has to tell the
 * views apart by id. The constructor runs the base binding first. unbind clears this class's
 * fields and listeners before calling the base unbind. Each clickable view is also kept in a
 * private field so unbind can detach its listener.
 */
package com.xc.parent.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xc.parent.R;
import com.xc.parent.base.BaseActivity_ViewBinding;
import com.xc.parent.widget.CleanEditText;
import com.xc.parent.widget.CleanEditTextNormal;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  /**
   * Clicked views are held here for unbind. use_code_btn and forget_password_btn have no field on
   * the activity, so these are the only references kept to them.
   */
  private View viewLoginBtn;
  private View viewUsePwdBtn;
  private View viewUseCodeBtn;
  private View viewGetCodeBtn;
  private View viewSelectBtn;
  private View viewForgetPasswordBtn;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    // The base binding is done first, and unbind mirrors this by calling super.unbind() last.
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a view of another type throws at once, with the quoted field description in
    // the message. A layout mismatch therefore shows up when the activity is bound rather than on
    // first use.
    target.userNameEdit = Utils.findRequiredViewAsType(source, R.id.login_user_name, "field 'userNameEdit'", CleanEditText.class);
    target.userPhoneEdit = Utils.findRequiredViewAsType(source, R.id.login_user_phone, "field 'userPhoneEdit'", CleanEditText.class);
    target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'pwdEdit'", CleanEditTextNormal.class);
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.login_code_edit, "field 'codeEdit'", EditText.class);
    target.pwdLayout = Utils.findRequiredViewAsType(source, R.id.use_pwd_layout, "field 'pwdLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.user_pwd_btn, "field 'usePwdBtn' and method 'onClick'");
    target.usePwdBtn = Utils.castView(view, R.id.user_pwd_btn, "field 'usePwdBtn'", TextView.class);
    viewUsePwdBtn = view;
    // DebouncingOnClickListener drops a click that comes before the main thread has re-enabled
    // clicks after the previous one. This keeps a quick double tap from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_btn, "field 'selectPwdBtn' and method 'onClick'");
    target.selectPwdBtn = Utils.castView(view, R.id.select_btn, "field 'selectPwdBtn'", ImageView.class);
    viewSelectBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.codeLayout = Utils.findRequiredViewAsType(source, R.id.user_code_layout, "field 'codeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.login_get_code_btn, "field 'getCodeBtn' and method 'onClick'");
    target.getCodeBtn = Utils.castView(view, R.id.login_get_code_btn, "field 'getCodeBtn'", TextView.class);
    viewGetCodeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    viewLoginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views are only bound to get a listener; they are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.use_code_btn, "method 'onClick'");
    viewUseCodeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password_btn, "method 'onClick'");
    viewForgetPasswordBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind twice fails here, because target is nulled before anything else is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNameEdit = null;
    target.userPhoneEdit = null;
    target.pwdEdit = null;
    target.codeEdit = null;
    target.pwdLayout = null;
    target.usePwdBtn = null;
    target.selectPwdBtn = null;
    target.codeLayout = null;
    target.getCodeBtn = null;
    target.loginBtn = null;

    // Removing the listeners drops the anonymous classes' references to the activity, which would
    // otherwise stay reachable through the views.
    viewUsePwdBtn.setOnClickListener(null);
    viewUsePwdBtn = null;
    viewSelectBtn.setOnClickListener(null);
    viewSelectBtn = null;
    viewGetCodeBtn.setOnClickListener(null);
    viewGetCodeBtn = null;
    viewLoginBtn.setOnClickListener(null);
    viewLoginBtn = null;
    viewUseCodeBtn.setOnClickListener(null);
    viewUseCodeBtn = null;
    viewForgetPasswordBtn.setOnClickListener(null);
    viewForgetPasswordBtn = null;

    super.unbind();
  }
}
