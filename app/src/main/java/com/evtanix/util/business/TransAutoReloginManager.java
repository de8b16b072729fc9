/*
 * Re-sends a login request built from saved trading credentials and updates the runtime login
 * state from the reply. One shared instance holds the credentials (reloginInfo) and the time of
 * the last login (lastReloginTime). After callers set both, sendKeepAlive builds a tagged binary
 * buffer with buildRequestBuffer and passes it to MiddlewareProxy.requestWithBuffer, but only
 * within ten minutes of that time. Replies arrive through receive: a type-1 resource struct with a
 * buffer sets the login flag and notifies the current page, while one without a buffer goes to
 * onReloginFailed. clearReloginInfo empties the state, so later keep-alives do nothing.
 */
package com.evtanix.util.business;

import android.app.Activity;
import android.content.Context;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.ui.Page;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.exception.handler.ExceptionHandler;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.bean.node.EQNodeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.util.Log;
import com.evtanix.util.data.HXDataOutputStream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 交易密码过期时，自动重连
 */

public class TransAutoReloginManager implements NetWorkClinet {
    /**
     * Static hook passed to the PatchProxy.proxy calls below; when a call reports isSupported, the
     * method returns the proxied result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 10 * 60 * 1000 = 600000 ms. sendKeepAlive sends only inside this window after
     * lastReloginTime, and isReloginExpired returns true outside it.
     */
    private static final int reloginTimeoutMillis = 10 * 60 * 1000;

    /**
     * Created lazily by getInstance and dropped by release; both are synchronized on the class, so
     * they cannot interleave.
     */
    private static TransAutoReloginManager instance;

    /**
     * Credentials replayed by sendKeepAlive. While this is null, sendKeepAlive returns early and
     * isReloginExpired reports true.
     */
    private TransReloginInfo reloginInfo;

    /**
     * Kept from the first getInstance call only, because later calls reuse the existing instance;
     * sendKeepAlive reads the keep-alive setting through it.
     */
    private Context context;
    /**
     * Epoch milliseconds of the last login as set by the caller; 0 or less means none is recorded
     * and counts as expired.
     */
    private long lastReloginTime;

    private TransAutoReloginManager(Context context) {
        this.context = context;
    }

    /**
     * After this, the next getInstance builds a fresh object with no credentials and the context
     * passed on that call.
     */
    public static synchronized void release() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * The context matters only when no instance exists yet; otherwise the existing one is returned
     * unchanged.
     */
    public static synchronized TransAutoReloginManager getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 111266, new Class[]{Context.class}, TransAutoReloginManager.class);
        if (result.isSupported) {
            return (TransAutoReloginManager) result.result;
        }
        if (instance == null) {
            instance = new TransAutoReloginManager(context);
        }
        return instance;
    }

    /**
     * Registers the shared instance with QueueManagement so the id can travel in the request; a
     * full queue is only printed, and -1 is returned. sendKeepAlive appends "" to the result, so
     * id 7 becomes "7" and a failure becomes "-1".
     */
    private int acquireQueueId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111267, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int queueId = -1;
        try {
            queueId = QueueManagement.getInstanceId(instance);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }

        return queueId;
    }

    /**
     * Acts only when both managers exist and the current page's id has a frame in the node
     * manager's submenu: the page gets event 6 and requests are switched to background mode.
     * Otherwise nothing happens.
     */
    private void notifyPageRelogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111269, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AbstractUIManager uiManager = MiddlewareProxy.getUiManager();
        EQNodeManager eqManager = MiddlewareProxy.getNodeManager();
        if (uiManager == null || eqManager == null) {
            return;
        }

        Page page = uiManager.getCurrentPage();
        if (page != null && eqManager.hasFrameInSubMenu(page.getId())) {
            page.dispatchEvent(6);
            MiddlewareProxy.setRequestInBackground(true);
        }
    }

    /**
     * Drops the login state only when the flag is still set and the relogin window has passed.
     * getInstance returns the existing singleton here, or a new one without credentials after
     * release; in that case isReloginExpired is true.
     */
    private void onReloginFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111272, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getRuntimeDataManager();
        if (runtimeDataManager != null) {
            Activity activity = MiddlewareProxy.getCurrentActivity2();
            if (runtimeDataManager.isLoginFlag() && getInstance(activity).isReloginExpired()) {
                runtimeDataManager.setLoginFlag(false);
                runtimeDataManager.setCheckUpgrade(true);
                MiddlewareProxy.reportException(1, -1);
            }
        }
    }

    /**
     * Layout: a header byte equal to the number of tagged fields, then byte 2, then for each field
     * a tag byte, a 2-byte length and the bytes. Tags 0-8 give 9 fields, and tag 9 (hardware info)
     * makes 10. For example, strYyb "12" adds 0x00, 0x00 0x02, '1', '2'. Any exception returns
     * null.
     */
    public byte[] buildRequestBuffer(String strAccount, String strPwdJY, String strPwdTX, String strYyb, String strAccountType, String strDynamicToken, String yybinfo, String instanceid, String gonggao) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strAccount, strPwdJY, strPwdTX, strYyb, strAccountType, strDynamicToken, yybinfo, instanceid, gonggao}, this, changeQuickRedirect, false, 111273, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        byte[] retByte = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        HXDataOutputStream writer = new HXDataOutputStream(baos);
        byte n255dflagvalue = 10;
        String hdInfo = MiddlewareProxy.getDefaultHdInfo();
        boolean needHdInfo = false;
        // Hardware info is appended only when it is non-null and non-empty; the header then drops
        // from 10 to 9 to match.
        if (hdInfo != null && hdInfo.length() != 0) {
            needHdInfo = true;
        } else {
            n255dflagvalue = 9;
        }
        try {
            writer.writeByte(n255dflagvalue);//头
            writer.writeByte(2);
            writer.writeByte((byte) 0);//yyb flag
            // The length is the byte count of getBytes() in the platform charset, so it
            // matches the bytes written; the same holds for every
            // field below.
            writeLengthPrefixedOrEmpty(writer, strYyb);
            writer.writeByte((byte) 1);//帐号类型flag
            writeLengthPrefixedOrEmpty(writer, strAccountType);
            writer.writeByte((byte) 2);//帐号flag
            writeLengthPrefixedOrEmpty(writer, strAccount);
            writer.writeByte((byte) 3);//交易密码flag
            writeLengthPrefixedOrEmpty(writer, strPwdJY);
            writer.writeByte((byte) 4);//通讯密码flag
            writeLengthPrefixedOrEmpty(writer, strPwdTX);
            writer.write((byte) 5);//动态令牌
            writeLengthPrefixedOrEmpty(writer, strDynamicToken);
            writer.write((byte) 6);//yybinfo
            writeLengthPrefixedOrEmpty(writer, yybinfo);
            writer.write((byte) 7);//instanceid
            // Unlike the fields above, instanceid and gonggao go through writeLengthPrefixed, so a
            // null throws and the catch below makes the whole method return null.
            writeLengthPrefixed(writer, instanceid);
            writer.write((byte) 8);//gonggao
            writeLengthPrefixed(writer, gonggao);
            if (needHdInfo) {
                writer.write((byte) 9);//硬件信息
                writeLengthPrefixed(writer, hdInfo);
            }
            // The buffer is taken only after every field is written, so a partial buffer is never
            // returned.
            retByte = baos.toByteArray();
        } catch (Exception e) {
            // retByte stays null on this path; the report carries the account only.
            ExceptionHandler.reportErrorMessage("TransAutoReloginManager buildRequestBuffer 1 " + strAccount);
            Log.debug("sendlog", "TransAutoReloginManager buildRequestBuffer 1 " + strAccount);
        } finally {
            try {
                writer.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
        return retByte;
    }

    /**
     * The length comes from the same byte array that is written, so the prefix and the payload
     * agree; a null str throws NullPointerException.
     */
    private static void writeLengthPrefixed(HXDataOutputStream writer, String str) throws IOException {
        byte[] bytes = str.getBytes();
        writer.writeShort(bytes.length);
        writer.write(bytes);
    }

    /**
     * A null writes only a zero length, which is byte-for-byte the same as an empty string, since
     * "" also gives length 0 and no payload.
     */
    private static void writeLengthPrefixedOrEmpty(HXDataOutputStream writer, String str) throws IOException {
        if (str != null) {
            writeLengthPrefixed(writer, str);
        } else {
            writer.writeShort(0);
        }
    }

    /**
     * Returns without sending when there are no credentials, when the stored setting is off
     * (missing counts as on), or when outside the window. For example, a login 5 minutes ago gives
     * 300000 < 600000 and sends; 11 minutes ago returns early.
     */
    public void sendKeepAlive() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111270, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (reloginInfo == null) {
            return;
        }
        if (!SPConfig.readBoolean(context, "_sp_config_transaction", "is_trans_auto_keep_alive", true)) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (lastReloginTime <= 0 || currentTimeMillis - lastReloginTime >= reloginTimeoutMillis) {
            return;
        }

        // The seven credential fields go in constructor order, followed by this instance's queue
        // id and a fixed "0" for gonggao.
        byte[] keepAliveBuffer = buildRequestBuffer(
                reloginInfo.account, reloginInfo.jyPassword, reloginInfo.txPassword,
                reloginInfo.yyb, reloginInfo.accountType, reloginInfo.dynamicToken,
                reloginInfo.yybInfo, acquireQueueId() + "", "0");


        MiddlewareProxy.requestWithBuffer(2602,
                1803, 70024, keepAliveBuffer, 0, keepAliveBuffer.length, true, false, true);
    }

    /**
     * Mirrors the guard in sendKeepAlive, minus the setting check. The boundary counts as expired:
     * exactly 600000 ms after login returns true.
     */
    public boolean isReloginExpired() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111271, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return reloginInfo == null
                || lastReloginTime <= 0
                || System.currentTimeMillis() - lastReloginTime >= reloginTimeoutMillis;
    }

    /**
     * Resetting both fields makes isReloginExpired true and turns sendKeepAlive into a no-op until
     * both are set again.
     */
    public void clearReloginInfo() {
        this.reloginInfo = null;
        this.lastReloginTime = 0;
    }

    @Override
    public void receive(StuffBaseStruct struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 111268, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }

        if (struct instanceof StuffResourceStruct) {
            StuffResourceStruct mStuff = (StuffResourceStruct) struct;
            if (1 == mStuff.getType()) {
                byte[] mByte = mStuff.getBuffer();
                if (mByte == null) {
                    MiddlewareProxy.reportException(5, -1);
                    onReloginFailed();
                } else {
                    MiddlewareProxy.reportException(6, -1);
                    RuntimeDataManager runtimeDataManager = MiddlewareProxy.getRuntimeDataManager();
                    if (runtimeDataManager != null) {
                        // The login flag is set before the page is notified, so the page sees the
                        // logged-in state when event 6 arrives.
                        runtimeDataManager.setLoginFlag(true);
                    }
                    notifyPageRelogin();
                }
            }
        }
    }

    /**
     * Left empty; sending happens in sendKeepAlive instead.
     */
    @Override
    public void request() {

    }

    /**
     * Must be paired with setLastReloginTime before sendKeepAlive will send anything.
     */
    public void setReloginInfo(TransReloginInfo transLoginData) {
        this.reloginInfo = transLoginData;
    }

    public void setLastReloginTime(long lastTransLoginTime) {
        this.lastReloginTime = lastTransLoginTime;
    }

    /**
     * An inner, non-static class, so it is created through a manager instance, for example
     * manager.new TransReloginInfo(...). Any field may be null, because buildRequestBuffer writes
     * each of them as an empty length-prefixed value.
     */
    public class TransReloginInfo {
        /**
         * 资金帐号
         */
        public String account;
        /**
         * 交易密码
         */
        public String jyPassword;
        /**
         * 通迅密码
         */
        public String txPassword;
        /**
         * 营业部代码
         */
        public String yyb;
        /**
         * 帐号类型
         */
        public String accountType;
        /**
         * 动态令牌
         */
        public String dynamicToken;
        /**
         * 营业部信息
         */
        public String yybInfo;

        /**
         * Parameters are stored as given, in the same order that sendKeepAlive passes them on to
         * buildRequestBuffer.
         */
        public TransReloginInfo(String strAccount, String strPwdJY, String strPwdTX, String strYyb, String strAccountType, String strDynamicToken, String yybinfo) {
            this.account = strAccount;
            this.jyPassword = strPwdJY;
            this.txPassword = strPwdTX;
            this.yyb = strYyb;
            this.accountType = strAccountType;
            this.dynamicToken = strDynamicToken;
            this.yybInfo = yybinfo;
        }
    }
}
