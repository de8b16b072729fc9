/*
 * Binds a trading account by sending a binary bind request, first getting the phone-state
 * permission where needed, and waits up to TIMEOUT_MS for the reply. startBinding decides whether
 * to send at once or to go through a permission prompt, and both paths end in sendBindRequest.
 * sendBindRequest stores the request context in fields, builds a tagged packet (the margin-trading
 * layout when accountNatureType is 6), sends it with this client's queue instance id and starts a
 * timeout timer. receive stops the timer, turns a JSON reply into a BindingWTInfo that is saved,
 * and reports success or failure to WeiTuoBindingManager. If no reply arrives, the timer task
 * reports failure with a null response; a later request on the same instance overwrites the
 * earlier request's context.
 */
package com.evtanix.ifind.weituo;

import android.Manifest;
import android.os.Build;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.tool.hardware.HardwareInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.fingerprint.FingerprintUtil;
import com.evtanix.ifind.weituo.logincomponent.WeituoLoginPermissionManager;
import com.evtanix.ifind.weituo.weituologin.BindingWTInfo;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.ifind.weituo.yyb.WeiTuoBindingManager;
import com.evtanix.ifind.weituo.yyb.WeiTuoPluginManager;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.permissionlibrary.PermissionRequestManager;
import com.evtanix.app.RuntimePermissionUtil;
import com.evtanix.util.data.HXDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 委托账号绑定请求的客户端，请求发出后带超时处理
 */
public class WeituoBindingClient implements NetWorkClinet
{
    /**
     * Leading byte of the packet from buildBindPacket; buildRzrqBindPacket writes
     * RZRQ_PROTOCOL_TYPE in this position instead.
     */
    private static final int WEITUO_PROTOCOL_TYPE = 19;
    private static final int RZRQ_PROTOCOL_TYPE = 18; //标识融资融券的通信协议前缀
    /**
     * Created lazily by startTimeoutTimer and set back to null by cancelTimer; both fields are
     * touched only inside synchronized methods, because the timer's own thread also reaches them
     * through notifyFailure.
     */
    private Timer timeoutTimer;
    private TimerTask timeoutTask;
    /**
     * Set by sendBindRequest and read later by receive, buildBindingInfo and the notify methods;
     * reset sets it back to null.
     */
    private TransLoginInfo transLoginInfo;
    private WeiTuoBindingManager.WeituoBindingStateListener bindStateListener;
    private WeituoYYBInfo yybInfo = null;
    private String qsId;
    private String wtId;
    /**
     * Picks the packet layout and frame id in sendBindRequest: 6 uses the margin-trading packet
     * and frame 2651, 2 uses frame 2649, and any other value uses frame 2647.
     */
    private int accountNatureType = 1;
    /**
     * Bit flags tested in receive: bit value 2 and bit value 1 each turn on one option of
     * addBindingWTAccount2, and bit 1 also saves fingerprint ids.
     */
    private int bindType = 2;//绑定类型
    /**
     * Keys read from the JSON reply by buildBindingInfo; a missing key gives an empty string,
     * because optString returns "" for it.
     */
    protected static final String WT_TOKEN_KEY = "wt_token";
    protected static final String TIME_KEY = "time";
    private static final int TIMEOUT_MS = 20000;

    /**
     * Cancels the pending timeout and the timer first so that a timeout does not report a second
     * time. Called with null by the timeout task. If transLoginInfo or its account is null, for
     * example after reset, nothing is reported. The wt and qs ids sent to the listener come from
     * yybInfo, or are empty strings when yybInfo is null.
     */
    private void notifyFailure(StuffBaseStruct response)
    {
        cancelTimeoutTask();
        cancelTimer();
        if (transLoginInfo != null && transLoginInfo.account != null)
        {
            String wtid = yybInfo != null ? yybInfo.wtId : "";
            String qsid = yybInfo != null ? yybInfo.qsId : "";
            WeiTuoBindingManager.getInstance()
                    .notifyBindingFailed(response, wtid, qsid, transLoginInfo, bindStateListener);
        }
    }

    /**
     * Unlike notifyFailure, this passes empty strings for the wt and qs ids and does not check
     * transLoginInfo; it returns true in every case.
     */
    private boolean notifySuccess(StuffBaseStruct stuff)
    {
        cancelTimeoutTask();
        cancelTimer();
        WeiTuoBindingManager.getInstance()
                .notifyBindingSuccess(stuff, "", "", transLoginInfo, accountNatureType, bindStateListener);
        return true;
    }

    /**
     * A cancelled java.util.Timer cannot schedule new tasks, so the reference is set to null and
     * startTimeoutTimer then creates a fresh Timer for the next request.
     */
    private synchronized void cancelTimer()
    {
        if (timeoutTimer != null)
        {
            timeoutTimer.cancel();
            timeoutTimer.purge();
            timeoutTimer = null;
        }
    }

    /**
     * The same id is written as a decimal string into the packet and passed to setInstanceId when
     * the request is sent.
     */
    private int getQueueId()
    {
        return QueueManagement.getInstanceId(this);
    }

    /**
     * Returns null when either the reply or transLoginInfo is null. It takes qsId and wtId from
     * the fields saved by sendBindRequest, not from yybInfo, and reads the quick password and
     * device id from YKBindingAccountsManager at the moment the reply arrives.
     */
    private BindingWTInfo buildBindingInfo(final JSONObject resultJsonObject)
    {
        BindingWTInfo wtInfo = null;
        if (resultJsonObject != null && transLoginInfo != null)
        {
            String wtToken = resultJsonObject.optString(WT_TOKEN_KEY);
            String time = resultJsonObject.optString(TIME_KEY);
            String quickPwd = YKBindingAccountsManager.getInstance().getQuickPwd();
            String devInfo = YKBindingAccountsManager.getDeviceSuid();
            wtInfo = new BindingWTInfo(qsId, transLoginInfo.account, wtToken, quickPwd, devInfo, time, accountNatureType,
                    wtId, transLoginInfo.accountType, bindType);
        }
        return wtInfo;
    }

    /**
     * Asks for READ_PHONE_STATE without the custom notice. If the grant is confirmed, the bind is
     * sent; otherwise control falls back to bindWithPermissionCheck, which may prompt again with a
     * notice or send straight away depending on its checks.
     */
    private void bindAfterPermissionRequest(String strhint, TransLoginInfo info, int accountNatureType,
            WeituoYYBInfo yybInfo, String handIdkey, String qsId, String wtId, WeiTuoBindingManager.WeituoBindingStateListener bindingListener, int bindType)
    {
        PermissionRequestManager.getInstance()
                .requestPermission(TradeProxy.getContext(), Manifest.permission.READ_PHONE_STATE,
                        new PermissionRequestManager.OnPermissionRequestResultCallback()
                        {
                            @Override
                            public void onPermissionRequestResult(boolean isGranted, boolean couldNotice)
                            {
                                // Both the callback flag and a fresh check must agree before
                                // sending without the fallback.
                                if (isGranted && RuntimePermissionUtil.hasPhoneStatePermission())
                                {
                                    sendBindRequest(info, yybInfo, accountNatureType, handIdkey, qsId, wtId, bindingListener, bindType);
                                } else
                                {
                                    bindWithPermissionCheck(strhint, info, accountNatureType, yybInfo, handIdkey, qsId, wtId,
                                            bindingListener, bindType);
                                }
                            }
                        });
    }

    /**
     * Chooses one of three paths. If the qsId forces phone status, it prompts with a notice and a
     * callback whose forceForDevInfo is true, so the bind goes ahead only once the permission is
     * granted. If a request is merely due, it prompts with forceForDevInfo false, so the bind
     * still goes ahead after a denial. In every other case it sends at once.
     */
    private void bindWithPermissionCheck(String strhint, TransLoginInfo info, int accountNatureType,
            WeituoYYBInfo yybInfo, String handIdkey, String qsId, String wtId, WeiTuoBindingManager.WeituoBindingStateListener bindingListener, int bindType)
    {
        if (WeituoLoginPermissionManager.getInstance().isForcePhoneStatus(qsId))
        {
            PermissionRequestManager.getInstance()
                    .requestPermission(TradeProxy.getContext(), Manifest.permission.READ_PHONE_STATE,
                            new BindWeituoRequestPermissionCallback(info, yybInfo, accountNatureType, handIdkey, qsId,
                                    wtId, bindingListener, bindType, true),
                            WeituoLoginPermissionManager.getNoticeTitle(), WeituoLoginPermissionManager.getNoticeContent(), null, WeituoLoginPermissionManager.getNoticeButtonText(),
                            null, WeituoLoginPermissionManager.createButtonClickListener("allow"));
            // Recorded right after the prompt is issued; the user's answer arrives later through
            // the callback.
            WeituoLoginPermissionManager.recordPermissionRequest();
        } else if(WeituoLoginPermissionManager.shouldRequestPermission()){
            PermissionRequestManager.getInstance()
                    .requestPermission(TradeProxy.getContext(), Manifest.permission.READ_PHONE_STATE,
                            new BindWeituoRequestPermissionCallback(info, yybInfo, accountNatureType, handIdkey, qsId,
                                    wtId, bindingListener, bindType, false),
                            WeituoLoginPermissionManager.getNoticeTitle(), WeituoLoginPermissionManager.getNoticeContent(), null, WeituoLoginPermissionManager.getNoticeButtonText(),
                            null, WeituoLoginPermissionManager.createButtonClickListener("allow"));
            // This path records a delayed request as well as the permission request; the forced
            // path records only the latter.
            WeituoLoginPermissionManager.recordDelayRequest();
            WeituoLoginPermissionManager.recordPermissionRequest();
        }else {
            sendBindRequest(info, yybInfo, accountNatureType, handIdkey, qsId, wtId, bindingListener, bindType);
        }
    }

    /**
     * Reuses the existing Timer but replaces any pending task, so only one timeout is ever
     * outstanding. For example, two sends in a row cancel the first task, and the 20 s are counted
     * from the second send. The task runs on the Timer's background thread.
     */
    private synchronized void startTimeoutTimer()
    {
        if (timeoutTimer == null)
        {
            timeoutTimer = new Timer("timer_WeituoLogin");
        }
        if (timeoutTask != null)
        {
            cancelTimeoutTask();
        }
        timeoutTask = new TimerTask()
        {
            @Override
            public void run()
            {
                notifyFailure(null);
            }
        };
        timeoutTimer.schedule(timeoutTask, TIMEOUT_MS);
    }

    private synchronized void cancelTimeoutTask()
    {
        if (timeoutTask != null)
        {
            timeoutTask.cancel();
            timeoutTask = null;
        }
    }


    /**
     * Writes a 2-byte length and then the string's bytes in the platform default charset. A null
     * value writes length 0 and no bytes, which looks the same on the wire as an empty string. For
     * "abc" it writes length 3 and then three bytes; a non-ASCII string has more bytes than chars,
     * so the length is taken from the byte array. An IOException is logged and the caller goes on
     * writing.
     */
    private void writeLengthPrefixedString(HXDataOutputStream dos, String value)
    {
        try
        {
            if (value != null)
            {
                dos.writeShort(value.getBytes().length);
                dos.write(value.getBytes());
            } else
            {
                dos.writeShort(0);
            }
        } catch (IOException e)
        {
            Log.printStackTrace(e);
        }
    }

    /**
     * 发送绑定请求
     *
     * @param transLoginInfo 保存了交易中台的请求信息
     * @param yybInfo        保存了券商配置
     * @param accountNatureType    用户类型
     * @param handIdkey      设备唯一标识
     * @param qsId
     * @param wtId           委托ID
     * @param bindingListener 用于通知绑定状态的监听
     */
    public void sendBindRequest(TransLoginInfo transLoginInfo, WeituoYYBInfo yybInfo, int accountNatureType, final String handIdkey,
                                String qsId, String wtId, WeiTuoBindingManager.WeituoBindingStateListener bindingListener, int bindType)
    {
        // With either argument null it returns without notifying the listener and without starting
        // a timer.
        if (transLoginInfo == null || yybInfo == null)
        {
            return;
        }
        Log.info("wt_login_", "WeituoBindingClient bindingWeiTuo request bindType+" + bindType);
        // The context is stored before the packet is built so that receive and the notify methods
        // can use it when the reply or the timeout comes.
        this.yybInfo = yybInfo;
        this.accountNatureType = accountNatureType;
        this.transLoginInfo = transLoginInfo;
        this.qsId = qsId;
        this.wtId = wtId;
        this.bindStateListener = bindingListener;
        // The plugin version is stored on transLoginInfo first and then read back from it as a
        // packet argument.
        transLoginInfo.pluginVersion = WeiTuoPluginManager.getInstance().getWeituoLoginPluginVersion(yybInfo.qsId);
        WeiTuoPluginManager.getInstance().putQsName(yybInfo.qsId, yybInfo.qsName);
        TradePermissionRule.getInstance().applyRule(yybInfo.qsId);
        byte[] buffer;
        // The margin-trading packet receives the margin account and password from transLoginInfo,
        // and null for its communication password, dynamic password and time, so those tags go out
        // empty.
        if (this.accountNatureType == 6)
        {
            buffer = buildRzrqBindPacket(transLoginInfo.account, transLoginInfo.pwdJY, transLoginInfo.pwdTX,
                    transLoginInfo.yyb, transLoginInfo.accountType, transLoginInfo.dynamicToken, transLoginInfo.yybInfo, getQueueId() + "",
                    handIdkey, transLoginInfo.rzrqAccount, transLoginInfo.rzrqPwd, null, null, transLoginInfo.pluginVersion, null,
                    WTModuleManager.getInstance().getYybNatureByWtId(yybInfo.qsId, yybInfo.wtId), yybInfo);
        } else
        {
            buffer = buildBindPacket(transLoginInfo.account, transLoginInfo.pwdJY, transLoginInfo.pwdTX, transLoginInfo.yyb,
                    transLoginInfo.accountType, transLoginInfo.dynamicToken, transLoginInfo.yybInfo, getQueueId() + "",
                    transLoginInfo.noticeFlag, handIdkey, transLoginInfo.pluginVersion, null,
                    WTModuleManager.getInstance().getYybNatureByWtId(yybInfo.qsId, yybInfo.wtId), yybInfo);
        }
        Log.info("wt_login_", "WeiTuoBindingClient request");
        // Example: accountNatureType 2 builds the standard packet and sends it on frame 2649; 6
        // builds the margin packet on frame 2651.
        int frameId = 2647;
        if (this.accountNatureType == 2)
        {
            frameId = 2649;
        } else if (this.accountNatureType == 6)
        {
            frameId = 2651;
        }
        //绑定类型，按位组合
        this.bindType = bindType;
        // Registers the frame with page id 1864, the same page id used for the request below,
        // together with whether the module allows this branch.
        WTModuleManager.getInstance().addSpecialNativeRequest(frameId, 1864, WTModuleManager.getInstance().isYybAllowedWithModule(yybInfo));
        // The instance id passed here matches the one written as a string into the buffer.
        TradeRequestBuilder.createLegacy(false).setFrameId(frameId).setPageId(1864).setRequestType(65536)
                .setBuffer(buffer).setInstanceId(getQueueId()).send();
        // 开始超时计时
        startTimeoutTimer();
    }

    /**
     * 上层业务执行绑定操作
     *
     * @param transLoginInfo 保存了交易中台的请求信息
     * @param yybInfo        保存了券商配置
     * @param accountNatureType    用户类型
     * @param handIdkey      设备唯一标识
     * @param qsId
     * @param wtId           委托ID
     * @param bindingListener 用于通知绑定状态的监听
     */
    public void startBinding(TransLoginInfo transLoginInfo, WeituoYYBInfo yybInfo, int accountNatureType, final String handIdkey,
            String qsId, String wtId, WeiTuoBindingManager.WeituoBindingStateListener bindingListener, int bindType)
    {
        // Same null guard as sendBindRequest: nothing is sent or reported.
        if (transLoginInfo == null || yybInfo == null)
        {
            return;
        }
        // Before Android 6.0 (API 23), permissions are granted at install time, so there is
        // nothing to ask for at run time.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.M)
        {
            sendBindRequest(transLoginInfo, yybInfo, accountNatureType, handIdkey, qsId, wtId, bindingListener, bindType);
            return;
        }
        // Only element 1 of the returned array is used; it is passed along as the hint argument.
        String[] loginDeviceInfoPermission = WeituoLoginPermissionManager.getAccountInfo(yybInfo, transLoginInfo, accountNatureType);
        String strhint = loginDeviceInfoPermission[1];

        // Checked in order: a whitelisted qsId, a valid IMEI, or an existing phone-state grant
        // each send at once, and the permission flow runs only when all three fail.
        if(WeituoLoginPermissionManager.isWhitelistedQsid(qsId)){
            sendBindRequest(transLoginInfo, yybInfo, accountNatureType, handIdkey, qsId, wtId, bindingListener, bindType);
        }else if (HardwareInfo.INSTANCE.isImeiValid())
        {
            sendBindRequest(transLoginInfo, yybInfo, accountNatureType, handIdkey, qsId, wtId, bindingListener, bindType);
        } else if (RuntimePermissionUtil.hasPhoneStatePermission())
        {
            // 有权限直接请求
            sendBindRequest(transLoginInfo, yybInfo, accountNatureType, handIdkey, qsId, wtId, bindingListener, bindType);
        } else
        {
            // In this branch hasPhoneStatePermission has returned false. A second, context-based
            // check together with the IMEI auth switch decides between the plain prompt and the
            // notice-based flow.
            RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
            boolean hasPermission = RuntimePermissionUtil.hasPermission(TradeProxy.getContext(), Manifest.permission.READ_PHONE_STATE);
            if (runtimeDataManager.isImeiAuthSwitchOn() && hasPermission)
            {
                bindAfterPermissionRequest(strhint, transLoginInfo, accountNatureType, yybInfo, handIdkey, qsId, wtId, bindingListener, bindType);
            } else
            {
                bindWithPermissionCheck(strhint, transLoginInfo, accountNatureType, yybInfo, handIdkey, qsId, wtId, bindingListener, bindType);
            }
        }
    }

    /**
     * The layout is the protocol byte, a constant 2, then tags 0 to 18, each a tag byte followed
     * by a 2-byte length and the value. Tags 11, 14, 15 and 16 are always empty. Tag 17 carries
     * yybNature only when the module allows the branch, and tag 18 carries "3" only when the
     * branch is supported. The method returns null if an exception escapes before toByteArray.
     */
    public byte[] buildBindPacket(String account, String jy, String tx, String yybCode, String moneyType,
                                  String dynamicPwd, String yybinfo, String queueID, String isAgree, String handIdKey,
                                  String pluginVersion, String time, String yybNature, WeituoYYBInfo yybInfo)
    {

        byte[] pbyLogin = null;
        ByteArrayOutputStream baOut = new ByteArrayOutputStream();
        HXDataOutputStream dos = new HXDataOutputStream(baOut);
        String wtHardId = TradeProxy.getWtHdInfo();

        try
        {
            dos.writeByte(WEITUO_PROTOCOL_TYPE);// 类请求
            dos.writeByte(2);
            dos.writeByte(0); // 营业部代码。
            writeLengthPrefixedString(dos, yybCode);

            dos.writeByte(1);/** 帐号类型 */
            writeLengthPrefixedString(dos, moneyType);

            dos.writeByte(2);/** 帐号（资金帐号或客户号） */
            writeLengthPrefixedString(dos, account);

            dos.writeByte(3);/** 交易密码 */
            writeLengthPrefixedString(dos, jy);

            dos.writeByte(4);/** 通讯密码 */
            writeLengthPrefixedString(dos, tx);

            dos.write(5);/** 动态口令 */
            writeLengthPrefixedString(dos, dynamicPwd);

            dos.write(6);/** 营业部信息 */
            writeLengthPrefixedString(dos, yybinfo);

            dos.write(7);/** 实例ID */
            // queueID comes from getQueueId() as a decimal number string, so its char count equals
            // its byte count.
            dos.writeShort(queueID.length());
            dos.write(queueID.getBytes());

            dos.write(8);// 公告
            // isAgree and handIdKey are written inline rather than through
            // writeLengthPrefixedString, so a null here throws, and the method then returns null.
            dos.writeShort(isAgree.length());
            dos.write(isAgree.getBytes());

            dos.write(9);
            // Carries the hardware info from TradeProxy.getWtHdInfo(); a null value goes out with
            // length 0.
            writeLengthPrefixedString(dos, wtHardId);

            dos.write(10);// 设备标识
            dos.writeShort(handIdKey.length());
            dos.write(handIdKey.getBytes());

            dos.write(11);
            dos.writeShort(0);

            dos.write(12);// 时间
            // sendBindRequest always passes null for time, so on that path tag 12 is empty.
            if (time == null)
            {
                dos.writeShort(0);
            } else
            {
                dos.writeShort(time.length());
                dos.write(time.getBytes());

            }

            dos.write(13);// 插件版本
            writeLengthPrefixedString(dos, pluginVersion);

            dos.write(14);
            dos.writeShort(0);

            dos.write(15);
            dos.writeShort(0);

            dos.write(16);
            dos.writeShort(0);

            dos.write(17);// 帐号性质
            writeLengthPrefixedString(dos,
                    WTModuleManager.getInstance().isYybAllowedWithModule(yybInfo) ? yybNature : null);

            dos.write(18);
            writeLengthPrefixedString(dos, WeiTuoUtil.isYybSupported(yybInfo) ? "3" : null);

            // Reached only if every write above completed without an escaping exception; otherwise
            // pbyLogin stays null.
            pbyLogin = baOut.toByteArray();
        } catch (Exception e)
        {
            // ignore
        } finally
        {
            try
            {
                dos.close();
            } catch (IOException e)
            {
                // ignore
            }
        }

        return pbyLogin;
    }

    /**
     * Same framing as buildBindPacket, but the margin-trading fields take tags 6 to 9. That moves
     * branch info to tag 10, instance id to 11, hardware info to 12, device id to 13, time to 15,
     * plugin version to 16 and account nature to 17. Tag 14 is always empty, and there is no tag
     * 18.
     */
    public byte[] buildRzrqBindPacket(String account, String jy, String tx, String yybCode, String moneyType,
                                      String dynamicPwd, String yybinfo, String queueID, String handIdKey, String rzrq_account,
                                      String rzrq_tradpassword, String rzrq_compassword, String rzrq_dynamicpassword, String pluginVersion,
                                      String time, String yybNature, WeituoYYBInfo yybInfo)
    {
        byte[] pbyLogin = null;
        ByteArrayOutputStream baOut = new ByteArrayOutputStream();
        HXDataOutputStream dos = new HXDataOutputStream(baOut);
        String wtHardId = TradeProxy.getWtHdInfo();

        try
        {
            dos.writeByte(RZRQ_PROTOCOL_TYPE);// 类请求
            dos.writeByte(2);
            dos.writeByte(0); // 营业部代码。
            writeLengthPrefixedString(dos, yybCode);

            dos.writeByte(1);/** 帐号类型 */
            writeLengthPrefixedString(dos, moneyType);

            dos.writeByte(2);/** 帐号（资金帐号或客户号） */
            writeLengthPrefixedString(dos, account);

            dos.writeByte(3);/** 交易密码 */
            writeLengthPrefixedString(dos, jy);

            dos.writeByte(4);/** 通讯密码 */
            writeLengthPrefixedString(dos, tx);

            dos.write(5);/** 动态口令 */
            writeLengthPrefixedString(dos, dynamicPwd);

            dos.write(6);/** 融资融券账号 */
            writeLengthPrefixedString(dos, rzrq_account);

            dos.write(7);/** 融资融券交易密码 */
            writeLengthPrefixedString(dos, rzrq_tradpassword);

            dos.write(8);/** 融资融券通讯密码 */
            writeLengthPrefixedString(dos, rzrq_compassword);

            dos.write(9);/** 融资融券动态口令 */
            writeLengthPrefixedString(dos, rzrq_dynamicpassword);

            dos.write(10);/** 营业部信息 */
            writeLengthPrefixedString(dos, yybinfo);

            dos.write(11);// 实例ID
            // queueID is the decimal string from getQueueId(), so its char count equals its byte
            // count.
            dos.writeShort(queueID.length());
            dos.write(queueID.getBytes());

            dos.write(12);
            writeLengthPrefixedString(dos, wtHardId);

            dos.write(13);// 设备标识
            dos.writeShort(handIdKey.length());
            dos.write(handIdKey.getBytes());

            dos.write(14);
            dos.writeShort(0);

            dos.write(15);// 时间
            if (time == null)
            {
                dos.writeShort(0);
            } else
            {
                dos.writeShort(time.length());
                dos.write(time.getBytes());

            }

            dos.write(16);// 插件版本
            writeLengthPrefixedString(dos, pluginVersion);

            dos.write(17);// 帐号性质
            writeLengthPrefixedString(dos, WTModuleManager.getInstance().isYybAllowedWithModule(yybInfo) ? yybNature : null);

            // As in buildBindPacket, the method returns null if a write throws, for example on a
            // null handIdKey.
            pbyLogin = baOut.toByteArray();
        } catch (Exception e)
        {
            // ignore
        } finally
        {
            try
            {
                dos.close();
            } catch (IOException e)
            {
                // ignore
            }
        }
        return pbyLogin;
    }

    /**
     * Clears the request context and deregisters this client from QueueManagement; the timer is
     * left running. A timeout that fires later reaches notifyFailure with a null transLoginInfo
     * and reports nothing.
     */
    public void reset()
    {
        transLoginInfo = null;
        yybInfo = null;
        QueueManagement.removeClient(this);
    }

    /**
     * The timeout is cancelled before anything else, so a reply of a type other than the two
     * handled here stops the timer without reporting either result.
     */
    @Override
    public void receive(final StuffBaseStruct stuff)
    {
        cancelTimeoutTask();
        cancelTimer();
        if (stuff instanceof StuffTextStruct)
        {
            // A text reply is treated as a failure, and the struct itself is passed on to the
            // listener.
            Log.info("wt_login_", "WeiTuoBindingClient receive fial");

            notifyFailure(stuff);
        } else if (stuff instanceof StuffResourceStruct)
        {
            StuffResourceStruct resourceStuff = (StuffResourceStruct) stuff;

            byte[] buffer = resourceStuff.getBuffer();
            JSONObject resultJsonObject;
            try
            {
                // The buffer is decoded with the platform default charset; a JSONException skips
                // to the failure report below.
                resultJsonObject = new JSONObject(new String(buffer));
                Log.info("wt_login_", "WeiTuoBindingClient success");

                BindingWTInfo wtInfo = buildBindingInfo(resultJsonObject);
                // Here the JSON is non-null, so wtInfo is null only when transLoginInfo is null,
                // for example after reset.
                if (wtInfo != null)
                {
                    // Example: bindType 3 sets both flags and saves fingerprint ids; the default 2
                    // sets only the first flag; 1 sets only the second flag and saves fingerprint
                    // ids.
                    YKBindingAccountsManager.getInstance().addBindingWTAccount2(TradeProxy.getUserId(), wtInfo, (bindType & 2) == 2
                            , (bindType & 1) == 1);
                    if ((bindType & 1) == 1)
                    {
                        FingerprintUtil.getInstance().saveEnrolledFingerprintIds();
                    }
                    notifySuccess(resourceStuff);
                    return;
                }
            } catch (JSONException e)
            {
                Log.printStackTrace(e);
            }
            // Reached when parsing fails or wtInfo is null; the raw struct is reported as a
            // failure.
            Log.info("wt_login_", "WeiTuoBindingClient success parse fail");

            notifyFailure(stuff);
        }
    }

    /**
     * Empty: requests go out through sendBindRequest instead.
     */
    @Override
    public void request()
    {

    }

    //绑定委托 权限申请
    public class BindWeituoRequestPermissionCallback implements  PermissionRequestManager.OnPermissionRequestResultCallback{
        /**
         * These are the bind arguments captured when the prompt was issued, replayed into the
         * outer client's sendBindRequest once the user answers.
         */
        TransLoginInfo transLoginInfo;
        WeituoYYBInfo yybInfo;
        int accountNatureType;
        String devId;
        String qsId;
        String wtId;
        WeiTuoBindingManager.WeituoBindingStateListener bindStateListener;
        int bindType;//绑定类型
        /**
         * When true, the bind is sent only after the permission is actually granted; when false,
         * it is sent whatever the user chooses.
         */
        boolean  forceForDevInfo;
        public BindWeituoRequestPermissionCallback(TransLoginInfo transLoginInfo,WeituoYYBInfo yybInfo,int accountNatureType,String devId,String qsId,String wtId,
                WeiTuoBindingManager.WeituoBindingStateListener bindStateListener,int bindType,boolean forceForDevInfo){
            this.transLoginInfo=transLoginInfo;
            this.yybInfo=yybInfo;
            this.accountNatureType=accountNatureType;
            this.devId=devId;
            this.qsId=qsId;
            this.wtId=wtId;
            this.bindStateListener=bindStateListener;
            this.bindType=bindType;
            this.forceForDevInfo=forceForDevInfo;
        }

        /**
         * If the grant is confirmed, the bind is sent. If it is denied and couldNotice is false,
         * the settings flow opens, and the bind is sent afterwards if the grant is confirmed or
         * binding is not forced. If it is denied and couldNotice is true, the bind is sent only
         * when not forced. For example, a forced request that stays denied sends nothing, starts
         * no timer and notifies no listener.
         */
        @Override
        public void onPermissionRequestResult(boolean isGranted, boolean couldNotice)
        {
            if (isGranted && RuntimePermissionUtil.hasPhoneStatePermission())
            {
                sendBindRequest(transLoginInfo, yybInfo, accountNatureType, devId, qsId, wtId, bindStateListener, bindType);
            } else if (!couldNotice)
            {
                PermissionRequestManager.getInstance()
                        .requestPermissionFromSettings(TradeProxy.getContext(), Manifest.permission.READ_PHONE_STATE,
                                new PermissionRequestManager.OnPermissionRequestResultCallback()
                                {
                                    @Override
                                    public void onPermissionRequestResult(boolean isGranted, boolean couldNotice)
                                    {
                                        if ((isGranted && RuntimePermissionUtil.hasPhoneStatePermission()) || !forceForDevInfo)
                                        {
                                            sendBindRequest(transLoginInfo, yybInfo, accountNatureType, devId, qsId, wtId, bindStateListener, bindType);
                                        }
                                    }
                                });
            } else if (!forceForDevInfo)
            {
                sendBindRequest(transLoginInfo, yybInfo, accountNatureType, devId, qsId, wtId, bindStateListener, bindType);
            }
        }
    }
}
