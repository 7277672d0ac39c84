/*
 * Shows the parent's electronic signature image, loaded through SignaturePresenter, which reports
 * back through showSignatureInfo. The first load starts in initView. Later, a reload happens on
 * resume whenever the current intent carries refresh=true, and onNewIntent swaps in the newest
 * intent so a relaunch can request that. The update button opens SetNewSignaturePwdActivity and is
 * hidden when the intent says showBtn=false.
 */
package com.xc.parent.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xc.parent.R;
import com.xc.parent.base.BaseActivity;
import com.xc.parent.personal.presenter.SignaturePresenter;
import com.xc.parent.personal.bean.SignatureInfoBean;
import com.xc.parent.personal.contract.SignatureInfoView;
import com.xc.parent.utils.GlideUtils;

/**
 * 我的电子签名
 */
public class MySignatureActivity extends BaseActivity implements SignatureInfoView {

    @BindView(R.id.signature_image)
    ImageView signatureImage;
    @BindView(R.id.update_signature_btn)
    Button updateBtn;

    Context context;
    /**
     * Only read and reset inside onResume; the intent extra is the value that decides whether to
     * reload.
     */
    boolean refresh = false;
    boolean showBtn = true;

    SignaturePresenter presenter;

    public static Intent createIntent(Context context, boolean refresh, boolean showBtn) {
        Intent intent = new Intent(context, MySignatureActivity.class);
        intent.putExtra("refresh", refresh);
        intent.putExtra("showBtn", showBtn);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_signature);
        this.context = this;
        presenter = new SignaturePresenter(this);
        initView();
    }

    private void initView() {
        // Defaults to true, so callers that omit the extra get the update button.
        showBtn = getIntent().getBooleanExtra("showBtn", true);
        setTitle(R.string.mine_sign);
        // The loading indicator is hidden again in showSignatureInfo.
        showLoading();
        presenter.load();
        if (showBtn) {
            updateBtn.setVisibility(View.VISIBLE);
        } else {
            updateBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);    // 替换原来的Intent
        getIntent().putExtras(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the current intent, which onNewIntent may have replaced, so an activity already on
        // screen can be told to reload.
        refresh = getIntent().getBooleanExtra("refresh", false);
        if (refresh) {
            refresh = false;
            presenter.load();
        }
    }

    @OnClick({R.id.update_signature_btn})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.update_signature_btn:
                startActivity(com.xc.parent.personal.activity.SetNewSignaturePwdActivity.newIntent(context,false,false,true));
                break;
        }
    }

    @Override
    public void showSignatureInfo(SignatureInfoBean bean) {
        hideLoading();
        if (bean != null) {
            // A null bean only clears the loading state. Otherwise the image is drawn with rounded
            // corners of radius 10 over the given placeholder.
            GlideUtils.loadRounded(bean.getSignImage(), signatureImage, R.drawable.soffffffra10, new GlideUtils.RoundedCornersTransform(10));
        }
    }

    @Override
    protected void onDestroy() {
        presenter.disposeAll();
        super.onDestroy();
    }

}
