/*
 * Holds string constants for tab configuration, such as type codes, sort directions, open and
 * close states and item keys. It also has two static checks that take a market id and stock code:
 * one tests whether the stock is in TabConfig's special markets, the other whether it counts as a
 * sector index.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.component.newCfg;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_quote.core.component.fenshitab.TabConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class CFGUtils {
    /**
     * 类型一
     */
    public static final String TYPE_ONE = "1";
    /**
     * 类型二
     */
    public static final String TYPE_TWO = "2";
    /**
     * 类型三
     */
    public static final String TYPE_THREE = "3";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 排序升序
     */
    public static final String SORT_ASC = "asc";
    /**
     * 排序降序
     */
    public static final String SORT_DESC = "desc";

    /**
     * 状态 - 打开
     */
    public static final String STATE_OPEN = "open";

    /**
     * 状态 - 关闭
     */
    public static final String STATE_CLOSE = "close";


    /**
     *  其他tab配置项
     */
    public static final String TAB_MORE = "more";

    public static final String KEY_POPULARITY = "renqilong";
    public static final String KEY_INDUSTRY = "hangyelong";
    public static final String KEY_CHANGE_PERCENT = "zhangfu";
    /**
     * Package-private, unlike the other keys, so only classes in this package can use it.
     */
    static final String KEY_CIRCULATION = "liutong";


    /**
     * 判断标的是否属于配置的市场
     */
    public static boolean isTabSupported(String marketId, String stockCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{marketId, stockCode}, null, changeQuickRedirect, true, 11563, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Delegates entirely to TabConfig.isSpecialMarketStock with the same arguments.
        return TabConfig.isSpecialMarketStock(marketId, stockCode);
    }


    /**
     * 判断是否板块指数
     */
    public static boolean isSectorIndex(String marketId, String stockCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{marketId, stockCode}, null, changeQuickRedirect, true, 11562, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only when the market is "48" or a K1 market per StockMarketUtils and the code
        // starts with "881". A null code gives false. For example, market "48" with "881001"
        // passes, but "48" with "600000" does not.
        return ("48".equals(marketId) || StockMarketUtils.isK1Market(marketId)) && null != stockCode && stockCode.startsWith("881");
    }
}
