/*
 * Stand-in for the vivo push SDK (no registry serves it). Push needs the vendor's push service on
 * the device and its servers; it is not rebuilt: nothing is registered, no token is issued, and
 * no message ever arrives.
 */
package com.vivo.push.model;

import java.util.HashMap;
import java.util.Map;

/** A pass-through message. */
public class UnvarnishedMessage {
    private long msgId;
    private String message;
    private Map<String, String> params = new HashMap<>();

    public long getMsgId() { return msgId; }
    public String getMessage() { return message; }
    public Map<String, String> getParams() { return params; }
}
