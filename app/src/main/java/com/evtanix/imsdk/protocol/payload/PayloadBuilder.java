/*
 * Builds one chat message from a MessagePayload plus sender, receiver and topic details, and
 * converts between three forms: the builder's fields, a JSON wire payload with short keys such as
 * "id", "tp" and "ct", and a Message model. The constructor copies content, extension JSON and
 * message type from the payload, and the setters fill in the rest and return this for chaining.
 * toPayloadString and toPayload produce the outgoing JSON, toMessage() builds a local Message, and
 * the static toMessage overloads parse incoming JSON back into a Message. When a topic is present,
 * both directions take receiver type, receiver id and sender id from its path segments in place of
 * the separate fields.
 */
package com.evtanix.imsdk.protocol.payload;

import android.text.TextUtils;

import com.evtanix.imsdk.msg.model.Message;
import com.evtanix.imsdk.protocol.message.MessagePayload;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class PayloadBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The MESSAGE_TAG constants are the JSON keys shared by the writer toPayloadString and the
     * reader toMessage(String).
     */
    public static final String MESSAGE_TAG_PAYLOAD_TYPE = "pt";

    public static final String MESSAGE_TAG_READLIST = "readlist";

    public static final String MESSAGE_TAG_LEVEL = "level";



    /**
     * 消息所属的topic
     */
    public static final String MESSAGE_TAG_TOPIC = "tn";

    /**
     * 消息唯一id
     */
    public static final String MESSAGE_TAG_ID = "id";

    /**
     * 消息类型（txt, aud, jpg, png...）
     */
    public static final String MESSAGE_TAG_TYPE = "tp";

    /**
     * 发送者名称
     */
    public static final String MESSAGE_TAG_SNAME = "sn";

    /**
     * 时间
     */
    public static final String MESSAGE_TAG_SEND_TIME = "ts";

    /**
     * 内容
     */
    public static final String MESSAGE_TAG_CONTENT = "ct";

    /**
     * 接收人uuid
     */
    public static final String MESSAGE_TAG_RID = "rid";

    /**
     * 发送人uuid
     */
    public static final String MESSAGE_TAG_SID = "sid";
    public static final String MESSAGE_TAG_RN = "rn";

    /**
     * 扩展字段
     */
    public static final String MESSAGE_TAG_EXT = "ex";

    public static final String MESSAGE_TAG_UA = "ua";

    public static final String MESSAGE_TAG_AT = "at";

    public static final String MESSAGE_TAG_TL = "tl";

    /**
     * 消息所属的大topic
     */
    private String topic = "";

    /**
     * 消息id
     */
    private String mid = "";

    /**
     * 消息类型（txt, aud, jpg, png...）
     */
    private String mtype = "";

    /**
     * 发送者名称
     */
    private String sname = "";

    /**
     * 发送时间
     */
    private long stime = 0L;

    /**
     * 接收者uuid
     */
    private String rid = "";
    private String rname = "";
    private String rtype = "";
    /**
     * 内容主体
     */
    private String content = "";

    /**
     * 发送者uuid
     */
    private String sid = "";

    /**
     * 扩展字段
     */
    private JSONObject ext = new JSONObject();

    /**
     * No setter changes ua, so every payload and Message built here carries 3.
     */
    private int ua = 3;

    private String atString;
    private String pt = "msg";
    private int level = 0;
    private String title;
    private String readlist;

    /**
     * Content, ext and mtype come from the payload; every other field keeps its default until a
     * setter runs, so stime stays 0 and pt stays "msg".
     */
    public PayloadBuilder(MessagePayload messagePayload) {
        setContent(messagePayload.getContent())
                .setExt(messagePayload.getExt())
                .setContent(messagePayload.getContent())
                .setMtype(messagePayload.getMtype());
    }

    public PayloadBuilder setAtList(String atString) {
        this.atString = atString;
        return this;
    }

    public PayloadBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public PayloadBuilder setExt(JSONObject ext) {
        this.ext = ext;
        return this;
    }

    public PayloadBuilder setLevel(int level) {
        this.level = level;
        return this;
    }

    public PayloadBuilder setMid(String mid) {
        this.mid = mid;
        return this;
    }

    public PayloadBuilder setMtype(String mtype) {
        this.mtype = mtype;
        return this;
    }

    public PayloadBuilder setPt(String pt) {
        this.pt = pt;
        return this;
    }

    public PayloadBuilder setReadList(String readlist) {
        this.readlist = readlist;
        return this;
    }

    public PayloadBuilder setRid(String rid) {
        this.rid = rid;
        return this;
    }

    public PayloadBuilder setRname(String rname) {
        this.rname = rname;
        return this;
    }

    public PayloadBuilder setRtype(String rtype) {
        this.rtype = rtype;
        return this;
    }

    public PayloadBuilder setSid(String sid) {
        this.sid = sid;
        return this;
    }

    public PayloadBuilder setSname(String sname) {
        this.sname = sname;
        return this;
    }

    public PayloadBuilder setStime(long stime) {
        this.stime = stime;
        return this;
    }

    public PayloadBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public PayloadBuilder setTopic(String topic) {
        this.topic = topic;
        return this;
    }

    public Message toMessage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101717, new Class[0], Message.class);
        if (result.isSupported) {
            return (Message) result.result;
        }
        // These locals start from the sid, rid and rtype fields, and a topic overrides them.
        String sid = this.sid;
        String rid = this.rid;
        String rtype = this.rtype;
        // A topic needs at least three slash-separated segments: rtype comes from the third, rid
        // from the second-to-last and sid from the last. For "p/q/t1/r1/s1" that gives rtype "t1",
        // rid "r1" and sid "s1"; a shorter topic throws ArrayIndexOutOfBoundsException.
        if (!TextUtils.isEmpty(topic)) {
            String[] array = topic.split("/");
            rtype = array[2];
            rid = array[array.length-2];
            sid = array[array.length-1];
        }
        Message message = new Message();
        message.setSid(sid);
        message.setRid(rid);
        message.setRtype(rtype);
        message.setMid(mid);
        message.setMtype(mtype);
        message.setSname(sname);
        message.setStime(stime);
        message.setRname(rname);
        message.setUa(ua);
        message.setAt(atString);
        message.setPt(pt);
        message.setLevel(level);
        message.setReadlist(readlist);
        Message.Body body = new Message.Body();
        body.setContent(content);
        // The extension travels as its JSON text inside the body, not as a nested object.
        body.setExt(ext.toString());
        message.setBody(body);
        return message;
    }

    public byte[] toPayload() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101715, new Class[0], byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // getBytes uses the platform default charset, which matches the new String(data) decode in
        // toMessage(byte[]).
        return toPayloadString().getBytes();
    }

    public String toPayloadString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101716, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // stime, ua and level are always written, ext is written when non-null, and each string
        // field only when non-empty, so a reader must treat a missing key as empty.
        JSONObject object = new JSONObject();
        try {
            if (!TextUtils.isEmpty(mid)) {
                object.put(MESSAGE_TAG_ID, mid);
            }
            if (!TextUtils.isEmpty(mtype)){
                object.put(MESSAGE_TAG_TYPE, mtype);
            }
            if (!TextUtils.isEmpty(sname)) {
                object.put(MESSAGE_TAG_SNAME, sname);
            }
            object.put(MESSAGE_TAG_SEND_TIME, stime);
            if (!TextUtils.isEmpty(content)) {
                object.put(MESSAGE_TAG_CONTENT, content);
            }
            if (!TextUtils.isEmpty(rid)) {
                object.put(MESSAGE_TAG_RID, rid);
            }
            if (!TextUtils.isEmpty(sid)) {
                object.put(MESSAGE_TAG_SID, sid);
            }
            // ext goes in as a nested JSON object here, unlike the text form kept in Message.Body.
            if (ext != null) {
                object.put(MESSAGE_TAG_EXT, ext);
            }
            if (!TextUtils.isEmpty(topic)) {
                object.put(MESSAGE_TAG_TOPIC, topic);
            }
            object.put(MESSAGE_TAG_UA, ua);
            if (!TextUtils.isEmpty(rname)) {
                object.put(MESSAGE_TAG_RN, rname);
            }
            if (!TextUtils.isEmpty(atString)) {
                object.put(MESSAGE_TAG_AT, atString);
            }
            if (!TextUtils.isEmpty(pt)) {
                object.put(MESSAGE_TAG_PAYLOAD_TYPE, pt);
            }
            object.put(MESSAGE_TAG_LEVEL, level);
            if (!TextUtils.isEmpty(title)){
                object.put(MESSAGE_TAG_TL, title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public static Message toMessage(byte[] data) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 101718, new Class[]{byte[].class}, Message.class);
        if (result.isSupported) {
            return (Message) result.result;
        }
        // Decodes with the platform default charset; invalid JSON throws from toMessage(String) to
        // the caller.
        return toMessage(new String(data));
    }

    public static Message toMessage(String data) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 101719, new Class[]{String.class}, Message.class);
        if (result.isSupported) {
            return (Message) result.result;
        }
        String sid = "";
        String rid = "";
        String rtype = "";
        // Malformed JSON throws JSONException out of this method rather than returning null.
        JSONObject object = new JSONObject(data);
        // A "tn" key wins over "rid" and "sid": when "tn" is present those keys are never read,
        // and when its value is empty sid, rid and rtype all stay "". Without "tn", rtype is
        // always "".
        if (object.has(MESSAGE_TAG_TOPIC)) {
            String topic = object.getString(MESSAGE_TAG_TOPIC);
            if (!TextUtils.isEmpty(topic)) {
                // Same split as the instance toMessage(): "p/q/t1/r1/s1" gives rtype "t1", rid
                // "r1" and sid "s1", and fewer than three segments throws.
                String[] array = topic.split("/");
                rtype = array[2];
                rid = array[array.length-2];
                sid = array[array.length-1];
            }
        } else {
            if (object.has(MESSAGE_TAG_RID)) {
                rid = object.getString(MESSAGE_TAG_RID);
            }
            if (object.has(MESSAGE_TAG_SID)) {
                sid = object.getString(MESSAGE_TAG_SID);
            }
        }
        Message message = new Message();
        message.setSid(sid);
        message.setRid(rid);
        message.setRtype(rtype);
        // optString, optLong and optInt turn missing keys into "" or 0, so absent fields do not
        // throw.
        message.setMid(object.optString(MESSAGE_TAG_ID));
        message.setMtype(object.optString(MESSAGE_TAG_TYPE));
        message.setSname(object.optString(MESSAGE_TAG_SNAME));
        message.setRname(object.optString(MESSAGE_TAG_RN));
        message.setStime(object.optLong(MESSAGE_TAG_SEND_TIME));
        // ua is set only when the key is present, and getInt throws if its value is not numeric;
        // otherwise the Message keeps its own default.
        if(object.has(MESSAGE_TAG_UA)){
            message.setUa(object.getInt(MESSAGE_TAG_UA));
        }
        message.setAt(object.optString(MESSAGE_TAG_AT));
        message.setLevel(object.optInt(MESSAGE_TAG_LEVEL));
        message.setReadlist(object.optString(MESSAGE_TAG_READLIST));
        message.setPt(object.optString(MESSAGE_TAG_PAYLOAD_TYPE));
        Message.Body body = new Message.Body();
        body.setContent(object.optString(MESSAGE_TAG_CONTENT));
        // A nested "ex" object comes back as its JSON text, which matches the body form
        // toMessage() stores.
        body.setExt(object.optString(MESSAGE_TAG_EXT));
        message.setBody(body);
        return message;
    }
}
