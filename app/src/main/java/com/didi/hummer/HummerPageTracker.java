/*
 * Collects timing for one page's context creation, JS fetch, JS evaluation and render, and sends
 * events and perf data through a tracker adapter chosen by page id. onContextCreate must run
 * first, because both the context init cost and the total render time are measured from that
 * moment. Once reportRenderFinish stores a non-zero page render cost, the start and finish methods
 * and reportRenderFinish itself return early. Only that first completed render of the page is
 * therefore measured and reported.
 */
package com.didi.hummer;

import com.didi.hummer.adapter.HummerAdapter;
import com.didi.hummer.adapter.tracker.ITrackerAdapter;
import com.didi.hummer.adapter.tracker.PerfCustomInfo;
import com.didi.hummer.adapter.tracker.PerfInfo;
import com.didi.hummer.core.util.HMLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 统一统计并上传每个页面的性能数据
 */
class HummerPageTracker {
    private ITrackerAdapter tracker;

    private long renderStartTime;
    private long jsEvalStartTime;
    private long jsFetchStartTime;
    private long contextCreateTime;

    private String pageUrl;
    private long jsSize;
    private String pageId;

    private PerfInfo perfInfo = new PerfInfo();

    private boolean isPageRendered() {
        // Rendered means a non-zero page render cost; a render that finishes in the same
        // millisecond as context creation stores 0 and does not count.
        return perfInfo != null && perfInfo.pageRenderTimeCost != 0;
    }

    public HummerPageTracker(String pageId) {
        // The constructor's page id only selects the tracker; the pageId field used in reports is
        // set by startRender.
        tracker = HummerAdapter.l(pageId);
    }

    public void onContextDestroy() {
        tracker.i("tech_hummer_context_destroy", null);
    }

    public void recordContextInitCost() {
        perfInfo.ctxInitTimeCost = System.currentTimeMillis() - contextCreateTime;
        HMLog.f("HummerNative", "HummerContext初始化耗时：" + perfInfo.ctxInitTimeCost + " ms");
    }

    public void onContextCreate() {
        contextCreateTime = System.currentTimeMillis();
        tracker.i("tech_hummer_context_create", null);
    }

    public void onError(String stack, Exception e) {
        tracker.j(stack, e);
    }

    public void finishJsEval() {
        if (isPageRendered()) {
            return;
        }
        tracker.i("tech_hummer_js_eval_finish", null);
        perfInfo.jsEvalTimeCost = System.currentTimeMillis() - jsEvalStartTime;
        HMLog.f("HummerNative", "JS执行耗时：" + perfInfo.jsEvalTimeCost + " ms");
    }


    public void startJsEval(long jsSize, String pageUrl) {
        if (isPageRendered()) {
            return;
        }
        jsEvalStartTime = System.currentTimeMillis();
        tracker.i("tech_hummer_js_eval_start", null);
        this.jsSize = jsSize;
        this.pageUrl = pageUrl;
    }

    public void finishJsFetch() {
        if (isPageRendered()) {
            return;
        }
        perfInfo.jsFetchTimeCost = System.currentTimeMillis() - jsFetchStartTime;

    }

    public void startJsFetch() {
        if (isPageRendered()) {
            return;
        }
        jsFetchStartTime = System.currentTimeMillis();
    }


    public void trackEvent(String eventMsg) {
        tracker.g(eventMsg);
    }

    public void reportRenderFinish(boolean isSuccess) {
        if (isPageRendered()) {
            return;
        }
        // For example, a 51200-byte bundle is reported as 50.0 KB.
        final float jsSizeInKb = jsSize / 1024.0f;
        // Measured from context creation rather than from startRender, so context setup time is
        // included.
        final long renderTimeCost = System.currentTimeMillis() - contextCreateTime;
        Map<String, Object> params = new HashMap<>();
        params.put("is_render_success", isSuccess);
        params.put("sdk_version", "0.2.26-ifind-1.02-SNAPSHOT");
        params.put("page_url", pageUrl);
        params.put("render_time_cost", renderTimeCost);
        params.put("js_size", jsSizeInKb);
        // Storing this cost is what makes isPageRendered true for every later call.
        perfInfo.pageRenderTimeCost = renderTimeCost;
        perfInfo.jsBundleSize = jsSizeInKb;
        // tracker.b gets the page id only on success. The perf info, the white-screen rate (0 on
        // success, 100 on failure) and the finish event are sent either way.
        if (isSuccess) {
            tracker.b(pageId);
        }
        tracker.k(pageId, perfInfo);
        tracker.e(pageId, new PerfCustomInfo("whiteScreenRate", "白屏率", "%", isSuccess ? 0 : 100));
        tracker.i("tech_hummer_render_finish", params);
        HMLog.f("HummerNative", "页面渲染耗时：" + renderTimeCost + " ms");
    }

    public void startRender(String pageId) {
        if (isPageRendered()) {
            return;
        }
        renderStartTime = System.currentTimeMillis();
        tracker.i("tech_hummer_render_start", null);
        this.pageId = pageId;
    }
}
