package com.evtanix.b2c.android.voiceplayercomponent.core.adapters;

/**
 * 只关注播放状态的adapter
 */
public interface CustomSynthesisPlayStateAdapter extends CustomSynthesisAdapter {
    /**
     * 更新播放状态
     */
    void changePlayStatus(boolean isPlaying);
}
