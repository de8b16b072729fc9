/*
 * Mediator between the express component and model. The request and load methods are meant to go
 * to the model, and the show methods to the component. The model can be attached or cleared after
 * construction.
 */
package com.evtanix.android.biz_quote.core.templatemodule.express.legacy.interfaces;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.core.templatemodule.express.legacy.data.ExpressesBundle;
import com.evtanix.android.biz_quote.core.templatemodule.express.legacy.data.FenShiExpressData;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import java.util.List;

public interface IFenShiExpressPresenter {
    IFenShiExpressModel getModel();

    void requestFirstExpress(EQBasicStockInfo stockInfo);

    void requestSecondExpress(EQBasicStockInfo stockInfo);

    void onExpressDataLoaded(EQBasicStockInfo stockInfo, List<FenShiExpressData> needShowExpressList);

    void showThsExpress(@NonNull ExpressesBundle expressesBundle);

    void showRedSport();

    /**
     * Null is allowed; in FenShiExpressPresenter this turns the request and store calls into
     * no-ops until a model is set again.
     */
    void setModel(@Nullable IFenShiExpressModel model);

    void showExpressDialog(@NonNull final ExpressesBundle expressesBundle);
}
