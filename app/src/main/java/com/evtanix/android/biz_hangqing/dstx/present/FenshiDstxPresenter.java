/*
 * Connects the component to its model. The constructor asks the component whether it is the US
 * type, builds the US or the general model, and passes this presenter to it. Polling, data
 * requests and the stock info go straight to that model. refreshView pulls the model's scroll
 * texts and then its dialog list into the component.
 */
package com.evtanix.android.biz_hangqing.dstx.present;

import com.evtanix.android.biz_hangqing.dstx.data.FenshiDstxModel;
import com.evtanix.android.biz_hangqing.dstx.data.USFenshiDstxModel;
import com.evtanix.android.biz_hangqing.dstx.interfaces.IFenshiDstxComponent;
import com.evtanix.android.biz_hangqing.dstx.interfaces.IFenshiDstxModel;
import com.evtanix.android.biz_hangqing.dstx.interfaces.IFenshiDstxPresenter;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

/**
 * 大事提醒Presenter
 * <p>
 */

public class FenshiDstxPresenter implements IFenshiDstxPresenter {

    private IFenshiDstxComponent component;
    private IFenshiDstxModel model;

    public FenshiDstxPresenter(IFenshiDstxComponent component) {
        this.component = component;
        // isUsType is read only here, so the model kind chosen for this presenter stays fixed for
        // its whole lifetime.
        if (component.isUsType()) {
            model = new USFenshiDstxModel(this);
        } else {
            model = new FenshiDstxModel(this);
        }
    }

    @Override
    public void startPolling() {
        model.startPolling();
    }

    @Override
    public void stopPolling() {
        model.stopPolling();
    }

    @Override
    public void refreshView() {
        component.setScrollContent(model.getScrollTexts());
        component.setDialogContent(model.getDstxList());
    }

    @Override
    public void setStockInfo(EQBasicStockInfo stockInfo) {
        model.setStockInfo(stockInfo);
    }

    @Override
    public void requestData() {
        model.requestData();
    }

    @Override
    public void showDstx(boolean show) {
        component.showDstx(show);
    }
}
