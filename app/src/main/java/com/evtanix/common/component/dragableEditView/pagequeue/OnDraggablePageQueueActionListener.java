/*
 * Callback that receives the View involved in a page-queue action.
 */
package com.evtanix.common.component.dragableEditView.pagequeue;

import android.view.View;

/**
 * 基于View的操作回调
 */
public interface OnDraggablePageQueueActionListener {

    void onViewAction(View view);
}
