/*
 * A keep-login token for one account, extending BindingWTInfo with a lifetime in minutes. The
 * token is stored DES-encrypted together with its md5 as mediumPwdId, and it is decrypted with the
 * device's system UDID. getBindingWTInfoJsonObject writes the same keys that
 * parseJsonObjectToBindingWTInfo reads, including livetime, so a saved token round-trips.
 * isAvailuable measures validity from lastBindingTime, in seconds, against server time.
 */
package com.evtanix.ifind.weituo.keeplogin;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.Base64;
import com.evtanix.ifind.tool.hardware.HardwareInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.weituologin.BindingWTInfo;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户令牌类
 */
public class TokenInfo extends BindingWTInfo {
    /**
     * The key written by getBindingWTInfoJsonObject and required by
     * parseJsonObjectToBindingWTInfo.
     */
    public static final String KEY_LIVE_TIME = "livetime";
    private static final String TAG = "TokenInfo ";
    /**
     * For example, 30 gives a 1 800 000 ms window in isAvailuable.
     */
    public int mLiveTime; // 令牌有效时长, 单位:分钟
    public static final int ONE_MINUTE_MS = 60 * 1000;
    public static final int ONE_SECOND_MS = 1000;

    public TokenInfo(String qsId, String accountStr, String mediumPwd, String initialDesKey, String devId, String lastBindingTime,
                     int accountNatureType, String wtId, String accountType, int bindType) { // accountNatureType 账户性质
        super(qsId, accountStr, mediumPwd, initialDesKey, devId, lastBindingTime, accountNatureType, wtId, accountType,
                bindType);
    }

    public TokenInfo(String qsid, String account, int accountNatureType, String wtid, int accountType) {
        super(qsid, account, accountNatureType, wtid, accountType);
    }

    /**
     * Every key is read with a get method, so any missing or mistyped field raises a
     * JSONException, which is logged and returns null. Invalid Base64 logs an event tagged with
     * lastBindingTime and also returns null.
     */
    public static TokenInfo parseJsonObjectToBindingWTInfo(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        TokenInfo result = null;
        try {
            String qsId = jsonObject.getString("qsid");
            String wtId = jsonObject.getString("wtid");
            String account = jsonObject.getString("account");
            int accountType = jsonObject.getInt("accounttype");
            int accountNatureType = jsonObject.getInt("accountNatureType");
            TokenInfo tokenInfo = new TokenInfo(qsId, account, accountNatureType, wtId, accountType);
            String encryptedPwdBase64Str = jsonObject.getString("encryptedPwd");
            String lastBindingTime = jsonObject.getString("lastBindingTime");
            tokenInfo.isBinding = jsonObject.getBoolean("isBinding");
            tokenInfo.mediumPwdId = jsonObject.getString("mediumPwdId");
            try {
                // Flag 0 is the default Base64 mode, matching the encoding in
                // getBindingWTInfoJsonObject.
                tokenInfo.encryptedPwd = Base64.decode(encryptedPwdBase64Str, 0);
            } catch (IllegalArgumentException e) {
                TradeCBASUtil.logCbasObj(String.format("exception_token_%s", lastBindingTime));
                return null;
            }

            tokenInfo.status = jsonObject.getInt("status");
            tokenInfo.lastBindingTime = lastBindingTime;
            tokenInfo.mLiveTime = jsonObject.getInt(KEY_LIVE_TIME);
            result = tokenInfo;
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        return result;
    }

    @Override
    public String getBindingMediumPwd(int bindType) {
        String desKey = HardwareInfo.INSTANCE.getUdidByType(HardwareInfo.UDIDType.SYSTEM);
        Log.i("wt_login_", TAG + "getBindingMediumPwd()");
        String bindingDes = "";
        if (encryptedPwd != null && encryptedPwd.length > 0 && !TextUtils.isEmpty(desKey)) {
            byte[] encryptedPwdBytes = new byte[encryptedPwd.length];
            System.arraycopy(encryptedPwd, 0, encryptedPwdBytes, 0, encryptedPwd.length);
            bindingDes = HexinUtils.decryptDes(encryptedPwdBytes, desKey.getBytes());
        }
        return bindingDes;
    }

    @Override
    public JSONObject getBindingWTInfoJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isBinding", isBinding);
            jsonObject.put("mediumPwdId", mediumPwdId);
            jsonObject.put("encryptedPwd", Base64.encodeToString(encryptedPwd, 0));
            jsonObject.put("qsid", qsId);
            jsonObject.put("wtid", wtId);
            jsonObject.put(KEY_LIVE_TIME, mLiveTime);
            jsonObject.put("account", accountStr);
            jsonObject.put("lastBindingTime", lastBindingTime);
            jsonObject.put("accounttype", accountType);
            jsonObject.put("accountNatureType", accountNatureType);
            jsonObject.put("status", status);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        return jsonObject;
    }

    /**
     * 根据令牌时长 与当前时间判断判断该令牌是否有效
     */
    public boolean isAvailuable() {
        long lastBindTime_secs = 0;
        try {
            lastBindTime_secs = Long.parseLong(lastBindingTime);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        long curTime = WeituoDateTimeManager.getInstance().getServerTimeMillis();
        long interval = curTime - lastBindTime_secs * ONE_SECOND_MS;
        boolean result = (interval) < mLiveTime * ONE_MINUTE_MS;
        return result;
    }

    @Override
    public void setBindingPwd(String token, String quickDesKey, String devId, int bindType) {
        // If token or devId is null, both fields stay unchanged. quickDesKey and bindType are
        // unused. getBindingMediumPwd decrypts with the system UDID, so devId must be that value
        // for the token to be recovered.
        if (devId != null && token != null) {
            this.mediumPwdId = YKBindingAccountsManager.md5(token);// 更新md5
            this.encryptedPwd = HexinUtils.encryptDes(token, devId.getBytes());
        }
    }
}
