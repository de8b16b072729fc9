/*
 * Stand-in for the vivo push SDK (no registry serves it). Push needs the vendor's push service on
 * the device and its servers; it is not rebuilt: nothing is registered, no token is issued, and
 * no message ever arrives.
 */
package com.vivo.push.model;

import java.util.HashMap;
import java.util.Map;

/** A notification the user clicked. */
public class UPSNotificationMessage {
    private long msgId;
    private String title;
    private String content;
    private String skipContent;
    private Map<String, String> params = new HashMap<>();

    public long getMsgId() { return msgId; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getSkipContent() { return skipContent; }
    public Map<String, String> getParams() { return params; }
}
