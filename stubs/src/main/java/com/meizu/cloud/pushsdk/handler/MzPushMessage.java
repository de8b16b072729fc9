/*
 * Stand-in for the Meizu push SDK (no registry serves it). Push needs the vendor's push service on
 * the device and its servers; it is not rebuilt: nothing is registered, no token is issued, and
 * no message ever arrives.
 */
package com.meizu.cloud.pushsdk.handler;

/** A notification message. */
public class MzPushMessage {
    private String title;
    private String content;
    private int notifyId;
    private String selfDefineContentString;

    public String getTitle() { return title; }
    public String getContent() { return content; }
    public int getNotifyId() { return notifyId; }
    public String getSelfDefineContentString() { return selfDefineContentString; }

    @Override
    public String toString() {
        return "MzPushMessage{title='" + title + "', content='" + content + "', notifyId=" + notifyId + "}";
    }
}
