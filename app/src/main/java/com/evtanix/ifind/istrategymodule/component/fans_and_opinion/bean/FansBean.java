/*
 * Groups four DataItem label/value pairs for one entry (user name, image URL, content and date)
 * behind getters and setters, plus an Editable field that is only exposed through a getter.
 * Setters store the given reference as is, so later changes to a DataItem show through the getter,
 * and a null argument simply clears the slot.
 */
package com.evtanix.ifind.istrategymodule.component.fans_and_opinion.bean;

import android.text.Editable;

import com.meituan.robust.ChangeQuickRedirect;

public class FansBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DataItem userNameItem;
    private DataItem imgUrlItem;
    private DataItem contentItem;
    private DataItem dateItem;
    private Editable editable;

    public Editable getEditable() {
        return editable;
    }

    public DataItem getContentItem() {
        return contentItem;
    }

    public DataItem getDateItem() {
        return dateItem;
    }

    public DataItem getImgUrlItem() {
        return imgUrlItem;
    }

    public DataItem getUserNameItem() {
        return userNameItem;
    }

    public void setContentItem(DataItem contentItem) {
        this.contentItem = contentItem;
    }

    public void setDateItem(DataItem dateItem) {
        this.dateItem = dateItem;
    }

    public void setImgUrlItem(DataItem imgUrlItem) {
        this.imgUrlItem = imgUrlItem;
    }

    public void setUserNameItem(DataItem userNameItem) {
        this.userNameItem = userNameItem;
    }
}
