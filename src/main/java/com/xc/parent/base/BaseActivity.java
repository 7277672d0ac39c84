/*
 * Base screen that wraps each subclass layout in a shared frame with a title bar, two content
 * containers and a network-error view. setContentView inflates base_layout and puts the subclass
 * layout into the float or base container, depending on showFloat. It then binds views with
 * ButterKnife and adds the activity to ActivityStack. onDestroy removes the activity again and
 * records how long the screen lived. Title-bar clicks arrive in onClick and go to overridable
 * hooks that do nothing by default. Reload requests check connectivity before calling onReload or
 * switching to the error view.
 */
package com.xc.parent.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xc.parent.R;
import com.xc.parent.utils.ActivityStack;
import com.xc.parent.utils.NetworkUtils;

public abstract class BaseActivity extends BaseLoadActivity implements
        View.OnClickListener {

    /**
     * Wall-clock milliseconds, set in onCreate and used by onDestroy to compute durationSeconds.
     */
    public long createTime = 0;

    /**
     * baseContainer, floatContainer, netErrorView and reloadContainer are found by findViewById in
     * setContentView, so they stay null until it has run.
     */
    public FrameLayout baseContainer;

    public FrameLayout floatContainer;

    LinearLayout netErrorView;

    protected LinearLayout reloadContainer;

    @BindView(R.id.back_view)
    protected ImageView backView;

    @BindView(R.id.web_close_view)
    public ImageView webCloseView;

    @BindView(R.id.title_view_container)
    protected LinearLayout titleViewContainer;

    @BindView(R.id.title_view)
    protected TextView titleView;

    @BindView(R.id.title_arrow)
    protected ImageView titleArrow;

    @BindView(R.id.bt_menu)
    protected ImageView menuBtn;

    @BindView(R.id.right_remind_view1)
    protected View rightRemindView1;

    @BindView(R.id.right_remind_view2)
    protected TextView rightRemindView2;

    @BindView(R.id.right_btn1)
    protected ImageView rightImage1;

    @BindView(R.id.right_btn2)
    protected ImageView rightImage2;

    @BindView(R.id.right_btn3)
    protected ImageView rightImage3;

    @BindView(R.id.desc_textView)
    protected TextView descView;

    @BindView(R.id.left_desc_text)
    protected TextView leftDescView;

    @BindView(R.id.view_line)
    protected View viewLine;

    @BindView(R.id.title_container)
    protected RelativeLayout titleContainer;

    @BindView(R.id.title_all_view)
    protected BaseTitleView baseTitleView;

    @BindView(R.id.frame_container)
    FrameLayout titleContainerView;


    /**
     * 页面显示时长
     */
    public long durationSeconds;


    /**
     * Chooses which container holds the subclass layout. It is read in setContentView, so
     * setShowFloat must be called before that to take effect, and it is read again whenever the
     * error view is hidden.
     */
    private boolean showFloat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createTime = System.currentTimeMillis();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The requested id is not passed to super: base_layout becomes the content, and the
        // requested layout is inflated into one of its containers below.
        super.setContentView(R.layout.base_layout);

        baseContainer = findViewById(R.id.base_container);
        floatContainer = findViewById(R.id.base_container_float);
        netErrorView = findViewById(R.id.net_errow_view);
        reloadContainer = findViewById(R.id.reload_container);

        // Inflated with a null parent, so the root's layout_ attributes from XML are not applied
        // when it is added to the container.
        View view = LayoutInflater.from(this).inflate(layoutResID, null);
        if (showFloat) {
            floatContainer.setVisibility(View.VISIBLE);
            floatContainer.addView(view);
        } else {
            baseContainer.setVisibility(View.VISIBLE);
            baseContainer.addView(view);
        }


        // Binding runs after the subclass layout is added, so ids from both base_layout and the
        // subclass layout can be found.
        ButterKnife.bind(this);
        // An activity is added to ActivityStack only when setContentView runs; onDestroy removes
        // it.
        ActivityStack.getInstance().add(this);
    }

    /**
     * 请求不成功时,再次加载.
     */
    public void reloadContent(boolean netError) {
        // With a network, onReload runs and the containers and error view are left as they are.
        // Without one, showNetError(netError) decides whether the error view replaces the content.
        if (NetworkUtils.isNetworkAvailable(this)) {
            onReload();
        } else {
            showNetError(netError);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Integer division truncates: 2,999 ms since onCreate gives 2 seconds.
        durationSeconds = (System.currentTimeMillis() - createTime) / 1000;
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
    }

    @Override
    @OnClick({R.id.reload_container, R.id.bt_menu, R.id.right_btn1, R.id.right_btn2,
            R.id.right_btn3, R.id.back_view, R.id.title_view_container, R.id.desc_textView,
            R.id.left_desc_text,R.id.web_close_view})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reload_container://重新加载

                // Without a network, a message is shown and the error view stays up. With one, the
                // views are restored as in showNetError(false) before onReload.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    showMessageRes(R.string.net_no_error);
                    showNetError(true);
                } else {
                    if (showFloat) {
                        floatContainer.setVisibility(View.VISIBLE);
                        baseContainer.setVisibility(View.GONE);
                    } else {
                        floatContainer.setVisibility(View.GONE);
                        baseContainer.setVisibility(View.VISIBLE);
                    }
                    netErrorView.setVisibility(View.GONE);
                    onReload();
                }

                break;
            case R.id.back_view://返回按钮
                onBackClicked();
                break;
            case R.id.web_close_view://关闭按钮
                onWebCloseClicked();
                break;
            case R.id.title_view_container://标题
                onTitleClicked(v);
                break;
            case R.id.bt_menu://顶部显示的菜单按钮
                onMenuClicked();
                break;
            case R.id.right_btn1://图片按钮1
                onRightBtn1Clicked();
                break;
            case R.id.right_btn2://图片按钮2
                onRightBtn2Clicked();
                break;
            case R.id.right_btn3://图片按钮3
                onRightBtn3Clicked();
                break;
            case R.id.desc_textView://右侧文本按钮
                onDescClicked();
                break;
            case R.id.left_desc_text://左侧文本按钮
                onLeftDescClicked();
                break;
        }
    }

    /**
     * 点击返回按钮
     */
    protected void onBackClicked() {
        // Back and close both default to onBackPressed; a subclass overrides either one to change
        // it.
        onBackPressed();
    }

    /**
     * 点击关闭按钮
     */
    protected void onWebCloseClicked() {
        onBackPressed();
    }

    /**
     * 点击标题
     */
    protected void onTitleClicked(View view) {

    }


    /**
     * 加载数据
     */
    public void onReload() {

    }

    /**
     * A resourceId of 0 or below hides the view with GONE. Otherwise the image is set and the view
     * gets showVisibility, so a caller can pass INVISIBLE to keep its space.
     */
    protected void setImageOrHide(ImageView imageView, int resourceId, int showVisibility) {
        if (resourceId > 0) {
            imageView.setVisibility(showVisibility);
            imageView.setImageResource(resourceId);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    protected void setImage(ImageView imageView, int resourceId) {
        setImageOrHide(imageView, resourceId, View.VISIBLE);
    }

    protected void setViewAlpha(View v, float alpha) {
        v.setAlpha(alpha);
    }

    public void setViewVisibility(View v, int visible) {
        v.setVisibility(visible);
    }

    protected void setDescRes(int desc) {
        // A desc of 0 or below leaves descView unchanged, whereas setDescText hides it for empty
        // text.
        if (desc > 0)
            setDescText(getResources().getString(desc));
    }

    protected void setDescText(String desc) {
        // Null or empty text hides descView with GONE.
        if (!TextUtils.isEmpty(desc)) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(desc);
        } else {
            descView.setVisibility(View.GONE);
        }
    }

    /**
     * 右侧按钮1
     */
    protected void onRightBtn1Clicked() {

    }

    /**
     * 右侧按钮2
     */
    protected void onRightBtn2Clicked() {

    }

    /**
     * 右侧按钮3
     */
    protected void onRightBtn3Clicked() {

    }

    /**
     * 菜单按钮
     */
    protected void onMenuClicked() {

    }

    /**
     * 右侧文本
     */
    protected void onDescClicked() {


    }

    /**
     * 左侧文本
     */
    protected void onLeftDescClicked() {

    }

    protected void setShowFloat(boolean showFloat) {
        this.showFloat = showFloat;
    }

    public void setTitleText(String title) {
        Log.i("aaaa", title);
        titleView.setText(title);
    }

    @Override
    public void setTitle(int title) {
        // Resolves the string resource and routes it through setTitleText, so titleView must
        // already be bound by setContentView.
        setTitleText(getResources().getString(title));
    }

    protected void setTextColorRes(TextView textView, int colorId) {
        // A colorId of 0 or below leaves the text color unchanged.
        if (colorId > 0) {
            textView.setTextColor(getResources().getColor(colorId));
        }
    }

    protected void hideTitleBar(boolean hide) {
        // Passing false does nothing; it does not show a title bar that is already hidden.
        if (hide)
            baseTitleView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * true hides both containers and shows only the error view. false shows the container chosen
     * by showFloat and hides both the other container and the error view.
     */
    private void showNetError(boolean netError) {
        if (netError) {
            baseContainer.setVisibility(View.GONE);
            floatContainer.setVisibility(View.GONE);
            netErrorView.setVisibility(View.VISIBLE);
        } else {
            if (showFloat) {
                floatContainer.setVisibility(View.VISIBLE);
                baseContainer.setVisibility(View.GONE);
            } else {
                floatContainer.setVisibility(View.GONE);
                baseContainer.setVisibility(View.VISIBLE);
            }
            netErrorView.setVisibility(View.GONE);
        }
    }
}
