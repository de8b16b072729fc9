/*
 * Passes calls between a fixed view component and a model that can be replaced. Requests for the
 * first or second express batch, and loaded data, go to the model, tagged with a step constant. If
 * no model is set they are dropped without error. Show requests go straight to the component,
 * which is set in the constructor.
 */
package com.evtanix.android.biz_quote.core.templatemodule.express.legacy.present;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.core.templatemodule.express.legacy.data.ExpressesBundle;
import com.evtanix.android.biz_quote.core.templatemodule.express.legacy.data.FenShiExpressData;
import com.evtanix.android.biz_quote.core.templatemodule.express.legacy.interfaces.IFenShiExpressComponent;
import com.evtanix.android.biz_quote.core.templatemodule.express.legacy.interfaces.IFenShiExpressModel;
import com.evtanix.android.biz_quote.core.templatemodule.express.legacy.interfaces.IFenShiExpressPresenter;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import java.util.List;

public class FenShiExpressPresenter implements IFenShiExpressPresenter {
    /**
     * Step values given to IFenShiExpressModel.requestExpress: 1 for the first request and 2 for
     * the second.
     */
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    @NonNull
    private final IFenShiExpressComponent component;
    /**
     * Starts as null and is set only through setModel, so requests made before that do nothing.
     */
    @Nullable
    private IFenShiExpressModel model;

    public FenShiExpressPresenter(@NonNull IFenShiExpressComponent component) {
        this.component = component;
    }

    @Override
    public IFenShiExpressModel getModel() {
        return model;
    }

    @Override
    public void requestFirstExpress(EQBasicStockInfo stockInfo) {
        if (model != null) {
            // Differs from requestSecondExpress only in the step passed, TYPE_FIRST here.
            model.requestExpress(stockInfo, TYPE_FIRST);
        }
    }

    @Override
    public void onExpressDataLoaded(EQBasicStockInfo stockInfo, List<FenShiExpressData> needShowExpressList) {
        if (model != null) {
            // Loaded data goes back to the model to be stored; the component is not told here, so
            // any display has to be driven through the show methods.
            model.storeExpressData(stockInfo, needShowExpressList);
        }
    }

    @Override
    public void showThsExpress(@NonNull ExpressesBundle expressesBundle) {
        // No null check is needed, because the component is required at construction and never
        // changes.
        component.showTHSExpress(expressesBundle);
    }

    @Override
    public void setModel(@Nullable IFenShiExpressModel model) {
        this.model = model;
    }

    @Override
    public void requestSecondExpress(EQBasicStockInfo stockInfo) {
        if (model != null) {
            model.requestExpress(stockInfo, TYPE_SECOND);
        }
    }

    @Override
    public void showRedSport() {
        component.showRedSport();
    }

    @Override
    public void showExpressDialog(@NonNull final ExpressesBundle expressesBundle) {
        component.showExpressDialog(expressesBundle);
    }
}
