/*
 * Holds one message entry: its text, a color string, an action type with a map of action
 * parameters, and a read flag. The four-argument constructor fills everything except the read
 * flag, which starts false. The no-argument constructor leaves all fields null or false, to be
 * filled through the setters. toString lists every field except the read flag.
 */
package com.evtanix.hexinuilib.component.text;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class MsgItemBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String contentV;
    private String color;
    /**
     * Kept as the caller's map reference with no copy, so later changes to that map show through
     * getAttion.
     */
    private Map<String,String> attion;
    private String actionType;
    private boolean isRead;


    /**
     * The argument order differs from the field order: actionType comes before the map, and
     * content is stored in contentV.
     */
    public MsgItemBean(String content, String color, String actionType,
                       Map<String,String> attion) {
        super();
        this.contentV = content;
        this.color = color;
        this.attion = attion;
        this.actionType = actionType;
    }

    public String getActionType() {
       return actionType;
    }

    public Map<String,String> getAttion() {
       return attion;
    }

    public String getColor() {
       return color;
    }

    public String getContentV() {
       return contentV;
    }

    public boolean isRead() {
       return isRead;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setAttion(Map<String,String> attion) {
        this.attion = attion;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setContentV(String contentV) {
        this.contentV = contentV;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public MsgItemBean() {
    }

    @Override
    public String toString() {
       PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56672, new Class[0], String.class);
       if (result.isSupported) {
           return (String) result.result;
       }
        // Fields are concatenated directly, so a null field prints as the word null, and the map
        // prints through its own toString.
        return "MsgItemBean [contentV=" + contentV + ", color=" + color
                + ", actionType=" + actionType + ", attion=" + attion + "]";
    }

}
