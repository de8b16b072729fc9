/*
 * Holds a plain text label for the drop-down list. Only content is stored: getData and getExtObj
 * return null, the data, extension and type setters ignore their argument, and getType always
 * reports TYPE_LABEL.
 */
package com.evtanix.hexinuilib.component.dropdown;

import com.meituan.robust.ChangeQuickRedirect;

public class DropDownListItemDataLabel implements IDropDownListItemData<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String content;

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public Object getData() {
        return null;
    }

    @Override
    public void setExtObj(Object extObj) {

    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public Object getExtObj() {
        return null;
    }

    @Override
    public int getType() {
        return TYPE_LABEL;
    }

    @Override
    public void setType(int type) {

    }
}
