/*
 * Button tied to a stock and a toolbar view model. It takes a Stock directly or follows stock
 * changes as EQBasicStockInfo, and exposes checked, icon, visibility and enabled setters.
 */
package com.evtanix.android.biz_quote.dependproxy;

import com.evtanix.android.biz_quote.core.Stock;
import com.evtanix.android.biz_quote.core.templatemodule.toolbar.ToolbarViewModel;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public interface ICurveGGButton {

    void setStock(Stock stock);

    void setChecked(Boolean checked);

    void setIconResource(int resId);

    void onStockChange(EQBasicStockInfo eqBasicStockInfo);

    void setVisibility(int visibility);

    void bindToolbar(ToolbarViewModel toolbarViewModel);

    void setEnabledFlag(boolean b);
}
