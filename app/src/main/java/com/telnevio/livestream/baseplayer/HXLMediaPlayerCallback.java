package com.telnevio.livestream.baseplayer;

/**
 * Callbacks reported by a player; in HXLIJKPlayer the state-driven ones fire only when a callback
 * is set, after the base state change.
 */
public interface HXLMediaPlayerCallback {

    /**
     * 播放过程中播放进度上报回调
     *
     * @param mediaProgress 当前播放到的位置（单位：毫秒）
     * @param mediaDuration 总时长（单位：毫秒）
     * @param percent       播放完成百分比
     */
    void onPlayProgress(long mediaProgress, long mediaDuration, float percent);

    /**
     * 视频宽高有调整时
     */
    void onVideoSizeChanged(int width, int height);

    /**
     * SAR有调整时 分子、分母
     */
    void onSarChanged(int sarNum, int sarDen);

    /**
     * 播放错误回调
     */
    void onError();

    /**
     * 播放信息回调
     */
    void onInfo(final int what, final int extra, int arg1, int arg2);

    /**
     * 播放缓冲进度回调
     *
     * @param cacheDownloadPosition 缓冲到的位置（单位：毫秒）
     * @param mediaDuration         总时长（单位：毫秒）
     * @param percent               缓冲百分比
     */
    void onBufferingProgress(long cacheDownloadPosition, long mediaDuration, float percent);

    /**
     * 恢复播放(播放回调)
     */
    void onPlaying();

    /**
     * 开始准备播放(播放回调)
     */
    void onPreparing();

    /**
     * 停止播放(播放回调)
     */
    void onStopped();

    /**
     * 暂停播放(播放回调)
     */
    void onPaused();

    /**
     * 跳转完成(播放回调)
     */
    void onSeekComplete();

    /**
     * 开始缓冲（播放回调）
     */
    void onBuffering();

    /**
     * 播放结束回调
     */
    void onCompleted();

    /**
     * 初始化完成回调
     */
    void onPrepared();
}
