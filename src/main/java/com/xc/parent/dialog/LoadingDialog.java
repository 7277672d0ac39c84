/*
 * The message view is looked up once in the constructor. setMessage sets the text and hides the
 * view when the text is empty or null. A tap outside never closes the dialog, but back still
 * closes it unless the caller turns that off.
 */
package com.xc.parent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.xc.parent.R;

/**
 * Centred spinner with an optional message; an empty message shows the spinner alone.
 */
public class LoadingDialog extends Dialog {
    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_loading);
        messageView = findViewById(R.id.loading_message);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
