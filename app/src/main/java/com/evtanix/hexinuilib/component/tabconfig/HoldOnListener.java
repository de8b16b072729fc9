package com.evtanix.hexinuilib.component.tabconfig;

/**
 * holdOn 交互过程的回调
 */
public interface HoldOnListener {


    /**
     * 获取是否需要 holdOn
     */
    boolean getIsNeedHoldOn();


    /**
     * 设置 holdOn 完成后回调的组件
     * @param holdOnComponent
     */
    void setHoldOnComponent(HoldOnComponent holdOnComponent);

}
