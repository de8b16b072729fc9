/*
 * Serializable holder of six public string fields with no behavior of its own.
 */
package com.evtanix.android.component.messagecenter;

import java.io.Serializable;

public class MessageCenterCacheBean implements Serializable {
    public String attation;
    public String question;
    public String comment;
    public String fensi;
    public String gujia;
    public String istrategy;

}
