/*
 * Model contract: sends an apply request of a given type with extra parameters, reports through an
 * IApplyStockCallBack, and releases resources on removal.
 */
package com.evtanix.ifind.weituo.apply.subscribe;

public interface IApplyStockModel {
    void onRemove();

    void requestApply(int requestType, IApplyStockCallBack callBack, Object... params);
}
