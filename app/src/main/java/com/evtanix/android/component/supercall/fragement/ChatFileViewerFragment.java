/*
 * Shows a chat file attachment: its name and extension come from JSON metadata in the fragment
 * arguments. If a copy already sits in the app storage directory, the button opens it with another
 * app; otherwise the button downloads it there. loadFileInfo fills the views and the shared fields
 * filePath and fileSizeText, and binds the button handlers. startDownload queues a
 * DownloadRequest, and downloadListener then switches between the button, the progress bar and the
 * delete icon, rebinding the button to open the file on finish. initView must run before
 * loadFileInfo, and setBackSelf and setBackClickListener must be called before createContentView,
 * which reads them.
 */
package com.evtanix.android.component.supercall.fragement;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtanix.android.component.imagepickermodule.util.file.FileUtil;
import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.util.FileUtils;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.component.supercall.util.ToastUtil;
import com.evtanix.android.component.supercall.util.download.DownloadListener;
import com.evtanix.android.component.supercall.util.download.DownloadRequest;
import com.evtanix.android.component.supercall.util.download.Headers;
import com.evtanix.android.component.supercall.util.download.Logger;
import com.evtanix.android.component.supercall.util.download.NoHttp;
import com.evtanix.android.component.supercall.util.download.RequestMethod;
import com.evtanix.android.component.supercall.util.download.error.NetworkError;
import com.evtanix.android.component.supercall.util.download.error.ServerError;
import com.evtanix.android.component.supercall.util.download.error.StorageReadWriteError;
import com.evtanix.android.component.supercall.util.download.error.StorageSpaceNotEnoughError;
import com.evtanix.android.component.supercall.util.download.error.TimeoutError;
import com.evtanix.android.component.supercall.util.download.error.URLError;
import com.evtanix.android.component.supercall.util.download.error.UnKnownHostError;
import com.evtanix.android.component.supercall.util.download.tools.NetUtils;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.imsdk.msg.model.Message;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title text and the left title bar icon are supplied to the FlowBaseFragment base through the
 * getTitle4 and showLeftIcon overrides below.
 */
public class ChatFileViewerFragment extends FlowBaseFragment {
    
    private TextView downloadTipView;
    
    private TextView fileNameView;
    
    private TextView fileExtView;
    
    private Button downloadButton;
    
    private ProgressBar progressBar;

    private ImageView deleteButton;

    /**
     * 下载辅助对象
     */
    private DownloadRequest downloadRequest = null;
    
    /**
     * Absolute local target path set by loadFileInfo; it stays null when the arguments hold no
     * usable JSON, and then updateResumeButton never finds a partial download.
     */
    private String filePath;
    
    /**
     * Formatted size such as "12K", set only on the not-yet-downloaded path of loadFileInfo; when
     * null, updateResumeButton falls back to the resume text without a size.
     */
    private String fileSizeText;
    
    /**
     * 是否使用自定义的标题栏返回按钮点击事件
     */
    private boolean backSelf = false;
    
    /**
     * 标题栏返回按钮的点击事件
     */
    private View.OnClickListener backClickListener;
    
    /**
     * 下载回调
     */
    private DownloadListener downloadListener = new DownloadListener() {
        
        // The progress value from the queue is applied to the bar unchanged; the null check skips
        // updates before initView has bound the views.
        @Override
        public void onProgress(int what, int progress, long fileCount, long speed) {
            if (progressBar != null) {
                progressBar.setProgress(progress);
            }
        }
        
        @Override
        public void onStart(int what, boolean isResume, long beforeLength, Headers headers,
                long allCount) {

            // A total of zero would divide by zero on the next line, so the view switch is skipped
            // and the views keep the state startDownload gave them.
            if (allCount == 0) {
                return;
            }

            // Computes the starting percentage for a resumed download, e.g. beforeLength 250,000
            // of allCount 1,000,000 gives 25; the multiply is done in long before the cast.
            int progress = (int) (beforeLength * 100 / allCount);

            if (progressBar != null) {
                downloadButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
            }
        }
        
        @Override
        public void onDownloadError(int what, Exception exception) {
            Logger.e(exception);
            // Puts the views back into the idle state so the user can tap the button again to
            // retry.
            if (downloadButton != null) {
                downloadButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
            }
            // When the fragment is detached, the toast and the resume text update are skipped; the
            // views above are still reset.
            if (isDetached()) {
                return;
            }
            Resources resources = IMApplication.getHxApplication().getResources();
            String downloadError = resources.getString(R.string.download_error);
            String errorReason = null;
            // Maps the error type to a message; any exception type not listed falls back to the
            // network message in the final else.
            if (exception instanceof ServerError) {
                errorReason = resources.getString(R.string.download_error_server);
            } else if (exception instanceof NetworkError) {
                errorReason = resources.getString(R.string.download_error_network);
            } else if (exception instanceof StorageReadWriteError) {
                errorReason = resources.getString(R.string.download_error_storage);
            } else if (exception instanceof StorageSpaceNotEnoughError) {
                errorReason = resources.getString(R.string.download_error_space);
            } else if (exception instanceof TimeoutError) {
                errorReason = resources.getString(R.string.download_error_timeout);
            } else if (exception instanceof UnKnownHostError) {
                errorReason = resources.getString(R.string.download_error_un_know_host);
            } else if (exception instanceof URLError) {
                errorReason = resources.getString(R.string.download_error_url);
            } else {
                errorReason = resources.getString(R.string.download_error_network);
            }
            Log.e("onDownloadError", String.format(downloadError, errorReason));
            ToastUtil.showToastText(IMApplication.getHxApplication(), errorReason);
            // If a partial ".nohttp" file was left behind, the button text switches to the resume
            // wording.
            updateResumeButton();
        }
        
        @Override
        public void onCancel(int what) {
            // Restores the same idle state as the error path, without a toast; the delete handler
            // also triggers this through downloadRequest.cancel().
            if (downloadButton != null) {
                downloadButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
            }

        }

        @Override
        public void onFinish(int what, final String filePath) {
            Logger.d("Download finish, file path: " + filePath);

            if (progressBar != null) {
                downloadTipView.setText(R.string.im_download_other_open_tip);
                downloadButton.setText(R.string.im_chat_open_by_other);
                downloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openFile(filePath);
                    }
                });
                downloadButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                // Posted on the default EventBus only when the views are bound, so subscribers
                // learn a download completed.
                EventResult eventResult = new EventResult(21, 1);
                EventBus.getDefault().post(eventResult);
            }
        }
    };
    
    /**
     * Reads the metadata JSON from either a "file_msg" Message (only when its type is "file") or a
     * plain "data" string, then sets up the buttons accordingly.
     */
    private void loadFileInfo() {
        Bundle arg = getArguments();
        if (arg != null) {
            Message imMessage;
            String ext = null;
            if (arg.containsKey("file_msg")) {
                imMessage = (Message) SecurityBundleUtils.getValue(arg, "file_msg");
                imMessage.getMid();
                imMessage.getStime();
                if (imMessage.getMtype().equals("file")) {
                    ext = imMessage.getBody().getExt();
                }
            } else if (arg.containsKey("data")) {
                ext = SecurityBundleUtils.getString(arg, "data");
            }
            // A missing or empty JSON string leaves the name, extension and button untouched; only
            // the delete handler at the end is still bound.
            if (!TextUtils.isEmpty(ext)) {
                try {
                    JSONObject json = new JSONObject(ext);
                    String fileUrl = json.optString("fileUrl");
                    String filename = json.optString("filename");
                    long fileSize = json.optLong("size");
                    String fileNameDisplay = FileUtil.getFileNameNoExtension(filename);
                    // The last URL path segment is added to the local name, so two files with the
                    // same display name but different URLs are stored as different files.
                    String fileNameFinal = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
                    String suffix = FileUtil.getExtensionName(filename);
                    // The name is built as "<display name>-<URL segment>.<suffix>", and
                    // toLocalFileName strips separators so the result stays a single file in the
                    // storage directory.
                    String fileDisplayName = toLocalFileName(fileNameDisplay + "-" + fileNameFinal + "." + suffix);
                    fileNameView.setText(fileNameDisplay);
                    fileExtView.setText("." + suffix);
                    File storageDir = FileUtils.getStorageDir(IMApplication.getHxApplication());
                    final String localPath = storageDir.getAbsolutePath() + File.separator + fileDisplayName;
                    filePath = localPath;

                    // For an existing copy, the button is bound to open it and the method returns,
                    // which also skips binding the delete handler below.
                    if (storageDir.exists()) {
                        File file = new File(localPath);
                        if (file.exists()) {
                            downloadTipView.setText(R.string.im_download_other_open_tip);
                            downloadButton.setText(R.string.im_chat_open_by_other);
                            downloadButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openFile(localPath);
                                }
                            });
                            return; // 文件已下载，直接打开
                        }
                    }

                    String fileSizeStr;
                    // Integer division decides the text: 7,500,000 bytes gives "--", 6,500,000
                    // gives "6.50MB", 1999 gives "1K", and 999 gives "999B".
                    if (fileSize / 1000 / 1000 > 6) {
                        fileSizeStr = "--";
                    } else if (fileSize/1000 > 0 && fileSize/1000 < 1000) {
                        fileSizeStr = (fileSize/1000) + "K";
                    } else if (fileSize / 1000 >= 1000) {
                        // The size is divided by 1000 as a long before the float division, so
                        // 1,234,567 bytes becomes 1234 and then "1.23MB".
                        fileSizeStr = String.format("%.2fMB", (float)(fileSize/1000)/1000);
                    } else {
                        fileSizeStr = fileSize + "B";
                    }
                    fileSizeText = fileSizeStr;
                    
                    String downBtnTextStr = getString(R.string.im_chat_file_download);
                    downloadButton.setText(String.format(downBtnTextStr, fileSizeStr));
                    // Runs after the plain download text is set, so a partial download found on
                    // disk overrides it with the resume text.
                    updateResumeButton();

                    downloadButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!NetUtils.isNetworkAvailable()) {
                                ToastUtil.showToast(IMApplication.getHxApplication(), R.string.net_not_work);
                                return;
                            }
                            SuperCallModuleProxyInterface smpi = SuperCallModuleProxy.getProxy();
                            // 文件较大且不在 WiFi 下时先确认
                            if (fileSize/1000 >= 100 && smpi != null && !NetUtils.isWifi()) {
                                smpi.showConfirmDialog(getFlowActivity(), getString(R.string.im_tip_tip),
                                        getString(R.string.im_chat_file_download_wifi_tip),
                                        getString(R.string.tip_cancel), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }, getString(R.string.im_chat_download_anyway), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                startDownload(fileDisplayName, fileUrl);
                                            }
                                        }).show();
                            } else {
                                startDownload(fileDisplayName, fileUrl);
                            }
                        }
                    });

                } catch (JSONException e) {
                    // ignore
                }
            }
        }
        // Cancels the running request and resets the views directly here as well as in onCancel,
        // then refreshes the resume text since a partial file may remain.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadRequest != null) {
                    downloadRequest.cancel();
                }
                updateResumeButton();
                downloadButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 将名称中的路径分隔符替换掉，使其只作为存储目录下的单个文件名
     * @param name   原始名称
     * @return 文件名
     */
    private static String toLocalFileName(String name) {
        // Example: "a/b\c" becomes "a_b_c"; the separatorChar replacement covers platforms whose
        // separator is neither slash.
        return name.replace('/', '_').replace('\\', '_').replace(File.separatorChar, '_');
    }

    /**
     * 用其他应用打开文件
     * @param filePath   文件路径
     */
    private void openFile(String filePath) {
        // When no activity is attached, nothing happens and no message is shown.
        Activity activity = getFlowActivity();
        if (activity != null) {
            // The MIME type is derived from the path, and the content URI comes from the shared
            // FileUtil helper, which also receives the intent.
            String mime = FileUtil.getMimeType(filePath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(com.evtanix.ifind.biz.common_utils.FileUtil.getUriForFile(activity, intent,
                    new File(filePath), true), mime);
            // When no installed app handles this MIME type, startActivity throws
            // ActivityNotFoundException, and a toast is shown instead of crashing.
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showToastText(activity, "\u627e\u4e0d\u5230\u53ef\u4ee5\u6253\u5f00\u8be5\u6587\u4ef6\u7684\u5e94\u7528");
            }
        }
    }
    
    /**
     * The sidecar file named filePath plus ".nohttp" is treated as the marker of an unfinished
     * download; without it the button text is left as it was.
     */
    private void updateResumeButton() {
        Resources resources = IMApplication.getHxApplication().getResources();
        boolean needResumeDownload = false;
        if (!TextUtils.isEmpty(filePath)) {
            File dataFile = new File(filePath+".nohttp");
            needResumeDownload = dataFile.exists();
        }

        if (needResumeDownload) {
            String downBtnTextStrResume = resources.getString(R.string.im_chat_file_download_continue);
            // If there is no size text, the resume string without a format argument is used, so
            // String.format never receives a null size.
            downloadButton.setText(TextUtils.isEmpty(fileSizeText) ? resources.getString(R.string.im_chat_file_download_continue_no_foramt)
                    : String.format(downBtnTextStrResume, fileSizeText));
        }
    }
    
    /**
     * Switches the views to the progress state before queuing; the save directory must match the
     * one used for filePath, or the existing-file and resume checks would look in the wrong place.
     */
    final void startDownload(final String fileNameFinal, final String fileUrl) {
        if (progressBar != null) {
            downloadButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
        }

        downloadRequest = new DownloadRequest(fileUrl, RequestMethod.GET,
                FileUtils.getStorageDir(getFlowActivity()).getAbsolutePath(),
                fileNameFinal,
                true,
                true);
        // All requests go through the shared NoHttp queue with what = 0. The listener callbacks
        // above cover progress, start or resume, error, cancel and finish.
        NoHttp.getDownloadQueueInstance().add(0, downloadRequest, downloadListener);
    }

    /**
     * Read only in createContentView, so it has to be set before the view is created.
     */
    public void setBackSelf(boolean backSelf) {
        this.backSelf = backSelf;
    }

    /**
     * 设置标题栏返回按钮的点击事件
     *
     * @param onClickListener 点击事件
     */
    public void setBackClickListener(View.OnClickListener onClickListener) {
        // Applied to the title bar icon only when backSelf is true.
        this.backClickListener = onClickListener;
    }

    @Override
    public String getTitle4() {
        return getString(R.string.title_file_viewer);
    }

    @Override
    public boolean showLeftIcon() {
        return true;
    }

    @Override
    public View createContentView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before loadFileInfo, which writes to them.
        View contentView = inflater.inflate(R.layout.im_layout_chat_file_viewer, null);
        initView(contentView);
        loadFileInfo();
        // The lookup is posted to the current thread's looper, so it runs after this method
        // returns; it searches container for the title bar icon, not contentView.
        if (backSelf) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    ImageView imageView = (ImageView) container.findViewById(R.id.iv_titlebar_left);
                    if (imageView != null && backClickListener != null) {
                        imageView.setOnClickListener(backClickListener);
                    }
                }
            });
        }

        return contentView;
    }

    @Override
    public void initView(View v) {
        // Each field bound here is dereferenced by loadFileInfo and the handlers without a null
        // check, so every id must exist in the layout.
        downloadTipView = (TextView) v.findViewById(R.id.tv_download_tip);
        fileNameView = (TextView) v.findViewById(R.id.tv_file_name);
        fileExtView = (TextView) v.findViewById(R.id.tv_file_ext);
        downloadButton = (Button) v.findViewById(R.id.btn_file_download);
        progressBar = (ProgressBar) v.findViewById(R.id.pb_chat_file);
        deleteButton = (ImageView) v.findViewById(R.id.iv_chat_file_del);
    }
    
    @Override
    public void closeSelf() {
        // Closing delegates to the base fragment's left-click handling.
        onAfterLeftClick();
    }

    @Override
    public void onDestroyView() {
        // This runs only when a download was started; the queue from
        // NoHttp.getDownloadQueueInstance is shared, so cancelAll, stop and destroyDownloadQueue
        // end every queued download, not just this fragment's.
        super.onDestroyView();

        // 取消下载并停止下载队列
        if (downloadRequest != null) {
            downloadRequest.cancel();
            NoHttp.getDownloadQueueInstance().cancelAll();
            NoHttp.getDownloadQueueInstance().stop();
            NoHttp.destroyDownloadQueue();
        }
    }
}
