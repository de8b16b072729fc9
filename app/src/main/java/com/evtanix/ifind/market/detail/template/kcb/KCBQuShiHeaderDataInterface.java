/*
 * Callback through which a FixedPriceIndicatorDataModel is delivered for the header display.
 */
package com.evtanix.ifind.market.detail.template.kcb;

import com.evtanix.ifind.market.detail.curve.kcb.KCBPanHouDataModel;

public interface KCBQuShiHeaderDataInterface {
    public void notifyHeaderData(KCBPanHouDataModel.FixedPriceIndicatorDataModel model);
}
