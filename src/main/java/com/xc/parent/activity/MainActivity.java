/*
 * Hosts the home and mine tabs as fragments in one container and switches them by hide and show.
 * It also runs the startup loading chain after login. Without login info, onCreate sends the user
 * to login and returns early. Otherwise it shows the home tab and loads user info; showUserInfo
 * saves it and loads the children. showChildren saves the children and, one second later, starts
 * the update check, term evaluation, settings, home data and deep link handling. The update check
 * answers in showAppUpdate, which requests file permission where needed; onPermissionGranted then
 * shows the update dialog, which can start ApkDownloader.
 */
package com.xc.parent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.xc.parent.R;
import com.xc.parent.dialog.UpdateDialog;
import com.xc.parent.application.XCAppliaction;
import com.xc.parent.base.BaseActivity;
import com.xc.parent.bean.AppUpData;
import com.xc.parent.bean.SettingInfoBean;
import com.xc.parent.bean.TermEval;
import com.xc.parent.callback.AppUpdateCallback;
import com.xc.parent.callback.TermUserInfoCallback;
import com.xc.parent.fragment.HomeFragment;
import com.xc.parent.fragment.MineFragment;
import com.xc.parent.login.bean.UserInfoBean;
import com.xc.parent.network.response.Response;
import com.xc.parent.personal.bean.ChildInfoBean;
import com.xc.parent.personal.download.ApkDownloader;
import com.xc.parent.personal.contract.ChildListView;
import com.xc.parent.personal.presenter.ChildListPresenter;
import com.xc.parent.presenter.AppUpdatePresenter;
import com.xc.parent.presenter.SettingPresenter;
import com.xc.parent.presenter.UserInfoPresenter;
import com.xc.parent.utils.AppUtils;
import com.xc.parent.utils.DeepLinkHandler;
import com.xc.parent.utils.ListMoveUtils;
import com.xc.parent.utils.PrefsUtils;
import com.xc.parent.utils.SessionUtils;
import com.xc.parent.utils.ToastUtils;
import com.xc.parent.view.SettingView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends BaseActivity implements SettingView, AppUpdateCallback, TermUserInfoCallback, ChildListView {
    @BindView(R.id.home_tab)
    LinearLayout homeTabView;
    @BindView(R.id.mine_tab)
    LinearLayout mineTabView;

    private HomeFragment homeFragment;
    private MineFragment mineFragment;
    public Fragment currentFragment;
    private AppUpData appUpData;
    public String currentTab;
    private AppUpdatePresenter updatePresenter;
    private UserInfoPresenter userInfoPresenter;
    private SettingPresenter settingPresenter;
    private ChildListPresenter childListPresenter;
    /**
     * Registered while the activity is resumed and unregistered on pause; it stays null when
     * onCreate returns early.
     */
    ApkDownloader downloader;
    /**
     * Assigned on every onCreate, including when onCreate returns early to the login screen, and
     * cleared in onDestroy unless a newer instance has taken it.
     */
    public static MainActivity instance;


    public static Intent getStartIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        hideTitleBar(true);
        instance = this;
        if (!hasLoginInfo()) {
            SessionUtils.logout(this);
            SessionUtils.startLogin(this, false);
            // After this return the presenters, fragments and downloader stay null, which is why
            // onResume and onPause check downloader first.
            return;
        }
        updatePresenter = new AppUpdatePresenter(this);
        downloader = new ApkDownloader(this);
        childListPresenter = new ChildListPresenter(this);
        homeFragment = new HomeFragment();
        mineFragment = new MineFragment();
        // After a recreate (e.g. rotation) the fragment manager has restored the tabs; reuse them.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) homeFragment = (HomeFragment) fragment;
            if (fragment instanceof MineFragment) mineFragment = (MineFragment) fragment;
        }
        // currentFragment holds the fragment last shown, so the next switch knows which one to
        // hide.
        currentFragment = homeFragment;
        // A null "from" only adds or shows the home fragment; a restored mine fragment is hidden.
        switchFragment(mineFragment.isAdded() ? mineFragment : null, currentFragment, false, false);
        // Tab code "1" marks home here and in onClick; the mine tab uses "5".
        currentTab = "1";
        updateTabs(true, false);
        // The loading view is hidden in showUserInfo.
        showLoading();
        userInfoPresenter = new UserInfoPresenter(this);
        userInfoPresenter.loadUserInfo();
        settingPresenter = new SettingPresenter(this);
    }

    @OnClick({R.id.home_tab, R.id.mine_tab})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_tab:
                currentTab = "1";
                // Banner flipping runs while the home tab is shown and is stopped when the user
                // switches to mine.
                homeFragment.setBannerFlipping(true);
                updateTabs(true, false);
                homeTabView.setSelected(true);
                switchFragment(currentFragment, homeFragment, false, false);
                currentFragment = homeFragment;
                break;
            case R.id.mine_tab:
                currentTab = "5";
                homeFragment.setBannerFlipping(false);
                updateTabs(false, true);
                switchFragment(currentFragment, mineFragment, false, false);
                currentFragment = mineFragment;
                break;
        }

    }


    @Override
    public void onBackPressed() {
        // Sends the task to the background instead of finishing the activity; with false this
        // happens only when this activity is the root of its task.
        moveTaskToBack(false);
    }

    public void switchFragment(Fragment from, Fragment to, boolean isClearAll, boolean popBack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // popBack replaces whatever is in the container with to and ignores from. Otherwise
        // fragments are hidden and shown, so each tab keeps its view and state.
        if (popBack) {
            transaction.replace(R.id.activity_main_content, to);
        } else {
            if (null != from) {
                transaction.hide(from);
            }
            if (!to.isAdded()) {
                transaction.add(R.id.activity_main_content, to);
            } else {
                transaction.show(to);
            }
        }
        // isClearAll only decides whether the transaction goes on the back stack.
        if (isClearAll) {
            transaction.addToBackStack(null);
        }
        // Commits even after the state has been saved instead of throwing; such a commit can be
        // lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    private void updateTabs(boolean isHome, boolean isMine) {
        homeTabView.setSelected(isHome);
        mineTabView.setSelected(isMine);
    }

    @Override
    public void showAppUpdate(AppUpData appUpData) {
        // Stored before the permission request because onPermissionGranted reads it later to build
        // the dialog.
        this.appUpData = appUpData;
        if (appUpData != null) {
            // Example: a server versionCode of 12 against an installed 11 takes the update path;
            // 11 or lower clears the saved URL to an empty string.
            if (appUpData.getVersionCode() > AppUtils.getVersionCode(XCAppliaction.instance)) {
                if (!TextUtils.isEmpty(appUpData.getVersionUrl())) {
                    PrefsUtils.saveString("update_app_url", appUpData.getVersionUrl());
                }
                // From Android 6.0 the permission is requested at run time and the dialog waits
                // for onPermissionGranted. Earlier versions grant it at install, so the dialog is
                // shown at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestFilePermission(this, false);
                } else {
                    onPermissionGranted();
                }
            } else {
                PrefsUtils.saveString("update_app_url", "");
            }
        }

    }


    /**
     * 请求权限成功之后回调方法
     */
    @Override
    public void onPermissionGranted() {
        super.onPermissionGranted();
        showUpdateDialog(appUpData);
    }

    private void showUpdateDialog(final AppUpData appUpData) {
        boolean isConstraint = appUpData.isIsConstraint();
        String content = appUpData.getContent();
        // Empty content text shows no dialog at all, even when isConstraint is set.
        if (TextUtils.isEmpty(content)) return;
        // Each newline-separated line of content becomes one entry in the dialog's list.
        List<String> contents = Arrays.asList(content.split("\n"));
        UpdateDialog updateDialog = new UpdateDialog(MainActivity.this);
        updateDialog.setVersion(appUpData.getNewVersionCode()).setContents(new ArrayList<String>(contents)).setConstraint(isConstraint).setListener(new UpdateDialog.Listener() {
            @Override
            public void onExit() {
                // Exiting from the dialog closes this activity.
                finish();
            }

            @Override
            public void onUpdate() {
                String url = appUpData.getVersionUrl();
                // Without a URL the update action does nothing. With one, a toast is shown and
                // ApkDownloader downloads the file with the app name as its title.
                if (!TextUtils.isEmpty(url)) {
                    ToastUtils.showToast(R.string.has_entered_background_download);
                    downloader.download(url, getResources().getString(R.string.app_name), "版本更新");
                }
            }
        }).show();
    }


    @Override
    public void showUserInfo(UserInfoBean userInfo) {
        hideLoading();
        // The user info is stored as JSON under userInfo, then UserInfoBean.clear is called. The
        // parent id from the same object starts the children load.
        PrefsUtils.saveString("userInfo", new Gson().toJson(userInfo));
        UserInfoBean.clear();
        childListPresenter.loadChildren(userInfo.getParent().getId());
    }

    @Override
    public void showChildren(List<ChildInfoBean> children) {
        // With a saved child id, that child is moved to the front before saving; without one, the
        // list is saved in the order received.
        String currentChildId = PrefsUtils.getStringOrEmpty("currentChildId");
        if (!TextUtils.isEmpty(currentChildId)) {
            selectChild(currentChildId, children);
        }else {
            saveChildInfo(children);
        }
        // The rest of startup runs one second later on the looper of the calling thread. The
        // launch intent's deep link is handled there, and later intents in onNewIntent.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                updatePresenter.checkUpdate(0);
                userInfoPresenter.loadTermEval();
                settingPresenter.loadSettings();
                homeFragment.loadData(false);
                Intent intent = getIntent();
                DeepLinkHandler.handleDeepLink(MainActivity.this, intent);
            }
        }, 1000L);
    }

    @Override
    public void showSettingInfo(Response<SettingInfoBean> response) {
        // The singleton gets the data whatever the response code, but only code "0" persists it as
        // JSON under setting.
        SettingInfoBean.getInstance().putData(response.getData());
        String json = new Gson().toJson(response.getData());
        if ("0".equals(response.getCode())) {
            PrefsUtils.saveString("setting", json);
        }
    }

    private void selectChild(String currentChildId, List<ChildInfoBean> children) {
        // Example: for children A, B, C with C saved, C is found at index 2 and moveItem(children,
        // 2, 0) is called. A match at index 0, or no match, leaves the list as it is.
        for (int i = 0; i < children.size(); i++) {
            ChildInfoBean bean = children.get(i);
            if (currentChildId.equals(bean.getChildId())) {
                // 当前孩子不在第一位时, 将其移到第一位
                if (i != 0) {
                    ListMoveUtils.moveItem(children, i, 0);
                }
                break;
            }

        }
        saveChildInfo(children);
    }

    private void saveChildInfo(List<ChildInfoBean> children) {
        // The list, reordered or not, is stored as JSON under childInfo before ChildInfoBean.clear
        // is called.
        PrefsUtils.saveString("childInfo", new Gson().toJson(children));
        ChildInfoBean.clear();
    }

    @Override
    public void saveEvaluationId(TermEval termEval) {
        PrefsUtils.saveString("evaid", termEval.getId());
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Deep links in intents delivered to the running activity are handled at once, without the
        // one-second wait used at startup.
        DeepLinkHandler.handleDeepLink(this, intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (downloader != null) {
            downloader.register();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (downloader != null) {
            downloader.unregister();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

}
