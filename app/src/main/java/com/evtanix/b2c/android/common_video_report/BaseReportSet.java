package com.evtanix.b2c.android.common_video_report;

/**
 * @describe : 所有reportSet集合的基类 不做任何事情
 */
public interface BaseReportSet {
}
