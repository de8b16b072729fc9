/*
 * Keeps every loaded profit-and-loss account in memory, grouped by user id and then by broker id,
 * and mirrors that map to a JSON file. The singleton is built on the first getInstance, which
 * loads the file through fromJson with readFile set; saveToCache writes the whole map back.
 * Lookups derive an identity from a trade account and return the cached record equal to it,
 * creating a temporary placeholder when none exists. mergeData folds newer server data into the
 * cached record or adds it. addToCache and saveToCache hold a shared static lock, while lookups
 * read the map without it.
 */
package com.evtanix.ifind.weituo.ykfx;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepOne;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepTwo;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 盈亏账户缓存，读写本地缓存文件
 */
public class YKAccountFactory {
    private static final String TAG = "YKAccountFactory ";
    /**
     * Read by loadFromFile and written by saveToCache.
     */
    public static final String CACHE_FILE_NAME = "ykaccount_info_3.txt";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static lock guarding map changes in addToCache and the full serialization in saveToCache.
     */
    private static final Object LOCK = new Object();
    // userId -> qsId -> 账户列表
    private Map<String, HashMap<String, ArrayList<YKAccount>>> accountCache = new HashMap<String, HashMap<String, ArrayList<YKAccount>>>();

    /**
     * The holder class is initialized by the JVM once, on first use, so the cache file is read
     * only on the first getInstance call.
     */
    public static class YKAccountFactoryHolder{
        static final YKAccountFactory INSTANCE = new YKAccountFactory();

        private YKAccountFactoryHolder() {}
    }

    /**
     * Starts from an empty map and fills it from the cache file; a null read result leaves the map
     * empty.
     */
    private YKAccountFactory() {
        clearCache();
        loadFromFile();
    }

    public static YKAccountFactory getInstance() {
        return YKAccountFactoryHolder.INSTANCE;
    }

    private void clearCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99501, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        accountCache.clear();
    }

    private void loadFromFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99499, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // File layout: an object keyed by userId, each value holding an accounts array whose items
        // are arrays of account objects, one inner array per qsId.
        byte[] buffer = FileUtils.readFileBytes(HXCommonContext.getAppContext(), CACHE_FILE_NAME);
        if (buffer != null) {
            // Any JSONException, decoding failure or OutOfMemoryError stops reading the rest of
            // the file, but accounts added before the failure stay cached.
            try {
                String jsonText = new String(buffer, "utf-8");
                JSONObject root = new JSONObject(jsonText);
                Iterator<String> iterator = root.keys();
                while (iterator.hasNext()) {
                    JSONObject userObj = root.getJSONObject(iterator.next());
                    JSONArray userArr = userObj.optJSONArray("accounts");
                    int size = userArr.length();
                    for (int i = 0; i < size; i++) {
                        JSONArray ykAccountJsonArr = userArr.getJSONArray(i);
                        loadAccountArray(ykAccountJsonArr);
                    }
                }

            } catch (OutOfMemoryError | JSONException | UnsupportedEncodingException e) {
                Log.printStackTrace(e);
            }
        }

    }

    private void loadAccountArray(JSONArray ykAccountJsonArr) {
        if (PatchProxy.proxy(new Object[]{ykAccountJsonArr}, this, changeQuickRedirect, false, 99500, new Class[]{JSONArray.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ykAccountJsonArr == null || ykAccountJsonArr.length() < 1) {
            return;
        }
        int len = ykAccountJsonArr.length();
        for (int i = 0; i < len; i++) {
            // Each item has its own try, so a malformed entry is logged and skipped while the rest
            // of the array still loads.
            try {
                JSONObject ykAccountJsonItem = ykAccountJsonArr.getJSONObject(i);
                // readFile true restores saved timers and status instead of starting the timers
                // now.
                YKAccount ykAccount = YKAccount.fromJson(ykAccountJsonItem, true);
                if (ykAccount != null) {
                    addToCache(ykAccount);
                }
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
    }

    private void addToCache(final YKAccount ykAccount) {
        if (PatchProxy.proxy(new Object[]{ykAccount}, this, changeQuickRedirect, false, 99498, new Class[]{YKAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        // Creates the user map and the qsId list on first use, then appends only if no equal
        // account is already listed; on a duplicate the existing instance stays and the new one is
        // dropped.
        synchronized (LOCK) {
            if (ykAccount != null) {
                HashMap<String, ArrayList<YKAccount>> userMap = this.accountCache.get(ykAccount.userId);
                if (userMap == null) {
                    userMap = new HashMap();
                    this.accountCache.put(ykAccount.userId, userMap);
                }
                ArrayList<YKAccount> qsAccountArray = userMap.get(ykAccount.qsId);
                if (qsAccountArray == null) {
                    qsAccountArray = new ArrayList();
                    userMap.put(ykAccount.qsId, qsAccountArray);
                }
                if (qsAccountArray.size() > 0) {
                    // 列表中已有相同账户时不重复添加
                    boolean notEquals = true;
                    for (YKAccount tmpYkAccount : qsAccountArray) {
                        if (tmpYkAccount.equals(ykAccount)) {
                            notEquals = false;
                            break;
                        }
                    }
                    if (notEquals) {
                        qsAccountArray.add(ykAccount);
                    }
                } else {
                    qsAccountArray.add(ykAccount);
                }
            }
        }
    }

    public void saveToCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99494, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (LOCK) {
            Log.info("ykfx_", "YKAccountFactory saveYKAccountToCache()");
            // An empty map writes nothing, so the previous file stays on disk.
            if (this.accountCache.size() > 0) {
                try {
                    Iterator<String> iterator = this.accountCache.keySet().iterator();
                    JSONObject root = new JSONObject();
                    while (iterator.hasNext()) {
                        String userId = iterator.next();
                        HashMap<String, ArrayList<YKAccount>> qsAccountMap = this.accountCache.get(userId);
                        JSONObject user = new JSONObject();
                        //同一个userid下存在多个qsid，[[qsid1下的ykaccountarr]，[qsid2下的ykaccountarr]]结构
                        JSONArray userAccountArr = new JSONArray();
                        if (qsAccountMap != null && qsAccountMap.size() > 0) {
                            // The qsId keys themselves are not written; loading regroups each
                            // account by its own qsId field.
                            for (String qsId : qsAccountMap.keySet()) {
                                ArrayList<YKAccount> accountArr = qsAccountMap.get(qsId);
                                JSONArray qsAccountArr = new JSONArray();
                                if (accountArr != null) {
                                    for (YKAccount account : accountArr) {
                                        JSONObject accountJsonItem = account.toJson();
                                        qsAccountArr.put(accountJsonItem);
                                    }
                                }
                                userAccountArr.put(qsAccountArr);
                            }
                        }
                        user.put("accounts", userAccountArr);
                        root.put(userId, user);
                    }
                    // getBytes uses the platform default charset, which is UTF-8 on Android and
                    // matches the decoding in loadFromFile.
                    byte[] buffer = root.toString().getBytes();
                    FileUtils.writeInternalBytes(HXCommonContext.getAppContext(), buffer, CACHE_FILE_NAME);
                } catch (JSONException e) {
                    Log.printStackTrace(e);
                }
            }
        }
    }

    /**
     * Returns null when userId is empty or baseAccount is null; otherwise returns the cached
     * record, or a new placeholder marked tempAccount, so valid input always gets a result.
     */
    YKAccount getOrCreate(String userId, BaseAccount baseAccount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userId, baseAccount}, this, changeQuickRedirect, false, 99492, new Class[]{String.class, BaseAccount.class}, YKAccount.class);
        if (result.isSupported) {
            return (YKAccount) result.result;
        }
        if (!(TextUtils.isEmpty(userId) || baseAccount == null)) {
            // The lookup uses the user id from TradeProxy. A placeholder created below carries the
            // userId argument and the trade account's raw login account and nature.
            YKAccount ykAccount = buildFromBaseAccount(baseAccount);
            if (ykAccount == null) {
                ykAccount = new YKAccount(userId, baseAccount.getLoginAccount(), baseAccount.getQsId(), baseAccount.getWtId(), baseAccount.getAccountNature());
                // Marked temporary so isActive is false until mergeFrom copies a tempAccount of
                // false from server data.
                ykAccount.tempAccount = true;
                addToCache(ykAccount);
            }
            return ykAccount;
        }
        return null;
    }

    /**
     * Maps a trade account to the identity used by the cache. Nature 2 and nature 6 both become
     * type 2: a nature 6 account whose margin account is X becomes (user, qsId, X, 2). Other
     * natures keep their nature and login account.
     */
    private YKAccount buildFromBaseAccount(BaseAccount baseAccount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseAccount}, this, changeQuickRedirect, false, 99502, new Class[]{BaseAccount.class}, YKAccount.class);
        if (result.isSupported) {
            return (YKAccount) result.result;
        }
        if (baseAccount == null) {
            return null;
        }
        String userId = WeiTuoUtil.nullToEmpty(TradeProxy.getUserId());
        String qsId = WeiTuoUtil.nullToEmpty(baseAccount.getQsId());
        String wtId = WeiTuoUtil.nullToEmpty(baseAccount.getWtId());
        String account = "";
        int accountNatureType = 2;
        if (baseAccount.getAccountNature() == 2) {
            // The cast relies on nature 2 accounts being AccountRZRQStepOne instances.
            AccountRZRQStepOne oneAccount = (AccountRZRQStepOne) baseAccount;
            account = oneAccount.getLoginAccount();
        } else if (baseAccount.getAccountNature() == 6) {
            AccountRZRQStepTwo accountRZRQStepTwo = (AccountRZRQStepTwo) baseAccount;
            if (accountRZRQStepTwo.getRzrqAccount() != null) {
                account = accountRZRQStepTwo.getRzrqAccount().getAccount();
            }
        } else {
            accountNatureType = baseAccount.getAccountNature();
            account = baseAccount.getLoginAccount();
        }
        // A null account becomes empty, and an empty account can never equal a cached record, so
        // the lookup then returns null.
        return findCachedAccount(userId, qsId, account == null ? "" : account, wtId, accountNatureType);
    }

    /**
     * Builds a throwaway key record and scans only the user's list for that qsId. It returns the
     * cached instance itself, so callers change the shared copy. wtId is passed, but equals
     * ignores it.
     */
    private YKAccount findCachedAccount(String userId, String qsId, String account, String wtId, int accountNatureType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userId, qsId, account, wtId, Integer.valueOf(accountNatureType)}, this, changeQuickRedirect, false, 99495, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE}, YKAccount.class);
        if (result.isSupported) {
            return (YKAccount) result.result;
        }
        YKAccount keyAccount = new YKAccount(userId, account, qsId, wtId, accountNatureType);
        HashMap<String, ArrayList<YKAccount>> userMap = accountCache.get(userId);
        if (userMap != null) {
            ArrayList<YKAccount> qsAccountArray = userMap.get(qsId);
            if (qsAccountArray != null) {
                for (int i = 0; i < qsAccountArray.size(); i++) {
                    YKAccount tmpYkAccount = qsAccountArray.get(i);
                    if (keyAccount.equals(tmpYkAccount)) {
                        return tmpYkAccount;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Keeps the input order and skips entries for which getOrCreate returns null; as a side effect
     * it can add placeholders to the cache.
     */
    List<YKAccount> convertAccounts(String userId, List<BaseAccount> baseAccounts) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userId, baseAccounts}, this, changeQuickRedirect, false, 99493, new Class[]{String.class, List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<YKAccount> ykAccounts = new ArrayList<YKAccount>();
        if (baseAccounts != null) {
            for (BaseAccount item : baseAccounts) {
                YKAccount ykAccount = getOrCreate(userId, item);
                if (ykAccount != null) {
                    ykAccounts.add(ykAccount);
                }
            }
        }
        return ykAccounts;
    }

    /**
     * Merges into the request timer and leaves the capital timer untouched.
     */
    public void merge(YKAccount ykAccount) {
        if (PatchProxy.proxy(new Object[]{ykAccount}, this, changeQuickRedirect, false, 99496, new Class[]{YKAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        mergeData(ykAccount, false);
    }

    /**
     * capital chooses which timer pair mergeFrom copies; the changes stay in memory until
     * saveToCache runs.
     */
    public void mergeData(YKAccount ykAccount, boolean capital) {
        if (PatchProxy.proxy(new Object[]{ykAccount, new Byte(capital ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 99497, new Class[]{YKAccount.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.info("ykfx_", "YKAccountFactory mergeYKAccountData()");
        if (ykAccount != null) {
            YKAccount oldYkAccount = findCachedAccount(ykAccount.userId, ykAccount.qsId, ykAccount.account, ykAccount.wtId, ykAccount.accountNatureType);
            if (oldYkAccount != null) {
                oldYkAccount.mergeFrom(ykAccount, capital);
            } else {
                addToCache(ykAccount);
            }
        }
    }
}
