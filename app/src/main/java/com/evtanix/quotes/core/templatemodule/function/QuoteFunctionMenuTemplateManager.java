/*
 * Holds one map from template ids to bottom-bar models and picks the model for a given stock.
 * loadConfig fetches the cached menu config stream and hands it to ParserRunnable on a thread
 * pool. ParserRunnable reads the JSON, builds one model per entry of the "bottom" array and stores
 * it under each of that entry's comma-separated ids. getBottomBarModel walks a fixed chain of
 * stock-type checks to choose a map key, then falls back to the stock's template, its market and
 * finally generic keys. The two other public lookups reuse it, one to filter out stockIndex
 * entries and one to detect them. A lookup made before parsing has filled the map finds no keys
 * and returns null.
 */
package com.evtanix.quotes.core.templatemodule.function;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.detail.TTOConfigFileManager;
import com.evtanix.ifind.market.detail.model.TTOTemplateBottomBarModel;
import com.evtanix.ifind.market.detail.template.f9.module.F9HummerModel;
import com.evtanix.ifind.market.detail.template.f9.util.F9HummerConfig;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuoteFunctionMenuTemplateManager {
    /**
     * Redirect hook read by every PatchProxy.proxy call in this class; when a call reports
     * isSupported, its result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String zjzsKey = "ZJZS";
    private static final String convertibleBondKey = "convertible_bond";
    private static final String bankBondKey = "bank_bond";
    private static final String exchangeBondKey = "exchange_bond";
    private static final String convertibleChinaUsaKey = "convertible_china_usa";
    private static final String convertibleChinaUsaF9Key = "convertible_china_usa_with_f9";
    private static final String fundAHkUsKey = "fund_a_hk_us";
    private static final String stockIndexKey = "stockIndex";
    private static final String fundAReitsKey = "fund_a_reits";
    private static final String fundBReitsKey = "fund_b_reits";
    /**
     * Appended to a REITS key to pick the variant used when the stock has an F9 hummer model, e.g.
     * fund_a_reits becomes fund_a_reits_f9.
     */
    private static final String f9SuffixKey = "_f9";

    /**
     * Relative path passed to FileUpdateCtrl's file cache in loadConfig.
     */
    private static final String menuConfigPath = "tto/quote_function_menu_config.json";

    /**
     * Written by ParserRunnable on a pool thread and read from callers' threads, so the
     * constructor wraps it in a synchronized map; several ids may point at the same model
     * instance.
     */
    private Map<String, TTOTemplateBottomBarModel> templateMap;

    /**
     * The JVM initializes this holder only on first access, so the shared instance is created
     * lazily and once, with no explicit locking.
     */
    public static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final QuoteFunctionMenuTemplateManager instance = new QuoteFunctionMenuTemplateManager();

        private InstanceHolder() {}
    }

    public static QuoteFunctionMenuTemplateManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 109352, new Class[0], QuoteFunctionMenuTemplateManager.class);
        if (proxyResult.isSupported) {
            return (QuoteFunctionMenuTemplateManager) proxyResult.result;
        }
        return QuoteFunctionMenuTemplateManager.InstanceHolder.instance;
    }

    /**
     * Each instance starts with an empty map until a ParserRunnable fills it.
     */
    public QuoteFunctionMenuTemplateManager() {
        templateMap = Collections.synchronizedMap(new HashMap());
    }

    /**
     * Returns the _f9 variant when F9HummerConfig has a model for the stock; if that key is absent
     * from the map the result is null, with no fallback to the plain fund_a_reits model.
     */
    private TTOTemplateBottomBarModel getFundAReitsModel(EQBasicStockInfo info, Map<String, TTOTemplateBottomBarModel> map) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info, map}, this, changeQuickRedirect, false, 109355, new Class[]{EQBasicStockInfo.class, Map.class}, TTOTemplateBottomBarModel.class);
        if (proxyResult.isSupported) {
            return (TTOTemplateBottomBarModel) proxyResult.result;
        }
        // 配置了F9时使用F9版本的FUND_A REITS底导
        if (F9HummerConfig.Companion.getInstance().hasHummerModel(info)) {
            return map.get(fundAReitsKey + f9SuffixKey);
        }
        return map.get(fundAReitsKey);
    }

    /**
     * Same choice as getFundAReitsModel, applied to the fund_b_reits keys.
     */
    private TTOTemplateBottomBarModel getFundBReitsModel(EQBasicStockInfo info, Map<String, TTOTemplateBottomBarModel> map) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info, map}, this, changeQuickRedirect, false, 109356, new Class[]{EQBasicStockInfo.class, Map.class}, TTOTemplateBottomBarModel.class);
        if (proxyResult.isSupported) {
            return (TTOTemplateBottomBarModel) proxyResult.result;
        }
        // 配置了F9时使用F9版本的FUND_B REITS底导
        if (F9HummerConfig.Companion.getInstance().hasHummerModel(info)) {
            return map.get(fundBReitsKey + f9SuffixKey);
        }
        return map.get(fundBReitsKey);

    }

    /**
     * True only when the market string contains 88 and the code contains one of the listed index
     * tokens; matching is by substring, so any code containing HSI counts. A null info, market or
     * code gives false.
     */
    private boolean isIndexStock(EQBasicStockInfo info) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 109359, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (info == null || info.getmMarket() == null || info.mStockCode == null || !info.getmMarket().contains("88")) {
            return false;
        }
        // 直接判断88子市场下的code是否为指数
        return info.mStockCode.contains("DJI") || info.mStockCode.contains("IXIC") || info.mStockCode.contains("SPX") || info.mStockCode.contains("XAX") ||
                info.mStockCode.contains("HSI") || info.mStockCode.contains("HSZS") || info.mStockCode.contains("NDX") || info.mStockCode.contains("NYA");
    }

    /**
     * Picks the bottom bar for a stock. The first matching type check returns at once, so the
     * order of checks decides overlaps, e.g. fund A before fund B and extended-code bonds before
     * other bonds. If no branch returns, it tries info.template, then the market id, then generic
     * keys, with status choosing between -2 when false and the market or -1 when true. Null info
     * or a chosen key that is missing from the map gives null.
     */
    @Nullable
    public TTOTemplateBottomBarModel getBottomBarModel(EQBasicStockInfo info, boolean status) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info, new Byte(status ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 109354, new Class[]{EQBasicStockInfo.class, Boolean.TYPE}, TTOTemplateBottomBarModel.class);
        if (proxyResult.isSupported) {
            return (TTOTemplateBottomBarModel) proxyResult.result;
        }

        TTOTemplateBottomBarModel rstModel = null;

        Map<String, TTOTemplateBottomBarModel> map = getTemplateMap();
        if (map != null && info != null) {
            String market = info.getmMarket();
            if (StockMarketUtils.isFundAStock(info)) {
                if (StockMarketUtils.isStandard180Stock(info) || StockMarketUtils.isCybLikeStock(info)) {
                    // Standard-180 and CYB-like fund A stocks take fund_a_hk_us before the REITS
                    // check is reached.
                    return map.get(fundAHkUsKey);
                } else {
                    if (StockMarketUtils.isCodeType9Stock(info)) {
                        return getFundAReitsModel(info, map);
                    } else {
                        return map.get("fund_a");
                    }
                }
            } else if (StockMarketUtils.isFundBStock(info)) {
                if (StockMarketUtils.isCodeType9Stock(info)) {
                    return getFundBReitsModel(info, map);
                } else {
                    return map.get("fund_b");
                }
            } else if (StockMarketUtils.isPensionStock(info)) {
                // Pension stocks use their own template id as the key; a template missing from the
                // map gives null.
                return map.get(info.template);
            } else if (StockMarketUtils.isFundDStock(info)) {
                return map.get("fund_d");
            } else if (StockMarketUtils.isFundCStock(info)) {
                return map.get("fund_c");
            } else if (StockMarketUtils.isExtCodeG(info)) {
                return map.get(convertibleChinaUsaF9Key);
            } else if (StockMarketUtils.isExtCodeSeven(info)) {
                return map.get(convertibleBondKey);
            } else if (StockMarketUtils.isExtCodeFive(info) || StockMarketUtils.isExtCodeFour(info) || StockMarketUtils.isExtCodeSix(info)) {
                if (!StockMarketUtils.isHBondStock(info) && !StockMarketUtils.isSBondStock(info) && !StockMarketUtils.isSbBondStock(info)
                    && !StockMarketUtils.isBjBondStock(info) && !StockMarketUtils.isBondBjType(info)) {
                    if (StockMarketUtils.isBondStock(info)) {
                        return map.get(bankBondKey);
                    } else {
                        return map.get("h_bond");
                    }
                } else {
                    return map.get(exchangeBondKey);
                }
            } else if (StockMarketUtils.isHBondStock(info) || StockMarketUtils.isSBondStock(info) || StockMarketUtils.isSbBondStock(info)
                    || StockMarketUtils.isBjBondStock(info) || StockMarketUtils.isBondBjType(info)) {
                return map.get("h_bond");
            } else if (StockMarketUtils.isBondStock(info) || StockMarketUtils.isZqStock(info)) {
                return map.get("bond");
            } else if (StockMarketUtils.isAssetAStock(info)) {
                return map.get("asset_a");
            } else if (StockMarketUtils.isAssetCStock(info)) {
                return map.get("asset_c");
            } else if (F9HummerConfig.Companion.getInstance().hasHummerModel(info)) {
                F9HummerModel f9HummerModel = F9HummerConfig.Companion.getInstance().getModelByStock(info);
                if (f9HummerModel != null && !TextUtils.isEmpty(f9HummerModel.getTtoPageBottomId())) {
                    return map.get(f9HummerModel.getTtoPageBottomId());
                }
            } else if (StockMarketUtils.isStockHwStock(info) || StockMarketUtils.isTwStock(info)) {
                return map.get("stock_hw");
            }

            // An exact template match wins over the market key.
            if (map.containsKey(info.template)) {
                return map.get(info.template);
            } else if (market != null && map.containsKey(market)) {
                // Loads the TTO configs synchronously on first use so the content-one map exists
                // for the check below.
                if (TTOConfigFileManager.getInstance().getContentOneMap() == null) {
                    TTOConfigFileManager.getInstance().loadConfigs(HXCommonContext.getAppContext());
                }

                if (TTOConfigFileManager.getInstance().getContentOneMap() != null
                    && TTOConfigFileManager.getInstance().getContentOneMap().containsKey(info.mStockCode)) {
                    String zqMarket = TTOConfigFileManager.getInstance().getStockMarketCode(info);
                    // Stocks listed in the content-one map with market code 5 or 4, or non-index
                    // stocks whose market contains 88, get ZJZS; code 7 gets -3; any other code
                    // continues to the market rules.
                    if ("5".equals(zqMarket) || "4".equals(zqMarket) || (market.contains("88") && !isIndexStock(info))) {
                        return map.get(zjzsKey);
                    } else if ("7".equals(zqMarket)) {
                        return map.get("-3");
                    }
                }

                // For a market containing 88, index stocks use 176 and others -1, whatever the
                // status.
                if (market.contains("88")) {
                    if (isIndexStock(info)) {
                        rstModel = map.get("176");
                    } else {
                        rstModel = map.get("-1");
                    }
                } else {
                    // Example: market key present with status false gives -2; status true gives
                    // the market's own entry.
                    if (!status) {
                        rstModel = map.get("-2");
                    } else {
                        rstModel = map.get(market);
                    }
                }
                // 该类股票统一使用46号底导
                if (MarketUtil.isMarket46(info)) {
                    rstModel = map.get("46");
                }
            } else {
                // Neither the template nor the market is a key: status false gives -2, true gives
                // -1.
                if (!status) {
                    rstModel = map.get("-2");
                } else {
                    rstModel = map.get("-1");
                }
            }
        }

        return rstModel;
    }

    /**
     * Builds a list of the chosen model's contents without any entry of type stockIndex and sets
     * it on a clone rather than on the model held by the map; a null model gives null.
     */
    public TTOTemplateBottomBarModel getBottomBarModelWithoutStockIndex(EQBasicStockInfo info, boolean status) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info, new Byte(status ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 109357, new Class[]{EQBasicStockInfo.class, Boolean.TYPE}, TTOTemplateBottomBarModel.class);
        if (proxyResult.isSupported) {
            return (TTOTemplateBottomBarModel) proxyResult.result;
        }
        TTOTemplateBottomBarModel model = getBottomBarModel(info, status);
        if (model == null) {
            return null;
        }
        List<TTOTemplateBottomBarModel.ContentsBean> contentsBeans = new ArrayList<>();
        for (TTOTemplateBottomBarModel.ContentsBean bean : model.getContents()) {
            if (stockIndexKey.equals(bean.getType())) {
                // 过滤指数
                continue;
            }

            contentsBeans.add(bean);
        }
        TTOTemplateBottomBarModel newModel = model.clone();
        newModel.setContents(contentsBeans);
        return newModel;
    }

    /**
     * Returns the live synchronized map, not a copy.
     */
    public Map<String, TTOTemplateBottomBarModel> getTemplateMap() {
        return templateMap;
    }

    /**
     * 底导栏是否包含指数行情.
     */
    public boolean hasStockIndex(EQBasicStockInfo info) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 109358, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Always passes status true, so the answer reflects the market or -1 bar and never the -2
        // bar.
        TTOTemplateBottomBarModel model = getBottomBarModel(info, true);
        if (model == null) {
            return false;
        }
        for (TTOTemplateBottomBarModel.ContentsBean bean : model.getContents()) {
            if (stockIndexKey.equals(bean.getType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fetches the stream on the calling thread and parses it on the pool, so this returns before
     * templateMap is filled; only exceptions from fetching or submitting are caught here. Running
     * it again re-puts keys, replacing models under matching ids while leaving other keys in
     * place.
     */
    public void loadConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109353, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        try {
            InputStream inputStream = FileUpdateCtrl.getInstance().getFileCache(menuConfigPath);
            HexinThreadPool.getThreadPool().execute(new QuoteFunctionMenuTemplateManager.ParserRunnable(inputStream));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析底导配置文件并填充模板表.
     */
    public class ParserRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Stream handed over by loadConfig; readStream closes it once reading ends.
         */
        InputStream inputStream;

        public ParserRunnable(InputStream inputStream) {
            this.inputStream = inputStream;
        }

        /**
         * Reads every line with the platform default charset and appends a newline after each, so
         * an empty stream yields an empty string; an IOException mid-read keeps the text read so
         * far.
         */
        private String readStream(InputStream inputStream) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 109361, new Class[]{InputStream.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();
            String line;
            try {
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return sb.toString();
        }

        /**
         * Splits on commas without trimming, so "a, b" yields the keys "a" and " b".
         */
        private void addSplitIds(List<String> list, String json) {
            if (PatchProxy.proxy(new Object[]{list, json}, this, changeQuickRedirect, false, 109362, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (json != null) {
                list.addAll(Arrays.asList(json.split(",")));
            }
        }

        /**
         * Builds one ContentsBean per object in the contents array and skips non-object entries;
         * visible defaults to true, while a missing weight becomes NaN and a missing style 0. If
         * contents is absent, setContents is never called on the model.
         */
        private void parseContents(TTOTemplateBottomBarModel templateModel, JSONObject jsonObject, Gson gson) {
            if (PatchProxy.proxy(new Object[]{templateModel, jsonObject, gson}, this, changeQuickRedirect, false, 109363, new Class[]{TTOTemplateBottomBarModel.class, JSONObject.class, Gson.class}, Void.TYPE).isSupported) {
                return;
            }
            JSONArray jsonArray = jsonObject.optJSONArray("contents");
            if (jsonArray != null) {
                List<TTOTemplateBottomBarModel.ContentsBean> funList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject funjsonObje = jsonArray.optJSONObject(i);
                    if (funjsonObje != null) {
                        TTOTemplateBottomBarModel.ContentsBean contentsBean = new TTOTemplateBottomBarModel.ContentsBean();
                        contentsBean.setType(funjsonObje.optString("type"));
                        contentsBean.setWeight((float) funjsonObje.optDouble("weight"));
                        contentsBean.setVisible(funjsonObje.optBoolean("visible", true));
                        contentsBean.setStyle(funjsonObje.optInt("style"));

                        String requestStr = funjsonObje.optString("request");
                        if (!TextUtils.isEmpty(requestStr)) {
                            // The request field holds JSON text that Gson decodes into a list of
                            // maps; a Gson parse error is not a JSONException, so the handler in
                            // run does not catch it.
                            List<Map<String, Object>> list = gson.fromJson(requestStr, new TypeToken<List<Map<String, Object>>>() {
                            }.getType());
                            contentsBean.setRequestList(list);
                        }

                        JSONArray moreItemsJsonArray = funjsonObje.optJSONArray("moreItems");
                        if (moreItemsJsonArray != null) {
                            List<String> moreItems = new ArrayList<>();
                            for (int j = 0; j < moreItemsJsonArray.length(); j++) {
                                moreItems.add(moreItemsJsonArray.optString(j));
                            }
                            contentsBean.setMoreItems(moreItems);
                        }

                        funList.add(contentsBean);
                    }
                }
                templateModel.setContents(funList);
            }
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109360, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // An empty read returns without touching the map.
            String result = readStream(inputStream);
            if (TextUtils.isEmpty(result)) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray topJsonArray = jsonObject.optJSONArray("bottom");
                if (topJsonArray == null || topJsonArray.length() == 0) {
                    return;
                }
                for (int i = 0; i < topJsonArray.length(); i++) {
                    // getJSONObject throws for a non-object entry, and the catch below then ends
                    // parsing, leaving the entries already stored in the map.
                    JSONObject item = topJsonArray.getJSONObject(i);
                    if (item != null) {
                        TTOTemplateBottomBarModel templateModel = new TTOTemplateBottomBarModel();
                        List<String> keyList = new ArrayList<>();
                        addSplitIds(keyList, item.optString("ids"));
                        // The model-level flag is read from the visiable key and is false when
                        // that key is missing.
                        templateModel.setVisible(item.optBoolean("visiable"));
                        parseContents(templateModel, item, HexinUtils.getGson());
                        for (int j = 0; j < keyList.size(); j++) {
                            // Every id of the entry maps to the same model instance, e.g. ids
                            // "a,b" store one object under both keys; a later entry sharing an id
                            // overwrites the earlier one.
                            templateMap.put(keyList.get(j)+"", templateModel);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
