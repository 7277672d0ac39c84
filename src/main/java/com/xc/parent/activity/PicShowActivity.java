/*
 * Shows pictures full screen in a pager and saves the current one through a download presenter.
 * The title bar starts hidden and the adapter's click callback toggles it, while the "n / total"
 * title follows currentIndex, which each page change updates. The desc button and the first right
 * button both start a download of the picture at currentIndex. senderId and recordId are read from
 * the intent and kept in fields.
 */
package com.xc.parent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.xc.parent.R;
import com.xc.parent.adapter.PicShowAdapter;
import com.xc.parent.base.BaseActivity;
import com.xc.parent.bean.PicShowBean;
import com.xc.parent.presenter.FileDownloadPresenter;
import com.xc.parent.view.DownloadView;
import com.xc.parent.widget.CustomViewPager;

import java.util.ArrayList;

/**
 * 图片详情
 */
public class PicShowActivity extends BaseActivity implements PicShowAdapter.AdapterClickListener, DownloadView {

    private ArrayList<PicShowBean> pics;
    private int currentIndex;
    private PicShowAdapter adapter;
    private FileDownloadPresenter downloader;
    private String senderId;
    private String recordId;


    @BindView(R.id.viewPager)
    CustomViewPager viewPager;

    public static Intent createIntent(Context context, ArrayList<PicShowBean> pics, int index, String senderId, String recordId) {
        Intent intent = new Intent(context, PicShowActivity.class);
        intent.putExtra("urls", pics);
        intent.putExtra("index", index);
        intent.putExtra("senderId", senderId);
        intent.putExtra("recordId", recordId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowFloat(true);
        setContentView(R.layout.activity_pic_show);
        // Hidden at start; toggleTitleBar shows it again when the adapter reports a click.
        setViewVisibility(baseTitleView, View.GONE);

        Intent intent = getIntent();
        pics = (ArrayList<PicShowBean>) intent.getSerializableExtra("urls");
        currentIndex = intent.getIntExtra("index", 0);
        senderId = intent.getStringExtra("senderId");
        recordId = intent.getStringExtra("recordId");

        setDescText("下载");
        downloader = new FileDownloadPresenter(this, 1);
        // The adapter and title are set only for a non-empty list; the page listener is attached
        // either way.
        if (pics != null && pics.size() > 0) {
            adapter = new PicShowAdapter(this, pics, true);
            adapter.setAdapterClickListener(this);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(currentIndex);
            updateTitle();
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                updateTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onDescClicked() {
        super.onDescClicked();
        //下载到本地
        downloader.startDownload(PicShowActivity.this,
                pics.get(currentIndex).getImgUrl(), String.valueOf(System.currentTimeMillis()));
    }

    @Override
    protected void onRightBtn1Clicked() {
        super.onRightBtn1Clicked();
        // Starts the same download as the desc button.
        downloader.startDownload(PicShowActivity.this,
                pics.get(currentIndex).getImgUrl(), String.valueOf(System.currentTimeMillis()));
    }

    private void updateTitle() {
        // For example, the second page of five shows "2 / 5".
        setTitleText(new StringBuffer().append(currentIndex + 1).append(" / ").append(pics.size()).toString());
    }

    @Override
    public void toggleTitleBar() {
        // Switches between VISIBLE and GONE; a bar that is INVISIBLE becomes GONE.
        if (baseTitleView.getVisibility() == View.GONE) {
            baseTitleView.setVisibility(View.VISIBLE);
        } else {
            baseTitleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDownloadComplete() {
    }
}
