/*
 * Adds a loading dialog, a network check and message toasts to BaseFragment. onActivityCreated
 * creates the dialog and then either calls loadData() or shows the error view. Tapping the reload
 * area checks the network again; when it is back, the content view returns and loadData() runs
 * again. The ErrorCallback methods dismiss the dialog and toast with the same fallbacks as
 * BaseLoadActivity.
 */
package com.xc.parent.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.xc.parent.R;
import com.xc.parent.dialog.LoadingDialog;
import com.xc.parent.bean.SettingInfoBean;
import com.xc.parent.network.b.ErrorHandler;
import com.xc.parent.network.response.Response;
import com.xc.parent.utils.NetworkUtils;
import com.xc.parent.utils.ToastUtils;

public abstract class BaseLoadFragment extends BaseFragment implements ErrorCallback {
    public LoadingDialog loadingDialog;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadingDialog = new LoadingDialog(getActivity());
       if (NetworkUtils.isNetworkAvailable(context)){
           loadData();
       }else {
           // showingNetError stays false unless a subclass sets it, and false makes showNetError
           // show the content rather than the error view; the dialog hide inside also needs the
           // host to be a BaseActivity.
           showNetError(showingNetError);
       }
    }

    /**
     * Loading shown this way can be cancelled by the back key or by an outside touch.
     */
    public void showLoading() {
        showLoadingDialog(true);
    }
    public void showLoadingDialog(boolean cancelable) {
        // A dialog that is already showing is not shown twice, but its cancelable flags are still
        // updated.
        if (loadingDialog != null&&!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        setLoadingCancelable(cancelable);
    }
    /**
     * 设置Loading动画可取消
     */
    public void setLoadingCancelable(boolean isCancel) {
        if (loadingDialog != null) {
            loadingDialog.setCanceledOnTouchOutside(isCancel);
            loadingDialog.setCancelable(isCancel);
        }
    }

    public void hideLoading(){
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // onActivityCreated makes a new dialog for the next view, so this one is dismissed here.
        hideLoading();
        super.onDestroyView();
    }
    protected void loadData(){

    };

    @Override
    public void showError(String errorNo, String strMsg) {
        hideLoading();
        // Same rules as BaseLoadActivity.showError: an empty errorNo or a token-expiry code shows
        // no toast.
        if (TextUtils.isEmpty(errorNo)) return;
        switch (errorNo) {
            case Response.TOKENOVERDUE:
            case Response.TOKENOVERDUETWO:
                break;
            default:
                if(!TextUtils.isEmpty(strMsg)){
                    ToastUtils.showToast(strMsg);
                }else{
                    if(!TextUtils.isEmpty(SettingInfoBean.getInstance().getShowErrMsg())){
                        ToastUtils.showToast(SettingInfoBean.getInstance().getShowErrMsg());
                    }else {
                        ToastUtils.showToast(R.string.data_error);
                    }
                }
                break;
        }
    }

    @Override
    public void showErrorWithResId(String errorNo, int failedMsgId) {
        showError(errorNo, getResources().getString(failedMsgId));
    }
    public void showMessageCode(int messageCode, String message) {
        hideLoading();
        if(!TextUtils.isEmpty(message)){
            ToastUtils.showToast(message);
        }else{
            if(!TextUtils.isEmpty(SettingInfoBean.getInstance().getShowErrMsg())){
                ToastUtils.showToast(SettingInfoBean.getInstance().getShowErrMsg());
            }else {
                ToastUtils.showToast(R.string.data_error);
            }
        }
    }

    @Override
    public void showMessage(String message) {
        showMessageCode(-1,message);
    }
    @Override
    public void showMessageRes(int messageId) {
        String message = getResources().getString(messageId);
        showMessage(message);
    }
    @Override
    public void showException(Throwable throwable) {
        hideLoading();
        ErrorHandler.showError(throwable);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Other views are left to subclasses, which can call super.onClick first.
        if(v.getId()==R.id.reload_container){
            // With no network the error view stays and a toast is shown; otherwise the views
            // switch back before loadData() so that its loading and results are visible.
            if(!NetworkUtils.isNetworkAvailable(context)){
               showMessageRes(R.string.net_no_error);
            }else {
                baseContainer.setVisibility(View.VISIBLE);
                netErrorView.setVisibility(View.GONE);
                loadData();
            }
        }
    }



}
