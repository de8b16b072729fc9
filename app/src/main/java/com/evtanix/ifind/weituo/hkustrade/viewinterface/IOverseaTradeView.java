package com.evtanix.ifind.weituo.hkustrade.viewinterface;

/**
 * Trade view that can also show or hide a progress indicator.
 */
public interface  IOverseaTradeView extends IOverseaBaseTradeView{

    /**
     * 控制progress
     * @param visible  visible = true ,progress显示，
     *                 visible = false，progress隐藏
     */
    void setProgressVisible(boolean visible);
}
