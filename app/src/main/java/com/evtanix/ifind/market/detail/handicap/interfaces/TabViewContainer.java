/*
 * Contract with one no-argument method, which implementers use to apply their theme.
 */
package com.evtanix.ifind.market.detail.handicap.interfaces;

public interface TabViewContainer {
    /**
     * 初始化界面 主题色
     */
    void initTheme();

}
