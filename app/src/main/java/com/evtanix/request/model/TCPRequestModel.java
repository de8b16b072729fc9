/*
 * Carries the fields of one outgoing request: frame and page ids, the request text, several
 * behaviour flags, a raw byte buffer with offset and length, and an optional map of extra
 * parameters. Apart from the constructors, fields are read and written through plain getters and
 * setters with no validation. createCacheKey folds the ids, the request text and three of the
 * flags into an MD5 digest, so two models that agree on those six values share a key. Methods
 * guarded by PatchProxy first ask Robust whether a hot patch replaces them and, if so, return the
 * patch's result instead.
 */
package com.evtanix.request.model;

import androidx.collection.ArrayMap;

import com.evtanix.ifind.tool.util.MD5Util;
import com.evtanix.request.inter.IRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class TCPRequestModel implements IRequestModel {
    /**
     * Robust patch hook consulted by every PatchProxy.proxy call in this class; when a patch
     * claims a method, that patch's result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private byte[] buffer;
    private int priority;
    private String pszBuffer;
    private int bufLength;
    private int sessionType;
    private String reqStr;
    /**
     * Marked transient, so serializers that honour the modifier drop it, yet createCacheKey still
     * hashes it; it starts true, so the no-argument constructor yields a model that waits for an
     * ack.
     */
    private transient boolean isNeedWaitAck = true;
    private transient boolean isAutoRequest;
    private int frameId;
    private int pageId;
    private boolean requestInBackground;
    private boolean isShouldFlush = true;
    private boolean buildPszBuffer = true;
    private int offset;
    private int requestType;
    private boolean onlyFlush;
    /**
     * Starts at -1, not 0, so an instance id that was never set can be told apart from an explicit
     * 0.
     */
    private int instanceId = -1;
    private int cacheType;
    private boolean isAddRequestToBuffer;

    /**
     * Stays null until addExtParam or setExtParams runs, which is why getExtParam checks for null
     * before reading.
     */
    private Map<String, Object> extParams;

    public TCPRequestModel(int frameid, int pageid, String requestText,
                           boolean requestInBackground, boolean isAutoRequest, boolean isNeedWaitAck) {
        frameId = frameid;
        pageId = pageid;
        reqStr = requestText;
        this.requestInBackground = requestInBackground;
        this.isAutoRequest = isAutoRequest;
        this.isNeedWaitAck = isNeedWaitAck;
    }


    public TCPRequestModel() {
    }

    public void addExtParam(String key, Object value){
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 109489, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Created lazily on first use; a repeated key overwrites the earlier value.
        if (extParams == null) {
            extParams = new ArrayMap<>();
        }
        extParams.put(key, value);
    }

    @Override
    public String createCacheKey() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109488, new Class[0], String.class);
        if (proxy.isSupported){
            return (String)proxy.result;
        }
        // Without request text there is no key at all, whatever the ids and flags hold.
        if (reqStr == null) {
            return null;
        }
        // The numeric ids are separated so that different frameId and pageId values cannot run
        // together into the same digits.
        String toMd5Str = String.valueOf(frameId) + "_" + String.valueOf(pageId) + "_" + reqStr +
                String.valueOf(requestInBackground) + String.valueOf(isAutoRequest) + String.valueOf(isNeedWaitAck);
        // Example: frameId 2, pageId 5, reqStr "q" and flags false, true, true hash the string
        // "2_5_qfalsetruetrue"; priority, buffers, session type and the other fields are not part
        // of the key, so models differing only there get the same key. getBytes uses the platform
        // default charset.
        return MD5Util.getMD5(toMd5Str.getBytes());
    }

    public int getBufLength() {
        return bufLength;
    }


    public byte[] getBuffer() {
        return buffer;
    }

    public int getCacheType() {
        return cacheType;
    }

    /**
     * The cast to T is unchecked, so a stored value of another type fails with ClassCastException
     * only where the caller assigns it; a missing map or key returns null.
     */
    public <T> T getExtParam(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 109490, new Class[]{String.class}, Object.class);
        if (proxy.isSupported){
            return (T)proxy.result;
        }
        if (extParams != null) {
            return (T) extParams.get(key);
        }
        return null;
    }

    /**
     * Returns the stored map itself, or null, so changes made through it alter this model.
     */
    public Map<String, Object> getExtParams() {
        return extParams;
    }

    public int getFrameId() {
        return frameId;
    }

    public int getInstanceId() {
        return instanceId;
    }

    public int getOffset() {
        return offset;
    }



    public int getPageId() {
        return pageId;
    }

    public int getPriority() {
        return priority;
    }

    public String getPszBuffer() {
        return pszBuffer;
    }


    public String getReqStr() {
        return reqStr;
    }


    public int getRequestType() {
        return requestType;
    }



    public int getSessionType() {
        return sessionType;
    }

    public boolean isAddRequestToBuffer() {
        return isAddRequestToBuffer;
    }

    public boolean isAutoRequest() {
        return isAutoRequest;
    }

    public boolean isBuildPszBuffer() {
        return buildPszBuffer;
    }

    public boolean isNeedWaitAck() {
        return isNeedWaitAck;
    }

    public boolean isOnlyFlush() {
        return onlyFlush;
    }



    public boolean isRequestInBackground() {
        return requestInBackground;
    }

    public boolean isShouldFlush() {
        return isShouldFlush;
    }

    public void setAddRequestToBuffer(boolean addRequestToBuffer) {
        isAddRequestToBuffer = addRequestToBuffer;
    }

    public void setAutoRequest(boolean autoRequest) {
        isAutoRequest = autoRequest;
    }

    public void setBufLength(int bufLength) {
        this.bufLength = bufLength;
    }

    /**
     * Only the reference is stored; offset and bufLength are set independently and nothing here
     * checks them against the array's length.
     */
    public void setBuffer(byte[] buffer) {
        this.buffer = buffer;
    }

    public void setBuildPszBuffer(boolean buildPszBuffer) {
        this.buildPszBuffer = buildPszBuffer;
    }


    /**
     * Keeps the caller's map as is, so later addExtParam calls write into that same map.
     */
    public void setExtParams(Map<String, Object> extParams) {
        this.extParams = extParams;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public void setInstanceId(int instanceId) {
        this.instanceId = instanceId;
    }


    public void setNeedWaitAck(boolean needWaitAck) {
        isNeedWaitAck = needWaitAck;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }



    public void setOnlyFlush(boolean onlyFlush) {
        this.onlyFlush = onlyFlush;
    }


    public void setPageId(int pageId) {
        this.pageId = pageId;
    }


    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPszBuffer(String pszBuffer) {
        this.pszBuffer = pszBuffer;
    }

    public void setReqStr(String reqStr) {
        this.reqStr = reqStr;
    }

    public void setRequestInBackground(boolean requestInBackground) {
        this.requestInBackground = requestInBackground;
    }


    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }


    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public void setShouldFlush(boolean shouldFlush) {
        isShouldFlush = shouldFlush;
    }


}
