/*
 * Setter-driven page fed a period int, a stock, a CurveObj and a KlineUnit; its one query returns
 * its title string.
 */
package com.evtanix.android.biz_quote.dependproxy;

import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.KlineUnit;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public interface IDynamicHistoryFenshiPage {

    void setPeriod(int period);

    String getPageTitle();

    void setStockInfo(EQBasicStockInfo stockInfo);

    void setCurveData(CurveObj curveObj);

    void setKlineUnit(KlineUnit klineUnit);
}
