/*
 * Holds one chat message as a mutable bean that can move through Android Parcels and Java
 * serialization, with a nested Body that carries the content and ext strings. Parcel transport is
 * a strict mirror: writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, with Body nested as its own
 * Parcelable. getConversation and getPersistence reach storage through MessagePersistence, keyed
 * by uid and cindex. createFromParcel, getConversation, getPersistence, toString and writeToParcel
 * each first ask Robust's PatchProxy whether a patch handles the call, and return the patch's
 * result when it does.
 */
package com.evtanix.imsdk.msg.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.evtanix.imsdk.msg.persistence.MessagePersistence;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * IM->理财端消息信息
 */
public class Message implements Parcelable, Serializable {
    /**
     * Passed to every PatchProxy.proxy call made in Message, including the one in CREATOR; the
     * nested Body keeps its own separate field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            // When the patch result is supported, its value is returned as-is; otherwise a fresh
            // Message is built from the parcel's current read position.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 101423, new Class[]{Parcel.class}, Message.class);
            if (result.isSupported) {
                return (Message) result.result;
            } else {
                return new Message(in);
            }
        }

        @Override
        public Message[] newArray(int size) {
            // Not routed through PatchProxy; the new array holds nulls until the framework fills
            // it.
            return new Message[size];
        }
    };
    private long id = 0; // 本地数据库主键id
    private String uid = ""; // 使用当前登录用户的UserCode作为uid
    private String mid = ""; // 消息实际id
    private String mtype = ""; // 消息类型
    private String sid = ""; // 发送端id
    private String sname = ""; // 发送端名
    private long stime = 0; // 发送消息时的时间(毫秒时间戳)
    private String rid = ""; // 接收端id
    private String rtype = ""; //接收端类型
    private long rtime = 0; //接收消息时间(毫秒时间戳)
    private Body body = null; // 消息主体内容
    private String cindex = ""; // 单聊为对方的userCode, 群聊为群id
    private boolean unread = true; // true为未读数据
    private boolean received = false; // 是否已同步消息
    /**
     * Has no initializer, so it starts at 0; it is parcelled right after received.
     */
    private int status; // 发送消息使用
    private String rname = ""; // 聊天对象的名字（群聊包括群名和人名）
    private int ua = 3; // 消息的端类型
    private String at = ""; // 艾特所有人(@all)用户code的替代
    private String pt = "msg"; // 消息类型
    /**
     * Neither written to nor read from a Parcel and not shown by toString, so a message rebuilt
     * through CREATOR has this field null.
     */
    private JSONObject mJSONObject;
    private int level = 0; // 消息优先级
    private String readlist = "";// 已读人员名单
    /**
     * Starts at 0; in the parcel layout it follows status, not its declaration position.
     */
    private int flag; // 定义一些消息标志位
    /**
     * Unlike most string fields, it starts as null rather than empty; Parcel writes and reads a
     * null string back as null.
     */
    private String extra; // 消息扩展字段,用来存储一些state状态
    public Message() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, which is not declaration order
     * (flag and extra come right after status, before rname). Adding or moving a field means
     * changing both methods identically, or every later value is read from the wrong slot.
     */
    public Message(Parcel in) {
        id = in.readLong();
        uid = in.readString();
        mid = in.readString();
        mtype = in.readString();
        sid = in.readString();
        sname = in.readString();
        stime = in.readLong();
        rid = in.readString();
        rtype = in.readString();
        rtime = in.readLong();
        // Body's class loader lets the nested Body be rebuilt through Body.CREATOR; a body written
        // as null comes back as null.
        body = in.readParcelable(Body.class.getClassLoader());
        cindex = in.readString();
        // Booleans travel as single bytes, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        unread = in.readByte() != 0;
        received = in.readByte() != 0;
        status = in.readInt();
        flag = in.readInt();
        extra = in.readString();
        rname = in.readString();
        ua = in.readInt();
        at = in.readString();
        pt = in.readString();
        level = in.readInt();
        readlist = in.readString();
    }

    public String getAt() {
        return at;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public String getCindex() {
        return cindex;
    }

    public void setCindex(String cindex) {
        this.cindex = cindex;
    }

    /**
     * Looks the conversation up by cindex in the persistence chosen for this message's uid, so
     * both uid and cindex must be set before calling; they are read at call time.
     */
    public Conversation getConversation(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 101421, new Class[]{Context.class}, Conversation.class);
        if (result.isSupported) {
            return (Conversation) result.result;
        } else {
            return getPersistence().getConversation(context, getCindex());
        }
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    /**
     * Fetches MessagePersistence for the current uid on every call, so a later setUid changes
     * which persistence later calls reach.
     */
    public MessagePersistence getPersistence() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101420, new Class[0], MessagePersistence.class);
        if (result.isSupported) {
            return (MessagePersistence) result.result;
        } else {
            return MessagePersistence.get(getUid());
        }
    }

    public String getPt() {
        return pt;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public String getReadlist() {
        return readlist;
    }

    public void setReadlist(String readlist) {
        this.readlist = readlist;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getRname() {
        return rname;
    }

    public void setRname(String rname) {
        this.rname = rname;
    }

    public long getRtime() {
        return rtime;
    }

    public void setRtime(long rtime) {
        this.rtime = rtime;
    }

    public String getRtype() {
        return rtype;
    }

    public void setRtype(String rtype) {
        this.rtype = rtype;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getStime() {
        return stime;
    }

    public void setStime(long stime) {
        this.stime = stime;
    }

    public int getUa() {
        return ua;
    }

    public void setUa(int ua) {
        this.ua = ua;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isReceived() {
        return received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public JSONObject getmJSONObject() {
        return mJSONObject;
    }

    public void setmJSONObject(JSONObject mJSONObject) {
        this.mJSONObject = mJSONObject;
    }

    /**
     * Builds a debug string of the fields from id through status, with body rendered by
     * Body.toString; rname, ua, at, pt, level, readlist, flag, extra and mJSONObject are not
     * included.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101422, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return "Message{" +
                    "id=" + id +
                    ", uid='" + uid + '\'' +
                    ", mid='" + mid + '\'' +
                    ", mtype='" + mtype + '\'' +
                    ", sid='" + sid + '\'' +
                    ", sname='" + sname + '\'' +
                    ", stime=" + stime +
                    ", rid='" + rid + '\'' +
                    ", rtype='" + rtype + '\'' +
                    ", rtime=" + rtime +
                    ", body=" + body +
                    ", cindex='" + cindex + '\'' +
                    ", unread=" + unread +
                    ", received=" + received +
                    ", status=" + status +
                    '}';
        }
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When a patch handles the call, this method writes nothing, so the patch alone decides
        // what the Parcel constructor later reads.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 101419, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeLong(id);
        dest.writeString(uid);
        dest.writeString(mid);
        dest.writeString(mtype);
        dest.writeString(sid);
        dest.writeString(sname);
        dest.writeLong(stime);
        dest.writeString(rid);
        dest.writeString(rtype);
        dest.writeLong(rtime);
        // flags pass through to Body.writeToParcel, which writes content then ext; a null body is
        // written as a null Parcelable.
        dest.writeParcelable(body, flags);
        dest.writeString(cindex);
        dest.writeByte((byte) (unread ? 1 : 0));
        dest.writeByte((byte) (received ? 1 : 0));
        dest.writeInt(status);
        dest.writeInt(flag);
        dest.writeString(extra);
        dest.writeString(rname);
        dest.writeInt(ua);
        dest.writeString(at);
        dest.writeString(pt);
        dest.writeInt(level);
        dest.writeString(readlist);
    }

    /**
     * Nested payload of two strings, parcelled in the order content then ext; it is also
     * Serializable, so a serialized Message carries its body along.
     */
    public static class Body implements Parcelable, Serializable {
        /**
         * Body's own patch redirect, separate from Message.changeQuickRedirect.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Creator<Body> CREATOR = new Creator<Body>() {
            @Override
            public Body createFromParcel(Parcel in) {
                // Same pattern as Message's CREATOR: a supported patch result wins, otherwise Body
                // reads itself from the parcel.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 101426, new Class[]{Parcel.class}, Body.class);
                if (result.isSupported) {
                    return (Body) result.result;
                } else {
                    return new Body(in);
                }
            }

            @Override
            public Body[] newArray(int size) {
                return new Body[size];
            }
        };
        private String content = ""; // 通知和消息都通过此字段传递消息
        private String ext = ""; // 扩展字段

        public Body() {
        }

        /**
         * Reads content then ext, the same order Body.writeToParcel writes them.
         */
        public Body(Parcel in) {
            content = in.readString();
            ext = in.readString();
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getExt() {
            return ext;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101424, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            } else {
                return "Body{" +
                        "content='" + content + '\'' +
                        ", ext='" + ext + '\'' +
                        '}';
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 101425, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            dest.writeString(content);
            dest.writeString(ext);
        }
    }
}
