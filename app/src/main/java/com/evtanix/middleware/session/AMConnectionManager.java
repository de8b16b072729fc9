/*
 * Connects the socket layer to the UI: it turns connection and user status codes into toasts,
 * progress dialogs and module states, and parses each incoming packet into a StuffBaseStruct. A
 * send reported by onSendResult posts MSG_SHOW_LOADING, which shows a loading dialog and starts a
 * 30 second SendTimeoutTask on the Timer. A reply for the current sequence id reaches onHeadSent
 * from parseReceivedData and clears that dialog and timer; if the timer fires first, a timeout
 * dialog offers a reconnect. All dialog work goes through the ProgressDialogHandler message queue,
 * so the order in which messages are posted decides what the user sees. Most methods first ask
 * PatchProxy whether a Robust patch replaces them and return its result if so.
 */
package com.evtanix.middleware.session;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.evtanix.android.connection.bootstrap.ConnectionStatusListener;
import com.evtanix.commonservice.approvider.provider.CommunicationStatusChangeListener;
import com.evtanix.hawkeye.HawkEyeManager;
import com.evtanix.ifind.android.service.PushConnect;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.DialogBackListener;
import com.evtanix.ifind.dialog.DialogFactory;
import com.evtanix.ifind.dialog.HXProgressDeal;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.tool.CommonDataManager;
import com.evtanix.ifind.tool.log.HxLogManager;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.log.TagLogHelper;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.log.item.BaseLog;
import com.evtanix.ifind.tool.log.model.LogConfig;
import com.evtanix.ifind.tool.log.model.UploadLogBean;
import com.evtanix.interfacemoudle.proxy.callback.net.UserBehaviorAnalysisInterface;
import com.evtanix.middleware.data.ReceiveDataProcess;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.netmodule.util.ModuleManager;
import com.evtanix.tcpmonitor.ITCPLogMonitor;
import com.evtanix.tcpmonitor.TCPConnectLogInfo;
import com.evtanix.tcpmonitor.TCPLogMonitorHolder;
import com.jiechic.library.android.snappy.Snappy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;

/**
 * Listens to communicationManager for send, status and connection events once registerListener,
 * registerStatusListener and attachListener have been called. The constructor publishes the newest
 * object through getInstance, and destroy clears it again.
 */
public class AMConnectionManager
        implements
            CommunicationStatusChangeListener,
            CommunicationDataSendNotifyListener,
            ConnectionStatusListener {
    public static final String CLASS_NAME = "AMConnectionManager";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The activity that loading, timeout and toast UI is built on; setActivity replaces it, and
     * showToast and dismissMessageDialog fill it from the module proxy when it is null.
     */
    private Activity activity;
    /** 当前连接状态 */
    private int connectStatus;
    /**
     * Id of the last packet whose send succeeded; it is reported to HawkEyeManager when the
     * timeout dialog appears.
     */
    private int pendingPackageId;
    /**
     * Set to 1 by the constructor; parseReceivedData drops every packet while it holds any other
     * value.
     */
    protected int dataMode;
    protected byte pendingFlag;
    protected int sendState;
    /**
     * The one pending timeout task, or null; scheduleSendTimeout replaces it and cancelSendTimeout
     * cancels it under the object lock.
     */
    private SendTimeoutTask timeoutTask;
    /**
     * Lazily built progress dialog without text, tied to activity; setActivity drops it so the
     * next one is built on the new activity.
     */
    private CustomDialog loadingDialog;
    private CommunicationManager communicationManager;
    /**
     * True between status 13 and status 14; while set, progress dialogs and connection-success
     * toasts from onConnectionStatus are suppressed.
     */
    private boolean isSuspended;

    /** 隐藏提示对话框 */
    public final static int MSG_DISMISS_MESSAGE_DIALOG = 1;

    public final static int STATUS_CONNECTED_HINT = 2;

    /** 连接失败提示 */
    public final static int MSG_SHOW_CONNECT_FAILED = 3;

    /** 显示带文字的进度对话框 */
    public final static int MSG_SHOW_PROGRESS_MESSAGE = 4;

    /** 隐藏进度条对话框 */
    public final static int MSG_DISMISS_LOADING = 5;

    /** 显示进度条对话框并开始超时计时 */
    public final static int MSG_SHOW_LOADING = 6;

    /** 显示超时对话框 */
    public final static int MSG_SHOW_TIMEOUT_DIALOG = 7;
    /** 隐藏超时对话框 */
    public final static int MSG_DISMISS_TIMEOUT_DIALOG = 8;
    /** 记录推送设置标记 */
    public final static int MSG_SAVE_PUSH_SETTING = 9;

    /**
     * Delay for SendTimeoutTask; both showLoadingDialog and onSendResult reset timeoutMillis to
     * this value before a timer is started.
     */
    public static final int SEND_TIMEOUT_MILLIS = 30 * 1000;
    /** 数据包类型中的压缩标志位 */
    private static final int COMPRESS_TYPE_MASK = 61440;
    /** Snappy 压缩的数据包 */
    private static final int COMPRESS_TYPE_SNAPPY = 4096;
    /**
     * Runs SendTimeoutTask on its own background thread; destroy cancels and nulls it, after which
     * scheduleSendTimeout schedules nothing.
     */
    private Timer timer;
    private int timeoutMillis;
    /**
     * Text progress dialog built on the top activity by MSG_SHOW_PROGRESS_MESSAGE and reused for
     * later messages until setActivity drops it.
     */
    private CustomDialog messageDialog;
    /**
     * At most one timeout alert exists at a time; its dismiss listener and
     * MSG_DISMISS_TIMEOUT_DIALOG both set this back to null.
     */
    private AlertDialog timeoutAlertDialog;

    /**
     * Compared in onDataFilter against the packet type masked with 0xf0; for example type 150
     * gives 150 & 240 = 144 and matches.
     */
    public static final int RESPONSE_TIME_FLAG = 144;
    /**
     * A packet of exactly this type makes onDataFilter set the user behaviour analysis mode or
     * enable it.
     */
    public static final int USER_BEHAVIOR_FRAME_TYPE = 150994944;
    public static final int MAX_RETRY_COUNT = 6;
    public static final int NO_PACKAGE_ID = -1;
    public static final int SESSION_TYPE_TCP = 1;
    public static final int SESSION_TYPE_SERVER = 2;
    public static final int SESSION_TYPE_USER = 3;
    public static final int SESSION_TYPE_NETWORK = 4;
    /**
     * Set by each constructor call and cleared by destroy, so getInstance returns null before
     * construction and after teardown.
     */
    private static AMConnectionManager instance;

    /**
     * A Handler made with no Looper argument binds to the Looper of the thread running the field
     * initializer, so AMConnectionManager has to be constructed on a thread with a Looper; all
     * dialog messages are handled there.
     */
    private Handler uiHandler = new ProgressDialogHandler();

    /**
     * Returns the most recently constructed manager, or null before construction and after
     * destroy.
     */
    public static AMConnectionManager getInstance() {
        return instance;
    }

    public String getName() {
        return CLASS_NAME;
    }

    /**
     * connectStatus starts at -1 so the first real status is never dropped as a repeat, and
     * dataMode 1 is what lets parseReceivedData accept packets.
     */
    public AMConnectionManager(Context context, CommunicationManager communiationManager) {
        instance = this;
        this.sendState = 0;
        this.connectStatus = -1;
        this.dataMode = 1;
        this.communicationManager = communiationManager;
        this.timer = new Timer("timer_AMConnectionManager");
    }

    /**
     * Builds a race-connect log entry with type 2 and zero cost; "Y" marks success with error code
     * 0, and any other state is logged as a failure with error code -1.
     */
    private TCPConnectLogInfo createConnectLogInfo(String ip, int serverType, String connectState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ip, new Integer(serverType), connectState}, this,
                changeQuickRedirect, false, 106434, new Class[]{String.class, Integer.TYPE, String.class},
                TCPConnectLogInfo.class);
        if (result.isSupported) {
            return (TCPConnectLogInfo) result.result;
        }
        TCPConnectLogInfo connectLogInfo = new TCPConnectLogInfo();
        connectLogInfo.setServer(ip);
        connectLogInfo.setResult(connectState);
        connectLogInfo.setCost(0L);
        connectLogInfo.setType(2);
        connectLogInfo.setServerType(serverType);
        if ("Y".equals(connectState)) {
            connectLogInfo.setErrorcode(0);
            connectLogInfo.setErrormsg("race connect success");
        } else {
            connectLogInfo.setErrorcode(-1);
            connectLogInfo.setErrormsg("race connect fail");
        }
        return connectLogInfo;
    }

    /**
     * Looks up the slow-response threshold for a frame id from the "reponsetime_switch" log
     * config; with no config it returns 0, which makes logResponseTime drop the record without
     * reporting it.
     */
    private double getResponseTimeThreshold(int frameId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(frameId)}, this, changeQuickRedirect,
                false, 106410, new Class[]{Integer.TYPE}, Double.TYPE);
        if (result.isSupported) {
            return ((Double) result.result).doubleValue();
        }
        HxLogManager instance = HxLogManager.getInstance();
        LogConfig responseSwitch = instance.getLogConfig("reponsetime_switch");
        return responseSwitch != null ? responseSwitch.getRangeValue("3", String.valueOf(frameId))
                : 0.0d;
    }

    /**
     * Only a reply whose id equals communicationManager's current sequence id ends the wait, so
     * replies to older requests leave the loading dialog and timer running.
     */
    private void resetIfCurrent(int requestId) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestId)}, this, changeQuickRedirect,
                false, 106413, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        boolean equals = communicationManager.getSequenceId() == requestId;
        if (equals) {
            resetState();
        }
    }

    /**
     * A resource struct of type 1 that arrives with no buffer makes communicationManager reset its
     * DES engine; a null struct fails the instanceof check and is ignored.
     */
    private void checkResourceBuffer(StuffBaseStruct baseStruct) {
        if (PatchProxy.proxy(new Object[]{baseStruct}, this, changeQuickRedirect, false,
                106411, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (baseStruct instanceof StuffResourceStruct) {
            StuffResourceStruct struct = (StuffResourceStruct) baseStruct;
            if (struct.getType() == 1 && struct.getBuffer() == null) {
                communicationManager.resetDesEngine();
            }
        }
    }

    /**
     * The report is skipped when no TCP connect monitor has been installed in TCPLogMonitorHolder.
     */
    private void reportConnectLog(@NotNull TCPConnectLogInfo connectLogInfo) {
        if (PatchProxy.proxy(new Object[]{connectLogInfo}, this, changeQuickRedirect, false,
                106435, new Class[]{TCPConnectLogInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        ITCPLogMonitor<TCPConnectLogInfo> tcpMonitor = TCPLogMonitorHolder.getTcpConnectMonitor();
        if (tcpMonitor != null) {
            tcpMonitor.report(connectLogInfo);
        }
    }

    /**
     * Cancels the timer before posting the dismissals, so a task firing now cannot queue a timeout
     * dialog after them; the loading dismissal is posted ahead of the timeout one.
     */
    private void resetState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106419, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        cancelSendTimeout();
        uiHandler.obtainMessage(MSG_DISMISS_LOADING).sendToTarget();
        uiHandler.obtainMessage(MSG_DISMISS_TIMEOUT_DIALOG).sendToTarget();
    }

    /**
     * Reports a response only when it took longer than its frame's threshold. The record is looked
     * up by id without being created, and every path that finds it removes it by url. For example,
     * with start 1000, now 1700 and threshold 500, 700 > 500 and the time is reported as
     * "hqrequestTime"; with threshold 800 the record is just dropped.
     */
    private void logResponseTime(int requestPackageId) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestPackageId)}, this,
                changeQuickRedirect, false, 106409, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BaseLog responseTimeLog = HxLogManager.getInstance().getResponseTimeLog();
        if (responseTimeLog != null) {
            UploadLogBean uploadLogBean = (UploadLogBean) responseTimeLog.getOrCreate(String.valueOf(requestPackageId),
                    false);
            if (uploadLogBean != null) {
                long timeInMillis = System.currentTimeMillis();
                long requestStartTime = 0;
                // An unparsable start time leaves requestStartTime at 0 and is handled like a
                // missing one below.
                try {
                    requestStartTime = Long.parseLong(uploadLogBean.reqestStartTime);
                } catch (NumberFormatException e) {}
                if (requestStartTime == 0) {
                    responseTimeLog.remove(uploadLogBean.url);
                    return;
                }
                long totalTime = timeInMillis - requestStartTime;
                double timeThreshold = getResponseTimeThreshold(uploadLogBean.frameId);
                if (timeThreshold <= 0.0d || totalTime <= timeThreshold) {
                    responseTimeLog.remove(uploadLogBean.url);
                    return;
                }
                uploadLogBean.reqestEndTime = String.valueOf(timeInMillis);
                uploadLogBean.setReqestTime(totalTime);
                responseTimeLog.remove(uploadLogBean.url);
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("url", uploadLogBean.url);
                TagLogHelper.reportCbasEvent("hqrequestTime", uploadLogBean.reqestTime, map);
            }
        }
    }

    /**
     * Posts instead of showing directly, so onConnectionStatus can drop queued progress messages
     * with removeMessages before posting a newer one.
     */
    private void showProgressMessage(final String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 106427,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        uiHandler.obtainMessage(MSG_SHOW_PROGRESS_MESSAGE, message).sendToTarget();
    }

    /**
     * Runs every dialog change on the handler's Looper thread in the order the messages were
     * posted; most branches catch and drop exceptions so a failing dialog cannot stop the queue.
     */
    public class ProgressDialogHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 106443,
                    new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }

            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_PROGRESS_MESSAGE :
                    try {
                        final String message = (String) msg.obj;
                        // This branch builds its dialog on the top activity from the module proxy
                        // rather than on the activity field.
                        Activity topActivity = ModuleManager.getModuleProxy().getActivity();
                        // Any old message dialog is cancelled before the early return, so a
                        // progress request with no top activity still clears stale text.
                        dismissMessageDialog();
                        if (topActivity == null) {
                            return;
                        }
                        if (messageDialog == null) {
                            messageDialog = DialogFactory.createProgressDialog(topActivity,
                                    HXProgressDeal.STYLE_CONNECTING, null);
                            // Pressing back on the connecting dialog makes communicationManager
                            // reset the connection.
                            messageDialog.getDialogDeal().setBackListener(new DialogBackListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;
                                @Override
                                public void onBackPressed() {
                                    if (PatchProxy.proxy(new Object[0], this,
                                            changeQuickRedirect, false, 106444, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    communicationManager.resetConnection();
                                }
                            });
                        } else if (messageDialog.isShowing()) {
                            messageDialog.cancel();
                        }
                        ((HXProgressDeal) messageDialog.getDialogDeal()).setMessage(message);
                        messageDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_DISMISS_LOADING :
                    // Cancelling the timer here means any path that dismisses the loading dialog
                    // also stops the pending timeout.
                    cancelSendTimeout();
                    try {
                        if (loadingDialog != null) {
                            loadingDialog.cancel();
                        }
                    } catch (Exception e) {
                    }
                    break;
                case MSG_SHOW_LOADING :
                    try {
                        // A new loading request always replaces the old timer, so only one
                        // SendTimeoutTask is ever pending.
                        cancelSendTimeout();
                        if (activity == null) {
                            return;
                        }
                        // With the switch on (its default), a dialog already on screen is left as
                        // it is; with it off, the dialog is cancelled and shown again.
                        if (CodeSwitch.getSwitchFlagWithDefault(
                                "hangqing_waiting_dialog_continue_switch", true)) {
                            if (loadingDialog == null) {
                                loadingDialog = DialogFactory.createProgressDialog(activity,
                                        HXProgressDeal.STYLE_NO_MESSAGE, null);
                            }
                            if (!loadingDialog.isShowing()) {
                                loadingDialog.show();
                            }
                        } else {
                            if (loadingDialog == null) {
                                loadingDialog = DialogFactory.createProgressDialog(activity,
                                        HXProgressDeal.STYLE_NO_MESSAGE, null);
                            } else if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.cancel();
                            }
                            if (loadingDialog.isShowing()) {
                                loadingDialog.cancel();
                            }
                            loadingDialog.show();
                        }
                        // The timer is started only after the dialog was shown without an
                        // exception.
                        scheduleSendTimeout();
                    } catch (Exception e) {
                        // After a failure the dialog is stopped and dropped, so the next request
                        // builds a new one instead of reusing a broken one.
                        if (loadingDialog != null) {
                            ((HXProgressDeal) loadingDialog.getDialogDeal()).onStop();
                        }
                        loadingDialog = null;
                        e.printStackTrace();
                    }
                    break;
                case MSG_DISMISS_MESSAGE_DIALOG :
                    try {
                        dismissMessageDialog();
                    } catch (Exception e) {
                    }
                    break;
                case MSG_SHOW_CONNECT_FAILED :
                    if (activity == null) {
                        return;
                    }
                    // Shows the toast through showToast, which posts it to the module proxy's
                    // handler.
                    showToast("连接失败", 2000, 0);
                    break;
                case MSG_SHOW_TIMEOUT_DIALOG :
                    try {
                        // Before the alert is built, the module state is updated, a warning is
                        // logged and the timed-out package id goes to HawkEyeManager; these run on
                        // every timeout, even when an alert is already on screen.
                        ModuleManager.getModuleProxy().updateState(0, -1);
                        Log.warn("AM_COMMUNICATION",
                                "AMConnectionManager_WHAT_SHOW_SEND_TIMEOUT_DIALOG::info=showTimeoutDialog");

                        HawkEyeManager.Companion.getInstance().uploadTimedOut(pendingPackageId);

                        if (loadingDialog != null) {
                            loadingDialog.cancel();
                        }
                        if (timeoutAlertDialog != null) {
                            // An alert already on screen is kept, so repeated timeouts never stack
                            // alerts.
                            if (timeoutAlertDialog.isShowing()) {
                                return;
                            }
                            try {
                                timeoutAlertDialog.cancel();
                            } catch (Exception e) {}
                            timeoutAlertDialog = null;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("请求超时");
                        builder.setMessage("请求超时");
                        builder.setPositiveButton("重新联网",
                                new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                if (PatchProxy.proxy(new Object[]{arg0, new Integer(arg1)},
                                        this, changeQuickRedirect, false, 106445,
                                        new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Setting connectStatus to 0 before reconnecting means the next
                                // status report is not dropped as a repeat of the old one.
                                connectStatus = 0;
                                communicationManager.reConnectAllServer(7);
                            }
                        });
                        // The negative button has no listener; dismissing the alert still runs the
                        // dismiss listener set below.
                        builder.setNegativeButton("取消", null);
                        timeoutAlertDialog = builder.show();
                        timeoutAlertDialog
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        if (PatchProxy.proxy(
                                                new Object[]{dialog},
                                                this,
                                                changeQuickRedirect,
                                                false,
                                                106446,
                                                new Class[]{DialogInterface.class},
                                                Void.TYPE).isSupported) {
                                            return;
                                        }
                                        // Clearing the field here lets the next timeout build a
                                        // new alert.
                                        timeoutAlertDialog = null;
                                    }
                                });
                    } catch (Exception e) {
                    }
                    break;
                case MSG_DISMISS_TIMEOUT_DIALOG :
                    try {
                        if (timeoutAlertDialog != null) {
                            try {
                                timeoutAlertDialog.cancel();
                            } catch (Exception e) {}
                            timeoutAlertDialog = null;
                        }
                    } catch (Exception e) {
                    }
                    break;
                case MSG_SAVE_PUSH_SETTING :
                    // Temporary users and a missing activity are skipped, so nothing is written
                    // for them.
                    if (ModuleManager.getModuleProxy().isUserInfoTemp() || activity == null) {
                        return;
                    }
                    SharedPreferences sp = activity.getSharedPreferences("push_setting.dat",
                            Context.MODE_PRIVATE);
                    if (sp != null) {
                        SharedPreferences.Editor editor = sp.edit();
                        UserInfo userInfo = ModuleManager.getUserInfo();
                        if (userInfo != null) {
                            // Marks the push setting as done under the user name, or under
                            // "is_new_push" when no user is logged in; commit writes it
                            // synchronously on the handler thread.
                            editor.putBoolean(userInfo.getUserName(), true);
                        } else {
                            editor.putBoolean("is_new_push", true);
                        }
                        editor.commit();
                    }
                    break;
                default :
                    break;
            }
        }
    };

    /**
     * The message goes through the module proxy's handler and ToastUtil on the activity field,
     * which is fetched from the proxy when null; with no activity or no handler nothing is shown.
     */
    private void showToast(final String message, final int duration, final int style) {
        if (PatchProxy.proxy(new Object[]{message, new Integer(duration), new Integer(style)},
                this, changeQuickRedirect, false, 106428, new Class[]{String.class, Integer.TYPE, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        Handler handler = ModuleManager.getModuleProxy().getHandler();
        if (handler == null) {
            handler = ModuleManager.getModuleProxy().getHandler();
        }
        if (activity == null) {
            activity = ModuleManager.getModuleProxy().getActivity();
            if (activity == null) {
                return;
            }
        }
        if (handler != null) {
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                            106442, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    ToastUtil.showTextToastOnMain(activity, message, duration);
                }
            });
        }
    }

    /**
     * Uses timeoutMillis as set by the caller; after destroy has nulled the timer no task is
     * created.
     */
    private void scheduleSendTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106430,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (timer != null) {
            timeoutTask = new SendTimeoutTask();
            timer.schedule(timeoutTask, timeoutMillis);
        }
    }

    /**
     * The outer null check skips locking in the common case; the second check under the lock stops
     * two threads from cancelling the same task.
     */
    private void cancelSendTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106431, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (timeoutTask != null) {
            synchronized (this) {
                if (timer != null && timeoutTask != null) {
                    timeoutTask.cancel();
                    timeoutTask = null;
                }
            }
        }
    }

    /**
     * The dialog is cancelled only while its activity is not finishing; the reference is kept so
     * MSG_SHOW_PROGRESS_MESSAGE can reuse it.
     */
    private void dismissMessageDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106429, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (messageDialog != null) {
            if (activity == null) {
                activity = (ModuleManager.getModuleProxy() != null)
                        ? ModuleManager.getModuleProxy().getActivity()
                        : null;
                if (activity == null) {
                    return;
                }
            }
            if (!activity.isFinishing()) {
                try {
                    messageDialog.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A packet counts as deliverable when its id is the current sequence id, one of -1,
     * Integer.MAX_VALUE or -4, or its frame is special; otherwise communicationManager is asked
     * whether the request is still buffered.
     */
    private boolean shouldDeliver(int requestId, int frameId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(requestId), new Integer(frameId)}, this,
                changeQuickRedirect, false, 106412, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean shouldDeliver = false;
        if (communicationManager.getSequenceId() == requestId || requestId == -1
                || requestId == Integer.MAX_VALUE || requestId == -4) {
            shouldDeliver = true;
        }
        if (!shouldDeliver && isSpecialFrame(frameId)) {
            shouldDeliver = true;
        }
        return shouldDeliver
                ? shouldDeliver
                : communicationManager.hasRequestInBuffer(requestId);
    }

    /**
     * Returns null on null data, bounds outside the array, a dataMode other than 1 or a filtered
     * head; otherwise it parses the packet after the fixed 24-byte head, unpacks Snappy bodies
     * first, and lets the head end the wait for the current request.
     */
    public StuffBaseStruct parseReceivedData(byte[] data, int offset, int bufferLen, int sessionType,
            int connectionId, PackageDeliverer deliverer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, new Integer(offset), new Integer(bufferLen),
                new Integer(sessionType), new Integer(connectionId), deliverer}, this,
                changeQuickRedirect, false, 106408, new Class[]{byte[].class, Integer.TYPE,
                        Integer.TYPE, Integer.TYPE, Integer.TYPE, PackageDeliverer.class},
                StuffBaseStruct.class);
        if (result.isSupported) {
            return (StuffBaseStruct) result.result;
        }
        if (data == null) {
            return null;
        }
        // Rejects a negative offset or length (their OR is then negative) and a length past the
        // end; for example data.length 100, offset 10 and bufferLen 95 give available 90, so the
        // packet is rejected.
        int available = data.length - offset;
        if ((offset | bufferLen) < 0 || bufferLen > available) {
            return null;
        }
        if (dataMode != 1) {
            return null;
        }
        MiniDataHead headStruct = MiniDataHead.parse(data, offset, bufferLen);
        if (onDataFilter(headStruct, sessionType, bufferLen)) {
            return null;
        }
        // Time and content records for the request id are closed as soon as the head is accepted,
        // before the body is parsed.
        RequestTimeRecordManager.getInstance().finishRecord(headStruct.getRequestId());
        RequestContentRecordManager.getInstance().remove(headStruct.getRequestId());
        shouldDeliver(headStruct.getRequestId(), headStruct.getFrameId());
        if (headStruct.getPageId() == 8888) {
            // OR-ing 10 only touches low bits, so it cannot change the compression bits tested
            // below.
            headStruct.setType(headStruct.getType() | 10);
        }
        // The body starts right after the 24-byte head; for offset 0 and bufferLen 124, parsing
        // would begin at 24 with length 100.
        int offset2 = offset + 24;
        int length = bufferLen - 24;
        // Only the bits under COMPRESS_TYPE_MASK are compared; for example type 4101 masks to 4096
        // and is treated as Snappy data, and an empty body skips this branch.
        if ((headStruct.getType() & COMPRESS_TYPE_MASK) == COMPRESS_TYPE_SNAPPY
                && length > 0) {
            byte[] headBuffer = new byte[24];
            byte[] body = null;
            byte[] dataBuffer = new byte[length];
            int headTextLength = headStruct.getTextLength();
            // A text length outside 0 to the body length would overrun the copies below, so such
            // packets are dropped.
            if (headTextLength < 0 || headTextLength > length) {
                return null;
            }
            byte[] clearTextBuffer = new byte[headTextLength];
            System.arraycopy(data, offset2 - 24, headBuffer, 0, 24);
            System.arraycopy(data, offset2, dataBuffer, 0, length);
            // The leading text bytes of the body are copied apart so their length can be
            // recomputed after unpacking.
            System.arraycopy(data, offset2, clearTextBuffer, 0, headTextLength);
            try {
                int dstOffset = 0;
                // The body array is sized from Snappy.W for the compressed buffer and then handed
                // with it to Snappy.B; if Snappy.W throws, body stays null and the packet is
                // dropped.
                body = new byte[Snappy.W(dataBuffer, 0, length)];
                Snappy.B(dataBuffer, 0, length, body, dstOffset);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (body == null) {
                return null;
            }
            // The rebuilt array holds the original head followed by the uncompressed body, so
            // parsing then starts at 24 whatever offset the caller passed.
            length = body.length + 24;
            data = new byte[length];
            System.arraycopy(headBuffer, 0, data, 0, 24);
            System.arraycopy(body, 0, data, 24, body.length);
            offset2 = 24;
            if (headTextLength > 0) {
                try {
                    // The head's text length is replaced by Snappy.W's value for the copied text
                    // bytes; if that throws, the old length stays.
                    headStruct.setTextLength(Snappy.W(clearTextBuffer, 0, headTextLength));
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            // For example, a 100-byte compressed body that unpacks to 300 bytes yields a 324-byte
            // array, offset 24, length 300 and data length 300.
            headStruct.setDataLength(body.length);
            length = length - 24;
        }
        StuffBaseStruct stuff = ReceiveDataProcess.parseData(data, offset2, length, headStruct,
                deliverer);
        if (stuff != null) {
            // The response-time record is keyed by the struct's instance id, while the struct is
            // tagged with the head's request id.
            logResponseTime(stuff.getInstanceId());
            stuff.setPackageId(headStruct.getRequestId());
        }
        // Runs even when parsing returned null, so a reply to the current request still closes its
        // loading dialog.
        onHeadSent(headStruct);
        checkResourceBuffer(stuff);
        // The package manager is notified with the head and with a struct that may be null.
        RequestPackageManager.getInstance().notifyReceived(headStruct, stuff);
        return stuff;
    }

    /**
     * Runs on the calling thread instead of posting, so it leaves the timer running and has to be
     * called where dialogs may be touched.
     */
    public void dismissLoadingDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106437, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    /**
     * Handles user-session statuses. A repeat of the current status is ignored unless it is 9 or
     * 1; status 6 sets module state 5 and status 5 sets state 4.
     */
    public void onUserStatus(int userStatus) {
        if (PatchProxy.proxy(new Object[]{new Integer(userStatus)}, this, changeQuickRedirect,
                false, 106425, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (userStatus == connectStatus) {
            if (userStatus != 9
                    && userStatus != 1) {
                return;
            }
        }
        connectStatus = userStatus;
        switch (userStatus) {
            case 6 :
                ModuleManager.getModuleProxy().setState(
                        5,
                        -1);
                break;
            case 5 :
                ModuleManager.getModuleProxy().setState(
                        4, -1);
                break;
        }
    }

    /**
     * Handles connection statuses: 13 and 14 only toggle isSuspended and leave connectStatus
     * alone. Any other repeat is ignored unless it is 9, 1 or 10. Each accepted status first
     * clears queued progress text and the message dialog, then maps to module states, progress
     * dialogs or toasts.
     */
    public void onConnectionStatus(int status, int errorCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(status), new Integer(errorCode)},
                this, changeQuickRedirect, false, 106424, new Class[]{Integer.TYPE, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        if (status == 13) {
            isSuspended = true;
            return;
        } else if (status == 14) {
            isSuspended = false;
            return;
        }
        if (status == connectStatus) {
            if (status != 9
                    && status != 1
                    && status != 10) {
                return;
            }
        }
        connectStatus = status;
        // Dropping queued progress messages before posting the dismissal means an older status's
        // text cannot reappear after a newer status.
        uiHandler.removeMessages(MSG_SHOW_PROGRESS_MESSAGE);
        uiHandler.obtainMessage(MSG_DISMISS_MESSAGE_DIALOG).sendToTarget();

        switch (status) {
            case 3 :
                ModuleManager.getModuleProxy().setState(3,
                        -1);
                uiHandler.obtainMessage(MSG_SHOW_CONNECT_FAILED).sendToTarget();
                break;
            case 7 :
                // The connecting dialog appears only once the first page has been shown and the
                // connection is not suspended.
                if (!isSuspended && CommonDataManager.getData(
                        CommonDataManager.FIRST_PAGE_SHOW, Boolean.FALSE)) {
                    String message = "正在连接服务器...";
                    showProgressMessage(message);
                }
                break;
            case 10 :
                if (!isSuspended && (null != ModuleManager.getModuleProxy().getActivity())
                        && activity != null) {
                    if (CommonDataManager.getData(CommonDataManager.FIRST_PAGE_SHOW, Boolean.FALSE)) {
                        String message = "正在切换服务器...";
                        showProgressMessage(message);
                    }
                }
                break;
            case 1 :
                ModuleManager.getModuleProxy().setState(2, -1);
                if ((null != ModuleManager.getModuleProxy().getActivity())
                        && activity != null) {
                    showToast("连接失败,请检查您的网络", 2000, 0);
                }
                break;
            case 9 :
                if ((null != ModuleManager.getModuleProxy().getActivity())
                        && activity != null) {
                    showToast("连接失败,请检查您的网络", 2000, 0);
                }
                break;
            case 4 :
                if (!isSuspended && (null != ModuleManager.getModuleProxy().getActivity())
                        && activity != null) {
                    // Status 4 does not toast at once: the listener waits until FIRST_PAGE_SHOW
                    // becomes true, toasts once and then removes itself. Because repeats of 4 are
                    // ignored above, one listener is added per change to 4.
                    CommonDataManager.observeData(CommonDataManager.FIRST_PAGE_SHOW, new CommonDataManager.IOnDataChangeListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void onDataChanged(String key, Object oldData, Object newData) {
                            if (PatchProxy.proxy(new Object[]{key, oldData, newData}, this,
                                    changeQuickRedirect, false, 106440, new Class[]{String.class,
                                            Object.class, Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (CommonDataManager.FIRST_PAGE_SHOW.equals(key)
                                    && newData instanceof Boolean && (Boolean) newData) {
                                showToast("连接成功", 2000, 0);
                                CommonDataManager.removeDataChangeListener(this);
                            }
                        }
                    });
                }
                break;
            case 5 :
                // Status 5 only posts the loading dismissal, which also cancels the timer.
                uiHandler.obtainMessage(MSG_DISMISS_LOADING).sendToTarget();
                break;
            case 6 :
                uiHandler.obtainMessage(MSG_DISMISS_LOADING).sendToTarget();
                if (ModuleManager.getModuleProxy().getActivity() != null && activity != null){
                    // The disconnect toast includes the error code passed with the status, -1 when
                    // the two-argument onStatusChange was used.
                    showToast("与服务器的连接断开,errorCode=" + errorCode, 2000, 0);
                }
                break;


            case 11: {
                if (!isSuspended && ModuleManager.getModuleProxy().getActivity() != null
                        && activity != null) {
                    // Status 11 works like status 4 but with its own message, shown once after the
                    // first page appears.
                    CommonDataManager.observeData(CommonDataManager.FIRST_PAGE_SHOW, new CommonDataManager.IOnDataChangeListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void onDataChanged(String key, Object oldData, Object newData) {
                            if (PatchProxy.proxy(new Object[]{key, oldData, newData}, this,
                                    changeQuickRedirect, false, 106441, new Class[]{String.class,
                                            Object.class, Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (CommonDataManager.FIRST_PAGE_SHOW.equals(key)
                                    && newData instanceof Boolean && (Boolean) newData) {
                                showToast("您已连接到VIP专线服务器", 2000, 0);
                                CommonDataManager.removeDataChangeListener(this);
                            }
                        }
                    });
                }
                break;
            }
            default :
                break;
        }
    }

    /**
     * Dialogs belong to the activity they were built on, so both are dismissed (only while the old
     * activity is alive) and dropped before the new activity is stored; a failure while dismissing
     * the message dialog is recorded through setCookie with the old and new activity.
     */
    public void setActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 106421,
                new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (loadingDialog != null) {
            try {
                if (loadingDialog.isShowing()) {
                    if ((this.activity != null) && !this.activity.isFinishing()) {
                        loadingDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadingDialog = null;
        }
        if (messageDialog != null) {
            try {
                if (messageDialog.isShowing()) {
                    if ((this.activity != null) && !this.activity.isFinishing()) {
                        messageDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                ModuleManager.getModuleProxy().setCookie("hxProgressDialog," + this.activity + "->"
                        + activity + "," + e);
            }
            messageDialog = null;
        }
        this.activity = activity;
    }

    /**
     * Unlike MSG_SHOW_LOADING, this always cancels and shows the dialog again, sets the 30 second
     * timeout itself and runs on the calling thread.
     */
    public void showLoadingDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106436, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        timeoutMillis = SEND_TIMEOUT_MILLIS;
        try {
            cancelSendTimeout();
            if (activity == null) {
                return;
            }
            if (loadingDialog == null) {
                loadingDialog = DialogFactory.createProgressDialog(activity,
                        HXProgressDeal.STYLE_NO_MESSAGE, null);
            } else if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
            if (loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
            loadingDialog.show();
            scheduleSendTimeout();
        } catch (Exception e) {
            if (loadingDialog != null) {
                ((HXProgressDeal) loadingDialog.getDialogDeal()).onStop();
            }
            loadingDialog = null;
            e.printStackTrace();
        }
    }

    /**
     * Posts through the handler so the alert is built on the handler's thread even when called
     * from elsewhere.
     */
    public void requestTimeoutDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106438, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        uiHandler.obtainMessage(MSG_SHOW_TIMEOUT_DIALOG).sendToTarget();
    }


    public class AfterDataStruct {
        public byte[] data;
        public int offset;
        public int length;
    }

    /**
     * Makes this object communicationManager's send notify listener; resetAll clears it again.
     */
    public void registerListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106406, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        communicationManager.setSendNotifyListener(this);
    }

    /**
     * Routes status changes to onStatusChange; release unregisters it.
     */
    public void registerStatusListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106404, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        communicationManager.registerStatusListener(this);
    }

    /**
     * The null check lets this run safely before a manager exists; detachListener undoes it.
     */
    public void attachListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106402, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (communicationManager != null) {
            communicationManager.registerConnectionListener(this);
        }
    }

    /**
     * A toast is shown only when the module proxy reports a top activity.
     */
    public void showMessageIfOnline(final String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 106426,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != ModuleManager.getModuleProxy().getActivity()) {
            showToast(message, 2000, 0);
        }
    }

    public void detachListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106403, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        if (communicationManager != null) {
            communicationManager.unregisterConnectionListener(this);
        }
    }

    /**
     * Dismisses the loading and timeout dialogs when the id matches the one last recorded by
     * onSendResult.
     */
    @Override
    public void onSendBegin(int threadid) {
        if (PatchProxy.proxy(new Object[]{new Integer(threadid)}, this, changeQuickRedirect, false,
                106417, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.error("AM_DATA_REC", "AMConnectionManager_abortNotify(): packageid = " + threadid
                + ", requestpackageid = ");
        if (this.requestPackageId == threadid) {
            uiHandler.obtainMessage(MSG_DISMISS_LOADING).sendToTarget();
            uiHandler.obtainMessage(MSG_DISMISS_TIMEOUT_DIALOG).sendToTarget();
        }
    }

    /**
     * Stops send notifications and forgets the recorded id, so onSendBegin no longer matches any
     * id other than -1, then cancels the timer and queues both dismissals.
     */
    public void resetAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106407, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        communicationManager.clearSendNotifyListener();
        requestPackageId = -1;
        cancelSendTimeout();
        uiHandler.obtainMessage(MSG_DISMISS_LOADING).sendToTarget();
        uiHandler.obtainMessage(MSG_DISMISS_TIMEOUT_DIALOG).sendToTarget();
    }

    /**
     * Id from the last onSendResult call, compared in onSendBegin and set to -1 by resetAll.
     */
    private int requestPackageId;

    private int lastErrorCode;

    /**
     * The error code of the last connection status the server reported, 0 when it gave none.
     */
    public int getLastErrorCode() {
        return lastErrorCode;
    }

    /**
     * Every result records the id, but only a positive result shows the loading dialog and starts
     * the timeout.
     */
    @Override
    public void onSendResult(int threadid, int packageSendResult) {
        if (PatchProxy.proxy(new Object[]{new Integer(threadid), new Integer(packageSendResult)},
                this, changeQuickRedirect, false, 106415, new Class[]{Integer.TYPE, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        requestPackageId = threadid;
        if (packageSendResult > 0) {
            pendingPackageId = threadid;
            // Drops a dismissal still in the queue so the only pending loading message is the show
            // for this send.
            uiHandler.removeMessages(MSG_DISMISS_LOADING);
            this.timeoutMillis = SEND_TIMEOUT_MILLIS;
            uiHandler.obtainMessage(MSG_SHOW_LOADING).sendToTarget();
        }
    }

    /**
     * Stops status callbacks and drops the activity, and resets connectStatus so the next status
     * is not ignored as a repeat unless it is -1.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106405, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        this.communicationManager.unregisterStatusListener(this);
        activity = null;
        dismissMessageDialog();
        connectStatus = -1;
    }

    /**
     * A success entry is reported only when the session has a non-empty ip.
     */
    @Override
    public void onSessionConnected(int serverType, Session session) {
        if (PatchProxy.proxy(new Object[]{new Integer(serverType), session}, this,
                changeQuickRedirect, false, 106432, new Class[]{Integer.TYPE, Session.class},
                Void.TYPE).isSupported) {
            return;
        }
        Log.debug("AM_NET", "AMConnectionManager_connectSuccess serverType={" + serverType + "}");
        if (session != null) {
            String ip = session.getIp();
            if (!TextUtils.isEmpty(ip)) {
                reportConnectLog(createConnectLogInfo(ip, serverType, "Y"));
            }
        }
    }

    /**
     * Returns true when the packet must be dropped. A null head is dropped. On a TCP session type
     * 6 is an auth reply: a non-zero package id notifies the auth listener with 1, zero marks the
     * connection state and push auth as successful, and either way the packet is dropped. Other
     * packets are dropped when the head is shorter than 24 bytes or the declared lengths exceed
     * bufferLen.
     */
    @Override
    public boolean onDataFilter(MiniDataHead adapter, int sessionType, int bufferLen) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adapter, new Integer(sessionType),
                new Integer(bufferLen)}, this, changeQuickRedirect, false, 106418, new Class[]{MiniDataHead.class,
                        Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (adapter == null) {
            return true;
        }
        if (sessionType == SESSION_TYPE_TCP && adapter.getType() == 6) {
            if (adapter.getPackageId() != 0) {
                if (communicationManager != null) {
                    communicationManager.notifyAuthListener(1);
                }
            } else {
                if (communicationManager != null) {
                    communicationManager.setCbasConnectState(true);
                    PushConnect.getInstance().notifyPushAuthSuccess();
                }
            }
            return true;
        }

        // The user behaviour type triggers a side effect only; a frame id of 0 or more sets the
        // mode, a negative one enables analysis, and the packet is still checked below.
        if (adapter.getType() == USER_BEHAVIOR_FRAME_TYPE) {
            UserBehaviorAnalysisInterface userBehaviorAnalysis = ModuleManager.getUserBehaviorAnalysis();
            if (userBehaviorAnalysis != null) {
                if (adapter.getFrameId() >= 0) {
                    userBehaviorAnalysis.setMode(adapter.getFrameId());
                } else {
                    userBehaviorAnalysis.setEnabled(true);
                }
            }
        }

        // Packets carrying this flag make the request content record resend and queue the push
        // setting save.
        if ((adapter.getType() & 0xf0) == RESPONSE_TIME_FLAG) {
            RequestContentRecordManager.getInstance().resend(adapter.getRequestId());
            uiHandler.obtainMessage(MSG_SAVE_PUSH_SETTING).sendToTarget();
        }

        // For example, head 24, data 100, text 0 and bufferLen 120 give 124 > 120, so the packet
        // is dropped.
        return (adapter.getHeadLength() < 24)
                || (adapter.getHeadLength() + (adapter.getDataLength())
                        + (adapter.getTextLength()) > bufferLen);
    }

    /**
     * Frame 2054 is delivered by shouldDeliver whatever request id it carries.
     */
    private boolean isSpecialFrame(int frameId) {
        return frameId == 2054;
    }

    /**
     * Synchronized so reply heads from several threads reset state one at a time; ids
     * Integer.MAX_VALUE and -1 never end the wait for the current request.
     */
    @Override
    public synchronized void onHeadSent(MiniDataHead head) {
        if (PatchProxy.proxy(new Object[]{head}, this, changeQuickRedirect, false, 106416,
                new Class[]{MiniDataHead.class}, Void.TYPE).isSupported) {
            return;
        }
        if (head.getRequestId() == Integer.MAX_VALUE || head.getRequestId() == -1) {
            return;
        }
        resetIfCurrent(head.getRequestId());
    }

    @Override
    public void onServerTypeChanged(int serverType) {
        if (PatchProxy.proxy(new Object[]{new Integer(serverType)}, this, changeQuickRedirect, false,
                106433, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug("AM_NET", "AMConnectionManager_connectFail serverType={" + serverType + "}");
        reportConnectLog(createConnectLogInfo(null, serverType, "N"));
    }

    /**
     * The two-argument form passes -1 as the error code, which the three-argument form stores as
     * 0.
     */
    @Override
    public void onStatusChange(int sessionType, int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(sessionType), new Integer(status)}, this,
                changeQuickRedirect, false, 106422, new Class[]{Integer.TYPE, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        onStatusChange(sessionType, status, -1);
    }

    /**
     * Session type 0 carries connection status and 1 carries user status; other session types are
     * ignored.
     */
    @Override
    public void onStatusChange(int sessionType, int status, int errorCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(sessionType), new Integer(status),
                new Integer(errorCode)}, this, changeQuickRedirect, false, 106423, new Class[]{Integer.TYPE,
                        Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (sessionType == 0) {
            // -1 means the status came without a server error code.
            lastErrorCode = errorCode == -1 ? 0 : errorCode;
            onConnectionStatus(status, errorCode);
        } else if (sessionType == 1) {
            onUserStatus(status);
        }
    }

    /**
     * After this, getInstance returns null and no new timeout task can be scheduled because the
     * timer is gone.
     */
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106414, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        communicationManager.destroy();
        instance = null;
        timer.cancel();
        timer = null;
    }

    /**
     * Queues the loading dismissal first (which also cancels the timer) and then the timeout one.
     */
    public void resetDialogs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106420, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (uiHandler != null) {
            uiHandler.obtainMessage(MSG_DISMISS_LOADING).sendToTarget();
            uiHandler.obtainMessage(MSG_DISMISS_TIMEOUT_DIALOG).sendToTarget();
        }
    }

    /**
     * Removing queued dismissals first leaves exactly one in the queue however often this is
     * called.
     */
    public void dismissTimeoutDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106439, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        uiHandler.removeMessages(MSG_DISMISS_TIMEOUT_DIALOG);
        uiHandler.obtainMessage(MSG_DISMISS_TIMEOUT_DIALOG).sendToTarget();
    }

    /**
     * Runs on the Timer thread and touches no UI itself; it posts the loading dismissal before the
     * timeout dialog, so the dialog is closed by the time the alert is built.
     */
    public class SendTimeoutTask extends TimerTask {
        public static ChangeQuickRedirect changeQuickRedirect;

        SendTimeoutTask() {}

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106447, new Class[0],
                    Void.TYPE).isSupported) {
                return;
            }
            uiHandler.obtainMessage(MSG_DISMISS_LOADING).sendToTarget();
            uiHandler.obtainMessage(MSG_SHOW_TIMEOUT_DIALOG).sendToTarget();
        }
    }
}
