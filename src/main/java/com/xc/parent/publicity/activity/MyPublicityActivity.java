/*
 * Shows the child's publicity status, the stage names and a summary box. The parent can sign with
 * a saved signature image or submit a summary. onCreate starts four loads: current phase, saved
 * signature, stage names and sign/summary status. The phase answer sets evaId and only then adds
 * DataPublicityFragment, while the status answer fills the status line and summary box. Each sign
 * or summary save ends by reloading the status, and onDestroy releases all five presenters.
 */
package com.xc.parent.publicity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xc.parent.R;
import com.xc.parent.base.BaseActivity;
import com.xc.parent.bean.EmptyBean;
import com.xc.parent.bean.EvaluationPhaseBean;
import com.xc.parent.bean.EvaluationPhaseResponse;
import com.xc.parent.network.response.Response;
import com.xc.parent.personal.bean.ChildInfoBean;
import com.xc.parent.personal.bean.SignatureInfoBean;
import com.xc.parent.personal.contract.SignatureInfoView;
import com.xc.parent.personal.presenter.SignaturePresenter;
import com.xc.parent.presenter.EvaluationPhasePresenter;
import com.xc.parent.publicity.bean.PublicityStatusBean;
import com.xc.parent.publicity.evaluation.SaveEvaluationPresenter;
import com.xc.parent.publicity.evaluation.SaveEvaluationTypePresenter;
import com.xc.parent.publicity.evaluation.SignPresenter;
import com.xc.parent.publicity.fragment.DataPublicityFragment;
import com.xc.parent.publicity.view.PublicityStatusView;
import com.xc.parent.publicity.view.SignView;
import com.xc.parent.publicity.view.SummaryView;
import com.xc.parent.utils.PrefsUtils;
import com.xc.parent.utils.StringUtils;
import com.xc.parent.view.EvaluationPhaseView;

import java.util.List;

/**
 * 数据公示：当前孩子的签字和总结，以及当前评价阶段的班级名单
 */
public class MyPublicityActivity extends BaseActivity implements EvaluationPhaseView,
        SignatureInfoView, PublicityStatusView, SignView, SummaryView {

    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_stages)
    TextView tvStages;
    @BindView(R.id.et_summary)
    EditText etSummary;

    /**
     * 当前评价阶段（EvaluationPhaseBean.DATAINPUT ... RESULT），没有当前阶段时为空串
     */
    private String evaId = "";
    /**
     * Filled when the saved signature loads. Until then, or when none is saved, signing is refused
     * with a hint.
     */
    private String signImage;

    private EvaluationPhasePresenter phasePresenter;
    private SignaturePresenter signaturePresenter;
    private SignPresenter signPresenter;
    private SaveEvaluationTypePresenter signSavePresenter;
    private SaveEvaluationPresenter summaryPresenter;

    public static Intent createIntent(Context context) {
        return new Intent(context, MyPublicityActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_publicity);
        setTitle(R.string.publicity);
        phasePresenter = new EvaluationPhasePresenter(this);
        signaturePresenter = new SignaturePresenter(this);
        signPresenter = new SignPresenter(this);
        signSavePresenter = new SaveEvaluationTypePresenter(this);
        summaryPresenter = new SaveEvaluationPresenter(this);
        // Both showEvaluationPhase and showStatus call hideLoading, so the spinner goes away at
        // whichever answer comes first.
        showLoading();
        // 名单要等阶段确定后再加载
        phasePresenter.loadEvaluationPhase();
        signaturePresenter.load();
        // Stage names and status use the "evaid" preference, not the evaId field found from the
        // phase list.
        signPresenter.loadStages(PrefsUtils.getStringOrEmpty("evaid"));
        loadStatus();
    }

    public String getEvaId() {
        return evaId;
    }

    private void loadStatus() {
        // The child id is read anew on every call.
        signPresenter.loadSignDetail(ChildInfoBean.getChildInfoBean().getChildId(), PrefsUtils.getStringOrEmpty("evaid"));
    }

    @Override
    public void showEvaluationPhase(EvaluationPhaseResponse response) {
        hideLoading();
        // evaId stays "" when no phase is marked current or the response has no list; the fragment
        // is added either way.
        if (response != null && response.getTimeLineList() != null) {
            for (EvaluationPhaseBean bean : response.getTimeLineList()) {
                if (bean.isCurrent() && bean.getEvaStage() != null) {
                    evaId = bean.getEvaStage();
                    break;
                }
            }
        }
        // The fragment is added only once evaId is settled, so getEvaId() returns the final value
        // from then on.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.publicity_container, new DataPublicityFragment())
                .commit();
    }

    @Override
    public void showSignatureInfo(SignatureInfoBean signatureInfoBean) {
        // A null bean leaves signImage as it was.
        if (signatureInfoBean != null) {
            signImage = signatureInfoBean.getSignImage();
        }
    }

    @Override
    public void showStatus(PublicityStatusBean data) {
        hideLoading();
        if (data == null) {
            return;
        }
        // Example: a signed status with no summary fills the template with the signed and
        // unsummarized strings.
        tvStatus.setText(getString(R.string.publicity_status,
                getString(data.isParentSign() ? R.string.publicity_signed : R.string.publicity_unsigned),
                getString(data.isParentSummary() ? R.string.publicity_summarized : R.string.publicity_unsummarized)));
        // An empty saved summary does not clear the box, so text the parent typed survives a
        // status reload.
        if (!StringUtils.isEmpty(data.getParentSummary())) {
            etSummary.setText(data.getParentSummary());
        }
    }

    @Override
    public void showStages(List<String> data) {
        if (data != null) {
            // Stage names are joined with 、 before going into the template, so [a, b] becomes
            // "a、b".
            tvStages.setText(getString(R.string.publicity_stages, TextUtils.join("、", data)));
        }
    }

    @OnClick({R.id.btn_sign, R.id.btn_summary})
    @Override
    public void onClick(View view) {
        // The base onClick runs first for every click.
        super.onClick(view);
        String childId = ChildInfoBean.getChildInfoBean().getChildId();
        switch (view.getId()) {
            case R.id.btn_sign:
                // 用“我的签名”里保存的签名图片签字
                if (StringUtils.isEmpty(signImage)) {
                    showMessageRes(R.string.please_save_signature_hint);
                    return;
                }
                showLoading();
                // Type "1" marks a sign save; the summary save below passes 2 to a different
                // presenter.
                signSavePresenter.saveEvaluation(childId, PrefsUtils.getStringOrEmpty("evaid"), signImage, null, "1");
                break;
            case R.id.btn_summary:
                // Trimmed first, so a summary of only spaces counts as empty and is refused.
                String summary = etSummary.getText().toString().trim();
                if (StringUtils.isEmpty(summary)) {
                    showMessageRes(R.string.publicity_summary_hint);
                    return;
                }
                showLoading();
                summaryPresenter.saveEvaluation(childId, PrefsUtils.getStringOrEmpty("evaid"), null, summary, 2);
                break;
        }
    }

    @Override
    public void onSignResult(Response<EmptyBean> response) {
        // Reloading the status refreshes the status line. showStatus also hides the spinner that
        // the save showed.
        loadStatus();
    }

    @Override
    public void onSummarySaved(Response response) {
        loadStatus();
    }

    @Override
    protected void onDestroy() {
        // All five presenters are released here, before the base teardown.
        phasePresenter.disposeAll();
        signaturePresenter.disposeAll();
        signPresenter.disposeAll();
        signSavePresenter.disposeAll();
        summaryPresenter.disposeAll();
        super.onDestroy();
    }
}
