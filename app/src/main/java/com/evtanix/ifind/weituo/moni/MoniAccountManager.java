/*
 * Keeps the simulated-trading accounts in memory in two indexes. One is keyed by yybId: addAccount
 * fills it, MoniAccountRequester calls addAccount after each fetch, and the listing and lookup
 * methods read it. The other binds accounts to the logged-in user id and is saved as a JSON array
 * in the app's files directory. That binding file is read once when the singleton is built and
 * rewritten in full by bindAccount, which setCurrentAccount calls for any non-null account.
 * Holdings are a third map keyed by yybId; it is created on the first addHoldings and set back to
 * null by clear, so its readers check for null first.
 */
package com.evtanix.ifind.weituo.moni;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.model.MoniAccount;
import com.evtanix.ifind.weituo.model.MoniHoldingsObj;
import com.evtanix.ifind.weituo.yyb.WeituoYYBProxyBridgeManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模拟交易资金账户保存
 */
public class MoniAccountManager {
    // 模拟券商
    public static final String yybNameKey = "yybname";
    /**
     * loadAccounts and saveAccounts use these as JSON field names, so a saved file is read back
     * correctly only while the names match what was written.
     */
    public static final String accountKey = "account";
    public static final String yybIdKey = "yybid";

    /**
     * volatile lets the double-checked lock in getInstance publish an instance whose constructor,
     * including loadAccounts, has fully run.
     */
    private static volatile MoniAccountManager instance;

    /**
     * Keyed by yybId. Tasks on HexinThreadPool in MoniAccountRequester write to it, so it is a
     * concurrent map rather than a plain HashMap.
     */
    private ConcurrentHashMap<String, MoniAccount> accountsByYybId = new ConcurrentHashMap<>();
    // 持仓信息
    private ConcurrentHashMap<String, MoniHoldingsObj> holdingsByYybId = null;
    // 用来管理当前登录用户绑定的模拟账户，保存方式key为用户帐号，value为模拟账户
    private final Map<String, MoniAccount> accountsByUserId = new HashMap<>();

    /**
     * Set by setCurrentAccount. getCurrentUserAccount checks it before the per-user binding.
     */
    private MoniAccount currentAccount; // 当前使用的模拟账户

    /**
     * A JSONException is only printed, so the bindings parsed before the failing array element
     * stay loaded and the rest are lost.
     */
    private MoniAccountManager() {
        try {
            loadAccounts();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static MoniAccountManager getInstance() {
        if (instance == null) {
            synchronized (MoniHHBDataManager.class) {
                if (instance == null) {
                    instance = new MoniAccountManager();
                }
            }
        }
        return instance;
    }

    private static final String userIdKey = "userid";
    private static final String accountInfoFileName = "moni_account_info.txt";

    /**
     * Rebuilds accountsByUserId from the file. A null read leaves the map empty. If two elements
     * share a userId, the later one replaces the earlier.
     */
    private void loadAccounts() throws JSONException {
        // 读数据
        accountsByUserId.clear();
        Context context = HXCommonContext.getAppContext();
        File dataFile = new File(context.getFilesDir(), accountInfoFileName);
        String dataStr = FileUtils.readString(dataFile);
        if (dataStr == null) {
            return;
        }
        JSONArray arr = new JSONArray(dataStr);
        int count = arr.length();
        for (int i = 0; i < count; i++) {
            JSONObject obj = arr.getJSONObject(i);
            if (obj == null) {
                continue;
            }
            String userId = obj.optString(userIdKey);
            String yybId = obj.optString(yybIdKey);
            String yybName = obj.optString(yybNameKey);
            String capitalAccount = obj.optString(accountKey);
            // Only these three fields are restored, so flags such as flagEnd and flagStart are
            // unset on loaded accounts until a fetch replaces them.
            if (WeiTuoUtil.allNotNull(userId, yybId, yybName, capitalAccount)) {
                MoniAccount account = new MoniAccount();
                account.yybId = yybId;
                account.yybName = yybName;
                account.capitalAccount = capitalAccount;
                // 内存存储
                accountsByUserId.put(userId, account);
            }
        }
    }

    /**
     * Builds one array from every binding and overwrites the whole file. The lock on
     * accountsByUserId is held while the array is built and written.
     */
    private void saveAccounts() throws JSONException {
        // 写数据
        synchronized (accountsByUserId) {
            Set<String> keys = accountsByUserId.keySet();
            JSONArray arr = new JSONArray();
            for (String key : keys) {
                MoniAccount account = accountsByUserId.get(key);
                if (account != null) {
                    JSONObject obj = new JSONObject();
                    obj.put(userIdKey, key);
                    obj.put(yybIdKey, account.yybId);
                    obj.put(yybNameKey, account.yybName);
                    obj.put(accountKey, account.capitalAccount);
                    arr.put(obj);
                }
            }

            Context context = HXCommonContext.getAppContext();
            File dataFile = new File(context.getFilesDir(), accountInfoFileName);
            FileUtils.writeString(dataFile, arr.toString());
        }
    }

    /**
     * A later account with the same yybId replaces the earlier one. resolveCurrentAccount relies
     * on this to return the newest copy.
     */
    public void addAccount(MoniAccount account) {
        if (account != null && !TextUtils.isEmpty(account.yybId)) {
            accountsByYybId.put(account.yybId, account);
        }
    }

    public void addHoldings(String yybid, MoniHoldingsObj holdings) {
        if (TextUtils.isEmpty(yybid)) {
            return;
        }

        if (holdings == null) {
            return;
        }
        // Created on first use. clear sets it back to null, so every reader checks for null.
        if (holdingsByYybId == null) {
            holdingsByYybId = new ConcurrentHashMap<>();
        }
        holdingsByYybId.put(yybid, holdings);
    }

    /**
     * The per-user binding and its file are left untouched, so getCurrentUserAccount still returns
     * the bound account after clear.
     */
    public void clear() {
        currentAccount = null;
        accountsByYybId.clear();
        if (holdingsByYybId != null) {
            holdingsByYybId.clear();
        }
        holdingsByYybId = null;
    }

    /**
     * 获取正在进行的游戏列表
     */
    public List<MoniAccount> getActiveAccounts() {
        ArrayList<MoniAccount> list = new ArrayList<>();
        for (Map.Entry<String, MoniAccount> accountEntry : accountsByYybId.entrySet()) {
            MoniAccount account = accountEntry.getValue();
            // Skips ended games (flagEnd "1") and the entry whose yybId is "1". An account with
            // flagEnd unset still counts as active.
            if (TextUtils.equals("1", account.flagEnd) || TextUtils.equals("1", account.yybId)) {
                continue;
            }
            list.add(account);
        }
        return list;
    }

    /**
     * 获取已经报名参加的比赛列表
     */
    public List<MoniAccount> getFlaggedAccounts() {
        ArrayList<MoniAccount> list = new ArrayList<>();
        for (Map.Entry<String, MoniAccount> accountEntry : accountsByYybId.entrySet()) {
            MoniAccount account = accountEntry.getValue();
            // Both flags must equal "1". Unlike the other lists, this one ignores the yybId "1"
            // entry rule.
            if (TextUtils.equals("1", account.flagEnd) && TextUtils.equals("1", account.flagStart)) {
                list.add(account);
            }
        }

        return list;
    }

    /**
     * 获取需要请求实时收益率的模拟券商
     */
    public List<MoniAccount> getSylAccounts() {
        ArrayList<MoniAccount> list = new ArrayList<>();
        MoniSYLManager sylManager = MoniSYLManager.getInstance();
        for (Map.Entry<String, MoniAccount> accountEntry : accountsByYybId.entrySet()) {
            MoniAccount account = accountEntry.getValue();
            if (TextUtils.equals("1", account.flagEnd)) { // 已经结束的比赛跳过
                continue;
            }
            // Ended games are left out even when expired. Of the rest, only those whose data
            // MoniSYLManager reports as expired are listed, so the list is empty once every rate
            // is fresh.
            if (sylManager.isExpired(account.yybId)) { // 需要更新才要加到列表里
                list.add(account);
            }
        }
        return list;
    }

    // 获取当前登录用户绑定的模拟账户
    public MoniAccount getCurrentUserAccount() {
        // currentAccount wins. Otherwise the binding for TradeProxy.getUserId() is returned, or
        // null when that user has none.
        if (currentAccount != null) {
            return currentAccount;
        }

        String userId = TradeProxy.getUserId();
        if (accountsByUserId.containsKey(userId)) {
            return accountsByUserId.get(userId);
        }

        return null;
    }

    // 获取当前使用的模拟账户
    public MoniAccount resolveCurrentAccount() {
        if (currentAccount != null) {
            // 当前账户已在列表中时，使用列表中最新的账户
            if (MoniAccountManager.getInstance().hasAccount(currentAccount.yybId)) {
                // If a refresh has since replaced the stored entry for this yybId through
                // addAccount, the newer object is returned instead of the one held in
                // currentAccount.
                return MoniAccountManager.getInstance().getAccountByYybId(currentAccount.yybId);
            }

            return currentAccount;
        }

        return null;
    }

    public MoniAccount getAccountByYybId(String yybid) {
        return accountsByYybId.get(yybid);
    }

    /**
     * Returns null for an empty id, or before any holdings were added.
     */
    public MoniHoldingsObj getHoldings(String yybid) {
        if (TextUtils.isEmpty(yybid)) {
            return null;
        }
        // 根据 yybid 返回持仓数据
        if (holdingsByYybId != null) {
            return holdingsByYybId.get(yybid);
        }
        return null;
    }

    /**
     * 模拟券商是否存在
     */
    public boolean hasAccount(String yybid) {
        return accountsByYybId.containsKey(yybid);
    }

    /**
     * 是否有持仓数据
     */
    public boolean hasHoldings(String yybid) {
        if (holdingsByYybId != null) {
            return holdingsByYybId.containsKey(yybid);
        }
        return false;
    }

    /**
     * 删除账户以及对应的账户信息
     *
     * @param account 证券账户
     */
    public void removeAccountsByAccountNo(String account) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        // Removes every entry whose capitalAccount matches, which may cover several yybIds. The
        // per-user binding and currentAccount are not touched.
        for (Map.Entry<String, MoniAccount> accountEntry : accountsByYybId.entrySet()) {
            MoniAccount entryValue = accountEntry.getValue();
            if (TextUtils.equals(account, entryValue.capitalAccount)) {
                accountsByYybId.remove(entryValue.yybId);
            }
        }
    }

    /**
     * 绑定账户信息
     */
    public void bindAccount(MoniAccount account) {
        // Binds the account to the user id reported by TradeProxy and saves the file at once.
        // Nothing happens if any of the four values fails allNotNull.
        if (account != null) {
            // 当前登录用户id
            String userId = TradeProxy.getUserId();
            String yybId = account.yybId;
            String yybName = account.yybName;
            String capitalAccount = account.capitalAccount;
            // 绑定数据
            if (WeiTuoUtil.allNotNull(yybName, capitalAccount, yybId, userId)) {
                accountsByUserId.put(userId, account);
                try {
                    saveAccounts();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setCurrentAccount(MoniAccount account) {
        // Bridge info is cleared only when an account was already set. Passing null clears
        // currentAccount but keeps the saved binding.
        if (currentAccount != null) {
            // 已有账户时先清除以前的数据
            WeituoYYBProxyBridgeManager.getInstance().clearYYBInfo();
        }
        currentAccount = account;
        if (account != null) {
            bindAccount(account);
        }
    }

}
