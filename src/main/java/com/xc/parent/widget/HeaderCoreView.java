/*
 * Home-page header block with two fixed-size tiles and a core section that is shown only when data
 * exists. On construction each tile is sized from the screen width. setData decides whether the
 * core container is visible. Tile clicks arrive through the Butter Knife click handler. The notice
 * tile opens the publicity screen. The consult tile opens a web page whose address comes from the
 * shared settings object, or shows a toast when that address is unusable.
 */
package com.xc.parent.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.xc.parent.R;
import com.xc.parent.base.BaseView;
import com.xc.parent.bean.HomeCoreInfo;
import com.xc.parent.bean.SettingInfoBean;
import com.xc.parent.publicity.activity.MyPublicityActivity;
import com.xc.parent.utils.ScreenUtils;
import com.xc.parent.utils.ToastUtils;
import com.xc.parent.web.WebViewLauncher;

import java.util.List;

/**
 * 首页
 */

public class HeaderCoreView extends BaseView {

    @BindView(R.id.core_container)
    LinearLayout coreContainer;
    @BindView(R.id.notice_container)
    LinearLayout noticeContainer;
    @BindView(R.id.consult_container)
    LinearLayout consultContainer;

    /**
     * Holds the last list passed to setData, including null.
     */
    private List<HomeCoreInfo> coreInfoList;

    public HeaderCoreView(Context context) {
        super(context);
        setupView(context);
    }

    public HeaderCoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public HeaderCoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    /**
     * The context field must be assigned before setTileSize, which reads resources through it.
     * Both tiles must already be bound when the superclass constructor returns, or the
     * layout-param lookups fail.
     */
    private void setupView(Context context) {
        this.context = context;
        setTileSize(noticeContainer);
        setTileSize(consultContainer);
    }

    /**
     * A null or empty list hides the whole core container. Any other list shows it.
     */
    public void setData(List<HomeCoreInfo> data) {
        this.coreInfoList = data;
        if (data == null || data.size() == 0) {
            coreContainer.setVisibility(GONE);
        } else {
            coreContainer.setVisibility(VISIBLE);
        }
    }



    @Override
    protected int getContentView() {
        return R.layout.home_header_core_view;
    }

    /**
     * Both tiles share this handler and are told apart by view id.
     */
    @OnClick({R.id.notice_container, R.id.consult_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.notice_container:
                context.startActivity(MyPublicityActivity.createIntent(context));
                break;
            case R.id.consult_container:
                // The report address must be non-empty and begin with "http", which also admits
                // "https". Anything else, including a blank setting, shows the "to be continued"
                // toast instead of opening the web view.
                if (TextUtils.isEmpty(SettingInfoBean.getInstance().getViewReport()) ||
                        !SettingInfoBean.getInstance().getViewReport().startsWith("http")) {
                    ToastUtils.showToast(R.string.to_be_continued);
                } else {
                    WebViewLauncher.create(context)
                            .setTitle(context.getResources().getString(R.string.home_consult_text)).setChangeTitle(false)
                            .setUrl(SettingInfoBean.getInstance().getViewReport()).launch();
                }
                break;
        }
    }

    /**
     * 设置宽高
     */
    private void setTileSize(LinearLayout view) {
        // Assumes the tile's parent is a LinearLayout, since the cast fails otherwise.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        int margin = context.getResources().getDimensionPixelSize(R.dimen.opera_bg_shadow_left);
        int xc41dp = context.getResources().getDimensionPixelSize(R.dimen.xc_41dp);
        // Three tiles fit across the screen after two side margins and two 41dp gaps. For example,
        // width 1080, margin 16 and gap 123 give (1080 - 32 - 246) / 3 = 267 by integer division.
        layoutParams.width = (ScreenUtils.getScreenWidth(context) - 2 * margin - 2 * xc41dp) / 3;
        // The height is 1.1 times the width, truncated. A width of 267 gives a height of 293.
        layoutParams.height = (int) (layoutParams.width * 1.1);
        view.setLayoutParams(layoutParams);
    }
}
