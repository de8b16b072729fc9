/*
 * Tracks one timed run of requests for a frame id: init stamps the start and clears the count,
 * onRequestSent bumps the count and moves the end to now, and getElapsedMillis reports end minus
 * start within the 60-second timeout. Completion is read by count (isLimitReached) or by age since
 * init (isTimedOut).
 */
package com.evtanix.middleware.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NetSpeedRecord {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final static byte NONE = 0;

    private int frameId = 0;
    private int maxCount = 0;
    private int requestCount = 0;
    private long startTime = -1;
    private long endTime = -1;
    private long timeoutMillis = 60 * 1000;

    public NetSpeedRecord(int frameId, int maxCount) {
        init(frameId, maxCount);
    }

    public int getFrameId() {
        return this.frameId;
    }

    /**
     * Example: start 1000 and end 1250 give 250. Before any onRequestSent the end is -1, so the
     * difference is negative and 60000 is returned, as it is for 0 or for anything over 60000.
     */
    public int getElapsedMillis() {
        int result = (int) (this.endTime - this.startTime);
        if (result > this.timeoutMillis || result < 1) {
            result = (int) this.timeoutMillis;
        }
        return result;
    }

    /**
     * True only when the count equals maxCount exactly.
     */
    public boolean isLimitReached() {
        return this.requestCount == this.maxCount;
    }

    public boolean isTimedOut() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106684, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return (System.currentTimeMillis() - this.startTime) > this.timeoutMillis;
    }

    public void onRequestSent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106683, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.requestCount++;
        this.endTime = System.currentTimeMillis();
    }

    public void init(int frameId, int maxCount) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameId), new Integer(maxCount)}, this, changeQuickRedirect, false, 106682, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.maxCount = maxCount;
        this.frameId = frameId;
        this.startTime = System.currentTimeMillis();
        this.requestCount = 0;
        this.endTime = -1;
    }

    public void finish() {
        // Example: start 1000 with 3 requests sets the end to 61003, an elapsed time of 60003 that
        // getElapsedMillis clamps to 60000; setting the count to maxCount makes isLimitReached
        // true.
        this.endTime = this.startTime + this.timeoutMillis + this.requestCount;
        this.requestCount = this.maxCount;
    }
}
