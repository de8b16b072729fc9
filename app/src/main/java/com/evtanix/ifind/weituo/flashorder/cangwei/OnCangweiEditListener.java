/*
 * Callback pair marking the moment editing starts and the moment it ends.
 */
package com.evtanix.ifind.weituo.flashorder.cangwei;

public interface OnCangweiEditListener {
    /**
     * 开始编辑
     */
    void onEditStart();

    /**
     * 结束编辑
     */
    void onEditEnd();
}
