/*
 * Orders US DataBean entries by weight, highest first, ranking a null entry as Integer.MIN_VALUE
 * so it sorts to the end.
 */
package com.evtanix.android.biz_hangqing.dstx.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Comparator;

public class SortByWeight implements Comparator<USFenshiDstxData.DataBean> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int compare(USFenshiDstxData.DataBean o1, USFenshiDstxData.DataBean o2) {
        // If o1 has weight 3 and o2 has weight 7, Integer.compare(7, 3) gives 1, which places o1
        // after o2; when a patch reports support, its result is returned instead.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, 4042, new Class[]{USFenshiDstxData.DataBean.class, USFenshiDstxData.DataBean.class}, Integer.TYPE);
        // Weights are compared directly, so values far from zero, e.g. 1 and Integer.MIN_VALUE,
        // keep their order.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : Integer.compare(o2 != null ? o2.getWeight() : Integer.MIN_VALUE, o1 != null ? o1.getWeight() : Integer.MIN_VALUE);
    }
}
