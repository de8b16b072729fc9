/*
 * A PDF download widget that swaps between an idle layout and a downloading layout and reports
 * finished or opened files to a host listener. initView creates the downloader and queues either
 * the idle state or the finished state, depending on whether the file already exists in the
 * download directory. Every layout change and listener callback goes through one Handler, so a
 * background download thread touches the view only by sending messages. Clicking the idle layout
 * leads to showDownloadingView, which starts the download. Its progress, finish and failure are
 * posted back as messages; the host receives the local file path through
 * OnDownloadProgressViewListener.
 */
package com.evtanix.android.component.v14;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.net.download.DownFileBean;
import com.evtanix.ifind.net.download.HttpDownLoad;
import com.evtanix.istrategy.control.PublicInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * pdf下载组件
 * <p>
 * 一：代码调用 initView，点击后 --> startDownload
 * <p>
 * 二：启动下载 --> 下载完成 onDownloadFinished
 * 下载中 --> 取消下载 cancelDownload
 * <p>
 * 三：打开文件  -->  openDownloadedFile
 */

public class DownloadProgressView extends RelativeLayout {
    /**
     * Class-level hook read by every PatchProxy.proxy guard in this class; each anonymous class
     * below declares its own copy for its own guards.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "DownloadProgressView";
    private static final boolean DEBUG = true;

    private View contentView; // 下载按钮显示区域
    private ProgressBar progressBar; // 下载进度
    private String localFilePath; // 下载文件本地保存路径，供文件打开使用
    /**
     * Read once when the view is built; the existence checks, the download target and
     * localFilePath all use this same directory.
     */
    final String downloadDir = FileConfig.getDownloadDir(); // 下载文件夹
    /**
     * Used only for display, through formatSize in the idle layout.
     */
    private int pdfFileSize; // pdf文件大小
    private String pdfFileName; // pdf文件名
    private String pdfDownloadUrl; // pdf下载url
    /**
     * Created by initView and dereferenced without a null check in startDownload, so initView must
     * run before the idle layout can be clicked.
     */
    HttpDownLoad downloader; // 下载工作对象
    private OnDownloadProgressViewListener listener;

    // 下载状态，供Handler使用
    public static final int DOWNLOAD_STATE_UNLOAD = 1; // 未开始下载
    /**
     * These values are used as Message.what codes; handleMessage routes each one to a layout
     * change or a listener call.
     */
    public static final int DOWNLOAD_STATE_LOADING = 2;  // 下载中
    public static final int DOWNLOAD_STATE_FINISH = 3; // 下载完成
    public static final int DOWNLOAD_STATE_HTML = 4; // 未使用
    public static final int DOWNLOAD_STATE_PROGRESS_CHANGE = 5; // 下载进度变化
    public static final int DOWNLOAD_STATE_DOWNLOAD_CANCEL = 6; // 取消下载
    public static final int ACTION_OPEN_PDF = 7; // 打开pdf文件

    public DownloadProgressView(Context context) {
        this(context, null);
    }

    /**
     * Nothing is inflated here; the view stays empty until initView queues its first state.
     */
    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A Handler built with no arguments binds to the looper of the thread that creates the view,
     * so every case below runs on that thread, even for messages sent from the download thread.
     */
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            // When the PatchProxy result reports isSupported, the original body is skipped; the
            // same guard opens each method below.
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 37047, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case DOWNLOAD_STATE_UNLOAD:
                    showInitView();
                    break;
                case DOWNLOAD_STATE_LOADING: // 下载中
                    showDownloadingView();
                    break;
                case DOWNLOAD_STATE_PROGRESS_CHANGE: // 下载中进度变化
                    // progressBar stays null until showDownloadingView first inflates the
                    // downloading layout, so progress that arrives earlier is dropped.
                    if (progressBar != null) {
                        // onProgress stores an int in msg.obj, which is autoboxed to Integer, so
                        // this unboxing cast matches what the download listener sends.
                        int progress = (int) msg.obj;
                        progressBar.setProgress(progress);
                    }
                    break;
                case DOWNLOAD_STATE_FINISH: // 下载完成
                    notifyDownloadFinished();
                    break;
                // The order matters: the transfer is stopped first, then the idle layout is
                // rebuilt so the user can start the download again.
                case DOWNLOAD_STATE_DOWNLOAD_CANCEL: // 取消下载
                    contentView = null;
                    cancelDownload();
                    showInitView();
                    break;
                // Reached either after a successful download or when startDownload finds that the
                // file is already on disk.
                case ACTION_OPEN_PDF:
                    logMessage("打开文件：" + pdfFileName);
                    openDownloadedFile();
                    break;
            }
        }
    };

    /**
     * 初始化
     */
    public void initView(final String url, final String fileName, final int fileSize) {
        if (PatchProxy.proxy(new Object[]{url, fileName, new Integer(fileSize)}, this, changeQuickRedirect, false, 37037, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A fresh downloader replaces any earlier one on each call, so a download that is still
        // running keeps its own reference.
        downloader = new HttpDownLoad(getContext());
        // When the file exists, only FINISH is queued, and that case just notifies the listener;
        // no layout is inflated, so the view keeps whatever children it already had.
        if (downloader.isFileExists(downloadDir, fileName)) { // 文件已存在，设置为下载完成，再次点击pdf，打开pdf
            handler.sendMessage(handler.obtainMessage(DOWNLOAD_STATE_FINISH));
        } else { // 文件不存在
            handler.sendMessage(handler.obtainMessage(DOWNLOAD_STATE_UNLOAD));
        }
        // These fields are set after the message is queued, but handleMessage runs on a later
        // looper turn. When initView is called on the handler's thread, showInitView therefore
        // already sees them.
        pdfDownloadUrl = url;
        pdfFileName = fileName;
        pdfFileSize = fileSize;
        // For example, a directory "<dir>" and a fileName of "report.pdf" give "<dir>/report.pdf",
        // the same path the existence check tests.
        localFilePath = downloadDir + File.separator + fileName;
    }

    private void logMessage(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 37046, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logging is controlled by the compile-time DEBUG constant.
        if (DEBUG) {
            Log.info(TAG, message);
        }
    }

    /**
     * 通知宿主下载完成
     */
    private void notifyDownloadFinished() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37041, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no listener set, the finish event is dropped and nothing else reacts to it.
        if (listener != null) {
            listener.onDownloadFinished(localFilePath);
        }
    }

    private void showInitView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37038, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each state rebuilds the view from scratch, so at most one inflated layout is a child at
        // any time.
        removeAllViews();
        View view = RelativeLayout.inflate(getContext(), R.layout.download_pdf_init,
                null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        TextView tvFileSize = (TextView) view.findViewById(R.id.pdf_download_tv_totalSize);
        // 设置显示文件大小
        tvFileSize.setText(formatSize(pdfFileSize));
        // 初始化 设置点击事件
        view.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 37048, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                PublicInterface.recordBehavior("af_gg_xz");
                // The behavior record happens on every click, but the switch to the downloading
                // state happens only when the current activity passes this frame check; otherwise
                // the click does nothing more.
                if (PublicInterface.isFrameAvailable(MiddlewareProxy.getCurrentActivity2())) {
                    handler.sendMessage(handler.obtainMessage(DOWNLOAD_STATE_LOADING));
                }
            }
        });
        addView(view);
    }

    private void showDownloadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37040, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        removeAllViews();
        View view = RelativeLayout.inflate(getContext(), R.layout.download_pdf_downloading,
                null);
        TextView tvFileName = (TextView) view.findViewById(R.id.pdf_downloading_tv_fileName);
        // Reassigned on every entry, so progress messages update the bar of the most recently
        // inflated downloading layout.
        progressBar = (ProgressBar) view.findViewById(R.id.pdf_downloading_progressbar);
        ImageButton btnCancel = (ImageButton) view.findViewById(R.id.pdf_downloading_btn_cancel);
        tvFileName.setText(pdfFileName);

        // 设置点击事件
        btnCancel.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 37049, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cancelling goes through the handler so that stopping the transfer and restoring
                // the idle layout happen together in handleMessage.
                handler.sendMessage(handler.obtainMessage(DOWNLOAD_STATE_DOWNLOAD_CANCEL)); //取消下载
            }
        });
        addView(view);
        // The download starts only after the downloading layout is attached, so the first progress
        // message already has a bar to update.
        startDownload();
    }

    private void startDownload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37042, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With an empty URL or file name, the method returns and the downloading layout stays on
        // screen with no transfer running.
        if (pdfDownloadUrl != null && !pdfDownloadUrl.equals("")) {
            if (pdfFileName == null || pdfFileName.equals("")) {
                return;
            }
            // This check is repeated here because the file may have appeared after initView ran;
            // in that case the file is opened instead of downloaded again.
            if (downloader.isFileExists(downloadDir, pdfFileName)) {
                handler.sendMessage(handler.obtainMessage(ACTION_OPEN_PDF));
                if (DEBUG) {
                    Log.info(TAG, pdfFileName + "文件已存在");
                }
                return;
            }
            // The listener is replaced on each start, so only the latest call's callbacks drive
            // this view.
            downloader.setDownLoadListener(new HttpDownLoad.DownLoadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onProgress(int progress) {
                    if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 37050, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    Message message = handler.obtainMessage(DOWNLOAD_STATE_PROGRESS_CHANGE);
                    message.obj = progress;
                    handler.sendMessage(message);
                }

                @Override
                public void onFailed() {

                }

                @Override
                public void finish() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37051, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Both messages go to the same handler in this order, so the host gets
                    // onDownloadFinished before onOpenFile.
                    handler.sendMessage(handler.obtainMessage(DOWNLOAD_STATE_FINISH)); //下载完成
                    // 成功时直接打开文件
                    handler.sendMessage(handler.obtainMessage(ACTION_OPEN_PDF));
                }
            });

            // The login cookie is read at start time and attached to this download's requests.
            downloader.setCookie(MiddlewareProxy.getLoginCookie());
            // download returns its result directly, so it is run on this named thread to keep the
            // blocking transfer off the handler's thread.
            new Thread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37052, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        // 静默下载参数
                        DownFileBean downFileBean = new DownFileBean();
                        downFileBean.fileUrl = pdfDownloadUrl;
                        // The bean's md5 field receives the file name, while the URL and the
                        // silent flag are passed alongside it.
                        downFileBean.md5 = pdfFileName;
                        downFileBean.isSilent = true;
                        com.evtanix.ifind.tool.log.Log.debug("DownloadProgressView", "HEADERFILENAME DownLoadProgressView downloadingFile");
                        // Only a return value of 1 is logged as success; any other value is just
                        // logged, and the layout is left as it is.
                        if (downloader.download(pdfDownloadUrl, pdfFileName, downloadDir, downFileBean) == 1) {
                            logMessage("yes");
                        } else {
                            logMessage("no");
                        }
                    } catch (IOException e) {
                        // 失败时 弹窗 下载失败，返回未下载状态
                        if (downloader != null && downloader.isDownloading()) {
                            downloader.stopDownload();
                            // The toast is posted before UNLOAD is sent, so on the handler's queue
                            // the failure toast shows first and the idle layout is restored after
                            // it.
                            handler.post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37053, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    ToastManager.showToast(MiddlewareProxy.getCurrentActivity2(),
                                            getContext().getResources().getString(R.string.text_download_failed),
                                            500,
                                            null, true);
                                }
                            });
                            handler.sendMessage(handler.obtainMessage(DOWNLOAD_STATE_UNLOAD));
                        }

                        e.printStackTrace();
                        logMessage("ioexception");
                    }
                }

            }, "downloadfileThread").start();
        }
    }

    private String formatSize(int fileSize) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(fileSize)}, this, changeQuickRedirect, false, 37039, new Class[]{Integer.TYPE}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // For example, 1536 divided by 1024 gives 1.5, which "#.00" renders as "1.50" before it is
        // placed into the size string resource.
        double sizeKB = fileSize / (1024.0d);
        DecimalFormat df = new DecimalFormat("#.00");
        String result = df.format(sizeKB);
        return String.format(getResources().getString(R.string.gonggao_click_download_size), result);
    }

    private void openDownloadedFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37045, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The same localFilePath built in initView is handed over, whether the file was just
        // downloaded or already existed.
        if (listener != null) {
            listener.onOpenFile(localFilePath);
        }
    }

    /**
     * 取消下载
     */
    public void cancelDownload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37044, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the transfer is stopped; the layout is reset only when this runs through the
        // handler's cancel case.
        if (downloader != null) {
            downloader.stopDownload();
        }
    }

    /**
     * 停止下载PDF
     */
    public void stopDownloadPdf() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37043, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Exposed for the host; it makes the same stopDownload call and leaves the current layout
        // untouched.
        if (downloader != null) {
            downloader.stopDownload();
        }
    }

    /**
     * 设置回调监听
     *
     * @param listener 回调监听
     */
    public void setOnDownloadProgressViewListener(OnDownloadProgressViewListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks run on the handler's thread and receive the path from localFilePath.
     */
    public interface OnDownloadProgressViewListener {
        void onOpenFile(String filePath);

        void onDownloadFinished(String filePath);
    }
}
