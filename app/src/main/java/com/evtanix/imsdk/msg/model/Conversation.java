/*
 * Holds one conversation row as a Parcelable, Serializable value and reuses instances through a
 * static free list. obtain pops an instance from the list headed by sPool or allocates a new one.
 * recycle clears the fields and pushes the instance back while fewer than 200 are held. Both touch
 * sPool, sPoolSize and next only while holding sPoolSync. writeToParcel and the Parcel constructor
 * must handle the same fields in the same order, and CREATOR rebuilds instances from a Parcel.
 * getLastMessage and getLastSuccessMessage pick a MessagePersistence by uid and query it by cid.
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
import java.util.List;

public class Conversation implements Parcelable, Serializable {
    public static final String TYPE_PRIVATE = "private";
    public static final String TYPE_CHAT_ROOM = "chatroom";
    public static final String TYPE_GROUP = "group";
    /**
     * Patch hook shared by every method below: when PatchProxy.isSupport reports a patch for a
     * method, PatchProxy.proxy runs it and its result is returned instead of the normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * createFromParcel builds a fresh object through the Parcel constructor rather than taking one
     * from the pool, so such instances join the pool only if recycle is later called on them.
     */
    public static final Creator<Conversation> CREATOR = new Creator<Conversation>() {
        @Override
        public Conversation createFromParcel(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, 101407, new Class[]{Parcel.class}, Conversation.class)) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 101407, new Class[]{Parcel.class}, Conversation.class);
                return (Conversation) result.result;
            }

            return new Conversation(in);
        }

        @Override
        public Conversation[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable array reading
            // expects.
            return new Conversation[size];
        }
    };
    /**
     * Head of the free list; pooled instances are chained through their next field, with the most
     * recently recycled one first.
     */
    static Conversation sPool;
    /**
     * Count of instances linked from sPool, kept between 0 and MAX_POOL_SIZE and changed only
     * under sPoolSync.
     */
    private static int sPoolSize = 0;
    private static final int MAX_POOL_SIZE = 200;
    /**
     * Lock guarding sPool, sPoolSize and the next links of pooled instances, so obtain and recycle
     * may run on different threads.
     */
    private static final Object sPoolSync = new Object();
    /**
     * These initial values must match reset so pooled and new instances look the same to callers;
     * note that status starts at 1, not 0.
     */
    private long id = 0L;
    private String uid = "";
    private String cid = "";
    private String rid = "";
    private String rtype = "";
    private String rname = "";
    private String ravatar = "";
    private String rdevice = "";
    private String draft = "";
    private String extras = "";
    private boolean top = false;
    private boolean unremind = false;
    private int unread = 0;
    private long lasttime = 0L;
    private int status = 1;
    private int mentionCount = 0;
    private int flag = 0;

    /**
     * Link to the following pooled instance; meaningful only while this instance sits in the pool,
     * and cleared by obtain when it leaves.
     */
    private Conversation next;

    public Conversation() {
    }

    /**
     * Takes the head of the free list: with pooled instances A→B→C it returns A, leaves sPool at B
     * and drops sPoolSize from 3 to 2. An empty pool falls through to a new instance. Pooled
     * instances were reset by recycle, so both paths yield default fields.
     */
    public static Conversation obtain() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 101404, new Class[0], Conversation.class)) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 101404, new Class[0], Conversation.class);
            return (Conversation) result.result;
        }

        synchronized (Conversation.sPoolSync) {
            if (Conversation.sPool != null) {
                Conversation t = Conversation.sPool;
                Conversation.sPool = Conversation.sPool.next;
                // Detach the returned instance so it keeps no reference into the pool chain.
                t.next = null;
                Conversation.sPoolSize--;
                return t;
            }
        }

        return new Conversation();
    }

    /**
     * Recycles each element in list order; a null list is ignored, but a null element throws
     * NullPointerException from recycle. The conversations must not be used afterwards, since
     * obtain can hand them out again.
     */
    public static void recycleList(List<Conversation> list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect, true, 101406, new Class[]{List.class}, Void.TYPE)) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 101406, new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (list == null) return;
        for (Conversation conversation : list) {
            conversation.recycle();
        }
    }


    /**
     * Restores every field to its declared default but leaves next alone; recycle calls it before
     * pooling. A newly added field must be reset here too, or its value leaks to the next obtain
     * caller.
     */
    private void reset() {
        this.id = 0L;
        this.uid = "";
        this.cid = "";
        this.rid = "";
        this.rtype = "";
        this.rname = "";
        this.ravatar = "";
        this.rdevice = "";
        this.draft = "";
        this.extras = "";
        this.top = false;
        this.unremind = false;
        this.unread = 0;
        this.lasttime = 0L;
        this.status = 1;
        this.mentionCount = 0;
        this.flag = 0;
    }

    public String getCid() {
        return this.cid;
    }

    public String getDraft() {
        return this.draft;
    }

    public String getExtras() {
        return this.extras;
    }

    public int getFlag() {
        return this.flag;
    }

    public long getId() {
        return this.id;
    }

    /**
     * Delegates to the persistence chosen by uid, keyed by cid, so both should be set first; the
     * Context is passed through unchanged.
     */
    public Message getLastMessage(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 101401, new Class[]{Context.class}, Message.class)) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 101401, new Class[]{Context.class}, Message.class);
            return (Message) result.result;
        }
        return getPersistence().getLastMessage(context, getCid());
    }

    /**
     * Same lookup path as getLastMessage, but asks the persistence for its last successful message
     * instead.
     */
    public Message getLastSuccessMessage(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 101402, new Class[]{Context.class}, Message.class)) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 101402, new Class[]{Context.class}, Message.class);
            return (Message) result.result;
        }
        return getPersistence().getLastSuccessMessage(context, getCid());
    }

    public long getLasttime() {
        return this.lasttime;
    }

    public int getMentionCount() {
        return this.mentionCount;
    }

    /**
     * Looks the persistence up again on every call instead of caching it, so a later setUid
     * changes which persistence subsequent lookups use.
     */
    public MessagePersistence getPersistence() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 101400, new Class[0], MessagePersistence.class)) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101400, new Class[0], MessagePersistence.class);
            return (MessagePersistence) result.result;
        }
        return MessagePersistence.get(getUid());
    }

    public String getRavatar() {
        return this.ravatar;
    }

    public String getRdevice() {
        return this.rdevice;
    }

    public String getRid() {
        return this.rid;
    }

    public String getRname() {
        return this.rname;
    }

    public String getRtype() {
        return this.rtype;
    }

    public int getStatus() {
        return this.status;
    }

    public String getUid() {
        return this.uid;
    }

    public int getUnread() {
        return this.unread;
    }

    public boolean isTop() {
        return this.top;
    }

    public boolean isUnremind() {
        return this.unremind;
    }

    /**
     * 回收数据
     */
    public void recycle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 101405, new Class[0], Void.TYPE)) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101405, new Class[0], Void.TYPE);
            return;
        }
        //首先回收资源
        this.reset();
        // Links this instance only while fewer than MAX_POOL_SIZE are held; at 200 the reset
        // object is not linked and is left to the garbage collector. reset runs before the lock,
        // so the object is already cleared when another thread can obtain it.
        synchronized (Conversation.sPoolSync) {
            if (Conversation.sPoolSize < MAX_POOL_SIZE) {
                // Point at the current head before becoming the head, so the rest of the chain
                // stays reachable.
                this.next = Conversation.sPool;
                Conversation.sPool = this;
                Conversation.sPoolSize++;
            }
        }
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLasttime(long lasttime) {
        this.lasttime = lasttime;
    }

    public void setMentionCount(int mentionCount) {
        this.mentionCount = mentionCount;
    }

    public void setRavatar(String ravatar) {
        this.ravatar = ravatar;
    }

    public void setRdevice(String rdevice) {
        this.rdevice = rdevice;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setRname(String rname) {
        this.rname = rname;
    }

    public void setRtype(String rtype) {
        this.rtype = rtype;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public void setUnremind(boolean unremind) {
        this.unremind = unremind;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 101403, new Class[0], String.class)) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101403, new Class[0], String.class);
            return (String) result.result;
        }
        // Prints the identifying and display fields only; mentionCount and flag are not included.
        return "Conversation{" +
                "id=" + this.id +
                ", uid='" + this.uid + '\'' +
                ", cid='" + this.cid + '\'' +
                ", rid='" + this.rid + '\'' +
                ", rtype='" + this.rtype + '\'' +
                ", rname='" + this.rname + '\'' +
                ", ravatar='" + this.ravatar + '\'' +
                ", rdevice='" + this.rdevice + '\'' +
                ", draft='" + this.draft + '\'' +
                ", extras='" + this.extras + '\'' +
                ", top=" + this.top +
                ", unremind=" + this.unremind +
                ", unread=" + this.unread +
                ", lasttime=" + this.lasttime +
                ", status=" + this.status +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 101399, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 101399, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // This order is the Parcel layout: the Parcel constructor reads the same sequence, so a
        // new field must be added at the same position in both. Booleans are written as one byte,
        // 1 or 0.
        dest.writeLong(this.id);
        dest.writeString(this.uid);
        dest.writeString(this.cid);
        dest.writeString(this.rid);
        dest.writeString(this.rtype);
        dest.writeString(this.rname);
        dest.writeString(this.ravatar);
        dest.writeString(this.rdevice);
        dest.writeString(this.draft);
        dest.writeString(this.extras);
        dest.writeByte(this.top ? (byte) 1 : (byte) 0);
        dest.writeByte(this.unremind ? (byte) 1 : (byte) 0);
        dest.writeInt(this.unread);
        dest.writeLong(this.lasttime);
        dest.writeInt(this.status);
        dest.writeInt(this.mentionCount);
        dest.writeInt(this.flag);
    }

    /**
     * Sets primitive defaults first, then overwrites every field from the Parcel in
     * writeToParcel's order; one misplaced read would shift all later values.
     */
    public Conversation(Parcel in) {
        this.top = false;
        this.unremind = false;
        this.unread = 0;
        this.lasttime = 0L;
        this.status = 1;
        this.mentionCount = 0;
        this.flag = 0;
        this.id = in.readLong();
        this.uid = in.readString();
        this.cid = in.readString();
        this.rid = in.readString();
        this.rtype = in.readString();
        this.rname = in.readString();
        this.ravatar = in.readString();
        this.rdevice = in.readString();
        this.draft = in.readString();
        this.extras = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written.
        this.top = in.readByte() != 0;
        this.unremind = in.readByte() != 0;
        this.unread = in.readInt();
        this.lasttime = in.readLong();
        this.status = in.readInt();
        this.mentionCount = in.readInt();
        this.flag = in.readInt();
    }
}
