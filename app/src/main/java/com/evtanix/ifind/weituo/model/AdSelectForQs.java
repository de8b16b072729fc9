/*
 * Decides which ad items apply to the qs entries stored on the device, and orders the ads that
 * remain. Every construction loads both YYB info lists as SimplifyQsInfo, newest login first, and
 * records each qsId's login time in lastLoginByQsId. The single-item constructor parses one item
 * for passesFilter. The list constructor parses every entry and removes null or filtered-out
 * entries from the caller's list itself. sortItems reorders each item's qsArray by last login,
 * then sorts the items by those times, with isAll items last. reloadQs refreshes the stored qs
 * data but does not re-filter.
 */
package com.evtanix.ifind.weituo.model;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.yyb.SimplifyQsInfo;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.ifind.weituo.yyb.WeituoYYBProxyBridgeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 广告逻辑最终选择项
 */
public class AdSelectForQs<T extends BaseAdItemForQs> {
    private static final String logTag = "AdSelectForQs";
    /**
     * When no local qs info exists, an item listing this id passes the positive check and fails
     * the reverse check.
     */
    public static final String NO_QS_MARKER = "notqs";
    public static ChangeQuickRedirect changeQuickRedirect;
    private T currentItem;
    private List<T> itemList;
    /**
     * Maps qsId to loginTime. For an id loaded more than once, the entry put last wins; since
     * entries are put newest first, that is the earliest loginTime.
     */
    private Map<String, Long> lastLoginByQsId;
    private List<SimplifyQsInfo> qsInfoList;

    /**
     * Both public constructors chain here, so the qs list and the time map exist before any item
     * is parsed or filtered.
     */
    private AdSelectForQs() {
        this.lastLoginByQsId = new HashMap<>();
        this.qsInfoList = loadLocalQs();
    }

    public AdSelectForQs(T item) {
        this();
        if (item != null) {
            this.currentItem = item;
            // Parsed here, so the item's fields are ready when passesFilter reads them.
            this.currentItem.parseAndValidate();
        }
    }

    public AdSelectForQs(List<T> dataList) {
        this();
        if (dataList != null && dataList.size() != 0) {
            // Keeps a reference to the caller's list, not a copy, so both the removals below and a
            // later sortItems change the caller's list.
            this.itemList = dataList;
            // The loop walks backwards so that remove(i) only shifts indexes already visited. With
            // size 3, removing index 2 leaves indexes 0 and 1 in place.
            for (int i = dataList.size() - 1; i >= 0; i--) {
                BaseAdItemForQs item = dataList.get(i);
                boolean passed = false;
                if (item != null) {
                    item.parseAndValidate();
                    passed = filterAd((T) item);
                }
                if (!passed) {
                    dataList.remove(i);
                }
            }
        }
    }

    private boolean filterAd(T item) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 95300, new Class[]{BaseAdItemForQs.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (item != null) {
            // flag 0 passes when isAll is set or any listed id is local. flag 1 passes only when
            // isAll is not set and no listed id is local. Any other flag fails both. For example,
            // flag 1 with qsArray ["a"] and local ids {"b"} is kept.
            boolean positive = item.flag == 0 && (item.isAll || matchesPositiveQs(item));
            boolean reverse = item.flag == 1 && !item.isAll && matchesReverseQs(item);
            StringBuilder sb = new StringBuilder();
            sb.append("filterAd positive = ");
            sb.append(positive);
            sb.append(" reverse=");
            sb.append(reverse);
            sb.append(" paramerr=");
            sb.append(item.isParamErr);
            sb.append(" item=");
            sb.append(item);
            Log.i(logTag, sb.toString());
            // isParamErr rejects the item even when the positive or reverse check passed.
            return !item.isParamErr && (positive || reverse);
        }
        return false;
    }

    private List<SimplifyQsInfo> toSimplifyQsInfos(List<WeituoYYBInfo> yybInfoList) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{yybInfoList}, this, changeQuickRedirect, false, 95292, new Class[]{List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Returns null, not an empty list, for null or empty input; loadLocalQs checks for this.
        if (yybInfoList == null || yybInfoList.size() <= 0) {
            return null;
        }
        List<WeituoYYBInfo> copy = new ArrayList<>(yybInfoList);
        List<SimplifyQsInfo> result = new ArrayList<>();
        for (int i = 0; i < copy.size(); i++) {
            SimplifyQsInfo simplifyQsInfo = new SimplifyQsInfo();
            simplifyQsInfo.updateFrom(copy.get(i));
            result.add(simplifyQsInfo);
        }
        return result;
    }

    /**
     * Returns -1 for an empty id or one missing from the map. An unknown id therefore ranks below
     * any stored time greater than -1.
     */
    private long getLastLoginTime(String qsId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{qsId}, this, changeQuickRedirect, false, 95298, new Class[]{String.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        if (lastLoginByQsId == null) {
            return -1;
        }
        return (TextUtils.isEmpty(qsId) || !lastLoginByQsId.containsKey(qsId)) ? -1 : lastLoginByQsId.get(qsId).longValue();
    }

    private boolean matchesPositiveQs(BaseAdItemForQs baseAdItem) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseAdItem}, this, changeQuickRedirect, false, 95301, new Class[]{BaseAdItemForQs.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (baseAdItem == null || baseAdItem.flag != 0) {
            return false;
        }
        String[] qsArray = baseAdItem.qsArray;
        if (qsArray == null || qsArray.length == 0) {
            return false;
        }
        // With no local qs info, only NO_QS_MARKER matches. Otherwise an id matches when it equals
        // any local qsId, and the first match returns true.
        for (String str : qsArray) {
            if (WeiTuoUtil.listSize(this.qsInfoList) <= 0) {
                if (TextUtils.equals(str, NO_QS_MARKER)) {
                    return true;
                }
            } else {
                for (int i = 0; i < this.qsInfoList.size(); i++) {
                    if (TextUtils.equals(str, this.qsInfoList.get(i).qsId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean matchesReverseQs(BaseAdItemForQs baseAdItem) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseAdItem}, this, changeQuickRedirect, false, 95302, new Class[]{BaseAdItemForQs.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (baseAdItem == null || baseAdItem.flag != 1) {
            return false;
        }
        String[] qsArray = baseAdItem.qsArray;
        // A null or empty qsArray excludes nothing, so the method returns true. Otherwise the
        // first listed id that is local makes it false.
        if (qsArray != null && qsArray.length != 0) {
            for (String str : qsArray) {
                if (WeiTuoUtil.listSize(this.qsInfoList) <= 0) {
                    if (TextUtils.equals(str, NO_QS_MARKER)) {
                        return false;
                    }
                } else {
                    for (int i = 0; i < this.qsInfoList.size(); i++) {
                        if (TextUtils.equals(str, this.qsInfoList.get(i).qsId)) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Compares the two arrays position by position on last-login time, and the larger time sorts
     * first. For example, ["a","b"] against ["c"] with a=100 and c=50 gives -1. If every shared
     * position ties, the result is 0 whatever the lengths. A non-empty array sorts ahead of a null
     * or empty one.
     */
    private int compareQsOrder(String[] qsArray1, String[] qsArray2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{qsArray1, qsArray2}, this, changeQuickRedirect, false, 95295, new Class[]{String[].class, String[].class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (qsArray2 != null && qsArray2.length != 0) {
            if (qsArray1 != null && qsArray1.length != 0) {
                for (int i = 0; i < qsArray1.length && i < qsArray2.length; i++) {
                    long firstLoginTime = getLastLoginTime(qsArray1[i]);
                    long secondLoginTime = getLastLoginTime(qsArray2[i]);
                    if (firstLoginTime != secondLoginTime) {
                        return firstLoginTime > secondLoginTime ? -1 : 1;
                    }
                }
                return 0;
            }
            return 1;
        }
        return (qsArray1 == null || qsArray1.length == 0) ? 0 : -1;
    }

    private List<SimplifyQsInfo> loadLocalQs() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95291, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<SimplifyQsInfo> localQs = new ArrayList<>();
        // Entries from both lists are concatenated, so the same qsId can appear twice.
        List<SimplifyQsInfo> allQsInfos = toSimplifyQsInfos(WeituoYYBProxyBridgeManager.getInstance().getAllYYBInfoList());
        if (allQsInfos != null && allQsInfos.size() > 0) {
            localQs.addAll(allQsInfos);
        }
        List<SimplifyQsInfo> accountQsInfos = toSimplifyQsInfos(WeituoYYBProxyBridgeManager.getInstance().getYYBInfoList());
        if (accountQsInfos != null && accountQsInfos.size() > 0) {
            localQs.addAll(accountQsInfos);
        }
        // The list is sorted before the map is filled, which fixes which duplicate's time the map
        // keeps.
        sortByLastLogin(localQs);
        this.lastLoginByQsId = new HashMap<>();
        for (int i = 0; i < localQs.size(); i++) {
            this.lastLoginByQsId.put(localQs.get(i).qsId, Long.valueOf(localQs.get(i).loginTime));
            Log.i(logTag, "loadLocalQs qsid = " + localQs.get(i).qsId + " lastLogin = " + localQs.get(i).loginTime);
        }
        return localQs;
    }

    /**
     * Replaces qsInfoList and, through loadLocalQs, lastLoginByQsId. It does not re-filter
     * itemList or currentItem.
     */
    public void reloadQs() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95290, new Class[0], Void.TYPE).isSupported) {
            this.qsInfoList = loadLocalQs();
        }
    }

    private void sortByLastLogin(List<SimplifyQsInfo> simplifyQsInfos) {
        if (!PatchProxy.proxy(new Object[]{simplifyQsInfos}, this, changeQuickRedirect, false, 95297, new Class[]{List.class}, Void.TYPE).isSupported && simplifyQsInfos != null && simplifyQsInfos.size() != 0) {
            Collections.sort(simplifyQsInfos, new Comparator<SimplifyQsInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int compare(SimplifyQsInfo lhs, SimplifyQsInfo rhs) {
                    if (lhs.loginTime > rhs.loginTime) {
                        return -1;
                    }
                    return lhs.loginTime == rhs.loginTime ? 0 : 1;
                }
            });
        }
    }

    /**
     * Returns a new array ordered by stored login time, newest first. With x unknown (-1) and
     * y=200, ["x","y"] becomes ["y","x"]. Null or empty input is returned unchanged.
     */
    private String[] sortQsArray(String[] qsArray) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{qsArray}, this, changeQuickRedirect, false, 95296, new Class[]{String[].class}, String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        if (qsArray == null || qsArray.length == 0) {
            return qsArray;
        }
        List<SimplifyQsInfo> qsInfos = new ArrayList<>();
        for (int i = 0; i < qsArray.length; i++) {
            qsInfos.add(new SimplifyQsInfo(qsArray[i], "", getLastLoginTime(qsArray[i])));
        }
        sortByLastLogin(qsInfos);
        String[] sorted = new String[qsInfos.size()];
        for (int j = 0; j < qsInfos.size(); j++) {
            sorted[j] = qsInfos.get(j).qsId;
        }
        return sorted;
    }

    private void sortByQs(List<T> list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 95294, new Class[]{List.class}, Void.TYPE).isSupported && list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                BaseAdItemForQs baseAdItemForQs = list.get(i);
                if (baseAdItemForQs != null) {
                    String[] qsArray = baseAdItemForQs.qsArray;
                    // isAll items, isParamErr items and items with no ids keep their qsArray as
                    // is.
                    if (!baseAdItemForQs.isAll && !baseAdItemForQs.isParamErr && qsArray != null && qsArray.length > 0) {
                        // The ids are sorted first, so compareQsOrder weighs each item's most
                        // recently used id before its others.
                        baseAdItemForQs.qsArray = sortQsArray(qsArray);
                    }
                }
            }
            Collections.sort(list, new Comparator<T>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int compare(T item1, T item2) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item1, item2}, this, changeQuickRedirect, false, 95303, new Class[]{BaseAdItemForQs.class, BaseAdItemForQs.class}, Integer.TYPE);
                    if (proxy.isSupported) {
                        return ((Integer) proxy.result).intValue();
                    }
                    // Every isAll item sorts after every item without isAll. Two isAll items tie
                    // and keep their order, and the rest are ordered by compareQsOrder.
                    if (item1 == null || item2 == null) {
                        return 0;
                    }
                    if (item1.isAll && item2.isAll) {
                        return 0;
                    }
                    if (item1.isAll) {
                        return 1;
                    }
                    if (item2.isAll) {
                        return -1;
                    }
                    return AdSelectForQs.this.compareQsOrder(item1.qsArray, item2.qsArray);
                }
            });
            Iterator<T> it = list.iterator();
            while (it.hasNext()) {
                Log.i(logTag, "sortByQs : " + ((BaseAdItemForQs) it.next()));
            }
        }
    }

    public boolean passesFilter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95299, new Class[0], Boolean.TYPE);
        // Filters currentItem, which is null when the single-item constructor received null, and
        // filterAd then returns false.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : filterAd(this.currentItem);
    }

    public void sortItems() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95293, new Class[0], Void.TYPE).isSupported) {
            // itemList is null after the single-item constructor or an empty list. In that case
            // sortByQs returns without doing anything.
            sortByQs(this.itemList);
        }
    }
}
