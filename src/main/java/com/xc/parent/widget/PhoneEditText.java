/*
 * Edit text for a phone number. It calls its listener whenever the text, with spaces removed, is
 * exactly 11 digits. The watcher is attached in the constructor, so the listener can be set at any
 * time.
 */
package com.xc.parent.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * 手机号输入框，输满11位数字时通知监听者
 */
public class PhoneEditText extends AppCompatEditText {

    private static final int PHONE_LENGTH = 11;

    private OnInputCompleteListener inputCompleteListener;

    public PhoneEditText(Context context) {
        this(context, null);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle as the default keeps the look of a normal EditText.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 子类也会注册自己的TextWatcher，这里单独注册一个
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = toPlainText(s);
                // The check runs on every change, so it fires again for any edit that still leaves
                // 11 digits. Example: 123 4567 8901 qualifies, but a twelfth digit does not.
                if (inputCompleteListener != null && text.length() == PHONE_LENGTH && text.matches("\\d+")) {
                    inputCompleteListener.onInputComplete();
                }
            }
        });
    }

    public void setInputCompleteListener(OnInputCompleteListener listener) {
        this.inputCompleteListener = listener;
    }

    /**
     * 去掉空格后的文本，null返回空串
     */
    public static String toPlainText(CharSequence text) {
        if (text == null) {
            return "";
        }
        // Only ASCII spaces are removed; other separators such as dashes remain and fail the digit
        // check.
        return text.toString().replace(" ", "");
    }

    public interface OnInputCompleteListener {
        void onInputComplete();
    }
}
