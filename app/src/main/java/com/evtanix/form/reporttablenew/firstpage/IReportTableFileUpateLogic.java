/*
 * Callback contract for the report-table update logic: bridged EQAction events, typed data
 * updates, cache maps with a diff flag, and integer status codes.
 */
package com.evtanix.form.reporttablenew.firstpage;

import com.evtanix.ifind.tool.action.EQAction;

import java.util.Map;

/**
 * 业务逻辑层接口
 */
public interface IReportTableFileUpateLogic {


    /**
     * 通知action桥数据
     */
    void onActionReceived(EQAction eqAction);

    /**
     * 通知更新数据
     */
    void onDataUpdated(int updateType, Object updateData);

    void onCacheUpdated(Map<String, String> cacheMap, boolean isDiff);

    void onUpdateStatus(int status);
}
