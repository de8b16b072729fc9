/*
 * Declares the quality-reporting callbacks a report channel provides on top of BaseReportSet: load
 * start and end keyed by URL, and progress, quality changes, buffering lag and playback errors for
 * a Video, each carrying the playback position as seek.
 */
package com.evtanix.b2c.android.videoplayer.report;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.common_video_report.BaseReportSet;
import com.evtanix.b2c.android.videoplayer.Video;

public interface QualityReport extends BaseReportSet {

    /**
     * 开始加载视频加载耗时统计回调
     */
    void onQualityStart(String url, long seek);

    /**
     * 结束加载视频加载耗时统计回调
     */
    void onQualityEnd(String url, long pastTime);

    /**
     * 上报模块视频质量相关进度回调
     */
    void onQualityProgress(@NonNull Video video, long seek, long playTime);

    /**
     * 上报模块视频质量相关变更回调
     */
    void onQualityChange(@NonNull Video video, long seek);

    /**
     * 卡顿上报：lagDuration 为 -1 时表示卡顿开始
     */
    void reportBufferLag(@NonNull Video video, long seek, long lagDuration);

    /**
     * 播放错误上报
     */
    void reportPlayError(@NonNull Video video, long seek);
}
