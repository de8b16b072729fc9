/*
 * Holds the status and header values of a network data unit: flags and text set through setters,
 * or header numbers copied in from a MiniDataHead. readHead fills the header fields in one pass,
 * while the other setters and getters read and write single fields with no checks.
 */
package com.evtanix.android.common.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class StuffBaseStruct {

    public static ChangeQuickRedirect changeQuickRedirect;

    protected boolean enabled = false;
    protected int requestUrl;
    protected String title = null;
    protected String message = null;
    protected boolean complete;
    protected boolean finished;

    protected int headerLength;
    protected int version;
    protected int dataType;
    protected int length;
    protected long timestamp;

    /**
     * Returns title, the field that setRequestUrl writes.
     */
    public String getRequestUrl() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public int getHeaderLength() {
        return headerLength;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Returns the int field requestUrl, which setErrorCode writes.
     */
    public int getErrorCode() {
        return requestUrl;
    }

    public int getDataType() {
        return dataType;
    }

    public int getLength() {
        return length;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setRequestUrl(String requestUrl) {
        this.title = requestUrl;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public void setErrorCode(int errorCode) {
        this.requestUrl = errorCode;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void readHead(MiniDataHead dataHead) {
        // When the Robust patch proxy reports the call as supported, a patch has already handled
        // it, so the local copy below is skipped.
        if (PatchProxy.proxy(new Object[]{dataHead} , this , changeQuickRedirect , false, 17612 , new Class[]{MiniDataHead.class} , Void.TYPE).isSupported){
            
            return;
        }
        this.version = dataHead.getTypeCode();
        // finished is true only when the sequence is -1; a sequence of 0, for example, gives
        // false.
        this.finished = dataHead.getSequence() != -1 ? false : true;
        this.dataType = dataHead.getEncoding();
        // headerLength and length are taken from the head's type and flags values, not from
        // getters with the same names.
        this.headerLength = dataHead.getType();
        this.length = dataHead.getFlags();
    }

}
