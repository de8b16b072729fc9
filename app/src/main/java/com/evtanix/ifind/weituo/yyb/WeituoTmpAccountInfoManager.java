/*
 * Keeps temporary trading accounts grouped into WeituoYYBInfo entries keyed by qsId, and saves
 * them per user id to a JSON file in internal storage. The single instance is built on first
 * getInstance(), and its constructor loads the file into yybInfosByUser. addAccount and
 * removeAccount first update the flat accounts list, then the entry list, then copy that list into
 * the map under TradeProxy.getUserId(), and finally rewrite the whole file. restoreCurrentUser
 * rebuilds both in-memory lists from the map, so the current user id must be known when it runs.
 * The listener fires only when a caller invokes notifyListChanged.
 */
package com.evtanix.ifind.weituo.yyb;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeituoTmpAccountInfoManager {

    /**
     * Key under which each user object in the file stores its array of entry objects.
     */
    private static final String YYB_LIST_KEY = "yyblist";
    /**
     * Key under which each user object in the file stores its user id.
     */
    private static final String USER_ID_KEY = "userid";

    private static final String SAVE_FILE_NAME = "tmp_account_save_file.txt";

    /**
     * Maps a user id to that user's saved entry list. loadFromFile fills it, and saveCurrentUser
     * overwrites the slot for the current user.
     */
    private Map<String, List<WeituoYYBInfo>> yybInfosByUser = new HashMap<String, List<WeituoYYBInfo>>();

    /**
     * Entries for the current user. findYYBInfo holds this list's lock while scanning it.
     */
    private final List<WeituoYYBInfo> yybInfos = new ArrayList<WeituoYYBInfo>();

    /**
     * Flat list of temporary accounts. addAccount keeps at most one account per qsId.
     */
    private final List<BaseAccount> accounts = new ArrayList<BaseAccount>();

    private ITmpAccountListChanged listener;

    /**
     * 将账户绑定到yybinfo 如果已经存在一个相同的则进行覆盖，然后存到缓存中
     */
    private void bindAccount(@NotNull BaseAccount account)
    {
        // Accounts whose getWeituoYYBInfo() is null are kept in the list but never bound to a YYB entry or
        // persisted.
        WeituoYYBInfo curInfo = account.getWeituoYYBInfo();
        if (curInfo == null)
            return;
        // Entries are matched by qsId, so at most one WeituoYYBInfo per qsId value stays in
        // yybInfos.
        WeituoYYBInfo searchInfo = findYYBInfo(curInfo.qsId);
        // An existing entry is reused: clearAccounts() runs before addAccount(account), so the new account replaces
        // what the entry held.
        if (searchInfo != null) {
            searchInfo.clearAccounts();
            searchInfo.addAccount(account);
        } else {
            curInfo.clearAccounts();
            curInfo.addAccount(account);
            yybInfos.add(curInfo);
        }
        // The map copy is refreshed before the write, so the file reflects the new binding.
        saveCurrentUser();
        saveToFile();
    }

    private void saveCurrentUser()
    {
        // The map stores a copy of the yybInfos list, so later edits to yybInfos show up under
        // this user only after the next call. Without a non-empty user id nothing is stored.
        if (!TextUtils.isEmpty(TradeProxy.getUserId()))
            yybInfosByUser.put(TradeProxy.getUserId(), new ArrayList<WeituoYYBInfo>(yybInfos));
    }

    /**
     * 删除某一营业部的YYB
     */
    private void removeYYBInfoOf(BaseAccount account)
    {
        // A null account, or one with no entry, changes nothing, though the caller still rewrites
        // the file.
        if (account == null || account.getWeituoYYBInfo() == null) return;
        // The whole entry for this account's qsId is dropped, along with any other accounts bound to
        // it. The caller writes the file afterwards.
        WeituoYYBInfo info = findYYBInfo(account.getWeituoYYBInfo().qsId);
        if (info != null) yybInfos.remove(info);
        saveCurrentUser();
    }

    /**
     * Holder class: INSTANCE is created once, when getInstance first touches this class, which the
     * JVM's class initialization guarantees.
     */
    public static class Initialize {
        private static final WeituoTmpAccountInfoManager INSTANCE = new WeituoTmpAccountInfoManager();

        private Initialize() {}
    }

    /**
     * 获取单例
     *
     * @return 单例对象
     */
    public static WeituoTmpAccountInfoManager getInstance()
    {
        // The first call also runs the constructor, which reads the file through
        // TradeProxy.getCurrentActivity().
        return Initialize.INSTANCE;
    }

    /**
     * 查找某个营业部的yyb
     *
     * @param qsid 券商id
     * @return 不存在返回空
     */
    private WeituoYYBInfo findYYBInfo(String qsid)
    {
        synchronized (yybInfos) {
            for (WeituoYYBInfo info : yybInfos) {
                // TextUtils.equals treats two nulls as equal, so a null qsid matches an entry
                // whose qsId is null. The first match wins.
                if (TextUtils.equals(info.qsId, qsid)) return info;
            }
            return null;
        }
    }

    private WeituoTmpAccountInfoManager()
    {
        // Only the per-user map is filled here. yybInfos and accounts stay empty until addAccount
        // or restoreCurrentUser.
        loadFromFile();
    }

    private JSONObject yybInfoToJson(WeituoYYBInfo yybInfo)
    {
        // If put throws partway through, the object comes back with the fields set so far, and
        // without "accountlist".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("area", yybInfo.area);
            jsonObject.put("qsname", yybInfo.qsName);
            jsonObject.put("pinyin", yybInfo.pinyin);
            jsonObject.put("yybname", yybInfo.yybName);
            jsonObject.put("accounttype", yybInfo.accountType);
            jsonObject.put("wtid", yybInfo.wtId);
            jsonObject.put("qsid", yybInfo.qsId);
            jsonObject.put("dtkltype", yybInfo.dtklType);
            jsonObject.put("getzb", yybInfo.getzb);
            jsonObject.put("zztype", yybInfo.zzType);
            jsonObject.put("yybfunc", yybInfo.yybFunc);
            jsonObject.put("pluginurlandroid", yybInfo.pluginUrlAndroid);
            jsonObject.put("pluginverandroid", yybInfo.pluginVerAndroid);
            // Every account bound to the entry is nested inside it, so saving an entry also saves
            // its accounts.
            JSONArray accountList = new JSONArray();
            for (BaseAccount account : yybInfo.getAccountList()) {
                JSONObject accountItem = new JSONObject();
                account.writeToJson(accountItem, true);
                accountList.put(accountItem);
            }
            jsonObject.put("accountlist", accountList);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        return jsonObject;
    }

    public void addAccount(@NotNull BaseAccount account)
    {
        // Example: accounts [A(qs=1), B(qs=2)] plus C(qs=1) gives [B, C]. bindAccount then makes C
        // the only account of entry 1.
        synchronized (accounts) {
            // Walks backwards so removing a match does not shift entries not yet visited. Accounts
            // are treated as duplicates when getQsId() is equal.
            for (int i = accounts.size() - 1; i >= 0; i--) {
                BaseAccount existAccount = accounts.get(i);
                if (TextUtils.equals(account.getQsId(), existAccount.getQsId())) {
                    accounts.remove(existAccount);
                }
            }
            // Only accounts passed through here get setTmpAccount(true) before being stored.
            account.setTmpAccount(true);
            accounts.add(account);
        }
        // Runs outside the accounts lock, after the list change is complete.
        bindAccount(account);
    }

    public void clear()
    {
        // Only the in-memory lists are emptied. The per-user map and the file are kept, so
        // restoreCurrentUser can bring them back.
        synchronized (accounts) {
            yybInfos.clear();
            accounts.clear();
        }
    }

    public void removeAccount(BaseAccount account)
    {
        synchronized (accounts) {
            // A null account or an empty list returns before the entry or the file is touched.
            if (account == null || accounts.size() == 0)
                return;
            int i = 0;
            while (i < accounts.size()) {
                BaseAccount curAccount = accounts.get(i);
                if (TextUtils.equals(account.getQsId(), curAccount.getQsId())) {
                    accounts.remove(i);
                }
                i++;
            }
        }
        // Drops the whole entry for this qsId, then the file is rewritten with the updated map.
        removeYYBInfoOf(account);
        saveToFile();
    }

    /**
     * The parameter shadows the field. Each element goes through removeAccount, so the file is
     * written once per element.
     */
    public void removeAccounts(List<BaseAccount> accounts)
    {
        if (accounts != null && accounts.size() > 0) {
            for (BaseAccount account : accounts) {
                removeAccount(account);
            }
        }
    }

    public @NotNull
    List<BaseAccount> getAccounts()
    {
        // Returns a snapshot copy, so callers can iterate it while other threads add or remove
        // accounts.
        List<BaseAccount> tmpAccounts = new ArrayList<BaseAccount>();
        synchronized (accounts) {
            tmpAccounts.addAll(accounts);
        }
        return tmpAccounts;
    }

    public List<WeituoYYBInfo> getYYBInfos()
    {
        // The live list is returned. Entries the caller adds or removes reach the saved copy only
        // at the next addAccount or removeAccount; edits to a shared entry show up there at once.
        return yybInfos;
    }

    //从缓存中恢复当前用户的临时账户
    public void restoreCurrentUser()
    {

        // Both lists are emptied first. With no saved data, no user id, or no entry for this user,
        // they stay empty.
        synchronized (accounts) {
            yybInfos.clear();
            accounts.clear();
            if (yybInfosByUser.size() > 0) {
                String curUserID = TradeProxy.getUserId();
                if (!TextUtils.isEmpty(curUserID)) {
                    List<WeituoYYBInfo> curInfos = yybInfosByUser.get(curUserID);
                    if (curInfos != null) {
                        // The entries are the same objects held in the map, so later changes to an
                        // entry also show there.
                        yybInfos.addAll(curInfos);
                        for (WeituoYYBInfo info : yybInfos) {
                            for (BaseAccount account : info.getAccountList()) {
                                // Each account takes its qsId, qsName and wtId from its entry. Its
                                // type name is looked up through the entry from its own account
                                // type.
                                account.setQsId(info.qsId);
                                account.setQsName(info.qsName);
                                account.setWtId(info.wtId);
                                account.setAccountTypeName(info.getAccountTypeName(account.getAccountType()));
                                accounts.add(account);
                            }
                        }
                    }
                }
            }
        }
    }

    public void notifyListChanged()
    {
        // Does nothing when no listener is set or after clearListener().
        if (this.listener != null) {
            listener.onTmpAccountListChanged();
        }
    }

    public void loadFromFile()
    {
        // Expects a JSON array of objects, each holding a user id and an entry array. An empty or
        // missing read loads nothing.
        String content = FileUtils.readFileString(TradeProxy.getCurrentActivity(), SAVE_FILE_NAME);
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONArray saveRoot = new JSONArray(content);
                int itemCount = saveRoot.length();
                for (int i = 0; i < itemCount; i++) {
                    JSONObject userObject = saveRoot.optJSONObject(i);
                    if (userObject != null) {
                        // optString returns "" when the key is absent, so such a user ends up
                        // stored under the empty id.
                        String userID = userObject.optString(USER_ID_KEY);
                        JSONArray yybList = userObject.optJSONArray(YYB_LIST_KEY);
                        List<WeituoYYBInfo> infos = new ArrayList<WeituoYYBInfo>();
                        if (yybList != null) {
                            for (int j = 0; j < yybList.length(); j++) {
                                // Entries that fromYybInfoJson() cannot build are skipped, not fatal. A parse
                                // error stops the load, but users read before it stay in the map.
                                WeituoYYBInfo yybInfo = WeituoYYBInfo.fromYybInfoJson(yybList.optJSONObject(j), true);
                                if (yybInfo != null) {
                                    infos.add(yybInfo);
                                }
                            }
                        }
                        // The map is not cleared first, so a repeated load overwrites users with
                        // matching ids and keeps the others.
                        yybInfosByUser.put(userID, infos);
                    }
                }
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
    }

    public void clearListener()
    {
        listener = null;
    }

    public void saveToFile()
    {
        // With no users, an empty string is written, which loadFromFile treats as nothing to load.
        if (yybInfosByUser.size() == 0) {
            FileUtils.writeInternalString(TradeProxy.getCurrentActivity(), SAVE_FILE_NAME, "");
        } else {
            Iterator<String> iterator = yybInfosByUser.keySet().iterator();
            // The whole file is rebuilt from the map on every save. Example: two users give a
            // two-element array, each element holding that user's entries.
            JSONArray totalArray = new JSONArray();
            while (iterator.hasNext()) {
                String curUserID = iterator.next();
                List<WeituoYYBInfo> curInfos = yybInfosByUser.get(curUserID);
                if (curInfos != null) {
                    try {
                        JSONObject userObject = new JSONObject();
                        userObject.put(USER_ID_KEY, curUserID);
                        JSONArray yybArray = new JSONArray();
                        for (WeituoYYBInfo yybInfo : curInfos) {
                            JSONObject yybObject = yybInfoToJson(yybInfo);
                            if (yybObject != null) yybArray.put(yybObject);
                        }
                        userObject.put(YYB_LIST_KEY, yybArray);
                        totalArray.put(userObject);
                    } catch (JSONException e) {
                        Log.printStackTrace(e);
                    }
                }
            }
            // Overwrites the previous file contents with the full array.
            FileUtils.writeInternalString(TradeProxy.getCurrentActivity(), SAVE_FILE_NAME, totalArray.toString());
        }
    }

    public void setListener(ITmpAccountListChanged listener)
    {
        // Only one listener is held, and setting a new one replaces the previous one.
        this.listener = listener;
    }

    /**
     * Callback invoked from notifyListChanged() on the caller's thread.
     */
    public interface ITmpAccountListChanged {
        void onTmpAccountListChanged();
    }
}
