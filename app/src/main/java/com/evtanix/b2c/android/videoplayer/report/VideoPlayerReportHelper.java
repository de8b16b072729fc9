/*
 * Routes video playback events to reporting. For URL, progress, pause, resume and stop, each
 * method first lets PatchProxy redirect it, then offers the event to the wrapped external
 * delegate. Only when the delegate returns false is the event sent to the VideoReportSet chosen by
 * the video's business type from ReportEngine. Buffer, error, prepared and play-over events skip
 * both earlier steps and go straight to the report set.
 */
package com.evtanix.b2c.android.videoplayer.report;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.common_video_report.ReportEngine;
import com.evtanix.b2c.android.videoplayer.Video;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 视频播放统计上报帮助类
 */
public class VideoPlayerReportHelper {
    /**
     * Shared by all instances; passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created once per helper and never reassigned, so it is never null and a delegate set through
     * setDelegate stays in place for the helper's lifetime.
     */
    @NonNull
    private final VideoPlayerReportDelegateWrapper reportWrapper =
            new VideoPlayerReportDelegateWrapper();

    //VideoPlayer 统计埋点
    @NonNull
    private VideoReportSet getReportSet(@NonNull Video video) {
        // The report set is looked up on every call and keyed by the given video's
        // getBusinessType(), so videos of different business types can report to different sets.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{video}, this, changeQuickRedirect, false, 48455,
                new Class[]{Video.class}, VideoReportSet.class);
        if (result.isSupported) {
            return (VideoReportSet) result.result;
        }
        ReportEngine.BusinessType reportChannel = video.getBusinessType();
        return ReportEngine.getInstance(reportChannel).getReportSet(VideoReportSet.class);
    }

    /**
     * Returns the delegate last passed to setDelegate, or null if none was set.
     */
    public VideoPlayerReportDelegate getDelegate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48454,
                new Class[0], VideoPlayerReportDelegate.class);
        if (result.isSupported) {
            return (VideoPlayerReportDelegate) result.result;
        }
        return reportWrapper.getDelegate();
    }

    public void reportPlayResume(@NonNull Context context, @NonNull Video video, long seekTime,
                                 long totalTime) {
        if (PatchProxy.proxy(new Object[]{context, video, new Long(seekTime), new Long(totalTime)}, this,
                changeQuickRedirect, false, 48459, new Class[]{Context.class, Video.class,
                        long.class, long.class}, Void.TYPE).isSupported) {
            return;
        }
        // 统计埋点扩展
        if (reportWrapper.onPlayResume(context, video, seekTime, totalTime)) {
            // True means the external delegate consumed the event, so the default report set is
            // not called; with no delegate the wrapper returns false and reporting continues.
            return;
        }
        // 统计埋点
        getReportSet(video).onPlayResume(video, seekTime, totalTime);
    }

    public void reportPlayPause(@NonNull Context context, @NonNull Video video,
                                long seekTime) {
        if (PatchProxy.proxy(new Object[]{context, video, new Long(seekTime)}, this, changeQuickRedirect,
                false, 48457, new Class[]{Context.class, Video.class, long.class},
                Void.TYPE).isSupported) {
            return;
        }
        // 统计埋点扩展
        if (reportWrapper.onPlayPause(context, video, seekTime)) {
            return;
        }
        // 统计埋点
        getReportSet(video).onPlayPause(video, seekTime);
    }

    public void reportPlayUrl(@NonNull Context context, @NonNull Video video,
                              long quality, String url) {
        if (PatchProxy.proxy(new Object[]{context, video, new Long(quality), url}, this,
                changeQuickRedirect, false, 48456, new Class[]{Context.class, Video.class,
                        long.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 统计埋点扩展
        if (reportWrapper.onPlayUrl(context, video, quality, url)) {
            return;
        }

        String originUrl = String.valueOf(video.getUrl());
        if (originUrl.startsWith("http") || originUrl.startsWith("rtmp://")) {          // 初步判定网址合法
            // 统计埋点
            getReportSet(video).onPlayUrl(video, quality, url);
        }
    }

    public void reportPlayProgress(@NonNull Context context, @NonNull Video video,
                                   long seekTime, long totalTime) {
        if (PatchProxy.proxy(new Object[]{context, video, new Long(seekTime), new Long(totalTime)}, this,
                changeQuickRedirect, false, 48460, new Class[]{Context.class, Video.class,
                        long.class, long.class}, Void.TYPE).isSupported) {
            return;
        }
        // 统计埋点扩展
        if (reportWrapper.onPlayProgress(context, video, seekTime, totalTime)) {
            return;
        }
        // 统计埋点
        getReportSet(video).onPlayProgress(video, seekTime, totalTime);
    }

    public void reportPlayStop(@NonNull Context context, @NonNull Video video,
                               long seekTime, long totalTime) {
        if (PatchProxy.proxy(new Object[]{context, video, new Long(seekTime), new Long(totalTime)}, this,
                changeQuickRedirect, false, 48458, new Class[]{Context.class, Video.class,
                        long.class, long.class}, Void.TYPE).isSupported) {
            return;
        }
        //统计扩展
        if (reportWrapper.onPlayStop(context, video, seekTime, totalTime)) {
            return;
        }
        // 统计埋点
        getReportSet(video).onPlayStop(video, seekTime, totalTime);
    }

    /**
     * Stored in the wrapper, so it only affects URL, progress, pause, resume and stop routing;
     * buffer, error, prepared and play-over reports never reach the delegate.
     */
    public void setDelegate(VideoPlayerReportDelegate delegate) {
        if (PatchProxy.proxy(new Object[]{delegate}, this, changeQuickRedirect, false, 48453,
                new Class[]{VideoPlayerReportDelegate.class}, Void.TYPE).isSupported) {
            return;
        }
        reportWrapper.setDelegate(delegate);
    }

    /**
     * No redirect check and no delegate step here: buffer start always goes to the report set for
     * the video's business type.
     */
    public void reportBufferStart(@NonNull Context context, @NonNull Video video, long seekTime) {
        getReportSet(video).onBufferStart(video, seekTime);
    }

    public void reportBufferEnd(@NonNull Context context, @NonNull Video video, long bufferTime,
                                long time) {
        getReportSet(video).onBufferEnd(video, bufferTime, time);
    }

    public void reportError(@NonNull Context context, @NonNull Video video, long seekTime,
                            String msg) {
        // Errors bypass the external delegate, so a delegate cannot suppress them.
        getReportSet(video).onPlayError(video, seekTime, msg);
    }

    public void reportPrepared(@NonNull Context context, @NonNull Video video, long prepareTime,
                               long time) {
        getReportSet(video).onPrepared(video, prepareTime, time);
    }

    public void reportPlayOver(@NonNull Context context, @NonNull Video video, long playTime,
                               long seekTime) {
        // Argument order is playTime then seekTime, and it is passed to onPlayOver in that same
        // order.
        getReportSet(video).onPlayOver(video, playTime, seekTime);
    }
}
