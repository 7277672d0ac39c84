/*
 * Base LinearLayout that inflates a subclass layout into itself, binds ButterKnife, stretches the
 * content to screen width and acts as an ErrorCallback. Every constructor runs init, which
 * inflates getContentView(), binds the views, posts the width change and creates a loading dialog.
 * The error and message methods dismiss that dialog and toast with the same fallbacks as the
 * activity and fragment bases.
 */
package com.xc.parent.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.xc.parent.R;
import com.xc.parent.dialog.LoadingDialog;
import com.xc.parent.bean.SettingInfoBean;
import com.xc.parent.network.b.ErrorHandler;
import com.xc.parent.network.response.Response;
import com.xc.parent.utils.ScreenUtils;
import com.xc.parent.utils.ToastUtils;

public abstract class BaseView extends LinearLayout implements  View.OnClickListener,ErrorCallback {
    protected Context context;
    protected View contentView;
    public LoadingDialog loadingDialog;
    public BaseView(Context context) {
        super(context);
        init(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    /**
     * Called from each constructor, so getContentView() and any override of init run before the
     * subclass's field initializers.
     */
    protected void init(Context context){
        this.context=context;
        LayoutInflater inflater=LayoutInflater.from(context);
        // Passing this as root attaches the layout to this view, and the returned view is this
        // layout itself, not the inflated child.
        contentView = inflater.inflate(getContentView(), this);
        ButterKnife.bind(this,contentView);
        // Deferred with post until the view has been laid out and has parent layout params; if
        // they are still null, the width is left unchanged.
        contentView.post(()->{adjustWidth();});
        loadingDialog=new LoadingDialog(this.context);
    }
    /**
     * 调整View的宽度
     */
    private void adjustWidth(){
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        if (layoutParams!=null){
            // Example: a screen width of 1080 from ScreenUtils sets the width to 1080, whatever
            // the parent offers.
            layoutParams.width= ScreenUtils.getScreenWidth(context);
            contentView.setLayoutParams(layoutParams);
        }
    }

    public void hideLoading(){
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }

    }
    protected abstract int getContentView();
    @Override
    public void onClick(View view) {

    }

    @Override
    public void showError(String errorNo, String strMsg) {
        hideLoading();
        // Same rules as the activity base: an empty errorNo or a token-expiry code shows nothing.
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
        // Plain messages use code -1 and the same fallback text.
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
}
