/*
 * Runs HTTP downloads of a URL into a local file through an AsyncHttpClient obtained from
 * BullBundleManager, and reports them to a FileDownloadListener. The singleton keeps a Vector of
 * DownloadTask records keyed by url and filePath, so the same pair cannot run twice. An entry is
 * added under the Vector's lock before the request goes out, and it is removed on success, on
 * failure or by cancelDownload. startDownload writes the whole file and, unless inBackground,
 * shows a modal progress dialog driven by UIHandler messages on the main looper.
 * startRangeDownload uses a range handler and reports progress only to the listener. init must be
 * called with a non-null context first, or both start methods report an error.
 */
package com.tordabex.hotupdate.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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

import com.evtanix.bull.BullBundleManager;
import com.evtanix.bull.utils.BullUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RangeFileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;

import java.io.File;
import java.util.Vector;

import org.apache.http.Header;

public class FileDownloadManager {
    private static final String TAG = "FileDownloadManager";

    /**
     * Created lazily by the synchronized getInstance, so all callers share one instance.
     */
    private static FileDownloadManager instance = null;

    /**
     * Set only by init; the start methods refuse to run while it is null, yet they pass the
     * caller's context to the request and the dialog.
     */
    private Context appContext = null;

    /**
     * Registered, unfinished tasks; every read and change in this class happens inside
     * synchronized (downloadTasks).
     */
    private Vector<DownloadTask> downloadTasks;

    /**
     * Callbacks come from the HTTP response handlers; getShowMessage supplies the dialog text for
     * foreground downloads and is asked again on each progress update.
     */
    public interface FileDownloadListener {
        void onStart();

        void onProgress(long cnt,long total);

        void onFinish(String filePath);

        void onError(String msg);

        String getShowMessage();
    }

    public class MyAlertDialog extends AlertDialog {
        protected MyAlertDialog(Context context) {
            super(context);
        }
    }

    /**
     * Handles messages on the looper it is given, the main looper here, so the dialog is touched
     * only on that thread whichever thread sends. msg.obj carries the tip text and arg1 the
     * percent.
     */
    public class UIHandler extends Handler {
        public static final int MSG_SHOW_DIALOG = 0;
        public static final int MSG_DISMISS_DIALOG = 1;
        public static final int MSG_UPDATE_PROGRESS = 2;

        AlertDialog dialog = null;
        TextView tipView = null;
        TextView percentView = null;
        ImageView progressView = null;
        RotateAnimation rotateAnimation = null;

        private Context context = null;

        public UIHandler(Looper looper, Context context) {
            super(looper);

            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_DIALOG:
                    // Only the first show message builds the dialog; later ones are ignored, so
                    // text changes go through MSG_UPDATE_PROGRESS.
                    if (dialog == null) {
                        dialog = new MyAlertDialog(context);
                        dialog.setCancelable(false);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // The dialog is shown before its content view is added. The layout, view
                        // ids and animation are looked up by name at runtime, so these resources
                        // must exist under these names in the app package.
                        dialog.show();

                        View view = LayoutInflater.from(context).inflate(context.getResources().getIdentifier("alert_dialog_progress","layout",context.getPackageName()), null);
                        percentView = (TextView) view.findViewById(context.getResources().getIdentifier("progress_percent","id",context.getPackageName()));
                        tipView = (TextView) view.findViewById(context.getResources().getIdentifier("progress_tip","id",context.getPackageName()));
                        progressView = (ImageView) view.findViewById(context.getResources().getIdentifier("progress","id",context.getPackageName()));

                        rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context,context.getResources().getIdentifier("progress_rotate","anim",context.getPackageName()));
                        progressView.startAnimation(rotateAnimation);
                        // The repeat count is set on the loaded animation after it starts, which
                        // makes the spin endless until cancel.
                        rotateAnimation.setRepeatCount(Animation.INFINITE);

                        Window window = dialog.getWindow();
                        WindowManager.LayoutParams layoutParams = window.getAttributes();
                        window.setAttributes(layoutParams);

                        ViewGroup.LayoutParams contentLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        dialog.addContentView(view, contentLayoutParams);

                        tipView.setText(msg.obj.toString());
                        percentView.setText(msg.arg1+"%");

                    }
                    break;
                case MSG_DISMISS_DIALOG:
                    // Dismissing also stops the spin; a dismiss that arrives before any show does
                    // nothing.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        rotateAnimation.cancel();
                    }
                    break;
                case MSG_UPDATE_PROGRESS:
                    if (dialog != null && dialog.isShowing()) {
                        tipView.setText(msg.obj.toString());
                        percentView.setText(msg.arg1+"%");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * One registered download, identified by url plus filePath. requestHandle is set only after
     * the request is sent, so it can briefly be null after registration.
     */
    public class DownloadTask {
        FileDownloadListener listener;
        boolean inBackground;
        String filePath;
        String url;
        RequestHandle requestHandle;

        DownloadTask() {}

        @Override
        public String toString() {
            return url +"_"+filePath+"_"+inBackground;
        }
    }

    /**
     * Used by startDownload. Its task is registered when the request is sent.
     */
    public class FileDownloadResponseHandler extends FileAsyncHttpResponseHandler {

        private DownloadTask task;
        private UIHandler uiHandler = null;
        /**
         * Last percent sent to the dialog. Starting at -1 means the first update goes out when the
         * percent reaches 5 (5 - (-1) = 6 > 5).
         */
        private int lastProgress = -1;

        public FileDownloadResponseHandler(Context context, File file,DownloadTask task) {
            super(file);

            this.task = task;

            // Each foreground download gets its own UIHandler. The dialog is requested here at
            // construction, before the request starts, with 0% and the listener's message.
            if (!task.inBackground) {
                uiHandler = new UIHandler(Looper.getMainLooper(), context);
                Message msg = uiHandler.obtainMessage();
                msg.what = UIHandler.MSG_SHOW_DIALOG;
                msg.obj = this.task.listener.getShowMessage();
                msg.arg1 = 0;
                uiHandler.sendMessage(msg);
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            Log.i(TAG, "FileDownloadResponseHandler_onStart");
        }

        @Override
        public void onCancel() {
            super.onCancel();
            if (uiHandler != null) {
                uiHandler.sendEmptyMessage(UIHandler.MSG_DISMISS_DIALOG);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
            // Removal and the error callback run under the task lock, so a new start for the same
            // pair waits until this listener has been told.
            synchronized (downloadTasks) {
                downloadTasks.remove(task);
                if (task.listener != null && throwable != null) {
                    throwable.printStackTrace();
                    task.listener.onError("FileDownloadResponseHandler_onFailure_" + throwable.getMessage());
                }
            }
            com.evtanix.ifind.tool.log.Log.debug(TAG, "FileDownloadResponseHandler_onFailure");
            // Foreground dialogs are dismissed on failure and cancel as well as on success, so the
            // modal dialog is not left up.
            if (uiHandler != null) {
                uiHandler.sendEmptyMessage(UIHandler.MSG_DISMISS_DIALOG);
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, File file) {
            synchronized (downloadTasks) {
                if (task.listener != null) {
                    downloadTasks.remove(task);
                    task.listener.onFinish(file.getAbsolutePath());
                }

                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(UIHandler.MSG_DISMISS_DIALOG);
                }
            }
        }

        @Override
        public void onProgress(long bytesWritten, long totalSize) {
            super.onProgress(bytesWritten, totalSize);
            Log.i(TAG, "FileDownloadResponseHandler_onProgress_" + bytesWritten + "_" + totalSize);

            if (!this.task.inBackground) {
                Message msg = uiHandler.obtainMessage();
                msg.what = UIHandler.MSG_UPDATE_PROGRESS;
                msg.obj = this.task.listener.getShowMessage();
                // The percent comes from the byte counts, e.g. 300 of 1000 bytes gives 30. It is
                // sent only when it exceeds the last sent value by more than 5, or is above 95,
                // which keeps the main-thread message rate low.
                int prog = (int) ((bytesWritten / (double) totalSize) * 100);
                if ((prog - lastProgress) > 5 || prog > 95) {
                    msg.arg1 = prog;
                    uiHandler.sendMessage(msg);
                    lastProgress = prog;
                }
            }
        }
    }

    /**
     * Used by startRangeDownload. The task is registered when the request is sent.
     */
    public class WrapDownloadResponseHandler extends RangeFileAsyncHttpResponseHandler {
        private DownloadTask task;
        /**
         * Last reported fraction of the file, from 0 to 1; the listener hears of a change only
         * when it is at least 0.05.
         */
        private float lastProgress = 0;

        public WrapDownloadResponseHandler(Context context, File file, DownloadTask task) {
            super(file);

            this.task = task;
        }

        @Override
        public void onStart() {
            // This is reset before super.onStart() so that a restarted request reports again from zero.
            lastProgress = 0;

            super.onStart();

            if (this.task.listener != null)
                task.listener.onStart();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
            synchronized (downloadTasks) {
                downloadTasks.remove(task);
                if (task.listener != null && throwable != null) {
                    throwable.printStackTrace();
                    task.listener.onError("FileDownloadResponseHandler_onFailure_" + throwable.getMessage());
                }
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, File file) {
            synchronized (downloadTasks) {
                if (task.listener != null) {
                    downloadTasks.remove(task);
                    task.listener.onFinish(file.getAbsolutePath());
                }
            }
        }

        @Override
        public void onProgress(long bytesWritten, long totalSize) {
            super.onProgress(bytesWritten, totalSize);

            Log.i(TAG, "FileDownloadResponseHandler_onProgress_" + bytesWritten + "_" + totalSize);
            if (task.listener != null) {
                float progress = (bytesWritten / (float) totalSize);
                // E.g. from 0.10, a step to 0.13 is skipped and one to 0.16 is reported; when
                // bytesWritten equals totalSize the final count is reported even if the step is
                // smaller.
                if (Math.abs(lastProgress - progress) >= 0.05) {
                    lastProgress = progress;
                    task.listener.onProgress(bytesWritten, totalSize);
                } else if (bytesWritten == totalSize) {
                    task.listener.onProgress(bytesWritten, totalSize);
                }
            }
        }
    }

    public static synchronized FileDownloadManager getInstance() {
        if (instance == null) {
            instance = new FileDownloadManager();
        }

        return instance;
    }

    private FileDownloadManager() {
        downloadTasks = new Vector<>();
    }

    /**
     * Matches on both url and filePath with TextUtils.equals, which also counts two nulls as
     * equal.
     */
    private boolean isTaskRunning(String url,String filePath) {
        synchronized (downloadTasks) {
            for (DownloadTask temp : downloadTasks) {
                if (TextUtils.equals(temp.url,url) && TextUtils.equals(temp.filePath,filePath)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks and adds under one lock, so of two starts for the same url and filePath only one
     * registers; the other is reported to the task's listener and false is returned.
     */
    private boolean addTaskIfNotRunning(DownloadTask task) {
        boolean running;
        // isTaskRunning takes the same monitor again, which Java allows because intrinsic locks
        // are reentrant.
        synchronized (downloadTasks) {
            running = isTaskRunning(task.url,task.filePath);
            if (!running) {
                downloadTasks.add(task);
            }
        }
        // The listener is told outside the lock, so its callback cannot hold up other tasks.
        if (running) {
            task.listener.onError("already in tasks!");
        }
        return !running;
    }

    /**
     * Needs a non-null context and the client object. Every task matching url and filePath has its
     * request cancelled with interruption and is removed; the handler's onCancel then only
     * dismisses the dialog.
     */
    public void cancelDownload(Context activityContext,String url,String filePath) {
        Object holderBean = BullBundleManager.getOrCreateInstance(activityContext).getBundleAt(3);
        if (holderBean instanceof AsyncHttpClient && activityContext != null) {
            synchronized (downloadTasks) {
                // Walking backwards keeps the indices of entries not yet visited valid as items
                // are removed.
                for (int i=downloadTasks.size()-1;i>=0;i--) {
                    if (TextUtils.equals(downloadTasks.get(i).url,url) && TextUtils.equals(downloadTasks.get(i).filePath,filePath)) {
                        if (downloadTasks.get(i).requestHandle != null) {
                            downloadTasks.get(i).requestHandle.cancel(true);
                        }
                        downloadTasks.remove(i);
                    }
                }
            }
        }
    }

    /**
     * Shortcut for a foreground download with the progress dialog.
     */
    public void download(Context activityContext, FileDownloadListener listener, String url,String filePath) {
        startDownload(activityContext,listener,url,filePath,false);
    }

    /**
     * A null listener throws. Any other bad input goes to listener.onError and returns without
     * registering anything.
     */
    public void startDownload(Context activityContext,FileDownloadListener listener,String url,String filePath,boolean inBackground) {
        if (listener == null)
            throw new RuntimeException("FileDownloadListener 不能为空！");
        if (url == null || filePath == null || appContext == null) {
            listener.onError("url 或者 filePath 为空 或者 没有初始化！");
            return;
        }

        // This early check skips the client lookup for an obvious duplicate. addTaskIfNotRunning
        // repeats it under the lock in case another start got in between.
        if (isTaskRunning(url,filePath)) {
            listener.onError("already in tasks!");
            return;
        }

        // The object at index 3 is used only if it is an AsyncHttpClient.
        Object holderBean = BullBundleManager.getOrCreateInstance(activityContext).getBundleAt(3);

        if (!(holderBean instanceof  AsyncHttpClient)) {
            listener.onError("AsyncHttpClient 初始化失败！");
            return;
        }

        BullUtils.ensureParentDir(filePath);

        AsyncHttpClient client = (AsyncHttpClient) holderBean;

        DownloadTask task = new DownloadTask();
        task.filePath = filePath;
        task.inBackground = inBackground;
        task.url = url;
        task.listener = listener;

        if (!addTaskIfNotRunning(task)) {
            return;
        }

        // Building the handler already posts the show-dialog message for foreground tasks, so this
        // happens only once the task is registered.
        FileDownloadResponseHandler responseHandler =
                new FileDownloadResponseHandler(activityContext,new File(filePath),task);
        // The handle is stored after registration, which is why cancelDownload checks it for null.
        task.requestHandle = client.get(url,responseHandler);
    }

    public void startRangeDownload(Context activityContext,FileDownloadListener listener,String url,String filePath,boolean inBackground) {
        if (listener == null)
            throw new RuntimeException("FileDownloadListener 不能为空！");
        if (url == null || filePath == null || appContext == null) {
            listener.onError("url 或者 filePath 为空 或者 没有初始化！");
            return;
        }

        if (isTaskRunning(url,filePath)) {
            listener.onError("already in tasks!");
            return;
        }

        Object holderBean =BullBundleManager.getOrCreateInstance(activityContext).getBundleAt(3);

        if (!(holderBean instanceof  AsyncHttpClient)) {
            listener.onError("AsyncHttpClient 初始化失败！");
            return;
        }

        BullUtils.ensureParentDir(filePath);

        AsyncHttpClient client = (AsyncHttpClient) holderBean;
        // Redirects are enabled on this client before the request, relative and circular ones
        // included.
        client.setEnableRedirects(true,true,true);
        DownloadTask task = new DownloadTask();
        task.filePath = filePath;
        task.inBackground = inBackground;
        task.url = url;
        task.listener = listener;

        if (!addTaskIfNotRunning(task)) {
            return;
        }

        // Unlike startDownload, inBackground is stored but no dialog is shown; progress reaches
        // only the listener.
        WrapDownloadResponseHandler responseHandler =
                new WrapDownloadResponseHandler(activityContext,new File(filePath),task);
        // This overload also passes the caller's context to the client with the URL.
        task.requestHandle = client.get(activityContext,url,responseHandler);
    }

    /**
     * Keeps the application context, not the one given; a null argument leaves any earlier value
     * in place.
     */
    public void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }
}
