/*
 * Keeps the signed-in user's list of trading accounts in memory and keeps it in step with
 * WeituoYYBProxyBridgeManager, which supplies and persists the account data. A call to init asks
 * the bridge for YYB details; the reply reaches onReceiveYYBDetail, which replaces the whole list
 * with the bridge's copy and tells registered listeners. add, update and delete calls edit the
 * list under its own lock and pass most changes on to the bridge. Type-5 user-info messages update
 * fields of the latest matching account. The account to log in with next is saved per user in
 * SharedPreferences as a '#'-joined key and read back by restoreCachedAccount.
 */
package com.evtanix.ifind.weituo.yyb;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoAguMoniManager;
import com.evtanix.ifind.weituo.WeituoRiskManager;
import com.evtanix.ifind.weituo.WeituoWeakPwdManager;
import com.evtanix.ifind.weituo.apply.autoApply.AutoApplyDataManager;
import com.evtanix.ifind.weituo.apply.cloudsync.CloudSyncApplyStatusManager;
import com.evtanix.ifind.weituo.apply.model.AutoApplyStockManager;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.datacollection.WeituoDealDataCollectHelper;
import com.evtanix.ifind.weituo.hkustrade.LoginData.HkUsLoginTradeConfigDataManager;
import com.evtanix.ifind.weituo.logincomponent.WeituoKHBackDataManager;
import com.evtanix.ifind.weituo.logincomponent.WeituoKHRewardManager;
import com.evtanix.ifind.weituo.moni.AccountMoni;
import com.evtanix.ifind.weituo.moni.AccountMoniRZRQ;
import com.evtanix.ifind.weituo.moni.MoniAccountManager;
import com.evtanix.ifind.weituo.rzrq.RZRQBSPointDRCJManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalculateProtocol;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * A single instance is registered as a user-change listener. Of the listener callbacks, only a
 * change of user name does any work: it clears every account and the state kept with them.
 */
public class WeituoAccountManager  implements UserChangeListener
{
    private static final String logTag = "WeituoAccountManager";
    /**
     * Four values joined by '#', in the order qsId, account, account type, wtId. For example qsId
     * "12", account "A1", type 1 and wtId "W" give "12#A1#1#W". getCachedAccount splits on '#' and
     * accepts only exactly four parts, so a value that itself contains '#' cannot be read back.
     */
    private static final String accountKeyFormat = "%s#%s#%s#%s";
    /**
     * Created lazily in getInstance and set back to null by destroyInstance, so the next
     * getInstance call builds a fresh object with an empty list.
     */
    private static WeituoAccountManager instance;
    /**
     * A copy-on-write list, so the notify loops iterate over a snapshot while other threads add or
     * remove listeners, with no ConcurrentModificationException.
     */
    private final List<IWeituoAccountListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * True while the user-change listener is still unregistered, so a later getInstance call can
     * register it once the user info manager exists.
     */
    private static boolean userListenerPending = true;

    public static final int NONE_VALUE = -1;
    public static final int ERROR_VALUE = -2;

    /**
     * 账号列表
     */
    private final List<BaseAccount> accounts = new ArrayList<>();
    /**
     * 最近一次登录的港美股账户
     */
    private BaseAccount latelyAccount;
    /**
     * 模拟账户信息
     */
    private AccountMoni moniAccount = null;
    /**
     * 模拟融资融券信息
     */
    private AccountMoniRZRQ moniRzrqAccount = null;
    /**
     * 当前user id，用于判断当前登录账号是否有变化
     */
    private String currentUserId = "";
    /**
     * 记录设置当前accounts使用的YYB，用于判断当前YYB有没有变化
     */
    private String currentAccountKey = "";

    private WeituoAccountManager()
    {
    }

    /**
     * Synchronized on the class, so two threads cannot create two instances. The listener can be
     * registered only once UserInfoManager exists; if it is missing the first time, the pending
     * flag makes a later call retry the registration.
     */
    public static synchronized WeituoAccountManager getInstance(){
        if(instance==null)
        {
            instance = new WeituoAccountManager();
            if (UserInfoManager.Companion.getInstance() != null)
            {
                UserInfoManager.Companion.getInstance().addUserChangeListener(instance);
                userListenerPending = false;
            }
            else
            {
                userListenerPending = true;
                WeituoYYBProxyBridgeManager.logInfo(logTag, "getInstance():not set user change listener");
                // When the user info manager does not exist yet, the missing registration is
                // reported through a CBAS event that carries the user id, as well as the log line.
                TradeCBASUtil.logCbasObj(String.format("exception_weituo_account_nouserinfo_%s", TradeProxy.getUserId()));
            }
        }
        else if (userListenerPending && UserInfoManager.Companion.getInstance() != null)
        {
            // The flag is cleared before the listener is added, so this branch registers the
            // listener once, not on every later getInstance call.
            userListenerPending = false;
            UserInfoManager.Companion.getInstance().addUserChangeListener(instance);
            WeituoYYBProxyBridgeManager.logInfo(logTag, "getInstance():reset user change listener");
        }

        return instance;
    }

    /**
     * Skips the reload only when both the YYB key and a non-empty user id are unchanged. On the
     * first call currentUserId is "", so the method goes on even when the key matches. After
     * clearCurrentThsUserAllWeituoData or destroyInstance the same happens, because both reset the
     * user id.
     */
    public void init()
    {
        WeituoYYBProxyBridgeManager.logInfo(logTag, "init:");
        // Runs before the early return, so the YYB nature helper is refreshed on every call, even
        // when nothing else is reloaded.
        WTModuleManager.getInstance().refreshYybNatureHelper();
        String userId = TradeProxy.getUserId();
        String yybKey = TradeProxy.getCurrentYybKey();
        if (TextUtils.equals(yybKey, currentAccountKey))
        {
            // 用户与YYB均未变化时无需重新初始化
            if (!TextUtils.isEmpty(currentUserId) && TextUtils.equals(userId, currentUserId))
            {
                return;
            }
        }
        else
        {
            currentAccountKey = yybKey;
        }
        // Stored whether or not the key changed, so the next call with the same user and key
        // returns early.
        currentUserId = userId;
        // The reply to this request comes back through onReceiveYYBDetail, which rebuilds the
        // account list. The calls after it start right away and do not wait for that reply.
        WeituoYYBProxyBridgeManager.getInstance().requestYYBDetail();
        WeituoKHBackDataManager.getInstance().restoreCachedAccounts();
        WTModuleManager.getInstance().notifyInit(null);
        WeituoDealDataCollectHelper.asyncReloadLocalData();
    }

    public void release() {
    }

    /**
     * 判断用户是否有多个账号
     */
    public boolean hasMultiAccounts()
    {
        // Counts HS, both RZRQ steps and SDK accounts. A temp user always gets an empty list, so
        // the result is false.
        return getHsAccounts(true).size() > 1;
    }

    @Override
    public void onSidChanged(String oldSid,String newSid) {
    }


    /**
     * 从yyb收到详情回包后调用
     */
    public void onReceiveYYBDetail(){
        // Each listener is told synchronously on the calling thread. A change notification, if the
        // list differs, is posted separately through GlobalHandler from inside
        // initCurrentUserAccounts.
        WeituoYYBProxyBridgeManager.logInfo(logTag, "onReceiveYYBDetail:");
        initCurrentUserAccounts();
        // Read once, after the list has been rebuilt, so every listener gets the same value. It is
        // true when the bridge returned no accounts.
        boolean accountsEmpty = accounts.isEmpty();
        for (IWeituoAccountListener listener : listeners)
        {
            WeituoYYBProxyBridgeManager.logInfo(logTag, "onReceiveYYBDetail:listener " + listener);
            listener.onWeituoAccountListArrive(accountsEmpty);
        }
    }

    /**
     * 从缓存中读取期望登录的账户
     *
     * @return
     */
    private BaseAccount getCachedAccount()
    {
        // Temp users never have a cached login account.
        if(TradeProxy.isTempUser()){
            return null;
        }
        final String uid = TradeProxy.getUserId();
        if(!WeiTuoUtil.isCacheDisabled(null))
        {
            // Keyed by user id, so each user keeps a separate expected account. An empty or
            // missing value means nothing is cached.
            final String currentAcsKey = SPUtils.getString("sp_wt_expected_login_account", "sp_key_wt_expected_login_account2_" + uid);
            if (TextUtils.isEmpty(currentAcsKey))
            {
                return null;
            }
            else
            {
                // Part 2 goes through Integer.parseInt, so a non-numeric third part throws
                // NumberFormatException instead of returning null. The other parts are passed to
                // findAccountWithType as strings.
                String[] keySplits = currentAcsKey.split("#");
                if (keySplits.length != 4)
                {
                    return null;
                }
                //生成账号数据
                return WeituoAccountUtils.findAccountWithType(keySplits[0], keySplits[1], null, Integer.parseInt(keySplits[2]), keySplits[3]);
            }
        }
        return null;
    }

    /**
     * 判断账号是否可以保存在缓存中
     *
     * @param account
     * @return
     */
    private boolean canCacheAccount(BaseAccount account)
    {
        // Allows HS accounts other than AccountMoni, both RZRQ steps and SDK accounts. Null fails
        // every instanceof test, so it returns false.
        return (account instanceof AccountHS && !(account instanceof AccountMoni)) || account instanceof AccountRZRQStepOne || account instanceof AccountRZRQStepTwo || (account instanceof AccountSDK);
    }

    /**
     * 将最后一次登录的账户保存在缓存中
     */
    private void saveExpectedLoginAccount(@NotNull final BaseAccount account)
    {
        // Runs on a pool thread, started from cacheLoginAccount. The save time comes from
        // WeituoDateTimeManager and is written next to the key, under the same user-specific
        // suffix.
        final String uid = TradeProxy.getUserId();
        String accountKey = String.format(accountKeyFormat, account.getQsId(),
                    account.getAccount(), account.getAccountType(), account.getWtId());
        SPUtils.putString("sp_wt_expected_login_account", "sp_key_wt_expected_login_account2_" + uid, accountKey);
        SPUtils.putLong("sp_wt_expected_login_account", "sp_key_wt_expected_login_account2_cachetime" + uid, WeituoDateTimeManager.getInstance().getTimeMillis(true));
    }

    /**
     * Acts only when the fund account from the message differs from the stored zjzh. Then it sets
     * the name and fund account, updates the account's state on the bridge with 0, and persists on
     * a background thread. An unchanged account number means no write at all.
     */
    private void saveAccountInfo(AccountHS account, String acc, String name){
        try
        {
            if (!TextUtils.equals(account.zjzh,acc)){
                WeituoYYBProxyBridgeManager.logInfo(logTag, "saveAccountInfo:save yyb to udata");
                account.setTrueName(new String(name.getBytes(), "utf-8"));
                account.setZjzh(acc);
                WeituoYYBProxyBridgeManager.getInstance().updateAccountState(0,account);
                //持久化保存
                WeituoYYBProxyBridgeManager.getInstance().saveYYBInfoInThread();
            }
        }
        catch (UnsupportedEncodingException e)
        {
            // UTF-8 is a charset that every Java platform must support, so this catch should never
            // run in practice.
            e.printStackTrace();
        }
    }
    /**
     * optString returns "" for a missing key, so an absent field counts as empty and differs from
     * any stored non-empty value. The stored MoniYYBInfo is overwritten, and reset is called on
     * the bridge, only when it exists and at least one of the four session fields changed.
     */
    private void saveMoniWtsInfo(JSONObject dataObj) {
        String WtsSidStr = dataObj.optString("WtsSid");
        String WtsAddrStr = dataObj.optString("WtsAddr");
        String WtsCheckIdStr = dataObj.optString("WtsCheckId");
        String WtsCacheTimeStr = dataObj.optString("WtsCacheTime");
        final MoniYYBInfo MoniYYBInfo = WeituoYYBProxyBridgeManager.getInstance().getMoniYYBInfo();
        if (MoniYYBInfo != null && (!TextUtils.equals(MoniYYBInfo.getWtsSessionId(), WtsSidStr)
                || !TextUtils.equals(MoniYYBInfo.getWtsAddr(), WtsAddrStr)
                || !TextUtils.equals(MoniYYBInfo.getWtsCheckId(), WtsCheckIdStr)
                || !TextUtils.equals(MoniYYBInfo.getWtsCacheTime(), WtsCacheTimeStr)))
        {
            MoniYYBInfo.setWtsCacheTime(WtsCacheTimeStr);
            MoniYYBInfo.setWtsCheckId(WtsCheckIdStr);
            MoniYYBInfo.setWtsAddr(WtsAddrStr);
            MoniYYBInfo.setWtsSessionId(WtsSidStr);
            //持久化保存
            WeituoYYBProxyBridgeManager.getInstance().reset();
        }
    }
    /**
     * Compares two groups: gateway/server, and the four WTS session fields. Whichever group
     * differs is written, and a single saveYYBInfo call follows. For example, a new WtsSid alone
     * rewrites all four session fields but leaves gateway and server as they were.
     */
    private void saveWTServerInfo(BaseAccount account, JSONObject dataObj) {
        if (account == null || dataObj == null)
        {
            return;
        }
        String wtGatewayStr = dataObj.optString("WtGW");
        String wtServerStr = dataObj.optString("WtServer");
        String WtsSidStr = dataObj.optString("WtsSid");
        String WtsAddrStr = dataObj.optString("WtsAddr");
        String WtsCheckIdStr = dataObj.optString("WtsCheckId");
        String WtsCacheTimeStr = dataObj.optString("WtsCacheTime");
        boolean needSave = false;
        if (!TextUtils.equals(account.getWtGateway(), wtGatewayStr)
                || !TextUtils.equals(account.getWtServer(), wtServerStr))
        {
            account.setWtGateway(wtGatewayStr);
            account.setWtServer(wtServerStr);
            needSave = true;
        }
        if (!TextUtils.equals(account.getWtsSessionId(), WtsSidStr)
                || !TextUtils.equals(account.getWtsAddr(), WtsAddrStr)
                || !TextUtils.equals(account.getWtsCheckId(), WtsCheckIdStr)
                || !TextUtils.equals(account.getWtsCacheTime(),  WtsCacheTimeStr ))
        {
            account.setWtsCacheTime(WtsCacheTimeStr);
            account.setWtsCheckId(WtsCheckIdStr);
            account.setWtsAddr(WtsAddrStr);
            account.setWtsSessionId(WtsSidStr);
            needSave = true;
        }
        if (needSave)
        {
            WeituoYYBProxyBridgeManager.logInfo(logTag, "saveWTServerInfo:save yyb to local");
            WeituoYYBProxyBridgeManager.getInstance().saveYYBInfo();
        }
    }

    /**
     * Synchronized on the instance, so two user-info messages are handled one after the other.
     * Only type 5 carrying a "UserInfo" object is acted on; any other type or a null object
     * returns with no effect.
     */
    public synchronized void receiveUserInfo(int type,final JSONObject userObj) throws UnsupportedEncodingException
    {
        if(userObj==null){
            return;
        }
        if (type == 5){
            JSONObject data = userObj.optJSONObject("UserInfo");
            if(data!=null){
                String name = data.optString("Name");
                // An empty name drops the whole message: neither account is updated and the
                // collect task is not restarted.
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                String acc = data.optString("Account");
                // The broker id arrives as a number and is compared as text. A missing "Qsid"
                // gives optInt's default 0, so the value is "0".
                String qsid = String.valueOf(data.optInt("Qsid"));
                String wtLgAccount ;
                wtLgAccount = data.optString("WtLgAccount");

                String quickCounter = data.optString("QuickCounter");
                // Every update below applies only when this latest account is an AccountHS whose
                // account and qsId equal the message's WtLgAccount and Qsid.
                BaseAccount info = WeituoAccountUtils.getLatestAccount(96);

                if (info != null
                        && info instanceof AccountHS
                        && TextUtils.equals(wtLgAccount,info.getAccount())
                        && TextUtils.equals(qsid,info.getQsId())){
                    // Only the exact string "1" turns quick counter support on. A missing value
                    // reads as "" and turns it off.
                    if("1".equals(quickCounter)) {
                        info.setSupportQuickCounter(true);
                    } else {
                        info.setSupportQuickCounter(false);
                    }
                    WeituoKHRewardManager.getInstance().claimReward(qsid,acc,info.getWtId(),data.optString("GDName"));
                    ((AccountHS)info).setUserPermission(data.optString("UserPermission"));
                    // Saves the account data first and then the server and session fields. Each of
                    // the two steps persists on its own, and only if its own fields changed.
                    saveAccountInfo((AccountHS) info, acc, name);
                    String WtgwCacheTimes = data.optString("WtgwCacheTimes");
                    WeituoMobileGateWayManager.getInstance().saveToCache(WtgwCacheTimes);
                    saveWTServerInfo(info, data);
                    Log.debug("ykfx_","WeituoAccountManager receiveUserInfo");
                    // Profit-and-loss account sync runs only when the account supports it. It is
                    // called with false as its second argument.
                    if (info.isZhanghufenxiSupported()){
                        Log.debug("ykfx_","WeituoAccountManager send YKManagerProxy.syncYKAccount init request");
                        YKManagerProxy.syncYKAccount(info,false);
                    }

                    if (info.isSupportLocalCalculate()){
                        Log.debug("ykfx_","currentQs is localcalculate");
                        LocalCalculateProtocol.getInstance().loadYkAccountsFromFile();
                    }

                    // A new-stock flag above zero starts the cloud sync of apply status, the
                    // auto-apply stock event and the auto-apply tips check, in that order.
                    if (info.getNewStockFlag() > 0){
                        Log.debug("NewStockApply", "WeituoAccountManager cloud and auto init");
                        CloudSyncApplyStatusManager.getInstance().requestCloudSync();
                        //自动申购初始化
                        AutoApplyStockManager.getInstance().handleAutoApplyStocksEvent();
                        AutoApplyDataManager.getInstance().checkAutoApplyTips();
                    }

                    // A RiskStatus of exactly 1 starts a risk request. Any other value, including
                    // a missing one read as 0, resets the account's risk flag.
                    if (data.optInt("RiskStatus") == 1)
                    {
                        WeituoRiskManager.getInstance().requestRisk(false);
                    }
                    else
                    {
                        WeituoRiskManager.getInstance().resetRiskFlag(info);
                    }

                    // The weak-password dialog needs both the flag and a non-empty message; a flag
                    // without a message shows nothing.
                    if (data.optBoolean("WeakPasswd")){
                        String weakPwdMsg = data.optString("WeakPasswdMsg");
                        if (!TextUtils.isEmpty(weakPwdMsg)){
                            WeituoWeakPwdManager.getInstance().showWeakPwdDialog(info, weakPwdMsg);
                        }
                    }
                }
                //存储模拟交易串码到本地
                BaseAccount moniAccount = WeituoAccountUtils.getLatestAccount(16);
                // Matched on the same WtLgAccount and Qsid as the HS account. Empty account or
                // qsId values on the simulated account never match, even when the message fields
                // are also empty.
                if (moniAccount != null
                        && moniAccount instanceof AccountMoni
                        && !TextUtils.isEmpty(moniAccount.getAccount()) && !TextUtils.isEmpty(moniAccount.getQsId())
                        && TextUtils.equals(wtLgAccount, moniAccount.getAccount())
                        && TextUtils.equals(qsid, moniAccount.getQsId())) {
                    saveMoniWtsInfo(data);
                }

                // Runs for every type-5 message with a non-empty name, whether or not either
                // account matched.
                WeituoDealDataCollectHelper.asyncRestartCollectTask(qsid, acc);
            }
        }
    }

    /**
     * Removes every entry that isSameAccount matches, not just the first. Only the in-memory list
     * changes here; the bridge is not called.
     */
    public void removeAccount(BaseAccount accountToRemove)
    {
        if (accountToRemove != null && !TextUtils.isEmpty(accountToRemove.getAccount()))
        {
            synchronized (accounts)
            {
                Iterator<BaseAccount> iterator = accounts.iterator();
                while (iterator.hasNext())
                {
                    if (iterator.next().isSameAccount(accountToRemove))
                    {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * The lookup uses qsId, account, account nature and type, and happens outside the lock. A
     * match takes the new values through copyFrom and keeps its place. A new account goes to the
     * front. The bridge is not told either way.
     */
    public void updateAccount(BaseAccount info)
    {
        if (info == null || TextUtils.isEmpty(info.getAccount()))
        {
            return;
        }
        BaseAccount exist = WeituoAccountUtils.findAccountWithType(info.getQsId(), info.getAccount(), null, info.getAccountNature(), info.getAccountType());
        if (exist != null)
        {
            exist.copyFrom(info);
        }
        else
        {
            synchronized (accounts)
            {
                accounts.add(0, info);
            }
        }
    }

    /**
     * 返回当前所有账号的副本
     *
     * @return
     */
    public synchronized List<BaseAccount> getAllAccounts()
    {
        List<BaseAccount> list = new ArrayList<BaseAccount>();
        synchronized (accounts)
        {
            list.addAll(accounts);
        }
        return list;
    }

    /**
     * Built in order: HS accounts including SDK, then counter accounts, then temporary accounts
     * from WeituoTmpAccountInfoManager.
     */
    public List<BaseAccount> getAllAccountsWithTmp()
    {
        List<BaseAccount> accounts = new ArrayList<BaseAccount>();
        accounts.addAll(getAllHsAndKhAccounts());
        accounts.addAll(WeituoTmpAccountInfoManager.getInstance().getAccounts());
        return accounts;
    }

    /**
     * needSDK decides only whether SDK accounts are among the HS entries. Counter and temporary
     * accounts are always appended.
     */
    public List<BaseAccount> getAccountsWithTmp(boolean needSDK)
    {
        List<BaseAccount> accounts = new ArrayList<BaseAccount>();
        accounts.addAll(getHsAndKhAccounts(needSDK));
        accounts.addAll(WeituoTmpAccountInfoManager.getInstance().getAccounts());
        return accounts;
    }

    /**
     * 从缓存中恢复最后一次登录的账户
     *
     * @return 恢复成功返回恢复的账户，否则返回null
     */
    public BaseAccount restoreCachedAccount()
    {
        return getCachedAccount();
    }

    /**
     * 获取可交易的港美股账号列表
     *
     * @return
     */
    public List<BaseAccount> getHkUsTradeAccounts()
    {
        List<BaseAccount> sellArray = new ArrayList<BaseAccount>();
        synchronized (accounts)
        {
            for(BaseAccount item : accounts) {

                if(item instanceof AccountUS || item instanceof AccountHK){
                    if(HkUsLoginTradeConfigDataManager.getInstance().isKnownBroker(item.getWeituoYYBInfo())){
                        sellArray.add(item);
                    }
                }
            }
        }
        return sellArray;
    }

    /**
     * Removing and then adding again moves a listener that is already registered to the end. Each
     * listener therefore appears once and, after a re-add, is notified last. Matching uses equals.
     */
    public void addListener(IWeituoAccountListener listener)
    {
        //唯一性控制
        if (this.listeners.contains(listener))
        {
            this.listeners.remove(listener);
        }
        listeners.add(listener);
    }

    /**
     * A null listener is ignored. Removing a listener that is not registered does nothing.
     */
    public void removeListener(IWeituoAccountListener listener)
    {
        if (listener == null)
        {
            return;
        }

        if (listeners.contains(listener))
        {
            listeners.remove(listener);
        }
    }

    /**
     * Counter accounts are removed even with an empty account number. Any other entry with an
     * empty account number makes the method return at once: removals already made stay, and the
     * bridge delete below is skipped.
     */
    public void deleteAccount(@NotNull List<BaseAccount> removeAccounts){
        synchronized (accounts)
        {
            WeituoYYBProxyBridgeManager.logInfo(logTag, "deleteAccount:account size " + removeAccounts.size());
            for(BaseAccount info:removeAccounts) {
                if (info instanceof AccountKH
                        || !TextUtils.isEmpty(info.getAccount())){
                    Iterator<BaseAccount> iterator = accounts.iterator();
                    while (iterator.hasNext()) {
                        BaseAccount item = iterator.next();
                        if (item.isSameAccount(info)) {
                            iterator.remove();
                        }
                    }
                }else {
                    return;
                }
            }
        }
        // Runs outside the list lock and gets the whole input list, including entries that matched
        // nothing locally.
        WeituoYYBProxyBridgeManager.getInstance().delAccount(removeAccounts);
    }

    /**
     * An account without YYB info is ignored completely, as is null.
     */
    public void addAccount(BaseAccount info){
        if(info==null || info.getWeituoYYBInfo() == null){
            return;
        }
        WeituoYYBProxyBridgeManager.logInfo(logTag, "addAccount:");
        BaseAccount exist = null;
        boolean needAddLocal = false;
        // The account nature is the lookup key for the existing-account search.
        int qsid = info.getAccountNature();
        if (info instanceof AccountKH)
        {
            AccountKH accountKH = (AccountKH) info;
            // Counter accounts are matched by fake phone and real name, not by account number.
            exist = WeituoAccountUtils.findKhAccount(qsid, accountKH.getFakePhone(), accountKH.getRealName());
            needAddLocal = true;
        }
        else
        {
            String operatorCode = info.getAccount();
            // A non-counter account with an empty account number is neither stored nor sent to the
            // bridge.
            if (!TextUtils.isEmpty(operatorCode))
            {
                // The same call also records the account as the latest login through
                // setLatelyAccount. HS and RZRQ accounts are cached in the background; HK and US
                // accounts are kept in memory.
                exist = WeituoAccountUtils.findAccountByName(operatorCode, info.getAccountType(), qsid);
                //保存最后一次登录账号
                getInstance().setLatelyAccount(info);
                needAddLocal = true;
            }
        }

        if (needAddLocal)
        {
            synchronized (accounts)
            {
                // An existing non-counter account is updated in place and the method returns
                // without calling the bridge. An existing counter account is updated and then
                // still passed to bridge addAccount.
                if (exist != null)
                {
                    exist.copyFrom(info);
                    if (!(info instanceof AccountKH))
                    {
                        return;
                    }
                }
                else
                {
                    // New accounts go to the front, so the most recently added account comes
                    // first.
                    accounts.add(0, info);
                }
            }
            // Called outside the list lock.
            WeituoYYBProxyBridgeManager.getInstance().addAccount(info);
        }
    }

    @Override
    public void onReceiveSid(String ps) { }


    @Override
    public void onNameChanged(String oldName, String newName) {
        // A null oldName always counts as a change, even when newName is also null.
        if (oldName != null && oldName.equals(newName))
        {
            WeituoYYBProxyBridgeManager.logInfo(logTag, "onNameChanged:not changed oldUser " + oldName);
        }
        else
        {
            WeituoYYBProxyBridgeManager.logInfo(logTag, "onNameChanged:changed newUser " + newName);
            // The next login is forced to show the login frame unless TradeProxy.getIntEvent8()
            // returns 3901.
            if (TradeProxy.getIntEvent8() != 3901)
            {
                WeiTuoUtil.forceLoginFrame = true;
            }
            // All accounts are cleared before the temporary accounts, the simulated-trading state,
            // the RZRQ point accounts and the auto-apply conditions.
            clearCurrentThsUserAllWeituoData();
            WeiTuoUtil.noOp();
            //将临时存储的账户信息里面的内容清除
            WeituoTmpAccountInfoManager.getInstance().clear();
            // The simulated type is set to 0 and the simulated accounts are cleared before
            // resetMoniType runs.
            WeituoAguMoniManager.getInstance().setMoniType(0);
            MoniAccountManager.getInstance().clear();
            WeituoAguMoniManager.getInstance().resetMoniType();

            RZRQBSPointDRCJManager.getInstance().clearAccounts();

            //切换用户时，需清理自动申购条件
            AutoApplyDataManager.getInstance().clearConditions();
        }
    }

    /**
     * 在后台线程缓存可缓存类型的账户
     *
     * @param account
     */
    public void cacheLoginAccount(final BaseAccount account)
    {
        if (canCacheAccount(account))
        {
            HexinThreadPool.execute(new Runnable()
            {
                @Override
                public void run()
                {
                    saveExpectedLoginAccount(account);
                }
            });
        }
    }

    /**
     * An AccountMoni that passes the AccountHS test goes to cacheLoginAccount, but canCacheAccount
     * rejects it, so nothing is saved. HK and US accounts replace latelyAccount only in memory.
     * Other types are ignored.
     */
    private void setLatelyAccount(final BaseAccount info){
        if (info instanceof AccountHS
                || info instanceof AccountRZRQStepOne
                || info instanceof AccountRZRQStepTwo){
            WeituoYYBProxyBridgeManager.logInfo(logTag, "setLatelyAccount:hs or rzrq");
            cacheLoginAccount(info);
        }
        else if(info instanceof AccountHK ||info instanceof AccountUS)
        {
            WeituoYYBProxyBridgeManager.logInfo(logTag, "setLatelyAccount:hk or us");
            latelyAccount = info;
        }
    }

    //删除港美股账户
    public boolean deleteGMGAccount(String oprCode){
        synchronized (accounts)
        {
            if(TextUtils.isEmpty(oprCode)){
                return false;
            }
            WeituoYYBProxyBridgeManager.logInfo(logTag, "deleteGMGAccount:");
            boolean found = false;
            Iterator<BaseAccount> iterator = accounts.iterator();
            BaseAccount delete = null;
            while(iterator.hasNext()){
                BaseAccount item = iterator.next();
                if ((item instanceof AccountUS || item instanceof AccountHK) && TextUtils.equals(oprCode, item.getAccount())){
                    delete = item;
                    iterator.remove();
                    found = true;
                    break;
                }
            }

            if(found){
                final List<BaseAccount> deleteArray = new ArrayList<BaseAccount>();
                deleteArray.add(delete);
                WeituoYYBProxyBridgeManager.getInstance().delAccount(deleteArray);
            }
            return found;
        }
    }

    /**
     * Resetting currentUserId makes the next init call reload even for the same user and key.
     */
    public void clearCurrentThsUserAllWeituoData() {
        WeituoYYBProxyBridgeManager.logInfo(logTag, "clearCurrentThsUserAllWeituoData:");
        synchronized (accounts)
        {
            accounts.clear();
        }
        currentUserId = "";
        WeituoYYBProxyBridgeManager.getInstance().clearCache();
        WeituoYYBProxyBridgeManager.getInstance().clearAccountCache();
        moniAccount = null;
        latelyAccount = null;
    }

    /**
     * After this call getInstance builds a new instance and registers it again, because the
     * pending flag is reset.
     */
    public synchronized void destroyInstance() {
        if(instance!=null){
            WeituoYYBProxyBridgeManager.logInfo(logTag, "destroyInstance:");
            if (UserInfoManager.Companion.getInstance() != null)
            {
                UserInfoManager.Companion.getInstance().removeUserChangeListener(this);
            }
            synchronized (accounts)
            {
                accounts.clear();
            }
            currentUserId = "";
            WeituoYYBProxyBridgeManager.getInstance().clearCache();
            instance = null;
            userListenerPending = true;
        }
    }

    /**
     * The difference is computed before the list is replaced, so it compares the old contents with
     * the bridge's list. Listeners are notified only when the two differ.
     */
    private void initCurrentUserAccounts()
    {
        synchronized (accounts)
        {
            List<BaseAccount> accountFromYYB = WeituoYYBProxyBridgeManager.getInstance().getAccountList();
            boolean isDiff = isAccountListChanged(accounts, accountFromYYB);
            WeituoYYBProxyBridgeManager.logInfo(logTag, "initCurrentUserAccounts:old size " + accounts.size() + " new size " + accountFromYYB.size());
            // The bridge's order replaces the local order, including accounts that addAccount had
            // put at the front.
            accounts.clear();
            accounts.addAll(accountFromYYB);

            if (isDiff)
            {
                notifyAccountListChanged();
            }
        }
    }

    /**
     * true 两个list账户不一样
     * false 账户一样
     * @param list1
     * @param list2
     * @return
     */
    private boolean isAccountListChanged(List<BaseAccount> list1, List<BaseAccount> list2){
        if (WeiTuoUtil.listSize(list1) != WeiTuoUtil.listSize(list2)){

            return true;
        }
        for ( BaseAccount info : list2){
            boolean hasChange = true;
            for (BaseAccount tempItem : list1){
                if (tempItem.isSameAccount(info)){
                    hasChange = false;
                    break;
                }
            }
            if (hasChange){
                return true;
            }
        }
        return false;
    }

    /**
     * The loop runs inside the posted Runnable, so listeners are called on GlobalHandler's thread,
     * not under the list lock held by the caller.
     */
    private void notifyAccountListChanged()
    {
        GlobalHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                for (IWeituoAccountListener listener : listeners)
                {
                    WeituoYYBProxyBridgeManager.logInfo(logTag, "notifyAccountListChanged:");
                    listener.onWeituoAccountListChange();
                }
            }
        });
    }

    /**
     * 返回沪深及融资融券帐号，不包括SDK账户
     *
     */
    @NonNull
    public List<BaseAccount> getDefaultHsAccounts(){
        return getHsAccounts(false);
    }

    /**
     * 返回沪深及融资融券帐号，included决定是否包括SDK账户
     *
     * @return
     */
    public List<BaseAccount> getHsAccounts(boolean included){
        ArrayList<BaseAccount> sellArray = new ArrayList<>();
        synchronized (accounts)
        {
            if(TradeProxy.isTempUser()){
                return sellArray;
            }
            for(BaseAccount item : accounts) {
                if(item instanceof AccountHS || item instanceof AccountRZRQStepOne || item instanceof AccountRZRQStepTwo)
                {
                    sellArray.add(item);
                }
                else if(item instanceof AccountSDK && included){
                    sellArray.add(item);
                }
            }
        }
        return sellArray;
    }

    /**
     * 返回沪深账户（含SDK账户）与柜台账户
     *
     * @return
     */
    public List<BaseAccount> getAllHsAndKhAccounts()
    {
        List<BaseAccount> accounts = new ArrayList<BaseAccount>();
        accounts.addAll(getHsAccounts(true));
        accounts.addAll(getKHAccounts());
        return accounts;
    }

    /**
     * 返回沪深账户与柜台账户
     */
    public List<BaseAccount> getHsAndKhAccounts(boolean isForetion)
    {
        List<BaseAccount> accounts = new ArrayList<BaseAccount>();
        accounts.addAll(getHsAccounts(isForetion));
        accounts.addAll(getKHAccounts());
        return accounts;
    }

    /**
     * 返回该用户所有交易账号(不包括模拟交易账户)
     *
     * @return
     */
    public List<BaseAccount> getRealAccounts()
    {
        List<BaseAccount> accounts = new ArrayList<BaseAccount>();
        accounts.addAll(getDefaultHsAccounts());
        Iterator<BaseAccount> iterator =  accounts.iterator();
        while(iterator.hasNext()){
            BaseAccount item = iterator.next();
            //模拟交易
            if ("模拟炒股".equals(item.getQsNameOrInfo())){
                iterator.remove();
            }
        }
        return accounts;
    }

    /**
     * 取柜台帐户
     *
     *
     * @return
     */
    @NotNull
    public List<AccountKH> getKHAccounts()
    {
        ArrayList<AccountKH> sellArray = new ArrayList<>();
        synchronized (accounts)
        {
            for(BaseAccount item : accounts) {
                if(item instanceof  AccountKH){
                    sellArray.add((AccountKH) item);
                }
            }
        }

        return sellArray;
    }

    /**
     * Counts only accounts that have a select time above zero and also pass isValid. For example,
     * select times 0, 5 and 7 with the last one invalid give 1.
     */
    public int getSelectedAccountCount(){
        List<BaseAccount> temp = getDefaultHsAccounts();
        int size = 0;
        if(temp.size()==0){
            return size;
        }
        Iterator<BaseAccount> iterator =  temp.iterator();
        while(iterator.hasNext()) {
            BaseAccount item = iterator.next();
            if( item.lastSelectTime > 0 && item.isValid()){
                size++;
            }
        }
        return size;
    }

    /**
     * Returns null when there are no HS accounts, and an empty list when there are some but none
     * was selected. Unlike getSelectedAccountCount it does not check isValid, so its size can be
     * larger than that count.
     */
    public List<BaseAccount> getSelectedAccounts() {
        List<BaseAccount> temp = getDefaultHsAccounts();

        if(temp.size()==0){
            return null;
        }
        List<BaseAccount> delete = new ArrayList<>();
        Iterator<BaseAccount> iterator =  temp.iterator();
        while(iterator.hasNext()) {
            BaseAccount item = iterator.next();
            if( item.lastSelectTime > 0){
                delete.add(item);
            }
        }
        return delete;
    }
    public AccountMoni getMoniAccount(){
        return moniAccount;
    }
    public void setMoniAccount(AccountMoni info){
        moniAccount = info;
    }
    public AccountMoniRZRQ getMoniRzrqAccount(){
        return moniRzrqAccount;
    }
    public void setMoniRzrqAccount(AccountMoniRZRQ info){
        moniRzrqAccount = info;
    }
    /**
     * Set only for HK or US accounts, by addAccount or setCurrentAccount. It is cleared by a user
     * change and by setCurrentAccount(null).
     */
    public BaseAccount getLatelyAccount(){
        return latelyAccount;
    }

    /**
     * Sets the account the next login starts from, as a login does (setLatelyAccount). Null clears
     * it: the expected-login key cached for this user and the Hong Kong/US account kept in memory,
     * so restoreCachedAccount finds nothing until the next login.
     */
    public void setCurrentAccount(BaseAccount info){
        if (info != null) {
            setLatelyAccount(info);
            return;
        }
        latelyAccount = null;
        SPUtils.removeKey("sp_wt_expected_login_account", "sp_key_wt_expected_login_account2_" + TradeProxy.getUserId());
    }

}
