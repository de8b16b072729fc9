/*
 * Keeps, for each trading account, the time and duration of the last fingerprint keep-login as a
 * JSON array that TokenManager stores in one file. Records are matched on account, account type
 * and account nature. saveKeepLoginRecord writes the current server-or-local time and the status,
 * and isKeepLoginActive checks whether that status's duration has passed since that time. Every
 * change edits or replaces the in-memory array and then rewrites the whole file. The single
 * instance loads the file on first getInstance and may collapse duplicate records at that point.
 */
package com.evtanix.ifind.weituo.keeplogin;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 指纹保持登录的记录管理
 *
 */
public class FingerprintKeepLoginManager {

    /**
     * Name passed to TokenManager for both reading and writing; clearRecords writes an empty
     * string to it.
     */
    private static final String FILE_NAME = "fingerprint_keeplogin.bat";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_ACCOUNT_TYPE = "accountType";
    private static final String KEY_ACCOUNT_NATURE_TYPE = "accountNatureType";
    private static final String KEY_KEEP_LOGIN_TIMESTAMP = "keepLoginTimestamp";
    private static final String KEY_KEEP_LOGIN_STATUS = "keepLoginStatus";

    /**
     * In-memory copy of the file that every public method reads or replaces; the methods that
     * change it rewrite the file from it.
     */
    private JSONArray records;

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 获取指纹保持登录管理单例
     */
    public static FingerprintKeepLoginManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 94633,
                new Class[0], FingerprintKeepLoginManager.class);
        if (result.isSupported) {
            return (FingerprintKeepLoginManager) result.result;
        }
        // The holder class is loaded, and the constructor run, only on first access.
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        private static final FingerprintKeepLoginManager INSTANCE = new FingerprintKeepLoginManager();

        private SingletonHolder() {}
    }

    private FingerprintKeepLoginManager() {
        records = loadRecords();

        // One-time pass guarded by a shared-preferences flag that defaults to true. The flag is
        // set to false first, then duplicates are removed and the file is rewritten, so later
        // starts skip this step.
        if (SPUtils.getBoolean("sp_weituo", "sp_name_keeplogin_finger_bugfix", true)) {
            SPUtils.putBoolean("sp_weituo", "sp_name_keeplogin_finger_bugfix", false);
            JSONArray noRepeatsRecords = removeDuplicates(records);
            records = noRepeatsRecords;
            TokenManager.writeTokenFile(records.toString(), FILE_NAME);
        }
    }

    /**
     * 查找指定账户的保持登录状态记录
     */
    private JSONObject findRecord(BaseAccount account) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 94641,
                new Class[]{BaseAccount.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        if (account == null) {
            return null;
        }
        int size = records.length();
        for (int i = 0; i < size; ++i) {
            JSONObject infoObj = records.optJSONObject(i);
            if (infoObj != null
                    && TextUtils.equals(account.getAccount(), infoObj.optString(KEY_ACCOUNT))
                    && TextUtils.equals(account.getAccountType(), infoObj.optString(KEY_ACCOUNT_TYPE))
                    && account.getAccountNature() == infoObj.optInt(KEY_ACCOUNT_NATURE_TYPE)
                    && infoObj.has(KEY_KEEP_LOGIN_STATUS)) {
                return infoObj;
            }
        }
        return null;
    }

    /**
     * Joins account, type and nature with underscores; for example account 123, type A and nature
     * 1 give 123_A_1. A null record gives an empty key.
     */
    private String buildRecordKey(JSONObject infoObj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{infoObj}, this, changeQuickRedirect, false, 94635,
                new Class[]{JSONObject.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (infoObj == null) {
            return "";
        }
        return infoObj.optString(KEY_ACCOUNT) + "_" + infoObj.optString(KEY_ACCOUNT_TYPE) + "_" + infoObj.optInt(KEY_ACCOUNT_NATURE_TYPE);
    }

    private JSONArray loadRecords() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94636,
                new Class[0], JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }
        // A missing, empty or unparsable file yields an empty array, so callers get an array
        // rather than null.
        String recordStr = TokenManager.readTokenFile(FILE_NAME);
        if (!TextUtils.isEmpty(recordStr)) {
            try {
                return new JSONArray(recordStr);
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
        return new JSONArray();
    }

    /**
     * Walks from the end toward the start and keeps the first record seen for each key, which is
     * the last one in file order; for example A, B, A' becomes A' and B. The result follows
     * HashMap iteration order, not the input order, and entries that are not JSON objects are
     * dropped.
     */
    private JSONArray removeDuplicates(JSONArray array) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, this, changeQuickRedirect, false, 94634,
                new Class[]{JSONArray.class}, JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }
        if (array == null) {
            return null;
        }

        Map<String, JSONObject> recordsMap = new HashMap<>();
        for(int i = array.length(); i >= 0; i--) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                if (i == array.length()) {
                    recordsMap.put(buildRecordKey(object), object);
                } else {
                    if (!recordsMap.containsKey(buildRecordKey(object))) {
                        recordsMap.put(buildRecordKey(object), object);
                    }
                }

            }
        }

        JSONArray mergedArray = new JSONArray();
        for(String key : recordsMap.keySet()) {
            mergedArray.put(recordsMap.get(key));
        }

        return mergedArray;
    }

    /**
     * 注销所有记录
     */
    public void clearRecords() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94638, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Empties both memory and file; a later load of the empty file gives an empty array.
        records = new JSONArray();
        TokenManager.writeTokenFile("", FILE_NAME);
    }

    /**
     * 移除账户相关保持登录记录
     */
    public void removeRecord(BaseAccount account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 94639,
                new Class[]{BaseAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        if (account == null) {
            return;
        }
        // Rebuilds the array without any record that matches all three keys; entries that are not
        // JSON objects are dropped as well.
        int size = records.length();
        JSONArray recordsCopy = new JSONArray();
        for (int i = 0; i < size; ++i) {
            JSONObject infoObj = records.optJSONObject(i);
            if (infoObj != null
                    && (!TextUtils.equals(account.getAccount(), infoObj.optString(KEY_ACCOUNT))
                    || !TextUtils.equals(account.getAccountType(), infoObj.optString(KEY_ACCOUNT_TYPE))
                    || account.getAccountNature() != infoObj.optInt(KEY_ACCOUNT_NATURE_TYPE))) {
                recordsCopy.put(infoObj);
            }
        }

        records = recordsCopy;
        TokenManager.writeTokenFile(records.toString(), FILE_NAME);
    }

    /**
     * 返回指定账户的保持登录是否有效
     */
    public boolean isKeepLoginActive(BaseAccount account) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 94640,
                new Class[]{BaseAccount.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        JSONObject recordObj = findRecord(account);
        if (recordObj == null) {
            return false;
        }
        // Active while less than the status's duration has passed since the stored timestamp. For
        // example, if statusToMinutes gave 180, the window would be 10,800,000 ms. A record
        // without a timestamp reads it as 0.
        long now = WeituoDateTimeManager.getInstance().getServiceOrLocalTime(true);
        long lastKeepLoginTime = recordObj.optLong(KEY_KEEP_LOGIN_TIMESTAMP);
        int minutes = PublicKeep.statusToMinutes(recordObj.optInt(KEY_KEEP_LOGIN_STATUS));
        // 是否在保持登录时间内
        return now - lastKeepLoginTime < minutes * 60 * 1000;
    }

    /**
     * 保存保持登录记录
     */
    public void saveKeepLoginRecord(BaseAccount account, int keepLoginStatus) {
        if (PatchProxy.proxy(new Object[]{account, new Integer(keepLoginStatus)}, this, changeQuickRedirect, false,
                94637, new Class[]{BaseAccount.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (account == null) {
            return;
        }
        // Updates every record that matches the three keys, not just the first, and appends a new
        // record only if none matched, then rewrites the file. A JSONException is logged, and in
        // that case the file is not written.
        try {
            int size = records.length();
            boolean recordFound = false;
            for (int i = 0; i < size; ++i) {
                JSONObject infoObj = records.optJSONObject(i);
                if (infoObj != null
                        && TextUtils.equals(infoObj.optString(KEY_ACCOUNT), account.getAccount())
                        && TextUtils.equals(infoObj.optString(KEY_ACCOUNT_TYPE), account.getAccountType())
                        && infoObj.optInt(KEY_ACCOUNT_NATURE_TYPE) == account.getAccountNature()) {

                    infoObj.put(KEY_KEEP_LOGIN_TIMESTAMP, WeituoDateTimeManager.getInstance().getServiceOrLocalTime(true));
                    infoObj.put(KEY_KEEP_LOGIN_STATUS, keepLoginStatus);
                    recordFound = true;
                }
            }
            if (!recordFound) {
                JSONObject newRecord = new JSONObject();
                newRecord.put(KEY_ACCOUNT, account.getAccount());
                newRecord.put(KEY_ACCOUNT_TYPE, account.getAccountType());
                newRecord.put(KEY_ACCOUNT_NATURE_TYPE, account.getAccountNature());
                newRecord.put(KEY_KEEP_LOGIN_TIMESTAMP, WeituoDateTimeManager.getInstance().getServiceOrLocalTime(true));
                newRecord.put(KEY_KEEP_LOGIN_STATUS, keepLoginStatus);
                records.put(newRecord);
            }
            TokenManager.writeTokenFile(records.toString(), FILE_NAME);
        }catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }
}
