/*
 * Downloads a file from a URL into one local directory and can then open it in a PDF viewer
 * screen. downloadFile is the entry point. It drops calls the click manager rejects, works out the
 * file name, and reuses a local copy if one exists. It can also ask for confirmation when Wi-Fi is
 * off, and then starts either the dialog-backed or the silent download on a new thread. Both
 * download paths share one HttpDownLoad and the listener fields, and on success they pass to
 * notifyDownloaded, which moves to the UI thread, reports the path and may call openPdfViewer.
 * After release, the context is gone and failure toasts are skipped.
 */
package com.evtanix.ifind.istrategymodule.component.pdf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.DialogFactory;
import com.evtanix.ifind.dialog.ProgressBarDialog;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.net.download.HttpDownLoad;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.FileTypeUtils;
import com.evtanix.android.component.supercall.util.download.tools.NetUtils;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.HxPdfClickManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PDFDownloadManager {
    /**
     * Passed to PatchProxy at the start of every method here. When the proxy reports the call as
     * supported, the method returns at once, with the proxy's result where it has one, and the
     * body below is not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 下载目录
     */
    private final String saveDir = FileConfig.getLuyanDir();

    private final String tag = "PDFDownloadManager";
    /**
     * Cleared by release. Only the failure toast in downloadWithProgress checks it for null before
     * use.
     */
    private Context context;
    /**
     * Created lazily by the first download with a progress dialog and reused by later ones, with
     * its progress reset to 0 each time.
     */
    private ProgressBarDialog progressDialog = null;
    /**
     * http下载实体
     */
    private HttpDownLoad downloader;
    /**
     * Consulted first by downloadFile; a call it reports as not clickable is dropped with no
     * callback.
     */
    private HxPdfClickManager clickManager;
    /** 打开pdf指定的image所在index */
    private int selectedIndex = 0;
    /** 是否显示标题和页码 */
    private boolean showNumber = true;
    /** 是否显示横竖屏切换按钮 */
    private boolean showScreenChange = true;
    /** pdf标题 */
    private String title;

    /**
     * Only told about files that already exist locally, with the full path and true, before
     * notifyDownloaded runs.
     */
    private PDFDownladAndOpenView.OnPDFStatusChangeListener statusChangeListener;
    /**
     * Optional; every use checks it for null. It receives onStart, onProgress, onFileReady and
     * onFailed from both download paths.
     */
    private PDFDownLoadListener downloadListener;

    /**
     * One HttpDownLoad is created here and reused by every download of this instance, so starting
     * another download replaces the download listener set on it.
     */
    public PDFDownloadManager(Context context) {
        this.context = context;
        clickManager = new HxPdfClickManager();
        downloader = new HttpDownLoad(context);
    }

    /**
     * Posts through the current activity instead of a Handler. When the runnable is null or no
     * activity is current, the runnable is dropped without notice, and so is any callback posted
     * that way.
     */
    private static void runOnUiThread(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 67125, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (runnable != null) {
            Activity uiThreadActivity = PublicInterface.getCurrentActivity();
            if (uiThreadActivity == null) {
                return;
            }
            uiThreadActivity.runOnUiThread(runnable);
        }
    }

    /**
     * Package-visible entry with the same behaviour as runOnUiThread, used by the download
     * callbacks.
     */
    static void postOnUiThread(Runnable r) {
        runOnUiThread(r);
    }

    /**
     * Compares the calling thread's Looper with the main Looper. A worker thread without a Looper
     * gets null and so counts as not main.
     */
    private static boolean isMainThread() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 67124, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 功能描述:打开pdf阅读页面，不是pdf文件时提示无法识别
     *
     * @param selectedIndex    打开pdf指定的image所在index
     * @param showNumber       是否显示标题和页码
     * @param showScreenChange 是否显示横竖屏切换按钮
     */
    public static void openPdfViewer(String title, int selectedIndex, String pdfPath, boolean showNumber, boolean showScreenChange) {
        if (PatchProxy.proxy(new Object[]{title, selectedIndex, pdfPath, showNumber, showScreenChange}, null, changeQuickRedirect, true, 67128, new Class[]{String.class, Integer.TYPE, String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The type is taken from the path. A null type ends the method with neither viewer nor
        // toast, and any type other than exactly "pdf" shows the cannot-recognise toast.
        String fileType = FileTypeUtils.getFileType(pdfPath);
        if (fileType != null) {
            if (fileType.equals("pdf")) {
                // Viewer options travel as a map under these keys, wrapped in an EQParam and sent
                // as a frame-switch action through PublicInterface.dispatchAction.
                Map<String, Object> map = new HashMap<>();
                map.put("title", title);
                map.put("selectedIndex", selectedIndex);
                map.put("pdfPath", pdfPath);
                map.put("isShowNumber", showNumber);
                map.put("isShowScreenChange", showScreenChange);
                EQParam open_param = new EQParam(12, null);
                open_param.setValue(12, map);
                EQAction action = new EQGotoFrameAction(1, 10228);
                action.setParam(open_param);
                PublicInterface.dispatchAction(action);

            } else {
                // The toast needs a current activity; without one, a non-PDF path is rejected
                // silently.
                Activity activity = PublicInterface.getCurrentActivity();
                if (activity != null) {
                    ToastUtil.showTextToastOnMain(activity, activity.getResources().getString(
                            R.string.pdf_cannot_distinguish), 500);
                }
            }
        }
    }

    /**
     * Shows a cancellable progress dialog and installs a listener that mirrors progress into the
     * dialog and downloadListener. It calls onStart on the calling thread, then downloads on a
     * worker thread named downloadfileThread.
     */
    private void downloadWithProgress(final String url, final String strFileName, final boolean enablePDFViewer) {
        if (PatchProxy.proxy(new Object[]{url, strFileName, enablePDFViewer}, this, changeQuickRedirect, false, 67121, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressBarDialog(getContext());
            progressDialog.setListener(new ProgressBarDialog.ProgressBarDialogListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Cancelling the dialog stops the shared downloader, which affects whichever
                // download is currently using it.
                public void cancel() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67131, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    downloader.stopDownload();
                }
            });
            progressDialog.setProgress(0);
        } else {
            progressDialog.setProgress(0);
        }
        // The string returned by the module manager is passed to setCookie before this download
        // starts. downloadInBackground does not call setCookie itself.
        String apiKey = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(17));
        downloader.setCookie(apiKey);
        progressDialog.show();
        downloader.setDownLoadListener(new HttpDownLoad.DownLoadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProgress(int progress) {
                if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 67132, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                progressDialog.setProgress(progress);
                if (downloadListener != null) {
                    downloadListener.onProgress(progress);
                }
            }

            @Override
            public void finish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67133, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Only dismisses the dialog. Success handling comes from the worker thread through
                // notifyDownloaded, not from here.
                progressDialog.dismiss();
            }

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67134, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                progressDialog.dismiss();

                // The listener's onFailed is posted to the UI thread, so it is lost if no activity
                // is current at that moment.
                postOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67135, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (downloadListener != null) {
                            downloadListener.onFailed();
                        }
                    }
                });
            }
        });

        // onStart fires before the worker thread is created, on the caller's thread, so it always
        // comes before any progress or result callback.
        if (downloadListener != null) {
            downloadListener.onStart();
        }

        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67136, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A result of 1 from download counts as success. Any other value, or an
                // IOException, sets isSuccess to false and leads to the failure handling below.
                boolean isSuccess = true;
                try {
                    int i = downloader.download(url, strFileName, saveDir); // 开始下载文件
                    if (i == 1) {
                        // Called on the worker thread, so notifyDownloaded posts its callback and
                        // any viewer opening to the UI thread.
                        notifyDownloaded(saveDir, strFileName, enablePDFViewer);
                        isSuccess = true;
                    } else {
                        isSuccess = false;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    isSuccess = false;
                }

                // Failure is reported on the UI thread: the dialog is dismissed and the listener
                // gets onFailed, or, when no listener is set, a short failure toast is shown from
                // the current context, if it has not been released.
                if (!isSuccess) {
                    postOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67137, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (progressDialog != null)
                                progressDialog.dismiss();
                            if (downloadListener != null) {
                                downloadListener.onFailed();
                            } else if (getContext() != null) {
                                ToastUtil.showTextToastOnMain(getContext(),
                                        getContext().getResources().getString(R.string.text_download_failed),
                                        500);
                            }
                        }
                    });
                }
            }
        }, "downloadfileThread").start();
    }

    /**
     * Same flow as downloadWithProgress but without the dialog or cookie. Start and progress go
     * straight to downloadListener.
     */
    private void downloadInBackground(final String url, final String fileName, final boolean openAfterDownload) {
        if (PatchProxy.proxy(new Object[]{url, fileName, openAfterDownload}, this, changeQuickRedirect, false, 67122, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        downloader.setDownLoadListener(new HttpDownLoad.DownLoadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProgress(int progress) {
                if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 67138, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (downloadListener != null) {
                    downloadListener.onProgress(progress);
                }
            }

            // Left empty because this path has no dialog to close.
            @Override
            public void finish() {

            }

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67139, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Failure reported by the downloader reaches the listener on the UI thread, as in
                // the dialog path.
                postOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67140, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (downloadListener != null) {
                            downloadListener.onFailed();
                        }
                    }
                });
            }
        });

        // As in the dialog path, onStart comes before the worker thread starts.
        if (downloadListener != null) {
            downloadListener.onStart();
        }
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67141, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // Only a result of 1 leads to notifyDownloaded. Any other result ends the
                    // thread with no callback from this method, and an IOException posts onFailed
                    // to the UI thread.
                    int i = downloader.download(url, fileName, saveDir); // 开始下载文件
                    if (i == 1) {
                        notifyDownloaded(saveDir, fileName, openAfterDownload);
                    }
                } catch (IOException e) {
                    postOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67142, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (downloadListener != null) {
                                downloadListener.onFailed();
                            }
                        }
                    });
                    e.printStackTrace();
                }
            }
        }, "downloadfileThread").start();
    }

    /**
     * Joins directory and name with no separator added and passes the result to openPdfViewer. A
     * null title falls back to a string resource read through context. Nothing happens if either
     * part is null.
     */
    private void openDownloadedPdf(String strSavePath, String strFileName) {
        if (PatchProxy.proxy(new Object[]{strSavePath, strFileName}, this, changeQuickRedirect, false, 67127, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (strSavePath != null && strFileName != null) {
            String filePath = strSavePath + strFileName;
            openPdfViewer(title == null ?
                            context.getResources().getString(R.string.pdf_horizontal_scroll_view_tilte)
                            : title,
                    selectedIndex, filePath, showNumber, showScreenChange);
        }
    }

    /**
     * Public, so a caller can also hand it a file that already exists. Off the main thread, the
     * same work is posted with runOnUiThread and dropped if no activity is current. onFileReady
     * always runs before the viewer opens, and is skipped if either part of the path is null.
     */
    public void notifyDownloaded(final String strSavePath, final String strFileName, final boolean enablePDFViewer) {
        if (PatchProxy.proxy(new Object[]{strSavePath, strFileName, enablePDFViewer}, this, changeQuickRedirect, false, 67126, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isMainThread()) {
            if (downloadListener != null
                    && strSavePath != null && strFileName != null) {
                String filePath = strSavePath + strFileName;
                downloadListener.onFileReady(filePath);
            }
            if (enablePDFViewer) {
                openDownloadedPdf(strSavePath, strFileName);
            }
        } else {
            runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67143, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (downloadListener != null
                            && strSavePath != null && strFileName != null) {
                        String filePath = strSavePath + strFileName;
                        downloadListener.onFileReady(filePath);
                    }

                    if (enablePDFViewer) {
                        openDownloadedPdf(strSavePath, strFileName);
                    }
                }
            });
        }
    }

    public void downloadFile(final String url, String fileName, boolean needWifiCheck, final boolean showProgressDialog,
                             final boolean openAfterDownload) {
        if (PatchProxy.proxy(new Object[]{url, fileName, needWifiCheck, showProgressDialog, openAfterDownload}, this, changeQuickRedirect, false, 67120, new Class[]{String.class, String.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Checks run in this order: click throttle, empty URL, file name, existing local copy,
        // then Wi-Fi. The first one that fails ends the call with no callback.
        if (clickManager != null && !clickManager.isClickable()) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // A non-null fileName is used as given, so an empty string is not replaced by the name
        // from the URL and ends the call at the next check.
        final String realFileName = fileName != null ? fileName : com.evtanix.util.HexinUtils.getFileName(url);
        if (TextUtils.isEmpty(realFileName)) {
            return;
        }

        // An existing local file skips the network entirely. statusChangeListener gets the full
        // path with true, then notifyDownloaded reports the path and may open the viewer. onStart
        // is not called in this case.
        if (downloader.isFileExists(saveDir, realFileName)) {
            if (statusChangeListener != null) {
                //本地已经有 直接回调
                statusChangeListener.onStatusChanged(saveDir + realFileName, true);
            }

            notifyDownloaded(saveDir, realFileName, openAfterDownload);
            return;
        }
        // 判断是否连接wifi
        if (!needWifiCheck || NetUtils.isWifiConnected()) {
            if (showProgressDialog) {
                downloadWithProgress(url, realFileName, openAfterDownload);
            } else {
                downloadInBackground(url, realFileName, openAfterDownload);
            }
        } else {
            // The confirm dialog is built on the current activity, and its message and button
            // labels come from that activity's resources.
            final CustomDialog dialog = DialogFactory.createConfirmDialog(PublicInterface.getCurrentActivity(),
                    PublicInterface.getCurrentActivity().getResources().getString(R.string.download_msg),
                    PublicInterface.getCurrentActivity().getResources().getString(R.string.button_cancel),
                    PublicInterface.getCurrentActivity().getResources().getString(R.string.download_goon));

            dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67129, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Confirming takes the same dialog-or-background choice as the Wi-Fi branch,
                    // using the values captured when downloadFile was called.
                    dialog.dismiss();
                    if (showProgressDialog) {
                        downloadWithProgress(url, realFileName, openAfterDownload);
                    } else {
                        downloadInBackground(url, realFileName, openAfterDownload);
                    }
                }
            });
            dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67130, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Cancelling only closes the dialog; downloadListener gets no callback.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * 功能描述:取链接对应的本地地址，如果链接在本地目录没有响应的文件的话，返回null
     */
    public String getLocalPath(final String strUrl, String strFileName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strUrl, strFileName}, this, changeQuickRedirect, false, 67119, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Resolves the name the same way downloadFile does, so both agree on which local file
        // belongs to a URL. Returns null for an empty URL, an empty resolved name or a missing
        // file.
        if (TextUtils.isEmpty(strUrl)) {
            return null;
        }
        final String realFileName = strFileName != null ? strFileName : com.evtanix.util.HexinUtils.getFileName(strUrl);
        if (TextUtils.isEmpty(realFileName)) {
            return null;
        }

        if (downloader.isFileExists(saveDir, realFileName)) {
            return saveDir + realFileName;
        } else {
            return null;
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67123, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops any running download on the shared downloader. Listeners and viewer options stay
        // set; only the context is dropped.
        if (downloader != null) {
            downloader.stopDownload();
        }
        context = null;
    }

    private Context getContext() {
        return context;
    }

    /**
     * Receives only the already-downloaded case from downloadFile.
     */
    public void setStatusChangeListener(PDFDownladAndOpenView.OnPDFStatusChangeListener statusChangeListener) {
        this.statusChangeListener = statusChangeListener;
    }

    /**
     * Replaces any earlier listener. The change also affects callbacks of a download that is
     * already running, since those read the field when they fire.
     */
    public void setDownLoadListener(PDFDownLoadListener downLoadListener) {
        this.downloadListener = downLoadListener;
    }

    /**
     * Read by openDownloadedPdf when the viewer is opened after a download, so it must be set
     * before downloadFile to take effect.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Like the other viewer options, read only when openDownloadedPdf builds the viewer request.
     */
    public void setShowNumber(boolean showNumber) {
        this.showNumber = showNumber;
    }

    /**
     * Passed unchanged into the viewer map under isShowScreenChange.
     */
    public void setShowScreenChange(boolean showScreenChange) {
        this.showScreenChange = showScreenChange;
    }

    /**
     * When this is left null, openDownloadedPdf uses the default title string resource instead.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Callbacks of downloadFile. onStart comes before a network download, onProgress carries the
     * downloader's value, onFileReady gets saveDir plus the file name on the UI thread, and
     * onFailed is posted to the UI thread.
     */
    public interface PDFDownLoadListener {
        void onFailed();

        void onStart();

        void onProgress(int progress);

        void onFileReady(String path);
    }
}
