package com.evtanix.hexinuilib.component.table.callback;

/**
 * 表头单元格可点击的事件监听
 */

public interface CanHeaderClickAbleListener {

    /**
     * 是否可点击
     * @return true:可点击
     * else :不可点击
     */
    boolean isClickable();
}
