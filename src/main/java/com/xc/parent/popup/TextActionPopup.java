/*
 * The constructor both builds and shows the popup, so creating an instance is enough; there is no
 * separate show call.
 */
package com.xc.parent.popup;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.xc.parent.R;

/**
 * 长按文字时在文字处弹出的“复制”菜单，点击后把文字放到剪贴板
 */
public class TextActionPopup extends PopupWindow {

    public TextActionPopup(Context context, View anchor, String text) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_text_action, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background together with outside-touchable lets a tap outside the popup
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        getContentView().findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
                dismiss();
            }
        });
        // By default the dropdown sits below the anchor. The offsets move it up by the anchor's
        // height and right by half its width. For a 200×60 anchor they are (100, -60), which puts
        // the popup level with the anchor's top, starting at its middle.
        showAsDropDown(anchor, anchor.getWidth() / 2, -anchor.getHeight());
    }
}
