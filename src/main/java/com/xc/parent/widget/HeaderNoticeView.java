/*
 * Home-page announcement strip. setData either shows an empty-state message or fills a ViewFlipper
 * with one text page per announcement. Tapping a page opens that announcement's details. Tapping
 * the container opens the full notice list. setFlipping starts or stops page rotation, and
 * setNoticeVisibility shows or hides the whole strip.
 */
package com.xc.parent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.xc.parent.R;
import com.xc.parent.base.BaseView;
import com.xc.parent.notice.activity.NoticeActivity;
import com.xc.parent.notice.activity.NoticeDetailsActivity;
import com.xc.parent.notice.bean.AnnouncementBean;

import java.util.List;

/**
 * 公告
 */

public class HeaderNoticeView extends BaseView {
    @BindView(R.id.empty_desc)
    TextView emptyDesc;
    @BindView(R.id.filpper)
    ViewFlipper viewFlipper;
    @BindView(R.id.right_arrow)
    ImageView rightArrow;
    @BindView(R.id.inform_container)
    LinearLayout informContainer;

    public HeaderNoticeView(Context context) {
        super(context);
    }

    public HeaderNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setData(List<AnnouncementBean> data) {
        // The container is forced to full width on every call, whatever the layout declared.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) informContainer.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        informContainer.setLayoutParams(layoutParams);
        // A null or empty list shows the empty-reminder text and hides the flipper.
        if (data == null || data.size() == 0) {
            emptyDesc.setText(context.getResources().getString(R.string.empty_remind));
            emptyDesc.setVisibility(View.VISIBLE);
            viewFlipper.setVisibility(View.GONE);
        } else {
            emptyDesc.setVisibility(View.GONE);
            viewFlipper.setVisibility(View.VISIBLE);
            // Each call replaces the flipper pages with one page per announcement, in list order.
            viewFlipper.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                // Inflating with a null parent drops the layout root's own layout params. The
                // flipper then applies its defaults when the page is added.
                TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_custom, null);
                viewFlipper.addView(view);
                view.setText(data.get(i).getTitle());
                // The bean is stored as the tag so the shared listener code can find which
                // announcement was tapped.
                view.setTag(data.get(i));

                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast relies on the tag set just above.
                        AnnouncementBean bean = (AnnouncementBean) v.getTag();
                        context.startActivity(NoticeDetailsActivity.createIntent(context, bean.getId(), 0));
                    }
                });
            }
        }
    }



    @Override
    protected int getContentView() {
        return R.layout.home_header_notice_view;
    }

    @OnClick({R.id.inform_container})
    public void onViewClicked(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.inform_container:
                context.startActivity(NoticeActivity.createIntent(context));
                break;
            default:
                break;
        }
    }

    /**
     * Returns quietly once unbind has nulled the flipper, so it can be called late in a lifecycle.
     */
    public void setFlipping(boolean flipping) {
        if (viewFlipper == null) {
            return;
        }
        if (flipping) {
            viewFlipper.startFlipping();
        } else {
            viewFlipper.stopFlipping();
        }
    }

    /**
     * Affects only the outer container, not the empty text or flipper inside it.
     */
    public void setNoticeVisibility(int visibility) {
        informContainer.setVisibility(visibility);
    }
}
