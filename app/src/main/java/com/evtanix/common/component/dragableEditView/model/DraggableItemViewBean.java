/*
 * Holds one entry of the draggable edit view: its display text, a flag that keeps it fixed, a flag
 * that allows deleting it, and any payload the caller wants carried along.
 */
package com.evtanix.common.component.dragableEditView.model;

public class DraggableItemViewBean {
    private String content;
    private boolean fix=false;//是否固定
    private boolean deleteable=true;//是否可以删除
    private Object payload;//其他需要的参数

    /**
     * Leaves content and payload null, so callers set them afterwards; fix starts false and
     * deleteable starts true.
     */
    public DraggableItemViewBean(){}

    public DraggableItemViewBean(String content, Object payload){
        this.content = content;
        this.payload = payload;
    }
    public String getContent() {
        return content;
    }

    public Object getPayload() {
        return payload;
    }

    public boolean getDeleteable() {
        return deleteable;
    }

    public boolean getFix() {
        return fix;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeleteable(boolean deleteable) {
        this.deleteable = deleteable;
    }

    public void setFix(boolean fix) {
        this.fix = fix;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }
}
