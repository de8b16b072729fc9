/*
 * Keeps the app-wide list of dynamic stock groups in one shared instance, along with three sort
 * lists of group sn values and the listeners told when a download sync finishes.
 * parseDynamicGroupInfo reads cached JSON in a fixed order: it adds the groups and their stocks,
 * decodes pcSortList, splits it into local and cloud parts, and then moves groups into cloud
 * order. fillJsonObject writes the same three keys back, and onDynamicGroupStockUpdated saves
 * StockGroupManager's serialized JSON to the cache file on a pool thread. The static loadFromCache
 * only refreshes stocks of DynamicGroupConstants.DEFAULT_GROUPS. Uploads go through one
 * StockGroupUploadClient, created on first use.
 */
package com.evtanix.android.component.stockgroup.dynamicgroup;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.evtanix.android.component.stockgroup.BanKuaiModel;
import com.evtanix.android.component.stockgroup.HXEntityFileId;
import com.evtanix.android.component.stockgroup.HXEntityFileValue;
import com.evtanix.android.component.stockgroup.StockGroupManager;
import com.evtanix.android.component.stockgroup.StockGroupUploadClient;
import com.evtanix.android.component.stockgroup.dynamicgroup.throwable.NoDynamicGroupCacheThrowable;
import com.evtanix.android.component.stockgroup.dynamicgroup.util.DynamicGroupUtils;
import com.evtanix.hxutils.util.FileUtils;
import com.evtanix.ifind.biz.common_utils.Base64;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from the double-checked creation in getInstance, nothing here is synchronized; only groups
 * is a thread-tolerant list, and the sort lists and callbacks are plain ArrayLists.
 */
public class DynamicGroupManager {
    /**
     * Passed to PatchProxy.proxy at the start of most methods; whenever the returned result
     * reports isSupported, the method returns that result and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = DynamicGroupManager.class.getSimpleName();

    /**
     * volatile is required by the double-checked locking in getInstance, so that another thread
     * never sees a reference to a partly built instance.
     */
    private static volatile DynamicGroupManager instance;

    /**
     * Created lazily by whichever upload method runs first, then shared by all three.
     */
    private StockGroupUploadClient uploadClient;

    /**
     * Copy-on-write, so for-each loops over groups work on a snapshot and never throw
     * ConcurrentModificationException when groups are added or removed during the loop.
     */
    private List<BanKuaiModel> groups = new CopyOnWriteArrayList<BanKuaiModel>();

    /**
     * PC端排序缓存 包含 本地 和 云端
     */
    private List<Integer> pcSortList = new ArrayList<>();
    /**
     * 本地排序缓存 仅包含 本地
     */
    private List<Integer> localSortList = new ArrayList<>();
    /**
     * 云端排序缓存 仅包含 云端
     */
    private List<Integer> cloudSortList = new ArrayList<Integer>();

    /**
     * 同步回调列表，用于在同步完成时通知调用方
     */
    private List<DynamicGroupDownloadSyncCallback> syncCallbacks = new ArrayList<>();

    private DynamicGroupManager() {

    }

    /**
     * Finds entries in the query map whose query_data equals the group's query and copies their
     * update time and stock list into the group. Each match clears the stock list before refilling
     * it, so if several entries match, the last one wins.
     */
    private static void fillStocksFromJson(BanKuaiModel group, JSONArray queriesAndTheirStocksJsonArray) {
        if (!PatchProxy.proxy(new Object[]{group, queriesAndTheirStocksJsonArray}, null, changeQuickRedirect, true, 33441, new Class[]{BanKuaiModel.class, JSONArray.class}, Void.TYPE).isSupported) {
            if (queriesAndTheirStocksJsonArray == null) {
                return;
            }

            for (int i = 0; i < queriesAndTheirStocksJsonArray.length(); i++) {
                JSONObject queryAndStocksObj = queriesAndTheirStocksJsonArray.optJSONObject(i);
                // optString returns "" when the key is missing; a group whose getQuery() is null
                // never matches because equals(null) is false.
                String query = queryAndStocksObj.optString("query_data");

                if (query.equals(group.getQuery())) {
                    group.setUpdateDate(queryAndStocksObj.optString("update_time_data"));
                    JSONArray StocksArray = queryAndStocksObj.optJSONArray("stocks_data");
                    group.getMobileDgStockList().clear();
                    if (StocksArray != null) {
                        // Example: stocks_data [{stock_code_data:"c1", stock_market_data:"m1"},
                        // null] gives one EQBasicStockInfo with code c1 and market m1; null
                        // entries are skipped.
                        for (int j = 0; j < StocksArray.length(); j++) {
                            JSONObject stockObj = StocksArray.optJSONObject(j);
                            if (stockObj != null) {
                                EQBasicStockInfo basicStockInfo = new EQBasicStockInfo();
                                basicStockInfo.mStockCode = stockObj.optString("stock_code_data");
                                basicStockInfo.mMarket = stockObj.optString("stock_market_data");
                                group.getMobileDgStockList().add(basicStockInfo);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the shared DEFAULT_GROUPS are filled; the manager's own groups list and sort lists are
     * not touched, which is why this method can be static.
     */
    public static void fillAllGroupsFromJson(JSONArray queriesAndTheirStocksJsonArray) {
        if (!PatchProxy.proxy(new Object[]{queriesAndTheirStocksJsonArray}, null, changeQuickRedirect, true, 33437, new Class[]{JSONArray.class}, Void.TYPE).isSupported) {
            List<BanKuaiModel> defaultGroups = DynamicGroupConstants.DEFAULT_GROUPS;
            if (defaultGroups == null || defaultGroups.size() == 0) {
                return;
            }
            for (BanKuaiModel defaultGroup : defaultGroups) {
                fillStocksFromJson(defaultGroup, queriesAndTheirStocksJsonArray);
            }
        }
    }

    /**
     * Returns true only when the cache file exists, is non-empty, parses as JSON and contains a
     * query_stocks_map_key array. A JSONException is printed and gives false.
     */
    public static boolean loadFromCache() {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33438, new Class[0], Boolean.TYPE);
        if (redirect.isSupported) {
            return ((Boolean) redirect.result).booleanValue();
        }

        if (StockGroupManager.isCacheFileExists()) {
            String dynamicGroupData = StockGroupManager.readCacheFile();
            if (TextUtils.isEmpty(dynamicGroupData)) {
                return false;
            }

            try {
                JSONObject dgInfoJson = new JSONObject(dynamicGroupData);
                JSONArray queriesAndTheirStocksJsonArray = dgInfoJson.optJSONArray("query_stocks_map_key");
                if (queriesAndTheirStocksJsonArray != null) {
                    // Only group stocks are restored on this path; dynamic_group_key and
                    // pc_sort_key in the same file are ignored here and read by
                    // parseDynamicGroupInfo.
                    fillAllGroupsFromJson(queriesAndTheirStocksJsonArray);
                    Log.debug(TAG, " parseCacheData  " + dgInfoJson.toString());
                    return true;
                } else {
                    Log.warn(TAG, "no query cache");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Builds each group from its JSON object and fills its stocks before the sn check, so a group
     * whose sn is already present is built and then discarded.
     */
    private void parseGroups(JSONArray groupsJsonArray, JSONArray queriesAndTheirStocksJsonArray) {
        if (!PatchProxy.proxy(new Object[]{groupsJsonArray, queriesAndTheirStocksJsonArray}, this, changeQuickRedirect, false, 33440, new Class[]{JSONArray.class, JSONArray.class}, Void.TYPE).isSupported) {
            if (groupsJsonArray == null || (groupsJsonArray.length() == 0)) {
                return;
            }

            for (int i = 0; i < groupsJsonArray.length(); i++) {
                JSONObject groupJsonObject = groupsJsonArray.optJSONObject(i);
                BanKuaiModel group = BanKuaiModel.jsonObjToDynamicGroup(groupJsonObject);
                fillStocksFromJson(group, queriesAndTheirStocksJsonArray);
                if (!hasSn(group.getSn())) {
                    // addGroup inserts at index 0, so new groups end up in reverse JSON order:
                    // JSON [A, B, C] into an empty list gives [C, B, A]. syncSortListWithGroups
                    // later puts them into cloud order.
                    addGroup(group);
                }
            }
        }
    }

    private void addGroup(BanKuaiModel groupModel) {
        if (!PatchProxy.proxy(new Object[]{groupModel}, this, changeQuickRedirect, false, 33463, new Class[]{BanKuaiModel.class}, Void.TYPE).isSupported) {
            // A repeated query is only logged; the group is still inserted, so two groups may
            // share a query but not an sn when added through parseGroups or addNewGroup.
            if (hasQuery(groupModel.getQuery())) {
                Log.warn(TAG, "duplicate group query: " + groupModel.getQuery());
                Log.warn(TAG, "duplicate group sn:    " + groupModel.getSn());
            }
            this.groups.add(0, groupModel);
        }
    }

    /**
     * Exact, case-sensitive match against every group's query.
     */
    private boolean hasQuery(@NonNull String query) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{query}, this, changeQuickRedirect, false, 33464, new Class[]{String.class}, Boolean.TYPE);
        if (redirect.isSupported) {
            return ((Boolean) redirect.result).booleanValue();
        }

        for (BanKuaiModel dg : this.groups) {
            if (dg.getQuery().equals(query)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true at the first group with the same sn, after logging its name and query.
     * getGroupBySn finds that same first match.
     */
    private boolean hasSn(int sn) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{new Integer(sn)}, this, changeQuickRedirect, false, 33465, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (redirect.isSupported) {
            return ((Boolean) redirect.result).booleanValue();
        }

        for (BanKuaiModel dg : this.groups) {
            if (dg.getSn() == sn) {
                Log.warn(TAG, "Duplicate dynamic group detected: ");
                Log.warn(TAG, "Group SN: " + dg.getSn());
                Log.warn(TAG, "Group Name  (new): " + dg.getBKName());
                Log.warn(TAG, "Group Name  (old): " + getGroupBySn(dg.getSn()).getBKName());
                Log.warn(TAG, "Group Query (new): " + dg.getQuery());
                Log.warn(TAG, "Group Query (old): " + getGroupBySn(dg.getSn()).getQuery());
                return true;
            }
        }
        return false;
    }

    public static DynamicGroupManager getInstance() {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33434, new Class[0], DynamicGroupManager.class);
        if (redirect.isSupported) {
            return (DynamicGroupManager) redirect.result;
        }

        // The first null check skips locking once the instance exists; the second, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (DynamicGroupManager.class) {
                if (instance == null) {
                    instance =  new DynamicGroupManager();
                }
            }
        }
        return instance;
    }

    /**
     * index must lie between 0 and the current size, or the list throws IndexOutOfBoundsException.
     * Sort lists are not updated.
     */
    public void addGroupAt(int index, BanKuaiModel group) {
        if (!PatchProxy.proxy(new Object[]{new Integer(index), group}, this, changeQuickRedirect, false, 33469, new Class[]{Integer.TYPE, BanKuaiModel.class}, Void.TYPE).isSupported) {
            groups.add(index, group);
        }
    }

    public boolean isInCloudSortList(int sn) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{new Integer(sn)}, this, changeQuickRedirect, false, 33479, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (redirect.isSupported) {
            return ((Boolean) redirect.result).booleanValue();
        }

        if (cloudSortList != null && cloudSortList.size() > 0) {
            // sn is boxed to Integer, so contains compares by value.
            return cloudSortList.contains(sn);
        }
        return false;
    }

    public boolean hasValidXn(HXEntityFileValue.EntityFileValue entityFileValue) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{entityFileValue}, this, changeQuickRedirect, false, 33448, new Class[]{HXEntityFileValue.EntityFileValue.class}, Boolean.TYPE);
        if (redirect.isSupported) {
            return ((Boolean) redirect.result).booleanValue();
        }

        // Both conditions are needed: the field must be set on the message and hold a non-empty
        // string.
        return entityFileValue.hasXn() && !entityFileValue.getXn().isEmpty();
    }

    public boolean containsQuery(String query) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{query}, this, changeQuickRedirect, false, 33451, new Class[]{String.class}, Boolean.TYPE);
        if (redirect.isSupported) {
            return ((Boolean) redirect.result).booleanValue();
        }

        // Unlike hasQuery, a null query gives false here, and the equals call is made on the
        // argument, so groups with null queries do not throw.
        if (groups.isEmpty()) {
            return false;
        }
        if (query == null) {
            return false;
        }
        int groupSize = groups.size();
        for (int i = 0; i < groupSize; i++) {
            BanKuaiModel group = groups.get(i);
            if (query.equals(group.getQuery())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the bytes as an EntityFileId; sn 0 gives true. Bytes that fail to parse print a stack
     * trace and give false, so they are never treated as deleted.
     */
    public boolean isDeletedFile(ByteString bs_id) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{bs_id}, this, changeQuickRedirect, false, 33450, new Class[]{ByteString.class}, Boolean.TYPE);
        if (redirect.isSupported) {
            return ((Boolean) redirect.result).booleanValue();
        }

        try {
            HXEntityFileId.EntityFileId fileId = HXEntityFileId.EntityFileId.parseFrom(bs_id);
            if (fileId.getSn() == 0) {
                return true;
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void parseDynamicGroupInfo(JSONObject dgInfoJson) throws NoDynamicGroupCacheThrowable {
        if (!PatchProxy.proxy(new Object[]{dgInfoJson}, this, changeQuickRedirect, false, 33439, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            Log.i(TAG, "parseDynamicGroupInfo() Current Thread: " + Thread.currentThread().getId() + " name: " + Thread.currentThread().toString());

            // Both arrays must be present; if either is missing, nothing is changed and the caller
            // gets NoDynamicGroupCacheThrowable.
            JSONArray groupsJsonArray = dgInfoJson.optJSONArray("dynamic_group_key");
            JSONArray queriesAndTheirStocksJsonArray = dgInfoJson.optJSONArray("query_stocks_map_key");

            // 确保本地存储的数据完整
            if (groupsJsonArray == null || queriesAndTheirStocksJsonArray == null) {
                if (groupsJsonArray == null) {
                    Log.warn(TAG, "no group cache");
                }
                if (queriesAndTheirStocksJsonArray == null) {
                    Log.warn(TAG, "no query cache");
                }
                throw new NoDynamicGroupCacheThrowable();
            }

            // parseGroups must run first: rebuildSortLists decides which sn values are cloud
            // entries by looking them up in groups, and syncSortListWithGroups can only move
            // groups that are already in the list.
            parseGroups(groupsJsonArray, queriesAndTheirStocksJsonArray);
            // pcSortList is replaced directly from the cached string; cloudSortList and
            // localSortList are then rebuilt from it, so the reorder below follows the cached
            // cloud order.
            setPcSortList(DynamicGroupUtils.decodeSortList(dgInfoJson.optString("pc_sort_key")));
            rebuildSortLists();

            // 根据云端排序对groups重新进行排序
            syncSortListWithGroups();
        }
    }

    /**
     * Collects the groups first and removes them in one removeGroups call at the end. Membership
     * is a substring test of the group's getSnHex() against the encoded pcSortList string, not a
     * comparison of each sn value.
     */
    public void removeGroupsNotInSortList() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33458, new Class[0], Void.TYPE).isSupported) {
            List<BanKuaiModel> groupsToRemove = new ArrayList<>();
            for (BanKuaiModel group : groups) {
                String snHex = group.getSnHex();
                if (!DynamicGroupUtils.encodeSortList(pcSortList).contains(snHex)) {
                    groupsToRemove.add(group);
                }
            }
            removeGroups(groupsToRemove);
        }
    }

    /**
     * Matches by equals, so removing a callback that was never added does nothing.
     */
    public void removeSyncCallback(DynamicGroupDownloadSyncCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 33436, new Class[]{DynamicGroupDownloadSyncCallback.class}, Void.TYPE).isSupported) {
            if (this.syncCallbacks.contains(callback)) {
                this.syncCallbacks.remove(callback);
            }
        }
    }

    /**
     * Only the first group with this sn is removed, and only from groups; the sort lists keep the
     * sn.
     */
    public void removeGroupBySn(int sn) {
        if (!PatchProxy.proxy(new Object[]{new Integer(sn)}, this, changeQuickRedirect, false, 33456, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            BanKuaiModel toRemove = null;
            for (BanKuaiModel group : groups) {
                if (sn == group.getSn()) {
                    toRemove = group;
                    break;
                }
            }
            if (toRemove != null) {
                Log.i(TAG, "group sn: " + sn + " removed from local");
                groups.remove(toRemove);
            }
        }
    }

    public boolean removeGroup(BanKuaiModel group) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{group}, this, changeQuickRedirect, false, 33468, new Class[]{BanKuaiModel.class}, Boolean.TYPE);
        if (redirect.isSupported) {
            return ((Boolean) redirect.result).booleanValue();
        }

        // remove(Object) matches by equals and returns false for null or an absent group;
        // syncSortListWithGroups relies on that false to skip sn values with no group.
        boolean isRemoved = groups.remove(group);
        return isRemoved;
    }

    public boolean removeGroups(List<BanKuaiModel> groups) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{groups}, this, changeQuickRedirect, false, 33467, new Class[]{List.class}, Boolean.TYPE);
        if (redirect.isSupported) {
            return ((Boolean) redirect.result).booleanValue();
        }

        // The parameter shadows the field, so this.groups is needed; every element equal to any
        // element of the argument is removed.
        boolean isRemoved = this.groups.removeAll(groups);
        return isRemoved;
    }

    /**
     * Replaces groups with the given list. Their sn values are taken out of localSortList,
     * cloudSortList is rebuilt from them, and pcSortList is rebuilt as local followed by cloud.
     */
    public void resetRemainedGroups(List<BanKuaiModel> remainedGroups) {
        if (!PatchProxy.proxy(new Object[]{remainedGroups}, this, changeQuickRedirect, false, 33473, new Class[]{List.class}, Void.TYPE).isSupported) {
            groups.clear();
            groups.addAll(remainedGroups);
            cloudSortList = new ArrayList<>();
            for (BanKuaiModel remainGroup : remainedGroups) {
                if (localSortList.contains(remainGroup.getSn())) {
                    // The (Object) cast makes this remove-by-value; without it the int would be
                    // taken as an index. Only the first occurrence is removed.
                    localSortList.remove((Object) remainGroup.getSn());
                }
            }
            cloudSortList = DynamicGroupUtils.getGroupSortList(remainedGroups);
            pcSortList = new ArrayList<>();
            pcSortList.addAll(localSortList);
            pcSortList.addAll(cloudSortList);
        }
    }

    /**
     * Mirror of resetRemainedGroups for local entries: the given groups become localSortList,
     * their sn values leave cloudSortList, and pcSortList is rebuilt as local then cloud. The
     * groups list itself is not changed.
     */
    public void resetStaticGroups(List<BanKuaiModel> remainedGroups) {
        if (!PatchProxy.proxy(new Object[]{remainedGroups}, this, changeQuickRedirect, false, 33474, new Class[]{List.class}, Void.TYPE).isSupported) {
            localSortList = new ArrayList<>();
            for (BanKuaiModel remainGroup : remainedGroups) {
                if (cloudSortList.contains(remainGroup.getSn())) {
                    cloudSortList.remove((Object) remainGroup.getSn());
                }
            }
            localSortList = DynamicGroupUtils.getGroupSortList(remainedGroups);
            pcSortList = new ArrayList<>();
            pcSortList.addAll(localSortList);
            pcSortList.addAll(cloudSortList);
        }
    }

    public void setPcSortList(List<Integer> pcSortList) {
        // Keeps the caller's list object, not a copy. rebuildSortLists and the reset methods later
        // replace it with a new list, while updateSortLists clears and refills whichever list is
        // held.
        this.pcSortList = pcSortList;
    }

    /**
     * Gives true only when a local group has this sn and the entity value's ln is empty. An sn
     * with no local group gives false, whatever ln holds.
     */
    public boolean isRemovedInCloud(HXEntityFileValue.EntityFileValue entityFileValue, int sn) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{entityFileValue, new Integer(sn)}, this, changeQuickRedirect, false, 33449, new Class[]{HXEntityFileValue.EntityFileValue.class, Integer.TYPE}, Boolean.TYPE);
        if (redirect.isSupported) {
            return ((Boolean) redirect.result).booleanValue();
        }

        for (BanKuaiModel group : groups) {
            if (sn == group.getSn()) {
                if (TextUtils.isEmpty(entityFileValue.getLn())) {
                    Log.i(TAG, "Group sn: " + sn + ", ln: " + group.getBKName() + " has been removed in cloud storage");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 根据cloudSortList重新排序groups
     */
    public void syncSortListWithGroups() {
        // sl is the next slot for a group in cloud order. Groups named in cloudSortList move to
        // the front in that order; the others keep their relative order behind them. Example:
        // groups [C, B, A, X], cloud order [A, B, C]: A goes to 0 giving [A, C, B, X], B to 1
        // giving [A, B, C, X], and C to 2 leaves it unchanged.
        int sl = 0;
        int emp = 0;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33447, new Class[0], Void.TYPE).isSupported) {
            for (int i = 0; i < cloudSortList.size(); i++) {
                BanKuaiModel group = getGroupBySn(cloudSortList.get(i));
                if (removeGroup(group)) {
                    addGroupAt(sl, group);
                    sl++;
                }
                // emp counts sort entries with no group or with an empty query; it is only logged
                // and does not affect the reordering.
                if (group ==null || TextUtils.isEmpty(group.getQuery())){
                    emp++;
                }
            }
            Log.i("SG_SYNC", "D-PARSE- emp:"+emp+"|sortList:"+cloudSortList.size());
        }
    }

    /**
     * 根据pcSortList重新构造云端和本地的sort list
     */
    public void rebuildSortLists() {
        // Splits pcSortList using groups: sn values that match a group become cloud entries, and
        // the rest become local entries. Example: pcSortList [7, 5, 9] with groups holding sn 7
        // and 9 gives local [5], cloud [7, 9], and pcSortList [5, 7, 9], so local entries move to
        // the front.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33446, new Class[0], Void.TYPE).isSupported) {
            cloudSortList.clear();
            localSortList.clear();
            cloudSortList.addAll(pcSortList);
            localSortList.addAll(pcSortList);
            for (BanKuaiModel group : groups) {
                int sn = group.getSn();
                // The (Object) cast removes by value; each call removes one occurrence of the sn.
                localSortList.remove((Object) sn);
            }
            // removeAll drops every cloud entry equal to any local entry, so an sn repeated in
            // pcSortList is dropped from cloud as a whole rather than once per copy.
            cloudSortList.removeAll(localSortList);
            pcSortList = new ArrayList<>();
            pcSortList.addAll(localSortList);
            pcSortList.addAll(cloudSortList);
        }
    }

    /**
     * Copies name and query into every group with the same sn. An sn not found is appended at the
     * end, unlike addGroup, which inserts at the front. The sort lists are not changed.
     */
    public void updateGroup(final BanKuaiModel group) {
        if (!PatchProxy.proxy(new Object[]{group}, this, changeQuickRedirect, false, 33457, new Class[]{BanKuaiModel.class}, Void.TYPE).isSupported) {
            boolean groupUpdated = false;

            for (BanKuaiModel g : groups) {
                if (g.getSn() == group.getSn()) {
                    // The flag is reset for each match and set again only when both queries are
                    // non-null and differ; a change to or from null leaves it false.
                    g.setQueryChanged(false);
                    if (g.getQuery() != null && group.getQuery() != null){
                        if (!g.getQuery().equals(group.getQuery())){
                            g.setQueryChanged(true);
                        }
                    }
                    g.setBanKuaiName(group.getBKName());
                    g.setQuery(group.getQuery());
                    groupUpdated = true;
                }
            }
            if (!groupUpdated) {
                groups.add(group);
            }
        }
    }

    public void uploadRemainedGroups(List<BanKuaiModel> remainedGroups, List<BanKuaiModel> toDeleteGroups, StockGroupUploadClient.UploadClientCallBack uploadClientCallBack) {
        if (!PatchProxy.proxy(new Object[]{remainedGroups, toDeleteGroups, uploadClientCallBack}, this, changeQuickRedirect, false, 33462, new Class[]{List.class, List.class, StockGroupUploadClient.UploadClientCallBack.class}, Void.TYPE).isSupported) {
            // List.equals compares the elements in order. When nothing differs, the method returns
            // without uploading and uploadClientCallBack is never called.
            if (remainedGroups.equals(groups)) {

                return;
            }
            if (uploadClient == null) {
                uploadClient = new StockGroupUploadClient();
            }
            uploadClient.uploadRemainedAndDeleted(remainedGroups, toDeleteGroups, uploadClientCallBack);
        }
    }

    public void uploadGroupWithSort(BanKuaiModel group, StockGroupUploadClient.UploadClientCallBack uploadClientCallBack) {
        if (!PatchProxy.proxy(new Object[]{group, uploadClientCallBack}, this, changeQuickRedirect, false, 33460, new Class[]{BanKuaiModel.class, StockGroupUploadClient.UploadClientCallBack.class}, Void.TYPE).isSupported) {
            // An empty query or name is only logged; the upload still goes ahead.
            if (TextUtils.isEmpty(group.getQuery()) || TextUtils.isEmpty(group.getBKName())) {
                Log.i(TAG, "Group Name:  " + group.getBKName());
                Log.i(TAG, "Group Query: " + group.getQuery());
                Log.i(TAG, "Group SN:    " + group.getSn());
            }

            if (uploadClient == null) {
                uploadClient = new StockGroupUploadClient();
            }
            uploadClient.uploadGroupWithDynamicSort(group, uploadClientCallBack);
        }
    }

    public void uploadGroupList(List<BanKuaiModel> groups, StockGroupUploadClient.UploadClientCallBack uploadClientCallBack) {
        if (!PatchProxy.proxy(new Object[]{groups, uploadClientCallBack}, this, changeQuickRedirect, false, 33461, new Class[]{List.class, StockGroupUploadClient.UploadClientCallBack.class}, Void.TYPE).isSupported) {
            if (uploadClient == null) {
                uploadClient = new StockGroupUploadClient();
            }
            uploadClient.uploadGroupList(groups, uploadClientCallBack);
        }
    }


    public void addSyncCallback(DynamicGroupDownloadSyncCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 33435, new Class[]{DynamicGroupDownloadSyncCallback.class}, Void.TYPE).isSupported) {
            if (!this.syncCallbacks.contains(callback)) {
                this.syncCallbacks.add(callback);
            }
        }
    }

    /**
     * Writes the three keys that parseDynamicGroupInfo reads back: dynamic_group_key,
     * query_stocks_map_key and pc_sort_key.
     */
    public void fillJsonObject(JSONObject dgInfoJson) throws JSONException {
        if (!PatchProxy.proxy(new Object[]{dgInfoJson}, this, changeQuickRedirect, false, 33459, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            // Add all dynamic groups as a JSON array.
            JSONArray dgInfoJsonArray = new JSONArray();
            for (BanKuaiModel dg : this.groups) {
                dgInfoJsonArray.put(dg.toDgJsonObject());
            }
            dgInfoJson.put("dynamic_group_key", dgInfoJsonArray);

            JSONArray queryStocksMapJsonArray = new JSONArray();

            // When useDefaultDynamicGroups() is true, stocks are saved from DEFAULT_GROUPS, which
            // is the list loadFromCache refills; otherwise they come from the manager's own
            // groups.
            final List<BanKuaiModel> cacheEnsuredGroups = MiddlewareProxy.useDefaultDynamicGroups() ? DynamicGroupConstants.DEFAULT_GROUPS : this.groups;

            // One map entry per distinct query, and the first group with that query supplies it.
            // Example: queries q1, q2, q1 give two entries; the third group's stocks are not
            // written.
            Set<String> queriesSet = new HashSet<>();
            for (BanKuaiModel dg : cacheEnsuredGroups) {
                if (dg != null && !queriesSet.contains(dg.getQuery())) {
                    queriesSet.add(dg.getQuery());

                    JSONObject queryStocksMapItemJson = new JSONObject();
                    queryStocksMapItemJson.put("query_data", dg.getQuery());
                    queryStocksMapItemJson.put("update_time_data", dg.getUpdateDate());

                    JSONArray stocksJsonArray = new JSONArray();
                    for (EQBasicStockInfo basicStockInfo : dg.getMobileDgStockList()) {
                        JSONObject stockObj = new JSONObject();
                        stockObj.put("stock_code_data", basicStockInfo.mStockCode);
                        stockObj.put("stock_market_data", basicStockInfo.mMarket);
                        stocksJsonArray.put(stockObj);
                    }
                    queryStocksMapItemJson.put("stocks_data", stocksJsonArray);

                    queryStocksMapJsonArray.put(queryStocksMapItemJson);
                }
            }
            dgInfoJson.put("query_stocks_map_key", queryStocksMapJsonArray);

            // The sort list is saved as a string, which parseDynamicGroupInfo reads back through
            // DynamicGroupUtils.decodeSortList.
            dgInfoJson.put("pc_sort_key", DynamicGroupUtils.encodeSortList(this.pcSortList));
        }
    }

    /**
     * 添加本地创建的 dynamic group
     */
    public void addNewGroup(BanKuaiModel groupModel) {
        // A null group, or one whose sn already exists, is ignored. Otherwise the group is put at
        // the front of groups and its sn at the front of cloudSortList.
        if (!PatchProxy.proxy(new Object[]{groupModel}, this, changeQuickRedirect, false, 33442, new Class[]{BanKuaiModel.class}, Void.TYPE).isSupported) {
            if (groupModel == null) {
                return;
            }
            if (hasSn(groupModel.getSn())) {
                return;
            }
            addGroup(groupModel);
            updateSortLists(groupModel);
        }
    }

    /**
     * The sn is added once at the head of cloudSortList, and pcSortList is refilled in place as
     * local followed by cloud. Example: local [5], cloud [7, 9] and new sn 3 give cloud [3, 7, 9]
     * and pcSortList [5, 3, 7, 9].
     */
    public void updateSortLists(BanKuaiModel groupModel) {
        if (!PatchProxy.proxy(new Object[]{groupModel}, this, changeQuickRedirect, false, 33443, new Class[]{BanKuaiModel.class}, Void.TYPE).isSupported) {
            if (!cloudSortList.contains(groupModel.getSn())) {
                cloudSortList.add(0, groupModel.getSn());
            }
            pcSortList.clear();
            pcSortList.addAll(localSortList);
            pcSortList.addAll(cloudSortList);
        }
    }

    /**
     * Callbacks run on the caller's thread in the order they were added. A callback must not add
     * or remove callbacks inside onSyncComplete, because changing this ArrayList during the
     * for-each throws ConcurrentModificationException.
     */
    public void notifySyncComplete() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33476, new Class[0], Void.TYPE).isSupported) {
            for (DynamicGroupDownloadSyncCallback callback : this.syncCallbacks) {
                callback.onSyncComplete();
            }
        }
    }

    /**
     * 清空本地groups信息
     */
    public void clearGroups() {
        // Only groups is emptied; the sort lists and callbacks keep their contents.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33466, new Class[0], Void.TYPE).isSupported) {
            this.groups.clear();
        }
    }

    public void onDynamicGroupStockUpdated() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33475, new Class[0], Void.TYPE).isSupported) {
            // Serialization happens on the calling thread, so the file gets the state at the time
            // of this call, not at the time of the write.
            final String cacheStr = StockGroupManager.getInstance().serializeToJson();
            Log.debug(TAG, "dynamicGroupStockUpdateComplete() cacheStr   " + cacheStr);
            HexinThreadPool.getExecutor().execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33480, new Class[0], Void.TYPE).isSupported) {
                        // Writes to the file that StockGroupManager.isCacheFileExists and
                        // readCacheFile check, which loadFromCache reads. Separate writes may
                        // finish in any order the executor allows.
                        FileUtils.writeCacheText(HXCommonContext.getAppContext(), StockGroupManager.getCacheFileName(), cacheStr);
                    }
                }
            });
        }
    }

    /**
     * 通过 query 搜索已有的groups
     */
    public BanKuaiModel getGroupByQuery(@NonNull String query) {
        // Returns the first group whose query is equal, or null; only the manager's groups are
        // searched.
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{query}, this, changeQuickRedirect, false, 33455, new Class[]{String.class}, BanKuaiModel.class);
        if (redirect.isSupported) {
            return (BanKuaiModel) redirect.result;
        }

        for (BanKuaiModel g : this.groups) {
            if (g.getQuery().equals(query)) {
                return g;
            }
        }
        return null;
    }

    public BanKuaiModel getDefaultGroupByQuery(@NonNull String query) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{query}, this, changeQuickRedirect, false, 33453, new Class[]{String.class}, BanKuaiModel.class);
        if (redirect.isSupported) {
            return (BanKuaiModel) redirect.result;
        }

        // Searches DEFAULT_GROUPS rather than the manager's groups, so a group can be found here
        // while getGroupByQuery returns null for the same query.
        for (BanKuaiModel g : DynamicGroupConstants.DEFAULT_GROUPS) {
            if (g.getQuery().equals(query)) {
                return g;
            }
        }
        return null;
    }

    public BanKuaiModel getGroupBySn(int sn) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{new Integer(sn)}, this, changeQuickRedirect, false, 33454, new Class[]{Integer.TYPE}, BanKuaiModel.class);
        if (redirect.isSupported) {
            return (BanKuaiModel) redirect.result;
        }

        for (BanKuaiModel g : this.groups) {
            // Null elements are skipped, and the first group with the sn wins.
            if (g != null && sn == g.getSn()) {
                return g;
            }
        }
        return null;
    }

    public BanKuaiModel getDefaultGroupBySn(int sn) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{new Integer(sn)}, this, changeQuickRedirect, false, 33452, new Class[]{Integer.TYPE}, BanKuaiModel.class);
        if (redirect.isSupported) {
            return (BanKuaiModel) redirect.result;
        }

        // Like getDefaultGroupByQuery, this searches only DEFAULT_GROUPS.
        for (BanKuaiModel g : DynamicGroupConstants.DEFAULT_GROUPS) {
            if (sn == g.getSn()) {
                return g;
            }
        }
        return null;
    }

    /**
     * 获取当前条数groups数量
     */
    public int getGroupCount() {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33478, new Class[0], Integer.TYPE);
        if (!redirect.isSupported) {
            return this.groups != null ? this.groups.size() : 0;
        }
        return ((Integer) redirect.result).intValue();
    }

    /**
     * Returns the live list; changes made by the caller change the manager's state directly. The
     * same holds for the other list getters.
     */
    public List<Integer> getCloudSortList() {
        return cloudSortList;
    }

    public String getCloudSortStr() {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33472, new Class[0], String.class);
        if (!redirect.isSupported) {
            // Uses the same encoding as the pc_sort_key value that fillJsonObject writes.
            return DynamicGroupUtils.encodeSortList(cloudSortList);
        }
        return (String) redirect.result;
    }

    public String decodeName(String ln) throws UnsupportedEncodingException {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{ln}, this, changeQuickRedirect, false, 33477, new Class[]{String.class}, String.class);
        if (!redirect.isSupported) {
            // Every space becomes '+' before decoding, since '+' belongs to the Base64 alphabet
            // and space does not. The decoded bytes are read as GBK, and the String constructor
            // declares UnsupportedEncodingException.
            byte[] decodeLn = Base64.decode(ln.replaceAll(" ", "+"), 0);
            return new String(decodeLn, "gbk");
        }
        return (String) redirect.result;
    }

    public BanKuaiModel getCurrentGroup() {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33444, new Class[0], BanKuaiModel.class);
        if (redirect.isSupported) {
            return (BanKuaiModel) redirect.result;
        }

        // The visible flag is set on a clone, so StockGroupManager's current model is left
        // unchanged. If there is no current model, the result is null.
        BanKuaiModel currentGroup = StockGroupManager.getInstance().getCurrentModel();
        if (currentGroup != null) {
            currentGroup = currentGroup.clone();
            currentGroup.setVisible(true);
        }
        return currentGroup;
    }

    public List<BanKuaiModel> getGroupsFromManager(int groupMax) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{new Integer(groupMax)}, this, changeQuickRedirect, false, 33445, new Class[]{Integer.TYPE}, List.class);
        if (redirect.isSupported) {
            return (List) redirect.result;
        }

        // Delegates to StockGroupManager; this manager's groups and sort lists are not involved.
        return StockGroupManager.getInstance().createNewBanKuaiModels(groupMax);
    }

    public List<Integer> getLocalSortList() {
        return localSortList;
    }

    public String getLocalSortStr() {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33471, new Class[0], String.class);
        if (!redirect.isSupported) {
            return DynamicGroupUtils.encodeSortList(localSortList);
        }
        return (String) redirect.result;
    }

    public List<Integer> getPcSortList() {
        return pcSortList;
    }

    public String getPcSortStr() {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33470, new Class[0], String.class);
        if (!redirect.isSupported) {
            return DynamicGroupUtils.encodeSortList(pcSortList);
        }
        return (String) redirect.result;
    }

    /**
     * Returns the copy-on-write list itself, so callers see later changes, and their own changes
     * affect every method here.
     */
    public List<BanKuaiModel> getGroups() {
        return groups;
    }
}
