package com.evtanix.android.component.search;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

/**
 * 自选股增删股票的监听器
 */
public interface OnAddDeletSelfCodeListener {
    /**
     * 修改自选前的判断，主要是为了判断是否允许进行自选股的修改
     *
     * @param add :true add,false dele
     */
    boolean addDeletSelfCode(boolean add, EQBasicStockInfo stockInfo);
}
