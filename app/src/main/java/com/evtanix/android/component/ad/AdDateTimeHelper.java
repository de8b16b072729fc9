/*
 * Keeps only ads whose start/end window contains the current server time. filter tests each ad
 * through isValidAdDateTime and collects the passing ones, in their original order, into a new
 * list that is empty, not null, for null or empty input.
 */
package com.evtanix.android.component.ad;

import com.evtanix.android.base_common_util.ServerTimeProvider;
import com.evtanix.android.component.adnew.NewAdModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class AdDateTimeHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int SECOND = 1000;

    /**
     * 处理广告是否展示
     *
     * @param list 广告列表
     * @param <T>  广告类型
     * @return 过滤后的广告列表
     */
    public static <T extends NewAdModel.BaseAd> List<T> filter(List<T> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 19348, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<T> result = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (T bean : list) {
                if (isValidAdDateTime(bean.getStartTime(), bean.getEndTime())) {
                    result.add(bean);
                }
            }
        }
        return result;
    }

    /**
     * 处理广告是否展示
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return 是否展示
     */
    public static boolean isValidAdDateTime(long startTime, long endTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(startTime), new Long(endTime)}, null, changeQuickRedirect, true, 19349, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Server time is in milliseconds; dividing by SECOND gives seconds, so start and end times
        // must be in seconds.
        long currentTime = ServerTimeProvider.Companion.getServerTime() / SECOND;
        // A non-positive end means no end: e.g. server time 5,000,500 ms gives 5,000 s, so with
        // start 4,000 an end of 0 becomes 5,000 and the ad shows, while an end of 4,999 would hide
        // it.
        if (endTime <= 0) {
            endTime = currentTime;
        }
        return currentTime >= startTime && currentTime <= endTime;
    }
}
