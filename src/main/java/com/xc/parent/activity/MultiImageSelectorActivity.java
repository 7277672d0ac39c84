/*
 * Hosts the image picker fragment and turns its selections into an activity result. onCreate only
 * requests camera permission; the fragment and the selector settings are set up in
 * onPermissionGranted, so the other callbacks, which read selectorBean, depend on permission being
 * granted first. The fragment reports back through the ImageSelectListener callbacks, which update
 * selectedPaths and the "complete (n/max)" label. A confirm or a single file pick finishes the
 * activity, and RESULT_OK is set only when the bean asks to go back.
 */
package com.xc.parent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.xc.parent.R;
import com.xc.parent.base.BaseActivity;
import com.xc.parent.bean.MultiImageSelectorBean;
import com.xc.parent.fragment.MultiImageSelectorFragment;

import java.io.File;
import java.util.ArrayList;

/**
 * 多图选择
 */
public class MultiImageSelectorActivity extends BaseActivity implements MultiImageSelectorFragment.ImageSelectListener {

    /**
     * Starts empty; onImagesSelected swaps in the fragment's own list instead of copying it.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    private MultiImageSelectorFragment fragment;
    private MultiImageSelectorBean selectorBean;

    public static Intent createIntent(Context context, MultiImageSelectorBean selectorBean) {
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("imageSelectorBean", selectorBean);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        setTitle(R.string.camera_roll);
        requestCameraPermission(this);
    }

    @Override
    protected void onDescClicked() {
        super.onDescClicked();
        // With nothing selected the click is ignored and the picker stays open.
        if (selectedPaths == null || selectedPaths.size() == 0) {
            return;
        }
        if (selectorBean.isGoBack()) {
            returnResult(null);
        }
        finish();
    }

    @Override
    public void onFileSelected(File file) {
        // A single picked file replaces any multi-selection, so the result list holds just that
        // path, which is also sent as the header extra.
        selectedPaths.clear();
        selectedPaths.add(file.getAbsolutePath());
        if (selectorBean.isGoBack()) {
            returnResult(file);
        }
        finish();
    }

    @Override
    public void onImagesSelected(ArrayList<String> selectedPaths, int totalSize) {
        this.selectedPaths = selectedPaths;
        setDescText(getResources().getString(R.string.complete) + "(" + selectedPaths.size() + "/" + totalSize + ")");
    }

    @Override
    public void onConfirm() {
        onDescClicked();
    }

    private void returnResult(File selectFileForHead) {
        Intent data = new Intent();
        data.putStringArrayListExtra("select_result", selectedPaths);
        if (selectFileForHead != null) {
            data.putExtra("select_result_for_header", selectFileForHead.getAbsolutePath());
        }
        setResult(RESULT_OK, data);
    }

    @Override
    public void onPermissionGranted() {
        super.onPermissionGranted();
        Bundle bundle = getIntent().getExtras();
        // The same extras bundle is passed to the fragment below, so it sees the selector settings
        // under the same key.
        selectorBean = (MultiImageSelectorBean) bundle.getSerializable("imageSelectorBean");
        if (selectorBean == null) {
            selectorBean = new MultiImageSelectorBean();
        }
        fragment = new MultiImageSelectorFragment();
        fragment.setArguments(bundle);
        fragment.setImageSelectListener(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            transaction.replace(R.id.image_grid, fragment);
        }
        transaction.commitAllowingStateLoss();
        // For example, nothing selected and a max of 9 gives "(0/9)" after the complete string.
        setDescText(getResources().getString(R.string.complete) + "(" + selectedPaths.size() + "/" + selectorBean.getMaxSelectedCount() + ")");
    }
}
