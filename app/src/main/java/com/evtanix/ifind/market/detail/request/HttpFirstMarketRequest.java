/*
 * Chooses the first-stage HTTP request for a security. Types supported by StockInfoManager get the
 * bank-bond request, unless their market is in MARKET_CODES_E. Fund-like and pension securities
 * get a revenue-performance request, and asset-management and bank/pension/private products get a
 * template-based request. The branches are tested in order and only the first match is used, so a
 * security outside every branch gets null. Parameters travel in an ArrayMap keyed by thsCode plus
 * either fundType or type.
 */
package com.evtanix.ifind.market.detail.request;

import android.util.ArrayMap;

import com.evtanix.ifind.market.detail.manager.EQSwitchFrameId;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.market.detail.manager.StockTypeAnalyse;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.request.model.HttpRequestModel;

import java.util.Map;

/**
 * 首次请求的Http请求
 */
public class HttpFirstMarketRequest extends BaseHttpRequest {

    public static final String thsCodeKey = "thsCode";
    public static final String typeKey = "type";

    /**
     * 基金业绩表现请求的基金类型参数
     */
    public static final String fundTypeKey = "fundType";

    /**
     * 香港互认基金历史业绩表现
     * 养老金历史业绩表现
     * 基金业绩表现
     */
    private static final String hkMutualRecognitionFundRevenuePerformance = "hk_mutual_recognition_fund_revenue_performance";
    private static final String pensionRevenuePerformance = "pension_revenue_performance";
    private static final String fundRevenuePerformance = "fund_revenue_performance";

    public HttpFirstMarketRequest(Map<String, Object> extMap) {
        super(extMap);
    }

    /**
     * Only called after isFundRelated has passed. B and C funds map to the fund key, pension
     * stocks to the pension key, and everything else falls to the HK mutual-recognition key. For
     * example, a D fund stock that is not a B/C fund or pension stock resolves to
     * hk_mutual_recognition_fund_revenue_performance.
     */
    private String getRevenuePerformanceType(EQBasicStockInfo stockInfo) {
        if (StockMarketUtils.isFundBStock(stockInfo) || StockMarketUtils.isFundCStock(stockInfo)) {
            return fundRevenuePerformance;
        } else if (StockMarketUtils.isPensionStock(stockInfo)) {
            return pensionRevenuePerformance;
        } else {
            return hkMutualRecognitionFundRevenuePerformance;
        }
    }

    /**
     * Covers the four kinds that take the revenue-performance branch in createRequestModel.
     */
    private boolean isFundRelated(EQBasicStockInfo stockInfo) {
        return StockMarketUtils.isFundBStock(stockInfo) || StockMarketUtils.isFundCStock(stockInfo) ||
                StockMarketUtils.isFundDStock(stockInfo) || StockMarketUtils.isPensionStock(stockInfo);
    }

    @Override
    public HttpRequestModel createRequestModel(EQBasicStockInfo stockInfo) {
        HttpRequestModel requestModel = null;
        // This check runs first. A supported stock type whose market is in MARKET_CODES_E
        // therefore returns null, even if it is also fund-related, because the later branches are
        // never tried.
        if (StockInfoManager.getInstance().isSupportedStockType(stockInfo.stockType)) {
            if (!StockTypeAnalyse.isMarketInList(EQSwitchFrameId.MARKET_CODES_E, stockInfo.mMarket)) {
                // The URL is built by formatting the configured template with the Hexin code only,
                // with no extra parameters.
                requestModel = createRequestModel("tto_bank_bond_first",
                        String.format(MarketRequest.getMarketValue("tto_bank_bond_first"), stockInfo.mHexinCode), null);
            }
        } else if (isFundRelated(stockInfo)) {
            // The same string is used as the request key and as the config key for the URL.
            String key = getRevenuePerformanceType(stockInfo);
            String url = MarketRequest.getMarketValue(key);
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("thsCode", stockInfo.mHexinCode);
            // The security's template is sent as the fund type (基金类型) parameter.
            map.put("fundType", stockInfo.template);
            requestModel = createRequestModel(key, url, map);
        } else if (StockMarketUtils.isAssetMStock(stockInfo)) {
            String url = MarketRequest.getMarketValue("asset_management_index");
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("thsCode", stockInfo.mHexinCode);
            map.put("type", stockInfo.template);
            requestModel = createRequestModel("asset_management_index", url, map);
        } else if (StockMarketUtils.isBankfsAnyStock(stockInfo) || StockMarketUtils.isPensionAnyStock(stockInfo) ||
                StockMarketUtils.isSimuStock(stockInfo)) {
            String url = MarketRequest.getMarketValue("fund_related_template_revenue_performance");
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("thsCode", stockInfo.mHexinCode);
            map.put("type", stockInfo.template);
            requestModel = createRequestModel("fund_related_template_revenue_performance", url, map);
        }
        return requestModel;
    }
}
