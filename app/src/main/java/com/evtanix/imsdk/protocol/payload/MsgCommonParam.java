/*
 * Holds per-message send options (receiver id and name, chat type, mention string, level, read
 * list and payload type) and recycles instances through a small static pool. obtain hands out a
 * pooled instance or a new one. recycle clears the fields and returns the instance to the pool, so
 * a caller must stop using an object once it has recycled it.
 */
package com.evtanix.imsdk.protocol.payload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MsgCommonParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String atStr;
    /**
     * 消息重要等级，默认为0
     */
    private int level = 0;
    private String readlist;
    private String to;
    private String toName = "";
    /**
     * 消息类型：单聊,群聊
     */
    private String type;
    private String pt = "msg";
    /**
     * The pool is a singly linked list headed by sPool and chained through next; sPoolSync guards
     * the head, the count and the links.
     */
    private static final int MAX_POOL_SIZE = 10;
    private static final Object sPoolSync = new Object();
    static MsgCommonParam sPool;
    private static int sPoolSize;
    private MsgCommonParam next;

    public MsgCommonParam() {

    }

    /**
     * @param type     消息类型：单聊,群聊
     * @param chatToId 对方的ID，群聊时表示群ID
     */
    public MsgCommonParam(String type, String chatToId) {
        this.type = type;
        this.to = chatToId;

    }

    public static MsgCommonParam obtain() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 101713, new Class[0], MsgCommonParam.class);
        if (result.isSupported) {
            return (MsgCommonParam) result.result;
        }
        synchronized (sPoolSync) {
            // Pops the head: with two pooled objects A then B, obtain returns A, leaves sPool at B
            // and drops the count to 1.
            MsgCommonParam object = sPool;
            if (object != null) {
                sPool = object.next;
                object.next = null;
                sPoolSize--;
                return object;
            }
        }

        // An empty pool falls back to a new instance with default field values.
        return new MsgCommonParam();
    }

    private void reset() {
        type = null;
        to = null;
        toName = "";
        atStr = null;
        level = 0;
        readlist = null;
        pt = "msg";
    }

    public String getAtStr() {
        return atStr;
    }

    public int getLevel() {
        return level;
    }

    public String getPt() {
        return pt;
    }

    public String getReadlist() {
        return readlist;
    }

    /**
     * 消息接收者id
     */
    public String getTo() {
        return to;
    }

    /**
     * 消息接收者name
     */
    public String getToName() {
        return toName;
    }

    /**
     * 消息发送类型:单聊,群聊
     */
    public String getType() {
        return type;
    }

    public void recycle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101714, new Class[0], void.class).isSupported) {
            return;
        }
        // Fields are cleared before the push, so the next obtain sees the same defaults as a new
        // instance; reset runs outside the lock, on an object the caller still owns.
        reset();
        synchronized (sPoolSync) {
            // Once ten objects are pooled, further recycled objects are not linked in and are left
            // to the garbage collector.
            if (sPoolSize < 10) {
                next = sPool;
                sPool = this;
                sPoolSize++;
            }
        }

    }

    public void setAtStr(String str) {
        atStr = str;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * 设置负载类型，默认为msg
     *
     * @param pt
     */
    public void setPt(String pt) {
        this.pt = pt;
    }

    public void setReadlist(String readlist) {
        this.readlist = readlist;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setToName(String name) {
        this.toName = name;
    }

    /**
     * 消息发送类型:单聊,群聊
     *
     * @param type
     */
    public void setType(String type) {
        this.type = type;
    }
}
