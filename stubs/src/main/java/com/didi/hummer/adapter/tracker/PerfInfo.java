/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.adapter.tracker;

/** Performance figures of one page render. */
public class PerfInfo {
    public long ctxInitTimeCost;
    public long jsFetchTimeCost;
    public long jsEvalTimeCost;
    public long pageRenderTimeCost;
    public float jsBundleSize;
}
