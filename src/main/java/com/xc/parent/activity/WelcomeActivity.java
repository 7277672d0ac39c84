/*
 * Shows a splash screen with a short countdown, then opens the guide, login or main screen.
 * onCreate reads whether the guide was already seen and starts a CountDownTicker. Its onTick shows
 * the seconds left, and its onFinish, reached when time runs out or when the countdown view is
 * tapped, picks the next screen and finishes. onDestroy cancels the timer so it cannot fire after
 * the activity is gone.
 */
package com.xc.parent.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xc.parent.R;
import com.xc.parent.base.BaseActivity;
import com.xc.parent.login.activity.LoginActivity;
import com.xc.parent.utils.PrefsUtils;

/**
 * 欢迎页面
 */
public class WelcomeActivity extends BaseActivity {
    private boolean guideShown = false;
    private CountDownTicker countDownTicker;
    //默认倒计时秒数
    private int countdownSeconds = 2;

    @BindView(R.id.reciprocal)
    TextView tvCountdown;

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this activity is not the root of its task, it closes at once with no countdown.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        //是否已看过引导页
        guideShown = PrefsUtils.getBooleanOrDefault("isFirstOpenApp_1.0.1", false);
        context = this;
        startCountdown();
    }

    /**
     * 开始进入倒计时
     **/
    private void startCountdown() {
        hideTitleBar(true);
        // With the default 2 seconds the timer runs 2050 ms with 1-second ticks; the extra 50 ms
        // keeps the first tick's whole-second value at 2.
        countDownTicker = new CountDownTicker((countdownSeconds * 1000) + 50, 1000);
        countDownTicker.start();
    }

    @OnClick({R.id.reciprocal})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.reciprocal) {
            if (countDownTicker != null && !isFinishing()) {
                // A tap skips the wait by calling onFinish directly. onFinish navigates and
                // cancels the timer; once it has navigated, further taps do nothing.
                countDownTicker.onFinish();
            }
        }
    }

    private void navigateNext() {
        boolean isAutomatic = PrefsUtils.getBooleanOrDefault("isAutomatic", false);
        // If the guide has not been seen, it opens the guide. If it has been seen and there is
        // login info with automatic login on, it opens the main screen. Every other case opens
        // login.
        if (guideShown) {
            if (hasLoginInfo()) {
                if (isAutomatic) {
                    startActivity(MainActivity.getStartIntent(context));
                } else {
                    startActivity(LoginActivity.createIntent(context));
                }
            } else {
                startActivity(LoginActivity.createIntent(context));
            }
        } else {
            startActivity(GuidePageActivity.getStartIntent(context));
        }
        finish();
    }

    class CountDownTicker extends CountDownTimer {
        public CountDownTicker(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            navigateNext();
            cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // One second is subtracted, so about 2050 ms left shows 1 and about 1050 ms shows 0;
            // negative values are clamped to 0.
            int secondsLeft = (int) (millisUntilFinished / 1000 - 1);
            if (secondsLeft <= 0) {
                secondsLeft = 0;
            }
            tvCountdown.setText(String.valueOf(secondsLeft));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTicker != null) {
            countDownTicker.cancel();
        }
    }
}
