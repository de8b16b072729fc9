/*
 * Mutable key/value string pair. With the no-argument constructor, both fields stay null until
 * setKey and setValue are called.
 */
package com.evtanix.ifind.tool.action;

import com.meituan.robust.ChangeQuickRedirect;

public class EQIntentStruct {

public static ChangeQuickRedirect changeQuickRedirect;
    private String key;
    private String value;

    /**
     * Stores both strings as given, and null is accepted for either one.
     */
    public EQIntentStruct(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public EQIntentStruct() {
    }

    public String getKey() {
        return this.key;
    }

    public String getValue() {
        return this.value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
