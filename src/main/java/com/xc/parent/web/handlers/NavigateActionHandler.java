/*
 * Opens the native image viewer for the page's show-image event: the JSON payload becomes a
 * ShowNetImageBean, each image URL is wrapped in a PicShowBean, and PicShowActivity starts at the
 * bean's index. The event id is not checked, so it acts on any event it is registered for.
 */
package com.xc.parent.web.handlers;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.xc.parent.activity.PicShowActivity;
import com.xc.parent.bean.PicShowBean;
import com.xc.parent.bean.ShowNetImageBean;
import com.xc.parent.web.WebActionHandler;

import java.util.ArrayList;

public class NavigateActionHandler extends WebActionHandler {

    public NavigateActionHandler(Context context, Fragment fragment) {
        super(context, fragment);
    }

    @Override
    public void onEvent(int eventId, String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        // Any failure, such as malformed JSON or a missing image list, is caught and printed, so
        // bad input only skips opening the viewer.
        try {
            ShowNetImageBean showNetImageBean = new Gson().fromJson(params, ShowNetImageBean.class);
            ArrayList<PicShowBean> picShowBeen = new ArrayList<>();
            for (int i = 0; i < showNetImageBean.getImages().size(); i++) {
                PicShowBean picShowBean = new PicShowBean();
                picShowBean.setImgUrl(showNetImageBean.getImages().get(i));
                picShowBeen.add(picShowBean);
            }
            context.startActivity(PicShowActivity.createIntent(context, picShowBeen, showNetImageBean.getIndex(), "", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
