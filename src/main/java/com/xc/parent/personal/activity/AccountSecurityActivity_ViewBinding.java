/*
 * Wires AccountSecurityActivity's two password buttons to its onClick through debouncing
 * listeners. Each view is kept so unbind can detach its listener later. A second unbind throws,
 * because target has already been cleared by the first.
 */
package com.xc.parent.personal.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xc.parent.R;
import com.xc.parent.base.BaseActivity_ViewBinding;

public class AccountSecurityActivity_ViewBinding extends BaseActivity_ViewBinding {

    private AccountSecurityActivity target;

    private View viewLoginPwdBtn;
    private View viewSignaturePwdBtn;

    public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
        // The base binding runs before this class adds its own listeners.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails with an error naming "method 'onClick'" if the layout lacks this
        // id, so the layout must contain both buttons.
        view = Utils.findRequiredView(source, R.id.login_pwd_btn, "method 'onClick'");
        viewLoginPwdBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.signature_pwd_btn, "method 'onClick'");
        viewSignaturePwdBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Listeners are removed before the references are dropped, so the views no longer hold a
        // callback into the activity.
        viewLoginPwdBtn.setOnClickListener(null);
        viewLoginPwdBtn = null;
        viewSignaturePwdBtn.setOnClickListener(null);
        viewSignaturePwdBtn = null;

        super.unbind();
    }
}
