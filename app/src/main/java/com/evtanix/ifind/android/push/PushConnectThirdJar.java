/*
 * Registers the device with one vendor push SDK, chosen from the channel string that
 * HexinUtils.getPushChannel() returns, and reports the resulting token to a backend through a
 * signed GET URL. A caller gets the shared object through getInstance() and calls
 * openPush2(context), which maps the channel to a pushType code from "1" to "7", loads the stored
 * regId and userId through setupPushConnect, and starts the vendor registration. Vendor callbacks
 * hand the token to onUpdateRegId2. That method compares the token, the user and the notification
 * state with the stored values, then either calls updateRegIdAndUserId at once or defers to
 * UDIDBindRequestManager. updateRegIdAndUserId persists the values and calls
 * sendPushRegistrationRequest, which signs the query with calculateSign and sends it on
 * HexinThreadPool. context, pushType, regId, userId and pushFileManager are shared by all of
 * these, and most entry points return early until openPush2 has set them.
 */
package com.evtanix.ifind.android.push;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.push.huawei.push.HuaweiPushTokenManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.elk.ElkTraceLogUploadManager;
import com.evtanix.ifind.elk.TraceLogUtils;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.request.ctrl.RequestCtrl;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.HonorPushClient;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.ups.CodeResult;
import com.vivo.push.ups.TokenResult;
import com.vivo.push.ups.UPSRegisterCallback;
import com.vivo.push.ups.UPSTurnCallback;
import com.vivo.push.ups.VUpsManager;
import com.vivo.push.util.VivoPushException;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state of one registration cycle: openPush2 sets context and pushType, setupPushConnect
 * loads regId and userId, and updateRegIdAndUserId replaces them.
 */
public class PushConnectThirdJar {

    /**
     * Used as the log and trace text when the Honor token request reaches onFailure.
     */
    private static final String TOKEN_EMPTY_MESSAGE = "register token success, token is empty";

    /**
     * Topic that MiPushClient subscribes to on each regId update, but only when pushType is "1".
     */
    private static final String ALL_USER_TOPIC = "alluser";
    /**
     * File and key of the in-app push switch; every read here defaults to true, so a missing value
     * counts as switched on.
     */
    public static final String PUSH_SETTING_FILE = "push_setting.dat";
    public static final String OPEN_PUSH_KEY = "open_push";

    private Context context;
    private String tag = "PushConnect";

    /**
     * Stays "0" until openPush2 stores the result of getPushType. "1" to "7" select a vendor; any
     * other string, such as "default" or an unmapped channel name, matches no vendor branch.
     */
    private String pushType = "0";

    /**
     * Last known registration token: null before setupPushConnect, and "" when nothing was stored.
     */
    private String regId = null;

    /**
     * User id last sent to the server, persisted through pushFileManager so a later token update
     * can detect a user change.
     */
    private String userId = null;
    /**
     * Created by setupPushConnect; while it is null, onUpdateRegId2 ignores tokens, so no request
     * is sent.
     */
    private PushFileManager pushFileManager;
    private static PushConnectThirdJar instance;

    /**
     * Invoked on the pool thread roughly ten seconds after a registration request's response has
     * been traced.
     */
    public interface OnPushCheckCallBack {
        void onCheckFinished();
    }

    /**
     * Vendor callbacks reach this object through this method rather than holding a reference, so
     * they all update the same fields.
     */
    public static PushConnectThirdJar getInstance() {
        if (instance == null) {
            synchronized (PushConnectThirdJar.class) {
                if (instance == null) {
                    instance = new PushConnectThirdJar();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true only when a vendor registration was started. It returns false for a null
     * context, for the OPPO-device branch that only creates notification channels, and for an
     * unmapped channel.
     */
    public boolean openPush2(Context mContext) {
        boolean isTypePush = true;
        com.evtanix.util.Log.info("ThirdPush", "enter openPush()");
        if (mContext == null) {
            return false;
        }
        // context must be stored first because setupPushConnect and the vendor calls below read
        // it.
        this.context = mContext;
        // Example: the channel "vivo" becomes "4", so the vivo branch runs.
        this.pushType = getPushType();
        com.evtanix.util.Log.info("ThirdPush", "typepush=" + pushType);
        if (pushType != null && pushType.equals("1")) { //小米
            // Each vendor branch calls setupPushConnect before registering, so pushFileManager and
            // the stored ids exist by the time a token callback reaches onUpdateRegId2.
            setupPushConnect();
            // Registration is asynchronous: this call does not return a regId.
            MiPushClient.registerPush(mContext, "YOUR_XIAOMI_APP_ID",
                    "YOUR_XIAOMI_APP_KEY");
            com.evtanix.util.Log.info("ThirdPush", "MiPushClient.registerPush");
        } else if (pushType != null && pushType.equals("2")) { //华为
            setupPushConnect();
            HuaweiPushTokenManager.requestToken(mContext);
            com.evtanix.util.Log.info("ThirdPush", "PushManager.requestToken");
        } else if (pushType != null && pushType.equals("3")) { //魅族
            setupPushConnect();
            MzPushProvider.INSTANCE.register(mContext, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
            com.evtanix.util.Log.info("ThirdPush", "MeiZuPushManager.requestToken");
        } else if (pushType != null && pushType.equals("4")) { //vivo
            setupPushConnect();
            registerVivoPush();
            com.evtanix.util.Log.info("ThirdPush", "VIVOPushManager.requestToken");
        } else if (pushType != null && pushType.equals("5")) {
            setupPushConnect();
            registerHonorPush();
            com.evtanix.util.Log.info("ThirdPush", "HonorPushManager.requestToken");
        } else if (pushType != null && pushType.equals("6")) {
            setupPushConnect();
            registerOppoPush();
            com.evtanix.util.Log.info("ThirdPush", "OPPOPushManager.requestToken");
        } else if (!HexinUtils.OPPO_PUSH_ENABLED && HexinUtils.isOppoDevice(HexinApplication.getApplication())) {
            // 只创建通知通道，不注册推送
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                initOppoChannel(HexinApplication.getApplication());
            }
            isTypePush = false;
        } else if (pushType != null && pushType.equals("7")) {
            setupPushConnect();
            FCMPushProvider.INSTANCE.register();
            com.evtanix.util.Log.info("ThirdPush", "GooglePushManager.requestToken");
        } else {
            isTypePush = false;
        }

        return isTypePush;
    }

    /**
     * Normalises missing stored values to "", so onUpdateRegId2 compares tokens against an empty
     * string rather than null.
     */
    private void setupPushConnect() {
        com.evtanix.util.Log.debug(tag, "PushConnect_setupPushConnect");
        // A fresh PushFileManager is created on each call, and the readXiaomi* methods are used
        // for every vendor, not only pushType "1".
        pushFileManager = new PushFileManager();
        regId = pushFileManager.readXiaomiRegId(context);
        userId = pushFileManager.readXiaomiUserId(context);
        if (regId == null) {
            regId = "";
        }
        if (userId == null) {
            userId = "";
        }
        com.evtanix.util.Log.info("ThirdPush", "init():mRegId=" + regId + ",mUserid=" + userId);
    }

    /**
     * Does nothing before openPush2 has set context. Passing false makes the Xiaomi branch of
     * enableThirdPush unset the old user's alias; the other types only log.
     */
    public void onUpdateUserId(String oldUserid) {
        if (oldUserid != null && context != null) {
            com.evtanix.util.Log.info(tag, "PushConnect_onUpdateUserid:");
            enableThirdPush(oldUserid, false);
        }
    }

    /**
     * Common entry point for tokens from every vendor callback. It drops a null token and any call
     * made before setupPushConnect has run.
     */
    public void onUpdateRegId2(final String regId) {
        if (context == null || regId == null || pushFileManager == null) {
            return;
        }

        android.util.Log.i("ThirdPush", "onUpdateRegId(): regId=" + regId);
        com.evtanix.util.Log.info(tag, "PushConnect_onUpdateRegId:");
        // Has three states: null when there is no user info, "" when the user info has no id, and
        // otherwise the trimmed id.
        final String userIdCopy = (MiddlewareProxy.getUserInfo() != null)
                ? ((MiddlewareProxy.getUserInfo().getUserId() == null) ? "" : MiddlewareProxy.getUserInfo().getUserId().trim())
                : null;

        // Only the Xiaomi path subscribes to the topic and binds the alias here; the branch for
        // "2" does nothing.
        if(pushType.equals("1")){
            MiPushClient.subscribe(context, ALL_USER_TOPIC, null);
            if (userIdCopy != null) {
                MiPushClient.setAlias(context, userIdCopy, null);
            }
            com.evtanix.util.Log.info("ThirdPush", "onUpdateRegId(): regId=" + regId + ",mRegId=" + this.regId);
        }else if(pushType.equals("2")){

        }

        // The stored notification flag is compared with the current result of
        // CommonUtils.isOpAllowed(..., 11) to detect a change since the last sync.
        boolean isNotifyState = SPConfig.readBoolean(HXCommonContext.getAppContext(), "sp_name_notification_state", "sp_key_notification_state", true);
        boolean isStateOpen = CommonUtils.isOpAllowed(HXCommonContext.getAppContext(), 11);

        // && binds tighter than ||, so this reads as (same token and same user and stored flag
        // equal to current) or empty user. Example: same token and user, stored true, current
        // false goes to the else branch and sends at once. Any null or empty user id takes this
        // branch, and the inner check then sends nothing.
        if (TextUtils.equals(regId, this.regId) && TextUtils.equals(userIdCopy, this.userId) && isNotifyState == isStateOpen || TextUtils.isEmpty(userIdCopy)) {
            if (!TextUtils.isEmpty(userIdCopy)) {
                // With nothing changed and a user present, sending is deferred:
                // updateRegIdAndUserId runs only if UDIDBindRequestManager later calls
                // onPushServerRegistered.
                UDIDBindRequestManager.getInstance().setRegPushServerListener(new UDIDBindRequestManager.OnRegPushServerListener() {
                    @Override
                    public void onPushServerRegistered() {
                        updateRegIdAndUserId(regId, userIdCopy);
                    }
                });
                android.util.Log.v(tag, "onAuthSuccess = 请求主站判断");
                UDIDBindRequestManager.getInstance().requestUnregisterList();
            }
        } else {
            // The token, the user or the notification state changed, so the new values are
            // persisted and sent now.
            updateRegIdAndUserId(regId, userIdCopy);
        }
        // The in-memory regId is updated on every path, so a repeated identical token counts as
        // unchanged next time. userId changes only through updateRegIdAndUserId.
        this.regId = regId;

    }

    /**
     * 更新渠道id
     * @param regId
     * @param userId
     */
    public void updateRegIdAndUserId(String regId, String userId) {
        android.util.Log.d("PushConnect", "mRegId = " + this.regId);
        android.util.Log.d("PushConnect", "mUserid = " + this.userId);
        this.regId = regId;
        this.userId = userId;
        pushFileManager.saveXiaomiRegId(context, regId);
        pushFileManager.saveXiaomiUserId(context, this.userId);
        boolean isNotifyState = SPConfig.readBoolean(HXCommonContext.getAppContext(), "sp_name_notification_state", "sp_key_notification_state", true);
        boolean isOpenPush = SPConfig.readBoolean(HXCommonContext.getAppContext(), PUSH_SETTING_FILE, OPEN_PUSH_KEY, true);
        boolean isStateOpen = CommonUtils.isOpAllowed(HXCommonContext.getAppContext(), 11);
        // Rewriting the stored flag keeps the comparisons in onUpdateRegId2 and
        // syncNotificationState in step with the system state.
        if (isNotifyState != isStateOpen) {
            SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_name_notification_state", "sp_key_notification_state", isStateOpen);
        }

        // Registers only when both the system permission and the in-app switch are on. Example:
        // permission on and switch off gives isRegister false, so the request carries flag "0".
        this.sendPushRegistrationRequest(userId, regId, isStateOpen && isOpenPush, new OnPushCheckCallBack() {
            @Override
            public void onCheckFinished() {
                // The callback runs about ten seconds later and reads the fields at that moment,
                // so it reports whatever values are current then.
                if (pushType.equals("2")) {
                    reportHuaweiPushStatus(PushConnectThirdJar.this.userId, PushConnectThirdJar.this.regId);
                }
            }
        });

    }

    /**
     * 华为专用状态报告
     *
     * @param userid
     * @param regid
     */
    private void reportHuaweiPushStatus(String userid, String regid) {
        // Builds the status URL by plain concatenation, sends it on the pool thread, and only logs
        // the response.
        RequestCtrl requestCtrl = new RequestCtrl();
        // The same preference that selects the test server for sendPushRegistrationRequest also
        // selects the test status URL here.
        boolean isNewUrl = SPConfig.readBoolean(context, "_sp_push_token", "_sp_push_token_test", false);
        String testUrl;
        if (isNewUrl) {
            testUrl = MiddlewareProxy.getServerString("huawei_push_status_test", R.string.huawei_push_status_test);
        } else {
            testUrl = MiddlewareProxy.getServerString("huawei_push_status", R.string.huawei_push_status);
        }
        String url = testUrl + "appid=hwapi89&userid=" + userid + "&status=0&token=" + regid;
        com.evtanix.util.Log.info(tag, "url=" + url);

        HexinThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String ret = HexinUtils.requestUrl(url);
                com.evtanix.util.Log.info(tag, "onStatusChange_request: ret=" + ret);
            }
        });
    }


    /**
     * Maps a known channel name to its code. An empty channel becomes "default", and an unknown
     * name is returned unchanged, so openPush2 registers nothing for it.
     */
    private String getPushType() {
        com.evtanix.util.Log.debug("SET_PUSH_TYPE", "get Push type");
        String type = TextUtils.isEmpty(HexinUtils.getPushChannel()) ? "default" : HexinUtils.getPushChannel();
        if ("xiaomi".equals(type)) {
            type = "1";
        } else if ("huawei".equals(type)) {
            type = "2";
        } else if ("meizu".equals(type)) {
            type = "3";
        } else if ("vivo".equals(type)) {
            type = "4";
        } else if("honor".equals(type)){
            type = "5";
        }else if("oppo".equals(type)){
            type = "6";
        }else if("google".equals(type)){
            type ="7";
        }

        com.evtanix.util.Log.debug("SET_PUSH_TYPE", "push type:" + type);
        return type;
    }


    /**
     * Called only from unregisterThirdPush when pushType is "6".
     */
    private void unRegisterOppoPush() {
        HeytapPushManager.unRegister();
    }

    private void unRegisterHonorPush() {
        // The outcome of deleting the Honor token is only logged and sent to the trace log; no
        // stored id is changed.
        HonorPushClient.getInstance().deletePushToken(new HonorPushCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                com.evtanix.util.Log.info("ThirdPush", "unRegisterHonorPush onSuccess()");
                sendPushTypeLog("unRegisterHonorPush", "onSuccess()");
            }
            @Override
            public void onFailure(int i, String s) {
                com.evtanix.util.Log.info("ThirdPush", "registerHonorPush onFailure() message = " +s);
                sendPushTypeLog("registerHonorPush", "onFailure()" + " message = " + s);
            }
        });
    }

    /**
     * Annotated for API 26; both callers check SDK_INT before calling.
     */
    @RequiresApi( api = Build.VERSION_CODES.O )
    private void initOppoChannel(@NonNull Context context) {
        CompatibilityMethod.createNotificationChannels(context);
    }


    /**
   * 打印上报号码
   *
   */
    public static void sendPushTypeLog(String action, String msg) {
        // Collects user, app, network, system and channel fields, adds action as a key with msg as
        // its value only when action is not empty, and uploads the JSON as a trace. A
        // JSONException is logged and nothing is uploaded. The method is static so SDK callbacks
        // can use it without the instance.
        JSONObject json = new JSONObject();
        try {
            AppProvider.Companion appProvider = AppProvider.INSTANCE;
            json.put("user_id", appProvider.getUserId());
            json.put("kind", "CLIENT");
            json.put("ver", "1.1");
            json.put("netWorkType", HXNetworkManager.getNetworkType());
            json.put("appVersion", appProvider.getAppVersion());
            json.put("systemType", HexinUtils.getSystemType());
            json.put("pushType", HexinUtils.getPushChannel());
            if (!TextUtils.isEmpty(action)) {
                json.put(action, msg);
            }
            ElkTraceLogUploadManager.logTrace(TraceLogUtils.genTraceId(3, 35498),
                    "PushType", json.toString(), "ifind-mobile-client-android");
        } catch (JSONException e) {
            com.evtanix.util.Log.error("PushConnect", "sendPushTypeElkLog:onError:" + e.getMessage());
        }
    }

    /**
     * The resulting state is only logged; regId and userId are left as they are.
     */
    private void turnOffVivoPush() {
        PushClient.getInstance(context).turnOffPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                com.evtanix.util.Log.debug(tag, "turnOnPush state= " + state);
            }
        });
    }

    /**
     * 注册vivo push
     * App 在第一次初始化后，调用 initialize 接口初始化 push，调用 turnOnPush 接口注册并且开启 push。
     */
    private void registerVivoPush() {
        // Only the PushClient listener feeds onUpdateRegId2; the VUpsManager calls below only log
        // whether their return code is 0.
        try {
            PushClient.getInstance(context).initialize();
            PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    com.evtanix.util.Log.info("ThirdPush", "onStateChanged state = " + state);
                    sendPushTypeLog("vivoOnStateChanged", state + "");
                    // The regId is read after any state change, whatever the state value, and
                    // onUpdateRegId2 ignores it if it is null.
                    String regId = PushClient.getInstance(context).getRegId();
                    com.evtanix.util.Log.info("ThirdPush", "onStateChanged received regId = " + regId);
                    PushConnectThirdJar.getInstance().onUpdateRegId2(regId);
                }
            });

            // Return code 0 is the only value treated as success; a null result counts as failure.
            VUpsManager.getInstance().turnOnPush(context, new UPSTurnCallback() {
                @Override
                public void onResult(CodeResult codeResult) {
                    if (codeResult != null && codeResult.getReturnCode() == 0) {
                        com.evtanix.util.Log.debug("ThirdPush", "初始化成功");

                    } else {
                        com.evtanix.util.Log.debug("ThirdPush", "初始化失败");
                    }

                }
            });
            VUpsManager.getInstance().registerToken(
                    context,
                    "YOUR_VIVO_APP_ID",
                    "YOUR_VIVO_APP_KEY", "YOUR_VIVO_APP_SECRET",
                    new UPSRegisterCallback() {

                        @Override
                        public void onResult(TokenResult tokenResult) {
                            if (tokenResult != null && tokenResult.getReturnCode() == 0) {
                                com.evtanix.util.Log.debug("ThirdPush", "注册成功 regID = " +
                                        tokenResult.getToken() + "tokenResult.getReturnCode() = " + tokenResult.getReturnCode());
                            } else {
                                com.evtanix.util.Log.debug("ThirdPush", "注册失败");
                            }

                        }
                    });
        } catch (VivoPushException e) {
            // A VivoPushException is printed only; openPush2 still returns true for pushType "4".
            e.printStackTrace();
        }
    }

    private void registerOppoPush() {

        // Notification channels exist only on API 26 and above, so they are created there before
        // the SDK is initialised.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            initOppoChannel(HexinApplication.getApplication()); //android 8.0需要初始化通知通道
        }

        // init must come before register in this method.
        HeytapPushManager.init(HexinApplication.getApplication(), false);
        HeytapPushManager.register(HexinApplication.getApplication(), "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", new ICallBackResultService() {
            @Override
            public void onRegister(int responseCode, String regId, String msg1, String msg2) {
                HXLog.pushLogger().i(tag, "onRegister() regId : " + regId + " reponseCode : " + responseCode + " msg1 :" + msg1 + " msg2 :" + msg2);
                sendPushTypeLog(tag, "onRegister() regId : " + regId + " reponseCode : " + responseCode + " msg1 :" + msg1 + " msg2 :" + msg2);
                // Only responseCode 0 forwards the regId; any other code leads to another
                // registration query through HeytapPushManager.getRegister(), and nothing is sent.
                if (responseCode == 0) {
                    PushConnectThirdJar.getInstance().onUpdateRegId2(regId);
                } else {
                    HeytapPushManager.getRegister();
                }
            }

            @Override
            public void onUnRegister(int i, String s, String s1) {
                HXLog.pushLogger().i(tag,"onUnRegister() responseCode : "+i+" msg : "+s+" msg1 :"+s1);
                sendPushTypeLog(tag, "onUnRegister() responseCode : "+i+" msg : "+s+" msg1 :"+s1);
            }

            @Override
            public void onGetPushStatus(int i, int i1) {
                HXLog.pushLogger().i(tag,"onGetPushStatus() responseCode : "+i+" status : "+i1);
                sendPushTypeLog(tag, "onGetPushStatus() responseCode : "+i+" status : "+i1);
            }

            @Override
            public void onGetNotificationStatus(int i, int i1) {
                HXLog.pushLogger().i(tag,"onGetNotificationStatus() responseCode : "+i+" status : "+i1);
                sendPushTypeLog(tag, "onGetNotificationStatus() responseCode : "+i+" status : "+i1);
            }

            @Override
            public void onSetPushTime(int i, String s) {
                HXLog.pushLogger().i(tag,"onSetPushTime() responseCode : "+i+" pushTime : "+s);
                sendPushTypeLog(tag, "onSetPushTime() responseCode : "+i+" pushTime : "+s);
            }

            @Override
            public void onError(int i, String s, String s1, String s2) {
                HXLog.pushLogger().e(tag,"onError() code : "+i+" msg : "+s+" msg1 :"+s1+" msg2 :"+s2);
                sendPushTypeLog(tag, "onError() code : "+i+" msg : "+s+" msg1 :"+s1+" msg2 :"+s2);
            }
        });
    }

    private void registerHonorPush() {
        // The client is initialised before the token request.
        HonorPushClient.getInstance().init(HexinApplication.getApplication(), true);
        HXLog.pushLogger().i(tag, "init HonorPushClient SDK");
        HonorPushClient.getInstance().getPushToken(new HonorPushCallback<String>() {
            @Override
            public void onSuccess(String pushToken) {
                HXLog.pushLogger().d(tag, "register token success: $pushToken");
                com.evtanix.util.Log.info("ThirdPush", "registerHonorPush onSuccess()");
                sendPushTypeLog("registerHonorPush", "onSuccess regId = " + pushToken);
                com.evtanix.util.Log.info("ThirdPush", "onStateChanged received regId = " + pushToken);
                // A successful token goes to the same onUpdateRegId2 path as the other vendors.
                PushConnectThirdJar.getInstance().onUpdateRegId2(pushToken);
            }

            @Override
            public void onFailure(int errorCode, String errorString) {
                HXLog.pushLogger().d(tag, TOKEN_EMPTY_MESSAGE);
                sendPushTypeLog("registerHonorPush", TOKEN_EMPTY_MESSAGE);
            }
        });
    }


    /**
     * 发送推送注册请求
     *
     * @param userid
     * @param deviceToken
     */
    public void sendPushRegistrationRequest(String userid, String deviceToken, boolean isRegister, final OnPushCheckCallBack callback) {
        // DEV is sent as dev=0 in the query, and calculateSign also writes dev=0.
        final String DEV = "0";
        String device_type = "";
        if (pushType.equals("1")) {
            device_type = "mi";
        } else if (pushType.equals("2")) {
            device_type = "hwapi";
        } else if (pushType.equals("3")) {
            device_type = "mz";
        } else if (pushType.equals("4")) {
            device_type = "vivo";
        } else if (pushType.equals("5")) {
            device_type = "honor";
        } else if (pushType.equals("6")) {
            device_type = "oppo";
        } else if (pushType.equals("7")) {
            device_type = "fcm";
        } else {
            // Any pushType outside "1" to "7" is reported as "mi".
            device_type = "mi";
        }

        try {
            String flag = "";
            // "7" requests registration and "0" requests removal; the same flag is included in the
            // signature.
            if (isRegister) {
                flag = "7";//开
            } else {
                flag = "0";//关
            }
            // When the test preference is true, the test server string is used as the URL prefix.
            boolean isNewUrl = SPConfig.readBoolean(context, "_sp_push_token", "_sp_push_token_test", false);
            String testUrl;
            if (isNewUrl) {
                testUrl = MiddlewareProxy.getServerString("xiaomi_huawei_push_test", R.string.xiaomi_huawei_push_test);
            } else {
                testUrl = MiddlewareProxy.getServerString("xiaomi_huawei_push", R.string.xiaomi_huawei_push);
            }

            StringBuilder sb = new StringBuilder();
            String deviceTokenCode = null;
            try {
                // If encoding throws, deviceTokenCode stays null and the raw token goes into the
                // URL. Note that a null deviceToken reaches getBytes() here.
                deviceTokenCode = URLEncoder.encode(new String(deviceToken.getBytes(), "UTF-8"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // testUrl is used as given, so it must already end where the first parameter can
            // follow. Example: userid "u1" with token "ab" gives
            // "…userid=u1&devicetoken=ab&appid=89&…&flag=7&device=mi&…&sign=…".
            sb.append(testUrl).append("userid=").append(userid).append("&")
                    .append("devicetoken=").append(TextUtils.isEmpty(deviceTokenCode) ? deviceToken : deviceTokenCode).append("&")
                    .append("appid=").append("89").append("&")
                    .append("version=").append(HexinUtils.getVersionName(HXCommonContext.getAppContext())).append("&")
                    .append("dev=").append(DEV).append("&")
                    .append("uuid=").append(HexinUtils.getUuid()).append("&")
                    .append("idfa=").append("").append("&")
                    .append("flag=").append(flag).append("&")
                    .append("device=").append(device_type).append("&")
                    .append("sysversion=").append(Build.VERSION.RELEASE).append("&")
                    .append("sign=").append(calculateSign(userid, deviceToken, device_type, "89", HexinUtils.getVersionName(HXCommonContext.getAppContext()), Build.VERSION.RELEASE, HexinUtils.getUuid(), flag));

            final String url = sb.toString();
            com.evtanix.util.Log.info("ThirdPush", "onUpdateRegId(): url=" + url);
            com.evtanix.util.Log.info(tag, "PushConnect_onUpdateRegId:1,url=" + url);
            // The network call runs on the pool thread and its response is only logged and traced.
            HexinThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String ret = HexinUtils.requestUrl(url);
                    sendPushTypeLog("response",ret);
                    com.evtanix.util.Log.info("ThirdPush", "onUpdateRegId_request: ret=" + ret);
                    try {
                        // The callback waits ten seconds after the response; if the thread is
                        // interrupted during that wait, the callback is skipped.
                        Thread.sleep(10 * 1000);
                        if (null != callback) {
                            callback.onCheckFinished();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算sign
     */
    private String calculateSign(String userid, String deviceToken, String device_type, String appid, String version, String sysversion, String uuid, String flag) {

        // Keys are joined in alphabetical order with no separators between pairs. Example:
        // "appid=89dev=0device=midevicetoken=abflag=7idfa=sysversion=13userid=u1uuid=Xversion=V",
        // with the salt appended, is hashed with md5Hex. Changing the order or any value changes
        // the hash.
        StringBuilder sb = new StringBuilder();
        sb.append("appid=").append(appid)
                .append("dev=").append("0")
                .append("device=").append(device_type)
                .append("devicetoken=").append(deviceToken)
                .append("flag=").append(flag)
                .append("idfa=").append("")
                .append("sysversion=").append(sysversion)
                .append("userid=").append(userid)
                .append("uuid=").append(uuid)
                .append("version=").append(version);
        String parameter = sb.toString();
        String sign = "";
        try {
            // 签名盐值只参与计算，不写入日志
            sign = HexinUtils.md5Hex((parameter + "YOUR_SIGN_SALT").getBytes());
        } catch (Exception e) {
            Log.error("AM_PUSH", String.format("PushCommonHelper--calculateAndGetSign() to md5Hex failed, throw the exception = %s", e.getMessage()));
        }
        Log.info("AM_PUSH", String.format("PushCommonHelper--calculateAndGetSign(): encode before parameter = %s, encode after sign = %s", parameter, sign));
        return sign;
    }

    /**
     * 推送开关同步状态
     */
    public void syncNotificationState() {
            //判断是否需要同步状态
            boolean isNotifyOpenedLast = SPConfig.readBoolean(HXCommonContext.getAppContext(), "sp_name_notification_state", "sp_key_notification_state", true);
            boolean isOpenPush = SPConfig.readBoolean(HXCommonContext.getAppContext(), PUSH_SETTING_FILE, OPEN_PUSH_KEY, true);
            boolean isNotifyState = CommonUtils.isOpAllowed(
                    HXCommonContext.getAppContext(), 11);
            if (isNotifyOpenedLast != isNotifyState) {
                SPConfig.writeBoolean(HXCommonContext.getAppContext(),
                        "sp_name_notification_state",
                        "sp_key_notification_state", isNotifyState);
                //1. isNotifyState true 上次关闭  本次打开
                // 本地 isOpenPush也为true，正常状态
                // 本地 isOpenPush为false， 上次系统开关关闭，推送也关闭了，本次打开不处理。
                //2. isNotifyState false 上次打开 本次关闭
                // 直接进行服务器处理
                if (isNotifyState && !isOpenPush) {
                    return;
                } else {
                    regPushServer(isNotifyState);
                }
            }

    }

    /**
     * 注册push服务
     *
     * @param isNotifyState 开关状态
     */
    public void regPushServer(boolean isNotifyState) {
        // Reads the user id the same way as onUpdateRegId2, so null means no user info and ""
        // means no id.
        com.evtanix.util.Log.debug(tag, "regPushServer isRegister:" + isNotifyState);
        String userid = (MiddlewareProxy.getUserInfo() != null) ? ((MiddlewareProxy.getUserInfo().getUserId() == null) ? "" : MiddlewareProxy.getUserInfo().getUserId().trim()) : null;
        // A registration is dropped if the system permission is off when this check runs; an
        // unregistration always proceeds.
        if (isNotifyState && !CommonUtils.isOpAllowed(HXCommonContext.getAppContext(), 11)) {
            return;
        }
        String currentRegId = regId;
        // regId is null or empty before any token has arrived, and userid is null or empty with no
        // user id; in either case nothing is sent.
        if (!TextUtils.isEmpty(currentRegId) && !TextUtils.isEmpty(userid)) {
            // A null callback is allowed, so no Huawei status report follows this request.
            sendPushRegistrationRequest(userid, currentRegId, isNotifyState, null);
        }
    }

    /**
     * Only pushType "1" does real work, setting or removing the MiPush alias for userid; "2" and
     * "3" only log, and other types do nothing.
     */
    public void enableThirdPush(String userid, boolean isNotifyState) {
        if (pushType != null && pushType.equals("1")) {
            com.evtanix.util.Log.info(tag, "PushConnect_enableThirdPush:1");
            if (isNotifyState) {
                MiPushClient.setAlias(context, userid, null);
            } else {
                MiPushClient.unsetAlias(context, userid, null);
            }
        } else if (pushType != null && pushType.equals("2")) {
            com.evtanix.util.Log.info(tag, "PushConnect_enableThirdPush:2");
        } else if (pushType != null && pushType.equals("3")) {
            com.evtanix.util.Log.info(tag, "PushConnect_enableThirdPush:3");
        }
    }

    public void unregisterThirdPush() {
        // Does nothing before openPush2 has stored a context.
        if (context == null) {
            return;
        }
        // Each known pushType calls its own vendor unregister. Unknown types do nothing, and the
        // stored regId and userId are left untouched in every case.
        if (pushType != null && pushType.equals("1")) {
            com.evtanix.util.Log.info(tag, "PushConnect_unRegThirdPush:1");
            MiPushClient.unregisterPush(context);
        } else if (pushType != null && pushType.equals("2")) {
            com.evtanix.util.Log.info(tag, "PushConnect_unRegThirdPush:2");
            HuaweiPushTokenManager.deleteToken(context);
        } else if (pushType != null && pushType.equals("3")) {
            com.evtanix.util.Log.info(tag, "PushConnect_unRegThirdPush:3");
            MzPushProvider.INSTANCE.unRegister(context, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
        } else if (pushType != null && pushType.equals("4")) {
            com.evtanix.util.Log.info(tag, "PushConnect_unRegThirdPush:4");
            turnOffVivoPush();
        } else if(pushType != null && pushType.equals("5")){
            com.evtanix.util.Log.info(tag, "PushConnect_unRegThirdPush:5");
            unRegisterHonorPush();
        }else if(pushType != null && pushType.equals("6")){
            com.evtanix.util.Log.info(tag, "PushConnect_unRegThirdPush:6");
            unRegisterOppoPush();
        } else if(pushType != null && pushType.equals("7")){
            com.evtanix.util.Log.info(tag, "PushConnect_unRegThirdPush:7");
            FCMPushProvider.INSTANCE.unregister();
        }
    }
}
