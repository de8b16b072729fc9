/*
 * Holds a plain text item with a caption, content, id and a type tag taken from the constants
 * below; the type comes from the constructor and can be changed later.
 */
package com.evtanix.middleware.data.mobile;

import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 纯文本数据结构
 */
public class StuffTextStruct extends StuffBaseStruct {
    /**
     * Values for type; 0 stands for an unknown kind.
     */
    public static final int TEXT_DIALOG = 2;
    public static final int TEXT_SMS = 4;
    public static final int TEXT_STATIC = 1;
    public static final int TEXT_TIP = 3;
    public static final int TEXT_UNKNOW = 0;
    public static final int TEXT_URL = 5;
    public static ChangeQuickRedirect changeQuickRedirect;
    protected String caption;
    protected String content;
    protected int id;
    protected int type;

    /**
     * Caption and content stay null and id stays 0 until their setters are called.
     */
    public StuffTextStruct(int type) {
        this.type = type;
    }

    public String getCaption() {
        return this.caption;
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

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setId(int id) {
        this.id = id;
    }
}
