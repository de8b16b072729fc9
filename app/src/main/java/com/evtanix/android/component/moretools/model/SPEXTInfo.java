/*
 * Holds extra display and drag settings for a page block: whether it shows as a divider, whether
 * its items can be dragged, and the drag target coordinates. SPPageBlockModel embeds one and
 * copies it through the copy constructor here.
 */
package com.evtanix.android.component.moretools.model;

public class SPEXTInfo {

    private boolean divider; // 分割符 展现上的分割区
    private boolean dragable; // 是否支持拖拽

    // 对于第一维度block，如果其子项能拖拽到另外一个block，那么drangable_relation = [dest_position]，其值为dest的position值
    // 对于第二维度block，其值意义同第一维度
    // 对于第三维度block，如果其子项可拖到另外一个block或当前block，那么dragable_relation = [dest_position， dest_item_position]，其值为dest的position和其子item的index

    private int[] dragable_relation;

    public int[] getDragable_relation() {
        return dragable_relation;
    }

    public boolean isDivider() {
        return divider;
    }

    public boolean isDragable() {
        return dragable;
    }

    public void setDivider(boolean divider) {
        this.divider = divider;
    }

    public void setDragable(boolean dragable) {
        this.dragable = dragable;
    }

    public void setDragable_relation(int[] dragable_relation) {
        this.dragable_relation = dragable_relation;
    }


    /**
     * Copies both flags and clones the relation array, so the copy's array can change without
     * affecting the source. The source and its relation array must both be non-null, because both
     * are dereferenced.
     */
    public SPEXTInfo(SPEXTInfo spextInfo) {
        this.divider = spextInfo.isDivider();
        dragable = spextInfo.isDragable();
        this.dragable_relation = spextInfo.getDragable_relation().clone();
    }

    public SPEXTInfo() {
    }
}
