/*
 * Runs a two-step phone check before login. It first requests a verification code for the
 * displayed phone, going through an image captcha if the server asks for one. It then submits the
 * typed code with the user id and, on acceptance, logs in with the phone and password from the
 * launch intent. The three presenters are created in onCreate with this activity as their view and
 * report back through the ValidCodeView, VerifyView and LoginView callbacks. codeSent links the
 * steps, and a CountDownTimer flagged by countingDown locks the get-code button between requests.
 */
package com.xc.parent.login.activity;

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

import com.google.gson.Gson;
import com.xc.parent.R;
import com.xc.parent.dialog.CaptchaDialog;
import com.xc.parent.activity.MainActivity;
import com.xc.parent.base.BaseActivity;
import com.xc.parent.login.contract.LoginView;
import com.xc.parent.login.contract.ValidCodeView;
import com.xc.parent.login.contract.VerifyView;
import com.xc.parent.login.presenter.FirstLoginPresenter;
import com.xc.parent.login.presenter.PasswordLoginPresenter;
import com.xc.parent.login.presenter.VerifyCodePresenter;
import com.xc.parent.login.bean.LoginBean;
import com.xc.parent.login.bean.ValidCodeBean;
import com.xc.parent.login.bean.VerifyCodeBean;
import com.xc.parent.network.response.Response;
import com.xc.parent.utils.ActivityStack;
import com.xc.parent.utils.PhoneValidator;
import com.xc.parent.utils.PrefsUtils;
import com.xc.parent.utils.ToastUtils;
import com.xc.parent.widget.PhoneEditText;

public class VerifyPhoneActivity extends BaseActivity implements ValidCodeView, LoginView, VerifyView {

    @BindView(R.id.verify_login_phone_edit)
    TextView phoneText;
    @BindView(R.id.verify_login_code_edit)
    EditText codeEdit;
    @BindView(R.id.verify_login_get_code_btn)
    TextView getCodeBtn;
    @BindView(R.id.verify_login_next_btn)
    Button nextBtn;


    String userId;
    Context context;
    VerifyCodePresenter codePresenter;
    PasswordLoginPresenter loginPresenter;
    FirstLoginPresenter verifyPresenter;

    /**
     * Set while the resend countdown runs; updateGetCodeButton returns early while it is true, so
     * typing cannot re-enable the get-code button before the timer ends.
     */
    private boolean countingDown = false;
    /**
     * Length of the resend lock; onVerifyCodeResult turns it into 60 * 1000 + 50 = 60050 ms for
     * the timer.
     */
    private int countdownSeconds = 60;

    String phone;
    String code;
    String password;

    CaptchaDialog captchaDialog;
    private CodeCountdownTimer codeTimer;
    /**
     * Becomes true only after a code request succeeds with a true result and is never reset here,
     * so a later failed resend does not block the next button.
     */
    boolean codeSent = false;

    /**
     * The three extra keys must match the ones initData reads back.
     */
    public static Intent newIntent(Context ctx, String userId, String phone, String password) {
        Intent intent = new Intent(ctx, VerifyPhoneActivity.class);

        intent.putExtra("userIdStr", userId);
        intent.putExtra("userPhoneStr", phone);
        intent.putExtra("userPwdStr", password);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone);
        context = this;
        codePresenter = new VerifyCodePresenter(this);
        verifyPresenter = new FirstLoginPresenter(this);
        loginPresenter = new PasswordLoginPresenter(this);

        initData();
    }

    private void initData() {
        setTitle(R.string.verify_login);
        userId = getIntent().getStringExtra("userIdStr");
        phone = getIntent().getStringExtra("userPhoneStr");
        password = getIntent().getStringExtra("userPwdStr");
        // The watcher is attached before setText below, so filling in the phone also refreshes
        // both buttons; textWatcher is a field initializer and already exists by now.
        phoneText.addTextChangedListener(textWatcher);
        codeEdit.addTextChangedListener(textWatcher);
        if (!TextUtils.isEmpty(phone)) {
            phoneText.setText("" + phone);
        }
        // The dialog must exist before any captcha image arrives, because showCaptcha and
        // updateCaptcha do nothing while it is null.
        initDialog();
        // Called directly too, because with no phone extra no text change fires and the buttons
        // would keep their layout state.
        updateNextButton();
    }

    private void initDialog() {
        captchaDialog = new CaptchaDialog(this);
        // Confirm re-sends the code request with the typed captcha; refresh only asks for a new
        // image, which comes back through updateCaptcha.
        captchaDialog.setOnConfirmListener(code -> VerifyPhoneActivity.this.onCaptchaInput(code));
        captchaDialog.setOnRefreshListener(() -> VerifyPhoneActivity.this.refreshCaptcha());
    }

    private void onCaptchaInput(String code) {
        // An empty captcha keeps the dialog open with a toast; otherwise the request is sent and
        // then the dialog closes.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(R.string.please_fill_in_the_verification_code);
        } else {
            requestVerifyCode(code);
            captchaDialog.dismiss();
        }
    }

    private void refreshCaptcha() {
        codePresenter.fetchCaptcha(1);
    }

    @Override
    @OnClick({R.id.verify_login_get_code_btn, R.id.verify_login_next_btn})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.verify_login_next_btn:
                hideKeyboard(this);
                // validateInput repeats the button's length and phone checks, adds a user id
                // check, and stores the typed code in the code field that the submit call below
                // sends.
                if (validateInput()) {
                    // A well-formed code is still refused until onVerifyCodeResult has recorded a
                    // successful send.
                    if (!codeSent) {
                        ToastUtils.showToast(R.string.please_getcode);
                    } else {
                        showLoading();
                        // Loading stays shown through validation and, on success, through the
                        // login request that onValidCodeResult starts.
                        verifyPresenter.validateFirstLogin(userId, "2", phone, code);
                    }
                } else {
                    hideLoading();
                }
                break;
            case R.id.verify_login_get_code_btn:
                // An empty captcha makes the plain first request; a CODESFREQUENT answer then
                // leads to the captcha dialog.
                requestVerifyCode("");
                break;
        }
    }

    /**
     * Checks stop at the first failure, each with its own toast. The phone checked is the intent's
     * phone field, not the displayed text. Example: code "12345" passes the empty checks but fails
     * the six-character check.
     */
    private boolean validateInput() {
            code = PhoneEditText.toPlainText(codeEdit.getText());
            if (TextUtils.isEmpty(userId)) {
                ToastUtils.showToast(R.string.account_error);
                return false;
            }
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                ToastUtils.showToast(getString(R.string.user_name_or_code_is_not_null));
                return false;
            }
            if (!PhoneValidator.isValidPhone(phone)) {
                ToastUtils.showToast(getString(R.string.please_input_right_phone));
                return false;
            }
            if (code.length() < 6) {
                ToastUtils.showToast(getString(R.string.please_input_right_code));
                return false;
            }
            return true;
    }


    private void requestVerifyCode(String captcha) {
        // Uses the displayed phone, which initData filled from the intent; the + "" turns the
        // CharSequence into a String.
        String phone = phoneText.getText() + "";

        if (!TextUtils.isEmpty(phone)) {

            if (!PhoneValidator.isValidPhone(phone)) {
                ToastUtils.showToast(getString(R.string.please_input_right_phone));
                return;
            }

            // Loading is hidden again in onVerifyCodeResult.
            showLoading();
            codePresenter.sendVerifyCode("2", phone, captcha);

        } else {
            ToastUtils.showToast(getString(R.string.please_input_phone));
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateNextButton();
        }
    };

    /**
     * Next is clickable only for a valid phone and a code of at least six characters after
     * PhoneEditText.toPlainText. For example, a five-character code keeps the disabled background.
     * The get-code button is refreshed afterwards.
     */
    private void updateNextButton() {
        String phone = phoneText.getText() + "";
        String code = PhoneEditText.toPlainText(codeEdit.getText());
        if ((TextUtils.isEmpty(phone) || TextUtils.isEmpty(code))) {
            nextBtn.setBackgroundResource(R.mipmap.default_btn_back_no_click);
            nextBtn.setClickable(false);
        } else {
            if (code.length() < 6 || !PhoneValidator.isValidPhone(phone)) {
                nextBtn.setBackgroundResource(R.mipmap.default_btn_back_no_click);
                nextBtn.setClickable(false);
            } else {
                nextBtn.setBackgroundResource(R.mipmap.default_btn_back);
                nextBtn.setClickable(true);
            }
        }
        updateGetCodeButton();
    }

    /**
     * Runs when the countdown ends; countingDown must be cleared first or updateGetCodeButton
     * would return without restyling the button for the current phone.
     */
    private void resetGetCodeButton(String msg) {
        countingDown = false;
        getCodeBtn.setText(msg);
        updateGetCodeButton();
    }


    private void updateGetCodeButton() {
        // the countdown timer owns the button while it runs
        if (countingDown) {
            return;
        }
        String phone = phoneText.getText() + "";
        if (TextUtils.isEmpty(phone) || !PhoneValidator.isValidPhone(phone)) {
            getCodeBtn.setBackgroundResource(R.drawable.get_code_retry_btn_shape);
            getCodeBtn.setTextColor(getResources().getColor(R.color.rgbaeb3c0));
            getCodeBtn.setClickable(false);
        } else {
            getCodeBtn.setBackgroundResource(R.drawable.get_verification_code_btn_shape);
            getCodeBtn.setTextColor(getResources().getColor(R.color.rgb545dff));
            getCodeBtn.setClickable(true);
        }
    }

    /**
     * Stores the token and user id under PrefsUtils keys, the phone as the remembered user name
     * with an empty remembered password, automatic login switched on, and the whole bean as JSON
     * under loginInfo.
     */
    private void saveLoginInfo(LoginBean loginBean) {
        Gson gson = new Gson();
        String loginInfo = gson.toJson(loginBean);
        PrefsUtils.saveString(PrefsUtils.tokenKey, loginBean.getToken());
        PrefsUtils.saveString(PrefsUtils.userIdKey, loginBean.getUserId());
        PrefsUtils.saveString("remember_username", phone);
        PrefsUtils.saveString("remember_password", "");
        PrefsUtils.saveBoolean("isAutomatic", true);
        PrefsUtils.saveString("loginInfo", loginInfo);
    }


    @Override
    public void onVerifyCodeResult(Response<VerifyCodeBean> response) {
        hideLoading();
        // This local code is the response status and shadows the field holding the typed
        // verification code.
        String code = response.getCode();
        if (Response.SUCCESSCODE.equals(code)) {
            VerifyCodeBean verifyCodeBean = response.getData();
            if (verifyCodeBean.isResult()) {
                ToastUtils.showToast(R.string.get_verifycode_success);
                codeSent = true;
                // 60050 ms with 1000 ms ticks; the extra 50 ms keeps the first tick just above
                // 60000 ms, so onTick starts the display at 60 - 1 = 59.
                codeTimer = new CodeCountdownTimer((countdownSeconds * 1000 + 50), 1000);
                codeTimer.start();
                // From here the timer owns the get-code button until onFinish calls
                // resetGetCodeButton.
                countingDown = true;
            } else {
                ToastUtils.showToast(R.string.get_verifycode_fail);
            }
        } else if (Response.CODESFREQUENT.equals(code)) {
            // the server asks for an image captcha first
            codePresenter.fetchCaptcha(0);
        } else {
            showError(response.getCode(), response.getMsg());
        }
    }

    @Override
    public void onValidCodeChecked(ValidCodeBean validCodeBean) {

    }

    /**
     * On a true result the second step logs in with the intent's phone and password and keeps
     * loading shown; any other outcome hides loading with a toast.
     */
    @Override
    public void onValidCodeResult(ValidCodeBean validCodeBean) {
        if (validCodeBean.isResult()) {
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {

                loginPresenter.login(phone, password);
            } else {
                hideLoading();
                ToastUtils.showToast(R.string.account_error);
            }
        } else {
            hideLoading();
            ToastUtils.showToast(getString(R.string.please_input_right_code));
        }
    }

    /**
     * Both captcha callbacks clear the old answer before setting the new image, so a stale answer
     * is not sent; only this one opens the dialog.
     */
    @Override
    public void showCaptcha(Bitmap bitmap) {
        if (null != captchaDialog) {
            captchaDialog.clearInput();
            captchaDialog.setCaptchaBitmap(bitmap);
            captchaDialog.show();
        }
    }

    @Override
    public void updateCaptcha(Bitmap image) {
        if (null != captchaDialog) {
            captchaDialog.clearInput();
            captchaDialog.setCaptchaBitmap(image);
        }
    }

    @Override
    public void onLoginResult(Response<LoginBean> response) {
        saveLoginInfo(response.getData());
        navigateToMain();
    }

    /**
     * Closes LoginActivity through the stack and finishes this screen after starting the main one,
     * so back does not return into the login flow.
     */
    private void navigateToMain() {
        ActivityStack.getInstance().finishActivity(LoginActivity.class);
        Intent intent = MainActivity.getStartIntent(context);
        startActivity(intent);
        finish();
    }

    /**
     * Disposes all three presenters and cancels the timer, so no tick updates the button after
     * this activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        codePresenter.disposeAll();
        loginPresenter.disposeAll();
        verifyPresenter.disposeAll();
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Each tick restyles the get-code button as disabled and shows the remaining seconds; onFinish
     * hands the button back through resetGetCodeButton.
     */
    class CodeCountdownTimer extends CountDownTimer {

        public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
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
            // One second is subtracted and negatives are clamped: about 1050 ms left gives 1 - 1 =
            // 0, and about 500 ms gives -1, shown as 0.
            int sec = (int) ((millisUntilFinished / 1000) - 1);
            if (sec <= 0) {
                sec = 0;
            }
            String msg = "重试（" + sec + "）";
            getCodeBtn.setText(msg);
        }
    }
}
