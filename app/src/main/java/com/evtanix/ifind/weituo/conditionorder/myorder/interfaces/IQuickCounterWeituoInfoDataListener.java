/*
 * Callback contract for loading order info: onError with a message, onTimeOut, or onInfoLoaded
 * with the ConditionWeituoInfo.
 */
package com.evtanix.ifind.weituo.conditionorder.myorder.interfaces;

import com.evtanix.ifind.weituo.conditionorder.myorder.data.ConditionWeituoInfo;

/**
 * @Description 委托信息数据的监听事件
 */
public interface IQuickCounterWeituoInfoDataListener {

    void onError(final String message);
    void onTimeOut();
    void onInfoLoaded(final ConditionWeituoInfo info);
}
