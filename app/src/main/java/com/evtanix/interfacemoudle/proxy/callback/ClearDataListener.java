/*
 * Clears data on request; three constants name clear types 1, 2 and 3.
 */
package com.evtanix.interfacemoudle.proxy.callback;

/**
 * 清除数据接口
 */
public interface ClearDataListener {
    int CLEAR_TYPE_FIRST = 1;
    int CLEAR_TYPE_SECOND = 2;
    int CLEAR_TYPE_THIRD = 3;

    /**
     * 清除数据
     */
    public void clear();
}
