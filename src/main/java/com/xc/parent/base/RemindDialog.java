/*
 * Dialog in the normal_remind_dialog style that, once its content is set by layout id, closes on
 * an outside touch and sizes its window to the full screen with no dimming.
 */
package com.xc.parent.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.xc.parent.R;
import com.xc.parent.utils.ScreenUtils;

public class RemindDialog extends Dialog {
    private WindowManager.LayoutParams params;
    protected Context context;

    public RemindDialog(Context context) {
        super(context, R.style.normal_remind_dialog);
        this.context = context;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
        // Window settings are applied only here; content set through another setContentView
        // overload keeps the window size from the style.
        params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0;     //黑暗度

        // 设置弹框的高
        params.height = ScreenUtils.getScreenHeight(context);
        // 设置弹框的宽
        params.width = ScreenUtils.getScreenWidth(context);
        getWindow().setAttributes(params);
    }
}
