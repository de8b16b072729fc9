/*
 * Carries the fields of an interactive dialog request: an id and type, a caption and content text,
 * and the labels of its two buttons, each with a paired getter and setter.
 */
package com.evtanix.middleware.data.mobile;

import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 交互对话框请求数据
 */
public class StuffInteractStruct extends StuffBaseStruct {
    /**
     * Button labels start from these constants, so a request calls setCancelText or setConfirmText
     * only to change them; passing null replaces the default with null.
     */
    public static final String Default_CANCEL = "取消";
    public static final String Default_OK = "确定";
    public static ChangeQuickRedirect changeQuickRedirect;
    protected String cancelText = Default_CANCEL;
    protected String caption;
    protected String confirmText = Default_OK;
    protected String content;
    /**
     * id and type are 0 until their setters are called.
     */
    protected int id;
    protected int type;

    public String getCancelText() {
        return this.cancelText;
    }

    public String getCaption() {
        return this.caption;
    }

    public String getConfirmText() {
        return this.confirmText;
    }

    public String getContent() {
        return this.content;
    }

    public int getId() {
        return this.id;
    }

    public int getType() {
        return this.type;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
