package com.evtanix.b2c.android.videoplayer.report;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.videoplayer.Video;

/**
 *<pre>
 * 视频播放器的外部上报回调
 * </pre>
 */
public interface VideoPlayerReportDelegate {

    /**
     * 准备播放视频资源
     *
     * @param context Android 上下文
     * @param video   要播放的 video
     * @param quality 清晰度类型
     * @param url 要播放的url
     * @return 当返回 true 时，表明已处理过该事件的回调，内部不处理这个事件的回调；否则视频内部继续回调这个事件
     */
    boolean onPlayUrl(@NonNull Context context, @NonNull Video video,
                      long quality, String url);

    /**
     * 播放进度的回调
     *
     * @param context   Android 上下文
     * @param video     video
     * @param seekTime  当前视频播放到的进度
     * @param totalTime 视频总长
     * @return 当返回 true 时，表明已处理过该事件的回调，内部不处理这个事件的回调；否则视频内部继续回调这个事件
     */
    boolean onPlayProgress(@NonNull Context context, @NonNull Video video,
                           long seekTime, long totalTime);

    /**
     * 播放结束的回调
     *
     * @param context   Android 上下文
     * @param video     video
     * @param seekTime  当前视频播放到的进度
     * @param totalTime 视频总长
     * @return 当返回 true 时，表明已处理过该事件的回调，内部不处理这个事件的回调；否则视频内部继续回调这个事件
     */
    boolean onPlayStop(@NonNull Context context, @NonNull Video video,
                       long seekTime, long totalTime);

    /**
     * 视频暂停播放的回调
     *
     * @param context   Android 上下文
     * @param video     video
     * @param seekTime  当前视频播放到的进度
     * @return 当返回 true 时，表明已处理过该事件的回调，内部不处理这个事件的回调；否则视频内部继续回调这个事件
     */
    boolean onPlayPause(@NonNull Context context, @NonNull Video video,
                        long seekTime);

    /**
     * 视频恢复播放的回调
     *
     * @param context   Android 上下文
     * @param video     video
     * @param seekTime  当前视频播放到的进度
     * @param totalTime 视频总时长
     * @return 当返回 true 时，表明已处理过该事件的回调，内部不处理这个事件的回调；否则视频内部继续回调这个事件
     */
    boolean onPlayResume(@NonNull Context context, @NonNull Video video,
                         long seekTime, long totalTime);

}
