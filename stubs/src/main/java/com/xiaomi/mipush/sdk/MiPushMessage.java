/*
 * Stand-in for the Xiaomi push SDK (no registry serves it). Push needs the vendor's push service on
 * the device and its servers; it is not rebuilt: nothing is registered, no token is issued, and
 * no message ever arrives.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** A message from the push service. */
public class MiPushMessage implements Serializable {
    private String messageId;
    private String content;
    private String title;
    private String description;
    private String topic;
    private String alias;
    private int notifyId;
    private int passThrough;
    private Map<String, String> extra = new HashMap<>();

    public String getMessageId() { return messageId; }
    public String getContent() { return content; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getTopic() { return topic; }
    public String getAlias() { return alias; }
    public int getNotifyId() { return notifyId; }
    /** 1 for a pass-through message, 0 for a notification. */
    public int getPassThrough() { return passThrough; }
    public Map<String, String> getExtra() { return extra; }

    @Override
    public String toString() {
        return "messageId={" + messageId + "},content={" + content + "},title={" + title + "}";
    }
}
