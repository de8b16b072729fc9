/*
 * Keeps one account's data items in a table keyed by the TYPE_ constants, reads them back from
 * disk and the mobile data cache, merges newly arrived items with the stored ones, and writes them
 * back on a thread pool. removeDataItem sends each incoming item through a merge for its type.
 * That merge may drop or flag other entries and sets the shared cacheInvalid flag, which
 * getDataItem, getCurrentItems and getHistoryItems check before handing items out. updateItems and
 * replaceItems install whole snapshots, build a fresh TYPE_CCLB item from them and clear
 * cacheInvalid. getStockListItems turns stored TYPE_CCLB table data into list rows; when no data
 * is held, it starts a network request once and relays the reply to ChicangDataListener.
 */
package com.evtanix.ifind.weituo.data;

import androidx.annotation.NonNull;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoNetworkClientFactory;
import com.evtanix.ifind.weituo.component.WeiTuoChicangStockList;
import com.evtanix.ifind.weituo.flashorder.chicang.ChicangNetWorkClient;
import com.evtanix.ifind.weituo.flashorder.chicang.HSHqNetworkClient;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.interfacemoudle.proxy.callback.MobileDataCacheInterface;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the network client's listener so that the request started in getStockListItems
 * reports back here.
 */
public class WTDataCacheManager extends AbsWTDataCacheManager implements ChicangNetWorkClient.OnReceiveChicangDataListener {
    private static final String TAG = "WTDataCacheManager";

    /**
     * These values are the keys of dataItems and go into the cache path and key builders;
     * loadItemFromCache maps each one to its concrete item class.
     */
    public static final int TYPE_CCLB = 1;
    public static final int TYPE_ZHZC = 2;
    public static final int TYPE_CDLB = 3;
    public static final int TYPE_DRCJ = 4;

    /**
     * Keys of the small JSON file written per item; on load the type comes from the method
     * argument, so KEY_TYPE is only written.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_NEED_REFRESH = "needrefresh";
    private static final String KEY_SNAPSHOT_ID = "snapshotid";
    private static final String KEY_LAST_SYNC_TIME = "lastsynctime";
    /**
     * Hashtable rejects null keys and values, so putting a null item, including through putAll of
     * a snapshot holding a null, throws instead of storing it.
     */
    private Map<Integer, AbsWTDataItem> dataItems = new Hashtable<Integer, AbsWTDataItem>();
    private BaseAccount account = null;
    private ChicangDataListener chicangDataListener;
    /**
     * Holds the client created by the latest getStockListItems call that found no data;
     * onDataReceived clears its isRequesting flag.
     */
    private NetWorkClinet networkClient = null;
    /**
     * Set once the holdings request without cache has been sent, so it is sent only once.
     */
    private boolean chicangRequested = false;

    /**
     * The account supplies the qs id and account number used in every cache path and key;
     * clearCache and saveDataItem return early when it is null, so the path builders are only
     * reached with an account set.
     */
    public WTDataCacheManager(BaseAccount account) {
        this.account = account;
    }

    public interface ChicangDataListener {
        void onChicangDataChanged();
    }

    /**
     * Builds one StockListItem per table row, with one value and color per column id. It returns
     * null when recData is null or ids is empty, and it casts recData to StuffTableStruct without
     * checking.
     */
    private List<WeiTuoChicangStockList.StockListItem> buildStockList(StuffBaseStruct recData, int[] ids) {

        if (recData == null || WeiTuoUtil.intArrayLength(ids) <= 0) {
            return null;
        }
        StuffTableStruct table = (StuffTableStruct) recData;
        List<WeiTuoChicangStockList.StockListItem> itemList = new ArrayList<WeiTuoChicangStockList.StockListItem>();
        int row = table.getRow();
        for (int i = 0; i < row; i++) {
            String value = null;
            int color = -1;
            WeiTuoChicangStockList.StockListItem item = new WeiTuoChicangStockList.StockListItem();
            for (int j = 0; j < ids.length; j++) {
                int id = ids[j];
                // data
                String[] values = table.getData(id);
                value = null;
                // A column array shorter than the row count leaves that cell null, while a present
                // but null cell becomes "". For example, with 2 rows and a column of length 1, row
                // 1 gets null for that id.
                if (WeiTuoUtil.arrayLength(values) > i) {
                    value = values[i];
                    if (value == null) {
                        value = "";
                    }
                }
                // color
                color = -1;
                // Colors default to -1 in the same way when the column's color array does not
                // reach row i.
                int[] colors = table.getDataColor(id);
                if (WeiTuoUtil.intArrayLength(colors) > i) {
                    color = colors[i];
                }
                item.setValue(id, value, color);
            }
            itemList.add(item);
        }
        return itemList;
    }


    /**
     * Returns null when there is no file, when the JSON cannot be parsed (the stack trace is
     * printed) or when the type has no item class. Missing JSON keys fall back to 0, 0 and false.
     * The table data comes from the mobile data cache and stays null when that cache or its entry
     * is absent.
     */
    private AbsWTDataItem loadItemFromCache(String userid, int type) {
        String cacheFile = getCacheFilePath(userid, type);
        String cacheKey = getCacheKey(userid, type);
        String cacheString = FileUtils.readCacheString(cacheFile, HXCommonContext.getAppContext());
        if (cacheString == null) {
            return null;
        } else {
            try {
                JSONObject jo = new JSONObject(cacheString);
                AbsWTDataItem item = null;
                if (type == TYPE_CCLB) {
                    item = new WTCCLBDataItem();
                } else if (type == TYPE_CDLB) {
                    item = new WTCDLBDataItem();
                } else if (type == TYPE_ZHZC) {
                    item = new WTZHZCDataItem();
                } else if (type == TYPE_DRCJ) {
                    item = new WTDRCJDataItem();
                }
                if (item != null) {
                    item.setType(type);
                    item.setLastSyncTime(jo.optLong(KEY_LAST_SYNC_TIME));
                    item.setSnapshotId(jo.optInt(KEY_SNAPSHOT_ID));
                    item.setNeedRefresh(jo.optBoolean(KEY_NEED_REFRESH));
                    MobileDataCacheInterface cacheInterface = TradeProxy.getMobileDataCache();
                    StuffTableStruct cache = null;
                    if (cacheInterface != null) {
                        // Assumes that whatever is cached under this key is a StuffTableStruct; a
                        // different object would throw a ClassCastException here.
                        cache = (StuffTableStruct) cacheInterface.getCache(cacheKey);
                    }
                    item.setData(cache);
                    return item;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Runs on the pool thread from saveDataItem. The JSON metadata is written first, then the
     * table buffer is stored, or any cached table is removed when the item has no data, so a later
     * load cannot pick up an older table.
     */
    private void saveItemToCache(final AbsWTDataItem item, String userid, int type) {
        if (item == null) {
            return;
        }
        ensureCacheDir();
        String cacheFile = getCacheFilePath(userid, type);
        String cacheKey = getCacheKey(userid, type);
        try {
            JSONObject jo = new JSONObject();
            jo.put(KEY_TYPE, item.getType());
            jo.put(KEY_LAST_SYNC_TIME, item.getLastSyncTime());
            jo.put(KEY_SNAPSHOT_ID, item.getSnapshotId());
            jo.put(KEY_NEED_REFRESH, item.isNeedRefresh());
            FileUtils.writeCacheString(HXCommonContext.getAppContext(), cacheFile, jo.toString());
            StuffTableStruct data = item.getData();
            if (data != null) {
                TradeProxy.getMobileDataCache().putCache(cacheKey, data.getCacheBuffer());
            } else {
                TradeProxy.getMobileDataCache().removeCache(cacheKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void mergeCclbItem(WTCCLBDataItem newCckbItem) {
        WTCCLBDataItem currentItem = (WTCCLBDataItem) dataItems.get(TYPE_CCLB);
        AbsWTDataItem drcjItem = dataItems.get(TYPE_DRCJ);

        cacheInvalid = false;
        // When the holdings list changed, the cached account summary is dropped and today's trades
        // are flagged for refresh, because both were computed against the old holdings;
        // cacheInvalid is cleared first so the new list is visible through getDataItem.
        if (newCckbItem.isChanage(currentItem)) {
            if (drcjItem != null) {
                drcjItem.setCanGetFromCacheDirectly(false);
                drcjItem.setNeedRefresh(true);
            }
            dataItems.remove(TYPE_ZHZC);
        } else {
            // Unchanged holdings keep the stored snapshot id and display data, because
            // removeDataItem then replaces the stored item with this one and would otherwise lose
            // them.
            if (currentItem != null) {
                newCckbItem.setSnapshotId(currentItem.getSnapshotId());
                newCckbItem.setDisplayDatas(currentItem.getDisplayDatas());
            }
        }
    }

    private void mergeCdlbItem(WTCDLBDataItem newCDLBItem) {
        WTCDLBDataItem currentItem = (WTCDLBDataItem) dataItems.get(TYPE_CDLB);
        AbsWTDataItem drcjItem = dataItems.get(TYPE_DRCJ);
        // A changed order list invalidates holdings and the account summary as well: both are
        // removed, and cacheInvalid makes getDataItem return null until updateItems or replaceItems
        // clears it.
        if (newCDLBItem.isChanage(currentItem)) {
            cacheInvalid = true;
            if (drcjItem != null) {
                drcjItem.setCanGetFromCacheDirectly(false);
                drcjItem.setNeedRefresh(true);
            }
            dataItems.remove(TYPE_ZHZC);
            dataItems.remove(TYPE_CCLB);
        } else {
            // As with TYPE_CCLB, an unchanged order list carries the stored snapshot id over to
            // the item that is about to replace it.
            if (currentItem != null) {
                newCDLBItem.setSnapshotId(currentItem.getSnapshotId());
            }
        }
    }

    /**
     * The new item starts as directly readable, so a changed one stays reachable through
     * getDrcjItem while cacheInvalid hides it from getDataItem.
     */
    private void mergeDrcjItem(WTDRCJDataItem newDrcjItem) {
        newDrcjItem.setCanGetFromCacheDirectly(true);
        if (newDrcjItem.isChanage(dataItems.get(TYPE_DRCJ))) {
            cacheInvalid = true;
        } else {
            AbsWTDataItem drcjItem = dataItems.get(TYPE_DRCJ);
            AbsWTDataItem zhzcItem = dataItems.get(TYPE_ZHZC);
            // An unchanged item takes the TYPE_ZHZC snapshot id so that getCurrentItems, which
            // needs equal ids, can return the pair. For example, ZHZC 5 and new 3 give 5. ZHZC 5,
            // stored DRCJ 5 and new 7 also give 5 through the second branch. ZHZC 5, stored DRCJ 4
            // and new 7 keep 7 and leave cacheInvalid as it was.
            if ((zhzcItem != null) && (zhzcItem.getSnapshotId() >= newDrcjItem.getSnapshotId())) {
                cacheInvalid = false;
                newDrcjItem.setCanGetFromCacheDirectly(false);
                newDrcjItem.setSnapshotId(zhzcItem.getSnapshotId());
            } else if (zhzcItem != null && drcjItem != null && zhzcItem.getSnapshotId() < newDrcjItem.getSnapshotId() && zhzcItem.getSnapshotId() == drcjItem.getSnapshotId()) {
                cacheInvalid = false;
                newDrcjItem.setCanGetFromCacheDirectly(false);
                newDrcjItem.setSnapshotId(zhzcItem.getSnapshotId());
            }
        }
    }

    /**
     * Clears cacheInvalid unconditionally; a changed summary flags the trades item for refresh,
     * and an unchanged one keeps the stored snapshot id.
     */
    private void mergeZhzcItem(WTZHZCDataItem zhzcItem) {
        AbsWTDataItem drcjItem = dataItems.get(TYPE_DRCJ);
        WTZHZCDataItem currentItem = (WTZHZCDataItem) dataItems.get(TYPE_ZHZC);
        cacheInvalid = false;
        if (zhzcItem.isChanage(currentItem)) {
            if (drcjItem != null) {
                drcjItem.setCanGetFromCacheDirectly(false);
                drcjItem.setNeedRefresh(true);
            }
        } else {
            if (currentItem != null) {
                zhzcItem.setSnapshotId(currentItem.getSnapshotId());
            }
        }

        // The summary's table and snapshot id are copied into the TYPE_CCLB entry, reusing the
        // existing item or creating one, so list reads match the summary just merged.
        WTCCLBDataItem cclbItem = (WTCCLBDataItem) dataItems.get(TYPE_CCLB);
        if (cclbItem != null) {
            cclbItem.setData(zhzcItem.getData());
            cclbItem.setSnapshotId(zhzcItem.getSnapshotId());
        } else {
            cclbItem = new WTCCLBDataItem();
            cclbItem.setSnapshotId(zhzcItem.getSnapshotId());
            cclbItem.setData(zhzcItem.getData());
        }
        dataItems.put(TYPE_CCLB, cclbItem);
    }

    /**
     * Creates the wt_cache folder under the app cache directory on demand before each save; the
     * result of mkdirs is not checked.
     */
    private void ensureCacheDir() {
        String cacheDir = HXCommonContext.getAppContext().getCacheDir() + File.separator + "wt_cache";
        File dir = new File(cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Both path builders read the account, so they must not run before the null check done in
     * clearCache and saveDataItem.
     */
    private String getCacheFilePath(@NonNull String userid, int type) {
        return AbsWTDataCacheManager.getCacheFilePath(userid, type, account.getQsId(),
                account.getAccount());
    }

    private String getCacheKey(@NonNull String userid, int type) {
        return AbsWTDataCacheManager.getMobileCacheFilePath(userid, type, account.getQsId(), account.getAccount());
    }


    /**
     * 判断距上次同步的时间是否已超过刷新间隔，未同步过时不算过期
     */
    private Boolean isExpired(long lastSyncTime) {
        // For example, with an interval of 60000 ms, a last sync at 1000 and a server time of
        // 62000, the gap of 61000 is over the interval, so the result is true; a gap of exactly
        // 60000 gives false.
        if (lastSyncTime <= 0) {
            return false;
        }

        long expiredTimeMillis = 0;
        long currentTimeMillis = WeituoDateTimeManager.getInstance().getServerTimeMillis();
        long interval = WTFlagManager.getInstance().getRefreshIntervalMillis();
        expiredTimeMillis = currentTimeMillis - lastSyncTime;

        return (expiredTimeMillis > interval);
    }

    /**
     * 获取各请求上次同步时间
     */
    public long getLastSyncTime(int type) {
        // TYPE_CCLB and TYPE_ZHZC go through getDataItem, so they give 0 while cacheInvalid is set
        // or the item holds no data. TYPE_DRCJ goes through getCurrentItems(true), so it gives 0
        // unless both summary and trades are stored with equal snapshot ids and cacheInvalid is
        // clear. Any other type gives 0.
        long lastSyncTime = 0;
        switch (type) {
            case TYPE_CCLB:
                WTCCLBDataItem cclbDataItem = (WTCCLBDataItem) getDataItem(TYPE_CCLB);
                if (cclbDataItem != null && cclbDataItem.getData() != null) {
                    lastSyncTime = cclbDataItem.getLastSyncTime();
                }
                break;
            case TYPE_ZHZC:
                WTZHZCDataItem zhzcDataItem = (WTZHZCDataItem) getDataItem(TYPE_ZHZC);
                if (zhzcDataItem != null && zhzcDataItem.getData() != null) {
                    lastSyncTime = zhzcDataItem.getLastSyncTime();
                }
                break;
            case TYPE_DRCJ:
                Map<Integer, AbsWTDataItem> drcjMap = getCurrentItems(true);
                if (drcjMap != null) {
                    AbsWTDataItem drcjDataItem = drcjMap.get(TYPE_DRCJ);
                    if (drcjDataItem != null) {
                        lastSyncTime = drcjDataItem.getLastSyncTime();
                    }
                }
            // The TYPE_DRCJ case falls through to default, which only breaks.
            default:
                break;
        }
        return lastSyncTime;
    }

    /**
     * 用来获取数据更新的时间戳
     */
    public long getLatestSyncTime() {
        // The result is 0 when neither type is available; on a tie the TYPE_ZHZC value is
        // returned, which is the same number.
        long lastSyncTimeForCCLB = getLastSyncTime(TYPE_CCLB);
        long lastSyncTimeForZHZC = getLastSyncTime(TYPE_ZHZC);
        if (lastSyncTimeForCCLB > lastSyncTimeForZHZC) {
            return lastSyncTimeForCCLB;
        } else {
            return lastSyncTimeForZHZC;
        }
    }

    public void setChicangDataListener(ChicangDataListener chicangDataListener) {
        this.chicangDataListener = chicangDataListener;
    }

    @Override
    public void onDataRefresh(List<WeiTuoChicangStockList.StockListItem> stockItems) {

    }

    @Override
    public void onDataReceived(List<WeiTuoChicangStockList.StockListItem> stockItems) {
        // The received list is neither stored nor forwarded; the listener only gets a notice that
        // something changed.
        if (networkClient instanceof HSHqNetworkClient) {
            ((HSHqNetworkClient) networkClient).isRequesting = false;
        }
        if (chicangDataListener != null) {
            chicangDataListener.onChicangDataChanged();
        }
    }

    @Override
    public List<WeiTuoChicangStockList.StockListItem> getStockListItems(int clientType, int dataType) {
        List<WeiTuoChicangStockList.StockListItem> itemList = new ArrayList<WeiTuoChicangStockList.StockListItem>();
        AbsWTDataItem item = getDataItem(dataType);
        StuffTableStruct data = null;
        // Data present for a type other than TYPE_CCLB yields an empty list, and buildStockList
        // can make the result null when the client type has no codes.
        if (item == null || item.getData() == null) {
            data = null;
        } else {
            data = item.getData();
        }
        if (data != null) {
            int[] ids = WeituoNetworkClientFactory.getCodes(clientType);
            if (item instanceof WTCCLBDataItem) {
                itemList = buildStockList(data, ids);
            }
        } else {
            // While no data is held, an empty list is returned and a request is sent only for an
            // HSHqNetworkClient and only once until onLoginSuccess resets chicangRequested.
            // networkClient is still replaced on each such call, even when nothing is sent.
            BaseAccount hsAccount = WeituoAccountUtils.getLatestAccount(116);
            if (hsAccount != null && hsAccount.isLoggedIn()) {
                networkClient = WeituoNetworkClientFactory.createClient(clientType);
                if (networkClient != null && !chicangRequested && networkClient instanceof HSHqNetworkClient) {
                    ((HSHqNetworkClient) networkClient).setListener(this);
                    networkClient.request();
                    chicangRequested = true;
                }
            }
        }
        return itemList;
    }

    @Override
    public synchronized AbsWTDataItem getDataItem(int type) {
        // This is the single gate for typed reads: while cacheInvalid is set, every type reads as
        // null, even those still present in dataItems.
        if (!cacheInvalid) {
            Log.i(TAG, "wt zcdata is validate");
            return dataItems.get(type);
        } else {
            Log.i(TAG, "wt zcdata is invalidate");
            return null;
        }
    }

    @Override
    public synchronized Map<Integer, AbsWTDataItem> getCurrentItems(boolean isLogin) {

        AbsWTDataItem zcItem = dataItems.get(TYPE_ZHZC);
        AbsWTDataItem drcjItem = dataItems.get(TYPE_DRCJ);

        // Summary and trades are returned only together and only when their snapshot ids match;
        // mergeDrcjItem and mergeZhzcItem are what align those ids.
        if (zcItem == null || drcjItem == null || zcItem.getSnapshotId() != drcjItem.getSnapshotId()) {
            return null;
        }

        // The result is a new map holding the same item objects, so map operations on it do not
        // touch dataItems, but changes to the items do.
        Map<Integer, AbsWTDataItem> result = new Hashtable<Integer, AbsWTDataItem>();
        result.put(TYPE_DRCJ, dataItems.get(TYPE_DRCJ));
        result.put(TYPE_ZHZC, dataItems.get(TYPE_ZHZC));
        // Callers that are not logged in get the stored items even while cacheInvalid is set; only
        // logged-in callers are subject to the invalid flag.
        if (!isLogin) {
            return result;
        }
        if (!cacheInvalid) {
            return result;
        } else {
            return null;
        }
    }

    @Override
    public synchronized Map<Integer, AbsWTDataItem> getHistoryItems(boolean isLogin) {
        // Unlike getCurrentItems, there is no snapshot check; any stored TYPE_CCLB item is
        // returned, subject to cacheInvalid for logged-in callers.
        AbsWTDataItem item = dataItems.get(TYPE_CCLB);
        if (item == null) {
            return null;
        }

        Map<Integer, AbsWTDataItem> result = new Hashtable<Integer, AbsWTDataItem>();
        result.put(TYPE_CCLB, dataItems.get(TYPE_CCLB));
        if (!isLogin) {
            return result;
        }
        if (!cacheInvalid) {
            return result;
        } else {
            return null;
        }
    }

    @Override
    public void clearCache() {
        // Reloads the current user's items from disk into dataItems. Each type found overwrites
        // its in-memory entry, types without a file keep what they had, and cacheInvalid is left
        // untouched.
        String userId = TradeProxy.getUserId();
        if (account != null && userId != null) {
            AbsWTDataItem item = loadItemFromCache(userId, TYPE_CCLB);
            if (item instanceof WTCCLBDataItem) {
                dataItems.put(TYPE_CCLB, item);
            }
            item = loadItemFromCache(userId, TYPE_CDLB);
            if (item instanceof WTCDLBDataItem) {
                // A TYPE_CDLB item last synced on another day keeps its metadata but loses its
                // table data.
                boolean isToday = AbsWTDataCacheManager.isSameDay(item.getLastSyncTime());
                if (!isToday) {
                    item.setData(null);
                }
                dataItems.put(TYPE_CDLB, item);
            }
            item = loadItemFromCache(userId, TYPE_DRCJ);
            if (item instanceof WTDRCJDataItem) {
                dataItems.put(TYPE_DRCJ, item);
            }

            item = loadItemFromCache(userId, TYPE_ZHZC);
            if (item instanceof WTZHZCDataItem) {
                dataItems.put(TYPE_ZHZC, item);
            }
        }
    }

    @Override
    public void saveDataItem(final AbsWTDataItem item) {
        if (account == null || item == null) {
            return;
        }
        // The user id is read on the calling thread; the write happens later on the pool, so it
        // stores whatever state the item holds when the task runs.
        final String userId = TradeProxy.getUserId();
        if (userId == null) {
            return;
        }
        HexinThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                saveItemToCache(item, userId, item.getType());
            }
        });
    }

    @Override
    public synchronized void removeDataItem(AbsWTDataItem item) {
        if (item == null) {
            return;
        }
        // The item is stamped with server time, then merged for its type, which reads the previous
        // entry of that type before the put below replaces it; swapping these steps would compare
        // the item with itself.
        item.setLastSyncTime(WeituoDateTimeManager.getInstance().getServerTimeMillis());
        // A type with no case skips merging but is still stored and saved; an item whose class
        // does not match its type throws a ClassCastException in the cast.
        switch (item.getType()) {
            case TYPE_CCLB:
                mergeCclbItem((WTCCLBDataItem) item);
                break;
            case TYPE_ZHZC:
                mergeZhzcItem((WTZHZCDataItem) item);
                break;
            case TYPE_CDLB:
                mergeCdlbItem((WTCDLBDataItem) item);
                break;
            case TYPE_DRCJ:
                mergeDrcjItem((WTDRCJDataItem) item);
                break;
        }

        dataItems.put(item.getType(), item);
        saveDataItem(item);
    }

    @Override
    public synchronized void updateItems(Map<Integer, AbsWTDataItem> wtSnapshot) {
        if (wtSnapshot == null) {
            return;
        }
        AbsWTDataItem zcItem = wtSnapshot.get(TYPE_ZHZC);
        AbsWTDataItem drcjItem = wtSnapshot.get(TYPE_DRCJ);
        // Both summary and trades are required; they get the same timestamp. Every entry of the
        // snapshot is copied in, but only the summary, the trades item and the derived TYPE_CCLB
        // item are saved.
        if (zcItem == null || drcjItem == null) {
            return;
        } else {
            long now = WeituoDateTimeManager.getInstance().getServerTimeMillis();
            zcItem.setLastSyncTime(now);
            drcjItem.setLastSyncTime(now);

            dataItems.putAll(wtSnapshot);
            WTCCLBDataItem cclbDataItem = new WTCCLBDataItem();
            cclbDataItem.setSnapshotId(zcItem.getSnapshotId());
            cclbDataItem.setData(zcItem.getData());
            cclbDataItem.setLastSyncTime(now);
            dataItems.put(TYPE_CCLB, cclbDataItem);
            saveDataItem(zcItem);
            saveDataItem(drcjItem);
            saveDataItem(cclbDataItem);
            // cacheInvalid is cleared only after all entries are in place, so the new snapshot
            // becomes visible through getDataItem as a whole.
            cacheInvalid = false;
        }
    }

    @Override
    public synchronized void replaceItems(Map<Integer, AbsWTDataItem> wtSnapshot) {

        if (wtSnapshot == null) {
            return;
        }
        // Only the TYPE_CCLB entry is required. After putAll, it is replaced in dataItems by a
        // fresh WTCCLBDataItem copying its snapshot id, data and time, and both objects are handed
        // to saveDataItem.
        AbsWTDataItem cclbItem = wtSnapshot.get(TYPE_CCLB);
        if (cclbItem == null) {
            return;
        }
        long now = WeituoDateTimeManager.getInstance().getServerTimeMillis();
        cclbItem.setLastSyncTime(now);
        dataItems.putAll(wtSnapshot);
        WTCCLBDataItem cclbDataItem = new WTCCLBDataItem();
        cclbDataItem.setSnapshotId(cclbItem.getSnapshotId());
        cclbDataItem.setData(cclbItem.getData());
        cclbDataItem.setLastSyncTime(now);
        dataItems.put(TYPE_CCLB, cclbDataItem);
        saveDataItem(cclbItem);
        saveDataItem(cclbDataItem);
        cacheInvalid = false;
    }

    public synchronized AbsWTDataItem getDrcjItem() {
        AbsWTDataItem item = dataItems.get(TYPE_DRCJ);
        // Trade data marked as directly readable bypasses the cacheInvalid check that getDataItem
        // applies; a null item is returned as is.
        if (item == null || item.isCanGetFromCacheDirectly()) {
            Log.i(TAG, "cached drcj can get directly");
            return item;
        } else {
            // Items not marked as directly readable follow the cacheInvalid rule of getDataItem.
            return getDataItem(TYPE_DRCJ);
        }
    }


    /**
     * 交易日开盘前同步过而当前已开盘，或距上次同步已超过刷新间隔时返回 true
     */
    public boolean isCacheValid(long lastSyncTime) {
        if (lastSyncTime <= 0) {
            return false;
        }
        boolean shouldSync = false;
        WeituoDateTimeManager dateTimeManager = WeituoDateTimeManager.getInstance();
        // For example, if the last sync was before the open of a trade date and the server time is
        // now past the open, the result is true even though the refresh interval has not passed.
        if (dateTimeManager.isTradeDate(true)) {
            if (dateTimeManager.isBeforeOpen(lastSyncTime)
                    && !dateTimeManager.isBeforeOpen(dateTimeManager.getServerTimeMillis())) {
                shouldSync = true;
            }
        }
        shouldSync = shouldSync || isExpired(lastSyncTime);
        return shouldSync;
    }

    /**
     * After a login the account's cached items are read back and the holdings may be requested
     * once more.
     */
    public void onLoginSuccess() {
        // The flag is reset before the reload, so the next getStockListItems call that finds no
        // data can send the request again.
        chicangRequested = false;
        clearCache();
    }
}
