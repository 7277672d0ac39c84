/*
 * Drives the home screen: a pull-to-refresh XRecyclerView with four header views stacked above
 * adapter rows. loadData fires four presenter requests. The banner, notice and evaluation-phase
 * results each fill their own header, while showHomeInfo rebuilds the adapter rows and ends the
 * loading indicators. The error callbacks end those indicators too. A broadcast receiver is
 * registered in onCreate and removed in onDestroy; when a child switch is announced it reloads
 * everything except the evaluation phase. Banner auto-play and notice flipping run only between
 * onResume and onPause.
 */
package com.xc.parent.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xc.parent.R;
import com.xc.parent.activity.MainActivity;
import com.xc.parent.adapter.HomeAdapter;
import com.xc.parent.base.BaseActivity;
import com.xc.parent.base.BaseLoadFragment;
import com.xc.parent.bean.EvaluationPhaseResponse;
import com.xc.parent.bean.HomeBannerBean;
import com.xc.parent.bean.HomeInfoResponse;
import com.xc.parent.bean.HomeItemBean;
import com.xc.parent.notice.bean.AnnouncementBeanResponse;
import com.xc.parent.notice.callback.AnnouncementListCallback;
import com.xc.parent.notice.request.AnnouncementListPresenter;
import com.xc.parent.presenter.EvaluationPhasePresenter;
import com.xc.parent.presenter.HomePresenter;
import com.xc.parent.view.EvaluationPhaseView;
import com.xc.parent.view.HomeView;
import com.xc.parent.utils.IntentFilterUtils;
import com.xc.parent.widget.HeaderBannerView;
import com.xc.parent.widget.HeaderCoreView;
import com.xc.parent.widget.HeaderNoticeView;
import com.xc.parent.widget.HeaderTimeAxisView;

import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseLoadFragment
        implements XRecyclerView.LoadingListener, EvaluationPhaseView, HomeView, AnnouncementListCallback {

    /**
     * Bound by HomeFragment_ViewBinding; it stays null before binding runs and after unbind.
     */
    @BindView(R.id.recycleView)
    XRecyclerView mRecycleView;
    private HeaderBannerView bannerView;
    private HeaderNoticeView noticeView;
    private HeaderTimeAxisView timeAxisView;
    private HeaderCoreView coreView;

    private HomePresenter homePresenter;
    private AnnouncementListPresenter noticePresenter;
    private EvaluationPhasePresenter termPresenter;
    private HomeAdapter adapter;
    private MainActivity mainActivity;

    /**
     * Registered on the host activity in onCreate and unregistered in onDestroy, so the two calls
     * must stay paired.
     */
    private ChildSwitchReceiver changeChildReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a MainActivity; any other host makes attaching throw
        // ClassCastException.
        this.mainActivity = (MainActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each presenter takes this fragment as its view, so its results come back through the
        // callback methods below.
        homePresenter = new HomePresenter(this);
        noticePresenter = new AnnouncementListPresenter(this);
        termPresenter = new EvaluationPhasePresenter(this);
        adapter = new HomeAdapter(getActivity());
        changeChildReceiver = new ChildSwitchReceiver();
        IntentFilter filter = new IntentFilter();
        // Must match the case string checked in ChildSwitchReceiver.onReceive.
        IntentFilterUtils.addAction(filter, "switch_child");
        getActivity().registerReceiver(changeChildReceiver, filter);
    }

    @Override
    public void initView(View view) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(linearLayoutManager);
        mRecycleView.setLoadingListener(this);
        mRecycleView.setPullRefreshEnabled(true);
        // Only pull-to-refresh is enabled, which is why onLoadMore is left empty.
        mRecycleView.setLoadingMoreEnabled(false);
        mRecycleView.setRefreshProgressStyle(22);
        mRecycleView.setLoadingMoreProgressStyle(7);
        bannerView = new HeaderBannerView(getActivity());
        noticeView = new HeaderNoticeView(getActivity());
        timeAxisView = new HeaderTimeAxisView(getActivity());
        coreView = new HeaderCoreView(getActivity());
        // Headers appear above the adapter rows in the order they are added: banner, notice, time
        // axis, core.
        mRecycleView.addHeaderView(bannerView);
        mRecycleView.addHeaderView(noticeView);
        mRecycleView.addHeaderView(timeAxisView);
        mRecycleView.addHeaderView(coreView);
        SimpleItemAnimator animator = (SimpleItemAnimator) mRecycleView.getItemAnimator();
        // Turns off the cross-fade RecyclerView plays when an item changes, so rebuilt rows redraw
        // without it.
        animator.setSupportsChangeAnimations(false);
        mRecycleView.setAdapter(adapter);
    }

    @Override
    public void showHomeBanners(List<HomeBannerBean> data) {
        bannerView.setData(data);
    }

    @Override
    public void showHomeInfo(HomeInfoResponse data) {
        // Both the refresh and the load-more spinner are stopped, whichever one started this load.
        mRecycleView.refreshComplete();
        mRecycleView.loadMoreComplete();
        // Back to the top of the list.
        mRecycleView.scrollToPosition(0);
        // Rows are rebuilt from scratch on each response: first a statistics row, then a trend
        // row, each added only when it has content.
        adapter.clear();
        if (data.getEvaStudentVo() != null && data.getEvaStudentVo().getItemList() != null
                && data.getEvaStudentVo().getItemList().size() > 0) {
            // The statistics row is kept only if some item's level differs from "无". Levels ["无",
            // "无"] leave isAllNull true and add nothing; ["无", "B"] breaks out at index 1 and adds
            // the row.
            boolean isAllNull = true;
            for (int i = 0; i < data.getEvaStudentVo().getItemList().size(); i++) {
                if ("无".equals(data.getEvaStudentVo().getItemList().get(i).getLevel())) {
                    continue;
                } else {
                    isAllNull = false;
                    break;
                }
            }
            if (!isAllNull) {
                HomeItemBean itemBean = new HomeItemBean();
                itemBean.setType(HomeItemBean.STATISTICS);
                itemBean.setEvaStudentVo(data.getEvaStudentVo());
                adapter.getItems().add(itemBean);
            }
        }
        if (data.getEvaTrendVoList() != null) {
            if (data.getEvaTrendVoList().size() > 0) {
                HomeItemBean itemBean = new HomeItemBean();
                itemBean.setType(HomeItemBean.TRENDCHAR);
                // Trend entries are copied into the item's own list instead of sharing the
                // response list.
                itemBean.getEvaTrendVoList().addAll(data.getEvaTrendVoList());
                adapter.getItems().add(itemBean);
            }
        }
        if (adapter.getItemCount() > 0) {
            adapter.notifyDataSetChanged();
        }
        // Hides both this fragment's loading view and the activity's, since loadData may have left
        // either one showing.
        hideLoading();
        ((BaseActivity) getActivity()).hideLoading();
    }

    @Override
    public void showEvaluationPhase(EvaluationPhaseResponse data) {
        timeAxisView.setData(data);
    }

    @Override
    public void onResume() {
        super.onResume();
        setBannerFlipping(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        setBannerFlipping(false);
    }

    public void setBannerFlipping(boolean flipping) {
        // Header views are created in initView, so calls that come before it do nothing.
        if (bannerView == null || noticeView == null)
            return;
        if (flipping) {
            bannerView.setAutoPlay(true);
            noticeView.setFlipping(true);
        } else {
            bannerView.setAutoPlay(false);
            noticeView.setFlipping(false);
        }
    }

    /**
     * isRefresh is true for pull-to-refresh, where the list's own spinner is the indicator.
     */
    public void loadData(boolean isRefresh) {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        // The fragment's loading view is shown only when the activity shows none and this is not a
        // pull refresh, so no second indicator is stacked on top.
        if (!baseActivity.isLoading() && !isRefresh) {
            showLoading();
        }
        // Each result goes to its own callback and updates only its own part of the screen.
        homePresenter.loadBanners();
        homePresenter.loadHomeInfo();
        // Only the first page of 10 notices feeds the notice header.
        noticePresenter.loadList(1, 10,"");
        termPresenter.loadEvaluationPhase();
    }

    @Override
    public void onListLoaded(AnnouncementBeanResponse data) {
        // A null response clears the notice header by passing null.
        if (data != null) {
            noticeView.setData(data.getDataList());
        } else {
            noticeView.setData(null);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // must run once per registration in onCreate.
        getActivity().unregisterReceiver(changeChildReceiver);
        super.onDestroy();
    }

    public void onFragmentResume() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    /**
     * The error paths mirror the end of showHomeInfo: spinners stopped and both loading views
     * hidden. The null guards let them run when the view is unbound or the fragment is detached.
     */
    @Override
    public void showException(Throwable e) {
        super.showException(e);
        if (mRecycleView != null) {
            mRecycleView.refreshComplete();
            mRecycleView.loadMoreComplete();
        }
        hideLoading();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }

    @Override
    public void showMessage(String msg) {
        super.showMessage(msg);
        if (mRecycleView != null) {
            mRecycleView.refreshComplete();
            mRecycleView.loadMoreComplete();
        }
        hideLoading();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }

    @Override
    public void showError(String code, String msg) {
        super.showError(code, msg);
        if (mRecycleView != null) {
            mRecycleView.refreshComplete();
            mRecycleView.loadMoreComplete();
        }
        hideLoading();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }


    /**
     * As an inner class it uses the fragment's presenters directly. Unlike loadData, it always
     * shows the fragment's loading view and does not reload the evaluation phase.
     */
    public class ChildSwitchReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "switch_child":
                    showLoading();
                    homePresenter.loadBanners();
                    homePresenter.loadHomeInfo();
                    noticePresenter.loadList(1, 10,"");
                    break;
            }
        }
    }

}
