/*
 * Container that shows or hides the pre/post control, switches into or out of pre/post mode for a
 * given stock, switches to another stock, and takes a CurveColorView.
 */
package com.evtanix.android.biz_quote.dependproxy;

import com.evtanix.android.biz_quote.charts.curve.view.CurveColorView;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public interface ISwitchUsPrePostFenshiContainer {

    void setPrePostVisible(boolean isPrePostVisible);

    void switchPrePost(boolean isPrePost, EQBasicStockInfo eqBasicStockInfo);

    void setColorView(CurveColorView temp);

    void switchToStock(EQBasicStockInfo eqBasicStockInfo);
}
