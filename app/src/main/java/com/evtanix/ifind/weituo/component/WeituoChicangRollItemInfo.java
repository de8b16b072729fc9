package com.evtanix.ifind.weituo.component;

import com.evtanix.ifind.weituo.plugininterface.StockListModel;
import com.evtanix.ifind.weituo.view.WeituoRollItemInfo;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Description: 轮播列表委托持仓条目信息
 */
public class WeituoChicangRollItemInfo extends WeituoRollItemInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 持仓股票信息数据。 */
    private StockListModel stockModel;
    /** 颜色值。 */
    private int colorValue;

    /**
     * stockModel must be non-null and getColorArray() must return at least one element; only index 0
     * is kept.
     */
    public WeituoChicangRollItemInfo(int position, StockListModel stockModel) {
        super(position, stockModel.stockName, stockModel.stockCode);
        this.stockModel = stockModel;
        colorValue = stockModel.getColorArray()[0];
    }

    /** @deprecated 使用getStockModel代替。*/
    @Deprecated
    public int getColorValue() {
        return colorValue;
    }

    /** @deprecated 使用getStockModel代替。*/
    @Deprecated
    public String getStockType() {
        // The deprecated getters return the stored model's fields as they are at the time of the
        // call.
        return String.valueOf(stockModel.stockType);
    }

    /** @deprecated 使用getStockModel代替。*/
    @Deprecated
    public int getColorValueSecond() {
        // All three color getters return the same first color; the second and third colors are not
        // stored.
        return colorValue;
    }

    /** @deprecated 使用getStockModel代替。*/
    @Deprecated
    public String getHoldings() {
        return stockModel.holdings;
    }

    /** @deprecated 使用getStockModel代替。*/
    @Deprecated
    public int getColorValueThird() {
        return colorValue;
    }

    /** @deprecated 使用getStockModel代替。*/
    @Deprecated
    public String getAvailableFunds() {
        return stockModel.availableFunds;
    }

    public StockListModel getStockModel(){
        return stockModel;
    }
}
