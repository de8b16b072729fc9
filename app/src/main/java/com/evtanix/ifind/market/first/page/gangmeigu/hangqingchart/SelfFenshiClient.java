/*
 * Requests time-share curves for a list of stocks and markets, then turns the StuffCurveStruct
 * packets arriving through receive into per-stock curve caches keyed by code and market. Batch
 * history packets are parsed into a fresh map that replaces cacheMap. Real-time packets, which
 * carry one stock, are appended to an entry that already exists in cacheMap. Both results are
 * applied in runnables posted through GlobalHandler, after which the listener is told whether the
 * change was real-time (true) or a reload (false). requestedCodes and requestedMarkets remember
 * the last lists sent, so needRequest can skip a real-time request for the same set, and
 * cancelRequest clears them. A stock's real-time points are kept only once a history batch has
 * created its entry.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.hangqingchart;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.fenshi.SelfStockFenshiCacheData;
import com.evtanix.hexinuilib.component.fenshi.SelfStockFenshiRealData;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.market.detail.curve.CurveObjRobustExcept;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.Map;

public class SelfFenshiClient implements NetWorkClinet {

    /**
     * Every method first calls PatchProxy.proxy with this field. When the returned result reports
     * isSupported, the method returns that result, or just returns, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "SelfFenshiClient";
    private static final String PIPE_REGEX = "\\|";
    /**
     * Upper bound shared by per-stock point counts in history parsing and by time indexes in
     * real-time parsing. History point counts must lie in 2..1441.
     */
    private static final int MAX_TOTAL_COUNT = 1441;
    /**
     * Ext-data ids read from each curve packet: the per-stock point totals, the code list and the
     * base prices, with EXT_ID_COUNT giving the number of stocks.
     */
    private static final int EXT_ID_TOTALS = 32789;
    private static final int EXT_ID_CODES = 4;
    private static final int UNUSED_CONST_TWO = 2;
    private static final int EXT_ID_PRICES = 6;
    /**
     * Data ids of the two parallel arrays in a packet, time indexes and prices, which are matched
     * by position.
     */
    private static final int INDEX_DATA_ID = 1;
    private static final int EXT_ID_COUNT = 1;
    private static final int PRICE_DATA_ID = 10;
    private static final int FENSHI_FRAME_ID = 1723;
    private static final String KEY_SEPARATOR = "_";

    /**
     * Ext-data id of the market list, read by both parse paths. The field is static, so each
     * constructor call sets it to 36103 for every instance.
     */
    private static int marketExtId = 2;

    /**
     * Parsed history curves keyed as code_market. updateCache replaces the map as a whole,
     * applyRealData extends single entries, and getStockData reads from it.
     */
    private Map<String, SelfStockFenshiCacheData> cacheMap = new ArrayMap<>();
    /**
     * Code and market lists of the last request sent. needRequest compares new lists against them,
     * and cancelRequest resets them to null.
     */
    private String[] requestedCodes;
    private String[] requestedMarkets;
    private OnFenshiChangeListener changeListener;

    public SelfFenshiClient() {
        marketExtId = 36103;
    }

    /**
     * Appends a real-time batch to the cached curve for key and reports it with
     * onDataChanged(true). When no cached curve exists for the key, for example before any history
     * has arrived, the batch is dropped and no listener call is made.
     */
    private void applyRealData(String key, SelfStockFenshiRealData realData) {
        if (PatchProxy.proxy(new Object[]{key, realData}, this, changeQuickRedirect, false, 82433, new Class[]{String.class, SelfStockFenshiRealData.class}, Void.TYPE).isSupported) {
            return;
        }
        SelfStockFenshiCacheData cacheData = cacheMap.get(key);
        if (cacheData != null) {
            cacheData.appendRealData(realData);
            OnFenshiChangeListener listener = changeListener;
            if (listener != null) {
                listener.onDataChanged(true);
            }
        }
    }

    /**
     * Builds the cacheMap key: code 00700 with market 13 gives "00700_13". History storage, the
     * real-time lookup and getStockData all build keys this way so that they meet on the same
     * entry.
     */
    private String buildKey(String stockCode, String marketId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockCode, marketId}, this, changeQuickRedirect, false, 82430, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return stockCode + KEY_SEPARATOR + marketId;
    }

    /**
     * Splits a pipe-separated ext string into doubles. For example, "10.5|--|9.8" gives {10.5, -1,
     * 9.8}, because an unparsable entry becomes -1 and is logged. Returns null when the value is
     * not a String, or when it holds only separators, which String.split turns into an empty
     * array.
     */
    private double[] parseDoubleArray(StuffCurveStruct stuffCurveStruct, int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stuffCurveStruct, new Integer(id)}, this, changeQuickRedirect, false, 82440, new Class[]{StuffCurveStruct.class, Integer.TYPE}, double[].class);
        if (proxy.isSupported) {
            return (double[]) proxy.result;
        }
        Object extData = stuffCurveStruct.getExtData(id);
        if (extData instanceof String) {
            String[] strings = ((String) extData).split(PIPE_REGEX);
            if (strings.length < 1) {
                return null;
            }
            double[] doubles = new double[strings.length];
            for (int i = 0; i < strings.length; i++) {
                try {
                    doubles[i] = Double.valueOf(strings[i]);
                } catch (Exception e) {
                    doubles[i] = -1;
                    Log.d(TAG, "ERROR client-- his: cast float fail! id:" + id + " | data:" + strings[i]);
                }
            }
            return doubles;
        }
        return null;
    }

    /**
     * Returns the ext value only when it was stored as an Integer. Any other type, or no value,
     * gives -1, which parseHistoryCurve treats as a zero stock count and stops.
     */
    private int getIntExtData(StuffCurveStruct data, int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, new Integer(id)}, this, changeQuickRedirect, false, 82437, new Class[]{StuffCurveStruct.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        Object extData = data.getExtData(id);
        if (extData instanceof Integer) {
            return (int) extData;
        }
        return -1;
    }

    /**
     * Uses the same splitting rule as parseDoubleArray, and split drops trailing separators, so
     * "1441|240|" yields two entries. Each unparsable entry becomes -1, which isValidStock later
     * rejects as a point count.
     */
    private int[] parseIntArray(StuffCurveStruct data, int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, new Integer(id)}, this, changeQuickRedirect, false, 82438, new Class[]{StuffCurveStruct.class, Integer.TYPE}, int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        Object extData = data.getExtData(id);
        if (extData instanceof String) {
            String[] strings = ((String) extData).split(PIPE_REGEX);
            if (strings.length < 1) {
                return null;
            }
            int[] ints = new int[strings.length];
            for (int i = 0; i < strings.length; i++) {
                try {
                    ints[i] = Integer.valueOf(strings[i]);
                } catch (Exception e) {
                    //防止出现空值/ "--" 等
                    ints[i] = -1;
                    Log.d(TAG, "ERROR client-- his: cast int fail! id:" + id + " | data:" + strings[i]);
                }
            }
            return ints;
        }
        return null;
    }

    /**
     * Returns the raw pipe-split pieces without checking them. Entries that are empty or "--"
     * survive here and are filtered per stock by isValidCode.
     */
    private String[] parseStringArray(StuffCurveStruct data, int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, new Integer(id)}, this, changeQuickRedirect, false, 82439, new Class[]{StuffCurveStruct.class, Integer.TYPE}, String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        Object extData = data.getExtData(id);
        if (extData instanceof String) {
            String[] strings = ((String) extData).split(PIPE_REGEX);
            if (strings.length > 0) {
                return strings;
            }
        }
        return null;
    }

    /**
     * True unless all four lists parsed and each has exactly count entries. The loops in
     * parseHistoryCurve pair codes, markets, totals and prices by index, so the lengths must
     * agree.
     */
    private boolean hasInvalidExtData(String[] codes, String[] markets, int[] totals, double[] prices, int count) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{codes, markets, totals, prices, new Integer(count)}, this, changeQuickRedirect, false, 82436, new Class[]{String[].class, String[].class, int[].class, double[].class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (codes == null || markets == null || totals == null || prices == null) {
            Log.d(TAG, "ERROR client-- his: can not parse all vital data");
            return true;
        }
        return codes.length != count || markets.length != count || totals.length != count || prices.length != count;
    }

    /**
     * A stock keeps a history slot only with a usable code and market, a point count from 2 to
     * 1441, and a positive base price unless its market allows negative prices. For example,
     * totals of -1 from a failed parse, or prePrice 0 on an ordinary market, both fail.
     */
    private boolean isValidStock(String code, String marketId, int pointCount, double prePrice) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{code, marketId, new Integer(pointCount), new Double(prePrice)}, this, changeQuickRedirect, false, 82434, new Class[]{String.class, String.class, Integer.TYPE, Double.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (!isValidCode(code, marketId)) {
            return false;
        }
        if (pointCount <= 1 || pointCount > MAX_TOTAL_COUNT) {
            return false;
        }

        if (!StockMarketUtils.isNegativePriceAllowed(marketId)) {
            return prePrice > 0;
        }
        return true;
    }

    /**
     * The first index must be 0 because a 0 opens each stock's run in parseHistoryCurve, so the
     * first point belongs to stock 0. The length check runs before indexArray[0] is read, and
     * count is at least 1 here, so an empty array is rejected first.
     */
    private boolean isInvalidIndexData(double indexArray[], double[] priceArray, int count) {
        return indexArray == null || priceArray == null || indexArray.length < count
                || indexArray.length != priceArray.length || indexArray[0] != 0;
    }

    /**
     * 根据当前的code列表，market列表对比是否需要重新请求
     */
    private boolean needRequest(int frameId, boolean isRealData, String[] codes, String[] markets) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(frameId), new Byte(isRealData ? (byte) 1 : (byte) 0), codes, markets}, this, changeQuickRedirect, false, 82426, new Class[]{Integer.TYPE, Boolean.TYPE, String[].class, String[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (Log.logEnabled) {
            Log.i(TAG, "isNeedRequest: isRealData = " + isRealData + ",codes = " + Arrays.toString(codes)
                    + ", marketIds = " + Arrays.toString(markets));
        }
        // Unusable input (null lists, no markets, or lengths that differ) cancels any request
        // running on frameId and skips sending. Cancelling also clears requestedCodes, so the next
        // valid call will send.
        if (codes == null || markets == null || markets.length == 0 || codes.length != markets.length) {
            cancelRequest(frameId);
            return false;
        }
        // Only real-time calls that follow an earlier request are compared; history calls and
        // first calls always send. With equal lengths, a request is sent only when some earlier
        // code/market pair is missing from the new lists, so reordering alone does not resend. For
        // example, requested {A,B} against new {B,A} finds A at index 1 and B at index 0, and
        // returns false.
        if (isRealData && requestedCodes != null && requestedMarkets != null) {
            if (requestedCodes.length != codes.length) {
                return true;
            }
            int len = requestedCodes.length;
            for (int i = 0; i < len; i++) {
                String requestedCode = requestedCodes[i];
                String requestedMarket = requestedMarkets[i];
                if (!codes[i].equals(requestedCode) || !markets[i].equals(requestedMarket)) {
                    int ii = 0;
                    for (; ii < len; ii++) {//尝试找寻历史请求中是否存在相同的
                        if (codes[ii].equals(requestedCode) && markets[ii].equals(requestedMarket)) {
                            break;
                        }
                    }
                    if (ii == len) {//未找到相同的,那么是时候请求自选新列表了
                        Log.i(TAG, "request because can not find code" + requestedCode);
                        return true;
                    }

                }
            }
            return false;//完美循环结束
        }
        return true;
    }

    private boolean needDefaultFrameRequest(boolean isRealData, String[] codes, String[] markets) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isRealData ? (byte) 1 : (byte) 0), codes, markets}, this, changeQuickRedirect, false, 82425, new Class[]{Boolean.TYPE, String[].class, String[].class}, Boolean.TYPE);
        return proxy.isSupported ? (boolean) proxy.result : needRequest(5203, isRealData, codes, markets);
    }

    /**
     * Rejects a code or market that is null, empty or the "--" placeholder.
     */
    private boolean isValidCode(String code, String marketId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{code, marketId}, this, changeQuickRedirect, false, 82435, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return !TextUtils.isEmpty(code) && !TextUtils.isEmpty(marketId)
                && !"--".equals(code) && !"--".equals(marketId);
    }

    /**
     * 解析批量历史分时信息
     */
    private void parseHistoryCurve(StuffCurveStruct data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 82429, new Class[]{StuffCurveStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // The count is read first, then the four lists, which must each hold count entries. Each
        // early return leaves cacheMap unchanged.
        int count = getIntExtData(data, EXT_ID_COUNT);
        if (count <= 0) {
            Log.d(TAG, "ERROR client-- his: stock count = " + count);
            return;
        }
        String[] codes = parseStringArray(data, EXT_ID_CODES);
        String[] markets = parseStringArray(data, marketExtId);
        int[] totals = parseIntArray(data, EXT_ID_TOTALS);
        double[] prePrices = parseDoubleArray(data, EXT_ID_PRICES);

        if (hasInvalidExtData(codes, markets, totals, prePrices, count)) {
            Log.d(TAG, "ERROR client-- his: ext data invalid");
            return;
        }
        // caches is indexed like codes, so slot i stays null for a rejected stock and its points
        // are skipped below. maxTotal tracks the largest accepted point count.
        SelfStockFenshiCacheData[] caches = new SelfStockFenshiCacheData[codes.length];
        int maxTotal = -1;
        for (int i = 0; i < codes.length; i++) {
            if (isValidStock(codes[i], markets[i], totals[i], prePrices[i])) {
                caches[i] = new SelfStockFenshiCacheData();
                caches[i].pointCount = totals[i];
                caches[i].basePrice = prePrices[i];
                if (totals[i] > maxTotal) {
                    maxTotal = totals[i];
                }
            } else {
                caches[i] = null;//在没有解析前不知道有多少有效个股
            }
        }
        // maxTotal stays -1 when no stock was accepted, so this also stops a packet that holds no
        // valid stock.
        if (maxTotal <= 1 || maxTotal > MAX_TOTAL_COUNT) {//上面已经过滤过无效个股,此处为过滤异常值
            Log.d(TAG, "ERROR client-- his: invalid max total count:" + maxTotal);
            return;
        }

        double indexArray[] = data.getData(INDEX_DATA_ID);
        double[] priceArray = data.getData(PRICE_DATA_ID);
        if (isInvalidIndexData(indexArray, priceArray, codes.length)) {
            Log.d(TAG, "ERROR client-- his: index data is invalid");
            return;
        }

        // Walks the flat index array, where each 0 starts the next stock's run. For example,
        // indexes {0,1,2,0,1} give stock 0 the points 0..2 and stock 1 the points 0..1. More zeros
        // than stocks aborts the whole packet.
        int index = -1;
        String marketId = "";
        SelfStockFenshiCacheData cache = null;
        for (int i = 0; i < indexArray.length; i++) {
            if (indexArray[i] == 0) {
                index++;
                if (index >= codes.length) {
                    Log.d(TAG, "ERROR client-- his: stock data from index is more than from ext data");
                    return;
                }
                marketId = index < markets.length ? markets[index] : "";
                cache = caches[index];
            }
            // Skips points for a rejected stock, and points whose index falls outside 0..totals-1
            // for the current stock, such as index 242 when totals is 242.
            if (cache == null || index < 0 || indexArray[i] < 0 || indexArray[i] >= totals[index]) {
                continue;
            }
            // An invalid price repeats the last stored y value, or 0.0 for the first point. This
            // keeps the time slot on the x axis without a jump.
            if (CurveObjRobustExcept.isInvalidNumber(priceArray[i])) {
                float price;
                if (cache.yValues.isEmpty()) {
                    price = 0.0f;
                } else {
                    price = cache.yValues.get(cache.yValues.size() - 1);
                }
                cache.xValues.add((int) indexArray[i]);
                cache.yValues.add(price);
            } else {
                // Negative prices are dropped unless the market allows them; the test !(>= 0) is
                // also true for NaN. Positive infinity is always dropped.
                if (!(priceArray[i] >= 0) && !StockMarketUtils.isNegativePriceAllowed(marketId)) {
                    continue;
                }
                if (priceArray[i] == Double.POSITIVE_INFINITY) {
                    continue;
                }
                // The stored y is the change from the base price, so 10.5 with basePrice 10.0
                // gives 0.5. When it is the only stored value, max and min both take it; after
                // that they only widen.
                float price = (float) (priceArray[i] - cache.basePrice);

                cache.xValues.add((int) indexArray[i]);
                cache.yValues.add(price);

                if (cache.yValues.size() == 1) {
                    cache.maxValue = price;
                    cache.minValue = price;
                } else {
                    if (price > cache.maxValue) {
                        cache.maxValue = price;
                    } else if (price < cache.minValue) {
                        cache.minValue = price;
                    }
                }
            }
        }
        // Keeps only caches that received at least one point, and runs buildCurve on each before
        // the map goes to updateCache. cacheMap is replaced inside the posted runnable, not during
        // parsing.
        final Map<String, SelfStockFenshiCacheData> resultMap = new ArrayMap<>();
        for (int i = 0; i < caches.length; i++) {
            if (caches[i] != null && caches[i].yValues.size() > 0 && caches[i].pointCount > 1) {
                caches[i].buildCurve();
                resultMap.put(buildKey(codes[i], markets[i]), caches[i]);
            }
        }
        if (!resultMap.isEmpty()) {
            Log.i(TAG, "SUCCESS client-- his: parse success! size=" + resultMap.size());
            GlobalHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82442, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    updateCache(resultMap);
                }
            });
        } else {
            Log.i(TAG, "PITY client-- his: parse finish, but is empty result");
        }
    }

    private void parseRealCurve(StuffCurveStruct data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 82428, new Class[]{StuffCurveStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Here code and market are read as single String values, not as lists of stocks.
        Object codeObj = data.getExtData(EXT_ID_CODES);
        Object marketObj = data.getExtData(marketExtId);
        if (!(codeObj instanceof String) || !(marketObj instanceof String)) {
            return;
        }
        String code = (String) codeObj;//eg:00700
        String marketId = (String) marketObj;//eg:13
        if (!isValidCode(code, marketId)) {
            return;
        }
        // Pipes are stripped after joining, so values sent with a trailing separator, such as
        // "00700|" and "13|", still match the history key "00700_13".
        final String key = buildKey(code, marketId).replaceAll(PIPE_REGEX, "");

        final double indexArray[] = data.getData(INDEX_DATA_ID);
        final double priceArray[] = data.getData(PRICE_DATA_ID);
        if (indexArray == null || priceArray == null || indexArray.length < 1 || indexArray.length != priceArray.length) {
            return;
        }
        final SelfStockFenshiRealData realData = new SelfStockFenshiRealData();
        // Unlike history parsing, prices are kept absolute and invalid numbers are kept as NaN in
        // their time slot. Negative prices are dropped for every market, and indexes are bounded
        // only by 0..1441, not by the stock's point total.
        for (int i = 0; i < indexArray.length; i++) {
            if (indexArray[i] < 0) {
                continue;
            }
            if (indexArray[i] > MAX_TOTAL_COUNT) {
                continue;
            }
            if (CurveObjRobustExcept.isInvalidNumber(priceArray[i])) {
                realData.times.add((int) indexArray[i]);
                realData.prices.add(Double.NaN);
                continue;
            }
            if (!(priceArray[i] >= 0)) {
                continue;
            }
            if (priceArray[i] == Double.POSITIVE_INFINITY) {
                continue;
            }
            realData.times.add((int) indexArray[i]);
            realData.prices.add(priceArray[i]);
        }
        // Posts only when getPriceCount is positive. applyRealData runs later and drops the batch
        // if no history entry for key exists by then.
        if (realData.getPriceCount() > 0) {
            GlobalHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82441, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    applyRealData(key, realData);
                }
            });
        }

    }

    private void dispatchCurve(StuffCurveStruct data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 82427, new Class[]{StuffCurveStruct.class}, Void.TYPE).isSupported) {
            return;
        }

        if (data == null) {
            return;
        }
        //市场id页码过滤,此处处理两种数据：实时和历史解析处理
        if (data.getPackageId() != -3 && !data.isRealData()) {
            parseHistoryCurve(data);//批量解析历史分时
        } else {
            parseRealCurve(data);
        }
    }

    private void updateCache(final Map<String, SelfStockFenshiCacheData> resultMap) {
        if (PatchProxy.proxy(new Object[]{resultMap}, this, changeQuickRedirect, false, 82432, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first means stocks missing from the new batch leave the cache, along with any
        // real-time points appended to them. Listeners get false so they can tell a full reload
        // from a real-time append.
        cacheMap.clear();
        cacheMap.putAll(resultMap);
        OnFenshiChangeListener listener = changeListener;
        if (listener != null) {
            listener.onDataChanged(false);
        }
    }

    public SelfStockFenshiCacheData getStockData(String code, String marketId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{code, marketId}, this, changeQuickRedirect, false, 82431, new Class[]{String.class, String.class}, SelfStockFenshiCacheData.class);
        if (proxy.isSupported) {
            return (SelfStockFenshiCacheData) proxy.result;
        }
        // Looks up the plain code_market key. Returns null for an invalid code, before any history
        // has loaded, or for a stock the last batch rejected.
        if (!isValidCode(code, marketId) || cacheMap.isEmpty()) {
            return null;
        }
        final String key = buildKey(code, marketId);
        return cacheMap.get(key);
    }

    @Override
    public void receive(StuffBaseStruct baseStruct) {
        if (PatchProxy.proxy(new Object[]{baseStruct}, this, changeQuickRedirect, false, 82420, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only curve packets are handled; other packet types are ignored.
        if (baseStruct instanceof StuffCurveStruct) {
            dispatchCurve((StuffCurveStruct) baseStruct);
        }
    }

    public void requestFenshiFrame(int frameId, boolean isRealData, String[] codes, String[] markets) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameId), new Byte(isRealData ? (byte) 1 : (byte) 0), codes, markets}, this, changeQuickRedirect, false, 82422, new Class[]{Integer.TYPE, Boolean.TYPE, String[].class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (!needRequest(frameId, isRealData, codes, markets)) {
            return;
        }
        Log.i(TAG, "request fenshi data");
        // The lists are remembered before sending and kept by reference, so later changes a caller
        // makes to these arrays also change what needRequest compares against.
        requestedCodes = codes;
        requestedMarkets = markets;
        // The body is line-based: codes {00700, 00001} with markets {13, 13} give
        // "stocklist=00700|00001|\r\nmarketlist=13|13|\r\nsampleinterval=3".
        StringBuilder sb = new StringBuilder();
        sb.append("stocklist=");
        for (String code : codes) {
            sb.append(code);
            sb.append("|");
        }
        sb.append("\r\n");
        sb.append("marketlist=");
        for (String market : markets) {
            sb.append(market);
            sb.append("|");
        }
        sb.append("\r\n");
        sb.append("sampleinterval=");
        sb.append(3);
        String content = sb.toString();
        // The same body goes out twice, on frameId and frame 1723 under this client's queue id:
        // once as a buffered request and once as a request with acknowledgement.
        int queueId = QueueManagement.getInstanceId(this);
        MarketRequest.sendBufferedRequest(frameId, FENSHI_FRAME_ID, queueId, content);
        MarketRequest.sendRequestWithAck(frameId, FENSHI_FRAME_ID, queueId, content, true, false);
    }

    public void requestFenshiData(boolean isRealData, String[] codes, String[] markets) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRealData ? (byte) 1 : (byte) 0), codes, markets}, this, changeQuickRedirect, false, 82421, new Class[]{Boolean.TYPE, String[].class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses frame 5203, the same id that cancelDefaultRequest cancels.
        requestFenshiFrame(5203, isRealData, codes, markets);
    }

    @Override
    public void request() {

    }

    public void setOnFenshiChangeListener(OnFenshiChangeListener listener) {
        changeListener = listener;
    }

    public void cancelDefaultRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82423, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cancelRequest(5203);
    }

    public void cancelRequest(int frameId) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameId)}, this, changeQuickRedirect, false, 82424, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing the remembered lists makes the next needRequest send again. A request with no
        // body then goes out on frameId, and the client is removed from QueueManagement.
        requestedCodes = null;
        requestedMarkets = null;
        int queueId = QueueManagement.getInstanceId(this);
        MarketRequest.sendFrameRequest(frameId, FENSHI_FRAME_ID, queueId);
        QueueManagement.removeClient(this);
    }

    /**
     * Called with true after a real-time append and with false after a history batch replaces the
     * cache.
     */
    public interface OnFenshiChangeListener {
        void onDataChanged(boolean isRealData);
    }

}
