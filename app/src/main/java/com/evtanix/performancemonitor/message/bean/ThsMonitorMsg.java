/*
 * Serializable record of one monitored message, whose integer type decides which of its public
 * fields toJSONObject writes out. Callers fill the public fields directly, and reset clears every
 * field to null or -1 so one instance can be reused for a new type. toJSONObject always writes the
 * id and the base group (msg, start, end, duration), adds the count and thread group for types 2,
 * 3 and 4, and adds the service group only for type 2. Each method except reset and the
 * constructor first offers the call to PatchProxy and skips its own body when the proxy reports
 * the call as supported.
 */
package com.evtanix.performancemonitor.message.bean;

import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class ThsMonitorMsg implements Serializable {
    /**
     * Static, so it is not part of the serialized form; it is passed to every PatchProxy call in
     * this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;
    //type 1 is thsSystemIdleMessage
    public static final int TYPE_IDLE_MESSAGE = 1;
    // type 2 is ThsServerMessage
    public static final int TYPE_SERVER_MESSAGE = 2;
    // type 3 is reported as "more_cost"
    public static final int TYPE_MORE_COST_MESSAGE = 3;
    // type 4 is reported as "zip"
    public static final int TYPE_ZIP_MESSAGE = 4;

    /**
     * Expected to be one of the TYPE_ constants; any other value still serializes, but with only
     * the base fields and no "type" key.
     */
    public int type;
    public String msg;

    public int messageCount;
    public long duration;
    public long lastDuration;
    public long start;
    public long end;

    public long threadDuration;
    public long threadStart;
    public long threadEnd;

    public String service_name;
    public int service_what;
    public long service_time;
    public String service_thread;
    public String service_token;

    /**
     * Only the type is set here, so a fresh instance reports Java's default 0, not the -1 that
     * reset writes, for any field left unfilled.
     */
    public ThsMonitorMsg(int type) {
        this.type = type;
    }

    private void addBaseMsgInfo(JsonObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 107110, new Class[]{JsonObject.class}, void.class).isSupported) {
            return;
        }
        // Gson stores a null msg as a JSON null entry rather than leaving the key out.
        jsonObject.addProperty("msg", this.msg);
        jsonObject.addProperty("start", this.start);
        jsonObject.addProperty("end", this.end);
        jsonObject.addProperty("duration", this.duration);
    }

    private void addSimpleMsgInfo(JsonObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 107111, new Class[]{JsonObject.class}, void.class).isSupported) {
            return;
        }
        jsonObject.addProperty("messageCount", this.messageCount);
        jsonObject.addProperty("lastDuration", this.lastDuration);
        jsonObject.addProperty("threadStart", this.threadStart);
        jsonObject.addProperty("threadEnd", this.threadEnd);
        jsonObject.addProperty("threadDuration", this.threadDuration);
    }

    private void addServerMsgInfo(JsonObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 107112, new Class[]{JsonObject.class}, void.class).isSupported) {
            return;
        }
        jsonObject.addProperty("service_name", this.service_name);
        jsonObject.addProperty("service_what", this.service_what);
        jsonObject.addProperty("service_time", this.service_time);
        jsonObject.addProperty("service_thread", this.service_thread);
        jsonObject.addProperty("service_token", this.service_token);
    }

    /**
     * Prepares the instance for a new message: numbers go to -1 and strings to null, so fields the
     * new type never fills appear as -1 or null in the JSON.
     */
    public void reset(int type) {
        this.type = type;
        msg = null;

        messageCount = -1;
        lastDuration = -1;
        duration = -1;
        start = -1;
        end = -1;

        threadDuration = -1;
        threadStart = -1;
        threadEnd = -1;

        service_name = null;
        service_what = -1;
        service_time = -1;
        service_thread = null;
        service_token = null;
    }

    /**
     * Builds the JSON for this record under the caller's id. Example: type 3 yields id, type
     * "more_cost", msg, start, end, duration, messageCount, lastDuration, threadStart, threadEnd
     * and threadDuration; type 2 yields the same keys with type "Server" plus the five service_
     * keys.
     */
    public JsonObject toJSONObject(int id) {
        // The int is boxed because PatchProxy takes its arguments as an Object array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 107109, new Class[]{int.class}, JsonObject.class);
        if (result.isSupported) {
            return (JsonObject) result.result;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", id);
        switch (type) {
            case TYPE_IDLE_MESSAGE:
                jsonObject.addProperty("type", "IDLE");
                addBaseMsgInfo(jsonObject);
                break;
            case TYPE_SERVER_MESSAGE:
                jsonObject.addProperty("type", "Server");
                addBaseMsgInfo(jsonObject);
                addSimpleMsgInfo(jsonObject);
                addServerMsgInfo(jsonObject);
                break;
            case TYPE_MORE_COST_MESSAGE:
                jsonObject.addProperty("type", "more_cost");
                addBaseMsgInfo(jsonObject);
                addSimpleMsgInfo(jsonObject);
                break;
            case TYPE_ZIP_MESSAGE:
                jsonObject.addProperty("type", "zip");
                addBaseMsgInfo(jsonObject);
                addSimpleMsgInfo(jsonObject);
                break;
            // Unknown types get no "type" key, only the id and the base group.
            default:
                addBaseMsgInfo(jsonObject);
                break;
        }
        return jsonObject;
    }

}
