/*
 * Lists the parent's children and makes a confirmed choice the current child. The list held by
 * ChildInfoBean is shown at once while ChildListPresenter loads the list for the parent's id, and
 * a non-empty result replaces it. Confirming a switch saves the child's id, moves that child to
 * the top, stores the reordered list and broadcasts a switch_child intent.
 */
package com.xc.parent.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.xc.parent.R;
import com.xc.parent.dialog.ConfirmDialog;
import com.xc.parent.base.BaseActivity;
import com.xc.parent.login.bean.ParentBean;
import com.xc.parent.login.bean.UserInfoBean;
import com.xc.parent.personal.adapter.SwitchChildAdapter;
import com.xc.parent.personal.presenter.ChildListPresenter;
import com.xc.parent.personal.bean.ChildInfoBean;
import com.xc.parent.personal.contract.ChildListView;
import com.xc.parent.utils.ListMoveUtils;
import com.xc.parent.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

public class SwitchChildActivity extends BaseActivity implements SwitchChildAdapter.OnChildSwitchListener, ChildListView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private List<ChildInfoBean> childList = new ArrayList<>();
    private SwitchChildAdapter adapter;
    private ChildListPresenter presenter;
    private ParentBean parent;

    public static Intent newIntent(Context context) {
        return new Intent(context, SwitchChildActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_child);
        setTitle(R.string.switch_child);
        initView();
    }

    private void initView() {

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new SwitchChildAdapter(this);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        // The parent comes from the user singleton; the load below needs its id.
        parent = UserInfoBean.getInstance().getParent();
        presenter=new ChildListPresenter(this);
        presenter.loadChildren(parent.getId());
        // Filled from the stored list so the screen is not empty while the request runs;
        // showChildren may replace it later.
        childList = ChildInfoBean.getInstance();
        adapter.setItems(childList);
    }


    @Override
    public void showChildren(List<ChildInfoBean> childList) {
        hideLoading();
        // A null or empty result keeps the current items, in the field and in the adapter alike.
        if (childList == null || childList.size() == 0) {
          return;
        }
        this.childList=childList;
        adapter.setItems(this.childList);
    }

    @Override
    public void onSwitch(int position) {
        // Nothing changes until the user confirms in the dialog; the lambda captures the tapped
        // position.
        new ConfirmDialog(this, view -> onConfirmClick(position, view))
                .setMessage(R.string.confirm_switch_child)
                .setTitle(R.string.prompt)
                .show();
    }

    private void onConfirmClick(int position, View view) {
        // Only the sure button triggers the switch; any other click the dialog reports is ignored.
        switch (view.getId()) {
            case R.id.sure_btn:
                switchChild(position);
                break;
        }
    }

    private void switchChild(int position) {
        // The id is read before moveItem reorders the adapter's items. Example: choosing position
        // 2 saves that child's id, then moves it to index 0 and shifts items 0 and 1 down to 1 and
        // 2.
        PrefsUtils.saveString("currentChildId", childList.get(position).getChildId());
        ListMoveUtils.moveItem(adapter.getItems(), position, 0);
        adapter.notifyDataSetChanged();
        //保存每个孩子的信息
        PrefsUtils.saveChildInfo(adapter.getItems());
        // The broadcast goes out after both the current id and the new order are stored.
        sendBroadcast(new Intent("switch_child"));
    }
}
