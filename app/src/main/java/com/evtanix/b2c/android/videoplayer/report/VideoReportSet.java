package com.evtanix.b2c.android.videoplayer.report;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.common_video_report.BaseReportSet;
import com.evtanix.b2c.android.videoplayer.Video;

/**
 * Per-channel report set that ReportEngine returns; it is used only when the outer delegate did
 * not handle the event.
 */
public interface VideoReportSet extends BaseReportSet {

    /**
     * The url is marked non-null, but the helper passes its argument through without a check.
     */
    void onPlayUrl(@NonNull Video video, long quality, @NonNull String url);

    void onPlayProgress(@NonNull Video video, long seekTime, long totalTime);

    void onPlayResume(@NonNull Video video, long seekTime, long totalTime);

    void onPlayPause(@NonNull Video video, long seekTime);

    void onPlayStop(@NonNull Video video, long seekTime, long totalTime);

    void onBufferStart(@NonNull Video video, long seekTime);

    /**
     * bufferTime: how long the stall lasted; time: -1 when flushed at release, else 0.
     */
    void onBufferEnd(@NonNull Video video, long bufferTime, long time);

    void onPlayError(@NonNull Video video, long seekTime, String msg);

    /**
     * prepareTime: from preparing to prepared; time: -1 when flushed at release, else 0.
     */
    void onPrepared(@NonNull Video video, long prepareTime, long time);

    void onPlayOver(@NonNull Video video, long playTime, long seekTime);

}
