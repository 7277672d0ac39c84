/*
 * Receives the settings result as the whole Response, so code and message remain readable.
 */
package com.xc.parent.view;

import com.xc.parent.bean.SettingInfoBean;
import com.xc.parent.network.response.Response;
import com.xc.parent.base.ErrorCallback;

/**
 * 获取设置信息View
 */
public interface SettingView extends ErrorCallback{

    void showSettingInfo(Response<SettingInfoBean> response);
}
