/*
 * Page-queue view contract: hands out its DraggableTabberView and takes a listener for view
 * actions.
 */
package com.evtanix.common.component.dragableEditView.pagequeue;

import com.evtanix.android.component.hangqingcenter.DraggableTabberView;

public interface IDraggablePageQueue {

    /**
     * 设置tabberView的操作监听
     */
    void setOnActionListener(OnDraggablePageQueueActionListener listener);

    /**
     * 获取tabberView
     */
    DraggableTabberView getTabberView();

}
