/*
 * Callback that receives a report as a JSON string through onReport.
 */
package com.zenvivo.android.b2c.xlog.callback;

public interface ILoganReportMonitor {
    void onReport(String json);
}
