/*
 * Remembers the ad ids submitted so far, so a caller can avoid reporting the same id twice.
 * isDuplicateAdId checks and records an id in one step, isEmpty tells whether any id is recorded,
 * and clear forgets them all. Every method recreates the list if it is null.
 */
package com.evtanix.ifind.tool.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志过滤器
 */
public class StatLogFilter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Ids are kept in first-seen order; lookups scan the whole list.
     */
    private List<String> seenAdIds = new ArrayList<>();

    /**
     * 判断某个adid是否重复提交
     *
     * @param adId 相应的adid
     * @return true 重复, false 不重复
     */
    public boolean isDuplicateAdId(String adId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{adId}, this, changeQuickRedirect, false, 86132,
                new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean isDuplicateAdId;
        if (seenAdIds == null) {
            seenAdIds = new ArrayList<>();
        }
        // The first call with "x" stores it and returns false, and a later call with "x" returns
        // true; a null id is stored and matched the same way.
        if (seenAdIds.contains(adId)) {
            isDuplicateAdId = true;
        } else {
            seenAdIds.add(adId);
            isDuplicateAdId = false;
        }
        return isDuplicateAdId;
    }

    /**
     * 是否为空
     *
     * @return true 空,false 有值
     */
    public boolean isEmpty() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86133,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean isEmpty;
        isEmpty = seenAdIds == null || seenAdIds.size() == 0;
        return isEmpty;
    }

    /**
     * 清空记录的adid
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86131, new Class[0], void.class).isSupported) {
            return;
        }
        // Empties the list in place instead of replacing it.
        if (seenAdIds != null) {
            seenAdIds.clear();
        } else {
            seenAdIds = new ArrayList<>();
        }
    }
}
