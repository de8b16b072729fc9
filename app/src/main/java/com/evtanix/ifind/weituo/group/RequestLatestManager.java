/*
 * Drives data refreshes triggered by group pushes, and saves a per-user flag once every type in
 * GroupManager.UP_YYB_DETAIL_LIST has reported back. requestAllLatestData sets currentFlag,
 * empties the set of reported keys and requests each listed type with this manager as listener.
 * notifyOrSaveFlag either forwards a completion to that listener or, when there is none, writes
 * the flag at once. onPushMulData drops callbacks whose flag is not currentFlag. When the number
 * of distinct keys reaches the list size, it stores currentFlag under "<userId>_muldata_update" in
 * "sp_group_ad" and resets the set.
 */
package com.evtanix.ifind.weituo.group;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.yyb.WeituoYYBProxyBridgeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Group 推送过来，单个请求数据，可能同时有很多个推送，可能需要统一进行处理。
 */
public class RequestLatestManager implements PushMulDataListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag = "RequestLatestManager";
    private static RequestLatestManager instance;
    /**
     * A set, so a key reported twice for the same batch counts only once toward completion.
     */
    private Set<String> updatedKeys = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Flag of the batch in progress; null until requestAllLatestData runs.
     */
    private String currentFlag = null;


    private RequestLatestManager() {
    }

    /**
     * 获取实例
     *
     * @return 单例
     */
    public static RequestLatestManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 92418, new Class[0], RequestLatestManager.class);
        if (result.isSupported) {
            return (RequestLatestManager) result.result;
        }
        // Created lazily on the first call.
        if (instance == null) {
            instance = new RequestLatestManager();
        }
        return instance;
    }

    @Override
    public void onPushMulData(String keyUpDated, String flagUpdated) {
        if (PatchProxy.proxy(new Object[]{keyUpDated, flagUpdated}, this, changeQuickRedirect, false, 92416, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Callbacks carrying an earlier batch's flag are ignored so they cannot count toward the
        // current batch.
        if (!flagUpdated.equals(currentFlag)) {
            return;
        }

        updatedKeys.add(keyUpDated);
        Log.info(logTag, "onSaveDataUpdated: keyUpDated " + keyUpDated);

        // Example: with two listed types, the first distinct key makes the size 1 and nothing is
        // saved; the second makes it 2, the flag is stored and the set is emptied.
        if (updatedKeys.size() >= GroupManager.UP_YYB_DETAIL_LIST.size()) {
            SPUtils.putString("sp_group_ad", TradeProxy.getUserId() + "_muldata_update", currentFlag);
            Log.info(logTag, "onSaveDataUpdated: spKeyMulData has been saved successfully...");
            updatedKeys.clear();
        }

    }

    /**
     * 请求最新数据
     *
     * @param dataType    数据类型
     * @param flag        推送过来的标志
     * @param isUpMulData 是否是多个数据就绪时的更新标志
     */
    public void requestLatestDataByType(String dataType, String flag, boolean isUpMulData) {
        if (PatchProxy.proxy(new Object[]{dataType, flag, new Byte(isUpMulData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 92414, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.info(logTag, "requestLatestDataByType: " + dataType + " " + isUpMulData);
        PushMulDataListener listener;
        // Only batch requests pass this manager as listener; a single request passes null, so
        // notifyOrSaveFlag writes the flag straight under its own key.
        if (isUpMulData) {
            listener = this;
        } else {
            listener = null;
        }

        switch (dataType) {
            // Starts a full batch, using the pushed flag as the batch flag.
            case "updatePrefixUp":
                requestAllLatestData(flag);
                break;
            case "upYybDetail":
                // The flag and listener are registered before the request is issued.
                WeituoYYBProxyBridgeManager.getInstance().registerPushListener(flag, listener);
                WeituoYYBProxyBridgeManager.getInstance().requestYYBDetail();
                break;
            case "upUdata":
                WeituoYYBProxyBridgeManager.logInfo(logTag, "requestLatestDataByType:");
                WeituoYYBProxyBridgeManager.getInstance().registerPushListener(flag, listener);
                WeituoYYBProxyBridgeManager.getInstance().refreshYYBInfo();
                break;
            // Unknown types are ignored.
            default:
                break;

        }
    }

    /**
     * 统一请求最新的所有数据
     *
     * @param flag 需要保存的标志
     */
    public void requestAllLatestData(String flag) {
        if (PatchProxy.proxy(new Object[]{flag}, this, changeQuickRedirect, false, 92415, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        currentFlag = flag;
        // Clearing here discards progress left over from an earlier unfinished batch.
        updatedKeys.clear();
        for (String item : GroupManager.UP_YYB_DETAIL_LIST) {
            requestLatestDataByType(item, currentFlag, true);
        }
    }

    public void notifyOrSaveFlag(String flag, String spKey, PushMulDataListener pushMulDataListener, String keyUpdated) {
        if (PatchProxy.proxy(new Object[]{flag, spKey, pushMulDataListener, keyUpdated}, this, changeQuickRedirect, false, 92417, new Class[]{String.class, String.class, PushMulDataListener.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty flag is neither forwarded nor saved.
        if (TextUtils.isEmpty(flag)) {
            return;
        }
        // With a listener, the save waits until onPushMulData has seen every type; without one,
        // the flag is written to "sp_group_ad" under spKey right away.
        if (pushMulDataListener != null) {
            pushMulDataListener.onPushMulData(keyUpdated, flag);
        } else {
            SPUtils.putString("sp_group_ad", spKey, flag); //保存新状态
        }
    }
}
