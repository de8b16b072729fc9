/*
 * Listener with two methods, each receiving one int value.
 */
package com.zenvivo.synthesize.library.callback;

/**
 * 令牌状态回调：onProgress(1) 获得令牌，onSeek(2) 排队中，onSeek(-2101) 权限校验未通过
 */
public interface PlaybackCallback {

    void onProgress(int flag);

    void onSeek(int progress);
}
