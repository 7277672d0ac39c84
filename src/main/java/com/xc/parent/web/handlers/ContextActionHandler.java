/*
 * Handles the page title event: parses the JSON payload with Gson and, when changeTitle is true,
 * sets its name as the title of the BaseActivity passed as context. Empty payloads, other event
 * ids and titles without a name are ignored.
 */
package com.xc.parent.web.handlers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.xc.parent.base.BaseActivity;
import com.xc.parent.web.MexueWebView;
import com.xc.parent.web.WebActionHandler;
import com.xc.parent.web.bean.WebviewTitle;

public class ContextActionHandler extends WebActionHandler {

    private TitleListener listener;
    private boolean changeTitle = true;

    public ContextActionHandler(Context context, boolean changeTitle, TitleListener listener) {
        super(context);
        this.changeTitle = changeTitle;
        this.listener = listener;
    }

    @Override
    public void onEvent(int eventId, String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        if (eventId == MexueWebView.ACTION_TITLE) {
            // e.g. {"name":"Home"} gives getName() "Home", which becomes the title.
            WebviewTitle webviewTitle = new Gson().fromJson(params, WebviewTitle.class);
            Log.i("aaa", String.valueOf(webviewTitle));

            if(webviewTitle==null||TextUtils.isEmpty(webviewTitle.getName())){
                return;
            }

            if(changeTitle){
                // The context must be a BaseActivity, or this cast fails.
                BaseActivity baseActivity = (BaseActivity) context;
                baseActivity.setTitleText(webviewTitle.getName());
            }
        }
    }

    public interface TitleListener {
    }
}
