/*
 * Runs the profile screen: it shows the parent's name and avatar from the shared UserInfoBean and
 * routes taps to the settings, child-switch, security, signature and name-edit screens. Changing
 * the avatar is a chain of activity results. The picker (request 1) returns one path, whose EXIF
 * rotation is saved before cropping. The crop result (REQUEST_CROP) is rotated if needed and
 * passed to uploadPresenter, and onUploadSuccess sends the new URL to infoPresenter.update. A name
 * edit joins the same update path, and showEmpty writes the name and avatar into the ParentBean
 * and the views.
 */
package com.xc.parent.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xc.parent.R;
import com.xc.parent.activity.MultiImageSelectorActivity;
import com.xc.parent.base.BaseLoadFragment;
import com.xc.parent.bean.MultiImageSelectorBean;
import com.xc.parent.bean.UpLoadFileBean;
import com.xc.parent.login.bean.ParentBean;
import com.xc.parent.login.bean.UserInfoBean;
import com.xc.parent.network.response.Response;
import com.xc.parent.personal.activity.AccountSecurityActivity;
import com.xc.parent.personal.activity.InputEditActivity;
import com.xc.parent.personal.activity.MySignatureActivity;
import com.xc.parent.personal.activity.SetNewSignaturePwdActivity;
import com.xc.parent.personal.activity.SettingActivity;
import com.xc.parent.personal.activity.SwitchChildActivity;
import com.xc.parent.personal.presenter.InfoPresenter;
import com.xc.parent.personal.presenter.UpdatePresenter;
import com.xc.parent.personal.bean.SignatureStatusBean;
import com.xc.parent.personal.contract.EmptyView;
import com.xc.parent.personal.contract.SignatureStatusView;
import com.xc.parent.presenter.UploadPresenter;
import com.xc.parent.utils.FileUtils;
import com.xc.parent.utils.GlideUtils;
import com.xc.parent.utils.ImageUtils;
import com.xc.parent.utils.crop.ImageCropper;
import com.xc.parent.view.UploadView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心
 */
public class MineFragment extends BaseLoadFragment implements UploadView, SignatureStatusView, EmptyView {

    @BindView(R.id.mine_avatar)
    ImageView mineAvatar;
    @BindView(R.id.mine_name)
    TextView mineName;

    private UploadPresenter uploadPresenter;
    private InfoPresenter signaturePresenter;
    private boolean loading;
    /**
     * Passed to the picker as its selection limit, so it returns at most one image.
     */
    private int maxSelectCount = 1;
    /**
     * Carries the picked image's rotation from the picker result to the later crop result; 0 skips
     * the rotation step.
     */
    private int exifRotation = 0;
    private UpdatePresenter infoPresenter;
    /**
     * nickName and avatarUrl are sent together on every update, so changing one re-sends the
     * current value of the other.
     */
    private String nickName;
    private String avatarUrl;
    /**
     * Taken from the UserInfoBean singleton; showEmpty writes the new name and avatar back into
     * this shared object.
     */
    private ParentBean parent;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(View view) {
        uploadPresenter = new UploadPresenter(this);
        signaturePresenter = new InfoPresenter(this);
        // parent must be non-null here; its name and URL seed nickName and avatarUrl.
        parent = UserInfoBean.getInstance().getParent();
        infoPresenter = new UpdatePresenter(this);
        nickName = parent.getName();
        avatarUrl = parent.getHeadPhotoUrl();
        if (!TextUtils.isEmpty(nickName)) {
            mineName.setText(nickName);
        }
        // With a URL, the avatar is loaded circle-cropped with the default drawable passed along;
        // without one, the default drawable is shown directly.
        if (!TextUtils.isEmpty(avatarUrl)) {
            GlideUtils.loadCircle(avatarUrl, mineAvatar, R.drawable.default_mine_avatar
                    , new GlideUtils.CircleCropTransform());
        } else {
            mineAvatar.setImageResource(R.drawable.default_mine_avatar);
        }
    }

    @OnClick({R.id.mine_avatar, R.id.mine_name_edit, R.id.mine_name
            , R.id.mine_tab, R.id.mine_safety, R.id.mine_setting, R.id.mine_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mine_avatar:
                MultiImageSelectorBean bean = new MultiImageSelectorBean();
                bean.setMaxSelectedCount(maxSelectCount);
                Intent avatarIntent = MultiImageSelectorActivity.createIntent(getActivity(), bean);
                // Request code 1 routes the picker's answer to the first branch of
                // onActivityResult.
                startActivityForResult(avatarIntent, 1);
                break;
            case R.id.mine_setting:
                startActivity(SettingActivity.newIntent(getActivity()));
                break;
            case R.id.mine_tab:
                startActivity(SwitchChildActivity.newIntent(getActivity()));
                break;
            case R.id.mine_sign:
                //我的签名
                showLoading();
                // The status that comes back in showSignatureStatus decides which signature screen
                // opens.
                signaturePresenter.load();
                break;
            case R.id.mine_safety:
                //安全中心
                startActivity(AccountSecurityActivity.createIntent(getActivity()));
                break;
            case R.id.mine_name:
            case R.id.mine_name_edit:
                Intent intent = InputEditActivity.createIntent(getActivity(), nickName);
                startActivityForResult(intent, 10);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every handled result reads extras from the intent, so a missing intent ends handling
        // here.
        if (data == null) {
            return;
        }
        // The outer switch is on resultCode. RESULT_OK covers the picker and the crop, told apart
        // by request code, while a result code of 10 carries the edited "name" extra.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1:
                        ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                        if (paths != null && paths.size() > 0) {
                            // Only the first path is used; its rotation is stored here for the
                            // crop-result branch.
                            exifRotation = ImageUtils.getExifRotation(paths.get(0));
                            cropImage(paths.get(0));
                        }
                        break;
                    case ImageCropper.REQUEST_CROP:
                        // Asks the media scanner to index the crop directory.
                        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(FileUtils.getCropImageDir())));
                        String savePath = FileUtils.getPathFromUri(getActivity(), ImageCropper.getOutput(data));
                        if (FileUtils.isExistingFile(savePath)) {
                            List<String> list = new ArrayList<>();
                            // Nonzero: the crop is decoded with exifRotation and saved into /cropImg,
                            // and every file listed there is uploaded. clearTempFiles runs just
                            // before the save, so the list holds only the new bitmap. Zero: the
                            // crop file is uploaded as-is.
                            if (exifRotation != 0) {
                                Bitmap bitmap = ImageUtils.decodeRotatedBitmap(savePath, exifRotation);
                                clearTempFiles();
                                ImageUtils.saveBitmap("/cropImg", "", bitmap);
                                list = ImageUtils.listFilePaths("/cropImg");
                            } else {
                                list.add(savePath);
                            }
                            showLoading();
                            uploadPresenter.compressImages(getActivity(), "middle_school//manager/file/upload", list, false);
                        }
                        break;
                }
                break;
            case 10:
                // Stores the new name, then sends it with the current avatar URL.
                nickName = data.getStringExtra("name");
                infoPresenter.update(avatarUrl, nickName);
                break;
        }
    }

    @Override
    public void setCompressing(boolean isRunning) {
        this.loading = isRunning;
    }

    @Override
    public void onUploadSuccess(List<UpLoadFileBean> data, boolean isSuccess) {
        // Uses the first uploaded file's URL, so data must hold at least one entry.
        avatarUrl = data.get(0).getUrl();
        infoPresenter.update(avatarUrl, nickName);
        // Once the URL is known, the local crop and compress files are no longer needed.
        clearTempFiles();
    }

    private void cropImage(String url) {
        // Removes leftover crop and compress files from earlier attempts before starting a new
        // crop.
        clearTempFiles();
        Uri inputUri = Uri.fromFile(new File(url));
        // The timestamped name gives each crop its own file, e.g. downlowdimg_<millis>.jpg.
        Uri outputUri = Uri.fromFile(new File(FileUtils.getCropImageDir(), "downlowdimg_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));
        // Square 1:1 crop, not PNG; the result comes back as REQUEST_CROP in onActivityResult.
        ImageCropper.of(inputUri, outputUri).withAspect(1, 1)
                .asPng(false).start(getActivity(), this, "");
    }


    private void clearTempFiles() {

        File cropImgFile = ImageUtils.getXcDir("/cropImg");
        ImageUtils.deleteRecursively(cropImgFile);
        File compressFile = ImageUtils.getXcDir("/compressImage");
        ImageUtils.deleteRecursively(compressFile);
        loading = false;
    }

    //***********************************我的签名************************************
    @Override
    public void showSignatureStatus(Response<SignatureStatusBean> data) {
        hideLoading();
        // Code "0" branches on password and signature. Password set and signed opens
        // MySignatureActivity. Password set but unsigned opens SetNewSignaturePwdActivity with
        // (false, false, true). No password opens it with (true, true, true). Code "100501" takes
        // the no-password path, and any other code becomes an error.
        if ("0".equals(data.getCode())) {
            if (data.getData().isPassword()) {
                if (data.getData().isSign()) {
                    startActivity(MySignatureActivity.createIntent(getActivity(), false, true));
                } else {
                    startActivity(SetNewSignaturePwdActivity.newIntent(getActivity(), false, false, true));
                }
            } else {
                startActivity(SetNewSignaturePwdActivity.newIntent(getActivity(), true, true, true));
            }
        } else if ("100501".equals(data.getCode())) {
            startActivity(SetNewSignaturePwdActivity.newIntent(getActivity(), true, true, true));
        } else {
            showError(data.getCode(), data.getMsg());
        }
    }

    @Override
    public void showEmpty() {
        // Applies the pending nickName and avatarUrl to the shared ParentBean first, then to the
        // name text and the circular avatar.
        hideLoading();
        parent.setName(nickName);
        parent.setHeadPhotoUrl(avatarUrl);
        mineName.setText(nickName);
        GlideUtils.loadCircle(avatarUrl, mineAvatar, R.drawable.default_mine_avatar
                , new GlideUtils.CircleCropTransform());
    }
}
