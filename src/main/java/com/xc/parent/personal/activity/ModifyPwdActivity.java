/*
 * Runs a phone-plus-SMS-code check before a password change. The get-code button asks
 * VerifyCodePresenter to send a code, and the next button asks it to validate the typed code;
 * replies arrive in onVerifyCodeResult and onValidCodeChecked. When a send reply demands an image
 * captcha, CaptchaDialog collects the answer and the send is repeated with it. A valid code opens
 * SetNewLoginPwdActivity or SetNewSignaturePwdActivity according to jumpState, and an OK return
 * from either marks the code as used, so a new one must be requested. Button states are recomputed
 * on every text change, while a 60-second timer keeps the get-code button disabled.
 */
package com.xc.parent.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xc.parent.R;
import com.xc.parent.dialog.CaptchaDialog;
import com.xc.parent.base.BaseActivity;
import com.xc.parent.login.contract.VerifyView;
import com.xc.parent.login.bean.ValidCodeBean;
import com.xc.parent.login.bean.VerifyCodeBean;
import com.xc.parent.login.presenter.VerifyCodePresenter;
import com.xc.parent.network.response.Response;
import com.xc.parent.utils.PhoneValidator;
import com.xc.parent.utils.ToastUtils;
import com.xc.parent.widget.PhoneEditText;

/**
 * 修改密码
 */
public class ModifyPwdActivity extends BaseActivity implements VerifyView {

    Context context;
    String phone , code;
    int jumpState = 0;  // 0: 登录密码   1: 签名密码
    VerifyCodePresenter presenter;

    @BindView(R.id.verify_login_phone_edit)
    TextView phoneText;
    @BindView(R.id.verify_login_code_edit)
    EditText codeEdit;
    @BindView(R.id.verify_login_get_code_btn)
    TextView getCodeBtn;
    @BindView(R.id.verify_login_next_btn)
    Button nextBtn;
    @BindView(R.id.top_hint)
    TextView topHint;

    /**
     * True while the countdown runs; updateGetCodeButton leaves the button alone then, so typing
     * cannot re-enable it mid-count.
     */
    private boolean counting = false;
    private int countdownSeconds = 60;
    private CodeCountDownTimer countDownTimer;
    CaptchaDialog imageDialog;
    /**
     * Set only after a successful send; the next button refuses to validate until then.
     */
    boolean codeSent = false;
    /**
     * Set when a password screen returns OK and cleared by the next successful send, so a code
     * that was already used is refused before any request.
     */
    boolean resendPending = false;

    /**
     * One request code is shared by both password screens, and onActivityResult matches on it.
     */
    final int setPwdRequestCode = 101;


    public static Intent createIntent(Context context, String userPhone, int jumpState) {
        Intent intent = new Intent(context, ModifyPwdActivity.class);
        intent.putExtra("userPhoneStr",userPhone);
        intent.putExtra("jumpState",jumpState);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone);
        this.context = this;
        presenter = new VerifyCodePresenter(this);
        initViews();
    }

    private void initViews() {
        setTitle(R.string.update_pwd);
        topHint.setVisibility(View.GONE);
        // The phone comes only from the intent. validateInput checks this field, while
        // sendVerifyCode reads the text view filled from it below.
        phone = getIntent().getStringExtra("userPhoneStr");
        jumpState = getIntent().getIntExtra("jumpState",0);
        phoneText.addTextChangedListener(inputWatcher);
        codeEdit.addTextChangedListener(inputWatcher);

        if (!TextUtils.isEmpty(phone)) {
            phoneText.setText(phone + "");
        }

        // The dialog must exist before a send reply can ask for a captcha. Button states are
        // computed once here because the watchers only fire on later edits.
        setupImageDialog();
        updateNextButton();
    }

    private void setupImageDialog() {
        imageDialog = new CaptchaDialog(this);
        // Confirm resends the SMS request with the captcha answer. Refresh calls fetchCaptcha with
        // 1, whereas a captcha demanded by the server is fetched with 0.
        imageDialog.setOnConfirmListener(code -> verifyCode(code));
        imageDialog.setOnRefreshListener(() -> requestRefreshCode());
    }

    /**
     * An empty answer keeps the dialog open with a toast; otherwise the send goes out and the
     * dialog closes.
     */
    private void verifyCode(String code){
        if(TextUtils.isEmpty(code)){
            ToastUtils.showToast(R.string.please_fill_in_the_verification_code);
            return;
        }
        sendVerifyCode(code);
        imageDialog.dismiss();
    }

    private void requestRefreshCode(){
        presenter.fetchCaptcha(1);
    }

    @OnClick({R.id.verify_login_get_code_btn, R.id.verify_login_next_btn})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.verify_login_get_code_btn:
                // An empty calculation means the first send carries no captcha answer.
                sendVerifyCode("");
                break;
            case R.id.verify_login_next_btn:
                hideKeyboard(this);
                // 1、验证参数
                if (!validateInput()) {
                    hideLoading();
                    return;
                }
                // 2、验证验证码
                if (!codeSent) {
                    ToastUtils.showToast(R.string.please_getcode);
                    return;
                }
                // After a completed password change the old code is refused locally, without
                // contacting the server.
                if (resendPending) {
                    ToastUtils.showToast(R.string.reget_code);
                    hideLoading();
                    return;
                }
                showLoading();
                // Validation uses the intent's phone and the code captured by validateInput just
                // above.
                presenter.validateVerifyCode("1", phone, code);
                break;
        }
    }

    private boolean validateInput() {
        // The code is read through PhoneEditText.toPlainText and kept in the code field. It is
        // used by the validation request and passed to SetNewLoginPwdActivity.
        code = PhoneEditText.toPlainText(codeEdit.getText());
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            if (!PhoneValidator.isValidPhone(phone)) {
                ToastUtils.showToast(getString(R.string.please_input_right_phone));
                return false;
            } else if (code.length() < 6) {
                ToastUtils.showToast(getString(R.string.please_input_right_code));
                return false;
            }
        } else {
            ToastUtils.showToast(getString(R.string.user_name_or_code_is_not_null));
            return false;
        }
        return true;
    }

    private void sendVerifyCode(String calculation) {
        // Read from the text view on each send, so the request uses the number that is displayed.
        String phoneStr = phoneText.getText() + "";
        if (!TextUtils.isEmpty(phoneStr)) {
            if (!PhoneValidator.isValidPhone(phoneStr)) {
                ToastUtils.showToast(getString(R.string.please_input_right_phone));
                return;
            }
        }
        else {
            ToastUtils.showToast(getString(R.string.please_input_phone));
            return;
        }
        showLoading();
        // onVerifyCodeResult hides the loading indicator shown here.
        presenter.sendVerifyCode("1",phoneStr,calculation);
    }


    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }
        @Override
        public void afterTextChanged(Editable s) {
            updateNextButton();
        }
    };

    /**
     * Next is enabled only when the phone is valid and the code has at least 6 characters; a valid
     * phone with "12345" leaves it grey and unclickable. The get-code button, which depends on the
     * phone alone, is refreshed afterwards.
     */
    private void updateNextButton() {
        String phoneStr = phoneText.getText() + "";
        String codeStr = PhoneEditText.toPlainText( codeEdit.getText() );
        if (!TextUtils.isEmpty(phoneStr) && !TextUtils.isEmpty(codeStr)) {
            if (codeStr.length() >= 6 && PhoneValidator.isValidPhone(phoneStr)) {
                nextBtn.setBackgroundResource(R.mipmap.default_btn_back);
                nextBtn.setClickable(true);
            } else {
                nextBtn.setBackgroundResource(R.mipmap.default_btn_back_no_click);
                nextBtn.setClickable(false);
            }
        } else {
            nextBtn.setBackgroundResource(R.mipmap.default_btn_back_no_click);
            nextBtn.setClickable(false);
        }
        updateGetCodeButton();
    }

    /**
     * Clearing counting first lets updateGetCodeButton recolor the button from the phone's
     * validity.
     */
    private void resetGetCodeButton( String text) {
        counting = false;
        getCodeBtn.setText(text);
        updateGetCodeButton();
    }

    private void updateGetCodeButton() {
        if (!counting) {
            String phoneStr = phoneText.getText() + "";
            if (!TextUtils.isEmpty(phoneStr) && PhoneValidator.isValidPhone(phoneStr)) {
                getCodeBtn.setBackgroundResource(R.drawable.get_verification_code_btn_shape);
                getCodeBtn.setTextColor(getResources().getColor(R.color.rgb545dff));
                getCodeBtn.setClickable(true);
            } else {
                getCodeBtn.setBackgroundResource(R.drawable.get_code_retry_btn_shape);
                getCodeBtn.setTextColor(getResources().getColor(R.color.rgbaeb3c0));
                getCodeBtn.setClickable(false);
            }
        }
    }


    @Override
    public void onVerifyCodeResult(Response<VerifyCodeBean> response) {
        hideLoading();
        // 成功
        if ("0".equals(response.getCode())) {
            if (response.getData().isResult()) {
                ToastUtils.showToast(R.string.get_verifycode_success);
                codeSent = true;
                // 启动倒计时
                countDownTimer = new CodeCountDownTimer(countdownSeconds * 1000 + 50, 1000);
                countDownTimer.start();
                counting = true;
                resendPending = false;
            } else {
                ToastUtils.showToast(R.string.get_verifycode_fail);
            }
        }
        // 请求需要带图片验证码
        else if ("1000".equals(response.getCode())) {
            presenter.fetchCaptcha(0);
        }
        //失败
        else {
            // Any other code, including null, goes to the base error display.
            showError(response.getCode(), response.getMsg());
        }
    }

    @Override
    public void onValidCodeChecked(ValidCodeBean response) {
        hideLoading();
        if (response.isResult()) {
            // jumpState 0 passes the phone and code to the login-password screen. Any other value
            // opens the signature-password screen, which receives neither.
            if(jumpState == 0) {
                startActivityForResult(SetNewLoginPwdActivity.newIntent(context, phone , code), setPwdRequestCode);
            }else {
                startActivityForResult(SetNewSignaturePwdActivity.newIntent(context, false, true, false), setPwdRequestCode);
            }
        } else {        // 验证失败
            // A rejected code after a finished change gets the get-a-new-code message instead of
            // the wrong-code one.
            if (resendPending) {
                ToastUtils.showToast(R.string.reget_code);
            } else {
                ToastUtils.showToast(getString(R.string.please_input_right_code));
            }
        }
    }

    @Override
    public void showCaptcha(Bitmap bitmap){
        if(imageDialog != null) {
            imageDialog.clearInput();
            imageDialog.setCaptchaBitmap(bitmap);
            imageDialog.show();
        }
    }

    @Override
    public void updateCaptcha(Bitmap bitmap){
        if(imageDialog != null) {
            imageDialog.clearInput();
            imageDialog.setCaptchaBitmap(bitmap);
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled so its ticks stop touching views after destroy; the captcha dialog
        // is closed so its window does not outlive the activity.
        presenter.disposeAll();
        imageDialog.dismiss();
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled password screen leaves the current code usable; only RESULT_OK forces a new
        // request.
        if (resultCode == RESULT_OK && requestCode == setPwdRequestCode) {
            resendPending = true;
            // cancel suppresses onFinish, so this reset supplies the same label that onFinish
            // would have set.
            resetGetCodeButton(getString(R.string.anew_get_code));
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    /**
     * An inner class, so ticks can reach getCodeBtn directly. Each tick redraws the disabled
     * style, and onFinish restores the button through resetGetCodeButton.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            resetGetCodeButton(getString(R.string.anew_get_code));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeBtn.setBackgroundResource(R.drawable.get_code_retry_btn_shape);
            getCodeBtn.setTextColor(getResources().getColor(R.color.rgbaeb3c0));
            getCodeBtn.setClickable(false);
            // Whole seconds left minus one: 59999 ms gives 58 and 1050 ms gives 0, and negative
            // values are clamped to 0 below.
            int seconds = (int) ((millisUntilFinished / 1000) - 1);
            String s = "重试（" + (seconds > 0 ? seconds : 0) + "）";
            getCodeBtn.setText(s);
        }
    }

}
