package com.zenvivo.customSynthesize.library;

import com.zenvivo.customSynthesize.library.bean.AudioInfo;

/**
 * 播放监听辅助类
 */
public final class SpeakListenerHelper {

    /** 空实现，不做任何处理。 */
    public static void onSpeakChangeNoop(
            OnCustomSynthesisListener listener,
            float offset,
            int index,
            int length,
            String sentence) {
    }

    /** 转发到 onSpeakChane，音频信息不参与分发。 */
    public static void dispatchSpeakChange(
            OnCustomSynthesisListener listener,
            float offset,
            int index,
            int length,
            String sentence,
            AudioInfo audioInfo) {
        // audioInfo is dropped, so listeners relying on onAudioData get no call from
        // here.
        listener.onSpeakChane(offset, index, length, sentence);
    }
}
