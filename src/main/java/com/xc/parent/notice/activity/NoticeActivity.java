/*
 * Lists announcements in a pull-to-refresh XRecyclerView, filtered by a type chosen from a
 * drop-down that opens when the title is tapped. The title text doubles as the filter state:
 * loadNotices maps it to the types query ("0", "1" or empty) and asks AnnouncementListPresenter
 * for page pageIndex of size 10. onListLoaded replaces the items on page 1 and appends them on
 * later pages. Tapping an item opens its details with request code 1002, so the row can be marked
 * read on return.
 */
package com.xc.parent.notice.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xc.parent.R;
import com.xc.parent.base.BaseActivity;
import com.xc.parent.base.BaseRecyclerAdapter;
import com.xc.parent.notice.adapter.AnnouncementTypeAdapter;
import com.xc.parent.notice.adapter.ReceiveNoticeAdapter;
import com.xc.parent.notice.bean.AnnouncementBean;
import com.xc.parent.notice.bean.AnnouncementBeanResponse;
import com.xc.parent.notice.callback.AnnouncementListCallback;
import com.xc.parent.notice.request.AnnouncementListPresenter;

import java.util.ArrayList;
import java.util.Arrays;

public class NoticeActivity extends BaseActivity implements XRecyclerView.LoadingListener, AnnouncementListCallback {
    /**
     * 1-based page number: onRefresh resets it to 1, onLoadMore increments it, and onListLoaded
     * steps it back when a later page comes back empty.
     */
    private int pageIndex = 1;
    /**
     * Recomputed from the title on every load.
     */
    private String typeFilter;
    private ReceiveNoticeAdapter noticeAdapter;
    private AnnouncementListPresenter presenter;
    @BindView(R.id.rl_list)
    RelativeLayout rlList;
    @BindView(R.id.notice_list)
    XRecyclerView noticeList;
    @BindView(R.id.rv_class_list)
    RecyclerView rvClassList;

    /**
     * Mirrors rlList's visibility; every path that shows or hides the list updates it too.
     */
    private boolean classListShown = false;

    public static Intent createIntent(Context context) {
        return new Intent(context, NoticeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_annuncement);
        setTitle(R.string.all_notice);

        Drawable dw = getResources().getDrawable(R.drawable.down);
        // Puts the down arrow at the right of the title next to the text.
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, dw, null);
        titleView.setCompoundDrawablePadding(5);
        descView.setTextColor(getResources().getColor(R.color.rgb545dff));
        initListViews();

        loadNotices();

    }

    @Override
    protected void onTitleClicked(View v) {
        super.onTitleClicked(v);
        // Toggles the type list, then flips the flag to match.
        if(!classListShown){
            rlList.setVisibility(View.VISIBLE);
        }else{
            rlList.setVisibility(View.GONE);
        }
        classListShown = !classListShown;
    }

    private void initListViews(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        noticeList.setFootViewText("拼命加载中","");
        noticeList.setLayoutManager(linearLayoutManager);
        noticeList.setLoadingMoreProgressStyle(7);
        noticeList.setRefreshProgressStyle(22);
        // Load-more stays off until a full first page arrives.
        noticeList.setLoadingMoreEnabled(false);
        noticeAdapter = new ReceiveNoticeAdapter(this);
        noticeList.setAdapter(noticeAdapter);
        noticeList.setLoadingListener(this);
        noticeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter.ViewHolder holder, int position) {
                // Only items of view type 0 open details.
                if(noticeAdapter.getItemViewType(position)==0){
                    // The position is sent along so that onActivityResult can find the row; 1002
                    // is the code matched there.
                    startActivityForResult(NoticeDetailsActivity.createIntent(NoticeActivity.this,
                            noticeAdapter.getItem(position).getId(),position),1002);
                }
            }
        });


        // The chosen entry becomes the title, and loadNotices compares the title with fixed
        // strings, so entries that do not match them exactly load with no type filter.
        String[] array = getResources().getStringArray(R.array.announcement_type_array);
        ArrayList<String> arrayList = new ArrayList<String>(Arrays.asList(array));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvClassList.setLayoutManager(layoutManager);
        final AnnouncementTypeAdapter typeAdapter = new AnnouncementTypeAdapter(this);
        rvClassList.setAdapter(typeAdapter);
        typeAdapter.setItems(arrayList);
        typeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter.ViewHolder holder, int position) {
                showLoading();
                // The title is set before onRefresh because loadNotices reads the filter from
                // titleView.
                setTitleText((String) typeAdapter.getItem(position));
                onRefresh();
                rlList.setVisibility(View.GONE);
                classListShown = false;
            }
        });
        // Tapping the backdrop closes the type list and keeps the flag in step.
        rlList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlList.setVisibility(View.GONE);
                classListShown = false;
            }
        });
    }

    private void loadNotices(){
        String text = titleView.getText().toString();
        presenter = new AnnouncementListPresenter(this);
        // For example, a title of "质疑公告" sends types "1", while the default title sends an empty
        // types value.
        if(text.equals("普通公告")){
            typeFilter = "0";
        }else if(text.equals("质疑公告")){
            typeFilter = "1";
        }else{
            typeFilter = "";
        }
        // The page size of 10 here must match the ">= 10" tests in onListLoaded that decide
        // whether load-more stays on.
        presenter.loadList(pageIndex,10,typeFilter);


    }

    @Override
    public void onListLoaded(AnnouncementBeanResponse response) {
        // Both the refresh and the load-more indicators are stopped, whichever gesture triggered
        // the load.
        noticeList.refreshComplete();
        noticeList.loadMoreComplete();
        hideLoading();
        if (pageIndex == 1) {
            if (response != null && response.getDataList() != null && response.getDataList().size() > 0){
                noticeAdapter.setItems(response  .getDataList());
                // Only a full first page of 10 turns load-more on; a shorter one turns it off.
                noticeList.setLoadingMoreEnabled(response.getDataList().size() >= 10);
            } else {
                // 空视图
                noticeAdapter.clear();
                // With an empty first page, the list holds a single placeholder bean of type -1 in
                // place of data.
                AnnouncementBean bean = new AnnouncementBean();
                bean.setType(-1);
                noticeAdapter.addItem(bean);
                noticeList.setLoadingMoreEnabled(false);
            }
        } else {
            // Later pages append: if page 2 returns 4 items, they are added and load-more turns
            // off, while 10 items keep it on.
            if (response != null && response.getDataList() != null && response.getDataList().size() > 0){
                noticeAdapter.addItems(response.getDataList());
                if (response.getDataList().size() >= 10) {
                    noticeList.setLoadingMoreEnabled(true);
                } else {
                    noticeList.setLoadingMoreEnabled(false);
                }
            } else {
                // An empty later page moves pageIndex back, so for example it goes from 2 to 1,
                // and the next load-more asks for page 2 again.
                pageIndex--;
                noticeList.setLoadingMoreEnabled(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadNotices();
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        loadNotices();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1002){
            // The position echoes the one sent with the details intent and defaults to 0; that row
            // is marked read and the list redrawn.
            int position = data.getIntExtra("position", 0);
            noticeAdapter.getItem(position).setReaded(true);
            noticeAdapter.notifyDataSetChanged();
        }
    }
}
