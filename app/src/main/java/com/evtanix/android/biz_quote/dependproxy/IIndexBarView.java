/*
 * Index bar fed index names, codes and markets as three string arrays with a separate size and a
 * boolean. It also takes overlay data, a background color and a listener for stock changes.
 */
package com.evtanix.android.biz_quote.dependproxy;

import com.evtanix.android.biz_hangqing.customview.OnIndexStockChange;
import com.evtanix.android.biz_quote.charts.curve.view.FenshiOverLayComponentIndexBarData;

public interface IIndexBarView {
    void setStockChangeListener(OnIndexStockChange indexStockChange);

    void setIndexData(String[] indexNames, String[] indexCodes, String[] indexMarkets, int indexSize, boolean allowCodes);

    void setOverlayData(FenshiOverLayComponentIndexBarData fenshiOverLayComponentIndexBarData);

    void setBackgroundColor(int backgroundColor);
}
