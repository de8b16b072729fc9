/*
 * Data side of the express feature. FenShiExpressPresenter calls requestExpress with step
 * TYPE_FIRST (1) or TYPE_SECOND (2), and passes loaded items on to storeExpressData for the same
 * stock.
 */
package com.evtanix.android.biz_quote.core.templatemodule.express.legacy.interfaces;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.core.templatemodule.express.legacy.data.ExpressesBundle;
import com.evtanix.android.biz_quote.core.templatemodule.express.legacy.data.FenShiExpressData;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import java.util.List;

public interface IFenShiExpressModel {
    //请求快讯数据
    void requestExpress(EQBasicStockInfo stockInfo, int step);

    //存储快讯数据
    void storeExpressData(EQBasicStockInfo stockInfo, List<FenShiExpressData> needShowExpressList);

    //处理快讯数据包
    void processBundle(int type,@NonNull ExpressesBundle bundle);
}
