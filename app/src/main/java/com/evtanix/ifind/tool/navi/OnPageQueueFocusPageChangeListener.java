package com.evtanix.ifind.tool.navi;

/**
 * 焦点页面变化监听器
 */
public interface OnPageQueueFocusPageChangeListener {

    //source表示变化的来源是什么
    public void pageQueueFocusPageChange(int focusPage,int oldFocusPage,int source);
}
