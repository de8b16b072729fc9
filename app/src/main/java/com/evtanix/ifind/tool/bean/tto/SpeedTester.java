/*
 * Times one request in three stages: request sent, response received and drawing finished. Each
 * record method stamps System.currentTimeMillis() once, and only after the earlier stage is
 * stamped, so calls must come in request, receive, draw order, and repeated or out-of-order calls
 * do nothing. Durations are plain differences of the stamps and hold real values only once
 * isComplete returns true.
 */
package com.evtanix.ifind.tool.bean.tto;

import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SpeedTester {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Zero means not yet recorded; the stamps start at zero and nothing here resets them.
     */
    private long drawEndTime = 0;
    private long receiveTime = 0;
    private long requestTime = 0;

    private static final int DEFAULT_VALUE = 0;


    public SpeedTester() {
    }

    /**
     * These differences do not check completeness; e.g. with only requestTime = 1000,
     * getReceiveDuration returns 0 - 1000 = -1000, so check isComplete first.
     */
    public long getDrawDuration() {
        return this.drawEndTime - this.receiveTime;
    }

    public long getTotalDuration() {
        return this.drawEndTime - this.requestTime;
    }

    public long getReceiveDuration() {
        return this.receiveTime - this.requestTime;
    }

    public boolean isComplete() {
        return (this.requestTime == 0 || this.receiveTime == 0 || this.drawEndTime == 0) ? false : true;
    }

    public void recordDrawEnd2() {
        // Runs only when the request and receive stamps exist and no draw stamp does, so only the
        // first draw after a response counts.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84769, new Class[0], Void.TYPE).isSupported && this.requestTime != 0 && this.receiveTime != 0 && this.drawEndTime == 0) {
            Log.d("SpeedTester", "recordDrawEnd()");
            this.drawEndTime = System.currentTimeMillis();
        }
    }

    public void recordReceive2() {
        // Needs a request stamp and keeps only the first response.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84768, new Class[0], Void.TYPE).isSupported && this.requestTime != 0 && this.receiveTime == 0) {
            Log.d("SpeedTester", "recordReceive()");
            this.receiveTime = System.currentTimeMillis();
        }
    }

    public void recordRequest2() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84767, new Class[0], Void.TYPE).isSupported && this.requestTime == 0) {
            Log.d("SpeedTester", "recordRequest()");
            this.requestTime = System.currentTimeMillis();
        }
    }
}
