/*
 * Keeps the settings for one log type and answers the background writer's questions about it.
 * HxLogThread calls onAction for the directory, size limit, next file name, file header and
 * formatted text, and calls onEvent to start an upload. The directory comes from the
 * LogRecordBean, the size limit from the LogConfig, and the name, header and text from the
 * optional OnActionListener. Call initUploadStrategy and attachToThread before writeLog, because
 * writeLog passes beans on only when a thread is attached and no upload is running.
 */
package com.evtanix.ifind.tool.log;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.evtanix.ifind.tool.log.model.LogBean;
import com.evtanix.ifind.tool.log.model.LogConfig;
import com.evtanix.ifind.tool.log.model.LogRecordBean;
import com.evtanix.ifind.tool.log.strategy.BaseUploadStrategy;
import com.evtanix.ifind.tool.log.strategy.UploadStrategyFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

/**
 * Each method first passes its call to PatchProxy.proxy, and when the result is marked supported
 * it returns that result instead of running its own body.
 */
public class HxLogRecord implements HxLogThread.IActionListener {

    private static final String separatorLine = "###################";
    public static ChangeQuickRedirect changeQuickRedirect;

    private HxLogThread logThread;
    private BaseUploadStrategy uploadStrategy;
    private String uploadUrl;
    private String logType;
    /**
     * Supplies the log directory through filePath and is handed to UploadStrategyFactory when the
     * upload strategy is built.
     */
    private LogRecordBean recordBean;
    /**
     * Stays null until initUploadStrategy runs. While it is null, isEnabled depends only on
     * Log.debuggable and the size limit is 0.
     */
    private LogConfig config;
    /**
     * When no listener is set, the name, header and format lookups all return null, and the thread
     * then falls back or skips.
     */
    private OnActionListener actionListener;

    public HxLogRecord(LogRecordBean recordBean) {
        this.recordBean = recordBean;
    }

    public interface OnActionListener {
        String onFormatContent(Object content);

        String onNextFileName(String oldFileName);

        String onFileHeader(String fileName);
    }

    /**
     * Answers the thread's format action (22). A null or empty result makes the thread skip
     * writing that bean.
     */
    private String formatContent(Object content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 85093,
                new Class[]{Object.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        OnActionListener listener = this.actionListener;
        return listener != null ? listener.onFormatContent(content) : null;
    }

    private String createFileHeader(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 85094,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        OnActionListener listener = this.actionListener;
        return listener != null ? listener.onFileHeader(fileName) : null;
    }

    public String getLogDictory() {
        LogRecordBean recordBean = this.recordBean;
        if (recordBean != null) {
            return recordBean.filePath;
        }
        return null;
    }

    /**
     * For example, a limit of 512 gives 524288.0. Without a config it returns 0.0, which the
     * thread treats as no size limit.
     */
    private Double getMaxFileSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 85096, new Class[0],
                Double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        LogConfig logConfig = this.config;
        // configured size is in KB, converted to bytes
        return logConfig != null ? Double.valueOf(((double) logConfig.getLimitSize()) * 1024.0d) : Double.valueOf(0.0d);
    }

    private String newFileName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 85092, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return System.currentTimeMillis() + ".log";
    }

    /**
     * Receives the full old name, including ".log". The thread appends ".log" to the returned
     * name, so the listener should return it without the suffix.
     */
    private String nextFileName(String oldFileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{oldFileName}, this, changeQuickRedirect, false, 85095,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        OnActionListener listener = this.actionListener;
        return listener != null ? listener.onNextFileName(oldFileName) : null;
    }

    @Override
    public <T> T onAction(String type, int action, Object... params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, new Integer(action), params}, this,
                changeQuickRedirect, false, 85085, new Class[]{String.class, int.class, Object[].class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        Object value = null;
        // Any other action, including an unknown one, returns null, and the thread reads null as
        // "no value".
        switch (action) {
            case 17:
                value = createFileHeader((String) params[0]);
                break;
            case 19:
                value = getLogDictory();
                break;
            case 20:
                value = getMaxFileSize();
                break;
            case 21:
                value = nextFileName((String) params[0]);
                break;
            case 22:
                value = formatContent(params[0]);
                break;
            default:
                break;
        }
        return (T) value;
    }

    @Override
    public void onEvent(String type, int action) {
        if (PatchProxy.proxy(new Object[]{type, new Integer(action)}, this, changeQuickRedirect, false, 85084,
                new Class[]{String.class, int.class}, void.class).isSupported) {
            return;
        }
        // Only action 1 (the upload event) does anything, and only after initUploadStrategy has
        // created a strategy.
        if (action == 1 && this.uploadStrategy != null) {
            // The first argument to startUpload is true only when this runs on the main looper.
            // The thread always calls it from its own worker thread, so from there it is false.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                this.uploadStrategy.startUpload(true, true);
            } else {
                this.uploadStrategy.startUpload(false, true);
            }
        }
    }

    public boolean isEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 85091, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Debug builds always count as enabled. Otherwise both a config and its collect flag are
        // required.
        return Log.debuggable || (this.config != null && this.config.isCollect());
    }

    public String getFilePath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 85089, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Joins the record's directory with a fresh millisecond timestamp name, so each call
        // normally gives a new path.
        return getLogDictory() + File.separator + newFileName();
    }

    public String getLogType() {
        return this.logType;
    }

    /**
     * The config is stored even when it is null. A strategy is built only for a non-null config,
     * so a later call with null leaves the old strategy in place.
     */
    public void initUploadStrategy(LogConfig logConfig, Context context, BaseUploadStrategy.OnUploadFileListener listener) {
        if (PatchProxy.proxy(new Object[]{logConfig, context, listener}, this, changeQuickRedirect, false, 85086,
                new Class[]{LogConfig.class, Context.class, BaseUploadStrategy.OnUploadFileListener.class}, void.class).isSupported) {
            return;
        }
        this.config = logConfig;
        if (logConfig != null) {
            this.uploadStrategy = UploadStrategyFactory.createStrategy(this.recordBean, logConfig, context);
            this.uploadStrategy.setUploadListener(listener);
            // Applies a URL set before the strategy existed, so setUploadUrl can be called either
            // before or after this method.
            if (!TextUtils.isEmpty(this.uploadUrl)) {
                this.uploadStrategy.setUploadUrl(this.uploadUrl);
            }
        }
    }

    public void attachToThread(String type, HxLogThread hxLogThread) {
        if (PatchProxy.proxy(new Object[]{type, hxLogThread}, this, changeQuickRedirect, false, 85087,
                new Class[]{String.class, HxLogThread.class}, void.class).isSupported) {
            return;
        }
        this.logThread = hxLogThread;
        this.logType = type;
        // The thread's listener map is keyed by type, so attaching a second record with the same
        // type replaces the first.
        hxLogThread.addListener(type, this);
    }

    public void setUploadUrl(String uploadUrl) {
        if (PatchProxy.proxy(new Object[]{uploadUrl}, this, changeQuickRedirect, false, 85090,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        this.uploadUrl = uploadUrl;
        BaseUploadStrategy strategy = this.uploadStrategy;
        if (strategy != null) {
            strategy.setUploadUrl(uploadUrl);
        }
    }

    /**
     * Hands the bean to the worker thread, which starts that thread on its first enqueue.
     */
    public void writeLog(LogBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 85088, new Class[]{LogBean.class},
                void.class).isSupported) {
            return;
        }
        BaseUploadStrategy strategy = this.uploadStrategy;
        // Beans that arrive while an upload is in progress are dropped, not buffered.
        if (strategy != null && strategy.isUploading()) {
            return;
        }
        HxLogThread thread = this.logThread;
        // Once the thread has been interrupted, for example by shutdown, new beans are silently
        // ignored.
        if (thread != null && !thread.isInterrupted()) {
            this.logThread.enqueue(bean);
        }
    }

    public void setActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    public void release() {
    }
}
