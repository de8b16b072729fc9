/*
 * Supplies a stock's extended short name to a callback: J1 stocks get it from a middleware HTTP
 * request, and other stocks get an empty string. fetchShortName validates the stock and then
 * checks an in-memory map keyed market_code, held by the single instance from getInstance. Only on
 * a miss does it build the request. The listener inside stores successful results in that map.
 * When the request fails, times out, or returns a non-zero status or bad JSON, it reports the
 * stock's own name instead.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.component;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_dns.HxHttpTools;
import com.evtanix.baselib.http.core.HttpRequest;
import com.evtanix.baselib.http.core.HttpRequestListener;
import com.evtanix.baselib.http.core.HttpRequestProcessor;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.plat.android.DriveWealth.data.LocalCacheUtil;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扩展短名称管理
 */
public class ExpandShortNameManager {

    public static final String TAG = "ExpandShortNameManager";

    /**
     * url 扩展字段类型
     */
    public static final String EXPAND_SHORT_NAME_TYPE = "expand_short_name";

    private static volatile ExpandShortNameManager instance;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created on first use by getCache; maps "market_code" to a name with no size limit or expiry,
     * so an entry lasts as long as the instance.
     */
    private HashMap<String, String> cache;

    public static ExpandShortNameManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11500, new Class[0], ExpandShortNameManager.class);
        if (result.isSupported) {
            return (ExpandShortNameManager) result.result;
        }
        // The lock is taken on every call, and the instance is created at most once under it.
        synchronized (LocalCacheUtil.class) {
            if (instance == null) {
                instance = new ExpandShortNameManager();
            }
            return instance;
        }
    }

    private HashMap<String, String> getCache() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11501, new Class[0], HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        if (cache == null) {
            cache = new HashMap<>();
        }
        return cache;
    }

    /**
     * 获取短名称
     *
     * @param stockInfo 股票信息
     * @param listener  回调接口
     */
    public void fetchShortName(@Nullable final EQBasicStockInfo stockInfo, final ExtensionAliasNameCallbackListener listener) {
        if (PatchProxy.proxy(new Object[]{stockInfo, listener}, this, changeQuickRedirect, false, 11502, new Class[]{EQBasicStockInfo.class, ExtensionAliasNameCallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stockInfo == null) {
            return;
        }
        // A stock missing its name, market or code ends the call with no callback at all.
        if (!stockInfo.isStockNameValiable() || !stockInfo.isMarketIdValiable() || !stockInfo.isStockCodeValiable()) {
            return;
        }
        // Non-J1 stocks get an empty string at once, with no request and no cache entry.
        if (!StockMarketUtils.isJ1Stock(stockInfo)) {
            listener.onResult("");
            return;
        }
        // The key joins market and code, so market "17" and code "600000" give "17_600000"; the
        // same form is used when storing.
        String shortName = getCache().get(stockInfo.mMarket + "_" + stockInfo.mStockCode);
        if (shortName != null) {
            listener.onResult(shortName);
            return;
        }
        String url = UnifyUrlManager.getInstance().getMiddlewareUrl("url_extension_alias");
        // String.format fills the template's specifiers in order with the type, market and code.
        url = String.format(url, EXPAND_SHORT_NAME_TYPE, stockInfo.mMarket, stockInfo.mStockCode);
        HttpRequest httpRequest = new HttpRequest(url);
        HttpRequestListener requestListener = new HttpRequestListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(byte[] data, String executeAction, String requestArgs) {
                if (PatchProxy.proxy(new Object[]{data, executeAction, requestArgs}, this, changeQuickRedirect, false, 11503, new Class[]{byte[].class, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                String json = new String(data, StandardCharsets.UTF_8);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int statusCode = jsonObject.optInt("status_code");
                    if (statusCode == 0) {
                        JSONObject dataJson = jsonObject.optJSONObject("data");
                        // A success body without a data object returns with no callback and
                        // nothing cached.
                        if (dataJson == null) {
                            return;
                        }
                        String value = dataJson.optString("value");
                        // An empty value or the literal text "null" falls back to the stock name.
                        // That fallback is cached like a real alias, so later calls skip the
                        // request.
                        if ("null".equals(value) || "".equals(value)) {
                            value = stockInfo.mStockName;
                        }
                        HXLog.fenshiLogger().d(TAG, "handleDataOnSuccess: " + value);
                        getCache().put(stockInfo.mMarket + "_" + stockInfo.mStockCode, value);
                        listener.onResult(value);
                    } else {
                        // A non-zero status reports the stock name without caching, so the next
                        // call requests again.
                        listener.onResult(stockInfo.mStockName);
                    }
                } catch (JSONException e) {
                    // Unparsable JSON is handled the same way: the stock name is reported and
                    // nothing is cached.
                    listener.onResult(stockInfo.mStockName);
                    HXLog.fenshiLogger().e(TAG, "parse short name json error ", e);
                }
            }

            @Override
            public void onError(Object data, String url) {
                if (PatchProxy.proxy(new Object[]{data, url}, this, changeQuickRedirect, false, 11504, new Class[]{Object.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Network errors report the stock name uncached; the payload is logged only when
                // it is a String.
                listener.onResult(stockInfo.mStockName);
                if (data instanceof String) {
                    HXLog.fenshiLogger().d(TAG, "request short name error: {}", (String) data);
                }
            }

            @Override
            public void onResponse(HttpResponse response) {
            }

            @Override
            public void onTimeout(Object data, String url) {
                if (PatchProxy.proxy(new Object[]{data, url}, this, changeQuickRedirect, false, 11505, new Class[]{Object.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Timeouts are handled exactly like errors.
                listener.onResult(stockInfo.mStockName);
                if (data instanceof String) {
                    HXLog.fenshiLogger().d(TAG, "request short name error: {}", (String) data);
                }
            }
        };
        // Each call builds a new processor on HxHttpTools' TCP DNS service and hands it the
        // request and listener.
        HttpRequestProcessor processor = new HttpRequestProcessor(HxHttpTools.httpTcpDnsService());
        processor.execute(httpRequest, requestListener);
    }

    /**
     * 获取短名称的回调接口
     */
    public interface ExtensionAliasNameCallbackListener {
        /**
         * Receives "" for non-J1 stocks; otherwise it gets the cached or fetched alias or, on
         * failure, the stock's name.
         */
        void onResult(@Nullable String aliasName);
    }
}
