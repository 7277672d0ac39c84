/*
 * Shows an account-security screen whose two buttons both open ModifyPwdActivity for the stored
 * username and differ only in the mode number passed. The username is read once when the screen is
 * created. Each click checks it before navigating, so an empty stored value only produces an error
 * toast.
 */
package com.xc.parent.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.xc.parent.R;
import com.xc.parent.base.BaseActivity;
import com.xc.parent.utils.PrefsUtils;
import com.xc.parent.utils.ToastUtils;

/**
 * 账号安全
 */
public class AccountSecurityActivity extends BaseActivity {

    Context context;
    String username;

    public static Intent createIntent(Context context) {
        return new Intent(context, AccountSecurityActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        this.context = this;
        initData();
    }

    private void initData() {
        setTitle(R.string.mine_safety);
        // Read from preferences under "remember_username"; an absent value comes back empty, which
        // onClick treats as an account error.
        username = PrefsUtils.getStringOrEmpty("remember_username");
    }

    @OnClick({R.id.signature_pwd_btn, R.id.login_pwd_btn})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.login_pwd_btn:
                if (!TextUtils.isEmpty(username)) {
                    // Mode 0 is the login-password flow in ModifyPwdActivity; the username is
                    // passed as that screen's phone number.
                    startActivity(ModifyPwdActivity.createIntent(context, username, 0));
                } else {
                    ToastUtils.showToast(R.string.account_error);
                }
                break;
            case R.id.signature_pwd_btn:
                if (!TextUtils.isEmpty(username)) {
                    // Mode 1 selects the signature-password flow.
                    startActivity(ModifyPwdActivity.createIntent(context, username, 1));
                } else {
                    ToastUtils.showToast(R.string.account_error);
                }
                break;
        }
    }
}
