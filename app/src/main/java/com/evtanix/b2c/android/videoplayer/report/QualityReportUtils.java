/*
 * Static quality-report helpers with empty bodies: calling either one has no effect on the given
 * QualityReport.
 */
package com.evtanix.b2c.android.videoplayer.report;

public final class QualityReportUtils {

    /**
     * 视频播放开始之前的回调，空实现
     */
    public static void reportQualityStart(QualityReport report, String eventType, long seek) {
    }

    /**
     * 发起播放事件的回调，空实现
     */
    public static void reportQualityEnd(QualityReport report, String eventType, long playTime) {
    }

}
