/*
 * Screen for one attachment passed in the intent: it shows the file name and an icon picked from
 * the suffix, and either offers to open a local copy or downloads it first. onCreate asks
 * FileDownloadPresenter to drop a stale copy under "/downAttachment", checks whether the file
 * exists there, and then shows the open state or enters the base reload flow. onReload starts the
 * download, and onDownloadComplete switches the layout to the open state. openFile picks an intent
 * factory by exact suffix match, and onDestroy disposes the presenter's work.
 */
package com.xc.parent.notice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xc.parent.R;
import com.xc.parent.base.BaseActivity;
import com.xc.parent.notice.bean.AttactBean;
import com.xc.parent.presenter.FileDownloadPresenter;
import com.xc.parent.utils.FileIntentFactory;
import com.xc.parent.utils.NetworkUtils;
import com.xc.parent.utils.StringUtils;
import com.xc.parent.utils.ToastUtils;
import com.xc.parent.view.DownloadView;

public class AccountFlieActivity extends BaseActivity implements DownloadView {

    /**文件名称*/
    @BindView(R.id.acc_file_name)
    TextView mFileNameView;

    /**文件样式*/
    @BindView(R.id.acc_file_style)
    ImageView mFileStyleView;

    /**下载进度条*/
    @BindView(R.id.acc_file_pro)
    ProgressBar mProBar;

    /**打开文件*/
    @BindView(R.id.acc_open_file)
    TextView mOpenFile;

    /**打开文件说明*/
    @BindView(R.id.acc_open_file_expain)
    TextView mOpenFileExpan;

    /**加载进度*/
    @BindView(R.id.pro_rel)
    RelativeLayout mProgressLayout;

    /**内容隐藏*/
    @BindView(R.id.contant_lin)
    View mContLin;

    /**
     * Text shown while no local copy is available; showOpenState hides it.
     */
    @BindView(R.id.acc_file_add)
    TextView mDownloadingText;

    /**下载的附件*/
    private AttactBean attachment;

    /**
     * Created in onCreate and used for path building, existence checks and downloads; its
     * subscriptions are disposed in onDestroy.
     */
    private FileDownloadPresenter downloader;

    /**
     * The "attact" key must match the one bindFileInfo reads, and the bean travels as a
     * Serializable extra.
     */
    public static Intent createIntent(Context context, AttactBean attact) {
        Intent intent = new Intent(context, AccountFlieActivity.class);
        intent.putExtra("attact", attact);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_files);
        setTitle(R.string.accou_file_open_title);
        // Must run before the downloader calls below, because they read attachment's title and
        // size.
        bindFileInfo();
        downloader = new FileDownloadPresenter(this, 3);
        // Runs before fileExists, so a file that deleteStaleFile removes is not reported as
        // present.
        downloader.deleteStaleFile(downloader.buildFilePath("/downAttachment", attachment.getTitle()), attachment.getSize());
        boolean exists = downloader.fileExists("/downAttachment", attachment.getTitle());
        if (exists) {
            showOpenState();
        }else{
            // With no local copy, the base class reload flow is entered; this class's onReload
            // override is what starts the download.
            reloadContent(true);
        }
    }

    private void bindFileInfo() {
        attachment = ((AttactBean) getIntent().getSerializableExtra("attact"));
        // An empty title shows as blank text, and an empty suffix falls back to the "doc" icon.
        mFileNameView.setText(StringUtils.isEmpty(attachment.getTitle()) ? "" : attachment.getTitle());
        setFileIcon(StringUtils.isEmpty(attachment.getSuffix()) ? "doc" : attachment.getSuffix());
    }

    /**
     * Only acc_open_file and down_again have cases here; any other id gets nothing beyond
     * super.onClick.
     */
    @Override
    @OnClick({R.id.down_again, R.id.acc_open_file, R.id.progre_stop})
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()){
            case R.id.acc_open_file:
                openFile();
                break;


            case R.id.down_again:
                // A retry is attempted only when the network is available; otherwise a toast is
                // shown and nothing starts.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    downloader.startDownload(this, attachment.getLink(), attachment.getTitle());
                }else {
                    ToastUtils.showToast(R.string.net_no_error);
                }
                break;

            default:
                break;

        }
    }

    private void setFileIcon(String type) {
        // Substring tests run in order, so the first family that matches wins: "docx" gives the
        // doc icon, "xlsx" the xls icon and "pptx" the ppt icon (it contains "ppt"). A suffix such
        // as "zip" gets the default icon.
        if (type.contains(".doc") || type.contains("doc") || type.contains(".docx") || type.contains("docx")) {
            mFileStyleView.setImageResource(R.drawable.account_doc);
        } else if (type.contains(".xls") || type.contains("xls") || type.contains(".xlsx") || type.contains("xlsx")) {
            mFileStyleView.setImageResource(R.drawable.account_xls);
        } else if (type.contains(".ppt") || type.contains("ppt")) {
            mFileStyleView.setImageResource(R.drawable.account_ppt);
        } else if (type.contains(".pdf") || type.contains("pdf")) {
            mFileStyleView.setImageResource(R.drawable.account_pdf);
        } else if (type.contains(".txt") || type.contains("txt")) {
            mFileStyleView.setImageResource(R.drawable.account_txt);
        } else {
            mFileStyleView.setImageResource(R.drawable.account_default);
        }
    }

    /**
     * Makes the open button and its explanation visible and hides the progress layout and the
     * downloading text.
     */
    private void showOpenState() {
        mOpenFile.setVisibility(View.VISIBLE);
        mOpenFileExpan.setVisibility(View.VISIBLE);
        mProgressLayout.setVisibility(View.GONE);
        mDownloadingText.setVisibility(View.GONE);
    }

    /**
     * Unlike setFileIcon, this uses exact, case-sensitive equals, so a suffix of ".DOC" gets the
     * right icon but no intent and ends in the fail toast. An empty suffix, an unmatched suffix or
     * any exception while building or starting the intent all show the same toast.
     */
    private void openFile() {
        try {
            if (TextUtils.isEmpty(attachment.getSuffix())) {
                ToastUtils.showToast(R.string.accou_file_open_fail);
                return;
            }
            Intent intent = null;
            // Same path expression that onCreate used for its existence check.
            String filePath = downloader.buildFilePath("/downAttachment", attachment.getTitle());
            if (attachment.getSuffix().equals(".doc") || attachment.getSuffix().equals(".docx") ||
                    attachment.getSuffix().equals("doc") || attachment.getSuffix().equals("docx")) {
                intent = FileIntentFactory.getWordFileIntent(filePath);
            } else if (attachment.getSuffix().equals(".xls") || attachment.getSuffix().equals(".xlsx") ||
                    attachment.getSuffix().equals("xls") || attachment.getSuffix().equals("xlsx")) {
                intent = FileIntentFactory.getExcelFileIntent(filePath);
            } else if (attachment.getSuffix().equals(".ppt") || attachment.getSuffix().equals(".pptx") ||
                    attachment.getSuffix().equals("ppt") || attachment.getSuffix().equals("pptx")) {
                intent = FileIntentFactory.getPptFileIntent(filePath);
            } else if (attachment.getSuffix().equals(".pdf") || attachment.getSuffix().equals("pdf")) {
                intent = FileIntentFactory.getPdfFileIntent(filePath);
            } else if (attachment.getSuffix().equals(".txt") || attachment.getSuffix().equals("txt")) {
                intent = FileIntentFactory.getTextFileIntent(filePath, false);
            }
            if (intent != null) {
                startActivity(intent);
            } else {
                ToastUtils.showToast(R.string.accou_file_open_fail);
            }
        } catch (Exception ex) {
            ToastUtils.showToast(R.string.accou_file_open_fail);
        }
    }

    /**
     * Download callback: hides loading, reveals the content container and then switches to the
     * open state.
     */
    @Override
    public void onDownloadComplete() {
        hideLoading();
        mContLin.setVisibility(View.VISIBLE);
        showOpenState();
    }

    /**
     * Keeps the base exception handling and also clears the loading indicator.
     */
    @Override
    public void showException(Throwable throwable) {
        super.showException(throwable);
        hideLoading();
    }

    /**
     * Shows loading before starting the download of the attachment link under its title.
     */
    @Override
    public void onReload() {
        super.onReload();
        showLoading();
        downloader.startDownload(this, attachment.getLink(), attachment.getTitle());
    }

    @Override
    protected void onDestroy() {
        // Disposes the presenter's subscriptions before the base teardown.
        downloader.disposeAll();
        super.onDestroy();

    }
}
