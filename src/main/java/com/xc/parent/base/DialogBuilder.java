/*
 * Builds a full-width dialog from a subclass layout and its settings. create() inflates
 * getLayoutId(), applies gravity, dim amount and outside-touch cancelling, lets bindView set up
 * the views, and finally passes the dialog to onDialogCreated. Each call to create() makes a new
 * Dialog and a new view.
 */
package com.xc.parent.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.xc.parent.R;

public abstract class DialogBuilder {
    protected Context context;
    public DialogBuilder(Context context) {
        this.context = context;
    }

    public Dialog create() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View v ;
        final Dialog dialog = new Dialog(context, R.style.custom_dialog);
        v = inflater.inflate(getLayoutId(), null);
        dialog.addContentView(v, new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(v);
        // The back key keeps the Dialog default; only outside touches follow
        // isCancelableOnTouchOutside().
        dialog.setCanceledOnTouchOutside(isCancelableOnTouchOutside());
        final Window window = dialog.getWindow();
        // FLAG_DIM_BEHIND is needed for the dimAmount set below to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(getGravity());//设置window gravity
        window.setWindowAnimations(R.style.appearStyle);//设置window动画效果
        window.getDecorView().setPadding(0, 0, 0, 0);//设置window的decor 的padding为0，达到宽满屏效果
        WindowManager.LayoutParams lp = window.getAttributes();
        // Example: 0.5f from getDimAmount() darkens what lies behind by half, and 0 leaves it
        // undimmed.
        lp.dimAmount = getDimAmount();//设置window的DimAmount，使背景变暗
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;//设置window的width
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // bindView runs after the window setup and before onDialogCreated; the dialog is not shown
        // here, so callers call show() on the result.
        bindView(v);
        onDialogCreated(dialog);
        return dialog;
    }
    /**
     * Dialog创建完成后的操作
     *
     * @param dialog dialog
     */
    protected abstract void onDialogCreated(Dialog dialog) ;
    /**
     * 对view状态的操作
     *
     * @param v view
     */
    protected abstract void bindView(View v);
    /**
     * 取得布局id
     *
     * @return 布局文件id
     */
    protected abstract int getLayoutId();
    /**
     * 取得Dialog所在位置
     * @return 位置id
     */
    protected abstract int getGravity();
    /**
     * 取得灰暗程度
     * @return 灰暗程度
     */
    protected abstract float getDimAmount();
    /**
     * 点击周边是否可以取消
     * @return 是否可以取消
     */
    protected abstract boolean isCancelableOnTouchOutside();

}
