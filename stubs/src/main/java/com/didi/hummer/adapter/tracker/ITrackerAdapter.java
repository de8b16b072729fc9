/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.adapter.tracker;

import java.util.Map;

/**
 * Where page statistics go: b page rendered, e custom figure, g event message, i named event,
 * j script error, k performance figures.
 */
public interface ITrackerAdapter {
    void b(String pageId);
    void e(String pageId, PerfCustomInfo info);
    void g(String eventMsg);
    void i(String event, Map<String, Object> params);
    void j(String stack, Exception e);
    void k(String pageId, PerfInfo info);
}
