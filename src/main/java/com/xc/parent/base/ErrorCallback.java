/*
 * Shared contract for reporting errors and messages, implemented by the activity, fragment and
 * view base classes.
 */
package com.xc.parent.base;

/**
 * 错误接口
 */

public  interface ErrorCallback {
     void showError(String errorNo, String strMsg);
     void showErrorWithResId(String errorNo, int failedMsgId);
     void showMessageRes(int messageId);
     void showMessage(String message);
     void showException(Throwable throwable);
}
