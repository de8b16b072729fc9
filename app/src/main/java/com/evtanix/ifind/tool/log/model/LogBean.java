/*
 * Minimal log entry with an enabled flag, a tag, text and an optional payload; hasPayload tells
 * whether payload is non-null.
 */
package com.evtanix.ifind.tool.log.model;

import com.meituan.robust.ChangeQuickRedirect;

public class LogBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean enabled;
    public String tag;
    public String text;
    public Object payload;

    public boolean hasPayload() {
        return payload != null;
    }
}
