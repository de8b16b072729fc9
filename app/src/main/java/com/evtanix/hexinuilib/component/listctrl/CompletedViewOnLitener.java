/*
 * Callback that BuildViewService runs after each buildContentView pass.
 */
package com.evtanix.hexinuilib.component.listctrl;

public interface CompletedViewOnLitener {
    //创建组件装配完成之后的回调接口
    public void successCompletedView();
}
