/*
 * Turns a presence notification into a StateChangePayload. parseStateChangeData reads the JSON
 * body, takes the client id and timestamp from it, and uses the topic to choose online (state 1)
 * or offline (state 2). An online event takes the username from the body. An offline event takes
 * the reason from the body and the username from the parsed ClientId. The other members are plain
 * accessors and a debug toString.
 */
package com.evtanix.imsdk.protocol.StateChange;

import com.evtanix.imsdk.protocol.clientid.ClientId;
import com.evtanix.imsdk.topic.CreateTopic;
import com.evtanix.imsdk.utils.HXIMLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class StateChangePayload {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String clientid;

    /**
     * 1:上线，2:下线
     */
    private int state;

    private String reason;

    private String username;

    private long ts;

    /**
     * 解析上下线数据
     * @param topic 上下线的主题
     * @param data 数据
     */
    public static StateChangePayload parseStateChangeData(String topic, byte[] data) {
        // A supported PatchProxy hook answers in place of the parsing below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{topic, data}, null, changeQuickRedirect, true, 101708, new Class[]{String.class, byte[].class}, StateChangePayload.class);
        if (result.isSupported) {
            return (StateChangePayload) result.result;
        }
        try {
            // The bytes are decoded with the platform default charset. Malformed JSON, or a
            // missing "clientid" on the next lines, raises JSONException, which is caught below so
            // the method returns null.
            JSONObject object = new JSONObject(new String(data));
            StateChangePayload payload = new StateChangePayload();
            String clientId = object.getString("clientid");
            payload.setClientid(clientId);
            // Without a "ts" key the timestamp stays 0.
            if (object.has("ts")) {
                payload.setTs(object.getLong("ts"));
            }
            HXIMLogger.get().debug("parseStateChangeData ------->clientid=" + clientId, null);
            ClientId id = ClientId.parseClientId(clientId);
            // A client id with fewer than four slash-separated parts yields null here; parsing
            // still goes on, but an offline event then keeps a null username.
            if (id == null) {
                HXIMLogger.get().debug("parseStateChangeData parseClientId is null>error!", null);
            }
            // The topic alone picks the state: any topic for which isStateChageTopicConnect
            // returns false is treated as offline (2).
            if (CreateTopic.isStateChageTopicConnect(topic)) {
                // 上线
                payload.setState(1);
                if (object.has("username")) {
                    payload.setUsername(object.getString("username"));
                }
            } else {
                payload.setState(2);

                if (object.has("reason")) {
                    payload.setReason(object.getString("reason"));
                }
                // For example, clientid "2/app/ext/alice" gives username "alice" on an offline
                // event.
                if (id != null) {
                    payload.setUsername(id.getUsername());
                }
            }
            return payload;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getClientid() {
        return clientid;
    }

    public String getReason() {
        return reason;
    }

    public int getState() {
        return state;
    }

    public long getTs() {
        return ts;
    }

    public String getUsername() {
        return username;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101707, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "StateChangePayload{" +
                "clientid='" + clientid + '\'' +
                ", state=" + state +
                ", reason='" + reason + '\'' +
                ", username='" + username + '\'' +
                ", ts=" + ts +
                '}';
    }
}
