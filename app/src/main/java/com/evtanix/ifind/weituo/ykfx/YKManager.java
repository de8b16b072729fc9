/*
 * Keeps one process-wide registry of in-flight request clients for account sync, margin-account
 * sync, user-data loading, job-status queries, data-model updates and business requests, and
 * forwards their outcomes to registered listeners. Each start method builds a client and locks
 * that client's list. Most of them first return early if an equivalent client is already tracked,
 * then add the new one and send its request. The matching remove method drops the client and calls
 * its teardown hook. Notify methods loop over a copy of the listener list. clearAllClients tears
 * down six client lists and the byte cache, while listeners, business clients and account state
 * stay as they are.
 */
package com.evtanix.ifind.weituo.ykfx;

import androidx.annotation.NonNull;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.ykfx.client.YKBusinessRequestClient;
import com.evtanix.ifind.weituo.ykfx.client.YKLoadUserDataClient;
import com.evtanix.ifind.weituo.ykfx.client.YKQueryJobStatusClient;
import com.evtanix.ifind.weituo.ykfx.client.YKRzrqLoadUserDataClient;
import com.evtanix.ifind.weituo.ykfx.client.YKSyncAccountClient;
import com.evtanix.ifind.weituo.ykfx.client.YKSyncRzrqAccountClient;
import com.evtanix.ifind.weituo.ykfx.client.YKUpdateDataModelClient;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKGetBusinessDataListener;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKLoadDataListener;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKQueryJobStatusListener;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKSyncAccountListener;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKUpDataInterceptListener;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKUpdateDataListener;
import com.evtanix.ifind.weituo.yyb.BaseAccount;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class YKManager {
    private static final String logPrefix = "YKManager ";

    /**
     * Every message goes to the log under the tag "ykfx_", with the class name in front.
     */
    private static void log(String msg){
        Log.i("ykfx_",logPrefix + msg);
    }

    /**
     * Holds whatever list reference the caller passed in, without copying it, so it is null until
     * setCurrentSupportAccounts runs.
     */
    private List<BaseAccount> currentSupportAccounts;
    /**
     * Filled by setSingleAccount or setAccountList. Each call clears the old contents first, so
     * the list only ever reflects the most recent call.
     */
    private List<BaseAccount> accountList = new ArrayList<>();
    private boolean multiAccountMode = false;
    /**
     * Starts true and only setNotReady changes it. No shown method sets it back to true.
     */
    private boolean ready = true;
    private boolean initSuccess = false;
    private String initFailMessage = null;

    /**
     * Uses the holder idiom: the JVM creates the instance when YKManagerHolder is first
     * initialised, which happens on the first getInstance call, and class initialisation
     * guarantees it is built once even across threads.
     */
    public static YKManager getInstance() {
        return YKManagerHolder.instance;
    }

    public static class YKManagerHolder {
        static final YKManager instance = new YKManager();

        private YKManagerHolder() {}
    }



    /**
     * Each client and listener list is guarded by synchronizing on that list itself, so work on
     * different lists never blocks each other.
     */
    private final List<YKSyncAccountClient> syncAccountClients = new ArrayList<>();
    private final List<YKSyncRzrqAccountClient> syncRzrqAccountClients = new ArrayList<>();
    private final List<YKSyncAccountListener> syncAccountListeners = new ArrayList<>();
    private final List<YKLoadUserDataClient> loadUserDataClients = new ArrayList<>();
    private final List<YKRzrqLoadUserDataClient> rzrqLoadUserDataClients = new ArrayList<>();
    private final List<YKLoadDataListener> loadDataListeners = new ArrayList<>();
    private final List<YKQueryJobStatusClient> queryJobStatusClients = new ArrayList<>();
    private final List<YKQueryJobStatusListener> queryJobStatusListeners = new ArrayList<>();
    /**
     * These three lists are static, unlike the others, but with a single instance the effect is
     * the same. They are still locked on the list object.
     */
    private static final List<YKUpdateDataModelClient> updateDataModelClients = new ArrayList<>();
    private static final List<YKUpdateDataListener> updateDataListeners = new ArrayList<>();
    private static final List<YKBusinessRequestClient> businessRequestClients = new ArrayList<>();

    // Data cached per account, keyed by "<accountId>_<brokerId>"; entries are consumed on read
    private final Map<String, byte[]> cachedDataMap = new ConcurrentHashMap<>();

    public void setInitResult(boolean isInitSuccess, String initFailMessage){
        this.initSuccess = isInitSuccess;
        this.initFailMessage = initFailMessage;
    }

    public void setNotReady(){
        ready = false;
    }

    /**
     * Switches to single mode and leaves exactly one element. A null account is stored as a null
     * element, because ArrayList accepts nulls.
     */
    public void setSingleAccount(BaseAccount account){
        multiAccountMode = false;
        accountList.clear();
        accountList.add(account);
    }
    /**
     * Copies the elements, so later changes to the caller's list do not reach this manager. A null
     * argument throws in addAll after the clear, which leaves the list empty with multi mode
     * already on.
     */
    public void setAccountList(List<BaseAccount> accountList){
        multiAccountMode = true;
        this.accountList.clear();
        this.accountList.addAll(accountList);
    }

    public void setCurrentSupportAccounts(List<BaseAccount> currentSupportAccounts){
        this.currentSupportAccounts = currentSupportAccounts;
    }

    public void syncYKAccount(final YKAccount ykAccount, final boolean forceSync){
        log("syncYKAccount()");
        if(ykAccount == null){
            return;
        }
        // A limited account is skipped unless forceSync is true. For example, a limited account
        // with forceSync set to true still gets a client and a request.
        if(!YKUtils.isNotAccountLimited(ykAccount) && !forceSync){
            log("isNeedSendSyncReq is not !");
            return;
        }
        final YKSyncAccountClient client = new YKSyncAccountClient();
        client.setSingleAccount(ykAccount);
        // The duplicate scan, the add and the send all happen under one lock, so two threads can't
        // both register equivalent clients. The request goes out while the lock is held.
        synchronized (syncAccountClients){
            for(YKSyncAccountClient c:syncAccountClients){
                if(client.isSameSyncClient(c)){
                    return;
                }
            }
            syncAccountClients.add(client);
            client.sendRequest();
        }
    }

    /**
     * Only capital requests are checked with YKUtils.hasValidYKAccount. Other requests go straight
     * to client creation with no check on the list.
     */
    void syncYKAccounts(final List<YKAccount> ykAccountList, final boolean isCapitalRequest){
        log("syncYKAccounts()");
        if(isCapitalRequest){
            if(!YKUtils.hasValidYKAccount(ykAccountList)){
                log("syncYKAccounts capitalRequest is not !");
                return;
            }
        }
        final YKSyncAccountClient client = new YKSyncAccountClient();
        client.setAccountList(ykAccountList);
        client.setMyCapitalClient(isCapitalRequest);
        synchronized (syncAccountClients){
            for(YKSyncAccountClient c:syncAccountClients){
                if(client.isSameSyncClient(c)){
                    return;
                }
            }
            syncAccountClients.add(client);
            client.sendRequest();
        }
    }

    /**
     * Calls onRemove even if the client was not in the list, so teardown runs no matter what.
     */
    public void removeSyncAccountClient(YKSyncAccountClient syncClient){
        log("removeSyncAccountClient()");
        synchronized (syncAccountClients){
            syncAccountClients.remove(syncClient);
            syncClient.onRemove();
        }
    }

    void syncYKRzrqAccountInfo(final YKAccount ykAccount, String pzjzh){
        log("syncYKRzrqAccountInfo()");
        // Unlike syncYKAccount, this path does no duplicate scan, so repeated calls each add their
        // own client.
        if(YKUtils.isNotAccountLimited(ykAccount)){
            final YKSyncRzrqAccountClient client = new YKSyncRzrqAccountClient(ykAccount);
            synchronized (syncRzrqAccountClients){
                syncRzrqAccountClients.add(client);
            }
            // The account's load flags are reset and the request is sent outside the list lock.
            // Only the add itself is guarded.
            ykAccount.resetLoadFlags();
            client.sendRequest(pzjzh);
        }
    }

    public void removeSyncRzrqAccountClient(YKSyncRzrqAccountClient syncRzrqAccountClient){
        log("removeSyncRzrqAccountClinet()");
        synchronized (syncRzrqAccountClients){
            syncRzrqAccountClients.remove(syncRzrqAccountClient);
            syncRzrqAccountClient.onRemove();
        }
    }

    /**
     * Compares listeners by reference, so the same object added twice is stored once, while two
     * equal but distinct objects are both kept.
     */
    void addYKSyncAccountListener(YKSyncAccountListener ykSyncAccountListener){
        log("addYKSyncAccountListener()");
        synchronized (syncAccountListeners){
            for(YKSyncAccountListener listener:syncAccountListeners){
                if(listener == ykSyncAccountListener){
                    return;
                }
            }
            syncAccountListeners.add(ykSyncAccountListener);
        }
    }

    void removeYKSyncAccountListener(YKSyncAccountListener ykSyncAccountListener){
        log("removeYKSyncAccountListener()");
        synchronized (syncAccountListeners){
            for(YKSyncAccountListener listener:syncAccountListeners){
                if(listener == ykSyncAccountListener){
                    syncAccountListeners.remove(ykSyncAccountListener);
                    // Stops right after removing, because continuing a for-each loop over a list
                    // just changed would throw ConcurrentModificationException.
                    break;
                }
            }
        }
    }

    public void notifyYKSyncAccountSucc(){
        log("notifyYKSyncAccountSucc()");
        synchronized (syncAccountListeners){
            // Loops over a copy because Java locks are reentrant. A listener that removes itself
            // during the callback, on the same thread, would otherwise change the list
            // mid-iteration.
            for(YKSyncAccountListener listener:new ArrayList<>(syncAccountListeners)){
                listener.notifySyncSucc();
            }
        }
    }

    public void startLoadUserData(final YKAccount ykAccount, final YKUpDataInterceptListener listener){
        log("startLoadUserData()");
        if(ykAccount == null){
            return;
        }
        YKLoadUserDataClient client;
        synchronized (loadUserDataClients){
            for(YKLoadUserDataClient c:loadUserDataClients){
                // At most one tracked load per account, as judged by equals on the client's
                // account. A second call for an equal account returns without sending anything.
                if(ykAccount.equals(c.getAccount())){
                    return;
                }
            }
            // The flag is set before merge and saveToCache further down, so the cached copy of the
            // account carries the value "1".
            ykAccount.isUpDataBusiness = "1";
            client = new YKLoadUserDataClient(ykAccount,listener);
            loadUserDataClients.add(client);
        }
        // The request is sent after the lock is released. Merging into YKAccountFactory happens
        // after sending, so the factory is updated even when the request fails immediately.
        client.request();
        YKAccountFactory.getInstance().merge(ykAccount);
        YKAccountFactory.getInstance().saveToCache();
    }

    public void startLoadUserData(final YKAccount ykAccount, int frameId, String requestStr){
        log("startLoadUserData2()");
        if(ykAccount == null){
            return;
        }
        YKLoadUserDataClient client;
        synchronized (loadUserDataClients){
            for(YKLoadUserDataClient c:loadUserDataClients){
                if(ykAccount.equals(c.getAccount())){
                    return;
                }
            }
            ykAccount.isUpDataBusiness = "1";
            client = new YKLoadUserDataClient(ykAccount);
            loadUserDataClients.add(client);
        }
        // Same flow as the listener variant, but the request carries the given frame id and
        // request string, and no intercept listener is attached.
        client.sendRequest(frameId, requestStr);
        YKAccountFactory.getInstance().merge(ykAccount);
        YKAccountFactory.getInstance().saveToCache();
    }

    // Loads without tracking the client, so no duplicate check is made
    public void startLoadUserData(final YKAccount ykAccount, int frameId, String requestStr,
            YKUpDataInterceptListener ykUpDataInterceptListener){
        log("startLoadUserData3()");
        if(ykAccount == null){
            return;
        }
        // No flag is set and no merge or cache save is made. Because the client is never listed,
        // neither removeLoadUserDataClient nor clearAllClients will ever reach it.
        new YKLoadUserDataClient(ykAccount, ykUpDataInterceptListener).sendRequest(frameId, requestStr);
    }

    public void removeLoadUserDataClient(final YKLoadUserDataClient ykLoadUserDataClient){
        log("removeLoadUserDataClient()");
        synchronized (loadUserDataClients){
            loadUserDataClients.remove(ykLoadUserDataClient);
            // registerForQueue runs after the client leaves the list, so hasLoadingUserData
            // already reports false for its account.
            ykLoadUserDataClient.registerForQueue();
        }
    }

    private void clearLoadUserDataClient(){
        log("clearLoadUserDataClient()");
        synchronized (loadUserDataClients){
            // Walks from the last index down, so removing element i never shifts an element that
            // has not been visited yet.
            for(int i = loadUserDataClients.size() - 1; i >= 0 ; --i){
                loadUserDataClients.get(i).registerForQueue();
                loadUserDataClients.remove(i);
            }
        }
    }

    /**
     * Reports true only while a tracked client with an equal account exists. Untracked loads
     * started by the four-argument overload are not seen.
     */
    public boolean hasLoadingUserData(@NonNull YKAccount ykAccount){
        log("hasLoadingUserData()");
        synchronized (loadUserDataClients){
            for(YKLoadUserDataClient c:loadUserDataClients){
                if(ykAccount.equals(c.getAccount())){
                    return true;
                }
            }
        }
        return false;
    }

    public void startLoadRzrqUserData(final YKAccount ykAccount){
        log("startLoadRZRQUserData()");
        synchronized (rzrqLoadUserDataClients){
            for(YKRzrqLoadUserDataClient c:rzrqLoadUserDataClients){
                // Matching uses the client's isSameAccount rather than equals, unlike the plain
                // user-data path.
                if(c.isSameAccount(ykAccount)){
                    return;
                }
            }
            ykAccount.isUpDataBusiness = "1";
            YKRzrqLoadUserDataClient client = new YKRzrqLoadUserDataClient(ykAccount);
            // Here the request, the add and the factory merge and save all happen inside the list
            // lock, so other callers for this list wait until the cache has been saved.
            client.request();
            rzrqLoadUserDataClients.add(client);
            YKAccountFactory.getInstance().merge(ykAccount);
            YKAccountFactory.getInstance().saveToCache();
        }
    }

    public void removeRzrqLoadUserDataClient(YKRzrqLoadUserDataClient ykRzrqLoadUserDataClient){
        log("removeRzrqLoadUserDataClient()");
        synchronized (rzrqLoadUserDataClients){
            rzrqLoadUserDataClients.remove(ykRzrqLoadUserDataClient);
            // Removal cancels the request instead of queue registration, which is what the plain
            // user-data client gets.
            ykRzrqLoadUserDataClient.cancelRequest();
        }
    }

    private void clearRzrqLoadUserDataClient(){
        log("clearRzrqLoadUserDataClient()");
        synchronized (rzrqLoadUserDataClients){
            for(int i = rzrqLoadUserDataClients.size() - 1; i >= 0; --i){
                rzrqLoadUserDataClients.get(i).cancelRequest();
                rzrqLoadUserDataClients.remove(i);
            }
        }
    }

    public void addYKLoadDataListener(YKLoadDataListener ykLoadDataListener){
        log("addYKLoadDataListener()");
        synchronized (loadDataListeners){
            for(YKLoadDataListener l:loadDataListeners){
                if(l == ykLoadDataListener){
                    return;
                }
            }
            loadDataListeners.add(ykLoadDataListener);
        }
    }

    public void removeYKLoadDataListener(YKLoadDataListener ykLoadDataListener){
        log("removeYKLoadDataListener()");
        synchronized (loadDataListeners){
            loadDataListeners.remove(ykLoadDataListener);
        }
    }

    public void notifyYKLoadDataFail(YKAccount account, String msg){
        log("notifyYKLoadDataFail() msg = " + msg);
        synchronized (loadDataListeners){
            // Every listener receives the same account and message. The message has already been
            // written to the log above.
            for(YKLoadDataListener l:new ArrayList<>(loadDataListeners)){
                l.notifyYKLoadDataFail(account,msg);
            }
        }
    }

    public void notifyYKLoadDataSucc(YKAccount account){
        log("notifyYKLoadDataSucc()");
        synchronized (loadDataListeners){
            for(YKLoadDataListener l:new ArrayList<>(loadDataListeners)){
                l.notifyYKLoadDataSucc(account);
            }
        }
    }

    public void notifyYKLoadDataTimeOut(YKAccount account){
        log("notifyYKLoadDataTimeOut()");
        synchronized (loadDataListeners){
            for(YKLoadDataListener l:new ArrayList<>(loadDataListeners)){
                l.notifyYKLoadDataTimeOut(account);
            }
        }
    }

    public void startQueryJobStatus(YKAccount account){
        log("startQueryJobStatus()");
        if(account == null){
            return;
        }
        synchronized (queryJobStatusClients){
            for(YKQueryJobStatusClient client:queryJobStatusClients){
                // A null account is ignored. Otherwise at most one job-status client per equal
                // account is tracked, and request() is called before the add but inside the same
                // lock.
                if(account.equals(client.getAccount())){
                    return;
                }
            }
            YKQueryJobStatusClient client = new YKQueryJobStatusClient(account);
            client.request();
            queryJobStatusClients.add(client);
        }
    }


    public void removeQueryJobStatusClient(YKQueryJobStatusClient client){
        log("removeQueryJobStatusClient()");
        synchronized (queryJobStatusClients){
            queryJobStatusClients.remove(client);
            // Calls remove() on the client even if it was not in the list.
            client.remove();
        }
    }

    private void clearQueryJobStatusClient(){
        log("clearQueryJobStatusClient()");
        synchronized (queryJobStatusClients){
            for(int i = queryJobStatusClients.size() - 1; i >= 0; --i){
                queryJobStatusClients.get(i).remove();
                queryJobStatusClients.remove(i);
            }
        }
    }

    public void addYKQueryJobStatusListener(YKQueryJobStatusListener ykQueryJobStatusListener){
        log("addYKQueryJobStatusListener()");
        synchronized (queryJobStatusListeners){
            for(YKQueryJobStatusListener l:queryJobStatusListeners){
                if(l == ykQueryJobStatusListener){
                    return;
                }
            }
            queryJobStatusListeners.add(ykQueryJobStatusListener);
        }
    }

    public void removeYKQueryJobStatusListener(YKQueryJobStatusListener ykQueryJobStatusListener){
        log("removeYKQueryJobStatusListener()");
        synchronized (queryJobStatusListeners){
            queryJobStatusListeners.remove(ykQueryJobStatusListener);
        }
    }


    public void notifyJobStatusListener(String status, String stepName){
        log("notifyJobStatusListener()");
        synchronized (queryJobStatusListeners){
            for(YKQueryJobStatusListener l:new ArrayList<>(queryJobStatusListeners)){
                // Status and step name are passed to each listener unchanged, in registration
                // order.
                l.notifyJobStatus(status, stepName);
            }
        }
    }

    public void notifyJobStatusErrorListener(String errorMessage){
        log("notifyJobStatusErrorListener()");
        synchronized (queryJobStatusListeners){
            for(YKQueryJobStatusListener l:new ArrayList<>(queryJobStatusListeners)){
                l.notifyJobStatusError(errorMessage);
            }
        }
    }

    public void startUpdateYKNewData(final YKAccount account){
        log("startUpdateYKNewData()");
        synchronized (updateDataModelClients){
            for(YKUpdateDataModelClient c:updateDataModelClients){
                // At most one update client per account, as judged by isSameAccount. Unlike the
                // job-status path, it is added before startUpdate runs.
                if(c.isSameAccount(account)){
                    return;
                }
            }
            YKUpdateDataModelClient c = new YKUpdateDataModelClient(account);
            updateDataModelClients.add(c);
            c.startUpdate();
        }
    }

    public void removeUpdateYKNewData(YKAccount account){
        log("removeUpdateYKNewData()");
        synchronized (updateDataModelClients){
            for(YKUpdateDataModelClient client:updateDataModelClients){
                // Only the first matching client is torn down. The break is needed because the
                // for-each loop has just removed from the list it is walking.
                if(client.isSameAccount(account)){
                    client.onRemove();
                    updateDataModelClients.remove(client);
                    break;
                }
            }
        }
    }

    private void clearUpdateYKNewData(){
        log("clearUpdateYKNewData()");
        synchronized (updateDataModelClients){
            // Calls onRemove on each client before removing it, last index first.
            for(int i=updateDataModelClients.size() -1; i >= 0; --i){
                updateDataModelClients.get(i).onRemove();
                updateDataModelClients.remove(i);
            }
        }
    }

    void addYKUpdateDataListener(YKUpdateDataListener ykUpdateDataListener){
        log("addYKUpdateDataListener()");
        synchronized (updateDataListeners){
            for(YKUpdateDataListener l:updateDataListeners){
                // Compares by reference, the same way as the other listener lists.
                if(ykUpdateDataListener == l){
                    return;
                }
            }
            updateDataListeners.add(ykUpdateDataListener);
        }
    }

    void removeYKUpdateDataListener(YKUpdateDataListener ykUpdateDataListener){
        log("removeYKUpdateDataListener()");
        synchronized (updateDataListeners){
            updateDataListeners.remove(ykUpdateDataListener);
        }
    }

    public void notifyYKUpdateDataSucc(){
        log("notifyYKUpdateDataSucc()");
        synchronized (updateDataListeners){
            // Iterates a snapshot so a listener can unregister itself from inside its callback.
            for(YKUpdateDataListener l:new ArrayList<>(updateDataListeners)){
                l.notifyYKUpdateDataSucc();
            }
        }
    }

    public void notifyYKUpdateDataFail(){
        log("notifyYKUpdateDataFail()");
        synchronized (updateDataListeners){
            // Same snapshot pattern, with a different callback from the load-data failure below.
            for(YKUpdateDataListener l:new ArrayList<>(updateDataListeners)){
                l.notifyYKUpdateDataFail();
            }
        }
    }

    public void notifyYKUpdateLoadDataFail(){
        log("notifyYKUpdateLoadDataFail()");
        synchronized (updateDataListeners){
            for(YKUpdateDataListener l:new ArrayList<>(updateDataListeners)){
                l.notifyYKUpdateLoadDataFail();
            }
        }
    }

    /**
     * The client is started before it is added to the list, and the add is made under the list
     * lock that removeYKGetBusinessDataListener uses.
     */
    public void getBusinessData(YKAccount account, int frameId, boolean isSnappy, String businessURL, YKGetBusinessDataListener listener, boolean isRunBackground){
        log("getYKBussinessData()");
        YKBusinessRequestClient client = new YKBusinessRequestClient(account,isSnappy,listener);
        // No duplicate check is made, so every call adds one more client, even for the same
        // listener and account.
        client.sendRequest(frameId,businessURL,isRunBackground);
        synchronized (businessRequestClients){
            businessRequestClients.add(client);
        }
    }

    public void removeYKGetBusinessDataListener(YKGetBusinessDataListener listener){
        log("removeYKGetBusinessDataListener()");
        synchronized (businessRequestClients){
            // Only the first client whose listener is the same object is removed and torn down.
            // Other clients sharing that listener stay in the list.
            for(YKBusinessRequestClient client:businessRequestClients){
                if(client != null && client.getListener() == listener){
                    businessRequestClients.remove(client);
                    client.removeClient();
                    break;
                }
            }
        }
    }

    private void clearSyncAccountClient(){
        log("clearSynAccountClient()");
        synchronized (syncAccountClients){
            for(int i = syncAccountClients.size() - 1; i >= 0 ; --i){
                // onRemove runs before each removal, from the last index down to zero.
                syncAccountClients.get(i).onRemove();
                syncAccountClients.remove(i);
            }
        }
    }

    private void clearSyncRzrqAccountClient(){
        log("clearSyncRzrqAccountClient()");
        synchronized (syncRzrqAccountClients){
            for(int i = syncRzrqAccountClients.size() - 1; i >= 0 ; --i){
                syncRzrqAccountClients.get(i).onRemove();
                syncRzrqAccountClients.remove(i);
            }
        }
    }

    /**
     * Business request clients and all listener lists are not cleared here, nor are the account
     * list, mode and init fields.
     */
    public void clearAllClients(){
        clearSyncAccountClient();
        clearSyncRzrqAccountClient();
        clearLoadUserDataClient();
        clearRzrqLoadUserDataClient();
        clearQueryJobStatusClient();
        clearUpdateYKNewData();
        clearCachedData();
    }

    /**
     * Returns the stored reference itself, which is null until setCurrentSupportAccounts has been
     * called.
     */
    public List<BaseAccount> getCurrentSupportAccounts() {
        return currentSupportAccounts;
    }

    public String getInitFailMessage() {
        return initFailMessage;
    }

    /**
     * A null account or null data is ignored, and a later put for the same key replaces the earlier
     * data.
     */
    public void setCachedAccountData(YKAccount account, byte[] data){
        // The key joins the two account fields with an underscore. For example, account "A1" with
        // qsId "7" maps to "A1_7".
        if(account != null && data != null){
            String key = account.account + "_" + account.qsId;
            cachedDataMap.put(key, data);
        }
    }

    public byte[] getCachedAccountData(YKAccount account){
        if(account != null){
            String key = account.account + "_" + account.qsId;
            // Returns null both for a null account and for a key with nothing stored, so a caller
            // cannot tell these two cases apart.
            return cachedDataMap.remove(key);
        }
        return null;
    }

    /**
     * Called only from clearAllClients.
     */
    private void clearCachedData(){
        cachedDataMap.clear();
    }

    /**
     * Exposes the internal list itself, so changes made by the caller alter this manager's account
     * state.
     */
    public List<BaseAccount> getAccountList() {
        return accountList;
    }

    /**
     * False until setInitResult passes true. The message is kept separately, in initFailMessage.
     */
    public boolean isInitSuccess() {
        return initSuccess;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * True only after setAccountList, and false after setSingleAccount or when nothing has been
     * set.
     */
    public boolean isMultiAccountMode() {
        return multiAccountMode;
    }
}
