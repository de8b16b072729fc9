/*
 * Regular trading account apply model with the same type dispatch as the credit variant, but using
 * 2633 and request ids 2502, 22513 and 22514. Each network client is created on first use and then
 * reused.
 */
package com.evtanix.ifind.weituo.apply.subscribe;

public class WeituoApplyStockModel extends CommonApplyStockModel implements Cloneable {

    WeituoApplyStockModel() {}

    @Override
    public void requestApply(int type, IApplyStockCallBack callback, Object... param) {
        switch (type) {
            case 1:
                // The client is kept in the inherited field, so later type-1 requests reuse this
                // instance.
                if (limitClient == null) {
                    limitClient = new LimitNetworkClient();
                }
                limitClient.sendLimitRequest(2633, 2502, callback);
                break;
            case 2:
                if (dayNewStockInfoClient == null) {
                    dayNewStockInfoClient = new DayNewStockInfoClient();
                }
                dayNewStockInfoClient.sendDayNewStockInfoRequest(2633, 22513, callback);
                break;
            case 3:
                if (oneKeyApplyClient == null) {
                    oneKeyApplyClient = new OneKeyApplyClient();
                }
                // Type 3 requires a String as the first extra argument; a missing or non-String
                // argument throws before the request is sent.
                String param0 = (String) param[0];
                oneKeyApplyClient.sendOneKeyApply(2633, 22514, callback, param0);
                break;
            default:
                break;
        }
    }
}
