/*
 * Stand-in for Huawei HMS push / AGConnect (no registry serves them). Push needs HMS Core on the
 * device and Huawei's servers; it is not rebuilt: no token is issued and no message arrives.
 */
package com.huawei.hms.push;

/** A data message from the push service. */
public class RemoteMessage {
    private String data;
    private String messageId;

    public String getData() { return data; }
    public String getMessageId() { return messageId; }
}
