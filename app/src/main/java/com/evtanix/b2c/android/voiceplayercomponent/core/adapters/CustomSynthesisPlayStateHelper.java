/*
 * Maps playback events onto the single boolean of
 * CustomSynthesisPlayStateAdapter.changePlayStatus. Start and resume report true, while error,
 * pause, finish and stop all report false.
 */
package com.evtanix.b2c.android.voiceplayercomponent.core.adapters;

/**
 * CustomSynthesisPlayStateAdapter 的默认实现：把各回调转换为播放状态
 */
public final class CustomSynthesisPlayStateHelper {
    /**
     * The error code and message are not read; any error simply reports the player as not playing.
     */
    public static void handleError(CustomSynthesisPlayStateAdapter adapter, int errorCode, String msg) {
        adapter.changePlayStatus(false);
    }
    public static void handlePause(CustomSynthesisPlayStateAdapter adapter) {
        adapter.changePlayStatus(false);
    }
    public static void handleFinish(CustomSynthesisPlayStateAdapter adapter) {
        adapter.changePlayStatus(false);
    }
    public static void handleStart(CustomSynthesisPlayStateAdapter adapter) {
        adapter.changePlayStatus(true);
    }
    public static void handleResume(CustomSynthesisPlayStateAdapter adapter) {
        adapter.changePlayStatus(true);
    }
    public static void handleStop(CustomSynthesisPlayStateAdapter adapter) {
        adapter.changePlayStatus(false);
    }

}
