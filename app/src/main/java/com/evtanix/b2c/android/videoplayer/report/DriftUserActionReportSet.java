package com.evtanix.b2c.android.videoplayer.report;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.common_video_report.BaseReportSet;
import com.evtanix.b2c.android.videoplayer.Video;

/**
 * Report set for floating-window events; each call receives the Video the window belongs to.
 */
public interface DriftUserActionReportSet extends BaseReportSet {

    /**
     * 浮窗开始处理回调
     */
    void onDriftStart(@NonNull Video video);

    /**
     * 上报浮窗点击事件
     * @param video 视频model
     */
    void onDriftClick(@NonNull Video video);

    /**
     * 上报浮窗展示事件
     * @param video 视频model
     */
    void onDriftShow(@NonNull Video video);

    /**
     * 上报浮窗关闭事件
     * @param video 视频model
     */
    void onDriftClose(@NonNull Video video);

    /**
     * 浮窗处理结束回调
     */
    void onDriftEnd(@NonNull Video video);
}
