/*
 * Fills placeholder slots in URL templates and checks whether a stock's market is in a fixed set.
 * Both builders first turn every '^' into '&'. They then substitute the literal text "%1$s" and
 * "%2$s" with String.replace, not String.format. Market ids come from MiddlewareProxy.getMarketId,
 * and each method defers to a Robust patch when one is installed.
 */
package com.evtanix.util.business;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashSet;
import java.util.Set;

/**
 * 业务公共方法
 */
public final class BusinessUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    private BusinessUtils() {

    }

    public static String buildUrl(String url, String stockCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, stockCode}, null, changeQuickRedirect, true, 111212, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // url must not be null. Example: "q?code=%1$s^t=1" with code "600000" gives
        // "q?code=600000&t=1"; with a null code the placeholder stays in place.
        url = url.replace('^', '&');
        if (stockCode != null) {
            url = url.replace("%1$s", stockCode);
        }
        return url;
    }

    public static String buildMarketUrl(String url, String stockCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, stockCode}, null, changeQuickRedirect, true, 111211, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        url = url.replace('^', '&');
        String marketId = MiddlewareProxy.getMarketId(stockCode);
        if (marketId != null) {
            // Example: market id "17" and code "600000" turn "id=%1$s%2$s" into "id=17:600000".
            // With no market id, the first slot is simply removed, giving "id=600000".
            url = url.replace("%1$s", marketId + ":");
        } else {
            url = url.replace("%1$s", "");
        }
        if (stockCode != null) {
            url = url.replace("%2$s", stockCode);
        }
        Log.debug("marketId", url);
        return url;
    }

    public static boolean isSupportedStock(String stockCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCode}, null, changeQuickRedirect, true, 111210, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String marketId = MiddlewareProxy.getMarketId(stockCode);
        // A null market id is never in the set, so a stock with no known market gives false.
        return SUPPORTED_MARKET_IDS.contains(marketId);
    }

    /**
     * The fixed market ids accepted by isSupportedStock, filled once by the static block below.
     */
    private static final Set<String> SUPPORTED_MARKET_IDS = new HashSet<String>(10);

    static {
        if (!SUPPORTED_MARKET_IDS.isEmpty())
            SUPPORTED_MARKET_IDS.clear();
        SUPPORTED_MARKET_IDS.add("17");
        SUPPORTED_MARKET_IDS.add("18");
        SUPPORTED_MARKET_IDS.add("19");
        SUPPORTED_MARKET_IDS.add("20");
        SUPPORTED_MARKET_IDS.add("33");
        SUPPORTED_MARKET_IDS.add("34");
        SUPPORTED_MARKET_IDS.add("35");
        SUPPORTED_MARKET_IDS.add("36");
        SUPPORTED_MARKET_IDS.add("145");
        SUPPORTED_MARKET_IDS.add("146");
    }
}
