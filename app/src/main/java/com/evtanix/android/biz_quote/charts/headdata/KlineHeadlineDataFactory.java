/*
 * Picks which K-line head-data class to create for a security, based on its market.
 * getHeadViewData stores the given stock info in a field and then calls createMarketHeadData. That
 * method tests StockMarketUtils predicates in a fixed order and returns a new instance of the
 * first matching KlineHeadViewData type, falling back to GGKlineHeadViewData. The page-type
 * argument does not affect the choice. The stock-info field is overwritten on each call before the
 * chain reads it.
 */
package com.evtanix.android.biz_quote.charts.headdata;

import com.evtanix.android.biz_quote.charts.headdata.headviewdata.AssetDEKlineHeadViewData;
import com.evtanix.android.biz_quote.charts.headdata.headviewdata.AssetsAKlineHeadViewData;
import com.evtanix.android.biz_quote.charts.headdata.headviewdata.AssetsBKlineHeadViewData;
import com.evtanix.android.biz_quote.charts.headdata.headviewdata.DPKlineHeadViewData;
import com.evtanix.android.biz_quote.charts.headdata.headviewdata.ForeignExchangeKlineHeadViewData;
import com.evtanix.android.biz_quote.charts.headdata.headviewdata.FutureKlineHeadViewData;
import com.evtanix.android.biz_quote.charts.headdata.headviewdata.GGKlineHeadViewData;
import com.evtanix.android.biz_quote.charts.headdata.headviewdata.KlineHeadViewData;
import com.evtanix.android.biz_quote.charts.headdata.headviewdata.LondonKlineHeadViewData;
import com.evtanix.android.biz_quote.charts.headdata.headviewdata.NYBondKlineHeadViewData;
import com.evtanix.android.biz_quote.charts.headdata.headviewdata.OptionKlineHeadViewData;
import com.evtanix.android.biz_quote.charts.headdata.headviewdata.OverSeasKlineHeadViewData;
import com.evtanix.android.biz_quote.charts.headdata.headviewdata.ShGoldKlineHeadViewData;
import com.evtanix.android.biz_quote.charts.headdata.headviewdata.USBondKlineHeadViewData;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * K线头部数据预处理
 */

public class KlineHeadlineDataFactory {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Int values meant for parameters marked with KlineHeadPageType. getHeadViewData accepts one,
     * but its result does not depend on it.
     */
    public static final int pageTypeFirst = 0;
    public static final int pageTypeSecond = 1;
    public static final int pageTypeThird = 2;
    public static final int pageTypeFourth = 3;

    /**
     * Written by getHeadViewData and read by createMarketHeadData. It may be null, and the market
     * lookup then uses an empty market string.
     */
    private EQBasicStockInfo stockInfo;

    public @interface KlineHeadPageType {
    }

    /**
     * 不同类型的行情，创建不同的K线头数据预处理类
     *
     * @param stockInfo   股票信息类
     * @param headDataPageType 页面类型
     * @return KlineHeadViewData 头数据预处理类
     */
    public KlineHeadViewData getHeadViewData(@KlineHeadPageType int headDataPageType, EQBasicStockInfo stockInfo) {
        // Unless PatchProxy supplies a result, each call creates a fresh head-data object. Nothing
        // is cached between calls.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(headDataPageType), stockInfo}, this, changeQuickRedirect, false, 10068, new Class[]{Integer.TYPE, EQBasicStockInfo.class}, KlineHeadViewData.class);
        if (result.isSupported) {
            return (KlineHeadViewData) result.result;
        }
        this.stockInfo = stockInfo;
        return createMarketHeadData();
    }

    /**
     * 处理大盘的预处理头数据
     */
    private KlineHeadViewData createDpHeadData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10069, new Class[0], KlineHeadViewData.class);
        if (result.isSupported) {
            return (KlineHeadViewData) result.result;
        }
        return new DPKlineHeadViewData();
    }

    private KlineHeadViewData createLondonHeadData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10070, new Class[0], KlineHeadViewData.class);
        if (result.isSupported) {
            return (KlineHeadViewData) result.result;
        }
        return new LondonKlineHeadViewData();
    }

    /**
     * 上海黄金
     */
    private KlineHeadViewData createShGoldHeadData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10071, new Class[0], KlineHeadViewData.class);
        if (result.isSupported) {
            return (KlineHeadViewData) result.result;
        }
        return new ShGoldKlineHeadViewData();
    }


    /**
     * 根据市场类型创建对应的头数据预处理类
     */
    private KlineHeadViewData createMarketHeadData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10072, new Class[0], KlineHeadViewData.class);
        if (result.isSupported) {
            return (KlineHeadViewData) result.result;
        }
        // A null stockInfo gives an empty market string to the two checks that take a market. The
        // other checks receive stockInfo itself, null included.
        String market = stockInfo !=null?stockInfo.mMarket:"";
        // Order matters, because a security that matches several predicates gets the first branch.
        // For example, one passing both the A-share and the stock-market checks gets
        // AssetsAKlineHeadViewData, not DPKlineHeadViewData.
        if (StockMarketUtils.isAssetAStock(stockInfo)) {//A股
            return new AssetsAKlineHeadViewData();
        } else if (StockMarketUtils.isAssetBStock(stockInfo)) {//B股
            return new AssetsBKlineHeadViewData();
        } else if (StockMarketUtils.isAssetDStock(stockInfo) || StockMarketUtils.isAssetEStock(stockInfo)) {//基金
            return new AssetDEKlineHeadViewData();

        } else if (StockMarketUtils.isOptionStock(stockInfo)) {
            return new OptionKlineHeadViewData();

        } else if (com.evtanix.android.base_common_util.StockMarketUtils.isSpecialMarket(market) || StockMarketUtils.isBztlStock(stockInfo)) { //期货
            return new FutureKlineHeadViewData();

        } else if (StockMarketUtils.isWarrantMarket(market)) {//外汇
            return new ForeignExchangeKlineHeadViewData();

        } else if (StockMarketUtils.isTbmStock(stockInfo)) {//美债
            return new USBondKlineHeadViewData();

        } else if (StockMarketUtils.isStockMarketStock(stockInfo)) {//股票
            // Securities that pass the general stock-market check get the same DP head-data type
            // that createDpHeadData builds.
            return new DPKlineHeadViewData();

        } else if (StockMarketUtils.isStockHwStock(stockInfo) || StockMarketUtils.isTwStock(stockInfo)) {//  海外
            return new OverSeasKlineHeadViewData();

        } else if (StockMarketUtils.isBondNyStock(stockInfo)) {// 纽约
            return new NYBondKlineHeadViewData();

        } else {
            // Anything no predicate accepts falls back to GGKlineHeadViewData.
            return new GGKlineHeadViewData();
        }

    }
}
