package com.evtanix.lib.communication.request;

import android.util.SparseIntArray;

import java.util.Map;
import java.util.Vector;

/**
 * What one request to the server is made of: where it comes from (frame, page and instance ids),
 * its text or binary body, and how it is sent (session, type, priority, background, retries).
 * The request builders fill the fields; the communication manager turns them into a RequestInfo.
 */
public class RequestParams {
    public int bizType;
    public int sessionType;
    public int frameId;
    public int pageId;
    public int instanceId;
    public int[] instanceIds;
    public int requestId;
    public int requestType;
    public int priority;
    /** The request text; the sign is appended to it before it is sent. */
    public String requestText;
    /** Text of the page's own request, appended when the frame request is rebuilt. */
    public String pageRequestText;
    public boolean mergeFrameText;
    public boolean replaceFrameText;
    public byte[] dataBuffer;
    public boolean requestInBackground;
    public boolean autoRequest;
    public boolean isEmpty;
    public boolean needResponse;
    public boolean needWaitAck = true;
    public int registerState;
    public int retryCount;
    public int sendMode;
    public int pageCount;
    public int diyTimeOut;
    public String traceId;
    private Vector<Integer> componentPageids;
    private SparseIntArray instanceAndPageidMapping;
    private Map<String, Object> extParams;

    public int getFrameId() {
        return frameId;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setInstanceId(int instanceId) {
        this.instanceId = instanceId;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public int getPriorityLevel() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getRequestText() {
        return requestText;
    }

    public void setRequestText(String requestText) {
        this.requestText = requestText;
    }

    /** The request text, as the sign step reads and rewrites it. */
    public String getParams() {
        return requestText;
    }

    public void setParams(String params) {
        this.requestText = params;
    }

    public void setDataBuffer(byte[] dataBuffer) {
        this.dataBuffer = dataBuffer;
    }

    public void setRequestInBackground(boolean requestInBackground) {
        this.requestInBackground = requestInBackground;
    }

    public void setAutoRequest(boolean autoRequest) {
        this.autoRequest = autoRequest;
    }

    public boolean isNeedWaitAck() {
        return needWaitAck;
    }

    public void setNeedWaitAck(boolean needWaitAck) {
        this.needWaitAck = needWaitAck;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public Vector<Integer> getComponentPageids() {
        return componentPageids;
    }

    public void setComponentPageids(Vector<Integer> componentPageids) {
        this.componentPageids = componentPageids;
    }

    public SparseIntArray getInstanceAndPageidMapping() {
        return instanceAndPageidMapping;
    }

    public void setInstanceAndPageidMapping(SparseIntArray instanceAndPageidMapping) {
        this.instanceAndPageidMapping = instanceAndPageidMapping;
    }

    public Map<String, Object> getExtParams() {
        return extParams;
    }

    public void setExtParams(Map<String, Object> extParams) {
        this.extParams = extParams;
    }
}
