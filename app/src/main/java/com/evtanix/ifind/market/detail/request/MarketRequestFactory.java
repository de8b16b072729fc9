/*
 * Maps a request key string to a new request instance that receives the caller's extension map.
 * Several keys share one class, so the class alone does not tell which key created it, except that
 * noticeNewRequest also stores its key in MarketNewsRequest. An empty, null or unknown key yields
 * null, so callers must check the result.
 */
package com.evtanix.ifind.market.detail.request;

import android.text.TextUtils;

import java.util.Map;

public class MarketRequestFactory {
    /**
     * A new instance is built on every call; nothing is cached.
     */
    public static IMarketRequest create(String key, Map<String, Object> extMap) {
        IMarketRequest request = null;
        if (!TextUtils.isEmpty(key)) {
            switch (key) {
                case "firstTcp":
                    request = new FirstMarketRequest(extMap);
                    break;

                case "firstHttp":
                // The fund key reaches the same class, whose own checks route fund securities.
                case "firstHttpFund":
                    request = new HttpFirstMarketRequest(extMap);
                    break;
                case "firstEXT":
                    request = new FirstMarketExtRequest(extMap);
                    break;
                case "firstHttpExtensionAlias":
                    request = new HttpExtensionAliasFirstMarketRequest(extMap);
                    break;

                case "klineRequest":
                    request = new KlineCurveRequest(extMap);
                    break;

                case "CJMXrequest":
                // The refresh key builds the same transaction-detail (CJMX) request as the initial
                // key.
                case "CJMXrequestRefresh":
                    request = new StockCJMXRequest(extMap);
                    break;

                case "SDMMrequest":
                    request = new StockSDMMRequest(extMap);
                    break;

                case "WDMMrequest":
                    request = new StockWDMMRequest(extMap);
                    break;

                case "fenshiRequest_days":
                    request = new FenshiDaysCurveRequest(extMap);
                    break;

                case "fenshiRequest":
                    request = new FenshiCurveRequest(extMap);
                    break;

                case "CJTJrequest":
                    request = new StockCJTJRequest(extMap);
                    break;

                case "stockIndexRequest":
                    request = new StockIndexRequest(extMap);
                    break;

                case "singleLegRequest":
                    request = new SingleLegRequest(extMap);
                    break;

                case "bidRequest":
                    request = new BidCurveRequest(extMap);
                    break;

                case "newsRequest":
                case "reportRequest":
                // These three keys get no requestType, so the news type is decided only by the tab
                // and the security.
                case "noticeRequest":
                    request = new MarketNewsRequest(extMap);
                    break;

                case "noticeNewRequest":
                    // The key itself is passed on as the request type.
                    request = new MarketNewsRequest(extMap, key);
                    break;

                case "fundGraphRequest":
                    request = new FundGraphRequest(extMap);
                    break;

                case "chengfenguRequest":
                    request = new ChengfenGuRequest(extMap);
                    break;

                // Unrecognised keys fall through and leave request null.
                default:
                    break;
            }
        }
        return request;
    }
}
