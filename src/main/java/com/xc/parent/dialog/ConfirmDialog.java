/*
 * Wraps a plain Dialog rather than extending it, exposing only the text, visibility, cancel and
 * show setters. All views are looked up once in the constructor, so the setters work before or
 * after show and in any order. The listener receives the tapped button view only after the dialog
 * has been dismissed.
 */
package com.xc.parent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.xc.parent.R;

/**
 * Title, message and two buttons (cancel_btn, sure_btn). Either button closes the dialog and is
 * passed to the listener, which tells them apart by id. Setters return the dialog, so calls chain.
 */
public class ConfirmDialog implements View.OnClickListener {
    /**
     * Private with no getter, so callers reach it only through this class's setters.
     */
    private Dialog dialog;
    private TextView titleView;
    private TextView messageView;
    private TextView cancelBtn;
    private TextView sureBtn;
    /**
     * May be null; a button tap then only closes the dialog.
     */
    private OnRemindListener listener;

    public ConfirmDialog(Context context, OnRemindListener listener) {
        this.listener = listener;
        dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(R.layout.dialog_confirm);
        titleView = dialog.findViewById(R.id.confirm_title);
        messageView = dialog.findViewById(R.id.confirm_message);
        cancelBtn = dialog.findViewById(R.id.cancel_btn);
        sureBtn = dialog.findViewById(R.id.sure_btn);
        cancelBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
    }

    /**
     * The int overloads take string resource ids and the String overloads take literal text. This
     * holds for both title and message.
     */
    public ConfirmDialog setTitle(int resId) {
        titleView.setText(resId);
        return this;
    }

    public ConfirmDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public ConfirmDialog setMessage(int resId) {
        messageView.setText(resId);
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    /**
     * Text of the cancel button; an empty text hides it, leaving only the sure button.
     */
    public ConfirmDialog setCancel(String text) {
        cancelBtn.setText(text);
        // Example: setCancel("") hides the cancel button so only sure remains. A later setCancel
        // with non-empty text shows it again with that text.
        cancelBtn.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public ConfirmDialog setEnsure(String text) {
        sureBtn.setText(text);
        return this;
    }

    /**
     * Whether back closes the dialog.
     */
    public ConfirmDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    /**
     * Separate from setCancelable; this governs taps outside the window only.
     */
    public ConfirmDialog setTouchOutsideCancelable(boolean cancelable) {
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public ConfirmDialog show() {
        dialog.show();
        return this;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the callback, so any dialog the listener opens appears after this one
        // has closed.
        dialog.dismiss();
        if (listener != null) {
            listener.onRemind(v);
        }
    }

    public interface OnRemindListener {
        void onRemind(View v);
    }
}
