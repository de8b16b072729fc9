/*
 * Receiver for pushed trade-detail data, implemented by KCBStockCJMX.
 */
package com.evtanix.ifind.market.detail.template.kcb;

import com.evtanix.middleware.data.StuffBaseStruct;

public interface KCBQuShiCJMXDataInterface {
    public void notifyCJMXData(StuffBaseStruct stuff);
}
