package com.evtanix.middleware.data;

import java.util.HashMap;

/**
 * Base of every parsed data package. Its head tells which request it answers (instance, frame and
 * package ids) and whether it is live or read from the local cache; extended data carries values
 * the requester attached to the request (e.g. the account it was sent for).
 */
public class StuffBaseStruct implements Cloneable {

    protected int instanceId;
    protected int frameId;
    protected int packageId;
    protected boolean realData;
    protected boolean localData;
    protected long updateTime;
    protected HashMap<String, Object> extendedDataMap;

    public int getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(int instanceId) {
        this.instanceId = instanceId;
    }

    public int getFrameId() {
        return frameId;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    /** Whether this package is a real-time push rather than an answer to a request. */
    public boolean isRealData() {
        return realData;
    }

    public void setRealData(boolean realData) {
        this.realData = realData;
    }

    /** Whether this package was read from the local cache. */
    public boolean isLocalData() {
        return localData;
    }

    public void setLocalData(boolean localData) {
        this.localData = localData;
    }

    /** When a cached package was written, in milliseconds. */
    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public Object getExtendedData(String key) {
        return extendedDataMap == null ? null : extendedDataMap.get(key);
    }

    public void putExtendedData(String key, Object value) {
        if (extendedDataMap == null) {
            extendedDataMap = new HashMap<>();
        }
        extendedDataMap.put(key, value);
    }

    public HashMap<String, Object> getExtendedDataMap() {
        return extendedDataMap;
    }

    /**
     * Takes the head of a package built outside the parser from its mini head: frame id, the
     * request id as package id (as the connection does for parsed packages), and real data when
     * no request stands behind it (ids -1 and 0x7fffffff).
     */
    public void stuffBase(com.evtanix.middleware.session.MiniDataHead head) {
        if (head == null) {
            return;
        }
        frameId = head.getFrameId();
        packageId = head.getRequestId();
        realData = head.getRequestId() == -1 || head.getRequestId() == Integer.MAX_VALUE;
    }

    /** Copies this head (ids, flags, time and extended data) onto target. */
    public void copyHead(StuffBaseStruct target) {
        if (target == null) {
            return;
        }
        target.instanceId = instanceId;
        target.frameId = frameId;
        target.packageId = packageId;
        target.realData = realData;
        target.localData = localData;
        target.updateTime = updateTime;
        target.extendedDataMap = extendedDataMap == null ? null : new HashMap<>(extendedDataMap);
    }

    /** A copy that shares the body's values and has its own head. */
    public StuffBaseStruct copy() {
        try {
            StuffBaseStruct struct = (StuffBaseStruct) super.clone();
            copyHead(struct);
            return struct;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
