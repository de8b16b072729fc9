/*
 * Callback that reports a player state change together with the model being played.
 */
package com.evtanix.b2c.android.voiceplayercomponent;

import androidx.annotation.Keep;

/**
 * 播放状态回调
 */
@Keep
public interface OnPlayingStateListener {

    /**
     * Each state constant is a distinct power of two, from 2 up to 256, so the values never
     * collide and can be OR'ed into a mask.
     */
    int PLAY_STATE_PREPARE = 2; // 准备阶段
    int PLAY_STATE_PLAYING = 4;
    int PLAY_STATE_PAUSE = 8;
    int PLAY_STATE_RESUME = 16;
    int PLAY_STATE_STOP = 32;
    int PLAY_STATE_ERROR = 64;
    int PLAY_STATE_FINISH = 128;
    int PLAY_STATE_SWITCH_PLAY = 256;

    void onStateChange(int playState, VoicePlayModel data);
}
