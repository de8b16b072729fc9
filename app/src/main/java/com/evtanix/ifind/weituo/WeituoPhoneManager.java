/*
 * Keeps a per-user generated phone number for the trading module and answers phone-number queries
 * from it or from UserInfo. Entries live in phoneInfoMap, keyed by the trading user id. The
 * constructor decrypts and parses the cached file, then registers with UserInfoManager. Each
 * user-phone callback updates the current user's entry, encrypts and writes the whole map, and
 * asks WTModuleManager to refresh. The getters return the stored generated number when present,
 * and otherwise fall back to the UserInfo fields.
 */
package com.evtanix.ifind.weituo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.EnvironmentUtils;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.login.listener.UserPhoneNumListener;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DESEngine;
import com.evtanix.ifind.weituo.util.PhoneNumGenerator;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description:委托手机号、用户手机号管理
 */
public class WeituoPhoneManager implements UserPhoneNumListener {
    private static final String EMPTY = "";
    /**
     * A loaded number equal to this mask (1 followed by ten asterisks, 11 characters) makes
     * updatePhoneNum keep or create a generated number instead of clearing it.
     */
    private static final String PHONE_PLACEHOLDER = "1**********";

    private static final String CACHE_FILE_NAME = "wtnum_info";
    /**
     * Second write target, used by saveToFile only when external space suffices; loadFromFile
     * reads by CACHE_FILE_NAME and never touches this path.
     */
    private static final String CACHE_FILE_PATH = EnvironmentUtils.getFilesDirPathWithSlash(EMPTY) + CACHE_FILE_NAME;
    private static final String ENCRYPT_KEY = "DES_KEY_PLACEHOLDER";
    /**
     * One entry per trading user id. getPhoneInfo adds entries on demand, so a lookup for a user
     * with no saved data creates an empty record that the next save includes.
     */
    private final Map<String, PhoneInfo> phoneInfoMap = new HashMap<>();

    /**
     * Built in the constructor before loadFromFile runs, because both loading and saving pass
     * through it; the code uses the array after crypt, so crypt is relied on to transform it in
     * place.
     */
    private DESEngine desEngine;

    /**
     * Defaults to strategy 2; only setVerifyPhoneWithStrategy2 changes it and isNewVerifyStyle
     * reads it.
     */
    private boolean verifyPhoneWithStrategy2 = true;

    /**
     * INSTANCE is created on the first access of SingtonHolder, so the file load and listener
     * registration in the constructor run once, under the JVM's class-initialization guarantee.
     */
    public static WeituoPhoneManager getInstance() {
        return SingtonHolder.INSTANCE;
    }

    public static class SingtonHolder {
        private static final WeituoPhoneManager INSTANCE = new WeituoPhoneManager();

        private SingtonHolder() {}
    }

    public boolean isPhoneManagerEnabled() {
        // 始终为true
        return true;
    }

    /**
     * Persisted record for one user; an empty fakedPhone means no generated number is assigned.
     */
    public class PhoneInfo {
        private static final String KEY_USER_ID = "userid";
        private static final String KEY_FAKED_PHONE = "fakedPhone";

        private String userId = EMPTY;
        private String fakedPhone = EMPTY;

        private PhoneInfo() {}

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put(KEY_USER_ID, userId);
                json.put(KEY_FAKED_PHONE, fakedPhone);
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }

            return json;
        }

        /**
         * optString yields an empty string for a missing key; the false result for an empty userId
         * makes parsePhoneInfos drop the record.
         */
        public boolean fromJson(JSONObject json) {
            userId = json.optString(KEY_USER_ID);
            fakedPhone = json.optString(KEY_FAKED_PHONE);

            return !TextUtils.isEmpty(userId);
        }
    }

    /**
     * Looks up the current trading user id and inserts a fresh record if absent, so callers always
     * receive a non-null record, even before any file data exists.
     */
    private PhoneInfo getPhoneInfo() {
        String userId = TradeProxy.getUserId();

        PhoneInfo phoneInfo = phoneInfoMap.get(userId);
        if (phoneInfo == null) {
            phoneInfo = new PhoneInfo();
            phoneInfo.userId = userId;

            phoneInfoMap.put(userId, phoneInfo);
        }

        return phoneInfo;
    }

    /**
     * Entries with an empty or null userId are skipped, so records created while no user id is
     * known are never written.
     */
    private String toJsonString() {
        JSONArray array = new JSONArray();
        Set<String> keySet = phoneInfoMap.keySet();
        for (String key : keySet) {
            PhoneInfo info = phoneInfoMap.get(key);
            if (!TextUtils.isEmpty(info.userId)) {
                array.put(info.toJson());
            }
        }

        return array.toString();
    }

    /**
     * The map is cleared only after the text parses as an array, so unreadable text leaves the old
     * entries in place. A duplicate userId keeps the later object.
     */
    private void parsePhoneInfos(String src) {
        try {
            JSONArray array = new JSONArray(src);

            phoneInfoMap.clear();
            int len = array.length();
            for (int i = 0; i < len; i++) {
                JSONObject json = array.optJSONObject(i);
                if (json != null) {
                    PhoneInfo info = new PhoneInfo();
                    if (info.fromJson(json)) {
                        phoneInfoMap.put(info.userId, info);
                    }
                }
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * Needs a current Activity for the read; with none, or with no file, the map stays empty.
     * Bytes are decrypted in place and decoded with the platform default charset.
     */
    private void loadFromFile() {
        Activity activity = TradeProxy.getCurrentActivity();
        if (activity != null) {
            byte[] bytes = FileUtils.readFileBytes(activity, CACHE_FILE_NAME);
            if (bytes != null) {
                desEngine.crypt(bytes, bytes.length, false);
                String src = new String(bytes);

                parsePhoneInfos(src);
            }
        }
    }

    /**
     * Encrypts on the calling thread and hands that array to the pool, which writes the internal
     * file and, when external space suffices, the CACHE_FILE_PATH copy. With no current Activity
     * nothing is written.
     */
    private void saveToFile() {
        byte[] bytes = toJsonString().getBytes();
        desEngine.crypt(bytes, bytes.length, true);

        final Context context = TradeProxy.getCurrentActivity();
        if (context != null) {
            HexinThreadPool.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    FileUtils.writeInternalBytes(context, bytes, CACHE_FILE_NAME);

                    if (EnvironmentUtils.hasEnoughExternalSpace()) {
                        FileUtils.writeBytes(new File(CACHE_FILE_PATH), bytes);
                    }
                }
            });
        }
    }

    /**
     * The placeholder keeps an existing generated number or creates one the first time, so the
     * same user sees the same number across refreshes. Any other value, null included, clears it
     * so the getters fall back to real numbers. The code saves and refreshes the module in both
     * cases.
     */
    private void updatePhoneNum(String phoneNum) {
        PhoneInfo info = getPhoneInfo();
        if (PHONE_PLACEHOLDER.equals(phoneNum)) {
            if (TextUtils.isEmpty(info.fakedPhone)) {
                info.fakedPhone = PhoneNumGenerator.generatePhoneNumber();
            }
        } else {
            info.fakedPhone = EMPTY;
        }

        saveToFile();

        // 手机号刷新后刷新模块
        WTModuleManager.getInstance().refreshMasterModule();
    }

    /**
     * phoneNum may be null, which updatePhoneNum treats like any non-placeholder value and clears
     * the generated number.
     */
    @Override
    public void onPhoneNumLoaded(@Nullable String phoneNum) {

        updatePhoneNum(phoneNum);
    }

    /**
     * Trading-phone updates only refresh the module; the stored record is left unchanged.
     */
    @Override
    public void onWtPhoneNumLoaded(@Nullable String phoneNum) {

        // 手机号刷新后刷新模块
        WTModuleManager.getInstance().refreshMasterModule();
    }

    /**
     * Copies a number into UserInfo's temporary phone. It uses getUserPhone, or else a value
     * rebuilt from an 11-character masked history number: "139****5678" becomes "139" + "5678" +
     * "5678" = "13956785678". Nothing is set when both are empty, or when the history number is
     * unmasked or of another length.
     */
    public void syncPhoneNumToUserInfo() {
        UserInfo info = TradeProxy.getUserInfo();
        if (info != null) {
            String realPhone = getUserPhone();
            if (TextUtils.isEmpty(realPhone)) {
                String histroyPhone = info.getHistoryPhoneNum();
                if (!TextUtils.isEmpty(histroyPhone)) {
                    if (histroyPhone.contains("*") && histroyPhone.length() == 11) {
                        // 掩码形式的历史手机号：取前三位，再拼两次后四位
                        realPhone = histroyPhone.substring(0, 3) + histroyPhone.substring(7, 11) +
                                histroyPhone.substring(7, 11);
                    }
                }
            }

            if (!TextUtils.isEmpty(realPhone)) {
                info.setTmpPhoneNum(realPhone);
            }
        }
    }

    /**
     * 获取手机号，优先返回伪造手机号
     *
     * @param needTmp true:回退到临时手机号，false:回退到历史手机号
     * @return
     */
    public String getPhoneNumByType(boolean needTmp) {
        PhoneInfo info = getPhoneInfo();
        if (!TextUtils.isEmpty(info.fakedPhone)) {
            // 使用伪造的手机号
            return info.fakedPhone;
        }

        UserInfo userInfo = TradeProxy.getUserInfo();
        // Users for whom isMtUser is true get an empty string. Otherwise ckMobile wins, and
        // needTmp picks the fallback, which may itself be empty or null.
        if (userInfo != null && !userInfo.isMtUser()) {
            String ckMobile = userInfo.getCkMobile();
            if (TextUtils.isEmpty(ckMobile)) {
                if (needTmp) {
                    ckMobile = userInfo.getTmpPhoneNum();
                } else {
                    ckMobile = userInfo.getHistoryPhoneNum();
                }
            }
            return ckMobile;
        } else {
            return EMPTY;
        }
    }

    /**
     * 当前用户的伪造（虚拟）手机号，没有时为空串
     */
    public String getVirtualPhone() {
        return getPhoneInfo().fakedPhone;
    }

    /**
     * Same order as getPhoneNumByType, but the middle step uses getUserPhone (the trading number
     * or the fixed number) before falling back to the temporary number.
     */
    public String getPhoneNum() {
        PhoneInfo info = getPhoneInfo();
        if (!TextUtils.isEmpty(info.fakedPhone)) {
            // 使用伪造的手机号
            return info.fakedPhone;
        }

        UserInfo userInfo = TradeProxy.getUserInfo();
        if (userInfo != null && !userInfo.isMtUser()) {
            String hisMobile = getUserPhone();
            if (TextUtils.isEmpty(hisMobile)) {
                return userInfo.getTmpPhoneNum();
            } else {
                return hisMobile;
            }
        } else {
            return EMPTY;
        }
    }

    @androidx.annotation.Nullable
    public String getUserPhone() {
        // Can end as null when getWtPhoneNum returns null and sReadyFlag is off, which the
        // Nullable annotation allows.
        String hisMobile = EMPTY;
        UserInfo userInfo = TradeProxy.getUserInfo();
        if (userInfo != null) {
            hisMobile = userInfo.getWtPhoneNum();
        }

        // 标志开启且无手机号时使用固定手机号
        if (TextUtils.isEmpty(hisMobile) && WTModuleManager.sReadyFlag) {
            hisMobile = "13800000000";
        }

        return hisMobile;
    }

    /**
     * 设置手机号校验策略
     *
     * @param isStrategy2
     */
    public void setVerifyPhoneWithStrategy2(boolean isStrategy2) {
        this.verifyPhoneWithStrategy2 = isStrategy2;
    }

    /**
     * 是否按策略2校验手机号（使用新的校验手机号界面）
     */
    public boolean isNewVerifyStyle() {
        return verifyPhoneWithStrategy2;
    }

    /**
     * Order matters: the cipher must exist before loadFromFile decrypts, and registering the
     * listener last means no callback reaches this instance before the map is loaded.
     */
    private WeituoPhoneManager() {
        byte[] key = ENCRYPT_KEY.getBytes();

        desEngine = new DESEngine(key);

        loadFromFile();

        UserInfoManager.Companion.getInstance().addUserPhoneNumListener(this);
    }
}
