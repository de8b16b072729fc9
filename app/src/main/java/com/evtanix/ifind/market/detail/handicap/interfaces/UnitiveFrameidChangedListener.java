/*
 * Single callback that receives one int frameid and returns nothing.
 */
package com.evtanix.ifind.market.detail.handicap.interfaces;

public interface UnitiveFrameidChangedListener {
    /**
     * 更新对应frameid数据
     */
    void updateCurFrameid(int frameid);
}
