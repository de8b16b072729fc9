/*
 * Routes trading-account and branch-info (YYB) operations from the rest of the app to two managers
 * created once in the constructor. WeituoQsSDKYYBInfoManager handles AccountSDK accounts and SDK
 * selections, and WeituoYYBInfoManager handles every other account. Most public methods first ask
 * PatchProxy and return its result when it reports the call as supported; otherwise they delegate.
 * Apart from the two managers, the only shared state is a single QsId-list listener, which is set
 * and cleared from outside and notified by addAccount or by direct calls to notifyQsIdListChanged.
 * Saves after deletes, and some other saves, are handed to HexinThreadPool, so they can finish
 * after the calling method has returned.
 */
package com.evtanix.ifind.weituo.yyb;

import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.group.PushMulDataListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class WeituoYYBProxyBridgeManager {
    private static final String TAG = "WeituoYYBProxyBridgeManager";
    /**
     * Static hook passed to every PatchProxy call made by this class's own methods; the nested
     * holder and the two anonymous Runnables each declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Owns the entries of AccountSDK accounts. addAccount and delAccount choose it by instanceof,
     * and getYYBInfoList, the SDK selection update and the SDK qsId lookups read from it.
     */
    private WeituoQsSDKYYBInfoManager sdkYYBInfoManager;

    /**
     * Owns the branch info of every account that is not an AccountSDK, together with the
     * MoniYYBInfo state; most of the delegating methods here go to it.
     */
    private WeituoYYBInfoManager yybInfoManager;
    /**
     * Only one listener is kept: setQsIdListChangeListener replaces any earlier one and
     * clearQsIdListener drops it, and neither goes through PatchProxy.
     */
    private IWeituoQSIdListChangeListener weituoQSIdListChangeListener;

    /**
     * Receives the flag given to notifyQsIdListChanged; addAccount only ever passes true.
     */
    public interface IWeituoQSIdListChangeListener {
        void onQsIdListChanged(boolean changed);
    }

    /**
     * Holder idiom: INSTANCE is built when SingtonHolder is first used, which happens in
     * getInstance, and JVM class initialisation runs that construction once, even when the first
     * calls arrive concurrently.
     */
    public static class SingtonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private static final WeituoYYBProxyBridgeManager INSTANCE = new WeituoYYBProxyBridgeManager();

        private SingtonHolder() {
        }
    }

    /**
     * Private, so getInstance is the only way to get an instance. The two managers are assigned
     * only here, so getSdkYYBInfoManager and getYYBInfoManager always return the same objects.
     */
    private WeituoYYBProxyBridgeManager() {
        this.sdkYYBInfoManager = new WeituoQsSDKYYBInfoManager();
        this.yybInfoManager = new WeituoYYBInfoManager();
    }

    /**
     * Joins tag and info with no separator under the fixed log tag "wt_yyb_". For example, tag
     * "YYBDetailClient" with info "receive:" logs "YYBDetailClientreceive:". It is static so that
     * YYBDetailClient can call it without an instance.
     */
    public static void logInfo(String tag, String info) {
        if (!PatchProxy.proxy(new Object[]{tag, info}, null, changeQuickRedirect, true, 100529, new Class[]{String.class, String.class}, void.class).isSupported) {
            Log.i("wt_yyb_", tag + info);
        }
    }

    public static WeituoYYBProxyBridgeManager getInstance() {
        // Returns the patch's result when PatchProxy supports the call, and otherwise the holder's
        // instance.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 100528, new Class[0], WeituoYYBProxyBridgeManager.class);
        if (result.isSupported) {
            return (WeituoYYBProxyBridgeManager) result.result;
        }
        return SingtonHolder.INSTANCE;
    }

    /**
     * An account without YYB info is dropped before any manager sees it, and the listener is not
     * told. For an AccountSDK only its info object goes to the SDK manager; any other account goes
     * whole to the YYB manager. The listener hears true only when that manager's add returned
     * true, and nothing is sent on false.
     */
    public void addAccount(@NotNull BaseAccount baseAccount) {
        boolean addInfo;
        if (PatchProxy.proxy(new Object[]{baseAccount}, this, changeQuickRedirect, false, 100532, new Class[]{BaseAccount.class}, void.class).isSupported) {
            return;
        }
        logInfo("WeituoYYBProxyBridgeManager", "addAccount:");
        if (baseAccount.getWeituoYYBInfo() == null) {
            return;
        }
        WeituoYYBInfo weituoYYBInfo = baseAccount.getWeituoYYBInfo();
        if (baseAccount instanceof AccountSDK) {
            addInfo = this.sdkYYBInfoManager.addInfo(weituoYYBInfo);
        } else {
            addInfo = this.yybInfoManager.addAccount(baseAccount);
        }
        logInfo("WeituoYYBProxyBridgeManager", "addAccount:isNewQs " + addInfo);
        if (addInfo) {
            notifyQsIdListChanged(true);
        }
    }

    public void addSdkDataListener(WeituoQsSDKYYBInfoManager.NotifySupportSDKDataArriveListener notifySupportSDKDataArriveListener) {
        if (PatchProxy.proxy(new Object[]{notifySupportSDKDataArriveListener}, this, changeQuickRedirect, false, 100558, new Class[]{WeituoQsSDKYYBInfoManager.NotifySupportSDKDataArriveListener.class}, void.class).isSupported) {
            return;
        }
        // The SDK manager stores the listener; this class keeps no copy of it.
        this.sdkYYBInfoManager.setListener(notifySupportSDKDataArriveListener);
    }

    public void clearAccountCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100551, new Class[0], void.class).isSupported) {
            return;
        }
        // Also the second of the three trailing steps in delAccount, where it runs after the
        // delete increments have been queued.
        this.yybInfoManager.refreshAccountsAndTokens();
    }

    public void clearCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100530, new Class[0], void.class).isSupported) {
            return;
        }
        // Reloads rather than empties, on the calling thread: the SDK file infos come first, then
        // the not-logged-in YYB info.
        this.sdkYYBInfoManager.loadFileInfos();
        this.yybInfoManager.loadYYBInfoWhenNotLogin();
    }

    public void clearQsIdListener() {
        // Like setQsIdListChangeListener, this does not go through PatchProxy; after it runs,
        // notifyQsIdListChanged does nothing until a new listener is set.
        this.weituoQSIdListChangeListener = null;
    }

    public void clearYYBInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100554, new Class[0], void.class).isSupported) {
            return;
        }
        this.yybInfoManager.refreshMoniYYBInfo();
    }

    /**
     * A null element or one lacking YYB info is skipped, so later elements are still removed and
     * the trailing cache refresh and save still run; only the elements removed are queued as
     * delete increments.
     */
    public void delAccount(List<BaseAccount> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 100533, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        logInfo("WeituoYYBProxyBridgeManager", "delAccount:");
        List<BaseAccount> removed = new ArrayList<>();
        // A null list throws NullPointerException here, after the log line and before anything has
        // been removed.
        for (BaseAccount baseAccount : list) {
            if (baseAccount == null || baseAccount.getWeituoYYBInfo() == null) {
                continue;
            }
            removed.add(baseAccount);
            WeituoYYBInfo weituoYYBInfo = baseAccount.getWeituoYYBInfo();
            if (baseAccount instanceof AccountSDK) {
                // Each SDK account is saved right after its own removal, so a list holding three
                // SDK accounts saves three times.
                this.sdkYYBInfoManager.removeInfo(weituoYYBInfo);
                this.sdkYYBInfoManager.saveInfos();
            } else {
                // Non-SDK accounts are passed whole. The saveYYBInfoInThread after the loop writes
                // this manager's data, not the SDK manager's.
                this.yybInfoManager.deleteAccount(baseAccount);
            }
        }
        // These three steps always run once the loop has finished. The save is
        // handed to the thread pool, so it may still be running when this method returns.
        removeYYBAccounts(removed);
        clearAccountCache();
        saveYYBInfoInThread();
    }

    public boolean hasSdkQsId(String qsId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{qsId}, this, changeQuickRedirect, false, 100559, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True when the SDK manager already holds this qsId, whereas isSdkQsId asks the manager's
        // isSupportSdk.
        return this.sdkYYBInfoManager.containsQsId(qsId);
    }

    public boolean isSdkQsId(String qsId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{qsId}, this, changeQuickRedirect, false, 100562, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.sdkYYBInfoManager.isSupportSdk(qsId);
    }

    public void loadLocalYYBInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100531, new Class[0], void.class).isSupported) {
            return;
        }
        logInfo("WeituoYYBProxyBridgeManager", "loadLocalWeituoYYBInfo:");
        // The order is fixed: both managers load their stored info before the temporary-account
        // user is restored and before WeituoAccountManager is told that YYB detail arrived, so
        // those two calls see the loaded data.
        this.sdkYYBInfoManager.loadInfos();
        this.yybInfoManager.loadYYBInfo();
        WeituoTmpAccountInfoManager.getInstance().restoreCurrentUser();
        WeituoAccountManager.getInstance().onReceiveYYBDetail();
    }

    public void notifyQsIdListChanged(boolean changed) {
        // The boolean is boxed as a Byte of 1 or 0 only for the PatchProxy argument array.
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 100536, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Reading the field into a local first means that a clearQsIdListener on another thread,
        // arriving between the null check and the call, cannot cause a NullPointerException.
        IWeituoQSIdListChangeListener listener = this.weituoQSIdListChangeListener;
        if (listener != null) {
            listener.onQsIdListChanged(changed);
        }
    }

    public void refreshSdkYYBInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100560, new Class[0], void.class).isSupported) {
            return;
        }
        this.sdkYYBInfoManager.requestSupportList();
    }

    public void refreshYYBDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100568, new Class[0], void.class).isSupported) {
            return;
        }
        this.yybInfoManager.requestUdataByLocalFileState();
    }

    public void refreshYYBInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100552, new Class[0], void.class).isSupported) {
            return;
        }
        this.yybInfoManager.requestSyncUdata();
    }

    public void refreshYYBState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100566, new Class[0], void.class).isSupported) {
            return;
        }
        this.yybInfoManager.requestYYBDetailIfExpired();
    }

    public void registerPushListener(String flag, PushMulDataListener pushMulDataListener) {
        if (PatchProxy.proxy(new Object[]{flag, pushMulDataListener}, this, changeQuickRedirect, false, 100553, new Class[]{String.class, PushMulDataListener.class}, void.class).isSupported) {
            return;
        }
        // Uses the manager's udata setter; unregisterPushListener passes its pair to
        // setYYBDetailFlagAndListener instead.
        this.yybInfoManager.setUdataFlagAndListener(flag, pushMulDataListener);
    }

    public void removeYYBAccounts(List<BaseAccount> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 100550, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        // delAccount passes only the accounts it actually removed, so the manager receives an
        // empty list when every element was skipped.
        this.yybInfoManager.addAccountsIncrement(list);
    }

    public void reloadYYBInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100543, new Class[0], void.class).isSupported) {
            return;
        }
        this.yybInfoManager.clearAllWeituoInfo();
    }

    public void requestYYBDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100539, new Class[0], void.class).isSupported) {
            return;
        }
        logInfo("WeituoYYBProxyBridgeManager", "requestYYBDetail:from push");
        this.yybInfoManager.requestYYBDetailIfNeeded();
    }

    public void requestYYBDetailInThread() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100541, new Class[0], void.class).isSupported) {
            return;
        }
        // Schedules saveYybInfoToLocal on HexinThreadPool and returns at once; no detail request
        // is made in this method.
        HexinThreadPool.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100573, new Class[0], void.class).isSupported) {
                    return;
                }
                WeituoYYBProxyBridgeManager.this.yybInfoManager.saveYybInfoToLocal();
            }
        });
    }

    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100564, new Class[0], void.class).isSupported) {
            return;
        }
        this.yybInfoManager.updateMoniYYBInfoAndSave();
    }

    public void saveYYBInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100569, new Class[0], void.class).isSupported) {
            return;
        }
        this.yybInfoManager.clearMoniYYBInfo();
    }

    public void saveYYBInfoInThread() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100540, new Class[0], void.class).isSupported) {
            return;
        }
        // Writes to both udata and local storage on a pool thread; setAccountSyncState does the
        // same write synchronously.
        HexinThreadPool.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100572, new Class[0], void.class).isSupported) {
                    return;
                }
                WeituoYYBProxyBridgeManager.this.yybInfoManager.saveYybInfoToUdataAndLocal();
            }
        });
    }

    public void setAccountSyncState(List<BaseAccount> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 100555, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        logInfo("WeituoYYBProxyBridgeManager", "setAccountSyncState:");
        boolean changed = false;
        for (BaseAccount baseAccount : list) {
            // Because updateAccountFromYYB comes before the ||, every account is updated; with
            // changed first, short-circuiting would skip every account after the first change. For
            // results false, true, false, all three accounts are updated, changed ends true, and
            // one save follows.
            changed = this.yybInfoManager.updateAccountFromYYB(baseAccount) || changed;
        }
        // One synchronous save covers the whole list, and no save happens when the list is empty
        // or nothing changed.
        if (changed) {
            this.yybInfoManager.saveYybInfoToUdataAndLocal();
        }
    }

    public void setQsIdListChangeListener(IWeituoQSIdListChangeListener listener) {
        this.weituoQSIdListChangeListener = listener;
    }

    public void sortYYBInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100542, new Class[0], void.class).isSupported) {
            return;
        }
        this.yybInfoManager.checkMoniYYBInfoExpired();
    }

    public void unregisterPushListener(String flag, PushMulDataListener pushMulDataListener) {
        if (PatchProxy.proxy(new Object[]{flag, pushMulDataListener}, this, changeQuickRedirect, false, 100538, new Class[]{String.class, PushMulDataListener.class}, void.class).isSupported) {
            return;
        }
        // Hands the pair to setYYBDetailFlagAndListener, a different setter from the
        // setUdataFlagAndListener used by registerPushListener; this method itself clears no
        // stored listener.
        this.yybInfoManager.setYYBDetailFlagAndListener(flag, pushMulDataListener);
    }

    public void updateAccountState(int type, BaseAccount baseAccount) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), baseAccount}, this, changeQuickRedirect, false, 100549, new Class[]{int.class, BaseAccount.class}, void.class).isSupported) {
            return;
        }
        // The type is passed through unchanged; no range check happens here.
        this.yybInfoManager.addYybInfoIncrementToLocal(type, baseAccount);
    }

    public void updateSdkSelect(String qsId, long select) {
        if (PatchProxy.proxy(new Object[]{qsId, new Long(select)}, this, changeQuickRedirect, false, 100563, new Class[]{String.class, long.class}, void.class).isSupported) {
            return;
        }
        // A qsId the SDK manager does not know is ignored and nothing is saved. Otherwise the
        // object returned by findInfo is changed in place before saveInfos.
        WeituoYYBInfo findInfo = this.sdkYYBInfoManager.findInfo(qsId);
        if (findInfo != null) {
            findInfo.setLastSelect(select);
            this.sdkYYBInfoManager.saveInfos();
        }
    }

    public void updateSelect(String qsId, long select, int natureType) {
        if (PatchProxy.proxy(new Object[]{qsId, new Long(select), new Integer(natureType)}, this, changeQuickRedirect, false, 100535, new Class[]{String.class, long.class, int.class}, void.class).isSupported) {
            return;
        }
        // Nature type 9 is kept by the SDK info manager
        if (natureType != 9) {
            // Every value other than 9, including zero and negatives, goes to the YYB manager.
            this.yybInfoManager.updateQsLastSelect(qsId, select);
        } else {
            updateSdkSelect(qsId, select);
        }
    }

    public void updateYYBInfoList(List<WeituoYYBInfo> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 100571, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        this.yybInfoManager.checkMonitorYYBInfo(list);
    }

    public void updateYYBStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100567, new Class[0], void.class).isSupported) {
            return;
        }
        this.yybInfoManager.saveMoniYYBInfoToLocal();
    }

    public List<String> getWtIdsByQsId(String qsId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{qsId}, this, changeQuickRedirect, false, 100561, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Each call asks the SDK manager's getSdkList for that qsId.
        return this.sdkYYBInfoManager.getSdkList(qsId);
    }

    public List<BaseAccount> getAccountList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100534, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // A fresh list is built on each call, so adding or removing entries never changes the
        // managers' own collections. The current user's accounts from the YYB manager are copied
        // in first, then the same list is handed to the SDK manager's fillAccounts.
        List<BaseAccount> arrayList = new ArrayList<>();
        arrayList.addAll(this.yybInfoManager.getAllAccountsInCurrentUser());
        this.sdkYYBInfoManager.fillAccounts(arrayList);
        return arrayList;
    }

    public MoniYYBInfo getMoniYYBInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100565, new Class[0], MoniYYBInfo.class);
        if (result.isSupported) {
            return (MoniYYBInfo) result.result;
        }
        return this.yybInfoManager.getMoniYYBInfo();
    }

    public List<WeituoYYBInfo> getYYBInfoList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100557, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Temporary users read the SDK manager's file infos and everyone else reads its in-memory
        // infos; getAllYYBInfoList makes the same split on the YYB manager.
        return !TradeProxy.isTempUser() ? this.sdkYYBInfoManager.getInfos() : this.sdkYYBInfoManager.getFileInfos();
    }

    public WeituoQsSDKYYBInfoManager getSdkYYBInfoManager() {
        return this.sdkYYBInfoManager;
    }

    public List<WeituoYYBInfo> parseYYBInfoList(List<HashMap<String, String>> vector) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{vector}, this, changeQuickRedirect, false, 100548, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // The manager extracts monitor entries from the same parsed list before it is returned;
        // YYBDetailClient calls this when a detail reply arrives.
        List<WeituoYYBInfo> parseYYBInfoList = this.yybInfoManager.parseYYBInfoList(vector);
        this.yybInfoManager.extractMonitorYYB(parseYYBInfoList);
        return parseYYBInfoList;
    }

    public WeituoYYBInfo parseYYBInfo(Map<String, String> map) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 100547, new Class[]{Map.class}, WeituoYYBInfo.class);
        if (result.isSupported) {
            return (WeituoYYBInfo) result.result;
        }
        // Single-map counterpart of parseYYBInfoList, without the monitor extraction step.
        return this.yybInfoManager.parseYYBInfoFromMap(map);
    }

    public WeituoYYBInfoManager getYYBInfoManager() {
        return this.yybInfoManager;
    }

    public WeituoYYBInfo getYYBInfo(String wtId, String qsId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{wtId, qsId}, this, changeQuickRedirect, false, 100546, new Class[]{String.class, String.class}, WeituoYYBInfo.class);
        if (result.isSupported) {
            return (WeituoYYBInfo) result.result;
        }
        return this.yybInfoManager.findYYBInfo(wtId, qsId);
    }

    public WeituoYYBInfo getYYBInfoByQsId(String qsId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{qsId}, this, changeQuickRedirect, false, 100545, new Class[]{String.class}, WeituoYYBInfo.class);
        if (result.isSupported) {
            return (WeituoYYBInfo) result.result;
        }
        return this.yybInfoManager.findYYBInfoByQsid(qsId);
    }

    public long getLastUpdateTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100537, new Class[0], long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // The value is the YYB manager's getVersion.
        return this.yybInfoManager.getVersion();
    }

    public List<WeituoYYBInfo> getYYBList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100544, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return this.yybInfoManager.getYYBInfoList();
    }

    /**
     * 缓存的营业部中带有融资融券账号（第一步或第二步）的营业部
     */
    public List<WeituoYYBInfo> getCachedRzrqYYBInfoList() {
        // Unlike most methods here, this one does not go through PatchProxy.
        List<WeituoYYBInfo> rzrqList = new ArrayList<>();
        for (WeituoYYBInfo info : this.yybInfoManager.getYYBInfoList()) {
            for (BaseAccount account : info.getAccountList()) {
                if (account instanceof AccountRZRQStepOne || account instanceof AccountRZRQStepTwo) {
                    rzrqList.add(info);
                    // The break adds each info at most once, so an info holding both a step-one
                    // and a step-two account appears once; the result keeps the order of
                    // getYYBInfoList.
                    break;
                }
            }
        }
        return rzrqList;
    }

    public List<WeituoYYBInfo> getAllYYBInfoList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100556, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return !TradeProxy.isTempUser() ? this.yybInfoManager.getYYBInfoList() : this.yybInfoManager.getNotLoginYYBList();
    }

    public void requestDetail(YYBDetailClient.YYBDetailRequestListener requestListener) {
        if (PatchProxy.proxy(new Object[]{requestListener}, this, changeQuickRedirect, false, 100570, new Class[]{YYBDetailClient.YYBDetailRequestListener.class}, void.class).isSupported) {
            return;
        }
        // This class keeps no reference to the listener; it goes straight to
        // requestYYBDetailForUser.
        this.yybInfoManager.requestYYBDetailForUser(requestListener);
    }
}
