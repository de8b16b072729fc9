/*
 * Pairs a stock code with its daily K-line CurveObj in public mutable fields.
 */
package com.evtanix.android.biz_quote.charts.curve.zonestat.bean;

import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;

public class KlineSingleData {
    /**
       *  股票代码
         *  stock code
        */
    public String stockCode;
    
    /**
              股票日K线数据
               Stock daily line data
     */
    public CurveObj curveObj;

    /**
     * The output labels read mStockCode and mCurveObj, not the actual field names. Null fields
     * print as "null".
     */
    @Override
    public String toString() {
        return "KlineSingleData{" +
                "mStockCode='" + stockCode + '\'' +
                ", mCurveObj=" + curveObj +
                '}';
    }
}
