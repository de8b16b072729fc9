/*
 * Declares the callback contract for listeners of custom speech synthesis playback. It extends the
 * library's OnCustomSynthesisListener, adds bind/release lifecycle hooks and playlist data
 * callbacks, and gives every method an empty default body, so an implementation overrides only the
 * events it needs. CustomSynthesisWrapper implements it as well and fans each event out to the
 * adapters registered with it.
 */
package com.evtanix.b2c.android.voiceplayercomponent.core.adapters;

import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData;
import com.zenvivo.customSynthesize.library.OnCustomSynthesisListener;
import com.zenvivo.customSynthesize.library.bean.AudioInfo;

public interface CustomSynthesisAdapter extends OnCustomSynthesisListener{
    /**
     * 绑定adapter实例，在调用CustomSynthesisWrapper.addAdapter的时候触发
     */
    default void bind() {
    }

    /**
     * adapter 从CustomSynthesisWrapper中移出时触发
     */
    default void release() {
    }

    /**
     * 音频信息
     * @param audioInfo  当前播放音频的相关信息
     */
    @Override
    default void onAudioInfo(AudioInfo audioInfo) {
    }

    /**
     * 播报内容文本
     */
    @Override
    default void onText(String text) {
    }

    /**
     * 选中的播放内容
     */
    default void onChooseDataChanged(VoicePlayData data) {
    }

    /**
     * 当前播放器播放内容
     * @param isPlaying true:播放，false：暂停
     */
    default void onPlayingDataChanged(VoicePlayData data,boolean isPlaying) {
    }

    /**
     * Adapters that only follow some of the player's events leave the others empty.
     */
    @Override
    default void onSpeakChane(float offset, int index, int length, String sentence) {
    }

    @Override
    default void onError2(int code, String message) {
    }

    @Override
    default void onStart2() {
    }

    @Override
    default void onPause2() {
    }

    @Override
    default void onResume2() {
    }

    @Override
    default void onComplete() {
    }

    /**
     * Carries the same progress values as onSpeakChane plus the audio details;
     * CustomSynthesisWrapper passes it to SpeakListenerHelper instead of fanning it out directly.
     */
    @Override
    default void onAudioData(float offset, int index, int length, String sentence, AudioInfo audioInfo) {
    }

    @Override
    default void onSpeakStop() {
    }
}
