/*
 * Provides static helpers that upload dynamic-group changes to the host and change
 * DynamicGroupManager only after the upload succeeds. Each helper checks its input and prepares
 * BanKuaiModel objects. It then wraps the caller's callback in a WeakReference and hands an
 * UploadClientCallBack to one of DynamicGroupManager's upload methods. That callback updates the
 * manager when success is true, then reports to the caller if the caller is still reachable. Some
 * early exits (an empty map, missing user info) return without any callback.
 */
package com.evtanix.android.component.stockgroup.dynamicgroup;

import androidx.annotation.Nullable;

import com.evtanix.android.component.stockgroup.BanKuaiModel;
import com.evtanix.android.component.stockgroup.CloudSyncCallBack;
import com.evtanix.android.component.stockgroup.CloudSyncResponseType;
import com.evtanix.android.component.stockgroup.StockGroupUploadClient;
import com.evtanix.android.component.stockgroup.StockGroupManager;
import com.evtanix.android.component.stockgroup.dynamicgroup.util.DynamicGroupUtils;
import com.evtanix.android.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 动态组合操作类
 * 添加创建
 */
public class DynamicGroupOperation {
    /**
     * Log tag used with HXLog.selfcodeLogger().
     */
    public static final String TAG = "DynamicGroupOperation";

    /**
     * Private constructor: all members are static.
     */
    private DynamicGroupOperation() {
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 使用批量添加的方式创建一个动态组合
     */
    public static void addNewDynamicGroup2(final String bkName, final String query,
                                           final ArrayList<EQBasicStockInfo> stockList, DynamicGroupUploadCallback mDynamicGroupUploadCallback) {
        // Static methods pass null as the target and true as the static flag to PatchProxy.proxy.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bkName, query, stockList, mDynamicGroupUploadCallback}, null, changeQuickRedirect, true, 33482, new Class[]{String.class, String.class, ArrayList.class, DynamicGroupUploadCallback.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // A query already held by DynamicGroupManager is refused with OTHER_ERROR and a null
        // group, before any new model is taken.
        if (DynamicGroupManager.getInstance().containsQuery(query)) {
            if (mDynamicGroupUploadCallback != null) {
                mDynamicGroupUploadCallback.onUploadResult(CloudSyncResponseType.OTHER_ERROR, null);
            }
            return;
        }

        // The model comes from StockGroupManager and carries the sn that the upload uses; its
        // stock list is cleared here, and its name, query and stocks are set only in onResult on
        // success.
        final BanKuaiModel newGroup = StockGroupManager.getInstance().getNewBanKuaiModel();//初始化新建
        // When no new group model is available, the caller gets FORBID_CREATE with a null group.
        if (newGroup == null) {
            HXLog.selfcodeLogger().w(TAG, "addNewDynamicGroup(), no available sn for new dynamic groups");
            if (mDynamicGroupUploadCallback != null) {
                mDynamicGroupUploadCallback.onUploadResult(CloudSyncResponseType.FORBID_CREATE, newGroup);
            }
            return;
        }
        // A weak reference means the pending upload does not keep the caller's callback alive; if
        // it is collected before the reply, the result is dropped.
        final WeakReference<DynamicGroupUploadCallback> callbackRef = new WeakReference<DynamicGroupUploadCallback>(mDynamicGroupUploadCallback);
        newGroup.clearStockList();
        StockGroupUploadClient.UploadClientCallBack uploadCallBack = new StockGroupUploadClient.UploadClientCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean success) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33485, new Class[]{boolean.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
                //上送成功
                if (success) {
                    // On success the kept model gets the same name, query and stocks as the
                    // uploaded clone, stamped with the server time from WeituoDateTimeManager,
                    // before being added to the manager.
                    newGroup.setBanKuaiName(bkName);
                    newGroup.setQuery(query);
                    newGroup.setMobileDgStockList(stockList);
                    Date date = new Date(WeituoDateTimeManager.getInstance().getServiceTimeMillis());
                    newGroup.setUpdateDate(date);
                    DynamicGroupManager.getInstance().addNewGroup(newGroup);
                }
                // On failure newGroup is not added to the manager, yet the callback still receives
                // it with OTHER_ERROR.
                DynamicGroupUploadCallback callback = callbackRef.get();
                if (null != callback) {
                    callback.onUploadResult(success ? CloudSyncResponseType.SUCCESS : CloudSyncResponseType.OTHER_ERROR, newGroup);
                }
            }
        };
        //上送时newGroup
        BanKuaiModel newGroupClone = newGroup.clone();
        // The clone carries the name, query and stocks for the upload, so newGroup itself is
        // changed only in onResult when the upload succeeds.
        newGroupClone.setBanKuaiName(bkName);
        newGroupClone.setQuery(query);
        newGroupClone.setMobileDgStockList(stockList);

        HXLog.selfcodeLogger().d(TAG, " addNewDynamicGroup sn: " + newGroupClone.getSn() + " bkName: " + bkName + " query: " + query);

        //主机上传接口
        DynamicGroupManager.getInstance().uploadGroupWithSort(newGroupClone, uploadCallBack);
    }

    /**
     * 批量添加动态组合
     */
    public static void addNewDynamicGroups(Map<String, String> dataMap, final CloudSyncCallBack cloudSyncCallBack) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dataMap, cloudSyncCallBack}, null, changeQuickRedirect, true, 33481, new Class[]{Map.class, CloudSyncCallBack.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // A null or empty map returns at once and the callback is never called.
        if (dataMap == null || dataMap.isEmpty()) {
            return;
        }
        final WeakReference<CloudSyncCallBack> callbackRef = new WeakReference<CloudSyncCallBack>(cloudSyncCallBack);

        // Asks for one group per map entry; a map of 3 entries calls getGroupsFromManager(3).
        final List<BanKuaiModel> groups = DynamicGroupManager.getInstance().getGroupsFromManager(dataMap.size());
        // A null from getGroupsFromManager means no groups can be given out. The caller gets false.
        if (null == groups) {
            CloudSyncCallBack back = callbackRef.get();
            if (back != null) {
                back.onResult(false);
            }
            return;
        }
        int index = 0;
        // Entries are assigned in the map's iteration order, with the key as the query and the
        // value as the name; {q1:"A", q2:"B"} sets the first group to q1/"A" and the second to
        // q2/"B".
        for (String key : dataMap.keySet()) {
            // If getGroupsFromManager returns fewer groups than there are entries, the extra entries are skipped. If
            // it returns more, the extra groups are still uploaded with no data set.
            if (index < groups.size()) {
                groups.get(index).setQuery(key);
                groups.get(index).setBanKuaiName(dataMap.get(key));
                index++;
            }
        }

        StockGroupUploadClient.UploadClientCallBack uploadCallBack = new StockGroupUploadClient.UploadClientCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean success) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33484, new Class[]{boolean.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
                if (success) {
                    // On success the manager is reset with the same list that was uploaded.
                    DynamicGroupManager.getInstance().resetRemainedGroups(groups);
                }
                CloudSyncCallBack back = callbackRef.get();
                if (back != null) {
                    back.onResult(success);
                }
            }
        };
        HXLog.selfcodeLogger().d(TAG, " addNewDynamicGroups size: " + groups.size());
        //主机上传接口
        DynamicGroupManager.getInstance().uploadGroupList(groups, uploadCallBack);
    }

    /**
     * 批量上传动态组
     */
    public static void updateSortAllDynamicGroups(@Nullable List<BanKuaiModel> remainGroups,
                                                  @Nullable List<BanKuaiModel> deleteGroups,
                                                  @Nullable final CloudSyncCallBack cloudSyncCallBack) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{remainGroups, deleteGroups, cloudSyncCallBack}, null, changeQuickRedirect, true, 33483, new Class[]{List.class, List.class, CloudSyncCallBack.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // When user info is missing, the method calls openGotoActivity and returns without
        // uploading or calling the callback.
        if (MiddlewareProxy.isUserInfoMissing()) {
            MiddlewareProxy.openGotoActivity(MiddlewareProxy.getHexin());
            return;
        }
        final WeakReference<CloudSyncCallBack> callbackRef = new WeakReference<CloudSyncCallBack>(cloudSyncCallBack);
        // Null lists become empty lists; with both null, the empty union is still checked against
        // the current groups below.
        if (null == remainGroups) {
            remainGroups = new ArrayList<>();
        }
        if (null == deleteGroups) {
            deleteGroups = new ArrayList<>();
        }
        // totalGroups lists the remaining groups first and then the deleted ones, for the sameness
        // check.
        List<BanKuaiModel> totalGroups = new ArrayList<>();
        totalGroups.addAll(remainGroups);
        totalGroups.addAll(deleteGroups);
        // The remaining and deleted groups together must equal the current groups from getGroups(). If they
        // do not, the upload is stopped and the caller gets false.
        if (!DynamicGroupUtils.isSameGroups(totalGroups, DynamicGroupManager.getInstance().getGroups())) {
            HXLog.selfcodeLogger().e(TAG, "remained+toDelete!=origin，stop uploading!");
            if (null != cloudSyncCallBack) {
                cloudSyncCallBack.onResult(false);
            }
            return;
        }
        // New final lists are needed because remainGroups and deleteGroups may be reassigned above
        // and so cannot be captured by the anonymous callback; changes the caller later makes to
        // its own lists do not reach these copies.
        final List<BanKuaiModel> remainedList = new ArrayList<>();
        final List<BanKuaiModel> toDeleteList = new ArrayList<>();
        remainedList.addAll(remainGroups);
        toDeleteList.addAll(deleteGroups);

        StockGroupUploadClient.UploadClientCallBack uploadCallBack = new StockGroupUploadClient.UploadClientCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean success) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33486, new Class[]{boolean.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
                if (success) {
                    // Only the remaining groups go to resetRemainedGroups; the deleted ones appear
                    // only in the upload.
                    DynamicGroupManager.getInstance().resetRemainedGroups(remainedList);
                }
                CloudSyncCallBack back = callbackRef.get();
                if (null != back) {
                    back.onResult(success);
                }
            }
        };
        HXLog.selfcodeLogger().d(TAG, " updateSortAllDynamicGroups remained size: " + remainedList.size() + " | delete size: " + toDeleteList.size());
        // Logs the two counts under SG_SYNC, for example "D-UP- rema:3|del:1".
        Log.info("SG_SYNC", "D-UP- rema:" + remainedList.size() + "|del:" + toDeleteList.size());
        //主机上传接口
        DynamicGroupManager.getInstance().uploadRemainedGroups(remainedList, toDeleteList, uploadCallBack);
    }
}
