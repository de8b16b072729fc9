/*
 * Builds the HTTP request for a security's extended alias (扩展别称). A tradable stock gets the
 * configured url_extension_alias template filled with the expand_short_name key, its market and
 * its stock code; any other stock gets null.
 */
package com.evtanix.ifind.market.detail.request;

import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.request.model.HttpRequestModel;

import java.util.Map;

/**
 * 第一阶段所需数据：扩展别称
 */
public class HttpExtensionAliasFirstMarketRequest extends BaseHttpRequest {

    public static final String expandShortName = "expand_short_name";

    public HttpExtensionAliasFirstMarketRequest(Map<String, Object> extMap) {
        super(extMap);
    }

    /**
     * 用扩展别称key、市场和证券代码拼出请求地址，不满足条件时返回null
     */
    @Override
    public HttpRequestModel createRequestModel(EQBasicStockInfo stockInfo) {
        HttpRequestModel requestModel = null;
        if (StockMarketUtils.isTradableStock(stockInfo)) {
            // The three arguments fill the template's placeholders in this order: alias key,
            // market, code. The final null means no body parameters are sent.
            requestModel = createRequestModel("url_extension_alias",
                    String.format(MarketRequest.getMarketValue("url_extension_alias"),
                            expandShortName, stockInfo.mMarket, stockInfo.mStockCode), null);
        }
        return requestModel;
    }
}
