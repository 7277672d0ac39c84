/*
 * Lets the user page through pictures, mark up to maxCount of them, then return the marked ones.
 * The list comes from the intent or, when that list is empty, from a comma-separated string stored
 * in preferences. The pager, the "n / total" title and the select button all follow currentIndex,
 * which page changes update, and each toggle recomputes the "complete (count/max)" label. Both
 * ways out, the complete button and back, return RESULT_OK with the selected pictures and an
 * isFinish flag that tells them apart.
 */
package com.xc.parent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xc.parent.R;
import com.xc.parent.adapter.PicEditAdapter;
import com.xc.parent.base.BaseActivity;
import com.xc.parent.bean.PicShowBean;
import com.xc.parent.utils.PrefsUtils;
import com.xc.parent.utils.ToastUtils;
import com.xc.parent.widget.CustomViewPager;

import java.util.ArrayList;

/**
 * 编辑图片
 */
public class PicEditActivity extends BaseActivity {
    private ArrayList<PicShowBean> pics;
    private PicEditAdapter adapter;
    /**
     * currentIndex is the page shown; maxCount caps how many pictures may be selected.
     */
    private int currentIndex, maxCount;
    private boolean canSelect = false;

    @BindView(R.id.viewPager)
    CustomViewPager viewPager;

    @BindView(R.id.select_container)
    LinearLayout selectContainer;

    @BindView(R.id.select_btn)
    TextView selectBtn;

    public static Intent createIntent(Context context, ArrayList<PicShowBean> pics, int index, int maxCount, boolean canSelect) {
        Intent intent = new Intent(context, PicEditActivity.class);
        intent.putExtra("urls", pics);
        intent.putExtra("index", index);
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("canSelect", canSelect);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_edit);
        Intent intent = getIntent();
        pics = (ArrayList<PicShowBean>) intent.getSerializableExtra("urls");
        currentIndex = intent.getIntExtra("index", 0);
        maxCount = intent.getIntExtra("maxCount", 0);
        canSelect = intent.getBooleanExtra("canSelect", false);

        if (pics == null) {
            pics = new ArrayList<>();
        }
        // Each stored entry becomes one picture, and a "&selected=true" marker is cut from its url
        // and marks it selected. For example, "a.jpg&selected=true,b.jpg" gives a selected "a.jpg"
        // and an unselected "b.jpg".
        if (pics.size() == 0) {
            pics = new ArrayList<>();
            String url = PrefsUtils.getStringOrEmpty("native_pic_file_url");//有本地的temp数据
            PicShowBean picBean;
            if (!TextUtils.isEmpty(url)) {
                String[] urls = url.split(",");
                for (int i = 0; i < urls.length; i++) {
                    picBean = new PicShowBean();
                    if (urls[i].contains("&selected=true")) {
                        picBean.setImgUrl(urls[i].substring(0, urls[i].indexOf("&selected=true")));
                        picBean.setSelected(true);
                    } else {
                        picBean.setImgUrl(urls[i]);
                    }
                    pics.add(picBean);
                }
            }
        }

        //标题
        if (canSelect) {
            // The count label and the select container appear only in select mode; otherwise only
            // the page indicator shows.
            setDescText(buildCountText());
            selectContainer.setVisibility(View.VISIBLE);
        }
        //对pager的处理
        adapter = new PicEditAdapter(this, pics);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIndex);
        updatePageIndicator();

        //选中按钮状态
        selectBtn.setSelected(currentIndex < pics.size() && pics.get(currentIndex).isSelected());

        //监听
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                updatePageIndicator();
                // Matches the button to the selected state of the picture now shown.
                selectBtn.setSelected(pics.get(position).isSelected());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onDescClicked() {
        super.onDescClicked();
        ArrayList<PicShowBean> selectPics = filterSelected(pics);
        // The complete button does nothing until at least one picture is selected.
        if (selectPics.size() == 0) {
            return;
        }
        finishWithResult(selectPics, true);
    }

    @OnClick({R.id.select_btn})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The index check guards an empty list; there a click changes nothing.
        if (v.getId() == R.id.select_btn && currentIndex < pics.size()) {
            if (pics.get(currentIndex).isSelected()) {
                pics.get(currentIndex).setSelected(false);
                selectBtn.setSelected(false);
            } else {
                // Selecting is refused once the selected count reaches maxCount, and deselecting is
                // always allowed. With the default maxCount of 0, nothing can be selected.
                if (filterSelected(pics).size() >= maxCount) {
                    ToastUtils.showToast(String.format(getResources().getString(R.string.select_pic_count_remind), maxCount));
                    return;
                } else {
                    pics.get(currentIndex).setSelected(true);
                    selectBtn.setSelected(true);
                }

            }
            // Only reached after a real toggle, since the refused case returned above.
            setDescText(buildCountText());
        }
    }

    private void updatePageIndicator() {
        // For example, currentIndex 0 of three pictures shows "1 / 3".
        setTitleText(new StringBuffer().append(currentIndex + 1).append(" / ").append(pics.size()).toString());
    }

    public String buildCountText() {

        int count = 0;
        // Counts the same way as filterSelected; for example, 2 selected with maxCount 9 gives
        // "(2/9)".
        for (int i = 0; i < pics.size(); i++) {
            if (pics.get(i).isSelected()) {
                count++;
            }
        }

        return getResources().getString(R.string.complete) + "(" + count + "/" + maxCount + ")";
    }

    @Override
    public void onBackPressed() {
        // Back returns the current selection with isFinish false, so the caller can tell it from
        // the complete button, which sends true.
        finishWithResult(filterSelected(pics), false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consuming the back key here gives the same result as onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult(filterSelected(pics), false);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void finishWithResult(ArrayList<PicShowBean> pics, boolean isFinish) {
        Intent intent = new Intent();
        // On back this list may be empty.
        intent.putExtra("selectedPics", pics);
        intent.putExtra("isFinish", isFinish);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Builds a new list that holds the same selected objects in page order; the input list is left
     * unchanged.
     */
    public ArrayList<PicShowBean> filterSelected(ArrayList<PicShowBean> pics) {
        ArrayList<PicShowBean> selectPics = new ArrayList<PicShowBean>();
        for (int i = 0; i < pics.size(); i++) {
            if (pics.get(i).isSelected()) {
                selectPics.add(pics.get(i));
            }
        }
        return selectPics;
    }

}
