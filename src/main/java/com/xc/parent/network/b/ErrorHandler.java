/*
 * Maps failures from network calls onto ApiException codes and turns those codes into toast
 * messages. toApiException classifies a throwable by its type, and showError reads the code back
 * to pick the message. showError shows nothing for a throwable that is not an ApiException.
 */
package com.xc.parent.network.b;

import android.net.ParseException;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.xc.parent.R;
import com.xc.parent.bean.SettingInfoBean;
import com.xc.parent.utils.ToastUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

public class ErrorHandler {

    /**
     * Codes by type: parse failures from Gson, org.json or Android give "1001", a refused
     * connection gives "1002", an unknown host or a timeout gives "1004", and anything else gives
     * "1000". The original message is kept. For example, a SocketTimeoutException becomes code
     * "1004".
     */
    public static ApiException toApiException(Throwable throwable) {
        ApiException apiException = null;
        if (throwable instanceof JsonParseException || throwable instanceof
                JSONException || throwable instanceof
                ParseException) {
            apiException = new ApiException("1001", throwable.getMessage());
        } else if (throwable instanceof ConnectException) {
            apiException = new ApiException("1002", throwable.getMessage());
        } else if (throwable instanceof UnknownHostException || throwable instanceof SocketTimeoutException) {
            apiException = new ApiException("1004", throwable.getMessage());
        } else {
            apiException = new ApiException("1000", throwable.getMessage());
        }

        return apiException;
    }

    public static void showError(Throwable throwable) {
        if(throwable instanceof ApiException){
            ApiException errorException = (ApiException)throwable;
            // Codes other than these four fall through without any toast.
            switch (errorException.getCode()) {
                case "1002":
                    ToastUtils.showToast(R.string.net_no_error);
                    break;
                case "1004":
                    ToastUtils.showToast(R.string.net_outtime_error);
                    break;
                case "1001":
                    // For parse failures only, a non-empty showErrMsg from SettingInfoBean
                    // replaces the generic data-error text.
                    if(!TextUtils.isEmpty(SettingInfoBean.getInstance().getShowErrMsg())){
                        ToastUtils.showToast(SettingInfoBean.getInstance().getShowErrMsg());
                    }else {
                        ToastUtils.showToast(R.string.data_error);
                    }

                    break;
                case "1000":
                    ToastUtils.showToast(R.string.data_error);
                    break;
            }
        }

    }

}
