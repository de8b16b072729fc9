/*
 * Chooses the request text and page id for a stock's first quote screen. It fills in a missing
 * market, fetches a session key, then branches: arbitrage stocks first, then stocks that
 * isTbmStock accepts, then a switch on stock type over bonds, funds, assets, GUZHI and options,
 * with plain code-and-market text as the fallback. Each branch ends in the base createRequestModel
 * with the configured frame id. A null stock info, an empty or null code, or a fund without the A
 * template gives null.
 */
package com.evtanix.ifind.market.detail.request;

import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.detail.data.NetworkClientRequest;
import com.evtanix.ifind.market.detail.manager.EQSwitchFrameId;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.market.detail.manager.StockTypeAnalyse;
import com.evtanix.ifind.market.detail.template.TTOTemplateManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.request.model.TCPRequestModel;

import java.util.ArrayList;
import java.util.Map;

public class FirstMarketRequest extends BaseTcpRequest {
    public FirstMarketRequest(Map<String, Object> map) {
        super(map);
    }


    /**
     * Each field is a CRLF-prefixed key=value line, and every branch except arbitrage opens with
     * these two prefixes.
     */
    private static final String STOCK_CODE_PARAM = "\r\nstockcode=";
    private static final String MARKET_ID_PARAM = "\r\nmarketid=";

    @Override
    public Class getRequestClass() {
        return NetworkClientRequest.class;
    }

    @Override
    public TCPRequestModel createRequestModel(EQBasicStockInfo stockInfo) {

        TCPRequestModel tcpRequestModel = null;
        if (stockInfo != null) {

            String stockCode = stockInfo.mStockCode;
            String mMarket = stockInfo.mMarket;
            String mHexinCode = stockInfo.mHexinCode;
            // When the stock info has no market, StockInfoManager is asked using the code; that
            // lookup can still return null, which leads to the last else branch.
            if (mMarket == null) {
                mMarket = StockInfoManager.getInstance().getStockNameByCode(stockCode);
            }
            // Both null and empty codes skip every branch, so the method returns null.
            if (stockCode != null && !"".equals(stockCode)) {
                String sessionkey = "";
                // The session key comes from the ifind module's result for a ModuleEvent of 4;
                // when that map's sessionid entry is a list, index 1 is the key. A list [a, b]
                // gives b, while a list of size 1 or a missing entry leaves sessionkey empty.
                Map sessionIdMap = (Map) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4, "sessionid"));
                if (sessionIdMap != null && sessionIdMap.containsKey("sessionid")) {
                    ArrayList str = (ArrayList) sessionIdMap.get("sessionid");
                    if (str != null && str.size() > 1) {
                        sessionkey = (String) str.get(1);
                    }

                }
                // Arbitrage is tested before the market, so it applies even when mMarket is null,
                // and it uses page 1743.
                if (StockTypeAnalyse.isTlbjStock(stockInfo)) {
                    //套利
                    StringBuilder requestText = new StringBuilder(MarketUtil.getArbitrageRequestText(stockInfo));
                    tcpRequestModel = createRequestModel(getFrameId(), 1743, requestText.toString());
                } else if (mMarket != null) {
                    // These stocks use page 1748 with only the code and market lines.
                    if (StockMarketUtils.isTbmStock(stockInfo)) {
                        StringBuilder requestText = new StringBuilder("");
                        requestText.append(STOCK_CODE_PARAM).append(stockCode);
                        requestText.append(MARKET_ID_PARAM).append(mMarket);
                        tcpRequestModel = createRequestModel(getFrameId(), 1748, requestText.toString());
                    } else {
                        StockTypeAnalyse.TyepOfStock type;
                        // Frame id 5215 forces the option branch whatever the market or stock
                        // type.
                        if (getFrameId() == 5215) {
                            type = StockTypeAnalyse.TyepOfStock.OPTION;
                        } else {
                            type = StockTypeAnalyse.getTypeOfStock(mMarket, stockInfo.stockType);
                        }

                        switch (type) {
                            case BOND:

                                StringBuilder requestText = new StringBuilder("");
                                // Markets in MARKET_CODES_E or MARKET_CODES_F use bondtype=3 and
                                // also send thscode from mHexinCode; other markets use bondtype=1.
                                // Both send bond=1 and the session key, which may be empty, on
                                // page 1269.
                                if (StockTypeAnalyse.isMarketInList(EQSwitchFrameId.MARKET_CODES_E, mMarket)
                                        || StockTypeAnalyse.isMarketInList(EQSwitchFrameId.MARKET_CODES_F, mMarket)) {
                                    requestText.append(STOCK_CODE_PARAM).append(stockCode);
                                    requestText.append(MARKET_ID_PARAM).append(mMarket);
                                    requestText.append("\r\nbondtype=").append(3);
                                    requestText.append("\r\nbond=").append(1);
                                    requestText.append("\r\nsessionkey=").append(sessionkey);
                                    requestText.append("\r\nthscode=").append(mHexinCode);
                                } else {
                                    requestText.append(STOCK_CODE_PARAM).append(stockCode);
                                    requestText.append(MARKET_ID_PARAM).append(mMarket);
                                    requestText.append("\r\nbondtype=").append(1);
                                    requestText.append("\r\nbond=").append(1);
                                    requestText.append("\r\nsessionkey=").append(sessionkey);
                                }

                                //可转债参数增加 bondtype和bond
                                tcpRequestModel = createRequestModel(getFrameId(), 1269, requestText.toString());
                                break;
                            case FUND:
                                // Only a fund whose uppercased suffix is exactly A gets a request,
                                // on page 1266, with templates between stockcode and marketid; any
                                // other suffix returns null at once.
                                String templates = TTOTemplateManager.getFundSuffix(stockInfo.stockType);
                                templates = templates.toUpperCase();

                                if ("A".equals(templates)) {
                                    StringBuilder buffer = new StringBuilder("");
                                    buffer.append(STOCK_CODE_PARAM).append(stockCode);
                                    buffer.append("\r\ntemplates=").append(templates);
                                    buffer.append(MARKET_ID_PARAM).append(mMarket);
                                    tcpRequestModel = createRequestModel(getFrameId(), 1266, buffer.toString());
                                } else {
                                    return null;
                                }
                                break;
                            case ASSET:
                                // The uppercased asset suffix becomes the templates line, and the
                                // request uses page 1709.
                                String assetSuffix = TTOTemplateManager.getAssetSuffix(stockInfo.stockType).toUpperCase();
                                StringBuilder strBuffer = new StringBuilder("");
                                strBuffer.append(STOCK_CODE_PARAM).append(stockCode);
                                strBuffer.append("\r\ntemplates=").append(assetSuffix);
                                strBuffer.append(MARKET_ID_PARAM).append(mMarket);
                                tcpRequestModel = createRequestModel(getFrameId(), 1709, strBuffer.toString());
                                break;
                            case GUZHI:
                                // GUZHI requests carry only code and market, on page 1253.
                                StringBuilder buffer = new StringBuilder("");
                                buffer.append(STOCK_CODE_PARAM).append(stockCode);
                                buffer.append(MARKET_ID_PARAM).append(mMarket);
                                tcpRequestModel = createRequestModel(getFrameId(), 1253, buffer.toString());
                                break;
                            case OPTION:
                                // Option requests share page 1236 with the default case and differ
                                // only by the extra optiontype=1 line.
                                String optionBaseType = "1";
                                StringBuilder stringBuffer = new StringBuilder("");
                                stringBuffer.append(STOCK_CODE_PARAM).append(stockCode);
                                stringBuffer.append("\r\noptiontype=").append(optionBaseType);
                                stringBuffer.append(MARKET_ID_PARAM).append(mMarket);
                                tcpRequestModel = createRequestModel(getFrameId(), 1236, stringBuffer.toString());
                                break;
                            default:
                                // Every other stock type uses page 1236 with code and market only.
                                StringBuilder commonBuffer = new StringBuilder("");
                                commonBuffer.append(STOCK_CODE_PARAM).append(stockCode);
                                commonBuffer.append(MARKET_ID_PARAM).append(mMarket);
                                tcpRequestModel = createRequestModel(getFrameId(), 1236, commonBuffer.toString());
                                break;
                        }
                    }
                } else {
                    // Reached only when the market is still null after the lookup; StringBuilder
                    // writes that null market as the text null, and the request goes on page 1236.
                    StringBuilder buffer = new StringBuilder("");
                    buffer.append(STOCK_CODE_PARAM).append(stockCode);
                    buffer.append(MARKET_ID_PARAM).append(mMarket);
                    tcpRequestModel = createRequestModel(getFrameId(), 1236, buffer.toString());
                }
            }

        }
        return tcpRequestModel;

    }

}
