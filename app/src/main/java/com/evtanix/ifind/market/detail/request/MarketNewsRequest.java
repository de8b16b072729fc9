/*
 * Builds the HTTP request for a security's news, reports or notices. The news type comes from
 * GGTabControl using the third-level tab. That type selects a MarketNewsConfigModel, which is
 * cached on the instance and supplies the URL key, fixed parameters and names of dynamic
 * parameters. Fixed config parameters go in first, then dynamic ones, then per-security
 * parameters, so later puts replace earlier values under the same key. The new-notice type
 * (hs_notice_new) sends paging and notice type; every other type sends market, codes, template and
 * flags.
 */
package com.evtanix.ifind.market.detail.request;

import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.elk.ELKLogUtils;
import com.evtanix.ifind.market.detail.TTOConfigFileManager;
import com.evtanix.ifind.market.detail.manager.GGTabControl;
import com.evtanix.ifind.market.detail.news.MarketNewsConfig;
import com.evtanix.ifind.market.detail.news.MarketNewsConfigModel;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.date.ServerTimeProvider;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.request.model.HttpRequestModel;

import java.util.List;
import java.util.Map;

public class MarketNewsRequest extends BaseHttpRequest {
    private static final String TAG = "MarketNewsJsonParser";
    /**
     * Set only by the two-argument constructor; the factory passes its key here for
     * noticeNewRequest.
     */
    private String requestType;//请求类型
    /**
     * Loaded on the first createRequestModel call and then reused, so later calls keep the first
     * type's config even if the tab type changes.
     */
    private MarketNewsConfigModel configModel;

    public MarketNewsRequest(Map<String, Object> extMap) {
        super(extMap);
    }

    public MarketNewsRequest(Map<String, Object> extMap, String requestType) {
        super(extMap);
        this.requestType = requestType;
    }

    /**
     * 新闻请求的动态参数
     */
    private void addExtParams(List<String> params, Map<String, String> requestParams, EQBasicStockInfo stockInfo) {
        if (params != null && requestParams != null) {
            if (params.contains("account")) {
                String accountName = (String) HxModuleManager.getInstance()
                        .getResult("ifind", new ModuleEvent(6, "get_user_info_name"));
                requestParams.put("account", accountName);
            }
            if (params.contains("hqcode") && stockInfo != null) {
                requestParams.put("hqcode", stockInfo.mStockCode);//证券代码
            }
            if (params.contains("type") && stockInfo != null) {
                requestParams.put("type", getMarketType(stockInfo));
            }
        }
    }

    /**
     * Uses the fifth extension character, or the config file's market code when that is empty, and
     * maps it to a market type string. For example, "2" gives "hk", "3" or "6" gives "qqzs", "4"
     * gives "zq", "5" gives "jj", and any other value stays "hs".
     */
    private String getMarketType(EQBasicStockInfo stockInfo) {
        String stockTypeStr = StockMarketUtils.getExtFifthChar(stockInfo);
        if (TextUtils.isEmpty(stockTypeStr)) {
            // Loads the config files on demand so that getStockMarketCode has data to read.
            if (TTOConfigFileManager.getInstance().getContentOneMap() == null) {
                TTOConfigFileManager.getInstance().loadConfigs(HXCommonContext.getAppContext());
            }
            stockTypeStr = TTOConfigFileManager.getInstance().getStockMarketCode(stockInfo);
        }
        String marketTypeStr = "hs";
        switch (stockTypeStr) {
            case "2":
                marketTypeStr = "hk";
                break;
            case "3":
            case "6":
                marketTypeStr = "qqzs";
                break;
            case "4":
                marketTypeStr = "zq";
                break;
            case "5":
                marketTypeStr = "jj";
                break;
        }
        return marketTypeStr;
    }

    /**
     * Uses the config's URL key, or the HK/US news key when no config was found, and asks the
     * market module for the actual URL.
     */
    private String getNewsUrl() {
        String requestUrlKey = configModel != null ? configModel.getUrlKey() : "ifind_ganggu_meigu_news_url";
        String urlValue = (String) HxModuleManager.getInstance()
                .getResult("market", new ModuleEvent(3, requestUrlKey));
        return urlValue;
    }

    @Override
    public HttpRequestModel createRequestModel(EQBasicStockInfo stockInfo) {
        if (stockInfo == null) {
            Log.w(TAG, "createRequestModel: stockInfo == null");
            return null;
        }
        String curTabType = getParam(IMarketRequest.thirdTabContent, "");
        // The current third-level tab, defaulting to "", decides which news type is requested.
        String type = GGTabControl.getNewsClickType(stockInfo, curTabType);
        if (configModel == null) {
            configModel = MarketNewsConfig.getInstance().getConfigModel(HXCommonContext.getAppContext(),
                    type);
        }
        String url = getNewsUrl();
        Map<String, String> requestParams = new ArrayMap<>();
        // MarketNewsConfig may return no model for this type.
        Map<String, String> configParams = configModel != null ? configModel.getParams() : null;
        if (configParams != null) {
            requestParams.putAll(configParams);
        }
        List<String> extParams = configModel != null ? configModel.getExtParams() : null;
        if (extParams != null) {
            addExtParams(extParams, requestParams, stockInfo);
        }
        // Records the security's market id for the ELK log on every request.
        ELKLogUtils.logMarketIdInvalid("MarketNewsRequest", stockInfo.toString(), stockInfo.mMarket, 36103,
                ServerTimeProvider.Companion.getCurrentTimeMillis(), AppProvider.Companion.getUserBehavior());
        // The two branches send thscode differently: the new-notice type sends the Hexin code,
        // while other types send the stock code. Their page, type and hqcode values also replace
        // any values with the same key that came from config.
        if ("hs_notice_new".equals(type)) {
            requestParams.put("thscode", stockInfo.mHexinCode);     // 股票代码
            requestParams.put("hqcode", stockInfo.mStockCode);     // 行情代码
            String noticeType = getParam(IMarketRequest.noticeType, "all");
            int page = getParam(IMarketRequest.page, 1);
            int pageSize = getParam(IMarketRequest.pageSize, 10);
            requestParams.put("page", String.valueOf(page));
            requestParams.put("pageSize", String.valueOf(pageSize));//每页展示数量
            requestParams.put("type", noticeType);
        } else {
            requestParams.put("market", stockInfo.mMarket);     //市场代码
            requestParams.put("thscode", stockInfo.mStockCode);     //行情代码
            requestParams.put("page", String.valueOf(getParam(IMarketRequest.page, 1)));         //页码
            requestParams.put("mhexincode", stockInfo.mHexinCode);
            requestParams.put("template", stockInfo.template);
            // Each flag is sent as "1" or "0": isgdr is "1" only for the gdr template, and iskcb
            // depends on HexinUtils' check of the stock code.
            requestParams.put("isgdr", "gdr".equals(stockInfo.template) ? "1" : "0");
            requestParams.put("iskcb", HexinUtils.isTradeModuleStock(stockInfo.mStockCode) ? "1" : "0");
        }
        // Every news type uses the same request key, market_news_request.
        return createRequestModel("market_news_request", url, requestParams);
    }
}
