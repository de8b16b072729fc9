/*
 * Requests a keep-login token for one trade account and stores the server's reply. requestToken
 * records the login info, ids and account nature type in fields, then builds a margin or regular
 * bind packet. It sends the packet in the background under this client's queue id and schedules a
 * ten-second timeout that calls receive(null). receive cancels that timeout and unregisters the
 * client. For a resource reply it then parses the JSON into a TokenInfo built from the recorded
 * fields and adds and saves it under the current user. Calling requestToken again before the reply
 * overwrites the recorded fields that receive relies on.
 */
package com.evtanix.ifind.weituo.keeplogin;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.ifind.tool.hardware.HardwareInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.WeituoBindingClient;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.ifind.weituo.yyb.WeiTuoPluginManager;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 令牌保持登录
 */
public class TokenClient extends WeituoBindingClient {
    /**
     * Delay before the timeout runnable calls receive(null), in milliseconds.
     */
    public static final int TIMEOUT_MS2 = 10 * 1000;

    private static final String TAG = "TokenClient";

    private TransLoginInfo loginInfo; // 记录请求令牌时使用的登录信息

    private String qsId2;

    private String wtId2;

    private int accountNatureType2;
    /**
     * Only the timeout runnable is posted here, so clearing all its callbacks in receive cancels
     * exactly that timeout.
     */
    Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Needs loginInfo from requestToken. wt_token fills the mediumPwd argument, the quick password
     * fills initialDesKey, and the system UDID is the device id. The bind type is 2. optString
     * gives "" for a missing key rather than failing.
     */
    private TokenInfo parseTokenInfo(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        String wtToken = jsonObject.optString("wt_token");
        String bindingTime = jsonObject.optString("time");
        String quickPwd = YKBindingAccountsManager.getInstance().getQuickPwd();
        String deviceId = HardwareInfo.INSTANCE.getUdidByType(HardwareInfo.UDIDType.SYSTEM);
        TokenInfo tokenInfo = new TokenInfo(qsId2, loginInfo.account, wtToken, quickPwd, deviceId, bindingTime, accountNatureType2, wtId2, loginInfo.accountType,
                2);
        Log.i("wt_login_", TAG + "receive success!");
        return tokenInfo;
    }

    /**
     * 请求指定账户的令牌
     *
     * @param devId             用来加密密码的加密key
     */
    public void requestToken(TransLoginInfo loginInfo, WeituoYYBInfo yybInfo, int accountNatureType, String devId, String qsId, String wtId) {
        // With either argument null, nothing is sent and no timeout is scheduled.
        if (loginInfo == null || yybInfo == null) {
            return;
        }
        accountNatureType2 = accountNatureType;
        this.loginInfo = loginInfo;
        this.qsId2 = qsId;
        this.wtId2 = wtId;
        // 异步请求令牌
        int operationID = QueueManagement.getInstanceId(this);
        loginInfo.pluginVersion = WeiTuoPluginManager.getInstance().getWeituoLoginPluginVersion(yybInfo.qsId);
        WeiTuoPluginManager.getInstance().putQsName(yybInfo.qsId, yybInfo.qsName);
        // The keep-login status goes into the packet as text. It is read again in receive to set
        // the token's lifetime.
        int isAccountAllowedToKeepLogin = PublicKeep.loadKeepLoginStatus(loginInfo, accountNatureType);
        Log.i("PublicKeep", "TokenClient request " + isAccountAllowedToKeepLogin);
        byte[] requestBytes;
        // Nature type 6 uses the margin packet, which adds the rzrq account and password.
        if (accountNatureType2 == 6) {
            requestBytes = buildRzrqBindPacket(loginInfo.account, loginInfo.pwdJY, loginInfo.pwdTX
                    , loginInfo.yyb, loginInfo.accountType, loginInfo.dynamicToken
                    , loginInfo.yybInfo, String.valueOf(operationID), devId, loginInfo.rzrqAccount
                    , loginInfo.rzrqPwd, null, null, loginInfo.pluginVersion, String.valueOf(isAccountAllowedToKeepLogin),
                    WTModuleManager.getInstance().getYybNatureByWtId(yybInfo.wtId, yybInfo.qsId), yybInfo);
        } else {
            requestBytes = buildBindPacket(loginInfo.account, loginInfo.pwdJY, loginInfo.pwdTX
                    , loginInfo.yyb, loginInfo.accountType, loginInfo.dynamicToken
                    , loginInfo.yybInfo, String.valueOf(operationID), loginInfo.announcement, devId
                    , loginInfo.pluginVersion, String.valueOf(isAccountAllowedToKeepLogin),
                    WTModuleManager.getInstance().getYybNatureByWtId(yybInfo.wtId, yybInfo.qsId), yybInfo);
        }
        // The frame depends on the nature type. The default is 2657, type 2 uses 2658, and type 6
        // uses 2659. For example, nature type 2 sends the regular packet on frame 2658.
        int frameId = 2657;
        if (accountNatureType2 == 2) {
            frameId = 2658;
        } else if (accountNatureType2 == 6) {//融资融券
            frameId = 2659;
        }
        // If no packet was built, nothing is sent, but the timeout below still runs and only
        // unregisters the client.
        if (requestBytes != null) {
            int pageId = 1864;
            WTModuleManager.getInstance().addSpecialNativeRequest(frameId, pageId, WTModuleManager.getInstance().isYybAllowedWithModule(yybInfo));
            TradeRequestBuilder.createLegacy(false)
                    .setFrameId(frameId)
                    .setPageId(pageId)
                    .setRequestType(65536)
                    .setBuffer(requestBytes)
                    .setAutoRequest(true)
                    .setInstanceId(operationID)
                    .sendInBackground();
        }
        // 添加超时时间
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                receive(null);
            }
        }, TIMEOUT_MS2);
    }

    @Override
    public void receive(final StuffBaseStruct response) {
        // Removing the timeout first means a reply that arrives before it stops the later
        // receive(null) call.
        handler.removeCallbacksAndMessages(null);
        QueueManagement.removeClient(this);
        if (response instanceof StuffResourceStruct) {
            byte[] buffer = ((StuffResourceStruct) response).getBuffer();
            // 解析token数据
            try {
                // The bytes are decoded with the platform default charset. A JSONException is
                // logged and no token is stored.
                JSONObject jsonObject = new JSONObject(new String(buffer));
                TokenInfo tokenInfo = parseTokenInfo(jsonObject);
                if (tokenInfo != null) {
                    // The lifetime is re-read from the keep-login status of the recorded login
                    // info. TokenInfo treats it as minutes.
                    tokenInfo.mLiveTime = PublicKeep.loadKeepLoginStatus(loginInfo, accountNatureType2);
                    TokenManager.getInstance().addToken(TradeProxy.getUserId(), tokenInfo);
                    TokenManager.getInstance().saveTokens(TradeProxy.getUserId());
                }
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
    }
}
