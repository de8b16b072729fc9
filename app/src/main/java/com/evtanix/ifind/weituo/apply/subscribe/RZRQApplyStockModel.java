/*
 * Credit-account apply model that maps request type 1, 2 or 3 to the inherited limit,
 * new-stock-info and one-key clients, using 2882 with its own request ids. Any other type does
 * nothing.
 */
package com.evtanix.ifind.weituo.apply.subscribe;

public class RZRQApplyStockModel extends CommonApplyStockModel implements Cloneable {

    RZRQApplyStockModel() {}

    @Override
    public void requestApply(int type, IApplyStockCallBack callback, Object... param) {
        switch (type) {
            case 1:
                //获取融资融券额度
                getLimitClient().sendLimitRequest(2882, 22540, callback);
                break;
            case 2:
                //今日开放申购的新股
                getDayNewStockInfoClient().sendDayNewStockInfoRequest(2882, 22541, callback);
                break;
            case 3:
                // Type 3 requires a String as the first extra argument; an empty param array or
                // another type throws before any request is sent.
                String param0 = (String) param[0];
                //获取一键申购结果
                getOneKeyApplyClient().sendOneKeyApply(2882, 22542, callback, param0);
                break;
            default:
                break;
        }
    }
    
}
