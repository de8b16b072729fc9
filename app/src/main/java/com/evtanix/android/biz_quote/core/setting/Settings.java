/*
 * Non-instantiable holder of a fixed set of settings page ids; containsId reports whether a given
 * page id is in that set.
 */
package com.evtanix.android.biz_quote.core.setting;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;

public class Settings {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Settings() {
        throw new UnsupportedOperationException("Cannot instance Settings.");
    }
	
	@NonNull
	private static int[] quoteIds = {5352, 5355, 5387, 5374, 5363, 5380, 5368, 5383, 5371, 5377, 5361, 5385, 5358, 5366};

    /**
     * 判断 id 是否在设置页面 id 列表中
     */
    public static boolean containsId(int pageId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pageId)}, null, changeQuickRedirect, true, 13088, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        //binarySearch只能给有序数组使用
        Arrays.sort(quoteIds);
        return Arrays.binarySearch(quoteIds, pageId) >= 0;
    }
}
