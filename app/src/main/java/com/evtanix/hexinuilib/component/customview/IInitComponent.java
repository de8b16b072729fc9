package com.evtanix.hexinuilib.component.customview;

/**
 * 组件初始化接口
 */
public interface IInitComponent {
    /**
     * 组件初始化
     */
    void init();
}
