/*
 * A dialog that asks for the text shown in a captcha image and passes it to the caller. The caller
 * supplies the picture with setCaptchaBitmap and registers the two listeners. Tapping the image or
 * the refresh button asks for a new picture, sure passes the trimmed input on, and cancel closes
 * the dialog. Confirming does not close it, so the caller either dismisses it or clears the input
 * and loads a new picture.
 */
package com.xc.parent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.xc.parent.R;

/**
 * 图形验证码弹框：输入图片中的验证码后确定，点击图片或"换一张"刷新
 */
public class CaptchaDialog extends Dialog implements View.OnClickListener {

    private ImageView captchaImage;
    private EditText captchaEdit;

    private OnConfirmListener onConfirmListener;
    private OnRefreshListener onRefreshListener;

    public CaptchaDialog(Context context) {
        super(context, R.style.custom_dialog);
        // The views are looked up only after setContentView; before that call findViewById finds
        // nothing.
        setContentView(R.layout.dialog_captcha);
        captchaImage = findViewById(R.id.captcha_image);
        captchaEdit = findViewById(R.id.captcha_edit);
        captchaImage.setOnClickListener(this);
        findViewById(R.id.captcha_refresh_btn).setOnClickListener(this);
        findViewById(R.id.sure_btn).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The image and the refresh button share this case, so both send the same refresh
            // request.
            case R.id.captcha_image:
            case R.id.captcha_refresh_btn:
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
                break;
            case R.id.sure_btn:
                if (onConfirmListener != null) {
                    // Only surrounding spaces are removed. An empty input is still passed to the
                    // listener, which has to check it.
                    onConfirmListener.onConfirm(captchaEdit.getText().toString().trim());
                }
                break;
            case R.id.cancel_btn:
                dismiss();
                break;
        }
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    /**
     * 清空已输入的验证码
     */
    public void clearInput() {
        captchaEdit.setText("");
    }

    public void setCaptchaBitmap(Bitmap bitmap) {
        captchaImage.setImageBitmap(bitmap);
    }

    public interface OnConfirmListener {
        void onConfirm(String input);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
