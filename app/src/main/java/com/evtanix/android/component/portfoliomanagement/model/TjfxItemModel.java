/*
 * Holds one key/value pair, a header flag and a separate header text, all as plain fields with no
 * checks.
 */
package com.evtanix.android.component.portfoliomanagement.model;

import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;

@KeepNotProguard
public class TjfxItemModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * @see #getKey key
     * @see #getValue value
     * @see #isHead isHead
     */

    private String key;

    private String value;

    private boolean isHead;

    private String head;//表格head

    public String getHead() {
        return head;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isHead() {
        return isHead;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }


    /**
     * This overload takes a boolean and sets the flag read by isHead(), while setHead(String) sets
     * the text read by getHead(); setHead(null) picks the String overload, since null cannot be a
     * boolean.
     */
    public void setHead(boolean head) {
        isHead = head;
    }
}
