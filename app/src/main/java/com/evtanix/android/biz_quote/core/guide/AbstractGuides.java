/*
 * Static helper for guide timing: isNowInRange formats the server time as HHmm, turns it into
 * minutes since midnight and checks the result against an inclusive range. The class cannot be
 * instantiated because its private constructor throws.
 */
package com.evtanix.android.biz_quote.core.guide;

import com.evtanix.android.base_common_util.DateUtil;
import com.evtanix.android.base_common_util.ServerTimeProvider;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class AbstractGuides {
    public static ChangeQuickRedirect changeQuickRedirect;

    private AbstractGuides() {
        throw new UnsupportedOperationException("Cannot instance Guides.");
    }

    /**
     * 当前服务器时间（当天的分钟数）是否落在 [startInMinute, endInMinute] 区间内
     */
    public static boolean isNowInRange(int startInMinute, int endInMinute) {
        // When the patch proxy handles the call, its result replaces the body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{startInMinute, endInMinute}, null, changeQuickRedirect, true, 12953, new Class[]{int.class, int.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // For example, a server time of 16:45 formats as "1645", so t = 16 * 60 + 45 = 1005, which
        // lies inside [990, 1440].
        String currentTime = DateUtil.formatMillisAs(ServerTimeProvider.Companion.getServerTime(), "HHmm");
        String currentHour = currentTime.substring(0, 2);
        String currentMinute = currentTime.substring(2, 4);
        int ih;
        int im;
        // If the hour or the minute is not numeric, it is logged and the time counts as out of
        // range.
        try {
            ih = Integer.parseInt(currentHour);
        } catch (NumberFormatException e) {
            Log.printStackTrace(e);
            return false;
        }
        try {
            im = Integer.parseInt(currentMinute);
        } catch (NumberFormatException e2) {
            Log.printStackTrace(e2);
            return false;
        }
        int t = (ih * 60) + im;
        return t >= startInMinute && t <= endInMinute;
    }
}
