/*
 * Queues trade log entries and uploads them in batches from a dedicated worker thread. addLog
 * filters each entry, shows it in an optional view and appends it to pendingLogs. The worker waits
 * on that list's monitor and is woken either at once when the cache size is reached, or by a
 * main-thread handler after a configured time span. Each batch goes to a TradeLogNetWorkClient
 * whose timeout callback drives retries with growing delays, after which the entries move to
 * failedLogs. save and load carry pending and failed entries across sessions in an encoded temp
 * file, restoring them only on the same day.
 */
package com.evtanix.ifind.weituo.log.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.log.LogBean;
import com.evtanix.ifind.weituo.log.TradeLogManager;
import com.evtanix.ifind.weituo.log.model.TradeLogNetWorkClient;
import com.evtanix.ifind.weituo.log.view.TradeLogView;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeLogPresenter implements ILogPresenter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String KEY_TIMESTAMP = "timestamp";
    private static final String KEY_LOGS = "logs";

    private static final String TMP_FILE_NAME = "trade_log_tmp";

    private static final String RECORD_FILE_NAME = "trade_log_record";

    /**
     * 待发送的日志
     */
    private final List<LogBean> pendingLogs = new LinkedList<>();

    /**
     * 发送失败的日志
     */
    private final List<LogBean> failedLogs = new LinkedList<>();

    private TradeLogView view;

    private Handler handler;

    private static final int MSG_FLUSH = 0x1;

    /**
     * True while a MSG_FLUSH is queued. addLog checks it so that a steady stream of entries does
     * not keep pushing the timed flush further back.
     */
    private boolean delayScheduled = false;

    private static final int FIRST_DELAY_SECONDS = 5;
    /**
     * 第二个延迟为 20 秒
     */
    private static final int SECOND_DELAY_SECONDS = 20;
    /**
     * 第三个延迟为 60 秒
     */
    private static final int THIRD_DELAY_SECONDS = 60;


    /**
     * Decides whether an entry is queued for upload. Type 84 depends only on the debuggable log
     * flag, even when sending is allowed. For other types, the global allow flag accepts every
     * entry; without it, only types 80, 96 and 48 pass, each behind its own transfer switch.
     */
    private boolean shouldRecord(LogBean logBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{logBean}, this, changeQuickRedirect, false, 94778, new Class[]{LogBean.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (logBean.type == 84) {
            return Log.debuggable;
        }
        if (TradeLogManager.getInstance().isAllowSendLog()) {
            return true;
        }

        switch (logBean.type) {
            case 80:
                return TradeLogManager.getInstance().isTransferInfo();
            case 96:
                return TradeLogManager.getInstance().isTransferWtwg();
            case 48:
                return TradeLogManager.getInstance().isTransferWarning();
            default:
                return false;
        }
    }

    public TradeLogPresenter() {
        startWorker();
        // Bound to the main looper, so flush timers fire on the UI thread. The handler clears the
        // scheduled flag and then wakes the worker, which sends whatever is pending.
        handler = new Handler(Looper.getMainLooper()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 94782, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (msg.what == MSG_FLUSH) {
                    cancelFlush();
                    if (hasPendingFlush()) {
                        synchronized (pendingLogs) {
                            pendingLogs.notify();
                        }
                    }
                }
            }
        };
    }

    private boolean hasPendingFlush() {
        return true;
    }

    /**
     * 发送日志给服务器
     */
    private void sendLogs(List<LogBean> logQueue, TradeLogNetWorkClient.CallBack callBack, int delayTime) {
        if (PatchProxy.proxy(new Object[]{logQueue, callBack, Integer.valueOf(delayTime)}, this, changeQuickRedirect, false, 94780, new Class[]{List.class, TradeLogNetWorkClient.CallBack.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Passes the queue to a new client, which copies it, and then clears the queue, so the
        // caller's list is empty before any network work starts. When the queue is pendingLogs,
        // callers hold its lock. The send runs on the shared scheduled pool after delayTime
        // seconds. A null or empty list does nothing.
        if (logQueue != null && logQueue.size() > 0) {
            TradeLogNetWorkClient client = new TradeLogNetWorkClient(logQueue, callBack, delayTime);
            logQueue.clear();
            HexinThreadPool.getScheduledThreadPool().schedule(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94785, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    client.sendRequest(2200,
                            65280,
                            1507328);
                }
            }, delayTime, TimeUnit.SECONDS);
        }
    }

    /**
     * 重发逻辑
     */
    private void resendLogs(int requestId, List<LogBean> logs, int delayTime) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestId), logs, Integer.valueOf(delayTime)}, this, changeQuickRedirect, false, 94768, new Class[]{Integer.TYPE, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Runs when a batch has timed out. A first attempt at stage 0 is resent after 5 seconds,
        // then after 20, then after 60. A timeout at the 60 second stage makes getRetryDelay
        // return -1 and the entries go to failedLogs, so each batch is tried four times. If
        // sending is no longer allowed, the batch is neither resent nor kept.
        if (TradeLogManager.getInstance().isAllowSendLog()) {
            // 对延迟时间进行自增
            int newDelayTime = getRetryDelay(delayTime);

            ProblemAnalyser.INSTANCE.recordOut(requestId, "over_" + delayTime);
            if (newDelayTime == -1) {
                // 放入备份区域
                synchronized (failedLogs) {
                    failedLogs.addAll(logs);
                }
            } else {
                // The new callback leads back here with the new delay, so the next timeout moves
                // on to the following stage.
                sendLogs(logs, new TradeLogNetWorkClient.CallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(int requestId, List<LogBean> logs, int delayTime) {
                        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestId), logs, Integer.valueOf(delayTime)}, this, changeQuickRedirect, false, 94784, new Class[]{Integer.TYPE, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        resendLogs(requestId, logs, delayTime);
                    }
                }, newDelayTime);
            }
        }
    }


    /**
     * When this returns true, addLog discards the entry. If getLatestAccount(119) finds no account
     * or a login is in progress, the result comes from the manager's log switch. Otherwise it
     * comes from the 'directTradeLog' flag for the account's qs id, which defaults to false.
     */
    private boolean isDirectLogEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94771, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account == null || WeituoLoginManager.getInstance().isWeituoLogining()) {
            return TradeLogManager.getInstance().isLogSwitchOff();
        } else {
            return WTFlagManager.getInstance().isQsSupported("directTradeLog", account.getQsId(), false);
        }
    }

    /**
     * Loops on the worker thread with no exit. While holding the pendingLogs monitor, it waits
     * only when the queue is empty and then sends whatever is there with delay 0; wait releases
     * the monitor so addLog can keep adding. An interrupt is logged and the loop carries on. A
     * wake-up with an empty queue sends nothing and waits again.
     */
    private void consumeLoop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94781, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        while (true) {
            synchronized (pendingLogs) {
                try {
                /*
                 * 当日志没有 , 就等待直到有日志可以发送.
                 */
                    if (pendingLogs.size() == 0) {
                        pendingLogs.wait();
                    }
                } catch (InterruptedException e) {
                    Log.printStackTrace(e);
                }
                sendLogs(pendingLogs, new TradeLogNetWorkClient.CallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(int requestId, List<LogBean> logs, int delayTime) {
                        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestId), logs, Integer.valueOf(delayTime)}, this, changeQuickRedirect, false, 94783, new Class[]{Integer.TYPE, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        resendLogs(requestId, logs, delayTime);
                    }
                }, 0);
            }
        }
    }


    /**
     * Keeps a local record of each entry's content in the app's files directory when the record
     * switch is on. It does not go through stringToSecureBytes the way the temp file does, and it
     * is written whether or not the entry is queued for upload.
     */
    private void saveLogToFile(final LogBean logBean) {
        if (PatchProxy.proxy(new Object[]{logBean}, this, changeQuickRedirect, false, 94777, new Class[]{LogBean.class}, Void.TYPE).isSupported) {
            return;
        }
        Context context = HXCommonContext.getAppContext();
        FileUtils.writeStringOrAppend(new File(context.getFilesDir(), RECORD_FILE_NAME), logBean.content, true);
    }

    /**
     * 开启一个动态消息处理线程 当有消息到达的时候就进行发送.
     */
    private void startWorker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94767, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called from the constructor, so each presenter instance starts its own worker thread.
        new Thread(() -> consumeLoop()).start();
    }

    /**
     * Replaces any queued MSG_FLUSH with one that is due after the given number of milliseconds,
     * and marks a flush as scheduled.
     */
    private void scheduleFlush(long delayed) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(delayed)}, this, changeQuickRedirect, false, 94772, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        delayScheduled = true;
        handler.removeMessages(MSG_FLUSH);
        handler.sendEmptyMessageDelayed(MSG_FLUSH, delayed);
    }

    /**
     * Called both when the timer fires and when the queue reaches the cache size, so a send
     * triggered by size is not followed by a redundant timed one.
     */
    private void cancelFlush() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94773, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        delayScheduled = false;
        handler.removeMessages(MSG_FLUSH);
    }

    private void writeTempFile(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 94776, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The encoding here pairs with bytesToSecureString in load(). I/O errors are only logged,
        // and the stream is closed in finally.
        byte[] bytes = WeiTuoUtil.stringToSecureBytes(content);
        OutputStream output = FileUtils.openFileOutput(HXCommonContext.getAppContext(), TMP_FILE_NAME);
        try {
            output.write(bytes);
            output.flush();
        } catch (IOException e) {
            Log.printStackTrace(e);
        } finally {
            try {
                output.close();
            } catch (IOException e) {
                Log.printStackTrace(e);
            }
        }
    }

    /**
     * Writes one JSON object: the service or local time under 'timestamp', and the pending entries
     * followed by the failed ones under 'logs'. When both queues are empty, any earlier temp file
     * is left as it is.
     */
    @Override
    public void save() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94774, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (pendingLogs.size() == 0 && failedLogs.size() == 0) {
            return;
        }

        ProblemAnalyser.INSTANCE.checkRequestLimit(failedLogs.size());

        JSONArray arr = new JSONArray();
        synchronized (pendingLogs) {
            for (LogBean log1 : pendingLogs) {
                arr.put(log1.toJson());
            }
        }
        synchronized (failedLogs) {
            for (LogBean log1 : failedLogs) {
                arr.put(log1.toJson());
            }
        }
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_TIMESTAMP, WeituoDateTimeManager.getInstance().getServiceOrLocalTime(false));
            json.put(KEY_LOGS, arr);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        writeTempFile(json.toString());
    }

    /**
     * Restores what save() wrote. Entries are kept only when the saved timestamp, formatted as
     * yyyyMMdd, is today; entries that LogBean.fromJson cannot read are skipped, and a JSON error
     * is logged. A non-empty result replaces pendingLogs rather than adding to it. The temp file
     * is then emptied so the same entries cannot be restored twice.
     */
    @Override
    public void load() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94775, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<LogBean> logs = new ArrayList<LogBean>();
        // 加载tmp文件
        final Context context = HXCommonContext.getAppContext();
        byte[] bytes = FileUtils.readFileBytes(context, TMP_FILE_NAME);
        String raw = WeiTuoUtil.bytesToSecureString(bytes);

        if (!TextUtils.isEmpty(raw)) {
            try {
                JSONObject object = new JSONObject(raw);
                String timeStamp = DateUtil.formatMillis(object.optLong(KEY_TIMESTAMP), "yyyyMMdd");
                if (WeituoDateTimeManager.getInstance().isToday(timeStamp, false)) {
                    JSONArray array = object.optJSONArray(KEY_LOGS);
                    int size = array.length();
                    for (int i = 0; i < size; i++) {
                        JSONObject obj = array.optJSONObject(i);
                        LogBean logBean = LogBean.fromJson(obj);
                        if (logBean != null) {
                            logs.add(logBean);
                        }
                    }
                }
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
        /*
         * 当有历史日志时，用其替换待发送的日志.
         */
        if (logs.size() > 0) {
            synchronized (pendingLogs) {
                pendingLogs.clear();
                pendingLogs.addAll(logs);
            }
        }
        writeTempFile("");
    }

    /**
     * Sends the current queue at once with no callback. If this batch times out, it is neither
     * retried nor moved to failedLogs.
     */
    @Override
    public void flush() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94779, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (pendingLogs) {
            sendLogs(pendingLogs, null, 0);
        }
    }

    /**
     * Shows the entry in the view, records it to file if switched on, and queues it if
     * shouldRecord passes. Reaching the cache size wakes the worker at once: with a cache size of
     * 10 and 9 entries queued, the tenth entry triggers a send. Below that size, the first entry
     * schedules a flush after the time span, and later entries leave that timer alone.
     */
    @Override
    public void addLog(final LogBean log) {
        if (PatchProxy.proxy(new Object[]{log}, this, changeQuickRedirect, false, 94770, new Class[]{LogBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (log == null) {
            return;
        }

        final boolean enabled = isDirectLogEnabled();

        if (enabled) {
            return;
        }
        if (view != null) {
            view.printLog(log.content);
        }
        /*
         * 根据开关，将日志记录在本地文件中.
         */
        if (TradeLogManager.getInstance().isRecordLogToCache()) {
            saveLogToFile(log);
        }
        synchronized (pendingLogs) {
            if (shouldRecord(log)) {
                pendingLogs.add(log);
            }
            // The size check runs even when the entry was not queued, so a cache size of 0 or less
            // wakes the worker on every call.
            final int maxSize = TradeLogManager.getInstance().getCacheNum();
            if (pendingLogs.size() >= maxSize) {
                cancelFlush();
                pendingLogs.notify();
                return;
            }
        }
        final int timeSpan = TradeLogManager.getInstance().getTimeSpan();
        if (timeSpan > 0 && !delayScheduled) {
            // timeSpan is in seconds, so a span of 3 becomes a 3000 ms delay. A span of 0 or less
            // means no timed flush.
            scheduleFlush(timeSpan * 1000);
        }
    }

    @Override
    public void attachView(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 94769, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The view is created on first use, and the overlay permission is checked on every call.
        if (this.view == null) {
            this.view = new TradeLogView();
        }
        this.view.checkOverlayPermission();
    }

    /**
     * Maps the stage that just timed out to the next delay in seconds: 0 to 5, 5 to 20, and 20 to
     * 60. Any other value, 60 included, gives -1, which means stop retrying.
     */
    private int getRetryDelay(int delayTime) {
        int newDelayTime = -1;
        switch (delayTime) {
            case 0:
                newDelayTime = FIRST_DELAY_SECONDS;
                break;
            case FIRST_DELAY_SECONDS:
                newDelayTime = SECOND_DELAY_SECONDS;
                break;
            case SECOND_DELAY_SECONDS:
                newDelayTime = THIRD_DELAY_SECONDS;
                break;
            default:
                break;
        }
        return newDelayTime;
    }
}
