/*
 * Fetches technical-indicator curve data page by page over HTTP, DES-decrypts each response,
 * parses the JSON into one value array per dataid and keeps the merged result in a bounded
 * in-memory cache. fetchCurveData drives the flow: it builds a stock_period_techType key, asks the
 * cached model for each page URL and calls requestCurveData, which downloads, decrypts and passes
 * the text to parseCurveData, which in turn uses padValues, parseValues and adjustValue. Parse
 * failures drop the key from cacheModel, and fetchCurveData stores the merged model back under
 * that key when it finishes. Every method except trimToCount and the constructors first passes its
 * call to PatchProxy and returns that result instead when it reports isSupported.
 */
package com.evtanix.android.biz_quote.charts.curve.data;

import android.os.Message;

import com.evtanix.android.base_dns.HxHttpTools;
import com.evtanix.baselib.http.HttpTools;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.evtanix.util.DESCrypt;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurveNetDataManager {

    public static final int[] POWERS_OF_TEN = new int[]{1, 10, 100, 1000, 10000, 100000, 1000000,
            10000000, 100000000};
    public static final String TAG = "curvedata";
    /**
     * JSON field names that parseCurveData reads: the DRAWLINE object with its ID label, and the
     * data array whose items carry dataid, value and count.
     */
    public static final String DRAW_LINE_KEY = "DRAWLINE";
    public static final String PARAMS_KEY = "params";
    public static final String DATA_KEY = "data";
    public static final String TYPE_KEY = "type";
    public static final String VERSION_KEY = "ver";
    public static final String DATA_ID_KEY = "dataid";
    public static final String COUNT_KEY = "count";
    public static final String VALUE_KEY = "value";
    public static final String ID_KEY = "ID";
    public static final String CODE_PARAM_KEY = "$code";
    public static final String DOLLAR_TYPE_KEY = "$type";
    public static final String DOLLAR_COUNT_KEY = "$count";
    public static final String INDEX_PARAM_KEY = "$index";
    public static final int FLAG_CODE_A = 657913;
    public static final int FLAG_CODE_B = 17435130;
    public static final int FLAG_CODE_C = 21629434;
    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static CurveNetDataManager instance;
    /**
     * Shared cache of merged page results keyed by stockCode_period_techType; fetchCurveData reads
     * and writes it, while parseValues and parseCurveData remove a key when its content fails to
     * parse.
     */
    public CurveNetDataManager.NetDataCacheModel cacheModel = new NetDataCacheModel();

    /**
     * Passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private CurveNetDataManager() {
    }

    public static CurveNetDataManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7107,
                new Class[0], CurveNetDataManager.class);
        if (proxyResult.isSupported) {
            return (CurveNetDataManager) proxyResult.result;
        }
        if (instance == null) {
            instance = new CurveNetDataManager();
        }
        return instance;
    }

    /**
     * 返回修改后的值
     *
     * @param dataId  数据 id
     * @param preData 前一个数值
     * @return dataId 为 657913 时返回 -1，为 17435130 或 21629434 时返回前一个数值，其他情况返回 0
     */
    public static double adjustValue(float dataId, double preData) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(dataId), new Double(preData)}, null,
                changeQuickRedirect, true, 7113, new Class[]{float.class, double.class}, double.class);
        if (proxyResult.isSupported) {
            return (Double) proxyResult.result;
        }

        // Any dataId that is not one of the three flag codes yields 0.0, so an unparsable number
        // under an ordinary dataid becomes zero.
        double adjusted = 0.0D;
        if (dataId == 657913.0F) {
            adjusted = -1.0D;
        } else if (dataId == 1.743513E7F || dataId == 2.1629434E7F) {
            adjusted = preData;
        }

        Log.debug("curvedata", "the modifiedvalue of " + dataId + "is:" + adjusted);
        return adjusted;
    }

    /**
     * 值的数量不足时，在尾部用 -1 补齐
     *
     * @param value 分割后的值
     * @param count 需要的数量
     * @return 补齐后的值
     */
    private String[] padValues(String[] value, int count) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value, new Integer(count)}, this,
                changeQuickRedirect, false, 7111, new Class[]{String[].class, Integer.TYPE}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }

        // When value already has count or more entries, the same array is returned unchanged.
        int missing = count - value.length;
        if (missing > 0) {
            String[] padded = new String[count];
            System.arraycopy(value, 0, padded, 0, value.length);

            for (int index = value.length; index < count; ++index) {
                // The "-1" entries are appended at the tail, and parseValues reverses the order,
                // so they end up at the front of the numeric array. For "5,6" with count 4, the
                // result is [-1, -1, 6, 5].
                padded[index] = String.valueOf(-1);
            }

            value = padded;
        }

        return value;
    }

    /**
     * 把请求的数据保存到数组中
     *
     * @param valueStrings 分割后的value
     * @param values       保存结果的数组
     * @param dataId       dataId
     * @param key          缓存的key，解析出错时从缓存中移除
     * @return
     */
    public double[] parseValues(String[] valueStrings, double[] values, int dataId, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{valueStrings, values, new Integer(dataId), key},
                this, changeQuickRedirect, false, 7112,
                new Class[]{String[].class, double[].class, Integer.TYPE, String.class}, double[].class);
        if (proxyResult.isSupported) {
            return (double[]) proxyResult.result;
        }

        //把数据从后往前插入
        for (int i = 0; i < valueStrings.length; ++i) {
            try {
                // Index i reads from the end of valueStrings, so the array is reversed. For
                // "1,2,3", values becomes [3.0, 2.0, 1.0]. When values is longer than
                // valueStrings, the trailing entries keep their initial 0.0.
                values[i] = Double.valueOf(valueStrings[valueStrings.length - 1 - i]);
            } catch (NumberFormatException e) {
                Log.printStackTrace(e);
                // The cached entry for this key is dropped so stale data is not reused. Parsing
                // still goes on with a substitute value instead of aborting.
                this.cacheModel.remove(key);
                // The substitute depends on the previously stored value. For "1,x,3", i=0 stores
                // 3.0, then "x" fails at i=1 with preData 3.0. The result is 3.0 for 17435130 or
                // 21629434, -1.0 for 657913, and 0.0 otherwise. At i=0 there is no earlier value,
                // so 0.0 is passed.
                values[i] = adjustValue(dataId, i > 0 ? values[i - 1] : 0.0D);
            }
        }

        return values;
    }

    /**
     * 解析解密后的曲线数据，按 dataid 保存每组数值
     *
     * @param parseContent 解密后的内容
     * @param key          缓存的key
     * @param localVersion 本地版本
     * @param techType     技术指标类型
     * @param cdum         曲线数据单元
     * @return
     */
    public CurveNetDataModel parseCurveData(String parseContent, String key, String localVersion, int techType,
            CurveDataUnitModel cdum) {
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[]{parseContent, key, localVersion, new Integer(techType), cdum}, this,
                changeQuickRedirect, false, 7110,
                new Class[]{String.class, String.class, String.class, Integer.TYPE, CurveDataUnitModel.class},
                CurveNetDataModel.class);
        if (proxyResult.isSupported) {
            return (CurveNetDataModel) proxyResult.result;
        }

        CurveNetDataModel curveNetModel = new CurveNetDataModel();
        CurveItemHttpData itemData = curveNetModel.getDataValues();
        HashMap curveDataMap = new HashMap();


        try {
            JSONObject root = new JSONObject(parseContent);
            // A missing DRAWLINE key throws JSONException and makes the whole parse return null.
            // If the value is not an object, the ClassCastException escapes to requestCurveData's
            // catch.
            JSONObject drawLine = (JSONObject) root.get(DRAW_LINE_KEY);
            if (!drawLine.isNull(ID_KEY)) {
                String label = drawLine.getString(ID_KEY);
                itemData.setLabel(label);
            }

            // dataId and values are declared outside the loop, so an item with no dataid reuses
            // the previous item's id. An item with no value stores the previous item's array again
            // under its own id.
            Integer dataId = null;
            double[] values = null;
            JSONArray dataArray = root.getJSONArray(DATA_KEY);
            int length;

            for (int i = 0; i < dataArray.length(); ++i) {
                JSONObject item = dataArray.getJSONObject(i);

                if (!item.isNull(DATA_ID_KEY)) {
                    // dataid is expected as a JSON string. A number here or non-numeric text
                    // throws an exception that JSONException does not cover, so it propagates to
                    // requestCurveData.
                    dataId = Integer.valueOf((String) item.get(DATA_ID_KEY));
                }

                if (!item.isNull(VALUE_KEY)) {
                    String valueText = (String) item.get(VALUE_KEY);
                    String[] valueStrings = valueText.split(",");
                    length = valueStrings.length;
                    if (!item.isNull(COUNT_KEY)) {
                        // The declared count overrides the number of comma-separated entries. It
                        // can be larger, which triggers padding, or smaller, in which case the
                        // array is still sized to fit every entry.
                        length = item.getInt(COUNT_KEY);
                    }
                    //数量比 count 少且 dataid 不为 -1 时补值
                    if (valueStrings.length < length && dataId != null && dataId != -1) {
                        valueStrings = this.padValues(valueStrings, length);
                    }
                    values = new double[Math.max(length, valueStrings.length)];
                    this.parseValues(valueStrings, values, dataId != null ? dataId : 0, key);
                }

                // If the first item lacks dataid or value, a null key or a null array is put into
                // the map.
                curveDataMap.put(dataId, values);
            }
            itemData.setCurveData(curveDataMap);

        } catch (JSONException e) {
            Log.printStackTrace(e);
            // Any JSON structure error discards the cached entry for this key and makes the caller
            // see null.
            this.cacheModel.remove(key);
            return null;
        }

        return curveNetModel;
    }


    /**
     * 从服务器请求数据，并且解码返回
     * @param preFixedUrl  预制的url
     * @param key          code_period_techType 三个合在一块的缓存key
     * @param localVersion 本地版本
     * @param techType     技术指标类型
     * @param onePageSize  每页条数
     * @param cdum         曲线数据单元
     * @return 请求或解析失败时返回 null
     */
    public CurveNetDataModel requestCurveData(String preFixedUrl, String key, String localVersion, int techType,
            int onePageSize, CurveDataUnitModel cdum) {
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[]{preFixedUrl, key, localVersion, new Integer(techType), new Integer(onePageSize), cdum},
                this, changeQuickRedirect, false, 7109,
                new Class[]{String.class, String.class, String.class, Integer.TYPE, Integer.TYPE,
                        CurveDataUnitModel.class}, CurveNetDataModel.class);
        if (proxyResult.isSupported) {
            return (CurveNetDataModel) proxyResult.result;
        }

        try {
            HashMap<String, String> headers = new HashMap<>();
            // max-age=0 asks intermediaries to revalidate instead of serving a cached page.
            headers.put("Cache-Control", "max-age=0");
            HttpTools.ResponseBytesMessage response = HttpTools.requestBytesWithDefaults(preFixedUrl, headers, true,
                    HxHttpTools.httpTcpDnsService());

            // Only a 200 response with a body is decoded. Every other response, and any exception
            // below, ends in a null return.
            if (response != null && response.responseCode == HttpURLConnection.HTTP_OK
                    && response.contentBytes != null) {
                // The bytes are converted with the platform default charset before decryption.
                String responseContend = new String(response.contentBytes);
                UserInfoProvider userInfoProvider = UserInfoProvider.INSTANCE;
                // The user's optional value is used as the DES key only when it is exactly 8
                // characters, matching the 8-byte DES key size. Otherwise a fixed fallback key is
                // used.
                String desKey = userInfoProvider.getOptionalDefault() != null
                        && userInfoProvider.getOptionalDefault().length() == 8
                        ? userInfoProvider.getOptionalDefault() : "changeme";

                DESCrypt desCrypt = new DESCrypt(desKey);
                final String decodedContend = desCrypt.decrypt(responseContend);
                Log.info("curvedata", "startRequest :content = " + decodedContend);
                CurveNetDataModel result = this.parseCurveData(decodedContend, key, localVersion, techType, cdum);
                if (result == null) {
                    return null;
                }
                // The page size travels with the model so later page URLs can be built from it.
                result.setOnePageSize(onePageSize);
                return result;
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }

        return null;
    }

    /**
     * @param url                 初始url，不带各种参数
     * @param stockCode           股票代码
     * @param period              周期
     * @param techType            技术指标类型
     * @param mVersion            本地版本
     * @param needTotalKlineCount 需要的总条数
     * @param mPmCount            每页请求的条数
     * @param cdum                曲线数据单元
     * @param requestInfo         请求信息
     * @param dispatchHandler     分段发送数据的handler
     * @return
     */
    public CurveNetDataModel fetchCurveData(String url, String stockCode, int period, int techType, String mVersion,
            int needTotalKlineCount, int mPmCount, CurveDataUnitModel cdum, CurveDataManager.RequestInfo requestInfo,
            CurveDataManager.DispatchHandler dispatchHandler) {
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[]{url, stockCode, new Integer(period), new Integer(techType), mVersion,
                        new Integer(needTotalKlineCount), new Integer(mPmCount), cdum, requestInfo, dispatchHandler},
                this, changeQuickRedirect, false, 7108,
                new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE,
                        Integer.TYPE, CurveDataUnitModel.class, CurveDataManager.RequestInfo.class,
                        CurveDataManager.DispatchHandler.class}, CurveNetDataModel.class);
        if (proxyResult.isSupported) {
            return (CurveNetDataModel) proxyResult.result;
        }

        // The same key is used for cache lookup, for removal on parse failure inside
        // requestCurveData, and for storing the merged result at the end.
        String cacheKey = stockCode + "_" + period + "_" + techType;
        CurveNetDataModel allModel = new CurveNetDataModel();
        CurveNetDataModel cachedModel = this.cacheModel.get(cacheKey);
        //缓存中没有该key的数据时，新建一个
        if (cachedModel == null) {
            cachedModel = new CurveNetDataModel();
            // A fresh model is not stored in the cache unless the first page succeeds and the
            // method reaches its final put.
            cachedModel.setOnePageSize(mPmCount);
        }

        String recentUrl = cachedModel.requestNext(url, period, stockCode, 0);
        Log.info("curvedata", "mCurveNetModel_RecentUrl =" + recentUrl);
        CurveNetDataModel firstPageModel = this.requestCurveData(recentUrl, cacheKey, mVersion, techType, mPmCount,
                cdum);
        //没有数据，返回缓存
        if (firstPageModel == null) {
            Log.verbose(TAG, "mCurveNetModel=" + ",NULL,cacheLength=" + cachedModel.getTotalCount());
            return cachedModel;
        }
        int firstPageCount = firstPageModel.getTotalCount();
        allModel.addValues(cachedModel);
        // An empty cache takes the first page as is. Otherwise appendFirstPageValues combines the
        // newest page with the cached history.
        if (cachedModel.getTotalCount() == 0) {
            allModel.addValues(firstPageModel);
        } else {
            allModel.appendFirstPageValues(firstPageModel);
        }

        // This counts the bars that came from the cache, i.e., those beyond the freshly fetched
        // first page.
        int previousCount = allModel.getTotalCount() - firstPageCount;
        if (needTotalKlineCount > allModel.getTotalCount()) {
            // Floor of the negated quotient, made positive, is a ceiling division of the
            // shortfall. With need 500, total 120 and page size 100, -380/100 = -3.8 floors to -4,
            // giving 4 pages.
            int pageCount = (int) Math.abs(Math.floor(
                    (double) (-(needTotalKlineCount - allModel.getTotalCount())) / (double) mPmCount));
            // This counts the whole pages already covered by cached data, so requests continue
            // after them. For previousCount 20 and page size 100, this is 0, and pages 1 to 4 are
            // requested.
            int loadedPages = (int) Math.floor((double) previousCount / (double) mPmCount);
            if (pageCount >= 1) {
                int page = 0;

                while (true) {
                    if (page >= pageCount) {
                        break;
                    }

                    String pageUrl = cachedModel.requestNext(url, period, stockCode, page + loadedPages + 1);
                    Log.info("curvedata", "mCurveNetModel_RecentUrl =" + pageUrl);
                    CurveNetDataModel pageModel = this.requestCurveData(pageUrl, cacheKey, mVersion, techType,
                            mPmCount, cdum);
                    // The loop stops at the first failed or empty page. What was merged so far is
                    // still cached and returned.
                    if (pageModel == null || pageModel.getTotalCount() <= 0) {
                        Log.debug("curvedata", "oneCurveNetDataModel ==null || oneCurveNetDataModel.getTotalCount() <= 0");
                        break;
                    }

                    // When cached data ends part-way through a page, the first extra page overlaps
                    // it, so it goes through appendValues instead of addValues.
                    if (previousCount % mPmCount != 0 && page == 0) {
                        Log.verbose(TAG, "mCurveNetModel=" + ",xh2," + "allCurveNetDataModel=" + allModel.getTotalCount() + ",pageSize=" + pageCount);
                        allModel.appendValues(pageModel);
                    } else {
                        allModel.addValues(pageModel);
                        Log.verbose(TAG, "mCurveNetModel=" + ",xh," + "allCurveNetDataModel=" + allModel.getTotalCount() + ",pageSize=" + pageCount);
                        //页数较多时，先把已取到的数据发送出去
                        if (pageCount > 20 && page == 10) {
                            Log.verbose(TAG, "*******pagesize>20 && i == 10 send data -->*********mCurveNetModel=" + ",xh," + "allCurveNetDataModel=" + allModel.getTotalCount() + ",pageSize=" + pageCount);
                            Message message = dispatchHandler.obtainMessage();
                            CurveDataManager.DispathStruct struct = new CurveDataManager.DispathStruct();
                            struct.requestInfo = requestInfo;
                            struct.netDataModel = allModel.copyInstance();
                            struct.streamid = techType;
                            // Type 1 marks this message as the partial dispatch; streamid carries
                            // the indicator type.
                            struct.type = 1;
                            message.obj = struct;
                            message.sendToTarget();
                        }
                    }

                    ++page;
                }
            }
        }

        Log.verbose(TAG, "mCurveNetModel=" + ",last,allCurveNetDataModel=" + allModel.getTotalCount());
        // Storing the merged model means the next call for the same key starts from all the data
        // gathered so far.
        this.cacheModel.put(cacheKey, allModel);
        return allModel;
    }



    public CurveNetDataModel trimToCount(CurveNetDataModel curveNetDataModel, int needCount) {
        return null;
    }

    /**
     * A bounded cache: keyQueue holds keys oldest first, cacheMap holds the models, and size
     * mirrors the queue length after each put.
     */
    public class NetDataCacheModel {
        final int CAPACITY = 50;
        public static ChangeQuickRedirect changeQuickRedirect;
        LinkedBlockingQueue<String> keyQueue;
        Hashtable<String, CurveNetDataModel> cacheMap;
        int size;
        String cacheKey;
        int pendingCount;

        NetDataCacheModel() {
            keyQueue = new LinkedBlockingQueue<>();
            cacheMap = new Hashtable<>();
        }

        public CurveNetDataModel get(String key) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false,
                    7115, new Class[]{String.class}, CurveNetDataModel.class);
            if (proxyResult.isSupported) {
                return (CurveNetDataModel) proxyResult.result;
            }
            // Returns null when the map is missing, the key is null or empty, or nothing is stored
            // for it.
            return this.cacheMap == null || key == null || "".equals(key) || !this.cacheMap.containsKey(key) ? null : this.cacheMap.get(key);
        }

        public boolean put(String key, CurveNetDataModel model) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, model}, this, changeQuickRedirect,
                    false, 7114, new Class[]{String.class, CurveNetDataModel.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            if (key != null && !"".equals(key) && model != null && this.cacheMap != null) {
                // At 50 keys the oldest queued key is evicted before inserting. Eviction happens
                // even when the key being put is already present.
                if (this.size >= 50) {
                    String oldestKey = this.keyQueue.poll();
                    this.cacheMap.remove(oldestKey);
                }

                this.cacheMap.put(key, model);
                // Removing and re-offering moves an existing key to the tail, so a refreshed entry
                // becomes the newest. A new key is simply appended.
                this.keyQueue.remove(key);
                this.keyQueue.offer(key);
                this.size = this.keyQueue.size();
                return true;
            }
            // Returns false without changing anything for a null or empty key or a null model.
            return false;
        }


        public void remove(String key) {
            if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 7116,
                    new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (this.cacheMap != null && key != null && !"".equals(key)) {
                // Only the map entry is deleted. keyQueue and size are left as they are.
                this.cacheMap.remove(key);
                return;
            }
        }
    }
}
