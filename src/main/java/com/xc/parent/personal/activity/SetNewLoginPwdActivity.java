/*
 * Final step of resetting a login password. It takes the phone number and verification code from
 * the launching intent, lets the user type a new password, and sends all three through
 * ResetPasswordPresenter. A text watcher keeps the confirm button clickable only while the text
 * has at least six characters, and checkInput repeats that check before submitting. On success the
 * remembered password is blanked, ModifyPwdActivity is closed through ActivityStack, and this
 * screen finishes. Back navigation instead returns RESULT_OK with an empty intent.
 */
package com.xc.parent.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xc.parent.R;
import com.xc.parent.base.BaseActivity;
import com.xc.parent.login.contract.RetryView;
import com.xc.parent.login.presenter.ResetPasswordPresenter;
import com.xc.parent.utils.ActivityStack;
import com.xc.parent.utils.PrefsUtils;
import com.xc.parent.utils.ToastUtils;
import com.xc.parent.widget.CleanEditTextNormal;
import com.xc.parent.widget.PhoneEditText;

public class SetNewLoginPwdActivity extends BaseActivity implements RetryView {

    Context context;
    ResetPasswordPresenter presenter;

    @BindView(R.id.set_pwd_edit)
    CleanEditTextNormal newPwdEdit;
    @BindView(R.id.select_btn)
    ImageView selectPwdBtn;

    @BindView(R.id.new_pwd_commit)
    Button confirmBtn;
    /**
     * Starts false, so initData shows the field masked with the closed-eye icon; each tap on
     * selectPwdBtn flips it.
     */
    private boolean pwdVisible = false;
    /**
     * phone and code are read from the intent in initData; newPwd is filled only by checkInput,
     * just before the request is sent.
     */
    String phone,code,newPwd;

    /**
     * Only afterTextChanged does work: after every edit it re-evaluates whether the confirm button
     * is clickable.
     */
    TextWatcher pwdWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateConfirmButton();
        }
    };

    /**
     * These extras keys must match the ones read back in initData, or phone and code arrive as
     * null.
     */
    public static Intent newIntent(Context _context, String _phone,String _code) {
        Intent intent = new Intent(_context, SetNewLoginPwdActivity.class);
        intent.putExtra("phoneStr", _phone);
        intent.putExtra("codeStr", _code);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_pwd);
        context = this;
        presenter = new ResetPasswordPresenter(this);
        initData();
    }

    private void initData() {
        setTitle(R.string.modify_login_pwd);
        phone = getIntent().getStringExtra("phoneStr");
        code = getIntent().getStringExtra("codeStr");
        // updateConfirmButton is also called directly because the watcher only fires on later
        // edits, so the button would otherwise keep its layout state until the first keystroke.
        newPwdEdit.addTextChangedListener(pwdWatcher);
        updateConfirmButton();
        togglePwdVisibility();
    }

    @Override
    @OnClick({R.id.new_pwd_commit,R.id.select_btn})
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()){
            case R.id.new_pwd_commit:
                // checkInput shows its own toast on failure. The loading indicator is shown only
                // when the request is actually sent, and onPasswordReset hides it again.
                if(!checkInput()){
                    hideLoading();
                }else{
                    showLoading();
                    presenter.resetPassword(phone,code,newPwd);
                }
                break;
            case R.id.select_btn:
                pwdVisible = !pwdVisible;
                togglePwdVisibility();
                break;
        }


    }

    private boolean checkInput() {
        if(TextUtils.isEmpty(phone)){
            ToastUtils.showToast(R.string.user_name_error);
            return false;
        }
        // The length rule is applied to the text returned by PhoneEditText.toPlainText. For
        // example, five characters show pwd_not_less_than and return false, while six characters
        // return true.
        newPwd = PhoneEditText.toPlainText(newPwdEdit.getText());
        if(!TextUtils.isEmpty(newPwd)){
            if(newPwd.length() < 6){
                ToastUtils.showToast(getString(R.string.pwd_not_less_than));
                return false;
            }else{
                return true;
            }
        }else{
            ToastUtils.showToast(getString(R.string.please_input_new_pwd));
            return false;
        }
    }

    /**
     * 切换密码显示与隐藏
     */
    private void togglePwdVisibility() {
        // The length is read up front so the cursor can be moved back to the end after the
        // transformation method is swapped, since swapping moves the cursor. An empty field skips
        // setSelection.
        int pwdLen = newPwdEdit.getText().length();
        if (pwdVisible) {
            newPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            selectPwdBtn.setImageResource(R.mipmap.open_eye_icon);
        } else {
            newPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            selectPwdBtn.setImageResource(R.mipmap.close_eye_icon);
        }
        if(pwdLen>0){
            newPwdEdit.setSelection(pwdLen);
        }
    }

    /**
     * 修改确定按钮状态
     */
    private void updateConfirmButton() {
        // Uses the same six-character rule as checkInput, so the button is clickable exactly when
        // a submit would pass the length check. Empty and short text both get the no-click
        // background.
        String content = PhoneEditText.toPlainText(newPwdEdit.getText());
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content)) {
            confirmBtn.setBackgroundResource(R.mipmap.default_btn_back_no_click);
            confirmBtn.setClickable(false);
        } else {
            if (content.length() >= 6) {
                confirmBtn.setBackgroundResource(R.mipmap.default_btn_back);
                confirmBtn.setClickable(true);
            } else {
                confirmBtn.setBackgroundResource(R.mipmap.default_btn_back_no_click);
                confirmBtn.setClickable(false);
            }
        }
    }

    @Override
    public void onPasswordReset() {
        hideLoading();
        // Overwrites the remembered password with an empty string now that the password has
        // changed.
        PrefsUtils.saveString("remember_password", "");
        ToastUtils.showToast("修改密码成功!");
        // Closes ModifyPwdActivity lower in the stack, so finishing this screen does not return
        // the user to it.
        ActivityStack.getInstance().finishActivity(ModifyPwdActivity.class);
        finish();
    }

    @Override
    protected void onBackClicked() {
        // Back returns RESULT_OK with an empty intent, whereas onPasswordReset finishes without
        // setting any result.
        Intent mIntent = new Intent();
        setResult(RESULT_OK, mIntent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the hardware back key the same way as onBackClicked. It returns true so the
        // default back handling does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //Activity的返回键处理方法
            Intent mIntent = new Intent();
            setResult(RESULT_OK, mIntent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Presenter work is disposed before the base class tears the activity down.
        presenter.disposeAll();
        super.onDestroy();
    }
}
