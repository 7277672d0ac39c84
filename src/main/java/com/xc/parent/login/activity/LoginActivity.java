/*
 * Drives the login screen, which switches between an account-and-password form and a
 * phone-and-SMS-code form. Every text change goes through one watcher into updateLoginButton and
 * updateGetCodeButton, which enable or disable the two buttons. A login tap runs validateInput
 * and, in password mode, hands the fields to PasswordLoginPresenter; its callback either stores
 * the session and opens the main screen or sends first-time users to phone verification. Code
 * requests go through VerifyCodePresenter, and a too-frequent reply opens a captcha dialog whose
 * text is sent back as the code. A countdown timer and the countingDown flag lock the get-code
 * button between requests.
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
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.xc.parent.R;
import com.xc.parent.dialog.CaptchaDialog;
import com.xc.parent.dialog.ConfirmDialog;
import com.xc.parent.activity.MainActivity;
import com.xc.parent.base.BaseActivity;
import com.xc.parent.login.bean.LoginBean;
import com.xc.parent.login.bean.ValidCodeBean;
import com.xc.parent.login.bean.VerifyCodeBean;
import com.xc.parent.login.contract.LoginView;
import com.xc.parent.login.contract.VerifyView;
import com.xc.parent.login.presenter.PasswordLoginPresenter;
import com.xc.parent.login.presenter.VerifyCodePresenter;
import com.xc.parent.network.response.Response;
import com.xc.parent.personal.activity.ModifyPwdActivity;
import com.xc.parent.utils.PhoneValidator;
import com.xc.parent.utils.PrefsUtils;
import com.xc.parent.utils.SessionState;
import com.xc.parent.utils.ToastUtils;
import com.xc.parent.widget.CleanEditText;
import com.xc.parent.widget.CleanEditTextNormal;
import com.xc.parent.widget.PhoneEditText;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements LoginView, VerifyView {
    /**
     * Account field for password mode, prefilled from the remembered username or from the launch
     * extras; its plain text becomes userName.
     */
    @BindView(R.id.login_user_name)
    CleanEditText userNameEdit;
    @BindView(R.id.login_user_phone)
    CleanEditText userPhoneEdit;
    @BindView(R.id.login_password)
    CleanEditTextNormal pwdEdit;
    @BindView(R.id.login_code_edit)
    EditText codeEdit;

    //password Layout
    @BindView(R.id.use_pwd_layout)
    RelativeLayout pwdLayout;
    @BindView(R.id.user_pwd_btn)
    TextView usePwdBtn;
    @BindView(R.id.select_btn)
    ImageView selectPwdBtn;

    //code Layout
    @BindView(R.id.user_code_layout)
    RelativeLayout codeLayout;
    @BindView(R.id.login_get_code_btn)
    TextView getCodeBtn;

    @BindView(R.id.login_btn)
    Button loginBtn;

    /**
     * Decides which layout is shown and which rules validateInput and updateLoginButton apply; the
     * screen starts in password mode.
     */
    private boolean usePasswordLogin = true;
    private boolean passwordVisible = false;
    /**
     * True while CodeCountDownTimer runs; updateGetCodeButton leaves the button alone then, so
     * typing a valid phone cannot re-enable it mid-countdown.
     */
    private boolean countingDown = false;
    /**
     * Length of the resend lockout in seconds; the timer is built from it as 1000 * 60 + 50 =
     * 60050 ms.
     */
    private int countdownSeconds = 60;

    PasswordLoginPresenter passwordPresenter;
    VerifyCodePresenter verifyCodePresenter;

    /**
     * Filled from the launch extras in onResume and overwritten from the fields by validateInput;
     * the login call and the first-login redirect read these copies, not the fields.
     */
    String userName;
    String password;
    String phone;
    String code;

    CaptchaDialog captchaDialog;

    /**
     * Set when a result for resendCodeRequestCode comes back; while it is set, a code-mode login
     * tap asks for a new code instead.
     */
    boolean needResendCode = false;
    final int resendCodeRequestCode = 101;//重新申请验证码的请求码

    private CodeCountDownTimer countDownTimer;

    Context context;

    /**
     * Set only after a successful send; until then validateInput refuses a code-mode login.
     */
    boolean codeSent = false;
    //是否欠费
    boolean pastDue = false;

    public static Intent createIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    /**
     * Builds an intent whose extras onResume copies into the account and password fields.
     */
    public static Intent createIntentWithCredentials(Context context, String name, String pwd) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("userNameStr", name);
        intent.putExtra("userPwdStr", pwd);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        context = this;
        // Both presenters report back to this activity through its LoginView and VerifyView
        // callbacks.
        passwordPresenter = new PasswordLoginPresenter(this);
        verifyCodePresenter = new VerifyCodePresenter(this);

        initViews();
    }

    private void initViews() {

        hideTitleBar(true);

        // Runs before the watchers are attached, so both buttons start in the right state for
        // empty fields.
        updateModeViews();

        // One shared watcher re-evaluates both buttons after any edit in any of the four fields.
        userNameEdit.addTextChangedListener(textWatcher);
        userPhoneEdit.addTextChangedListener(textWatcher);
        pwdEdit.addTextChangedListener(textWatcher);
        codeEdit.addTextChangedListener(textWatcher);

        // Focus verification code when phone number is entered.
        userPhoneEdit.setInputCompleteListener(this::focusCodeEdit);

        setupCaptchaDialog();

        updatePasswordVisibility();

        // Only the username is really restored, because saveLoginInfo always stores an empty
        // remembered password.
        userNameEdit.setText(PrefsUtils.getStringOrDefault("remember_username", ""));
        pwdEdit.setText(PrefsUtils.getStringOrDefault("remember_password", ""));

        Intent intent = getIntent();
        // Read once here; onResume hands it to showPastDueDialog.
        pastDue = intent.getBooleanExtra("past_due", false);
    }

    private void focusCodeEdit() {
        if (codeEdit != null) {
            codeEdit.requestFocus();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent and merging the extras lets onResume, which runs next, pick up new
        // credentials when the activity is reused.
        setIntent(intent);
        getIntent().putExtras(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        userName = getIntent().getStringExtra("userNameStr");
        password = getIntent().getStringExtra("userPwdStr");

        // Credentials from the extras override the remembered values; an account that comes
        // without a password clears the password field so no stale one remains.
        if (!TextUtils.isEmpty(userName)) {
            userNameEdit.setText(userName);
            if (!TextUtils.isEmpty(password)) {
                pwdEdit.setText(password);
            } else {
                pwdEdit.setText("");
            }
        }

        // Moves the cursor after the last character of the account.
        if (userNameEdit.getText().length() > 0) {
            userNameEdit.setSelection(userNameEdit.getText().length());
        }

        showPastDueDialog();
    }

    private void showPastDueDialog() {
        // The notice shows only when both the session flag and this launch's extra are set;
        // clearing both first stops it from repeating on later resumes.
        if (SessionState.getInstance().showPastDue && pastDue) {
            pastDue = false;
            SessionState.getInstance().showPastDue = false;
            new ConfirmDialog(this, this::onLogoffConfirmed)
                    .setTitle(R.string.Logoff_notification)
                    .setMessage(R.string.info_past_deu_hint)
                    .setCancel("")
                    .setCancelable(false)
                    .show();
        }
    }

    private void onLogoffConfirmed(View view) {
        // Only the sure button turns the global flag back on for a future overdue notice.
        if (view.getId() == R.id.sure_btn) {
            pastDue = false;
            SessionState.getInstance().showPastDue = true;
        }
    }

    private void setupCaptchaDialog() {
        captchaDialog = new CaptchaDialog(this);

        // Confirm sends the typed captcha as the code; refresh fetches a new image in mode 1,
        // which swaps the bitmap without reopening the dialog.
        captchaDialog.setOnConfirmListener((input) -> onCaptchaEntered(input));
        captchaDialog.setOnRefreshListener(() -> fetchCaptcha());
    }

    private void onCaptchaEntered(String input) {
        // Empty input keeps the dialog open and shows a hint; otherwise the code request is
        // retried with the captcha text.
        if (TextUtils.isEmpty(input)) {
            ToastUtils.showToast(R.string.please_fill_in_the_verification_code);
        } else {
            sendVerifyCode(input);
            captchaDialog.dismiss();
        }
    }

    private void fetchCaptcha() {
        verifyCodePresenter.fetchCaptcha(1);
    }

    @OnClick({R.id.login_btn,
            R.id.user_pwd_btn,
            R.id.use_code_btn,
            R.id.login_get_code_btn,
            R.id.select_btn,
            R.id.forget_password_btn,
    })
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.login_btn:
                // The loading indicator is shown before validation, so each early exit below hides
                // it again; in password mode it stays up until the presenter's callback.
                showLoading();
                hideKeyboard(this);

                // Check for valid input.
                if (!validateInput()) {
                    hideLoading();
                    return;
                }

                if (usePasswordLogin) {
                    passwordPresenter.login(userName, password);
                } else {//verifyCode
                    // Code-mode login never calls the server here; it only tells the user to fetch
                    // a new code or to use the password instead.
                    if (needResendCode) {
                        ToastUtils.showToast(R.string.reget_code);
                        hideLoading();
                    } else {
                        ToastUtils.showToast("验证码登录暂无法使用，请使用密码进行登录");
                        hideLoading();
                    }
                }
                break;
            case R.id.user_pwd_btn:
                usePasswordLogin = true;
                updateModeViews();
                break;
            case R.id.use_code_btn:
                usePasswordLogin = false;
                updateModeViews();
                break;
            case R.id.login_get_code_btn:
                // An empty code means a plain SMS request; the captcha path calls sendVerifyCode
                // with the typed captcha instead.
                sendVerifyCode("");
                break;
            case R.id.select_btn:
                passwordVisible = !passwordVisible;
                updatePasswordVisibility();
                break;
            case R.id.forget_password_btn:
                // Passes the account text, stripped by toPlainText, to the password screen with
                // mode 0.
                startActivity(ModifyPwdActivity.createIntent(context, PhoneEditText.toPlainText(userNameEdit.getText()), 0));
                break;
            default:
                break;
        }
    }

    /**
     * Used by both the get-code button and the captcha dialog, and checks the phone itself, so
     * both callers show the same toast for an empty or malformed number. Both send smsType "1",
     * and loading is shown only once a request is made; onVerifyCodeResult hides it.
     */
    private void sendVerifyCode(String code) {
        String phoneNumber = PhoneEditText.toPlainText(userPhoneEdit.getText());
        if (!TextUtils.isEmpty(phoneNumber)) {
            if (!PhoneValidator.isValidPhone(phoneNumber)) {
                ToastUtils.showToast(getString(R.string.please_input_right_phone));
                return;
            }
            showLoading();
            verifyCodePresenter.sendVerifyCode("1", phoneNumber, code);
        } else {
            ToastUtils.showToast(getString(R.string.please_input_phone));
        }
    }

    /**
     * Copies every field into the member strings, then checks only the current mode's fields.
     * Password mode needs a non-empty account and a password of at least 6 characters, so "abc12"
     * fails with the length toast. Code mode needs a successful send first, then a valid phone and
     * a code of at least 6 characters.
     */
    private boolean validateInput() {
        userName = PhoneEditText.toPlainText(userNameEdit.getText());
        phone = PhoneEditText.toPlainText(userPhoneEdit.getText());
        password = PhoneEditText.toPlainText(pwdEdit.getText());
        code = PhoneEditText.toPlainText(codeEdit.getText());

        if (usePasswordLogin) {
            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
                ToastUtils.showToast(getString(R.string.user_name_and_pwd_not_null));
                return false;
            }

            // Password must have at least 6 characters.
            if (password.length() < 6) {
                ToastUtils.showToast(getString(R.string.pwd_not_less_than));
                return false;
            }
        } else {
            if (!codeSent) {
                ToastUtils.showToast(R.string.please_get_code);
                return false;
            }
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                ToastUtils.showToast(getString(R.string.user_name_and_pwd_not_null));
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
        }
        return true;
    }

    /**
     * Toggles which layout is visible, then refreshes the login button because the enabling rule
     * differs per mode.
     */
    private void updateModeViews() {
        if (usePasswordLogin) {
            pwdLayout.setVisibility(View.VISIBLE);
            codeLayout.setVisibility(View.GONE);
        } else {
            pwdLayout.setVisibility(View.GONE);
            codeLayout.setVisibility(View.VISIBLE);
        }

        updateLoginButton();
    }

    private void updatePasswordVisibility() {
        // The cursor position is captured first because swapping the transformation moves it; it
        // is restored only when there is text.
        int pos = pwdEdit.getText().length();
        if (passwordVisible) {
            pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            selectPwdBtn.setImageResource(R.mipmap.open_eye_icon);
        } else {
            pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            selectPwdBtn.setImageResource(R.mipmap.close_eye_icon);
        }
        if (pos > 0) {
            pwdEdit.setSelection(pos);
        }
    }


    /**
     * Active/inactive login button to enable/disable login
     */
    private void updateLoginButton() {
        // In password mode this rule is stricter than validateInput: account and password must
        // both reach 6 characters, so a 5-character account keeps the button disabled. Code mode
        // needs a valid phone and a code of at least 6 characters. Both modes end by refreshing
        // the get-code button.
        String name = PhoneEditText.toPlainText(userNameEdit.getText());
        String userPhone = PhoneEditText.toPlainText(userPhoneEdit.getText());
        String pwd = PhoneEditText.toPlainText(pwdEdit.getText());
        String code = PhoneEditText.toPlainText(codeEdit.getText());

        if (usePasswordLogin) {
            if (TextUtils.isEmpty(name)
                    || TextUtils.isEmpty(pwd)) {
                loginBtn.setBackgroundResource(R.mipmap.default_btn_back_no_click);
                loginBtn.setClickable(false);
            } else if (pwd.length() >= 6 && name.length() >= 6) {
                loginBtn.setBackgroundResource(R.mipmap.default_btn_back);
                loginBtn.setClickable(true);
            } else {
                loginBtn.setBackgroundResource(R.mipmap.default_btn_back_no_click);
                loginBtn.setClickable(false);
            }
        } else {
            if (TextUtils.isEmpty(userPhone)
                    || TextUtils.isEmpty(code)) {
                loginBtn.setBackgroundResource(R.mipmap.default_btn_back_no_click);
                loginBtn.setClickable(false);
            } else if (code.length() >= 6 && PhoneValidator.isValidPhone(userPhone)) {
                loginBtn.setBackgroundResource(R.mipmap.default_btn_back);
                loginBtn.setClickable(true);
            } else {
                loginBtn.setBackgroundResource(R.mipmap.default_btn_back_no_click);
                loginBtn.setClickable(false);
            }
        }
        updateGetCodeButton();
    }

    /**
     * Only afterTextChanged acts, so the buttons always see the final text of each edit.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateLoginButton();
        }
    };

    /**
     * Ends the countdown state and shows the given text on the get-code button
     */
    private void showCodeButtonText(String countDown) {
        // The flag is cleared before updateGetCodeButton so that it can restyle and re-enable the
        // button from the current phone.
        countingDown = false;
        getCodeBtn.setText(countDown);
        updateGetCodeButton();
    }

    private void updateGetCodeButton() {
        // During a countdown onTick owns the button, so this leaves it disabled whatever the phone
        // text.
        if (!countingDown) {
            String phone = PhoneEditText.toPlainText(userPhoneEdit.getText());
            if (!TextUtils.isEmpty(phone) && PhoneValidator.isValidPhone(phone)) {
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

    private void saveLoginInfo(LoginBean loginBean) {
        // Stores the whole login result as JSON, and the token and user id under their own keys;
        // the remembered password is blanked and automatic login is switched on.
        String gsonString = new Gson().toJson(loginBean);
        PrefsUtils.saveString(PrefsUtils.tokenKey, loginBean.getToken());
        PrefsUtils.saveString(PrefsUtils.userIdKey, loginBean.getUserId());
        PrefsUtils.saveString("remember_username", userName);
        PrefsUtils.saveString("remember_password", "");
        PrefsUtils.saveBoolean("isAutomatic", true);
        PrefsUtils.saveString("loginInfo", gsonString);
    }


    @Override
    public void onValidCodeChecked(ValidCodeBean bean) {

    }

    @Override
    public void onLoginResult(Response<LoginBean> response) {
        // PasswordLoginPresenter forwards only the success code and the first-login code, so the
        // final branch covers anything else that arrives here.
        if (Response.SUCCESSCODE.equals(response.getCode())) {
            saveLoginInfo(response.getData());
            goToMain();

        } else if (Response.FIRSTLOGINUPDATEPASSWORD.equals(response.getCode())) {
            // A first-login account must verify a phone: the server's message is shown and, when
            // the account, the password and the returned user id are all present, the verification
            // screen opens with them.
            hideLoading();
            ToastUtils.showToast(response.getMsg());
            String userId = response.getData().getUserId();
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(userId)) {
                startActivity(VerifyPhoneActivity.newIntent(context, userId, userName, password));
            }
        } else {
            showError(response.getCode(), response.getMsg());
        }
    }

    @Override
    public void onVerifyCodeResult(Response<VerifyCodeBean> response) {
        hideLoading();
        // A success code can still carry a false result, which shows only the failure toast and
        // does not start the countdown.
        if (Response.SUCCESSCODE.equals(response.getCode())) {
            if (response.getData().isResult()) {
                ToastUtils.showToast(R.string.get_verifycode_success);
                codeSent = true;
                // The extra 50 ms keeps the first tick above 60000 ms, so onTick first shows 60050
                // / 1000 - 1 = 59.
                countDownTimer = new CodeCountDownTimer((1000 * countdownSeconds + 50), 1000);
                countDownTimer.start();
                countingDown = true;
                needResendCode = false;
            } else {
                ToastUtils.showToast(R.string.get_verifycode_fail);
            }
        } else if (Response.CODESFREQUENT.equals(response.getCode())) {
            // Too many requests: mode 0 makes the presenter call showCaptcha, which opens the
            // dialog whose confirm resends the request with the captcha text.
            verifyCodePresenter.fetchCaptcha(0);
        } else {
            showError(response.getCode(), response.getMsg());
        }
    }

    @Override
    public void showCaptcha(Bitmap bitmap) {
        // Clears the previous entry so a new image is never paired with old input.
        if (captchaDialog != null) {
            captchaDialog.clearInput();
            captchaDialog.setCaptchaBitmap(bitmap);
            captchaDialog.show();
        }
    }

    @Override
    public void updateCaptcha(Bitmap bitmap) {
        if (captchaDialog != null) {
            captchaDialog.clearInput();
            captchaDialog.setCaptchaBitmap(bitmap);
        }
    }

    private void goToMain() {
        startActivity(MainActivity.getStartIntent(context));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onTick from touching the views of a destroyed activity.
        passwordPresenter.disposeAll();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Counts down the resend lockout on the get-code button and restores the button when done.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            showCodeButtonText(getString(R.string.anew_get_code));
        }

        @Override
        public void onTick(long leftTime) {
            getCodeBtn.setBackgroundResource(R.drawable.get_code_retry_btn_shape);
            getCodeBtn.setTextColor(getResources().getColor(R.color.rgbaeb3c0));
            getCodeBtn.setClickable(false);
            // Shows one second less than the whole seconds left, so 30400 ms gives 30 - 1 = 29;
            // anything under 1000 ms would give -1, so it is clamped to 0.
            int second = (int) ((leftTime / 1000) - 1);
            if (second <= 0) {
                second = 0;
            }
            String countDownStr = "重试" + "（" + second + "）";
            getCodeBtn.setText(countDownStr);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key in code login mode switches back to password login.
        if (keyCode == KeyEvent.KEYCODE_BACK && !usePasswordLogin) {
            // performClick runs the bound onClick for user_pwd_btn, switching modes through the
            // same path as a tap, and the back press is consumed.
            usePwdBtn.performClick();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A returning resendCodeRequestCode screen forces a fresh code: the button is unlocked
            // with the retry text and the running countdown is stopped.
            if (requestCode == resendCodeRequestCode) {
                needResendCode = true;
                showCodeButtonText(getString(R.string.anew_get_code));
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        }
    }
}
