/*
 * Lets the user choose device pictures up to a maximum and reports each change of the choice to an
 * ImageSelectListener. initView reads the options, seeds the chosen paths, shows an empty grid and
 * starts ImageFolderLoader, whose callbacks later fill the grid and the folder list. resultList is
 * the single record of chosen paths across all folders. Each shown PicShowBean's selected flag
 * mirrors it for the grid. Ticks in the grid and returns from the picture editor change the
 * choice, while a camera photo goes straight to onFileSelected.
 */
package com.xc.parent.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xc.parent.R;
import com.xc.parent.activity.PicEditActivity;
import com.xc.parent.adapter.ImageGridAdapter;
import com.xc.parent.base.BaseFragment;
import com.xc.parent.bean.Folder;
import com.xc.parent.bean.MultiImageSelectorBean;
import com.xc.parent.bean.PicShowAddBean;
import com.xc.parent.bean.PicShowBean;
import com.xc.parent.utils.FileUtils;
import com.xc.parent.utils.ImageFolderLoader;
import com.xc.parent.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择：设备图片网格（首格拍照）、按文件夹切换、点图片进入大图编辑
 */
public class MultiImageSelectorFragment extends BaseFragment implements ImageFolderLoader.ImageFolderCallback,
        ImageGridAdapter.OnItemSelectListener {

    /**
     * onActivityResult uses these request codes to tell a camera return from an editor return.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PREVIEW = 2;

    @BindView(R.id.grid)
    GridView gridView;
    @BindView(R.id.category_btn)
    TextView categoryBtn;
    @BindView(R.id.folder_list)
    ListView folderListView;

    private MultiImageSelectorBean selectorBean;
    /**
     * 已选图片路径，选择变化时整个交给 listener
     */
    private ArrayList<String> resultList = new ArrayList<>();
    /**
     * Replaced by onFoldersLoaded. showFolder indexes into it, so a folder row tapped before
     * loading finishes has nothing behind it.
     */
    private List<Folder> folders = new ArrayList<>();
    private ImageGridAdapter adapter;
    /**
     * Set by openCamera before the camera starts, and read in onActivityResult to find the photo
     * or delete its empty entry.
     */
    private Uri cameraUri;
    private ImageSelectListener listener;

    public void setImageSelectListener(ImageSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_multi_image_selector;
    }

    @Override
    public void initView(View view) {
        // The fragment's arguments must be set before initView. A missing bean falls back to
        // default options.
        selectorBean = (MultiImageSelectorBean) getArguments().getSerializable("imageSelectorBean");
        if (selectorBean == null) {
            selectorBean = new MultiImageSelectorBean();
        }
        // Preselected paths join resultList before any image loads, so showImages ticks them once
        // they appear.
        if (selectorBean.getDefaultSelectedPics() != null) {
            resultList.addAll(selectorBean.getDefaultSelectedPics());
        }
        adapter = new ImageGridAdapter(getActivity());
        adapter.setOnItemSelectListener(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                onImageClicked(position);
            }
        });
        folderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                showFolder(position);
            }
        });
        // Until the loader reports images, the grid shows only the camera cell, if that is
        // enabled.
        showImages(new ArrayList<PicShowBean>(), true);
        ImageFolderLoader loader = new ImageFolderLoader(getActivity());
        loader.setCallback(this);
        // Uses the activity's LoaderManager with id 0, not the fragment's own LoaderManager.
        getActivity().getLoaderManager().initLoader(0, null, loader);
    }

    @Override
    public void onImagesLoaded(List<PicShowBean> images) {
        // The full image list always gets the camera cell, when the options allow one.
        showImages(images, true);
    }

    @Override
    public void onFoldersLoaded(List<Folder> folders) {
        this.folders = folders;
        List<String> names = new ArrayList<>();
        for (Folder folder : folders) {
            // Example: a folder holding 12 pictures is listed as its name followed by (12).
            names.add(folder.getName() + "(" + folder.getImages().size() + ")");
        }
        folderListView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, names));
        // Row 0 is checked to start; it is also the only folder that brings the camera cell back
        // in showFolder.
        folderListView.setItemChecked(0, true);
    }

    /**
     * 拍照格只在“所有图片”里显示
     */
    private void showImages(List<PicShowBean> images, boolean withCamera) {
        // The adapter always gets a new list. Each image's flag is reset from resultList, so paths
        // chosen in other folders stay ticked here.
        List<PicShowBean> items = new ArrayList<>();
        if (withCamera && selectorBean.isShowCamera()) {
            items.add(new PicShowAddBean());
        }
        for (PicShowBean image : images) {
            image.setSelected(resultList.contains(image.getImgUrl()));
            items.add(image);
        }
        adapter.setItems(items);
    }

    @OnClick(R.id.category_btn)
    public void onCategoryClicked() {
        folderListView.setVisibility(folderListView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private void showFolder(int index) {
        Folder folder = folders.get(index);
        categoryBtn.setText(folder.getName());
        folderListView.setVisibility(View.GONE);
        // Only folder 0 gets the camera cell.
        showImages(folder.getImages(), index == 0);
    }

    /**
     * 勾选/取消一张图片，超过最大数量时提示
     */
    @Override
    public void onItemSelected(int position) {
        PicShowBean image = adapter.getItem(position);
        // Unticking skips the limit check, so it still works when resultList is full.
        if (image.isSelected()) {
            image.setSelected(false);
            resultList.remove(image.getImgUrl());
        } else if (resultList.size() >= selectorBean.getMaxSelectedCount()) {
            ToastUtils.showToast(String.format(getString(R.string.select_pic_count_remind), selectorBean.getMaxSelectedCount()));
            return;
        } else {
            image.setSelected(true);
            resultList.add(image.getImgUrl());
        }
        // The flag lives on the bean the adapter holds, so the grid is redrawn and then the
        // listener receives the whole list.
        adapter.notifyDataSetChanged();
        notifySelection();
    }

    /**
     * Passes the live resultList rather than a copy; total is the configured maximum.
     */
    private void notifySelection() {
        if (listener != null) {
            listener.onImagesSelected(resultList, selectorBean.getMaxSelectedCount());
        }
    }

    /**
     * 拍照格打开相机；图片打开大图编辑，可选数量扣除其他文件夹里已选的
     */
    private void onImageClicked(int position) {
        PicShowBean image = adapter.getItem(position);
        if (image instanceof PicShowAddBean) {
            openCamera();
            return;
        }
        ArrayList<PicShowBean> pics = currentPics();
        // Starts from all chosen paths and subtracts those shown in this grid, which leaves the
        // ones chosen in other folders. Example: maximum 9 with 5 chosen, 2 of them in this grid,
        // gives 3 elsewhere, so the editor may allow up to 6 here.
        int selectedElsewhere = resultList.size();
        for (PicShowBean pic : pics) {
            if (pic.isSelected()) {
                selectedElsewhere--;
            }
        }
        // The editor gets the grid pictures without the camera cell, and indexOf finds the tapped
        // bean's place in that list.
        startActivityForResult(PicEditActivity.createIntent(getActivity(), pics, pics.indexOf(image),
                selectorBean.getMaxSelectedCount() - selectedElsewhere, true), REQUEST_PREVIEW);
    }

    /**
     * Grid items minus the camera cell, in grid order. The beans are the adapter's own, so setting
     * their flags changes the grid.
     */
    private ArrayList<PicShowBean> currentPics() {
        ArrayList<PicShowBean> pics = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (!(adapter.getItem(i) instanceof PicShowAddBean)) {
                pics.add(adapter.getItem(i));
            }
        }
        return pics;
    }

    /**
     * 照片写入媒体库新建的条目
     */
    private void openCamera() {
        ContentValues values = new ContentValues();
        // The timestamp gives each photo its own display name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "xc_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // An empty image entry is created first, and its uri tells the camera where to write the
        // photo.
        cameraUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            // The entry's uri is turned into a file path to check that a photo was actually
            // written.
            String path = FileUtils.getPathFromUri(getActivity(), cameraUri);
            if (resultCode == Activity.RESULT_OK && FileUtils.isExistingFile(path)) {
                // On success the photo file goes to the listener; the grid and resultList stay
                // unchanged.
                listener.onFileSelected(new File(path));
            } else if (cameraUri != null) {
                getActivity().getContentResolver().delete(cameraUri, null, null);
            }
        } else if (requestCode == REQUEST_PREVIEW && resultCode == Activity.RESULT_OK && data != null) {
            List<String> selected = new ArrayList<>();
            for (PicShowBean pic : (ArrayList<PicShowBean>) data.getSerializableExtra("selectedPics")) {
                selected.add(pic.getImgUrl());
            }
            for (PicShowBean pic : currentPics()) {
                boolean isSelected = selected.contains(pic.getImgUrl());
                // resultList changes only where a flag differs, so a path already chosen is not
                // added again.
                if (isSelected != pic.isSelected()) {
                    pic.setSelected(isSelected);
                    if (isSelected) {
                        resultList.add(pic.getImgUrl());
                    } else {
                        resultList.remove(pic.getImgUrl());
                    }
                }
            }
            adapter.notifyDataSetChanged();
            notifySelection();
            // Confirmation comes after notifySelection, so the listener already holds the final
            // list when onConfirm runs.
            if (data.getBooleanExtra("isFinish", false) && listener != null) {
                listener.onConfirm();
            }
        }
    }

    public interface ImageSelectListener {
        /**
         * 拍照得到的图片
         */
        void onFileSelected(File file);

        /**
         * 已选图片变化，total 为最多可选数量
         */
        void onImagesSelected(ArrayList<String> paths, int total);

        /**
         * 大图编辑里点了完成
         */
        void onConfirm();
    }
}
