/*
 * Implementations report an integer type and a string key for their data.
 */
package com.evtanix.ifind.weituo;

public interface IWeituoConfirmDataHandler {
    /**
     * 获取数据类型
     */
    int getType();
    /**
     * 获取数据对应的键
     */
    String getKey();

}
