/*
 * Shows one announcement's detail. The id and list position arrive as intent extras, which the
 * static factory writes under the same keys. The activity sets up an image grid and an attachment
 * list, then asks the presenter for the detail, which comes back through onDetailLoaded to fill
 * the text and both lists. Tapping an image opens a full-screen viewer over every image, and
 * tapping an attachment opens that file's screen. Pressing back returns the original position to
 * the caller as the result.
 */
package com.xc.parent.notice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xc.parent.R;
import com.xc.parent.activity.PicShowActivity;
import com.xc.parent.base.BaseActivity;
import com.xc.parent.base.BaseRecyclerAdapter;
import com.xc.parent.bean.PicShowBean;
import com.xc.parent.notice.adapter.AccountAdapter;
import com.xc.parent.notice.adapter.NoticeImgAdapter;
import com.xc.parent.notice.bean.AnnouncementDetailBean;
import com.xc.parent.notice.bean.AttactBean;
import com.xc.parent.notice.callback.AnnouncementDetailCallback;
import com.xc.parent.notice.request.AnnouncementDetailPresenter;
import com.xc.parent.popup.TextActionPopup;
import com.xc.parent.utils.StringUtils;
import com.xc.parent.widget.NoRecyclerView;

import java.util.ArrayList;

/**
 * Implements the detail callback so the presenter can hand the loaded bean straight back to this
 * screen.
 */
public class NoticeDetailsActivity extends BaseActivity implements AnnouncementDetailCallback {
    @BindView(R.id.tv_title)
    TextView tvTitle; //公告的标题
    @BindView(R.id.tv_sender)
    TextView tvSender;//公告的发布人和时间
    @BindView(R.id.img_status)
    ImageView imgStatus;
    @BindView(R.id.tv_content)
    TextView tvContent;//公告的内容
    @BindView(R.id.pic_elementView)
    NoRecyclerView picElementView;//图片的显示
    @BindView(R.id.tv_account)
    TextView tvAccount;//附件文字显示
    @BindView(R.id.account_list)
    NoRecyclerView accountList;//附件的显示

    /**
     * Defaults to 0 when the extra is absent, and is echoed back unchanged in onBackPressed so the
     * caller can find the row it opened.
     */
    private int position; //该公告在集合中的位置
    private String announcementId;//公告的id
    private NoticeImgAdapter imgAdapter;
    private AccountAdapter accountAdapter;
    private AnnouncementDetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_detail);
        // Binding must happen before readIntentExtras, because setupViews touches the bound lists.
        ButterKnife.bind(this);
        setTitle(R.string.notice);
        readIntentExtras();
    }

    /**
     * The keys read here must stay identical to those written by createIntent, or the id comes
     * back null and the position 0.
     */
    private void readIntentExtras() {
        announcementId = getIntent().getStringExtra("announcementId");
        position = getIntent().getIntExtra("position", 0);
        // Adapters are created before the load starts, so onDetailLoaded never meets a null
        // adapter.
        setupViews();
        loadAnnouncement();

    }

    private void setupViews() {
        // Images are laid out three per row, which matches the per-cell size NoticeImgAdapter
        // computes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        picElementView.setLayoutManager(gridLayoutManager);
        imgAdapter = new NoticeImgAdapter(this);
        picElementView.setAdapter(imgAdapter);
        imgAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter.ViewHolder viewHolder, int position) {
                ArrayList<PicShowBean> picShowBeans = new ArrayList<>();
                for (int i = 0; i < imgAdapter.getItemCount(); i++) {
                    PicShowBean picShowBean = new PicShowBean();
                    picShowBean.setImgUrl(((AnnouncementDetailBean.ImgListBean) imgAdapter.getItem(i)).getLink());
                    picShowBeans.add(picShowBean);
                }
                startActivity(PicShowActivity.createIntent(NoticeDetailsActivity.this, picShowBeans, position, "", ""));
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        accountList.setLayoutManager(linearLayoutManager);
        accountAdapter = new AccountAdapter(this);
        accountList.setAdapter(accountAdapter);
        accountAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter.ViewHolder viewHolder, int position) {
                // The tapped row's attachment bean is passed whole to the file screen.
                startActivity(AccountFlieActivity.createIntent(NoticeDetailsActivity.this, (AttactBean) accountAdapter.getItem(position)));
            }
        });
    }

    private void loadAnnouncement() {
        // The presenter keeps this activity as its callback and reports the result through
        // onDetailLoaded.
        presenter = new AnnouncementDetailPresenter(this);
        presenter.loadDetail(announcementId);
    }

    @Override
    public void onDetailLoaded(AnnouncementDetailBean bean) {
        if (bean != null) {
            tvTitle.setText(StringUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(StringUtils.isEmpty(bean.getAuthor()) ? "" : bean.getAuthor()).append("  ").append(StringUtils.isEmpty(bean.getCreateTime()) ? "" : bean.getCreateTime());
            tvSender.setText(StringUtils.isEmpty(stringBuffer) ? "" : stringBuffer);
            tvContent.setText(StringUtils.isEmpty(bean.getContent()) ? "" : bean.getContent());
            // Long-pressing the content opens a copy popup over its text.
            tvContent.setOnLongClickListener(this::showCopyMenu);
            if (bean.getImgList() != null) {
                imgAdapter.setItems(bean.getImgList());
                picElementView.setVisibility(View.VISIBLE);
            } else {
                picElementView.setVisibility(View.GONE);
            }
            if (bean.getAttactList() != null && bean.getAttactList().size() > 0) {
                accountAdapter.setItems(bean.getAttactList());
                accountList.setVisibility(View.VISIBLE);
                tvAccount.setVisibility(View.VISIBLE);
            } else {
                accountList.setVisibility(View.GONE);
                tvAccount.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Builds the launch intent under the keys readIntentExtras expects.
     */
    public static Intent createIntent(Context from, String announcementId, int position) {
        Intent i = new Intent(from, NoticeDetailsActivity.class);
        i.putExtra("announcementId", announcementId);
        i.putExtra("position", position);
        return i;
    }
    /**
     * Returns false, so the long click is not marked as consumed after the popup is created.
     */
    private boolean showCopyMenu(View v) {
        new TextActionPopup(this, v, ((TextView) v).getText().toString());
        return false;
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives RESULT_OK with the position.
        Intent intent = new Intent();
        intent.putExtra("position", position);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
