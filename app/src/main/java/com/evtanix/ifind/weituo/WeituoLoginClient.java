/*
 * Builds binary login packets for three login paths and sends them, then turns the server reply
 * into success or failure handling. A normal or margin login (loginWeiTuo) may first go through
 * READ_PHONE_STATE permission checks and dialogs. It then reads gateway and session data from the
 * stored account and encodes a tagged packet. Bound-account logins (keepLoginOnBinding,
 * loginWeiTuoOnBindingKey2) and stored-account logins (loginWeiTuoWithAccount) share a shorter
 * bind packet. Each send path records its login state in instance fields before the request goes
 * out, because receive() later reads those same fields to decide which manager callback to fire.
 * Send paths return 1 for missing input, 2 when the request was sent, 4 when login is refused and
 * RESULT_PENDING when an asynchronous step continues it.
 */
package com.evtanix.ifind.weituo;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.hardware.HardwareInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.keeplogin.DataArriveListener;
import com.evtanix.ifind.weituo.keeplogin.sixpassport.SixPassportDecryptClient;
import com.evtanix.ifind.weituo.keeplogin.sixpassport.SixPassportEncryptModel;
import com.evtanix.ifind.weituo.log.ReloginProblemAnalyser;
import com.evtanix.ifind.weituo.log.TradeLogManager;
import com.evtanix.ifind.weituo.logincomponent.WeituoLoginPermissionManager;
import com.evtanix.ifind.weituo.rzrq.RZRQUserDataManager;
import com.evtanix.ifind.weituo.rzrq.RZRQZJZHAndSupportFunctionClient;
import com.evtanix.ifind.weituo.weituologin.BindingWTInfo;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeiTuoPluginManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.evtanix.ifind.weituo.yyb.WeituoSwitchAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.ifind.weituo.yyb.WeituoYYBProxyBridgeManager;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.permissionlibrary.PermissionRequestManager;
import com.evtanix.app.RuntimePermissionUtil;
import com.evtanix.util.data.HXDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 登录client
 */

public class WeituoLoginClient implements NetWorkClinet {

    /**
     * The trailing space separates this prefix from the method name appended after it in each log
     * line.
     */
    private static final String LOG_TAG = "WeituoLoginClient ";

    /**
     * First header byte of both the normal and the margin (nature 6) login packets; the bind
     * packet uses MSG_TYPE_BIND instead.
     */
    private static final int MSG_TYPE_LOGIN = 19;
    private static final int MSG_TYPE_BIND = 9;

    //切换账号消息的延迟时长
    private static final int SWITCH_DELAY_MS = 2000;
    /**
     * Returned when login continues later, from a permission callback or the password decrypt
     * callback, so the caller must not treat it as sent or failed.
     */
    private static final int RESULT_PENDING = 16;

    /**
     * Keys of the key=value lines that buildLoginServerInfo and buildBindServerInfo join with CRLF
     * into one server-info field.
     */
    private static final String GATEWAY_KEY = "wtgw";
    private static final String SERVER_KEY = "wtserver";
    private static final String SSID_KEY = "wtssid";
    private static final String SADDR_KEY = "wtsaddr";
    private static final String CHECKID_KEY = "wtscheckid";

    /**
     * Appended as its own CRLF-terminated line whenever the account allows cached requests.
     */
    private static final String CACHE_FLAG = "wtserverCache=1";

    //本次登录的登录类型
    protected int loginType = 2;
    /**
     * Read after the send by getErrorCode, handleLoginSuccess and handleLoginFailed, so each send
     * path sets it before the reply can arrive.
     */
    protected int accountNatureType = 1;
    //本次登录信息, 用于登录成功或失败后的处理
    protected TransLoginInfo transLoginInfo;
    //登录使用的营业部信息
    protected WeituoYYBInfo yybInfo;

    /**
     * 支持CDR功能标识
     */
    public static final String SUPPORT_CDR_FLAG = "3";


    /////////////////////////////////// 绑定账户登录时使用的变量 Start ////////////////////////////////
    /**
     * 通过绑定账户快捷登录时, 记录该绑定账户信息, 用以在登录成功后直接更新
     */
    private BindingWTInfo bindingWTInfo;
    /**
     * 快捷登录类型
     */
    private int bindType;
    /////////////////////////////////// 绑定账户登录时使用的变量 End //////////////////////////////////

    /**
     * 根据账号快捷登录时, 记录该账号, 用以在登录成功后直接更新
     */
    private BaseAccount baseAccount;

    /**
     * 为true时本次请求以固定实例ID注册, 使用后重置为false
     */
    private boolean onlyShowInWeituo = false;

    /**
     * 支持新交易模块时, 按券商配置设置直接交易日志开关
     *
     * @param supportNewWeituo
     * @param qsId
     */
    private void setDirectTradeSwitch(boolean supportNewWeituo, String qsId) {
        // With the new trade module off, the trade-log switch is left at whatever value it already
        // has.
        if (!supportNewWeituo) {
            return;
        }
        // An unknown qsId yields the default false, and the looked-up value is passed unchanged to
        // setLogSwitchOff.
        boolean isDirectLogSwitchOpen = WTFlagManager.getInstance().isQsSupported("directTradeLog", qsId, false);
        Log.i("NewWTModule", "set directTradeLog switch off: " + isDirectLogSwitchOpen);
        TradeLogManager.getInstance()
                .setLogSwitchOff(isDirectLogSwitchOpen);
    }

    /**
     * 登录请求权限回调接口处理
     */
    public class LoginWeituoRequestPermissionCallback implements PermissionRequestManager.OnPermissionRequestResultCallback {
        /**
         * Snapshot of the login arguments, taken so the permission callback can resume the exact
         * login that triggered the dialog.
         */
        TransLoginInfo transLoginInfo;
        int loginType;
        int accountNatureType;
        WeituoYYBInfo yybInfo;
        int dialogType;
        int tipsTip;
        /**
         * When true, login goes ahead only if READ_PHONE_STATE is really granted; when false, it
         * goes ahead even after a denial.
         */
        boolean isForceForDevInfo;

        LoginWeituoRequestPermissionCallback(TransLoginInfo transLoginInfo, int loginType, int accountNatureType, WeituoYYBInfo
                yybInfo, int dialogType, int tipsTip, boolean isForceForDevInfo) {
            this.transLoginInfo = transLoginInfo;
            this.loginType = loginType;
            this.accountNatureType = accountNatureType;
            this.yybInfo = yybInfo;
            this.dialogType = dialogType;
            this.tipsTip = tipsTip;
            this.isForceForDevInfo = isForceForDevInfo;
        }

        @Override
        public void onPermissionRequestResult(boolean isGranted, boolean couldNotice) {
            // Both the callback flag and the live permission state must agree before logging in.
            // On denial with couldNotice false, a second plain request is made. With couldNotice
            // true and the login forced, nothing more happens and no request is sent.
            if (isGranted && RuntimePermissionUtil.hasPhoneStatePermission()) {
                loginWeiTuoAfterCheckPermission2(this.transLoginInfo, this.loginType, this.accountNatureType, this.yybInfo,
                        this.dialogType, this.tipsTip);
            } else {
                // 申请READ_PHONE_STATE权限
                if (!couldNotice) {
                    PermissionRequestManager.getInstance().requestPermission(TradeProxy.getContext(),
                            "android.permission.READ_PHONE_STATE",
                            new PermissionRequestManager.OnPermissionRequestResultCallback() {
                                @Override
                                public void onPermissionRequestResult(boolean isGranted, boolean couldNotice) {
                                    // The anonymous callback has its own parameters named like the
                                    // outer ones, so the outer instance is reached explicitly to
                                    // read the saved arguments.
                                    LoginWeituoRequestPermissionCallback callback = LoginWeituoRequestPermissionCallback.this;
                                    // Logs in if the retry was granted, or regardless of the
                                    // outcome when the login was not forced.
                                    if ((isGranted && RuntimePermissionUtil.hasPhoneStatePermission()) || !callback.isForceForDevInfo) {
                                        loginWeiTuoAfterCheckPermission2(callback.transLoginInfo,
                                                callback.loginType, callback.accountNatureType, callback.yybInfo,
                                                callback.dialogType, callback.tipsTip);
                                    }
                                }
                            });
                } else if (!this.isForceForDevInfo) {
                    loginWeiTuoAfterCheckPermission2(this.transLoginInfo, this.loginType, this.accountNatureType, this.yybInfo,
                            this.dialogType, this.tipsTip);
                }
            }
        }
    }

    /**
     * 已有权限时的登录请求, 仍走权限检查流程
     */
    private void dispatchLoginWithPermission(String[] qsid_qsname,
                                             final TransLoginInfo transLoginInfo,
                                             int loginType, int accountNatureType,
                                             WeituoYYBInfo yybInfo, int dialogType, int tipsTip) {
        // The int result of checkPermissionThenLogin is dropped; the caller returns RESULT_PENDING
        // whatever path was taken.
        checkPermissionThenLogin(qsid_qsname, transLoginInfo, loginType, accountNatureType, yybInfo, dialogType,
                tipsTip);
    }

    /**
     * 执行登录前需要判断相应的权限，然后再进行登录操作
     */
    private int checkPermissionThenLogin(String[] qsid_qsname,
                                         final TransLoginInfo transLoginInfo,
                                         int loginType, int accountNatureType,
                                         WeituoYYBInfo yybInfo, int dialogType, int tipsTip) {
        // Expects the array from WeituoLoginPermissionManager.getAccountInfo with the qsId at
        // index 0.
        String qsId = qsid_qsname[0];
        // Forced case: the callback is built with isForceForDevInfo true, so a denial stops this
        // login entirely.
        if (WeituoLoginPermissionManager.getInstance().isForcePhoneStatus(qsId)) {
            boolean constantUi = true;
            PermissionRequestManager.getInstance().requestPermission(TradeProxy.getContext(), "android.permission.READ_PHONE_STATE",
                    new LoginWeituoRequestPermissionCallback(transLoginInfo, loginType,
                            accountNatureType, yybInfo, dialogType, tipsTip, constantUi),
                    WeituoLoginPermissionManager.getNoticeTitle(), WeituoLoginPermissionManager.getNoticeContent(), null,
                    WeituoLoginPermissionManager.getNoticeButtonText(), null,
                    WeituoLoginPermissionManager.createButtonClickListener("allow"));
            // The request is recorded only after the dialog has been requested; the result arrives
            // in the callback, hence RESULT_PENDING.
            WeituoLoginPermissionManager.recordPermissionRequest();
            return RESULT_PENDING;
        } else if (WeituoLoginPermissionManager.shouldRequestPermission()) {
            // Optional case: the callback logs in even when denied, and a delay request is
            // recorded in addition to the permission request.
            boolean constantUi = false;
            PermissionRequestManager.getInstance().requestPermission(TradeProxy.getContext(), "android.permission.READ_PHONE_STATE",
                    new LoginWeituoRequestPermissionCallback(transLoginInfo, loginType,
                            accountNatureType, yybInfo, dialogType, tipsTip, constantUi),
                    WeituoLoginPermissionManager.getNoticeTitle(), WeituoLoginPermissionManager.getNoticeContent(), null,
                    WeituoLoginPermissionManager.getNoticeButtonText(), null,
                    WeituoLoginPermissionManager.createButtonClickListener("allow"));
            WeituoLoginPermissionManager.recordDelayRequest();
            WeituoLoginPermissionManager.recordPermissionRequest();
            return RESULT_PENDING;
        } else {
            // 无需申请权限, 直接登录
            return loginWeiTuoAfterCheckPermission2(transLoginInfo, loginType, accountNatureType, yybInfo, dialogType,
                    tipsTip);
        }

    }

    /**
     * 构建普通登录请求报文
     */
    private byte[] buildLoginRequestBuffer(@NonNull TransLoginInfo transLoginInfo,
                                           String instanceid, String yybNature,
                                           boolean isSupportNewWeituo,
                                           boolean isSupportCDR) {
        // Packet layout is a type byte, a fixed second byte, then tags 0 to 18 in order. Each tag
        // is followed by a two-byte length and that many bytes, or by a zero length when the field
        // is empty. Any exception leaves headBody null, and the send then carries a null buffer.
        byte[] headBody = null;
        HXDataOutputStream hxDataOutputStream = null;
        ByteArrayOutputStream baosPartOne = new ByteArrayOutputStream();
        hxDataOutputStream = new HXDataOutputStream(baosPartOne);
        // Written at tag 9; a null value from TradeProxy becomes a zero-length field.
        String chunkLessLogin = TradeProxy.getWtHdInfo();
        try {
            hxDataOutputStream.writeByte(MSG_TYPE_LOGIN);
            hxDataOutputStream.writeByte(2);

            hxDataOutputStream.writeByte(0);
            writeLengthPrefixedString(hxDataOutputStream, transLoginInfo.yyb);

            hxDataOutputStream.writeByte(1);
            writeLengthPrefixedString(hxDataOutputStream, transLoginInfo.accountType);

            hxDataOutputStream.writeByte(2);
            writeLengthPrefixedString(hxDataOutputStream, transLoginInfo.account);

            hxDataOutputStream.writeByte(3);
            writeLengthPrefixedString(hxDataOutputStream, transLoginInfo.pwdJY);

            hxDataOutputStream.writeByte(4);
            writeLengthPrefixedString(hxDataOutputStream, transLoginInfo.pwdTX);

            hxDataOutputStream.write(5);
            writeLengthPrefixedString(hxDataOutputStream, transLoginInfo.devInfo);

            hxDataOutputStream.write(6);
            writeLengthPrefixedString(hxDataOutputStream, transLoginInfo.fakePhone);

            // 7. 实例ID
            hxDataOutputStream.write(7);
            // The length is the char count, which matches the byte count here because the ID is a
            // decimal int string, e.g. 12 gives length 2 and bytes "12", and -1 gives length 2.
            hxDataOutputStream.writeShort(instanceid.length());
            hxDataOutputStream.write(instanceid.getBytes());

            hxDataOutputStream.write(8);
            // No null check: a null dynamicToken throws here, the catch below logs it, and the
            // method returns null.
            hxDataOutputStream.writeShort(transLoginInfo.dynamicToken.length());
            hxDataOutputStream.write(transLoginInfo.dynamicToken.getBytes());

            hxDataOutputStream.write(9);
            writeLengthPrefixedString(hxDataOutputStream, chunkLessLogin);

            // 10. 服务器信息
            hxDataOutputStream.write(10);
            // Gateway and server lines are included here, unlike in the margin packet, which
            // passes false.
            String loginServerInfo = buildLoginServerInfo(transLoginInfo, true);
            if (TextUtils.isEmpty(loginServerInfo)) {
                hxDataOutputStream.writeShort(0);
            } else {
                writeLengthPrefixedString(hxDataOutputStream, loginServerInfo);
            }

            // Tags 11, 12, 14 and 15 are always sent as empty fields to keep the tag sequence
            // complete.
            hxDataOutputStream.write(0XB);
            hxDataOutputStream.writeShort(0);

            hxDataOutputStream.write(12);
            hxDataOutputStream.writeShort(0);

            // 13. 插件版本号
            hxDataOutputStream.write(13);
            writeLengthPrefixedString(hxDataOutputStream, transLoginInfo.pluginVersion);

            hxDataOutputStream.write(14);
            hxDataOutputStream.writeShort(0);

            hxDataOutputStream.write(15);
            hxDataOutputStream.writeShort(0);

            //16.profile 信息
            hxDataOutputStream.write(16);
            // Uses the char length like the instance ID, so only single-byte profile text gets a
            // length equal to its byte count.
            if (transLoginInfo.profile != null) {
                hxDataOutputStream.writeShort(transLoginInfo.profile.length());
                hxDataOutputStream.write(transLoginInfo.profile.getBytes());
            } else {
                hxDataOutputStream.writeShort(0);
            }

            //17.新交易模块标识
            hxDataOutputStream.write(17);
            // The account nature string is sent only when the new trade module applies; otherwise
            // the tag is empty.
            if (isSupportNewWeituo) {
                writeLengthPrefixedString(hxDataOutputStream, yybNature);
            } else {
                hxDataOutputStream.writeShort(0);
            }

            // 18.支持CDR功能标识
            hxDataOutputStream.write(18);
            if (isSupportCDR) {
                writeLengthPrefixedString(hxDataOutputStream, SUPPORT_CDR_FLAG);
            } else {
                // A null string is written as a zero length, the same encoding as an empty field.
                writeLengthPrefixedString(hxDataOutputStream, null);
            }

            // Reached only if every write above succeeded, so a partial packet is never returned.
            headBody = baosPartOne.toByteArray();
        } catch (Exception e) {
            Log.printStackTrace(e);
        } finally {
            try {
                // The stream wraps an in-memory buffer, so the bytes already copied out are
                // unaffected by closing it.
                hxDataOutputStream.close();
            } catch (IOException e) {
                Log.printStackTrace(e);
            }
        }
        return headBody;
    }

    /**
     * 绑定账户快捷登录的请求, 生成对应的请求字节数据
     */
    private byte[] buildBindRequestBuffer(@NonNull BindLoginRequestData data,
                                          String nature,
                                          WeituoYYBInfo yybInfo) {
        // Bind packet: MSG_TYPE_BIND, the fixed second byte, then tags 0 to 8 (token, device ID,
        // token time, hardware info, instance ID, an empty tag 5, server info, nature, CDR flag).
        // On any exception the method returns null.
        Log.i("wt_login_", LOG_TAG + "buildRequestBufferOnBinding()");

        byte[] bytes = null;
        ByteArrayOutputStream baosPartOne = new ByteArrayOutputStream();
        HXDataOutputStream hxDataOutputStream = new HXDataOutputStream(baosPartOne);
        String chunkLessLogin = TradeProxy.getWtHdInfo();
        try {
            hxDataOutputStream.writeByte(MSG_TYPE_BIND);
            hxDataOutputStream.writeByte(2);

            hxDataOutputStream.writeByte(0);
            // The token comes from the binding medium password or from the stored account's token,
            // depending on the caller.
            writeLengthPrefixedString(hxDataOutputStream, data.wtToken);

            hxDataOutputStream.writeByte(1);
            writeLengthPrefixedString(hxDataOutputStream, data.devId);

            hxDataOutputStream.writeByte(2);
            writeLengthPrefixedString(hxDataOutputStream, data.wtTime);

            hxDataOutputStream.write(3);
            writeLengthPrefixedString(hxDataOutputStream, chunkLessLogin);

            hxDataOutputStream.write(4);
            // Unlike the normal packet, the instance ID is written with the byte-length helper.
            writeLengthPrefixedString(hxDataOutputStream, data.instanceid);

            hxDataOutputStream.write(5);
            hxDataOutputStream.writeShort(0);

            hxDataOutputStream.write(6);
            // Gateway and server lines are always eligible here because buildBindServerInfo has no
            // include flag.
            String wtServerInfo = buildBindServerInfo(data);
            if (TextUtils.isEmpty(wtServerInfo)) {
                hxDataOutputStream.writeShort(0);
            } else {
                writeLengthPrefixedString(hxDataOutputStream, wtServerInfo);
            }

            hxDataOutputStream.write(7);
            // 新交易模块标志
            if (WTModuleManager.getInstance().isYybAllowedWithModule(yybInfo)) {
                writeLengthPrefixedString(hxDataOutputStream, nature);
            } else {
                hxDataOutputStream.writeShort(0);
            }

            //支持CDR功能标识
            hxDataOutputStream.write(8);
            // The CDR tag is the flag string for supported branches; otherwise null, which encodes
            // as an empty field.
            String cdrTag = WeiTuoUtil.isYybSupported(yybInfo) ? SUPPORT_CDR_FLAG : null;
            writeLengthPrefixedString(hxDataOutputStream, cdrTag);

            bytes = baosPartOne.toByteArray();
        } catch (Exception e) {
            Log.printStackTrace(e);
        } finally {
            try {
                hxDataOutputStream.close();
            } catch (IOException e) {
                Log.printStackTrace(e);
            }
        }
        return bytes;
    }

    /**
     * 融资融券登录封包
     */
    private byte[] buildRzrqRequestBuffer(@NonNull TransLoginInfo transLoginInfo,
                                          String rzrqComPwd, String rzrqDynamicPwd,
                                          String instanceid, String yybNature,
                                          boolean isSupportNewWeituo,
                                          boolean isSupportCDR) {
        // Margin packet used for nature 6: tags 0 to 18, with the account written at both tag 2
        // and tag 6 and margin fields at tags 7 to 9. Server info at tag 13 omits gateway and
        // server lines. The only caller passes null for both margin passwords and false for CDR.
        byte[] bytesDetail = null;
        HXDataOutputStream hxDataOutputStream = null;
        ByteArrayOutputStream baosPartOne = new ByteArrayOutputStream();
        hxDataOutputStream = new HXDataOutputStream(baosPartOne);
        String chunkLessLogin = TradeProxy.getWtHdInfo();
        try {
            hxDataOutputStream.writeByte(MSG_TYPE_LOGIN);
            hxDataOutputStream.writeByte(2);

            hxDataOutputStream.writeByte(0);
            writeLengthPrefixedString(hxDataOutputStream, transLoginInfo.yyb);

            hxDataOutputStream.writeByte(1);
            writeLengthPrefixedString(hxDataOutputStream, transLoginInfo.accountType);

            hxDataOutputStream.writeByte(2);
            writeLengthPrefixedString(hxDataOutputStream, transLoginInfo.account);

            hxDataOutputStream.writeByte(3);
            writeLengthPrefixedString(hxDataOutputStream, transLoginInfo.pwdJY);

            hxDataOutputStream.writeByte(4);
            writeLengthPrefixedString(hxDataOutputStream, transLoginInfo.pwdTX);

            hxDataOutputStream.write(5);
            writeLengthPrefixedString(hxDataOutputStream, transLoginInfo.devInfo);

            hxDataOutputStream.write(6);
            writeLengthPrefixedString(hxDataOutputStream, transLoginInfo.account);

            hxDataOutputStream.write(7);
            writeLengthPrefixedString(hxDataOutputStream, transLoginInfo.rzrqAccount);

            hxDataOutputStream.write(8);
            writeLengthPrefixedString(hxDataOutputStream, rzrqComPwd);

            hxDataOutputStream.write(9);
            writeLengthPrefixedString(hxDataOutputStream, rzrqDynamicPwd);

            hxDataOutputStream.write(10);
            writeLengthPrefixedString(hxDataOutputStream, transLoginInfo.fakePhone);

            // 11. 实例ID
            hxDataOutputStream.write(11);
            // Char length equals byte length because instanceid is always String.valueOf of an
            // int.
            hxDataOutputStream.writeShort(instanceid.length());
            hxDataOutputStream.write(instanceid.getBytes());

            hxDataOutputStream.write(12);
            writeLengthPrefixedString(hxDataOutputStream, chunkLessLogin);

            // 13. 服务器信息
            hxDataOutputStream.write(13);
            // Gateway lines are excluded for this packet; only session triple and cache flag can
            // appear.
            String loginServerInfo = buildLoginServerInfo(transLoginInfo, false);
            if (TextUtils.isEmpty(loginServerInfo)) {
                hxDataOutputStream.writeShort(0);
            } else {
                writeLengthPrefixedString(hxDataOutputStream, loginServerInfo);
            }

            hxDataOutputStream.write(14);
            hxDataOutputStream.writeShort(0);

            hxDataOutputStream.write(15);
            hxDataOutputStream.writeShort(0);

            //16.插件版本号
            hxDataOutputStream.write(16);
            writeLengthPrefixedString(hxDataOutputStream, transLoginInfo.pluginVersion);

            //17.新交易模块标识
            hxDataOutputStream.write(17);
            if (isSupportNewWeituo) {
                writeLengthPrefixedString(hxDataOutputStream, yybNature);
            } else {
                hxDataOutputStream.writeShort(0);
            }

            // 18.支持CDR功能标识
            hxDataOutputStream.write(18);
            if (isSupportCDR) {
                writeLengthPrefixedString(hxDataOutputStream, SUPPORT_CDR_FLAG);
            } else {
                writeLengthPrefixedString(hxDataOutputStream, null);
            }

            // Any exception before this point leaves bytesDetail null, which the caller sends as
            // the buffer.
            bytesDetail = baosPartOne.toByteArray();
        } catch (Exception e) {
            Log.printStackTrace(e);
        } finally {
            try {
                hxDataOutputStream.close();
            } catch (IOException e) {
                Log.printStackTrace(e);
            }
        }
        return bytesDetail;
    }

    /**
     * 获取登录账号信息
     */
    private BaseAccount getLoginAccount(int accountNature, TransLoginInfo transLoginInfo) {
        // Nature 10 looks up the stored account-opening account by phone and real name. Every
        // other nature looks up a stored account by name. Either may be null.
        if (accountNature == 10) {
            return WeituoAccountUtils.findKhAccount(accountNature,
                    transLoginInfo.fakePhone, transLoginInfo.realName);
        } else {
            return WeituoAccountUtils.findAccountByName(transLoginInfo.account,
                    transLoginInfo.accountType, accountNature);
        }
    }

    /**
     * 获取网络请求Id
     */
    private int allocateRequestId() {
        // Stays -1 when registration with the fixed ID fails, and -1 is then written into the
        // packet as "-1".
        int requestId = -1;
        if (onlyShowInWeituo) {
            // 以固定实例ID 12 注册
            try {
                // Registers under the fixed ID 12; a full queue throws QueueFullException, which
                // is only logged.
                QueueManagement.registerClient(this, 12);
                requestId = 12;
            } catch (com.evtanix.exception.QueueFullException e) {
                Log.printStackTrace(e);
            }
        } else {
            requestId = QueueManagement.getInstanceId(this);
        }
        // Reset on every call, so setOnlyShowInWeituo(true) affects exactly the next request; the
        // one after gets a dynamic ID again.
        onlyShowInWeituo = false;
        return requestId;
    }

    /**
     * 最终的错误rspCode
     */
    private int getErrorCode() {
        // Chosen from the field, not a parameter, so it must be called after the send path has
        // stored accountNatureType. Natures 2, 6 and 8 give 70033 and all others give 70024, and
        // the value becomes the request type.
        int codeValue = 0;
        switch (accountNatureType) {
            case 2:
            case 6:
            case 8:
                codeValue = 70033;
                break;
            default:
                codeValue = 70024;
                break;
        }
        return codeValue;
    }

    /**
     * Bundles the arguments of a bound-account login so the decrypt callback in keepLoginOnBinding
     * can pass them on in one object.
     */
    public static class BindLoginParamInfo {
        public String devId;
        public int loginType;
        public int frameId;
        public int dialogType;
        public int tipsType;
        public int bindType;
        public boolean isKeepLogin;

        public BindLoginParamInfo(String devId, int loginType, int frameId, int dialogType, int tipsType, int bindType, boolean isKeepLogin) {
            this.devId = devId;
            this.loginType = loginType;
            this.frameId = frameId;
            this.dialogType = dialogType;
            this.tipsType = tipsType;
            this.bindType = bindType;
            this.isKeepLogin = isKeepLogin;
        }
    }

    /**
     * 绑定登录请求数据
     */
    public static class BindLoginRequestData {
        /**
         * Values the bind packet needs, filled either from a BindingWTInfo or from a stored
         * BaseAccount so both login paths share buildBindRequestBuffer.
         */
        public String wtToken;
        public String devId;
        public String wtTime;
        public String instanceid;
        public String wtGateWay;
        public String wtServer;
        public boolean isSupportCache;
        public String wtSessionId;
        public String wtCheckId;
        public String wtAddress;

        BindLoginRequestData(String wtToken, String devId, String wtTime,
                             String instanceid, String wtGateWay, String wtServer,
                             boolean isSupportCache, String wtSessionId, String wtCheckId,
                             String wtAddress) {
            this.wtToken = wtToken;
            this.devId = devId;
            this.wtTime = wtTime;
            this.instanceid = instanceid;
            this.wtGateWay = wtGateWay;
            this.wtServer = wtServer;
            this.isSupportCache = isSupportCache;
            this.wtSessionId = wtSessionId;
            this.wtCheckId = wtCheckId;
            this.wtAddress = wtAddress;
        }
    }

    /**
     * 普通登录与融资融券登录，公用的登录服务器信息拼接
     *
     * @param transLoginInfo
     * @param includeGateWay 是否包含网关和服务器信息
     */
    private String buildLoginServerInfo(TransLoginInfo transLoginInfo,
                                        boolean includeGateWay) {
        // With no login info there is nothing to send, so an empty string is returned and the
        // caller writes a zero-length field.
        if (transLoginInfo == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        if (includeGateWay) {
            // Gateway and server go in only as a pair; if either is empty, both lines are omitted.
            if (!TextUtils.isEmpty(transLoginInfo.wtGateWay) &&
                    !TextUtils.isEmpty(transLoginInfo.wtServer)) {
                sb.append(GATEWAY_KEY);
                sb.append("=");
                sb.append(transLoginInfo.wtGateWay);
                sb.append("\r\n");
                sb.append(SERVER_KEY);
                sb.append("=");
                sb.append(transLoginInfo.wtServer);
                sb.append("\r\n");
            }
        }

        // ssid, saddr, checkId 同时存在时才拼接
        if (!TextUtils.isEmpty(transLoginInfo.wtSessionId) &&
                !TextUtils.isEmpty(transLoginInfo.wtCheckId) &&
                !TextUtils.isEmpty(transLoginInfo.wtAddr)) {
            sb.append(SSID_KEY);
            sb.append("=");
            sb.append(transLoginInfo.wtSessionId);
            sb.append("\r\n");
            sb.append(SADDR_KEY);
            sb.append("=");
            sb.append(transLoginInfo.wtAddr);
            sb.append("\r\n");
            sb.append(CHECKID_KEY);
            sb.append("=");
            sb.append(transLoginInfo.wtCheckId);
            sb.append("\r\n");
        }

        // Example: gateway "g", server "s", no session data, cache on gives
        // "wtgw=g\r\nwtserver=s\r\nwtserverCache=1\r\n".
        if (transLoginInfo.supportCache) {
            sb.append(CACHE_FLAG);
            sb.append("\r\n");
        }

        return sb.toString();
    }

    /**
     * 绑定快捷登录使用的服务器信息拼接
     *
     * @param data
     */
    private String buildBindServerInfo(BindLoginRequestData data) {
        // Same format as buildLoginServerInfo with includeGateWay true, but reading the fields of
        // BindLoginRequestData.
        if (data == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(data.wtGateWay) &&
                !TextUtils.isEmpty(data.wtServer)) {
            sb.append(GATEWAY_KEY);
            sb.append("=");
            sb.append(data.wtGateWay);
            sb.append("\r\n");
            sb.append(SERVER_KEY);
            sb.append("=");
            sb.append(data.wtServer);
            sb.append("\r\n");
        }

        // ssid, saddr, checkId 同时存在时才拼接
        if (!TextUtils.isEmpty(data.wtSessionId) &&
                !TextUtils.isEmpty(data.wtCheckId) &&
                !TextUtils.isEmpty(data.wtAddress)) {
            sb.append(SSID_KEY);
            sb.append("=");
            sb.append(data.wtSessionId);
            sb.append("\r\n");
            sb.append(SADDR_KEY);
            sb.append("=");
            sb.append(data.wtAddress);
            sb.append("\r\n");
            sb.append(CHECKID_KEY);
            sb.append("=");
            sb.append(data.wtCheckId);
            sb.append("\r\n");
        }

        // In loginWeiTuoWithAccount this flag also decides whether the session values passed in
        // are real or empty strings.
        if (data.isSupportCache) {
            sb.append(CACHE_FLAG);
            sb.append("\r\n");
        }

        return sb.toString();
    }

    /**
     * 对于WTModule模块中需要的账户类型做自定义处理
     *
     * @param accountNatureType
     * @param yybInfo
     */
    private String resolveNatureKey(WeituoYYBInfo yybInfo, int accountNatureType) {
        // With no branch info and a nature other than 5 or 8, both IDs stay empty and
        // WTModuleManager is asked about empty IDs.
        String qsId = "";
        String wtId = "";

        if (yybInfo != null) {
            qsId = yybInfo.qsId;
            wtId = yybInfo.wtId;
        } else if (accountNatureType == 5 || accountNatureType == 8) {
            qsId = "56";
            wtId = "555";
        }

        String subAccountType = WTModuleManager.getInstance().getYybNatureByWtId(qsId, wtId);
        return subAccountType;
    }

    /**
     * 受限券商账号不允许登录, 需拦截并退出
     */
    private boolean isLimitBrokerStuffLogin2() {
        // Returns true for a limited user and posts a trade-state reset to the global handler;
        // every caller then returns 4 without sending anything.
        Log.i("wt_login_", LOG_TAG + "isLimitBrokerStuffLogin()");
        boolean loginRefuse = false;
        if (WTModuleManager.getInstance().isLimitUser()) {
            Log.i("wt_login_", LOG_TAG + "isLimitBrokerStuffLogin(), need intercept and logout");
            loginRefuse = true;
            GlobalHandler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            WeiTuoUtil.resetTradeState();
                        }
                    });
        }
        return loginRefuse;
    }

    /**
     * 是否支持新交易模块
     *
     * @param accountNatureType
     * @param yybInfo
     */
    private boolean isNewWeituoSupported(int accountNatureType, WeituoYYBInfo yybInfo) {
        // Natures 5 and 8 are judged by the default-account rule, and all others by whether the
        // branch is allowed with the module.
        boolean isSpecialAccount = accountNatureType == 5 ||
                accountNatureType == 8;
        boolean wtModuleSupport = isSpecialAccount ?
                WTModuleManager.getInstance().isDefaultAccountAllowed() : WTModuleManager.getInstance().isYybAllowedWithModule(yybInfo);
        return wtModuleSupport;
    }

    /**
     * 普通登录权限验证通过之后的登录请求发起逻辑
     *
     * @param transLoginInfo
     * @param loginType         登录类型
     * @param accountNatureType 账号类型
     * @param yybInfo           营业部信息
     * @param dialogType
     * @param tipsTip
     */
    private int loginWeiTuoAfterCheckPermission2(TransLoginInfo transLoginInfo,
                                                 int loginType,
                                                 int accountNatureType,
                                                 WeituoYYBInfo yybInfo,
                                                 int dialogType,
                                                 int tipsTip) {
        // Returns 1 for missing info, 4 when login is refused, or 2 once the request has been
        // queued. Every permission path ends here, and the reply arrives later in receive().
        Log.i("wt_login_", LOG_TAG + "loginWeiTuoAfterCheckPermission()");

        byte[] requestBuffer = null;
        if (transLoginInfo == null) {
            return 1;
        }
        // The limit check runs only for natures 1, 2, 6 and 10; short-circuiting means other
        // natures neither check nor reset.
        if (isSpecialAccountNature(accountNatureType) && isLimitBrokerStuffLogin2()) {
            return 4;
        }

        // Nature 10 looks up by phone and real name, others by account name; a null result just
        // skips the account-based steps below.
        BaseAccount loginAccount = getLoginAccount(accountNatureType, transLoginInfo);
        //未传入营业部信息时, 取账号内的营业部信息
        if (yybInfo == null && loginAccount != null) {
            yybInfo = loginAccount.getWeituoYYBInfo();
        }

        // A branch that is allowed with the module and whose qsId is enabled is refused here, with
        // a trade-state reset posted.
        if (yybInfo != null &&
                WTModuleManager.getInstance().isYybAllowedWithModule(yybInfo) &&
                WTModuleManager.getInstance().isQsEnabled(yybInfo.qsId)) {
            GlobalHandler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            WeiTuoUtil.resetTradeState();
                        }
                    });
            return 4;
        }

        // Gateway and server are copied from the stored account every time; session values only
        // when cached requests are allowed.
        if (loginAccount != null) {
            transLoginInfo.wtGateWay = loginAccount.getWtGateway();
            transLoginInfo.wtServer = loginAccount.getWtServer();
            // Expired nature data is cleared before the cache check reads the account.
            WTModuleManager.getInstance().clearExpiredYybNature(loginAccount);
            transLoginInfo.supportCache = WTModuleManager.getInstance().isAccountRequestAllowed(loginAccount);
            if (transLoginInfo.supportCache) {
                transLoginInfo.wtSessionId = loginAccount.getWtsSessionId();
                transLoginInfo.wtAddr = loginAccount.getWtsAddr();
                transLoginInfo.wtCheckId = loginAccount.getWtsCheckId();
            }
        }

        if (yybInfo != null) {
            // The plugin version goes into the packet; without branch info the string "0" is sent.
            transLoginInfo.pluginVersion = WeiTuoPluginManager.getInstance().getWeituoLoginPluginVersion(yybInfo.qsId);
            WeiTuoPluginManager.getInstance().putQsName(yybInfo.qsId,
                    yybInfo.qsName);
        } else {
            transLoginInfo.pluginVersion = "0";
        }

        boolean wtModuleSupport = isNewWeituoSupported(accountNatureType, yybInfo);

        // Reused: first carries the qsName shown in the tip, later the qsId used for the log
        // switch.
        String log = "";
        if (yybInfo != null) {
            log = yybInfo.qsName;
            String loginNameStr = "";
            if (transLoginInfo.accountNatureType == 6) {
                loginNameStr = transLoginInfo.account;
            } else {
                loginNameStr = transLoginInfo.account;
            }
            // The login tip is shown only when branch info is known.
            WeituoLoginManager.getInstance().showLoginTip(dialogType, tipsTip, loginNameStr, log,
                    yybInfo.qsId, accountNatureType, loginAccount, wtModuleSupport);
        }

        // Stored before sending so getErrorCode and the reply handlers see this attempt and not an
        // earlier one.
        this.loginType = loginType;
        this.accountNatureType = accountNatureType;
        this.transLoginInfo = transLoginInfo;
        this.yybInfo = yybInfo;
        transLoginInfo.loginType = loginType;
        transLoginInfo.accountNatureType = accountNatureType;

        // Allocated before encoding because the instance ID is written into the packet and also
        // set on the request.
        int requestId = allocateRequestId();
        String yybNature = resolveNatureKey(yybInfo, accountNatureType);
        boolean cdrSupport = WeiTuoUtil.isYybSupported(yybInfo);
        // Nature 6 uses the margin layout with null margin passwords and CDR forced off; all
        // others use the normal layout with the computed CDR flag.
        if (accountNatureType == 6) {
            requestBuffer = buildRzrqRequestBuffer(transLoginInfo, null, null, String.valueOf(requestId), yybNature,
                    wtModuleSupport, false);
        } else {
            requestBuffer = buildLoginRequestBuffer(transLoginInfo, String.valueOf(requestId), yybNature, wtModuleSupport
                    , cdrSupport);
        }

        // Nature 6 uses a different frame ID; the same frame and page 1803 are registered as a
        // special native request before sending.
        int frameId = 2602;
        if (accountNatureType == 6) {
            frameId = 2627;
        }
        // Natures 5 and 8 use a fixed qsId for the log switch; otherwise it is the branch qsId, or
        // "" when there is none.
        if (accountNatureType == 5 || accountNatureType == 8) {
            log = "56";
        } else if (yybInfo != null) {
            log = yybInfo.qsId;
        }
        setDirectTradeSwitch(wtModuleSupport, log);

        WTModuleManager.getInstance().addSpecialNativeRequest(frameId, 1803, wtModuleSupport);
        TradeRequestBuilder.create(false)
                .setFrameId(frameId)
                .setPageId(1803)
                .setRequestType(getErrorCode())
                .setBuffer(requestBuffer)
                .setInstanceId(requestId)
                .send();
        // 2 means sent; receive() delivers the outcome.
        return 2;
    }

    /**
     * 按系统版本和权限状态决定直接登录或先申请权限
     *
     * @param transLoginInfo
     * @param loginType         登录类型
     * @param accountNatureType 账号类型
     * @param yybInfo           营业部信息
     * @param dialogType
     * @param tipsTip
     */
    private int loginWeiTuoWithSdkCheck(TransLoginInfo transLoginInfo, int loginType, int accountNatureType, WeituoYYBInfo yybInfo,
                                        int dialogType, int tipsTip) {
        //登录信息不能为空
        if (transLoginInfo == null) {
            // Checks run in order: missing info, pre-6.0 system, whitelisted qsId, valid IMEI,
            // phone-state permission already held. The first match logs in directly.
            return 1;
        }

        if (Build.VERSION.SDK_INT < 23) {
            // 系统版本小于6.0直接登录
            return loginWeiTuoAfterCheckPermission2(transLoginInfo, loginType, accountNatureType, yybInfo, dialogType,
                    tipsTip);
        }

        // Gives the [qsId, name] array that the permission manager uses to decide whether
        // READ_PHONE_STATE is required.
        String[] qsid_qsname = WeituoLoginPermissionManager.getAccountInfo(yybInfo, transLoginInfo, accountNatureType);
        String qsId = qsid_qsname[0];
        boolean noNeedPermission = WeituoLoginPermissionManager.isWhitelistedQsid(qsId);
        if (noNeedPermission) {
            return loginWeiTuoAfterCheckPermission2(transLoginInfo, loginType, accountNatureType, yybInfo, dialogType,
                    tipsTip);
        }
        if (HardwareInfo.INSTANCE.isImeiValid()) {
            // 已经拿到Imei
            return loginWeiTuoAfterCheckPermission2(transLoginInfo, loginType, accountNatureType, yybInfo, dialogType,
                    tipsTip);
        }
        if (RuntimePermissionUtil.hasPhoneStatePermission()) {
            // 已经拿到相关权限
            return loginWeiTuoAfterCheckPermission2(transLoginInfo, loginType, accountNatureType, yybInfo, dialogType,
                    tipsTip);
        }

        RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
        boolean hasPermission = RuntimePermissionUtil.hasPermission(TradeProxy.getContext(),
                "android.permission.READ_PHONE_STATE");
        // With the IMEI auth switch on and permission present, login still goes through the
        // permission flow, and this path always reports RESULT_PENDING.
        if (runtimeDataManager.isImeiAuthSwitchOn() && hasPermission) {
            dispatchLoginWithPermission(qsid_qsname, transLoginInfo, loginType, accountNatureType, yybInfo, dialogType,
                    tipsTip);
            return RESULT_PENDING;
        }

        // Passes back either RESULT_PENDING from a dialog or the direct login's own code.
        return checkPermissionThenLogin(qsid_qsname, transLoginInfo, loginType, accountNatureType, yybInfo, dialogType,
                tipsTip);
    }

    /**
     * 按登录账号通知登录成功
     *
     * @param struct
     * @param loginModuleManager
     */
    private void notifyLoginWithAccount(StuffBaseStruct struct, WeituoLoginManager loginModuleManager) {
        // Uses the stored account's qsId and wtId when its qsId is set, otherwise the branch info
        // if no account was found. When an account exists but has a null qsId, both IDs stay
        // empty.
        TransLoginInfo transLoginInfo = this.transLoginInfo;
        String accountId = "";
        String qsId = "";

        BaseAccount account = WeituoAccountUtils
                .findAccountByName(transLoginInfo.account, transLoginInfo.accountType, this.accountNatureType);
        if (account == null && this.yybInfo != null) {
            qsId = this.yybInfo.qsId;
            accountId = this.yybInfo.wtId;
        }

        if (account != null && account.getQsId() != null) {
            qsId = account.getQsId();
            accountId = account.getWtId();
        }

        loginModuleManager.weituoLoginSuccess(struct, accountId, qsId, this.transLoginInfo,
                this.accountNatureType, this.yybInfo);
    }

    /**
     * True only when the first 16 bytes are each 1; e.g. 16 ones followed by anything else passes,
     * while a 15-byte buffer fails.
     */
    public boolean isAllOnesBuffer(StuffResourceStruct resourceStruct) {
        byte[] bufferBytes = resourceStruct.getBuffer();
        if (bufferBytes == null || bufferBytes.length < 16) {
            return false;
        }

        for (int i = 0; i < 16; i++) {
            if (bufferBytes[i] != 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes a two-byte length and the string's bytes; null writes only a zero length. An
     * IOException is logged and swallowed, so the caller keeps writing the remaining tags.
     */
    public void writeLengthPrefixedString(HXDataOutputStream hxDataOutputStream, String str) {
        try {
            if (str != null) {
                hxDataOutputStream.writeShort(str.getBytes().length);
                hxDataOutputStream.write(str.getBytes());
            } else {
                hxDataOutputStream.writeShort(0);
            }
        } catch (IOException e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * 按登录类型发送切换账号消息
     */
    public void sendSwitchAccountMessage() {
        // Login types 1 and 5 send message 2 after SWITCH_DELAY_MS, type 3 sends nothing, and
        // every other type sends it at once.
        switch (this.loginType) {
            case 1:
            case 5:
                WeituoSwitchAccountManager.getInstance().handler.sendEmptyMessageDelayed(
                        2,
                        SWITCH_DELAY_MS);
                break;
            case 3:
                break;
            default:
                WeituoSwitchAccountManager.getInstance().handler.sendEmptyMessage(
                        2);
                break;
        }
    }

    /**
     * 取消登录
     */
    public void cancelLogin() {
        // Drops the tip and unregisters this client from the queue, undoing the registration made
        // by allocateRequestId.
        WeituoLoginManager.getInstance().dismissLoginTips();
        QueueManagement.removeClient(this);
    }

    /**
     * 普通登录
     *
     * @return 整个登录逻辑的发起
     */
    public int loginWeiTuo(TransLoginInfo transLoginInfo, int loginType, int accountNatureType,
                           WeituoYYBInfo yybInfo, int dialogType, int tipsTip) {
        // Public entry for normal and margin logins; see loginWeiTuoWithSdkCheck for the
        // permission order and return codes.
        return loginWeiTuoWithSdkCheck(transLoginInfo, loginType, accountNatureType, yybInfo, dialogType, tipsTip);
    }

    /**
     * 绑定账户保持登录: 先解密密码, 再发起绑定登录请求
     */
    public int keepLoginOnBinding(final BindingWTInfo wtInfo, final String devId,
                                  final int fixLoginType, final int frameId, final int dialogType, final int tipsType,
                                  final int bindType) {
        // Returns 1 for missing binding info; otherwise decryption runs asynchronously and the
        // method returns RESULT_PENDING.
        Log.i("wt_login_", LOG_TAG + "keepLoginWeiTuoOnBindingKey() bindType=" + bindType);
        if (wtInfo == null) {
            return 1;
        }

        new SixPassportDecryptClient().requestDecrypt2(new DataArriveListener() {
            @Override
            public void onDataArrive(Object data) {
                // The decrypted password is stored as the user's binding key before the bound
                // login is built, with isKeepLogin set to true.
                String password = (String) data;
                YKBindingAccountsManager.getInstance().putBindingKey(TradeProxy.getUserId(), password);
                loginWeiTuoOnBindingKey2(wtInfo, new BindLoginParamInfo(devId, fixLoginType, frameId, dialogType, tipsType,
                        bindType, true));
            }

            @Override
            public void onError() {
                // On a decrypt failure no request is sent; the tip is closed, login state reset
                // and the user's token cleared.
                WeituoLoginManager.getInstance().dismissLoginTips();
                WeituoLoginManager.getInstance().resetLoginState();
                SixPassportEncryptModel.getInstance().clearToken(TradeProxy.getUserId());
            }
        });
        return RESULT_PENDING;
    }

    public int loginWeiTuoOnBindingKey2(BindingWTInfo bindingWTInfo, BindLoginParamInfo paramsInfo) {
        // The limit check applies here for every nature. bindingWTInfo must not be null because
        // its fields are read without a check.
        Log.i("wt_login_", LOG_TAG + "loginWeiTuoOnBindingKey()");
        if (isLimitBrokerStuffLogin2()) {
            return 4;
        }

        // Stored before sending so handleLoginSuccess and handleLoginFailed can find the bound
        // account and bind type.
        this.bindType = paramsInfo.bindType;
        this.loginType = paramsInfo.loginType;
        this.bindingWTInfo = bindingWTInfo;
        this.accountNatureType = bindingWTInfo.accountNatureType;

        String nature = "";
        boolean wtModuleSupport = false;
        WeituoYYBInfo yybInfo = null;
        // The numeric account type is turned into a String to match the lookup key used elsewhere.
        BaseAccount account = WeituoAccountUtils.findAccountByName(
                bindingWTInfo.accountStr, String.valueOf(bindingWTInfo.accountType), bindingWTInfo.accountNatureType
        );
        if (account != null) {
            yybInfo = account.getWeituoYYBInfo();
            if (yybInfo != null) {
                wtModuleSupport = WTModuleManager.getInstance().isYybAllowedWithModule(yybInfo);
                if (wtModuleSupport) {
                    // Same refusal rule as the normal login: an allowed branch with an enabled
                    // qsId resets trade state and returns 4.
                    if (WTModuleManager.getInstance().isQsEnabled(yybInfo.qsId)) {
                        GlobalHandler.post(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        WeiTuoUtil.resetTradeState();
                                    }
                                });
                        return 4;
                    }
                }

                WeituoLoginManager.getInstance().showLoginTip(
                        paramsInfo.dialogType, paramsInfo.tipsType, bindingWTInfo.accountStr, yybInfo.qsName,
                        yybInfo.qsId, bindingWTInfo.accountNatureType, account, wtModuleSupport);
                // The nature stays "" when there is no stored account or no branch info, and is
                // then only sent if the module check passes.
                nature = WTModuleManager.getInstance().getYybNatureByWtId(yybInfo.qsId, yybInfo.wtId);
            }

            // Writes gateway, server and session data into the caller's BindingWTInfo, which then
            // feeds the request data below.
            bindingWTInfo.wtGateWay = account.getWtGateway();
            bindingWTInfo.wtServer = account.getWtServer();
            WTModuleManager.getInstance().clearExpiredYybNature(account);
            bindingWTInfo.isSupportCache = WTModuleManager.getInstance().isAccountRequestAllowed(account);
            if (bindingWTInfo.isSupportCache) {
                bindingWTInfo.wtsSessionId = account.getWtsSessionId();
                bindingWTInfo.wtsAddr = account.getWtsAddr();
                bindingWTInfo.wtsCheckId = account.getWtsCheckId();
            }
        }

        // For a margin login, the normal (nature 1) account with the same name and type has its
        // login and activity times zeroed and the branch info saved.
        if (bindingWTInfo.accountNatureType == 6) {
            // 重置同账号普通账户的时间记录
            BaseAccount serverAccount = WeituoAccountUtils.findAccountByName(
                    bindingWTInfo.accountStr, String.valueOf(bindingWTInfo.accountType), 1);
            if (serverAccount != null) {
                serverAccount.setLoginSuccessTime(0L);
                serverAccount.setLastActiveTime(0L);
                WeituoYYBProxyBridgeManager.getInstance().saveYYBInfoInThread();
            }
        }

        int requestId = allocateRequestId();
        int frameId = paramsInfo.frameId;
        byte[] requestBuffer = null;
        // The token is the binding medium password for this bind type, and the token time is the
        // last binding time.
        BindLoginRequestData bindLoginRequestData =
                new BindLoginRequestData(bindingWTInfo.getBindingMediumPwd(paramsInfo.bindType),
                        paramsInfo.devId, bindingWTInfo.lastBindingTime,
                        String.valueOf(requestId), bindingWTInfo.wtGateWay,
                        bindingWTInfo.wtServer, bindingWTInfo.isSupportCache,
                        bindingWTInfo.wtsSessionId, bindingWTInfo.wtsCheckId,
                        bindingWTInfo.wtsAddr);
        requestBuffer = buildBindRequestBuffer(bindLoginRequestData, nature, yybInfo);
        setDirectTradeSwitch(wtModuleSupport, yybInfo != null ? yybInfo.qsId : null);
        // Bound logins use page 1865 and request type 65536 instead of the values in the normal
        // login.
        WTModuleManager.getInstance().addSpecialNativeRequest(frameId, 1865, wtModuleSupport);

        TradeRequestBuilder.create(false)
                .setFrameId(frameId)
                .setPageId(1865)
                .setRequestType(65536)
                .setBuffer(requestBuffer)
                .setInstanceId(requestId)
                .send();
        return 2;
    }

    /**
     * Logs in with a stored account's token; account must not be null. Returns 4 when refused and
     * 2 when sent.
     */
    public int loginWeiTuoWithAccount(BaseAccount account, String devId, int frameId, int logType) {
        if (isLimitBrokerStuffLogin2()) {
            return 4;
        }

        this.loginType = logType;
        this.baseAccount = account;
        // The ID is allocated before the refusal check below, so a refused login still consumes it
        // and the fixed-ID flag.
        int requestId = allocateRequestId();
        WeituoYYBInfo yybInfo = account.getWeituoYYBInfo();
        byte[] requestBuffer = null;
        String nature = "";
        if (yybInfo != null) {
            if (WTModuleManager.getInstance().isYybAllowedWithModule(yybInfo)) {
                if (WTModuleManager.getInstance().isQsEnabled(yybInfo.qsId)) {
                    // Unlike the other send paths, the reset runs directly on the calling thread
                    // rather than being posted.
                    WeiTuoUtil.resetTradeState();
                    return 4;
                }
            }

            nature = WTModuleManager.getInstance().getYybNatureByWtId(yybInfo.qsId, yybInfo.wtId);
        }
        WTModuleManager.getInstance().clearExpiredYybNature(account);
        boolean isSupportCache = WTModuleManager.getInstance().isAccountRequestAllowed(account);
        String wtsSessionId = "";
        String wtsCheckId = "";
        String wtsAddr = "";
        // Without cache permission the session fields are sent as empty strings, so
        // buildBindServerInfo omits them.
        if (isSupportCache) {
            wtsSessionId = account.getWtsSessionId();
            wtsCheckId = account.getWtsCheckId();
            wtsAddr = account.getWtsAddr();
        }
        BindLoginRequestData bindLoginRequestData =
                new BindLoginRequestData(account.getToken(), devId, account.getTokenTime(),
                        String.valueOf(requestId), account.getWtGateway(), account.getWtServer(),
                        isSupportCache, wtsSessionId, wtsCheckId, wtsAddr);
        requestBuffer = buildBindRequestBuffer(bindLoginRequestData, nature, yybInfo);
        // Computed again on the possibly null yybInfo to drive the log switch and the special
        // native request.
        boolean isSupportModule = WTModuleManager.getInstance().isYybAllowedWithModule(yybInfo);
        String qsId = yybInfo != null ? yybInfo.qsId : null;
        setDirectTradeSwitch(isSupportModule, qsId);
        WTModuleManager.getInstance().addSpecialNativeRequest(frameId, 1865, isSupportModule);
        TradeRequestBuilder.create(false)
                .setFrameId(frameId)
                .setPageId(1865)
                .setRequestType(65536)
                .setBuffer(requestBuffer)
                .setInstanceId(requestId)
                .send();
        return 2;
    }

    /**
     * 设置下次请求是否以固定实例ID注册
     *
     * @param isOnlyShowInWeituo
     */
    public void setOnlyShowInWeituo(boolean isOnlyShowInWeituo) {
        // Read and reset by the next allocateRequestId call.
        this.onlyShowInWeituo = isOnlyShowInWeituo;
    }

    /**
     * Requests are sent by the login methods themselves, so this callback has nothing to do.
     */
    @Override
    public void request() {

    }

    /**
     * Natures that go through the limit check in the normal login path.
     */
    private boolean isSpecialAccountNature(int accountNatureType) {
        return accountNatureType == 1 ||
                accountNatureType == 2 ||
                accountNatureType == 6 ||
                accountNatureType == 10;
    }
    @Override
    public void receive(StuffBaseStruct struct) {
        // Login state, tips and timer are cleared before the reply is inspected, so they are reset
        // on success and failure alike.
        Log.i("wt_login_", LOG_TAG + "receive()");
        WeituoLoginManager.getInstance().setWeituoLogining(false);
        WeituoLoginManager.getInstance().dismissLoginTips();
        WeituoLoginManager.getInstance().releaseTimer();

        boolean result = false;
        ReloginProblemAnalyser.clearLogs();
        if (struct instanceof StuffResourceStruct) {
            StuffResourceStruct st = (StuffResourceStruct) struct;
            // A type-1 resource reply is a success only if its buffer starts with 16 bytes of 1.
            // Any other type-1 reply is a failure, and other resource types fall through to the
            // failure at the end.
            if (1 == st.getType()) {
                if (st.getBuffer() != null) {
                    if (isAllOnesBuffer(st)) {
                        result = handleLoginSuccess(struct);
                        if (!result) {
                            handleLoginFailed(struct);
                        }
                    } else {
                        handleLoginFailed(struct);
                    }
                } else {
                    handleLoginFailed(struct);
                }
                return;
            }
        } else if (struct instanceof StuffTextStruct) {
            StuffTextStruct tb = (StuffTextStruct) struct;
            // Reply 3044 also starts the margin follow-up requests for fund account data and
            // market prices; 3135 is a plain success.
            if (tb.getId() == 3044) {
                handleLoginSuccess(struct);
                Log.debug("NewStockApply", "RZRQ WeituoLoginClient success  ");
                new RZRQZJZHAndSupportFunctionClient().request();
                RZRQUserDataManager.getInstance().queryMarketPrice(2832);
                return;
            } else if (tb.getId() == 3135) {
                handleLoginSuccess(struct);
                return;
            }
        }
        //其余情况均视为登录失败
        handleLoginFailed(struct);
    }

    /**
     * Picks the success callback by priority. Natures 5, 8 and 11 report with empty IDs. Then
     * login info with an account reports by account, then binding info, then the stored account.
     * After all of them the switch message and module init follow.
     */
    public boolean handleLoginSuccess(StuffBaseStruct struct) {
        Log.i("wt_login_", LOG_TAG + "loginSuccess()");
        WeituoLoginManager.getInstance().dismissLoginTips();
        WeituoLoginManager.getInstance().releaseTimer();
        // Clears the shared relogin flag once a login succeeds.
        if (WeiTuoUtil.isRelogin == true) {
            WeiTuoUtil.isRelogin = false;
        }
        boolean result = true;
        WeituoLoginManager loginModuleManager = WeituoLoginManager.getInstance();
        if (accountNatureType == 5) {
            loginModuleManager.weituoLoginSuccess(struct, "", "", this.transLoginInfo,
                    this.accountNatureType, this.yybInfo);
        } else if (accountNatureType == 8) {
            loginModuleManager.weituoLoginSuccess(struct, "", "", this.transLoginInfo,
                    this.accountNatureType, this.yybInfo);
        } else if (accountNatureType == 11) {
            loginModuleManager.weituoLoginSuccess(struct, "", "", this.transLoginInfo,
                    this.accountNatureType, this.yybInfo);
        } else {
            if (this.transLoginInfo != null && this.transLoginInfo.account != null) {
                notifyLoginWithAccount(struct, loginModuleManager);
            } else {
                // Used when no login info with an account is stored, as after a bound login; the
                // stored account is marked successful before the binding callback fires.
                if (this.bindingWTInfo != null) {
                    BaseAccount bindAccount = WeituoAccountUtils.
                            findAccountByName(this.bindingWTInfo.accountStr,
                                    String.valueOf(this.bindingWTInfo.accountType),
                                    this.accountNatureType);
                    if (bindAccount != null) {
                        bindAccount.markLoginSuccess();
                    }

                    loginModuleManager.weituoBindingLoginSuccess(struct, this.bindingWTInfo, bindType);
                } else if (this.baseAccount != null) {
                    loginModuleManager.weituoAccountLoginSuccess(this.baseAccount);
                }
            }
        }

        // Runs for every branch, using the stored loginType to pick the delay.
        sendSwitchAccountMessage();
        WTModuleManager.getInstance().notifyInitWithCurrentYyb();
        return result;
    }

    /**
     * Always closes the tip, stops the timer and sends switch message 4. The follow-up depends on
     * which login info is stored. When neither login info with an account nor binding info is
     * present, nothing more is done.
     */
    public void handleLoginFailed(StuffBaseStruct struct) {
        WeituoLoginManager.getInstance().dismissLoginTips();
        WeituoLoginManager.getInstance().releaseTimer();
        Log.i("wt_login_", LOG_TAG + "loginFailed()");
        WeituoSwitchAccountManager.getInstance().handler.sendEmptyMessage(
                4);

        // Nature 5 also resets the branch proxy bridge.
        if (this.accountNatureType == 5) {
            WeituoYYBProxyBridgeManager.getInstance().reset();
        }

        if (this.transLoginInfo != null && this.transLoginInfo.account != null) {
            String qsId = "";
            String accountId = "";
            WeituoYYBInfo yybInfo = null;
            BaseAccount account = WeituoAccountUtils
                    .findAccountByName(this.transLoginInfo.account, this.transLoginInfo.accountType,
                            this.accountNatureType);
            if (account == null && this.yybInfo != null) {
                qsId = this.yybInfo.qsId;
                accountId = this.yybInfo.wtId;
                yybInfo = this.yybInfo;
            }

            // Unlike the success path, both qsId and wtId must be non-null before the stored
            // account's values are used and its login state cleared.
            if (account != null && account.getQsId() != null && account.getWtId() != null) {
                qsId = account.getQsId();
                accountId = account.getWtId();
                yybInfo = account.getWeituoYYBInfo();
                account.clearLoginState();
            }
            // yybInfo may still be null here when neither a usable account nor branch info is
            // available.
            WTModuleManager.getInstance().uploadYybNature(yybInfo, null, true);
            WeituoLoginManager.getInstance().weituoBindingLoginFail(struct, accountId, qsId,
                    this.transLoginInfo, this.loginType);
            return;
        }
        if (this.bindingWTInfo != null) {
            // The binding info has no branch object, so a minimal one is built from its qsId and
            // wtId for the nature upload.
            WeituoYYBInfo yybInfo = new WeituoYYBInfo();
            yybInfo.qsId = this.bindingWTInfo.qsId;
            yybInfo.wtId = this.bindingWTInfo.wtId;
            WTModuleManager.getInstance().uploadYybNature(yybInfo, null, true);
            // A throwaway login info carries the account, nature, login type and account type into
            // the failure callback and the account lookup.
            TransLoginInfo transLoginInfo = new TransLoginInfo(this.bindingWTInfo.accountStr);
            transLoginInfo.accountNatureType = accountNatureType;
            transLoginInfo.loginType = loginType;
            transLoginInfo.accountType = String.valueOf(bindingWTInfo.accountType);
            BaseAccount account = WeituoAccountUtils
                    .findAccountByName(transLoginInfo.account, transLoginInfo.accountType,
                            this.accountNatureType);
            if (account != null) {
                account.clearLoginState();
            }
            WeituoLoginManager.getInstance().weituoBindingLoginFail(struct, "", this.bindingWTInfo.qsId,
                    transLoginInfo, this.loginType);
            return;
        }
    }
}
