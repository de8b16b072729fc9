/*
 * Holds the description of one network request as mutable fields with plain getters and setters,
 * so it can be filled in step by step. Besides a no-argument constructor and a field-by-field
 * constructor, a copy constructor builds a new request from an existing one, duplicating its name
 * and body so the two do not share the byte array.
 */
package com.evtanix.android.common.net;

import java.util.Vector;

/**
 * 网络请求信息类
 * RequestInfo
 */
public class RequestInfo {

    int type;    // 请求类型
    int code;    // subType code
    int flags;   // 标志
    byte[] body; // 请求体
    String name; // 标签名称
    int priority;// 优先级
    int level;   // 级别
    int count; // 并发个数
    boolean keepAlive; // 是否长连接
    /**
     * Starts true under every constructor, including the copy constructor, which does not read the
     * source's value; only setRetryable changes it.
     */
    boolean retryable = true; // 是否允许重试
    boolean cancelled = false; // 是否取消
    boolean finished = false;//是否结束
    /**
     * setIds stores the caller's Vector by reference, so later changes the caller makes to it show
     * up here.
     */
    Vector<Integer> ids; // 并发Id
    int offset;//数据offset
    int limit;//数据范围
    boolean valid;//数据状态
    String url = null;

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public String getUrl() {
        return url;
    }
    public String getName() {
        return name;
    }

    public Vector<Integer> getIds() {
        return ids;
    }

    public byte[] getBody() {
        return body;
    }

    public int getCode() {
        return code;
    }

    public int getLevel() {
        return level;
    }

    public int getOffset() {
        return offset;
    }

    public int getLimit() {
        return limit;
    }

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }

    public int getFlags() {
        return flags;
    }

    public boolean getCancelled() {
        return cancelled;
    }

    public boolean getFinished() {
        return finished;
    }
    public boolean getKeepAlive() {
        return keepAlive;
    }

    public boolean getRetryable() {
        return retryable;
    }
    public boolean getValid() {
        return valid;
    }
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }


    /* 设置URL */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
    public void setName(String name) {
        this.name = name;
    }

    public void setIds(Vector<Integer> ids) {
        this.ids = ids;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    public void setRetryable(boolean retryable) {
        this.retryable = retryable;
    }

    public RequestInfo() {
    }

    /**
     * A null source leaves every field at its default. Otherwise only type, code, flags, priority,
     * level, count, valid, name and body are taken over; keepAlive, ids, offset, limit, url,
     * cancelled and finished keep their defaults, and retryable stays true. The body is copied
     * into a new array of the same length, so writes to one do not reach the other.
     */
    public RequestInfo(RequestInfo info) {
        if (info != null) {
            type = info.type;
            code = info.code;
            flags = info.flags;
            priority = info.priority;
            level = info.level;
            count = info.count;
            valid = info.valid;
            if (info.name != null)
                name = new String(info.name);
            if (info.body != null) {
                body = new byte[info.body.length];
                System.arraycopy(info.body, 0, body, 0, info.body.length);
            }
        }
    }

    /**
     * Unlike the copy constructor, this stores the body array by reference rather than copying it,
     * and sets retryable to true explicitly.
     */
    public RequestInfo(int type, int code, int flags, byte[] body, String name, int priority, int level, int count) {
        super();
        this.type = type;
        this.code = code;
        this.flags = flags;
        this.body = body;
        this.name = name;
        this.priority = priority;
        this.level = level;
        this.count = count;
        this.retryable = true;
    }
}
