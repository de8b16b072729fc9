/*
 * Caches several lists of DxjlDataModel records (all-stock, bankuai, kechuangban, trade detail,
 * pending, recent, self-stock) and holds the rules for merging fresh batches into them and pruning
 * them. Callers fill the lists through the set, add and update methods, which put newer models
 * ahead of older ones, and read them back through getters that return the live lists or subList
 * views of them. The two public refresh methods prune models whose normalized data unit is not in
 * DxjlSettingUtil's opened list and reconcile lock state. The all-stock and self-stock lists are
 * pruned at once under their own locks; the trade-detail and recent lists are pruned later through
 * a task posted to GlobalHandler.
 */
package com.evtanix.ifind.market.detail.handicap.manager;

import android.text.TextUtils;

import com.evtanix.android.component.fenshitab.dxjl.cache.ShortTermElfCacheManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.market.detail.handicap.model.DxjlDataModel;
import com.evtanix.ifind.market.detail.handicap.util.DxjlSettingUtil;
import com.evtanix.ifind.tool.data.StockInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Vector;

/**
 * 用于对电嘻精灵的数据进行处理
 */
public class DxjlDataCacheManager {
    /**
     * Created on the first getInstance call; it is a different object from the one held by
     * DXJLCacheManagerInnerHolder, so data stored through one accessor is not visible through the
     * other.
     */
    private static DxjlDataCacheManager instance;
    /**
     * Each cache stays null until it is set or first filled; until then the getters return a fresh
     * empty list that is not stored, so anything added to it is not kept.
     */
    private List<DxjlDataModel> allStockDataModels;
    private List<DxjlDataModel> bankuaiStockDataModels;
    private List<DxjlDataModel> kechuangbanDataModels;
    /**
     * The trade-detail, pending and recent lists grow only by prepending merged batches in the add
     * methods and are never capped by size here.
     */
    private List<DxjlDataModel> tradeDetailModels;
    private List<DxjlDataModel> pendingDataModels;
    private List<DxjlDataModel> recentDataModels;
    private List<DxjlDataModel> selfStockDataModels;

    public static DxjlDataCacheManager getInstance() {
        if (instance == null) {
            instance = new DxjlDataCacheManager();
        }
        return instance;
    }

    private DxjlDataCacheManager() {
    }

    /**
     * Stores the caller's list by reference, so the in-place pruning in refreshCaches also changes
     * that list.
     */
    public void setAllStockDataModels(List<DxjlDataModel> allStockDataModels) {
        this.allStockDataModels = allStockDataModels;
    }

    public void setBankuaiStockDataModels(List<DxjlDataModel> bankuaiStockDataModels) {
        this.bankuaiStockDataModels = bankuaiStockDataModels;
    }

    public void setKechuangbanDataModels(List<DxjlDataModel> kechuangbanDataModels) {
        this.kechuangbanDataModels = kechuangbanDataModels;
    }

    public void setTradeDetailModels(List<DxjlDataModel> tradeDetailModels) {
        this.tradeDetailModels = tradeDetailModels;
    }

    public void setPendingDataModels(List<DxjlDataModel> pendingDataModels) {
        this.pendingDataModels = pendingDataModels;
    }

    public void setRecentDataModels(List<DxjlDataModel> recentDataModels) {
        this.recentDataModels = recentDataModels;
    }

    public void setSelfStockDataModels(List<DxjlDataModel> selfStockDataModels) {
        this.selfStockDataModels = selfStockDataModels;
    }

    /**
     * 刷新缓存数据，剔除已关闭的数据单元，并按自选股进行过滤
     */
    public void refreshCachesWithFilter() {
        // Prunes this manager's caches first and then asks ShortTermElfCacheManager to refresh its
        // own; the unfiltered variant skips that second step.
        refreshCaches(true);
        ShortTermElfCacheManager.INSTANCE.refreshAllCaches();
    }

    /**
     * 刷新缓存数据，剔除已关闭的数据单元，不按自选股进行过滤
     */
    public void refreshCachesWithoutFilter(){
        refreshCaches(false);
    }

    /**
     * Reads the opened-unit list once and uses that snapshot for all four passes. All-stock models
     * go through filterCachedModels, which keeps non-self stocks and only flags them, while
     * self-stock models go through filterModels, which removes non-self stocks when
     * isFilterSelfCode is true. The pending, bankuai and kechuangban caches are not touched.
     */
    private void refreshCaches(final boolean isFilterSelfCode) {
        final List<Integer> openedIds = DxjlSettingUtil.getSettingList();
        if (allStockDataModels != null) {
            // Locks the list object itself, the same lock hasAllStockData takes, so its size is
            // not read while entries are being removed.
            synchronized (allStockDataModels) {
                filterCachedModels(allStockDataModels.iterator(), isFilterSelfCode, openedIds);
            }
        }

        if(selfStockDataModels != null){
            synchronized (selfStockDataModels){
                filterModels(selfStockDataModels.iterator(), isFilterSelfCode, openedIds);
            }
        }

        // The trade-detail and recent pruning has not yet run when this method returns. When it
        // runs it uses the openedIds captured above but reads the fields afresh, so it filters
        // whatever lists are cached at that time.
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                filterAllCaches(isFilterSelfCode, openedIds);
            }
        });
    }

    /**
     * Unlike the all-stock and self-stock passes, these two lists are iterated without a lock.
     */
    private void filterAllCaches(boolean isFilterSelfCode, List<Integer> openedIds) {
        if (tradeDetailModels != null) {
            filterCachedModels(tradeDetailModels.iterator(), isFilterSelfCode, openedIds);
        }
        if (recentDataModels != null) {
            filterModels(recentDataModels.iterator(), isFilterSelfCode, openedIds);
        }
    }

    /**
     * 将当前数据与之前保存的数据进行比较，过滤掉重复的数据
     *
     * @param oldModels 旧的数据
     * @param newModels 最新的数据
     */
    public static List<DxjlDataModel> mergeNewModels(List<DxjlDataModel> oldModels,
                                                     List<DxjlDataModel> newModels) {
        // Returns only the models from newModels that should be prepended; oldModels is taken to
        // be newest first because its first element gives the cut-off time. Example: head time 100
        // and new times [105, 100 matching an old entry, 100 with a different id, 90] give [105,
        // 100 with the different id]. The 90 is dropped because a model older than the head is
        // never returned.
        List<DxjlDataModel> result = new ArrayList<>();
        if (newModels == null) {
            return result;
        }
        // Returns newModels itself rather than a copy.
        if (oldModels.isEmpty()) {
            // 之前没有数据，说明是首次获取，直接保存当前数据即可
            return newModels;
        }
        DxjlDataModel headModel = oldModels.get(0);
        if (headModel == null) {
            return newModels;
        }
        // 获取到之前保存数据中的时间戳
        long time = headModel.getTime();

        for (DxjlDataModel newModel : newModels) {
            boolean isContainsModel = false;

            // 当前时间戳比之前保存的最新时间戳大的，说明是新的数据
            if (newModel.getTime() > time) {
                result.add(newModel);
                continue;
            }
            // 说明当前数据与之前保存的数据时间戳相同，需要判断是否重复
            if (newModel.getTime() == time) {
                // Scans the old models from the head and stops at the first one older than the
                // head time, so only the leading block that shares the head's timestamp is
                // compared.
                for (DxjlDataModel tempModel : oldModels) {
                    // 遇到比当前时间戳小的数据，跳出循环
                    if (tempModel.getTime() < time) {
                        break;
                    }
                    // A null old code or name becomes an empty string. The new value is the
                    // argument to equals, so a new model with a null name or code never matches
                    // and is always kept.
                    String oldCode = tempModel.getStockCode() == null ? "" : tempModel.getStockCode();
                    String oldName = tempModel.getStockName() == null ? "" : tempModel.getStockName();
                    if (tempModel.getDataId() == newModel.getDataId() &&
                            oldName.equals(newModel.getStockName()) &&
                            oldCode.equals(newModel.getStockCode())) {
                        // 找到相同模型
                        isContainsModel = true;
                        break;
                    }
                }
                if (!isContainsModel) {
                    result.add(newModel);
                }
            }
        }
        return result;
    }

    /**
     * Removes entries through the iterator, so the source list must support Iterator.remove; null
     * entries are skipped and stay in the list. Closed units are removed first, then non-self
     * stocks when requested, and only the models that remain have their lock state reconciled.
     */
    private void filterModels(Iterator<DxjlDataModel> sourceIterator, boolean isFilterSelfCode, List<Integer> openedIds) {
        Iterator<DxjlDataModel> iterator = sourceIterator;
        while (iterator.hasNext()) {
            DxjlDataModel model = iterator.next();
            if (model == null) {
                continue;
            }
            int dataId = model.getDataId();
            // The lookup uses the normalized id, while the raw id is what gets written back below.
            int customId = DxjlSettingUtil.normalizeDataId(dataId);
            // 数据单元已经被关闭
            if(!openedIds.contains(customId)){
                iterator.remove();
                continue;
            }

            if (isFilterSelfCode) {
                String stockCode = model.getStockCode();
                String marketId = model.getMarketId();
                boolean isSelfStock = AppProvider.INSTANCE.isSelfStock(stockCode,marketId);
                if (!isSelfStock) {
                    iterator.remove();
                    continue;
                }
            }
            boolean isUnLocked = !DxjlSettingUtil.isOrderOrBrowserId(dataId);
            // 锁定状态与当前设置不一致时进行更新
            if (!model.isMasked() != isUnLocked) {
                model.setDataId(dataId);
            }
        }
    }

    /**
     * Does the same closed-unit pruning and lock reconciliation as filterModels. When
     * isFilterSelfCode is true it keeps every model and records self-stock membership with
     * setSelfCode instead of removing it; when false, existing flags are left as they are.
     */
    private void filterCachedModels(Iterator<DxjlDataModel> sourceIterator, boolean isFilterSelfCode, List<Integer> openedIds) {
        Iterator<DxjlDataModel> iterator = sourceIterator;
        while (iterator.hasNext()) {
            DxjlDataModel model = iterator.next();
            if (model == null) {
                continue;
            }
            int dataId;
            dataId = model.getDataId();
            int customId = DxjlSettingUtil.normalizeDataId(dataId);
            // 数据单元已经被关闭
            if(!openedIds.contains(customId)){
                iterator.remove();
                continue;
            }
            boolean isUnLocked = !DxjlSettingUtil.isOrderOrBrowserId(dataId);
            // 锁定状态与当前设置不一致时进行更新
            if (!model.isMasked() != isUnLocked) {
                model.setDataId(dataId);
            }
            if (isFilterSelfCode) {
                String stockCode = model.getStockCode();
                String marketId = model.getMarketId();
                boolean isSelfStock = AppProvider.INSTANCE.isSelfStock(stockCode,marketId);
                model.setSelfCode(isSelfStock);
            }
        }
    }

    /**
     * 移除已经关闭的模块
     *
     * @param opendIds   已开启的自定义关注模块id
     */
    public List<DxjlDataModel> filterOpenedModels(List<DxjlDataModel> dataModels, List<Integer> opendIds) {
        // Compares the raw getDataId against opendIds, without the normalizeDataId step that
        // refreshCaches uses. It edits and returns the list it was given; null for either argument
        // returns null. removeAll drops every element equal to a collected model, and null entries
        // are kept.
        if (dataModels == null || opendIds == null) {
            return null;
        }
        List<DxjlDataModel> notOpenedModels = new ArrayList<>();
        for (DxjlDataModel model : dataModels) {
            if (model == null) {
                continue;
            }
            if (!opendIds.contains(model.getDataId())) {
                notOpenedModels.add(model);
            }
        }
        dataModels.removeAll(notOpenedModels);
        return dataModels;
    }

    /**
     * On first use, copies the batch into a new list. After that, it prepends only what
     * mergeNewModels reports as newer or unseen, which keeps the list newest first when each batch
     * arrives newest first. None of the add methods takes a lock.
     */
    public void addTradeDetailModels(List<DxjlDataModel> dataModels) {
        if (tradeDetailModels == null) {
            tradeDetailModels = new ArrayList<>();
            tradeDetailModels.addAll(dataModels);
        } else {
            List<DxjlDataModel> newDatas = mergeNewModels(tradeDetailModels, dataModels);
            // Inserting at index 0 changes the list's structure, so a subList view handed out
            // earlier by getTradeDetailModels must not be used afterwards.
            tradeDetailModels.addAll(0, newDatas);
        }
    }

    /**
     * Uses the same copy-then-prepend merge as addTradeDetailModels, for the pending cache.
     */
    public void addPendingModels(List<DxjlDataModel> dataModels) {
        if (pendingDataModels == null) {
            pendingDataModels = new ArrayList<>();
            pendingDataModels.addAll(dataModels);
        } else {
            List<DxjlDataModel> newDatas = mergeNewModels(pendingDataModels, dataModels);
            pendingDataModels.addAll(0, newDatas);
        }
    }

    /**
     * Uses the same copy-then-prepend merge as addTradeDetailModels, for the recent cache.
     */
    public void addRecentModels(List<DxjlDataModel> dataModels) {
        if (recentDataModels == null) {
            recentDataModels = new ArrayList<>();
            recentDataModels.addAll(dataModels);
        } else {
            List<DxjlDataModel> newDatas = mergeNewModels(recentDataModels, dataModels);
            recentDataModels.addAll(0, newDatas);
        }
    }

    /**
     * 过滤掉非自选股代码的model，并返回
     */
    public List<DxjlDataModel> filterByStockInfo(List<DxjlDataModel> dataModels){
        // Keeps the order of dataModels and checks each model against every self-stock entry by
        // code and market using TextUtils.equals, so two null codes count as equal. A model is
        // added once for each matching entry, so a self-stock list holding the same code and
        // market twice yields that model twice. Returns a new list, which is empty when there are
        // no models or no self stocks.
        List<DxjlDataModel> result = new ArrayList<>();
        if(dataModels == null){
            return result;
        }
        Vector<StockInfo> stockInfos = AppProvider.INSTANCE.getSelfStockInfoList();
        if(stockInfos == null || stockInfos.size() <= 0){
            return result;
        }
        for(int i = 0; i < dataModels.size(); i++) {
            final DxjlDataModel dataModel = dataModels.get(i);
            for (int j = 0; j < stockInfos.size(); j++) {
                final StockInfo stockInfo = stockInfos.get(j);
                // 必须股票代码和市场代码一致
                if(TextUtils.equals(dataModel.getStockCode(), stockInfo.getCode())
                        && TextUtils.equals(dataModel.getMarketId(), stockInfo.getMarket())){
                    result.add(dataModel);
                }
            }
        }
        return result;
    }

    public List<DxjlDataModel> getAllStockDataModels() {
        if (allStockDataModels == null) {
            return new ArrayList<>();
        }
        return allStockDataModels;
    }

    public List<DxjlDataModel> getBankuaiStockDataModels() {
        if (bankuaiStockDataModels == null) {
            return new ArrayList<>();
        }
        return bankuaiStockDataModels;
    }

    public List<DxjlDataModel> getKechuangbanDataModels() {
        if (kechuangbanDataModels == null) {
            return new ArrayList<>();
        }
        return kechuangbanDataModels;
    }


    /**
     * When 0 < requestSize < size, returns a subList view of the first requestSize models; any
     * other value, including zero or a negative number, returns the whole live list. Example: with
     * 10 cached, a request of 3 gives the first 3, and a request of 0 or 20 gives all 10.
     */
    public List<DxjlDataModel> getTradeDetailModels(int requestSize) {
        if (tradeDetailModels == null) {
            return new ArrayList<>();
        }

        if (requestSize > 0 && requestSize < tradeDetailModels.size()) {
            return tradeDetailModels.subList(0, requestSize);
        }
        return tradeDetailModels;
    }

    public List<DxjlDataModel> getPendingDataModels(int requestSize) {
        if (pendingDataModels == null) {
            return new ArrayList<>();
        }

        // Unlike the trade-detail and recent getters, a non-positive size here returns an empty
        // list rather than the whole cache.
        if (requestSize <= 0) {
            return new ArrayList<>();
        }

        if (requestSize > 0 && requestSize < pendingDataModels.size()) {
            return pendingDataModels.subList(0, requestSize);
        }
        return pendingDataModels;
    }

    /**
     * Follows the same sizing rules as getTradeDetailModels.
     */
    public List<DxjlDataModel> getRecentDataModels(int requestSize) {
        if (recentDataModels == null) {
            return new ArrayList<>();
        }

        if (requestSize > 0 && requestSize < recentDataModels.size()) {
            return recentDataModels.subList(0, requestSize);
        }
        return recentDataModels;
    }

    public List<DxjlDataModel> getSelfStockDataModels() {
        if (selfStockDataModels == null) {
            return new ArrayList<>();
        }
        return selfStockDataModels;
    }

    public boolean hasAllStockData() {
        if (allStockDataModels != null) {
            synchronized (allStockDataModels) {
                if (allStockDataModels != null && allStockDataModels.size() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Makes the same check under the same kind of lock for the self-stock cache, which
     * refreshCaches prunes while holding that list's lock.
     */
    public boolean hasSelfStockData() {
        if (selfStockDataModels != null) {
            synchronized (selfStockDataModels) {
                if (selfStockDataModels != null && selfStockDataModels.size() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 5档轮转中，替换之前板块内对应位置的数据
     *
     * @param oldDataModels 该板块下已有数据
     * @param indexBar      即将更新的板块id
     */
    public List<DxjlDataModel> updateModelsByIndex(List<DxjlDataModel> oldDataModels,
                                                   List<DxjlDataModel> newDataModels,
                                                   int indexBar) {
        // Pads newDataModels in place with models from the head of the old list until it holds
        // five. remainNum is the number of free slots, and the loop stops once it has added that
        // many or the old list runs out. Example: 2 new and 4 old give remainNum 3, so old[0] to
        // old[2] are appended for a total of 5. With 5 or more new models, nothing is added.
        if (oldDataModels == null) {
            oldDataModels = new ArrayList<>();
        }
        int remainNum = 5 - newDataModels.size();
        if (remainNum > 0) {
            for (int i = 0, len = oldDataModels.size(); i < len; i++) {
                newDataModels.add(oldDataModels.get(i));
                if (i + 1 >= remainNum)
                    break;
            }
        }

        // 将替换之后的数据放到缓存中
        if (indexBar == 0) {
            allStockDataModels = newDataModels;
        } else if (indexBar == 2) {
            bankuaiStockDataModels = newDataModels;
        } else if (indexBar == 3) {
            kechuangbanDataModels = newDataModels;
        }
        return newDataModels;
    }

    /**
     * 5档轮转中，设置科创板的数据到缓存中
     */
    public List<DxjlDataModel> updateKechuangbanModels(List<DxjlDataModel> newDataModels, int maxRequestNum) {
        // Appends the old cache after the new batch, which modifies the argument list. The
        // LinkedHashSet then drops duplicates by equals and hashCode and keeps the first copy, so
        // a new model wins over an equal old one. Collections.sort is stable, so with equal
        // timestamps new models stay ahead of old ones. Example: 3 new and 4 old with 1 shared,
        // and max 5, give 6 unique models, of which the newest 5 are cached.
        List<DxjlDataModel> oldDataModels = kechuangbanDataModels;
        if (oldDataModels == null) {
            oldDataModels = new ArrayList<>();
        }

        if (newDataModels == null) {
            newDataModels = new ArrayList<>();
        }
        newDataModels.addAll(newDataModels.size(), oldDataModels);
        LinkedHashSet linkedHashSet = new LinkedHashSet(newDataModels);
        List<DxjlDataModel> linkedList = new ArrayList<>(linkedHashSet);
        // 对拼接之后的数据重新排序
        Collections.sort(linkedList, new Comparator<DxjlDataModel>() {
            @Override
            public int compare(DxjlDataModel o1, DxjlDataModel o2) {
                // Compares newest first.
                return Long.compare(o2.getTime(), o1.getTime());
            }
        });
        // The cache becomes a subList view over the sorted copy; a maxRequestNum of zero caches an
        // empty view.
        if (linkedList.size() > maxRequestNum) {
            // 只保留前maxRequestNum条数据
            linkedList = linkedList.subList(0, maxRequestNum);
        }
        // 将拼接之后的数据放到缓存中
        kechuangbanDataModels = linkedList;
        return linkedList;
    }

    /**
     * 更新自选股缓存的数据，会拼接之前获取到的数据选取最新的maxSize条数据，
     * 其中会自动排除掉不是自选股的数据
     */
    public List<DxjlDataModel> updateSelfStockModels(List<DxjlDataModel> newDataModels, int maxSize) {
        // Merges the same way as updateKechuangbanModels, then drops non-self entries with
        // filterByStockInfo before trimming, so up to maxSize self-stock models are kept. When the
        // user has no self stocks, the cache becomes empty.
        List<DxjlDataModel> oldDataModels = selfStockDataModels;
        if (oldDataModels == null) {
            oldDataModels = new ArrayList<>();
        }

        if (newDataModels == null) {
            newDataModels = new ArrayList<>();
        }
        // Holds the old list's lock while its elements are copied, the same lock refreshCaches
        // holds while pruning it; when the cache was unset, the lock is on the new local list.
        synchronized (oldDataModels){
            newDataModels.addAll(newDataModels.size(), oldDataModels);
        }
        LinkedHashSet linkedHashSet = new LinkedHashSet(newDataModels);
        List<DxjlDataModel> linkedList = new ArrayList<>(linkedHashSet);

        // 对拼接之后的数据重新排序
        Collections.sort(linkedList, new Comparator<DxjlDataModel>() {
            @Override
            public int compare(DxjlDataModel o1, DxjlDataModel o2) {
                return Long.compare(o2.getTime(), o1.getTime());
            }
        });

        linkedList = filterByStockInfo(linkedList);
        if (linkedList != null && linkedList.size() > maxSize) {
            // 只保留前maxSize条数据
            linkedList = linkedList.subList(0, maxSize);
        }
        // 将拼接之后的数据放到缓存中
        selfStockDataModels = linkedList;
        return linkedList;
    }

    /**
     * The JVM creates this instance once, when getHolderInstance first touches the class.
     */
    public static class DXJLCacheManagerInnerHolder {
        public static final DxjlDataCacheManager instance = new DxjlDataCacheManager();

        private DXJLCacheManagerInnerHolder() {
        }
    }

    public static DxjlDataCacheManager getHolderInstance(){
        return DXJLCacheManagerInnerHolder.instance;
    }
}
