/*
 * Declares three callbacks that a DraggableEditView listener receives, each given the view, its
 * DraggableViewBean, the dragged item's bean and an index.
 */
package com.evtanix.common.component.dragableEditView.view;

import com.evtanix.common.component.dragableEditView.model.DraggableItemViewBean;
import com.evtanix.common.component.dragableEditView.model.DraggableViewBean;

public interface OnDraggableActionListener {
    void onDraggableItemDrop(DraggableEditView draggableEditView, DraggableViewBean draggableViewBean, DraggableItemViewBean draggableItemViewBean, int index);

    void onDraggableItemMove(DraggableEditView draggableEditView, DraggableViewBean draggableViewBean, DraggableItemViewBean draggableItemViewBean, int index);

    void onDraggableItemStart(DraggableEditView draggableEditView, DraggableViewBean draggableViewBean, DraggableItemViewBean draggableItemViewBean, int index);
}
