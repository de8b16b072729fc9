/*
 * Stand-in for the Hummer SDK (didi; no registry serves it). Statistics are uploaded nowhere:
 * the tracker writes them to the log.
 */
package com.didi.hummer.adapter;

import com.didi.hummer.adapter.tracker.ITrackerAdapter;
import com.didi.hummer.adapter.tracker.PerfCustomInfo;
import com.didi.hummer.adapter.tracker.PerfInfo;
import com.didi.hummer.core.util.HMLog;

import java.util.Map;

public class HummerAdapter {

    private static final String TAG = "HummerTracker";

    /** The tracker of a namespace. */
    public static ITrackerAdapter l(String namespace) {
        return new ITrackerAdapter() {
            @Override public void b(String pageId) { HMLog.d(TAG, namespace + " rendered " + pageId); }
            @Override public void e(String pageId, PerfCustomInfo info) { HMLog.d(TAG, pageId + " " + info.key + "=" + info.value + info.unit); }
            @Override public void g(String eventMsg) { HMLog.d(TAG, eventMsg); }
            @Override public void i(String event, Map<String, Object> params) { HMLog.d(TAG, event + " " + params); }
            @Override public void j(String stack, Exception e) { HMLog.h(TAG, stack, e); }
            @Override public void k(String pageId, PerfInfo info) { HMLog.d(TAG, pageId + " render " + info.pageRenderTimeCost + " ms"); }
        };
    }
}
