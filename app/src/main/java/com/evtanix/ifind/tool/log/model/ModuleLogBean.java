/*
 * Module log message with an id, name, text and tag. Each field carries Gson and Moshi annotations
 * with the same JSON name, so both libraries read and write the same keys.
 */
package com.evtanix.ifind.tool.log.model;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.log.BaseLogBean;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.squareup.moshi.Json;

@KeepNotProguard
public class ModuleLogBean extends BaseLogBean {
    //消息id
    @SerializedName("messageId")
    @Json(name = "messageId")
    public String messageId;

    //消息名字
    @SerializedName("messageName")
    @Json(name = "messageName")
    public String messageName;

    @SerializedName("message")
    @Json(name = "message")
    public String message;

    //标签
    @SerializedName("tag")
    @Json(name = "tag")
    public String tag;

    /**
     * Sets only messageId; the other fields stay null.
     */
    public ModuleLogBean(String mId) {
        messageId = mId;
    }

    public ModuleLogBean() {
    }
}
