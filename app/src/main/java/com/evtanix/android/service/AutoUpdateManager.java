/*
 * Runs one app-update check at a time and, when needed, asks a server for the current file list.
 * checkAppUpdate first gives an app-store update manager a chance; only when that manager reports
 * it will not show its own dialog does startUpdateCheck continue. startTimerRequest sends a
 * length-prefixed query, registers this object as a queue client, and arms a one-shot timeout
 * task. The reply arrives in receive, which stores it as filelist.xml and hands over to
 * FileListManager; otherwise MyTask fires. isUpdating, task and timer are shared by all these
 * paths, and onCancel, receive and release clear them.
 */
package com.evtanix.android.service;

import android.content.Context;
import android.content.DialogInterface;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.ui.ScreenFoldConfigure;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.android.ui.listener.OnAppExitListener;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.interfacemoudle.proxy.callback.appupdate.IAppUpdateListener;
import com.evtanix.interfacemoudle.proxy.callback.fileupdate.AutoUpdateManagerInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.util.Log;
import com.evtanix.util.data.HXDataOutputStream;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the network client (request/receive), the app-exit hook and the cancel listener of the
 * progress dialog it shows itself.
 */
public class AutoUpdateManager implements NetWorkClinet, OnAppExitListener, DialogInterface.OnCancelListener, AutoUpdateManagerInterface {
    /**
     * Every method first passes its call to PatchProxy.proxy; when the result isSupported, that
     * result is used and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Same value as the literal that request() passes to QueueManagement.registerClient.
     */
    private static final int SERVER_PORT = 8889;
    /**
     * Created lazily by getInstance and set back to null by release, so the next getInstance
     * builds a fresh manager.
     */
    private static AutoUpdateManager instance = null;
    private IAppUpdateListener appUpdateListener;
    /**
     * True from startTimerRequest until a reply, a timeout or a cancel; while it is set,
     * startUpdateCheck sends no second request.
     */
    private boolean isUpdating = false;
    /**
     * Records the mode of the last check; MyTask reads it to decide whether a timeout should show
     * a notice dialog.
     */
    private boolean isBackGround = false;
    /**
     * Timeout for one request, in milliseconds (20000 ms = 20 s).
     */
    private int checkDelay = 20000;
    /**
     * Cancelled and set to null by cancelTimers; startTimerRequest then makes a new one, since a
     * cancelled java.util.Timer cannot schedule again.
     */
    private Timer timer;
    /**
     * Non-null only while a timeout is pending, so at most one MyTask is scheduled at a time.
     */
    private MyTask task;
    private FileListManager fileListManager = new FileListManager();
    /**
     * These texts are read once in the constructor and stay null if no app context existed then.
     */
    private String checkUpdateText;
    private String checkingWaitText;
    private String reviseNoticeText;
    private String noMessageText;
    private String okButtonText;

    private AutoUpdateManager() {
        timer = new Timer("timer_AutoUpdateManager");
        Context context = MiddlewareProxy.getAppContext();
        // Without a context the timer is still made but the dialog texts are left null.
        if (context == null) {
            return;
        }
        checkUpdateText = context.getString(R.string.str_check_update);
        checkingWaitText = context.getString(R.string.str_checking_wait);
        reviseNoticeText = context.getString(R.string.revise_notice);
        noMessageText = context.getString(R.string.btn_request_no_message);
        okButtonText = context.getString(R.string.button_ok);
    }

    /**
     * The instance is built on the first call, or again after release() has cleared it.
     */
    public static AutoUpdateManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43253, new Class[0], AutoUpdateManager.class);
        if (result.isSupported) {
            return (AutoUpdateManager) result.result;
        }
        if (instance == null) {
            instance = new AutoUpdateManager();
        }
        return instance;
    }

    /**
     * Picks one of four fixed variant strings: a device-brand check wins first, then the
     * middleware push type; any other push type gets the plain base string.
     */
    private String getAppVariantName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43262, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            String pushType = MiddlewareProxy.getPushType();
            if (ScreenFoldConfigure.isHonorDevice()) {
                return "ths_am_ifind_gphone_honor";
            }
            return pushType.equals("huawei") ? "ths_am_ifind_gphone_huawei" : pushType.equals("xiaomi") ? "ths_am_ifind_gphone_xiaomi" : "ths_am_ifind_gphone";
        }
    }

    /**
     * Builds the body as the query "app_version=…&logo_version=500&protocol=…&for=…" behind a
     * short length prefix; for example, a 40-character query gives a 42-byte body. Returns null
     * when fileListManager is null or a write fails.
     */
    private byte[] buildRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43261, new Class[0], byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        } else if (fileListManager == null) {
            return null;
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("app_version=");
            stringBuilder.append(fileListManager.getAppVersion());
            stringBuilder.append("&logo_version=");
            stringBuilder.append("500");
            stringBuilder.append("&protocol=");
            stringBuilder.append(FileListManager.getDefaultProtocol());
            stringBuilder.append("&for=");
            stringBuilder.append(getAppVariantName());
            String content = stringBuilder.toString();
            byte[] requestBytes = null;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            HXDataOutputStream outputStream = new HXDataOutputStream(baos);
            try {
                // length-prefixed parameter string
                outputStream.writeShort(content.length());
                outputStream.write(content.getBytes());
                requestBytes = baos.toByteArray();
            } catch (IOException e) {
                // A failed write yields null, and request() then sends an empty buffer.
                requestBytes = null;
            } finally {
                try {
                    outputStream.close();
                } catch (IOException e2) {
                }
            }
            return requestBytes;
        }
    }

    /**
     * The callback from the app-store manager; our own check starts only when that manager will
     * not show its own update dialog.
     */
    private void onCheckResult(boolean backGround, IAppUpdateListener listener, boolean shouldShowUpdateAppDialog) {
        if (PatchProxy.proxy(new Object[]{new Byte(backGround ? (byte) 1 : 0), listener, new Byte(shouldShowUpdateAppDialog ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 43266, new Class[]{Boolean.TYPE, IAppUpdateListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        } else if (!shouldShowUpdateAppDialog) {
            startUpdateCheck(backGround, listener);
        }
    }

    /**
     * Saves the listener for receive, then branches on mode. Background runs only when idle, with
     * no UI. Foreground always shows a progress dialog but sends a request only when none is in
     * flight.
     */
    private void startUpdateCheck(boolean backGround, IAppUpdateListener listener) {
        if (PatchProxy.proxy(new Object[]{new Byte(backGround ? (byte) 1 : 0), listener}, this, changeQuickRedirect, false, 43256, new Class[]{Boolean.TYPE, IAppUpdateListener.class}, Void.TYPE).isSupported) {
            return;
        }
        appUpdateListener = listener;
        // If a background check comes in while a request is running, it only replaces the listener
        // and the mode flag.
        if (backGround && !isUpdating) {
            fileListManager.setBackground(true);
            // When runtime data is not ready, the file-list manager checks by itself and no server
            // request or timeout is started.
            if (MiddlewareProxy.isRuntimeDataReady()) {
                MiddlewareProxy.setDataUpdating(false);
                startTimerRequest(true);
            } else {
                fileListManager.checkUpdateWithListener(appUpdateListener);
            }
        } else if (!backGround) {
            AbstractUIManager uiManager = MiddlewareProxy.getUiManager();
            if (uiManager != null) {
                uiManager.showProgressDialog(this, checkUpdateText, checkingWaitText);
            }
            fileListManager.setBackground(false);
            if (!isUpdating) {
                startTimerRequest(false);
            }
        }
        // Set last, so a timeout from a request that is still running reports according to the
        // newest caller's mode.
        isBackGround = backGround;
    }

    /**
     * Arms the timeout before sending, so a reply that arrives at once can still cancel it in
     * receive.
     */
    private void startTimerRequest(boolean backGround) {
        if (PatchProxy.proxy(new Object[]{new Byte(backGround ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 43257, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (timer == null) {
            timer = new Timer("AutoUpdateManager1");
        }
        // When a task is still pending, no second timeout is scheduled; the earlier one still
        // counts from its own start.
        if (task == null) {
            task = new MyTask();
            timer.schedule(task, (long) checkDelay);
        }
        isUpdating = true;
        request();
    }

    private void cancelTimers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Starts a check with no listener; true means a silent background check.
     */
    @Override
    public void setAutoUpdate(boolean autoCheck) {
        if (PatchProxy.proxy(new Object[]{new Byte(autoCheck ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 43254, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            checkAppUpdate(autoCheck, null);
        }
    }

    /**
     * Exit releases the singleton so that no timer or download outlives the app session.
     */
    @Override
    public void onAppExit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43265, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            release();
        }
    }

    /**
     * Does nothing except log while FileListManager reports a download in progress.
     */
    @Override
    public void checkAppUpdate(boolean autoCheck, IAppUpdateListener listener) {
        if (PatchProxy.proxy(new Object[]{new Byte(autoCheck ? (byte) 1 : 0), listener}, this, changeQuickRedirect, false, 43255, new Class[]{Boolean.TYPE, IAppUpdateListener.class}, Void.TYPE).isSupported) {
            return;
        } else if (fileListManager.isDownloading()) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("AutoUpdateManager checkAutoUpdate fileListManager.isAllreadyInDownload()=true return, backGround=");
            stringBuilder.append(autoCheck);
            stringBuilder.append(",isupdate=");
            stringBuilder.append(isUpdating);
            Log.verbose("sendlog", stringBuilder.toString());
        } else {
            // The lambda carries autoCheck and listener through to onCheckResult once the
            // app-store check has decided.
            AppStoreAutoUpdateManager.Companion.getInstance().checkForUpdate(AppProvider.Companion.getCurrentActivity(), shouldShowUpdateAppDialog -> onCheckResult(autoCheck, listener, shouldShowUpdateAppDialog), listener);
        }
    }

    public FileListManager getFileListManager() {
        return fileListManager;
    }

    /**
     * Accepts null; buildRequestBody then returns null, but other methods call the field directly.
     */
    public void setFileListManager(FileListManager fileListManager) {
        this.fileListManager = fileListManager;
    }

    /**
     * The user closed the progress dialog: the check is dropped and the timeout cancelled, so
     * MyTask shows no notice.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 43263, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        isUpdating = false;
        cancelTimers();
    }

    /**
     * Clearing the singleton makes the next getInstance() build a new manager. This instance's
     * timer is cancelled here.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43264, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FileListManager fileListManager = this.fileListManager;
        if (fileListManager != null) {
            // The download is stopped before the timers and before the singleton is cleared.
            fileListManager.cancelDownload();
        }
        cancelTimers();
        instance = null;
    }

    /**
     * Handles the server reply. Clearing isUpdating and cancelling the timers first means the
     * timeout can no longer fire for this request.
     */
    @Override
    public void receive(StuffBaseStruct data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 43259, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        AbstractUIManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager != null) {
            uiManager.sendReloadMessage();
        }
        isUpdating = false;
        cancelTimers();
        // Only a StuffResourceStruct reply is saved; any other reply still goes on to the
        // file-list check below.
        if (data instanceof StuffResourceStruct) {
            byte[] buffer = ((StuffResourceStruct) data).getBuffer();
            Log.info("sendlog", "AutoUpdateManager receive " + new String(buffer));
            OutputStream outputstream = null;
            // An IOException is only printed, so the check below still runs even if the file was
            // not written.
            try {
                outputstream = FileConfig.openOutputStream(HXCommonContext.getAppContext(), "filelist.xml");
                outputstream.write(buffer);
                outputstream.flush();
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (Throwable th) {
                if (outputstream != null) {
                    try {
                        outputstream.close();
                    } catch (IOException e) {
                    }
                }
                throw th;
            }
            if (outputstream != null) {
                try {
                    outputstream.close();
                } catch (IOException e2) {
                }
            }
        }
        fileListManager.checkUpdateOnLaunchWithListener(appUpdateListener);
        // Unregisters only after handling, which pairs with the registerClient call in request().
        QueueManagement.removeClient(this);
    }

    /**
     * Called by startTimerRequest after the timeout is armed; it builds the body, registers for
     * the reply and sends.
     */
    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43260, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        byte[] buff = buildRequestBody();
        try {
            // A full queue is only printed; the request is still sent, but this object may then
            // not receive the reply.
            QueueManagement.registerClient(this, 8889);
        } catch (com.evtanix.exception.QueueFullException e) {
            e.printStackTrace();
        }
        // A null body is sent as length 0.
        int length = 0;
        if (buff != null) {
            length = buff.length;
        }
        MiddlewareProxy.requestWithBuffer(0, 65280, 1114112, buff, 0, length, true, true, true);
    }

    // Fires when no response arrived within the check delay
    public class MyTask extends TimerTask {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Built only by startTimerRequest, which keeps the single pending instance in task.
         */
        MyTask() {
        }

        /**
         * Runs on the Timer thread. It clears task first so a later startTimerRequest can schedule
         * again.
         */
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43267, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            AutoUpdateManager.this.task = null;
            // If a reply or a cancel already cleared isUpdating, the timeout does nothing.
            if (AutoUpdateManager.this.isUpdating) {
                AutoUpdateManager.this.isUpdating = false;
                // Background checks time out silently; foreground ones show a notice, but only
                // when a UI manager and a current activity both exist.
                if (!AutoUpdateManager.this.isBackGround) {
                    AbstractUIManager uiManager = MiddlewareProxy.getUiManager();
                    if (uiManager != null) {
                        uiManager.sendReloadMessage();
                        final Context context = MiddlewareProxy.getCurrentActivity2();
                        if (context != null) {
                            // The dialog is posted to the UI handler because this code runs on the
                            // Timer's own thread.
                            MiddlewareProxy.getUiHandler().post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43269, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    } else {
                                        showUpdateDialog(context);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }

        /**
         * Shows a one-button notice with revise_notice as the title and the no-message text as the
         * body; the button has no listener of its own.
         */
        private void showUpdateDialog(Context context) {
            if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 43268, new Class[]{Context.class}, Void.TYPE).isSupported) {
                return;
            }
            new CustomDialog.Builder(context, MiddlewareProxy.getThemeMode()).setMessage(AutoUpdateManager.this.noMessageText).setTitleText(AutoUpdateManager.this.reviseNoticeText).setNeutralButton(AutoUpdateManager.this.okButtonText, null).create().show();
        }
    }
}
