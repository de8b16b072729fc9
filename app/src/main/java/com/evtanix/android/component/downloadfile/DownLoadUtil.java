/*
 * Downloads a file described by a DownFileBean into the shared download directory, saving it under
 * its md5, and then opens it: PDFs through an in-app viewer action, other types through a system
 * intent. handleFile is the main entry point. It copies the bean's name, url and md5 into fields
 * that later steps read, then either opens an existing local copy or posts a download to the main
 * thread. There, the progress UI (a dialog or a caller-supplied progress view, chosen by
 * showDialog) is shown and a worker thread runs the transfer, retrying once without the login
 * cookie after an IOException. The OpeningListener hears each stage through onAction and can take
 * over opening by returning true. The setters are read when handleFile runs, so they should be
 * called before it.
 */
package com.evtanix.android.component.downloadfile;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.ui.parallel.ParallelWindowManager;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXALLScreenProgress;
import com.evtanix.ifind.net.download.DownFileBean;
import com.evtanix.ifind.net.download.HttpDownLoad;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.FileTypeUtils;
import com.evtanix.ifind.tool.util.HxClickManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件下载打开
 */
public class DownLoadUtil {

    // 本地文件已存在，准备打开
    public static final int ACTION_OPEN_LOCAL = 1;

    // 开始下载
    public static final int ACTION_DOWNLOAD_START = 2;

    // 下载进度
    public static final int ACTION_PROGRESS = 3;

    // 下载完成
    public static final int ACTION_DOWNLOAD_DONE = 4;

    // 下载失败
    public static final int ACTION_DOWNLOAD_FAILED = 5;

    public static final int ACTION_PROGRESS_RESET = 0;

    // 弹框下载文件被取消
    public static final int ACTION_CANCEL = 6;

    /**
     * Fixed when the object is created; every saved file is this directory plus the bean's md5, as
     * getFilePath builds it.
     */
    private final String downloadDir = FileConfig.getDownloadDir();

    private Context context;

    private HttpDownLoad httpDownLoad;

    private Dialog loadingDialog;

    private String fileUrl;

    private String fileName;

    private String md5;

    /**
     * When true, progress is shown in a modal dialog built by createLoadingDialog; when false, in
     * the progressView set by setProgressVisibility, if one was supplied.
     */
    private boolean showDialog = true;

    private HXALLScreenProgress progressView;

    /**
     * Bound to the main looper, so runnables posted here may touch views even when posted from the
     * download thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private static final String PERCENT_SUFFIX = "%";

    private OpeningListener openingListener;

    private static final String TAG = "DownLoadUtil";

    /**
     * FROM_NEWS makes openFile consult DownloadFileInterceptor first and makes openPdfViewer mark
     * the viewer action as news with the url and title.
     */
    private int fromType = FROM_DEFAULT;

    private boolean async = true;

    public static final int FROM_DEFAULT = 1;

    public static final int FROM_NEWS = 2;

    /**
     * Takes the activity in front at construction time; the loading dialog and openDownloadedFile
     * use this context rather than the one passed to handleFile.
     */
    public DownLoadUtil() {
        context = MiddlewareProxy.getCurrentActivity2();
        httpDownLoad = new HttpDownLoad(context);
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    /**
     * Whether handleFile starts a download on the next main-loop turn (the default) or at once; the
     * download itself always runs on its own thread.
     */
    public void setAsync(boolean async) {
        this.async = async;
    }

    /**
     * Callbacks from both the caller's thread and the download thread; implementations that touch
     * views need to post to the main thread themselves.
     */
    public interface OpeningListener {
        void openFinish();

        /**
         * 处理下载结果状态
         */
        void doAfterFailed(int status);

        /**
         * 状态变更回调
         * 
         * @param action 事件处理
         * @param param 参数
         * @return 判断是否自行处理
         */
        boolean onAction(int action, Object param);
    }

    /**
     * 设置是否需要弹框
     */
    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public void setOpeningListener(OpeningListener openingListener) {
        this.openingListener = openingListener;
    }

    /**
     * 设置每个item的下载进度条
     */
    public void setProgressView(HXALLScreenProgress progressView) {
        this.progressView = progressView;
    }

    /**
     * Hides the per-item progress bar and stops the transfer; the loading dialog is left as it is,
     * unlike the dialog's own close button.
     */
    public void cancelDownload() {
        if (null != progressView) {
            progressView.setProgressVisibility(false);
        }
        if (null != httpDownLoad) {
            // 取消下载
            httpDownLoad.stopDownload();
        }
    }

    /**
     * Returns true only when a listener exists and claims the action; with no listener the default
     * handling (opening the file) always runs.
     */
    private boolean notifyAction(int action, Object param) {
        return openingListener != null && openingListener.onAction(action, param);
    }

    @SuppressLint("SetTextI18n")
    private void updatePercent(final int progress) {
        GlobalHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    TextView tv = loadingDialog.findViewById(R.id.progress_percent);
                    if (tv != null) {
                        tv.setText(progress + PERCENT_SUFFIX);
                    }
                }
            }
        });
    }

    /**
     * Posted to the main handler because the download thread calls this on failure and after
     * success.
     */
    private void setProgressVisible(final boolean visible) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (progressView != null) {
                    progressView.setProgressVisibility(visible);
                }
            }
        });
    }

    /**
     * Decides how to open a saved file: a suffix is derived from the file content only when the
     * name has no extension, and PDFs go to the in-app viewer while anything else goes through an
     * intent built by HttpDownLoad.
     */
    private void openFile(final Context ctx, final String path, final String name,
            final boolean isSupportShare, final String strSaveFileType,
            @Nullable final DownFileBean fileBean) {
        // Stays empty when the name already has a non-empty extension, such as "a.doc"; for "a" or
        // "a." the type is read from the file at path + name.
        String strFileNameSuffix = "";
        if (name.lastIndexOf(".") != -1 &&
                !TextUtils.isEmpty(name.substring(name.lastIndexOf(".") + 1))) {
            strFileNameSuffix = "";
        }
        else {
            strFileNameSuffix = FileTypeUtils.getFileType(path + name);
            Log.info("DownLoadUtil", "strFileName:" + name);
        }
        // News downloads may be handled elsewhere; a true result ends here without opening
        // anything or calling openFinish.
        if (fromType == FROM_NEWS) {
            if (DownloadFileInterceptor.INSTANCE.intercept(ctx, name, strFileNameSuffix)) {
                // 文件已被拦截
                return;
            }
        }

        try {
            // Both a ".pdf"/"pdf" ending on the name and a detected "pdf" type lead to the viewer,
            // since md5-named files usually carry no extension.
            if (name.toLowerCase().endsWith("pdf") || "pdf".equals(strFileNameSuffix)) {
                // The viewer is started on the main thread; when called from the download thread
                // the call is posted to the handler instead.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    openPdfViewer(ctx, path + name, isSupportShare, fileBean);
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            openPdfViewer(ctx, path + name, isSupportShare, fileBean);
                        }
                    });
                }
            }
            else {
                // startActivity throws when no app handles the intent, which lands in the catch
                // below and shows the "no app" dialog instead of openFinish.
                Intent intent = HttpDownLoad.getOpenFileIntent(ctx, path, name, strSaveFileType);
                ctx.startActivity(intent);

                // openFinish is called only on this intent path, not after the PDF viewer is
                // started.
                if (openingListener != null) {
                    openingListener.openFinish();
                }
                Log.info("selfwebview", "startintenttry}" + intent);
            }
        } catch (Exception e) {
            // With no detected type, the text after the last dot is used; a name without a dot
            // yields the whole name, since lastIndexOf returns -1 and substring starts at 0.
            if (TextUtils.isEmpty(strFileNameSuffix)) {
                strFileNameSuffix = name.substring(name.lastIndexOf(".") + 1);
            }
            Log.info("selfwebview", "startintentcatch}" + strFileNameSuffix);
            final String strFileType = strFileNameSuffix;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    new CustomDialog.Builder(ctx, MiddlewareProxy.getThemeMode())
                            .setTitleText("提示")
                            .setMessage("当前没有可打开" + strFileType + "文件的应用程序，请安装相关应用程序再尝试打开下载文件!")
                            .setIconRes(android.R.drawable.ic_dialog_info)
                            .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .createAndShow();
                }
            });
        }

    }

    /**
     * Shows progress, registers progress and end callbacks on the shared HttpDownLoad, sets the
     * login cookie, then hands off to the worker thread; it expects fileUrl and md5 to be set
     * already.
     */
    private void downloadFile(final Context ctx, DownFileBean fileBean) {
        Log.info("DownLoadUtil", "downloadfile");
        // The dialog is built once per instance and reused, with its percent reset to 0 on each
        // new download.
        if (showDialog) {
            if (null == loadingDialog) {
                loadingDialog = createLoadingDialog();
            }
            updatePercent(0);
            loadingDialog.show();
        } else {
            setProgressVisible(true);
        }
        // The listener's return value is ignored here; a start event cannot stop the download.
        notifyAction(ACTION_DOWNLOAD_START, null);
        // 设置下载进度回调
        httpDownLoad.setDownLoadListener(new HttpDownLoad.DownLoadListener() {
            @Override
            public void onProgress(int progress) {
                // Progress goes to the listener as an Integer, and to the dialog text only in
                // dialog mode.
                if (null != openingListener) {
                    openingListener.onAction(ACTION_PROGRESS, progress);
                }
                if (showDialog) {
                    updatePercent(progress);
                }
            }

            @Override
            public void onFailed() { // 下载失败
                if (showDialog) {
                    loadingDialog.dismiss();
                } else {
                    setProgressVisible(false);
                }
            }

            @Override
            public void finish() { // 下载成功
                if (showDialog) {
                    loadingDialog.dismiss();
                } else {
                    setProgressVisible(false);
                }
            }
        });
        // The first attempt sends the login cookie; the worker thread clears it before its single
        // retry.
        httpDownLoad.setCookie(MiddlewareProxy.getLoginCookie());// 调用带cookie的接口
        this.startDownloadThread(ctx, fileBean);
    }

    /**
     * 创建文件下载进度弹框
     */
    private Dialog createLoadingDialog() {
        // The dialog can be dismissed with back, not by touching outside; the close button
        // additionally notifies ACTION_CANCEL and stops the transfer.
        final Dialog dialog = new Dialog(context, com.fennevex.R.style.PriceDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.alert_dialog_download_loadding,
                null);
        View close = view.findViewById(com.evtanix.ifind.istrategymodule.R.id.close);
        if (close != null) {
            // Dismisses first, then tells the listener, then stops the download, so
            // onAction(ACTION_CANCEL) is called while the transfer may still be running.
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                    // 弹框关闭事件回调
                    if (openingListener != null) {
                        openingListener.onAction(ACTION_CANCEL, null);
                    }
                    // 停止下载
                    httpDownLoad.stopDownload();
                }
            });
        }
        ImageView progress = (ImageView) view.findViewById(com.fennevex.R.id.progress);
        // The spinner loops forever because the repeat count is set to INFINITE on the loaded
        // animation.
        RotateAnimation barAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.progress_rotate_download);
        progress.startAnimation(barAnimation);
        barAnimation.setRepeatCount(Animation.INFINITE);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 76% of the screen with the fraction cut off; for example 1080 px gives 820 px.
        lp.width = (int) (UIFrameworkConfig.getScreenWidth(context) * 0.76);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        lp.dimAmount = 0.0f;
        dialogWindow.setAttributes(lp);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }

    /**
     * Opens the copy saved under downloadDir by its md5 name; the bean's isEnabled is passed as
     * the share flag and savePath as the file-type argument for the intent.
     */
    private void prepareOpenFile(final Context ctx, DownFileBean fileBean) {
        this.setProgressVisible(false);
        this.openFile(ctx, downloadDir, fileBean.md5, fileBean.isEnabled,
                fileBean.savePath, fileBean);
    }

    /**
     * Runs the blocking download off the main thread. A status of 1 means success; any other
     * status, or a second IOException, ends in ACTION_DOWNLOAD_FAILED.
     */
    private void startDownloadThread(final Context ctx, final DownFileBean fileBean) {
        if (showDialog) {
            loadingDialog.show();
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Reads the fileUrl and md5 fields set before the download was posted, not the
                    // bean's own fields.
                    int status = httpDownLoad.download(fileUrl, md5, downloadDir, fileBean);
                    // A 404 status also goes to doAfterFailed on the first attempt, before the
                    // generic failure handling below.
                    if (null != openingListener && status == 404) {
                        openingListener.doAfterFailed(status);
                    }
                    if (status == 1) {
                        // ACTION_DOWNLOAD_DONE carries the saved path; if the listener returns
                        // true it opens the file itself and the progress UI is left for it to
                        // handle.
                        if (!notifyAction(ACTION_DOWNLOAD_DONE, getFilePath())) {
                            prepareOpenFile(ctx, fileBean);
                        }
                        Log.info("DownLoadUtil", "yes");
                    } else {
                        // Failure closes whichever progress UI is in use before the listener hears
                        // the status code.
                        if (showDialog) {
                            loadingDialog.dismiss();
                        } else {
                            setProgressVisible(false);
                        }
                        if (null != openingListener) {
                            openingListener.onAction(ACTION_DOWNLOAD_FAILED, status);
                        }
                        Log.info("DownLoadUtil", "no");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.info("DownLoadUtil", "ioexception" + e.getMessage());
                    try {
                        // Clearing the cookie makes the single retry anonymous; the same url, md5
                        // and directory are used.
                        httpDownLoad.setCookie(null);// 重试一次，不带cookie
                        int status = httpDownLoad.download(fileUrl, md5, downloadDir, fileBean);
                        // On the retry path doAfterFailed receives the status code whatever its
                        // value, before the success check.
                        if (openingListener != null) {
                            openingListener.doAfterFailed(status);
                        }
                        if (status == 1) {
                            if (!notifyAction(ACTION_DOWNLOAD_DONE, getFilePath())) {
                                prepareOpenFile(ctx, fileBean);
                            }
                            Log.info("DownLoadUtil", "yes");
                        } else {
                            if (showDialog) {
                                loadingDialog.dismiss();
                            } else {
                                setProgressVisible(false);
                            }
                            if (null != openingListener) {
                                openingListener.onAction(ACTION_DOWNLOAD_FAILED, status);
                            }
                            Log.info("DownLoadUtil", "no");
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        Log.info("DownLoadUtil", "ioexception" + e1.getMessage());
                        // After two IOExceptions the listener gets -1 through both doAfterFailed
                        // and onAction, so it can tell this apart from a server status.
                        if (showDialog) {
                            loadingDialog.dismiss();
                        } else {
                            setProgressVisible(false);
                        }
                        if (openingListener != null) {
                            openingListener.doAfterFailed(-1);
                            openingListener.onAction(ACTION_DOWNLOAD_FAILED, -1);
                        }
                        Log.info("DownLoadUtil", "ioexception");
                    }
                }
            }
        }, "downloadfileThread").start();

    }

    /**
     * Adds no logic; postDownload itself posts to the main handler, so the download starts on a
     * later main-loop turn.
     */
    private void postDownloadFile(Context ctx, DownFileBean fileBean) {
        postDownload(ctx, fileBean);
    }

    /**
     * 打开已下载的文件
     */
    public void startDownload(final Context ctx, final DownFileBean fileBean) {
        // Does not download anything; it sets the fields and opens what is expected at downloadDir
        // + md5.
        this.fileName = fileBean.fileName;
        this.fileUrl = fileBean.fileUrl;
        this.md5 = fileBean.md5;
        this.prepareOpenFile(ctx, fileBean);
    }

    /**
     * 打开已下载文件
     */
    public void openDownloadedFile() {
        // Uses the constructor's activity and the md5 left by the last handleFile, startDownload
        // or postDownload call, with an empty file-type argument.
        Intent intent = HttpDownLoad.getOpenFileIntent(context, downloadDir, md5, "");
        context.startActivity(intent);
    }

    /**
     * The fields are set inside the posted runnable, so a call made before it runs still sees the
     * previous file's url and md5.
     */
    public void postDownload(@NonNull final Context ctx, @NonNull final DownFileBean fileBean) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DownLoadUtil.this.fileName = fileBean.fileName;
                DownLoadUtil.this.fileUrl = fileBean.fileUrl;
                DownLoadUtil.this.md5 = fileBean.md5;
                DownLoadUtil.this.downloadFile(ctx, fileBean);
                Log.info("selfwebview", "runclickjs" + fileUrl + "}" + md5);
            }
        });
    }

    /**
     * 获得文件地址
     * @return 文件保存地址
     */
    public String getFilePath() {
        // The path has no extension; the md5 alone is the file name, for example downloadDir +
        // "abc123".
        return downloadDir + md5;
    }

    public void openPdfViewer(Context context, String pdfPath, boolean isSupportShare,
            @Nullable DownFileBean fileBean) {
        // Title and share url come from the last file set up, not from pdfPath.
        String title = fileName;
        String url = fileUrl;
        if (ParallelWindowManager.getInstance().isParallelMode() || HxClickManager.isRapidClick()) {
            // pdfViewer
            Map<String, Object> pdfArgMap = new HashMap<>();
            // Arguments for the viewer page: the path, a title, page numbers and orientation
            // switching are always on, and sharing follows isSupportShare.
            pdfArgMap.put("pdfPath",pdfPath);
            pdfArgMap.put("title", title);
            pdfArgMap.put("isShowNumber", true);
            // 是否支持横屏
            pdfArgMap.put("isShowScreenChange", true);
            pdfArgMap.put("isSupportShare", isSupportShare);
            pdfArgMap.put("share_title", title);
            pdfArgMap.put("share_url", url);
            // Bean fields are passed under the viewer's keys as they are: extra as shareType,
            // timeout as mFileSizeLimit and description as seq.
            if (fileBean != null) {
                pdfArgMap.put("shareType", fileBean.extra);
                pdfArgMap.put("mFileSizeLimit", fileBean.timeout);
                pdfArgMap.put("seq", fileBean.description);
            }

            EQParam pdfParam = new EQParam(12, null);
            pdfParam.setValue(12, pdfArgMap);

            EQGotoFrameAction gotoAction = new EQGotoFrameAction(1, 10228);
            gotoAction.setParam(pdfParam);
            gotoAction.setReplaceOld(true);
            // News sources carry the url and title so the viewer can present the page as news.
            if (fromType == DownLoadUtil.FROM_NEWS) {
                gotoAction.setNewsType(true);
                gotoAction.setNewsUrl(url);
                gotoAction.setNewsTitle(title);
            }
            gotoAction.setNeedRemovePages(new int[] {
                    5224 });
            // Runs the action against the activity found from the given context, replacing the
            // current page.
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), gotoAction);
        }
    }

    /**
     * 处理文件
     * <br>如果文件存在，打开文件，否则下载并打开文件
     * @param context
     * @param fileBean 文件对象
     * @param openingListener 打开监听
     */
    public void handleFile(Context context, DownFileBean fileBean, OpeningListener openingListener) {
        Log.info("DownLoadUtil", "handleFile()");
        // The listener replaces any set earlier by setOpeningListener for this instance.
        this.openingListener = openingListener;
        this.fileName = fileBean.fileName;
        this.fileUrl = fileBean.fileUrl;
        this.md5 = fileBean.md5;
        // If a file named by the md5 already exists it is not downloaded again; the listener may
        // claim ACTION_OPEN_LOCAL to open it itself.
        if(httpDownLoad.isFileExists(downloadDir, md5)) {
            if (!notifyAction(ACTION_OPEN_LOCAL, getFilePath())) {
                prepareOpenFile(context, fileBean);
            }
        }
        else {
            // The async flag only decides whether the call is deferred with an extra post; the
            // transfer itself always runs on the worker thread.
            if (async) {
                handler.post(() -> postDownloadFile(context, fileBean));
            } else {
                postDownloadFile(context, fileBean);
            }
        }
    }

    /**
     * Checks any directory and name pair, independent of downloadDir and of the fields set by
     * handleFile.
     */
    public boolean isFileDownloaded(String path, String md5) {
        return httpDownLoad.isFileExists(path, md5);
    }
}
