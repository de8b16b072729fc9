/*
 * Runs the Hangqing session login on top of a CommunicationManager. When that manager reports a
 * connection is ready, a task is built that sends either an open-session frame (app config, stored
 * passport and optional risk-control text) or a shorter cbas-session frame. The reply arrives
 * through onDataReceived and is parsed field by field in openHqSessionReply, which stores a
 * refreshed passport, fills UserInfo, updates session flags on the manager, dispatches module
 * events and notifies listeners. The static authSucceeded flag lets listeners added after a login
 * get an immediate success callback. attachCommunicationManager must run before any session is
 * opened, because the send paths and the parser use that manager directly.
 */
package com.evtanix.ifind.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AppUtils;
import com.evtanix.android.server.ServerSwitchHelper;
import com.evtanix.b2c.android.devicefingerprint.DeviceRiskControlManager;
import com.evtanix.b2c.android.devicefingerprint.model.Dispose;
import com.evtanix.common.net.DataHandleDelegatListener;
import com.evtanix.common.net.NetWorkClientTask;
import com.evtanix.commonservice.approvider.provider.AuthProvider;
import com.evtanix.commonservice.approvider.provider.LoginProvider;
import com.evtanix.commonservice.approvider.provider.SwitchProvider;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hxutils.CommonLog;
import com.evtanix.ifind.android.auth.PassportDataManager;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager;
import com.evtanix.ifind.jgb.task.LoginTimeManager;
import com.evtanix.ifind.jgb.task.TaskStatusType;
import com.evtanix.ifind.login.CookieManager;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.hardware.HardwareInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.lib.communication.PackageIdsManager;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.middleware.session.AuthNetWorkClientTask;
import com.evtanix.middleware.session.AuthProcessListener;
import com.evtanix.middleware.session.AuthProcessListenerManager;
import com.evtanix.middleware.session.CommunicationManager;
import com.evtanix.middleware.session.HangqingConfigManager;
import com.evtanix.middleware.session.INetWorkClientTaskHandler;
import com.evtanix.middleware.session.MiniDataHead;
import com.evtanix.middleware.upgrade.MiniDataHeadCreator;
import com.evtanix.netmodule.util.ModuleManager;
import com.evtanix.security.verify3.SaltVerifyLoginUtil;
import com.evtanix.tcpmonitor.monitor.AuthLoginLogMonitor;
import com.evtanix.util.data.HXDataInputStream;
import com.evtanix.util.data.HXDataOutputStream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays three roles toward the network layer: it launches tasks through handleTask, receives their
 * replies through onDataReceived, and gets connection callbacks from CommunicationManager through
 * onAuthSuccess and onAuthDisconnected.
 */
public class HangqingAuthManager implements DataHandleDelegatListener, CommunicationManager.HangqingAuthListener, INetWorkClientTaskHandler {
    /**
     * isPassportValid accepts a passport only when its text contains all five of these markers.
     */
    private static final String accountField = "account=";
    private static final String authverField = "authver=";
    private static final String logTag = "HangqingAuthManager";
    private static final String msgKey = "msg";
    private static final String psumField = "psum=";
    private static final String udidField = "udid=";
    private static final String userIdField = "userid=";
    /**
     * Robust patch hook. Each guarded method first asks PatchProxy whether a patch replaces it;
     * when isSupported is true, the patched result is returned and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so it is shared by every instance. It is set true only at the end of the full
     * success path in openHqSessionReply. It is cleared on disconnect, when a session of type 0
     * starts, when reply flag 32 is set, and on a phone-login logout.
     */
    protected static boolean authSucceeded = false;
    /**
     * Static and replaced by each constructor call, so the most recently built manager's config is
     * what getAppConfig and getConfigValue read.
     */
    private static HangqingConfigManager configManager;
    /**
     * Single primary listener, notified separately from authListeners and only on the success path
     * when the frame id is not 1001.
     */
    private AuthProcessListener authProcessListener;
    /**
     * Most recent auth task passed to handleTask. onAuthSuccess reads it to hold back a type-1
     * session while this task has not yet succeeded.
     */
    AuthNetWorkClientTask authTask;
    private CommunicationManager communicationManager;
    private CompatibleDataManager compatibleDataManager;
    private Context context;
    /**
     * Created in the constructor. It also serves as the lock for add, remove and notify.
     */
    private List<AuthProcessListener> authListeners = null;
    /**
     * Bound to the main looper. It is used only when the launch-optimize switch is off, to move
     * reply parsing onto the main thread.
     */
    private Handler mainHandler = null;
    protected UserInfo userInfo = null;

    /**
     * Builds and sends the open-session frame. A passport is looked up in order: the internal
     * passport, then the champions passport, then the champions.dat file. Only a passport that
     * passes isPassportValid is sent. App config is included only when needed, and risk-control
     * text is appended when present.
     */
    private void openServerSession(boolean sendConfigInfo, String riskControlParams) {
        if (PatchProxy.proxy(new Object[]{new Byte(sendConfigInfo ? (byte) 1 : (byte) 0), riskControlParams}, this, changeQuickRedirect, false, 60271, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ElkLogUploadManager.logDebug("AM_LOGIN", "HangqingAuthManager.openServerSession(): start");
        HXLog.authLogger().d(logTag, "openServerSession()\t" + sendConfigInfo);
        byte[] passport = PassportDataManager.INSTANCE.readPassport(this.context);
        if (passport == null) {
            HXLog.authLogger().d(logTag, "openServerSession()\t1 passport is null");
            passport = PassportDataManager.INSTANCE.loadChampionsPassport(this.context);
        }
        // True when a passport was found but the app version recorded by compatibleDataManager
        // differs from the constant. For example, a found passport with a matching version gives
        // false, so config is then sent only if sendConfigInfo asks for it.
        boolean passportOutdated = (passport == null || "AF037.08.211.1.1".equals(this.compatibleDataManager.getAppVersion())) ? false : true;
        if (passport == null) {
            HXLog.authLogger().d(logTag, "openServerSession()\t2 passport is null");
            // Last fallback. If the sdcard app version matches, the file is copied into internal
            // storage and checkFiles runs. Otherwise the passport is still used, but it is marked
            // outdated so the app config is sent with it.
            byte[] loadPassportFile = PassportDataManager.INSTANCE.loadPassportFile(this.context, "champions.dat");
            if (loadPassportFile != null) {
                if ("AF037.08.211.1.1".equals(this.compatibleDataManager.getSdcardAppVersion())) {
                    PassportDataManager.INSTANCE.saveToInternalStorage(this.context, loadPassportFile, "champions.dat");
                    this.compatibleDataManager.checkFiles();
                } else {
                    passportOutdated = true;
                }
            }
            passport = loadPassportFile;
        }
        // An invalid passport is not rejected here. It is dropped to null and then written as a
        // zero-length field.
        if (!isPassportValid(passport)) {
            ElkLogUploadManager.logDebug("AM_LOGIN", "HangqingAuthManager.openServerSession(): PassportDataManager loadPassportInSdcard(): passport is error");
            HXLog.authLogger().d(logTag, "openServerSession()\tpassport is error");
            passport = null;
        }
        byte[] riskControlBytes;
        int riskControlLength;
        // The text is encoded as GBK. If it is empty, or GBK is unsupported, the risk block is
        // left out of the frame entirely, not written with a zero length.
        if (TextUtils.isEmpty(riskControlParams)) {
            riskControlBytes = null;
            riskControlLength = 0;
        } else {
            try {
                riskControlBytes = riskControlParams.getBytes("GBK");
                riskControlLength = riskControlBytes.length;
            } catch (UnsupportedEncodingException unused) {
                riskControlBytes = null;
                riskControlLength = 0;
            }
        }
        String appConfig;
        // Config is needed when there is no passport, when the caller asks for it, or when the
        // passport is outdated. Otherwise an empty config is sent, and the activity returned by
        // the ifind module is refreshed instead.
        if (passport == null || sendConfigInfo || passportOutdated) {
            StringBuilder sb = new StringBuilder();
            sb.append("openServerSession()\t");
            sb.append(passport == null);
            sb.append("\t");
            sb.append(sendConfigInfo);
            sb.append("\t");
            sb.append(passportOutdated);
            sb.append(" to getAppConfig()");
            HXLog.authLogger().d(logTag, sb.toString());
            appConfig = getAppConfig();
            Log.info("AM_LOGIN", "openServerSession(): appConfig = " + appConfig + riskControlParams);
        } else {
            HXLog.authLogger().d(logTag, "openServerSession()\t passport is normal");
            Activity activity = (Activity) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(81));
            HexinUtils.refreshActivityState(activity);
            HexinUtils.updateActivityConfig(activity);
            appConfig = "";
        }
        // A new session starts counting from zero, so the sequence id and both package-id records
        // are reset before the open frame goes out.
        this.communicationManager.setSequenceId(0);
        this.communicationManager.clearPackageIds();
        PackageIdsManager.getInstance().clear();
        int passportLength = passport != null ? passport.length : 0;
        int appConfigLength = appConfig != null ? appConfig.length() : 0;
        MiniDataHead head = MiniDataHeadCreator.create();
        head.setRequestId(0);
        head.setType(head.getType() | 458752);
        // writeChars writes two bytes per char, and each of the two length prefixes takes two
        // bytes. For example, a 10-char config and a 200-byte passport give 20+2+2+200 = 224.
        // Adding a 30-byte risk block with its 2-byte prefix makes the total 256.
        int dataLength = appConfigLength * 2 + 2 + 2 + passportLength;
        head.setDataLength(riskControlLength > 0 ? dataLength + (riskControlLength + 2) : dataLength);
        head.setPageId(-256);
        head.setFrameId(0);
        head.setTextLength(0);
        // The body follows the header in this order: config length and chars, passport length and
        // bytes, then, when present, risk length and bytes. This must match the length set in the
        // header.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        HXDataOutputStream outputStream = new HXDataOutputStream(byteArrayOutputStream);
        head.writeTo(outputStream);
        try {
            outputStream.writeShort(appConfigLength);
            outputStream.writeChars(appConfig);
            outputStream.writeShort(passportLength);
            if (passportLength > 0) {
                outputStream.write(passport, 0, passportLength);
            }
            if (riskControlLength > 0) {
                outputStream.writeShort(riskControlLength);
                outputStream.write(riskControlBytes);
            }
        } catch (IOException e) {
            HXLog.authLogger().d(logTag, "openServerSession() error: " + e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                outputStream.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        this.communicationManager.sendFrameBuffer(byteArrayOutputStream.toByteArray(), 100, 0);
    }

    /**
     * Drops the stored cookie beans, then lets the auth layer rebuild its state. With the new-auth
     * switch on, AuthProvider is notified; otherwise HXAuthorManager is re-initialised.
     * openHqSessionReply calls this after user info is loaded and before the sid is set.
     */
    private void clearLoginCookies() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60268, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CookieManager.Companion.getInstance().setCookieBeans(null);
        if (SwitchProvider.INSTANCE.useNewAuth()) {
            AuthProvider.INSTANCE.notifyHqAuthSuccess();
        } else {
            HXAuthorManager.getInstance().init();
        }
    }

    /**
     * Writes the buffer to an app-private file. Mode 0 is Context.MODE_PRIVATE, which overwrites
     * any existing file. Open and write failures are swallowed, leaving no file or a partial one.
     */
    private void saveFileBytes(byte[] buffer, String fileName) {
        if (PatchProxy.proxy(new Object[]{buffer, fileName}, this, changeQuickRedirect, false, 60275, new Class[]{byte[].class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        OutputStream outputStream = null;
        try {
            outputStream = this.context.openFileOutput(fileName, 0);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (outputStream == null) {
            return;
        }
        try {
            try {
                outputStream.write(buffer);
                outputStream.flush();
            } finally {
                try {
                    outputStream.close();
                } catch (IOException unused) {
                }
            }
        } catch (IOException unused2) {
        }
    }

    /**
     * Right-pads the sid with '0' characters to 32 chars. For example, "abc" becomes "abc"
     * followed by 29 zeros. Null, or a sid of 32 chars or more, is returned unchanged.
     */
    private String padSid(String sid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sid}, this, changeQuickRedirect, false, 60292, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (sid != null) {
            int length = sid.length();
            if (length < 32) {
                int padCount = 32 - length;
                StringBuilder sb = new StringBuilder(sid);
                for (int index = 0; index < padCount; index++) {
                    sb.append("0");
                }
                return sb.toString();
            }
            return sid;
        }
        return sid;
    }

    public void clearAuthListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60286, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.authListeners.clear();
    }

    public void clearAuthProcessListener() {
        this.authProcessListener = null;
    }

    public void clearAuthTask() {
        this.authTask = null;
    }

    /**
     * Synchronizes on the same list as addAuthProcessListener and notifyAuthSuccess, so removal
     * cannot interleave with a notification snapshot.
     */
    public void removeAuthListener(AuthProcessListener authProcessListener) {
        if (PatchProxy.proxy(new Object[]{authProcessListener}, this, changeQuickRedirect, false, 60287, new Class[]{AuthProcessListener.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (this.authListeners) {
            if (this.authListeners.contains(authProcessListener)) {
                this.authListeners.remove(authProcessListener);
            }
        }
    }

    /**
     * Performs the same steps as the flag-32 branch of the reply parser: the passport is cleared,
     * the Hangqing session is marked invalid, and network status 7 is broadcast.
     */
    public void resetSession() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60273, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clearPassport();
        this.communicationManager.setHqAuthValid(false);
        this.communicationManager.notifyNetWorkStatus(7);
    }

    /**
     * Replaces the primary listener and, if a login has already succeeded, calls it at once with
     * false. A null listener is therefore only acceptable while authSucceeded is false.
     */
    public void setAuthProcessListener(AuthProcessListener authProcessListener) {
        if (PatchProxy.proxy(new Object[]{authProcessListener}, this, changeQuickRedirect, false, 60283, new Class[]{AuthProcessListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.authProcessListener = authProcessListener;
        if (authSucceeded) {
            authProcessListener.onAuthSuccess(false);
        }
    }

    private void clearPassport() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60276, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the passport cache kept by PassportDataManager. The next openServerSession then
        // goes down its fallback chain.
        PassportDataManager.INSTANCE.clearPassportCache(this.context);
    }

    /**
     * Base fields for the level-2 downgrade report. If any put throws, the exception is logged and
     * the partly filled object is still returned.
     */
    private JSONObject buildReportJson() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60281, new Class[0], JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("udid", HardwareInfo.INSTANCE.getUdid());
            jsonObject.put("versionCode", AppUtils.getAppVersionCode());
            jsonObject.put("versionName", AppUtils.getAppVersionName());
            jsonObject.put("userId", PassportDataManager.INSTANCE.getUserIdFromPassport(this.context));
            return jsonObject;
        } catch (Exception e) {
            CommonLog.logException(e);
            return jsonObject;
        }
    }

    /**
     * Copies the listeners under the lock before calling them. A callback that adds or removes a
     * listener therefore changes the list, not the copy being iterated, which avoids a
     * ConcurrentModificationException. An empty or null list returns early.
     */
    private void notifyAuthSuccess(boolean isRefreshPassport) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRefreshPassport ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 60288, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        List<AuthProcessListener> list = this.authListeners;
        if (list == null || list.size() <= 0) {
            return;
        }
        synchronized (this.authListeners) {
            ArrayList arrayList = new ArrayList<>(this.authListeners);
            int size = arrayList.size();
            for (int index = 0; index < size; index++) {
                ((AuthProcessListener) arrayList.get(index)).onAuthSuccess(isRefreshPassport);
            }
        }
    }

    /**
     * Duplicates are ignored. The success replay runs outside the lock, with false, so a listener
     * added after login still sees one success.
     */
    public void addAuthProcessListener(AuthProcessListener authProcessListener) {
        if (PatchProxy.proxy(new Object[]{authProcessListener}, this, changeQuickRedirect, false, 60284, new Class[]{AuthProcessListener.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (this.authListeners) {
            if (!this.authListeners.contains(authProcessListener)) {
                this.authListeners.add(authProcessListener);
            }
        }
        if (authSucceeded) {
            authProcessListener.onAuthSuccess(false);
        }
    }

    /**
     * Registers this object as the manager's auth listener, which is how onAuthSuccess and
     * onAuthDisconnected reach it. Must be called before any task runs.
     */
    public void attachCommunicationManager(CommunicationManager communicationManager) {
        if (PatchProxy.proxy(new Object[]{communicationManager}, this, changeQuickRedirect, false, 60260, new Class[]{CommunicationManager.class}, Void.TYPE).isSupported) {
            return;
        }
        this.communicationManager = communicationManager;
        communicationManager.setAuthListener(this);
    }

    /**
     * Unhooks this object from the manager and drops the reference. Sending or parsing after this
     * point would need attachCommunicationManager again.
     */
    public void releaseCommunication() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60261, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CommunicationManager communicationManager = this.communicationManager;
        if (communicationManager != null) {
            communicationManager.clearAuthListener();
        }
        this.communicationManager = null;
    }

    /**
     * Returns false for a null listener or an empty list without touching the lock.
     */
    public boolean containsAuthListener(AuthProcessListener authProcessListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{authProcessListener}, this, changeQuickRedirect, false, 60285, new Class[]{AuthProcessListener.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        List<AuthProcessListener> list = this.authListeners;
        if (list == null || list.size() == 0 || authProcessListener == null) {
            return false;
        }
        return this.authListeners.contains(authProcessListener);
    }

    /**
     * Builds the user info, the main-thread handler and the compatibility helper. It also replaces
     * the static config manager shared by all instances and creates the listener list that the
     * add, remove and notify methods lock on.
     */
    public HangqingAuthManager(Context context) {
        this.context = context;
        if (this.userInfo == null) {
            this.userInfo = new UserInfo(null, context);
        }
        this.mainHandler = new Handler(Looper.getMainLooper());
        configManager = new HangqingConfigManager(context);
        this.compatibleDataManager = new CompatibleDataManager(context);
        this.authListeners = new ArrayList<>();
    }

    /**
     * The request-info text from the static config manager. openServerSession places it in the
     * open frame whenever config must be sent.
     */
    public String getAppConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60269, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : configManager.buildRequestInfo();
    }

    /**
     * Reads the push preference and defaults to enabled when the preferences object is null or the
     * key is absent.
     */
    public boolean isPushEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60262, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("push_setting.dat", 0);
        if (sharedPreferences == null) {
            return true;
        }
        return sharedPreferences.getBoolean("open_push", true);
    }

    /**
     * Parses the open-session reply. A text struct, a non-resource struct or a null buffer is
     * treated as a failure. Otherwise the binary reply is read in a fixed order: flags, server
     * flag, passport, user info, tip, two skipped blocks, sid map, wxts, cbas info, switch data,
     * and a trailing block. Flag bits then decide whether to abort, move to the next server, log
     * out, or finish the login.
     */
    private void openHqSessionReply(StuffBaseStruct stuffBaseStruct, AuthNetWorkClientTask authNetWorkClientTask) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct, authNetWorkClientTask}, this, changeQuickRedirect, false, 60263, new Class[]{StuffBaseStruct.class, AuthNetWorkClientTask.class}, Void.TYPE).isSupported) {
            return;
        }
        ElkLogUploadManager.logDebug("AM_LOGIN", "HangqingAuthManager openHqSessionReply, netWorkClientTask = " + authNetWorkClientTask);
        // A text struct carries a server message instead of the binary reply. It is shown through
        // the task and recorded as a failed login.
        if (stuffBaseStruct instanceof StuffTextStruct) {
            String content = ((StuffTextStruct) stuffBaseStruct).getContent();
            ElkLogUploadManager.logDebug("AM_LOGIN", "HangqingAuthManager openHqSessionReply1, msg=" + content);
            if (authNetWorkClientTask != null) {
                authNetWorkClientTask.onDialogInfo(content);
            }
            HXLog.authLogger().d(logTag, "msg=" + content);
            HXAuthorManager.getInstance().reportLoginState("hangqing_task", TaskStatusType.STATUS_ERROR);
            LoginTimeManager.INSTANCE.recordLoginEndTime("hq_login_time", false);
            AuthLoginLogMonitor.getInstance().onAuthFail(-1, content);
            return;
        }
        // Stays -1 when there is no task. needLogout requires login type 3, so it can only be true
        // when a task is present.
        int loginType = -1;
        if (authNetWorkClientTask != null) {
            loginType = authNetWorkClientTask.getLoginType();
            ElkLogUploadManager.logDebug("AM_LOGIN", "HangqingAuthManager openHqSessionReply1 loginType=" + loginType);
        }
        if (!(stuffBaseStruct instanceof StuffResourceStruct)) {
            HXLog.authLogger().d(logTag, "openHqSessionReply -> !(struct instanceof StuffResourceStruct)");
            HXAuthorManager.getInstance().reportLoginState("hangqing_task", TaskStatusType.STATUS_ERROR);
            LoginTimeManager.INSTANCE.recordLoginEndTime("hq_login_time", false);
            return;
        }
        byte[] buffer = ((StuffResourceStruct) stuffBaseStruct).getBuffer();
        if (buffer == null) {
            HXLog.authLogger().d(logTag, " openHqSessionReply -> buffer = null)");
            HXAuthorManager.getInstance().reportLoginState("hangqing_task", TaskStatusType.STATUS_ERROR);
            LoginTimeManager.INSTANCE.recordLoginEndTime("hq_login_time", false);
            return;
        }
        HXDataInputStream inputStream = new HXDataInputStream(new ByteArrayInputStream(buffer));
        try {
            boolean isRefreshPassport = false;
            // Nine bytes is the smallest reply that can be read: flag byte 1, server flag 2,
            // passport length 2, tip length 2 and skip length 2. A shorter buffer parses nothing
            // and falls straight to notifyAuthSuccess(false) below.
            if (inputStream.available() >= 9) {
                // Bit flags tested later: 0x80 means a user-info block follows, 8 and 16 clear the
                // passport, 32 aborts the session, and 2 marks the session invalid and connects to
                // the next server.
                byte userValidFlag = inputStream.readByte();
                this.communicationManager.setServerFlag(inputStream.readShort());
                short passportLength = inputStream.readShort();
                // A non-empty passport is stored at once and a sync is started. isRefreshPassport
                // then becomes the value passed to every success listener.
                if (passportLength > 0) {
                    ElkLogUploadManager.logDebug("AM_LOGIN", "HangqingAuthManager  wPassLen=" + ((int) passportLength));
                    byte[] passportBytes = new byte[passportLength];
                    inputStream.read(passportBytes);
                    savePassport(passportBytes);
                    ModuleManager.startSync(6, ModuleManager.getContext(), 3);
                    isRefreshPassport = true;
                }
                String userInfoContent = null;
                if ((userValidFlag & 0x80) == 128) {
                    short contentLength = inputStream.readShort();
                    ElkLogUploadManager.logDebug("AM_LOGIN", "HangqingAuthManager  nLen=" + ((int) contentLength));
                    if (contentLength > 0) {
                        byte[] contentBytes = new byte[contentLength];
                        inputStream.read(contentBytes, 0, contentLength);
                        // The user-info text is decoded as GBK and later handed to
                        // userInfo.loadContent.
                        userInfoContent = new String(contentBytes, "GBK");
                    }
                }
                int frameId = stuffBaseStruct.getFrameId();
                // The tip length counts chars, not bytes, because readChars consumes two bytes per
                // char.
                short tipLength = inputStream.readShort();
                boolean showLoginError = false;
                String msg = null;
                if (tipLength > 0) {
                    msg = inputStream.readChars(tipLength);
                    ElkLogUploadManager.logDebug("AM_LOGIN", "HangqingAuthManager  wTipLen = " + ((int) tipLength) + ", frameId = " + frameId + ", msg = " + msg);
                    // A verification frame is handed to the task, and parsing stops here. The
                    // passport saved above stays, but no listener is notified and no login time is
                    // recorded.
                    if (authNetWorkClientTask != null && frameId == SaltVerifyLoginUtil.INSTANCE.getVerifyFrameId()) {
                        authNetWorkClientTask.handleError(frameId, msg);
                        return;
                    }
                    // For frames 1001, 1004 and 1005 the task's onErrorInfo is tried first, and
                    // the dialog is shown only if it returns false. showLoginError later tells the
                    // tip event to show the error.
                    if (frameId == 1001 || frameId == 1004 || frameId == 1005) {
                        if (authNetWorkClientTask != null && !authNetWorkClientTask.onErrorInfo(msg, frameId)) {
                            authNetWorkClientTask.onDialogInfo(msg);
                        }
                        showLoginError = true;
                    }
                    // Every tip frame except 2201 is reported to the login monitor as a failure,
                    // even when login continues below.
                    if (frameId != 2201) {
                        AuthLoginLogMonitor.getInstance().onAuthFail(frameId, msg);
                    }
                } else {
                    ElkLogUploadManager.logDebug("AM_LOGIN", "HangqingAuthManager  wTipLen = 0, frameId = " + frameId);
                }
                // Length-prefixed block that this parser does not use; it is skipped so the fields
                // after it line up.
                short skipLength = inputStream.readShort();
                if (skipLength > 0) {
                    inputStream.skipBytes(skipLength);
                }
                // One byte, then a length-prefixed block: its first int is the session's random,
                // which the trade key block carries (CommunicationManager.buildEncryptedKey); the
                // rest is skipped. Every later field depends on this position.
                if (inputStream.available() > 0) {
                    inputStream.readByte();
                    if (inputStream.available() > 0) {
                        short extraLength = inputStream.readShort();
                        if (extraLength >= 4) {
                            this.communicationManager.setSessionRandom(inputStream.readInt());
                            extraLength -= 4;
                        }
                        if (extraLength > 0) {
                            inputStream.skipBytes(extraLength);
                        }
                    }
                }
                // The sid block is a list of key,value entries. Key 8 gives the sid and key 54 the
                // iFinD sid, each as its whole entry string, or "" when absent.
                String sid = "";
                String iFinDSid = "";
                if (inputStream.available() > 0) {
                    short sidLength = inputStream.readShort();
                    if (sidLength > 0) {
                        byte[] sidBytes = new byte[sidLength];
                        inputStream.read(sidBytes, 0, sidLength);
                        HashMap<String, String> parseSidMap = parseSidMap(new String(sidBytes));
                        sid = parseSidMap.containsKey("8") ? parseSidMap.get("8") : "";
                        iFinDSid = parseSidMap.containsKey("54") ? parseSidMap.get("54") : "";
                    }
                }
                // Set even when empty, so an iFinD sid from a previous login does not survive.
                this.userInfo.setIFinDSid(iFinDSid);
                String wxts = null;
                if (inputStream.available() > 0) {
                    short wxtsLength = inputStream.readShort();
                    if (wxtsLength > 0) {
                        byte[] wxtsBytes = new byte[wxtsLength];
                        inputStream.read(wxtsBytes, 0, wxtsLength);
                        wxts = new String(wxtsBytes).trim();
                    }
                }
                String cbasInfo = null;
                if (inputStream.available() > 0) {
                    short cbasInfoLength = inputStream.readShort();
                    if (cbasInfoLength > 0) {
                        byte[] cbasInfoBytes = new byte[cbasInfoLength];
                        inputStream.read(cbasInfoBytes, 0, cbasInfoLength);
                        cbasInfo = new String(cbasInfoBytes).trim();
                    }
                }
                // The same switch-data string is passed to ServerSwitchHelper, to the downgrade
                // report and to risk-control handling.
                String serverSwitchData = readServerSwitchData(inputStream);
                ElkLogUploadManager.logDebug("AM_LOGIN", "HangqingAuthManager openHqSessionReply: serverSwitchData = " + serverSwitchData);
                ServerSwitchHelper.handleData(serverSwitchData);
                // Read before the sid is dispatched. It is only used in the debug log on the
                // success path.
                String isBakUserVip = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(65590));
                HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(65591, sid));
                // When the passport has no user id, an empty string is stored instead of null.
                String userIdFromPassport = PassportDataManager.INSTANCE.getUserIdFromPassport(this.context);
                if (userIdFromPassport == null) {
                    this.userInfo.setUserId("");
                } else {
                    this.userInfo.setUserId(userIdFromPassport);
                }
                ElkLogUploadManager.logDebug("AM_LOGIN", "HangqingAuthManager userid = " + userIdFromPassport);
                HXLog.authLogger().d(logTag, "openHqSessionReply() userInfoContent:\t" + userInfoContent);
                // Order matters here: saveLastUsername reads the name that loadContent has just
                // filled, and the sid is set only after cookies are cleared.
                this.userInfo.loadContent(userInfoContent);
                saveLastUsername();
                clearLoginCookies();
                this.userInfo.setSid(sid);
                HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(65593, cbasInfo));
                Log.debugLocal("phoneLogin", "HangqingAuthManager cbasinfo = " + cbasInfo, true);
                reportDowngradeEvent(sid, serverSwitchData);
                // A trailing block is skipped only when its length fits in the bytes that remain.
                // Otherwise it is left unread.
                if (inputStream.available() > 0) {
                    short trailingLength = inputStream.readShort();
                    if (trailingLength > 0 && trailingLength <= inputStream.available()) {
                        inputStream.skip(trailingLength);
                    }
                }
                // Flags 8 and 16 clear the passport but do not stop the login from continuing.
                if ((userValidFlag & 8) == 8) {
                    clearPassport();
                    ElkLogUploadManager.logDebug("AM_LOGIN", "HangqingAuthManager openHqSessionReply4-1");
                }
                if ((userValidFlag & 16) == 16) {
                    clearPassport();
                    ElkLogUploadManager.logDebug("AM_LOGIN", "HangqingAuthManager openHqSessionReply4-2");
                }
                // Flag 32 ends the attempt. The session is invalidated and status 7 is broadcast,
                // and the return skips all listener notification.
                if ((userValidFlag & 32) == 32) {
                    ElkLogUploadManager.logDebug("AM_LOGIN", "HangqingAuthManager openHqSessionReply4");
                    clearPassport();
                    authSucceeded = false;
                    this.communicationManager.setHqAuthValid(false);
                    this.communicationManager.notifyNetWorkStatus(7);
                    LoginTimeManager.INSTANCE.recordLoginEndTime("hq_login_time", false);
                    return;
                }
                // Phone login rejected by the server: drop the passport and log out
                boolean needLogout = (frameId == 1005 || frameId == 1004) && loginType == 3;
                // Flag 2 invalidates this session and moves on to the next server. The code does
                // not return here, so the listeners at the end are still notified.
                if ((userValidFlag & 2) == 2) {
                    ElkLogUploadManager.logDebug("AM_LOGIN", "HangqingAuthManager openHqSessionReply5");
                    this.communicationManager.setHqAuthValid(false);
                    Log.debugLocal("phoneLogin", "HangqingAuthManager HQAuth before connectNext m_bUserValid=" + ((int) userValidFlag), true);
                    this.communicationManager.connectNext();
                    LoginTimeManager.INSTANCE.recordLoginEndTime("hq_login_time", false);
                } else {
                    // Phone-login rejection clears the passport and logs out through AppProvider,
                    // then returns without notifying listeners.
                    if (needLogout) {
                        clearPassport();
                        authSucceeded = false;
                        AppProvider.instance.logout();
                        ElkLogUploadManager.logDebug("AM_LOGIN", "HangqingAuthManager openHqSessionReply10");
                        return;
                    }
                    Log.info("AM_LOGIN", "openHqSessionReply(): frameId = " + frameId + ", msg = " + msg + ", extraData = " + serverSwitchData);
                    // Risk-control frames 10510 and 10501 are sent to the dispose receiver. When a
                    // task is present, its dialog is cleared, the error is handled, and parsing
                    // ends.
                    if (handleLoginFrame(frameId, msg, serverSwitchData) && authNetWorkClientTask != null) {
                        authNetWorkClientTask.onDialogInfo(null);
                        authNetWorkClientTask.handleError(frameId, msg);
                        return;
                    }
                    // Frame 1009 goes to the task as an error and ends parsing, with no success
                    // recorded.
                    if (frameId == 1009 && authNetWorkClientTask != null) {
                        authNetWorkClientTask.onErrorInfo(msg, frameId);
                        authNetWorkClientTask.handleError(frameId, msg);
                        return;
                    }
                    ElkLogUploadManager.logDebug("AM_LOGIN", "HangqingAuthManager openHqSessionReply6");
                    // Success path. The login time is recorded as successful, the cbas result is
                    // reported with the task's session type, and authSucceeded becomes true before
                    // the module events go out.
                    LoginTimeManager.INSTANCE.recordLoginEndTime("hq_login_time", true);
                    Log.debug("phoneLogin", "HangqingAuthManager openHqSessionReply:isBakUserVIP=" + isBakUserVip + ",isUserVIP=" + this.userInfo.isUserVip() + "userName=" + this.userInfo.getUserName() + "---frameid=" + frameId);
                    HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(65592));
                    this.communicationManager.handleCbasConnectResult(true, authNetWorkClientTask.getSessionType());
                    authSucceeded = true;
                    AuthLoginLogMonitor.getInstance().onAuthSuccess(msg);
                    try {
                        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(65601));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Frames 2201 to 2299 also ask the manager to send the current frame again.
                    if (isHqLoginFrame(frameId)) {
                        this.communicationManager.sendCurrentFrameDefault(false);
                    }
                    // Carries everything the tip display needs: frame id, task, message, wxts,
                    // user info and whether a login error should be shown.
                    ModuleEvent moduleEvent = new ModuleEvent(65600);
                    moduleEvent.putExtra("key_execute_hangqing_login_tip_frameid", frameId);
                    moduleEvent.putExtra("key_execute_hangqing_login_tip_task", authNetWorkClientTask);
                    moduleEvent.putExtra("key_execute_hangqing_login_tip_msg", msg);
                    moduleEvent.putExtra("key_execute_hangqing_login_tip_wxts", wxts);
                    moduleEvent.putExtra("key_execute_hangqing_login_tip_userinfo", this.userInfo);
                    moduleEvent.putExtra("key_execute_hangqing_login_tip_show_login_error", showLoginError);
                    HxModuleManager.getInstance().dispatch("ifind", moduleEvent);
                    Log.debugLocal("phoneLogin", "HangqingAuthManager frameid1==:" + frameId, true);
                    authNetWorkClientTask.onPageSelected(frameId);
                    // The primary listener is skipped for frame 1001. Its exceptions are logged so
                    // that the list and global notifications below still run.
                    if (this.authProcessListener != null && frameId != 1001) {
                        ElkLogUploadManager.logDebug("AM_LOGIN", "HangqingAuthManager openHqSessionReply8");
                        try {
                            this.authProcessListener.onAuthSuccess(isRefreshPassport);
                        } catch (Exception e) {
                            ElkLogUploadManager.logDebug("AM_LOGIN", "HangqingAuthManager authProcessListener.onAuthSuccess error: " + e.getMessage());
                        }
                        if (this.compatibleDataManager == null) {
                            this.compatibleDataManager = new CompatibleDataManager(this.context);
                        }
                    }
                }
            }
            // Reached after the success path, after the flag-2 branch, or when the reply is
            // shorter than 9 bytes. The listener list is notified first, then the global listener
            // manager.
            notifyAuthSuccess(isRefreshPassport);
            AuthProcessListenerManager.Companion.getInstance().notifyAuthSuccess(isRefreshPassport);
            ElkLogUploadManager.logDebug("AM_LOGIN", "HangqingAuthManager openHqSessionReply11");
        } catch (IOException e) {
            ElkLogUploadManager.logDebug("AM_LOGIN", "HangqingAuthManager openHqSessionReply9");
            e.printStackTrace();
            LoginTimeManager.INSTANCE.recordLoginEndTime("hq_login_time", false);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the cbas open frame: the session id as a length-prefixed ASCII string, then the raw
     * passport with its length. Unlike openServerSession, the passport is sent without validation
     * or fallback files.
     */
    private void openCbasSession() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60272, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        byte[] loadPassport = PassportDataManager.INSTANCE.readPassport(this.context);
        String cbasSessionId = this.communicationManager.getCbasOpenSessionId();
        int length = loadPassport != null ? loadPassport.length : 0;
        HXLog.loginLogger().i(logTag, "openCbasSession()\t" + length + "\t" + loadPassport);
        int sessionIdLength = cbasSessionId != null ? cbasSessionId.length() : 0;
        MiniDataHead head = MiniDataHeadCreator.create();
        head.setRequestId(0);
        head.setType(head.getType() | 458752);
        // writeAscii writes one byte per char, so the id length is not doubled. For example, a
        // 16-char id and a 300-byte passport give 16+2+2+300 = 320.
        head.setDataLength(sessionIdLength + 2 + 2 + length);
        head.setPageId(-256);
        head.setFrameId(0);
        head.setTextLength(0);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        HXDataOutputStream outputStream = new HXDataOutputStream(byteArrayOutputStream);
        head.writeTo(outputStream);
        try {
            outputStream.writeShort(sessionIdLength);
            if (sessionIdLength > 0) {
                outputStream.writeAscii(cbasSessionId);
            }
            outputStream.writeShort(length);
            if (length > 0) {
                outputStream.write(loadPassport, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                outputStream.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        this.communicationManager.sendBuffer2(byteArrayOutputStream.toByteArray(), 8891, 0, 1);
    }

    /**
     * The listener is set before request() so that the reply reaches onDataReceived. Only
     * AuthNetWorkClientTask instances are remembered in authTask.
     */
    @Override
    public void handleTask(NetWorkClientTask netWorkClientTask) {
        if (PatchProxy.proxy(new Object[]{netWorkClientTask}, this, changeQuickRedirect, false, 60278, new Class[]{NetWorkClientTask.class}, Void.TYPE).isSupported) {
            return;
        }
        ElkLogUploadManager.logDebug("AM_LOGIN", "HangqingAuthManager.addNetWorkClientTask(): start");
        HXAuthorManager.getInstance().reportLoginState("hangqing_task", TaskStatusType.STATUS_NOT_START);
        netWorkClientTask.setListener(this);
        netWorkClientTask.request();
        if (netWorkClientTask instanceof AuthNetWorkClientTask) {
            this.authTask = (AuthNetWorkClientTask) netWorkClientTask;
        }
    }

    @Override
    public void onDataReceived(final StuffBaseStruct stuffBaseStruct, final NetWorkClientTask netWorkClientTask) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct, netWorkClientTask}, this, changeQuickRedirect, false, 60279, new Class[]{StuffBaseStruct.class, NetWorkClientTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isLevel2DowngradeFrame(stuffBaseStruct)) {
            reportL2DowngradeDrop();
            return;
        }
        if (netWorkClientTask.getPriority() == 1 && netWorkClientTask instanceof AuthNetWorkClientTask) {
            if (CodeSwitch.getStoredSwitchFlag("switch_launch_optimize", true)) {
                openHqSessionReply(stuffBaseStruct, (AuthNetWorkClientTask) netWorkClientTask);
            } else {
                this.mainHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60294, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        HangqingAuthManager.this.openHqSessionReply(stuffBaseStruct, (AuthNetWorkClientTask) netWorkClientTask);
                    }
                });
            }
        }
    }

    @Override
    public void onAuthDisconnected() {
        authSucceeded = false;
    }

    @Override
    public void onAuthSuccess(int sessionType) {
        if (PatchProxy.proxy(new Object[]{new Integer(sessionType)}, this, changeQuickRedirect, false, 60277, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug("phoneLogin", "HangqingAuthManager sendAuthRequest sub4");
        AuthNetWorkClientTask authNetWorkClientTask = this.authTask;
        if (authNetWorkClientTask != null && !authNetWorkClientTask.isAuthSuccess() && sessionType == 1) {
            Log.debug("phoneLogin", "HangqingAuthManager sendAuthRequest sub10");
            return;
        }
        if (sessionType == 0) {
            authSucceeded = false;
        }
        handleTask(new HangqingAuthNetWorkClientTask(sessionType));
    }

    /**
     * True only when the stored switch is off, which is its default, and the frame id is 2202.
     * With the switch absent, frame 2202 evaluates as !(false || false || false), which is true,
     * so the frame is dropped. With the switch on, the expression is false and the frame is
     * processed.
     */
    private boolean isLevel2DowngradeFrame(StuffBaseStruct stuffBaseStruct) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 60280, new Class[]{StuffBaseStruct.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return !(SPUtils.getBoolean("SP_L2_DOWNGRADE_EVENT", "sp_key_level2_downgrade_switch", false) || stuffBaseStruct == null || stuffBaseStruct.getFrameId() != 2202);
    }

    private void reportL2DowngradeDrop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60282, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject reportJson = buildReportJson();
            reportJson.put("info", "drop L2 downgrade package");
            ElkLogUploadManager.logDebugJson("AM_L2_DOWNGRADE", "", reportJson);
        } catch (Exception e) {
            CommonLog.logException(e);
        }
    }

    /**
     * For frames 10510 and 10501, a Dispose is built from the frame id, message and switch data
     * and passed to the risk-control receiver, whose callback only logs. The return value is true
     * for those two ids whatever the receiver does.
     */
    private boolean handleLoginFrame(int frameId, String msg, String extraData) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(frameId), msg, extraData}, this, changeQuickRedirect, false, 60265, new Class[]{Integer.TYPE, String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (frameId == 10510 || frameId == 10501) {
            ElkLogUploadManager.logDebug("AM_LOGIN", "HangqingAuthManager: handleRiskControlDispose(): frameId = " + frameId + ", msg = " + msg + ", extraData = " + extraData);
            Dispose dispose = Dispose.create(frameId, msg, extraData);
            DeviceRiskControlManager.getInstance().getDisposeReceiver().receive(dispose, (handled, handledDispose) -> {
                if (PatchProxy.proxy(new Object[]{new Byte(handled ? (byte) 1 : (byte) 0), handledDispose}, null, changeQuickRedirect, true, 60293, new Class[]{Boolean.TYPE, Dispose.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.info("AM_LOGIN", "handleRiskControlDispose_callback(): code = " + handledDispose.getCode() + ", handle result = " + handled);
            });
        }
        return isRiskControlFrame(frameId);
    }

    private boolean isRiskControlFrame(int frameId) {
        return frameId == 10510 || frameId == 10501;
    }

    /**
     * One-shot report. It runs only when the switch data is non-empty and the stored event flag is
     * set. The flag is cleared before the JSON is built, so a parse error still prevents a second
     * report.
     */
    private void reportDowngradeEvent(String sid, String extraData) {
        if (PatchProxy.proxy(new Object[]{sid, extraData}, this, changeQuickRedirect, false, 60264, new Class[]{String.class, String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(extraData) || !SPUtils.getBoolean("SP_L2_DOWNGRADE_EVENT", "SP_KEY_L2_DOWNGRADE_EVENT", false)) {
            return;
        }
        SPUtils.putBoolean("SP_L2_DOWNGRADE_EVENT", "SP_KEY_L2_DOWNGRADE_EVENT", false);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("udid", HardwareInfo.INSTANCE.getUdid());
            jsonObject.put("versionCode", HexinUtils.getAppVersionCode(this.context));
            jsonObject.put("versionName", HexinUtils.getVersionName(this.context));
            jsonObject.put("userId", AppProvider.instance.getUserId());
            jsonObject.put("sid", sid);
            if (!TextUtils.isEmpty(extraData)) {
                // The switch data is parsed as JSON, and its original_ywfunc value is reported as
                // originalSid.
                jsonObject.put("originalSid", new JSONObject(extraData).optString("original_ywfunc"));
            } else {
                jsonObject.put("extraData", "extraData is empty");
            }
            ElkLogUploadManager.logDebugJson("AM_L2_DOWNGRADE", "", jsonObject);
        } catch (JSONException e) {
            CommonLog.logException(e);
        }
    }

    /**
     * Stores the new passport and then lets compatibleDataManager re-check its files, in the same
     * way as the sdcard copy in openServerSession.
     */
    private void savePassport(byte[] buffer) {
        if (PatchProxy.proxy(new Object[]{buffer}, this, changeQuickRedirect, false, 60274, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        PassportDataManager.INSTANCE.savePassport(this.context, buffer);
        this.compatibleDataManager.checkFiles();
    }

    /**
     * Reads a length-prefixed string using the platform default charset, with surrounding
     * whitespace trimmed. It returns null when no bytes remain or the length is not positive.
     */
    private String readServerSwitchData(HXDataInputStream inputStream) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 60266, new Class[]{HXDataInputStream.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (inputStream.available() > 0) {
            short readShort = inputStream.readShort();
            if (readShort > 0) {
                byte[] dataBytes = new byte[readShort];
                inputStream.read(dataBytes, 0, readShort);
                return new String(dataBytes).trim();
            }
            return null;
        }
        return null;
    }

    /**
     * A null or empty array fails at once. Otherwise the bytes are decoded with the default
     * charset and must contain every marker field.
     */
    private static boolean isPassportValid(byte[] passport) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{passport}, null, changeQuickRedirect, true, 60289, new Class[]{byte[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (passport == null || passport.length <= 0) {
            return false;
        }
        String content = null;
        try {
            content = new String(passport);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        HXLog.authLogger().d(logTag, "isPassportAvailable()\t" + (content != null ? content.length() : 0));
        return content != null && content.contains(psumField) && content.contains(accountField) && content.contains(authverField) && content.contains(userIdField) && content.contains(udidField);
    }

    /**
     * Inclusive range, so 2201 and 2299 both count.
     */
    private boolean isHqLoginFrame(int frameId) {
        return frameId >= 2201 && frameId <= 2299;
    }

    /**
     * Splits the text on ';' into entries and each entry on ','. Each entry with at least two
     * fields is stored under its first field as the whole entry string. If keys 8 and 102 are both
     * present, the 8 entry gets its value padded to 32 and the 102 value appended. For example,
     * "8,abc;102,XYZ" maps 8 to "8,abc" + 29 zeros + "XYZ".
     */
    @Nullable
    private HashMap<String, String> parseSidMap(String completeSid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{completeSid}, this, changeQuickRedirect, false, 60291, new Class[]{String.class}, HashMap.class);
        if (proxy.isSupported) {
            return (HashMap) proxy.result;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        String[] entries = HexinUtils.splitIgnoringTrailingEmpty(completeSid, ";");
        if (entries != null && entries.length != 0) {
            String sidEntry = null;
            String[] extraFields = null;
            String[] sidFields = null;
            for (String entry : entries) {
                String[] fields = HexinUtils.splitIgnoringTrailingEmpty(entry, ",");
                if (fields != null && fields.length > 1) {
                    String key = fields[0];
                    if ("8".equals(key)) {
                        sidEntry = entry;
                        sidFields = fields;
                    }
                    if ("102".equals(key)) {
                        extraFields = fields;
                    }
                    hashMap.put(key, entry);
                }
            }
            // The merge only happens when both the key-8 and key-102 entries are present with more
            // than one field. Otherwise key 8 keeps its raw entry.
            if (sidEntry != null && sidFields != null && sidFields.length > 1 && extraFields != null && extraFields.length > 1) {
                hashMap.put("8", sidEntry.replace(sidFields[1], padSid(sidFields[1]) + extraFields[1]));
            }
        }
        return hashMap;
    }

    /**
     * Remembers the user name for later logins. Mt users and blank names are not written.
     */
    private void saveLastUsername() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60267, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String userName = this.userInfo.getUserName();
        if (this.userInfo.isMtUser() || userName == null || "".equals(userName.trim())) {
            return;
        }
        SPConfig.writeString(this.context, "_sp_last_username", "last_username", this.userInfo.getUserName());
    }

    /**
     * Returns null when no config manager has been built.
     */
    public String getConfigValue(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 60270, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        HangqingConfigManager hangqingConfigManager = configManager;
        if (hangqingConfigManager != null) {
            return hangqingConfigManager.getConfigValue(key);
        }
        return null;
    }

    public UserInfo getUserInfo() {
        return this.userInfo;
    }

    public static Boolean getAuthSucceeded() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 60290, new Class[0], Boolean.class);
        return proxy.isSupported ? (Boolean) proxy.result : Boolean.valueOf(authSucceeded);
    }

    /**
     * Auth task whose request opens either the Hangqing server session or the cbas session,
     * depending on its session type. It always carries login type 3.
     */
    public class HangqingAuthNetWorkClientTask extends AuthNetWorkClientTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean sendConfigInfo = false;

        /**
         * Sets only the config flag and login type. The session type is left to the base class.
         */
        public HangqingAuthNetWorkClientTask(boolean isSendConfigInfo) {
            this.sendConfigInfo = isSendConfigInfo;
            setLoginType(3);
        }

        private void openServerSessionWithParams(String riskControlParams) {
            if (PatchProxy.proxy(new Object[]{riskControlParams}, this, changeQuickRedirect, false, 60297, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            HangqingAuthManager.this.openServerSession(this.sendConfigInfo, riskControlParams);
        }

        /**
         * Besides the base bookkeeping, it stores 0 as the login type kept in cookies.
         */
        @Override
        public void markAuthSuccess() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60295, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.markAuthSuccess();
            SPConfig.writeInt(HangqingAuthManager.this.context, "sp_login_type", "sp_key_login_type_in_cookie", 0);
        }

        /**
         * Resets authSuccess, then branches on session type. Type 0 reports the login log,
         * restarts the login timers and fetches risk-control parameters asynchronously before
         * opening the server session. Type 1 opens the cbas session and registers with the queue
         * under instanceId. Any other type sends nothing.
         */
        @Override
        public void request() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60296, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            ElkLogUploadManager.logDebug("AM_LOGIN", "start hangqingAuthNetWorkClientTask request, sessionType = " + getSessionType());
            this.authSuccess = false;
            int type = getSessionType();
            if (type == 0) {
                reportLoginLog();
                LoginTimeManager loginTimeManager = LoginTimeManager.INSTANCE;
                loginTimeManager.clearLoginRecords();
                loginTimeManager.recordLoginStartTime("hq_login_time");
                // The callback may run later. Its parameter string becomes the optional risk block
                // of the open frame.
                LoginProvider.INSTANCE.handleRiskControlParams(params -> openServerSessionWithParams(params), "\r\n", Boolean.FALSE);
            } else if (type == 1) {
                HangqingAuthManager.this.openCbasSession();
                QueueManagement.registerClient(this, this.instanceId);
            }
        }

        /**
         * Used by onAuthSuccess. sendConfigInfo stays false, so config is sent only when the
         * passport is missing or outdated.
         */
        public HangqingAuthNetWorkClientTask(int type) {
            super(type, 3);
        }
    }
}
