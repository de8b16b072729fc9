/*
 * View side of the express feature: it holds its presenter and gives out the current stock info.
 * FenShiExpressPresenter forwards its showThsExpress, showExpressDialog and showRedSport calls
 * straight to the matching methods here.
 */
package com.evtanix.android.biz_quote.core.templatemodule.express.legacy.interfaces;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.core.templatemodule.express.legacy.data.ExpressesBundle;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public interface IFenShiExpressComponent {
    IFenShiExpressPresenter getPresenter();

    void setPresenter(IFenShiExpressPresenter presenter);

    EQBasicStockInfo getStockInfo();

    /**
     * 显示快报
     */
    void showTHSExpress(@NonNull ExpressesBundle bundle);

    /**
     * 展示快讯弹窗
     *
     * @param expressesBundle 配置数据
     */
    void showExpressDialog(@NonNull final ExpressesBundle expressesBundle);

    void showRedSport();
}
