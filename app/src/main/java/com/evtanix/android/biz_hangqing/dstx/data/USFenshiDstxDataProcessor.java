/*
 * Turns a parsed USFenshiDstxData into the FenshiDstxData list the model displays: it first sorts
 * the beans by weight, then wraps each non-null bean in that order.
 */
package com.evtanix.android.biz_hangqing.dstx.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class USFenshiDstxDataProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sorts in place, so the list inside the parsed object is reordered too; the list must be
     * modifiable, or Collections.sort throws.
     */
    public static void sortByWeight(List<USFenshiDstxData.DataBean> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 4044, new Class[]{List.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        Collections.sort(list, new SortByWeight());
    }

    public static List<FenshiDstxData> toFenshiDstxDataList(USFenshiDstxData uSFenshiDstxData) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uSFenshiDstxData}, null, changeQuickRedirect, true, 4045, new Class[]{USFenshiDstxData.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // A null input and a null bean list both yield null, which USFenshiDstxModel treats as no
        // data; an empty list yields an empty ArrayList.
        if (uSFenshiDstxData == null) {
            return null;
        }
        List<USFenshiDstxData.DataBean> dataBeans = uSFenshiDstxData.getDataBeans();
        ArrayList arrayList = null;
        if (dataBeans != null) {
            sortByWeight(dataBeans);
            arrayList = new ArrayList();
            for (USFenshiDstxData.DataBean dataBean : dataBeans) {
                if (dataBean != null) {
                    arrayList.add(new FenshiDstxData(dataBean));
                }
            }
        }
        return arrayList;
    }
}
