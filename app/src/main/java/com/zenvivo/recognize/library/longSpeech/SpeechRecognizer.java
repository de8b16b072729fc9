/*
 * Public singleton facade that pairs one LongSpeechRecognizer with one HotWordManager and forwards
 * each call to them. Each method forwards to an engine method with a different name, as noted
 * where it appears. The running flag is only a value that callers set and read.
 */
package com.zenvivo.recognize.library.longSpeech;

import android.content.Context;

import com.zenvivo.recognize.library.longSpeech.mute.HotWordManager;
import com.zenvivo.recognize.library.longSpeech.mute.LongSpeechRecognizer;

import java.util.List;

public class SpeechRecognizer {
    private static SpeechRecognizer instance;

    private LongSpeechRecognizer recognitionEngine;
    private HotWordManager hotWordEngine;

    /**
     * Changed only through setRunning; none of the record calls here touch it.
     */
    private boolean running = false;

    private SpeechRecognizer(Context context) {
        recognitionEngine = new LongSpeechRecognizer(context);
        hotWordEngine = new HotWordManager();
    }

    /**
     * The context is used only when the first instance is built. Later calls return that instance
     * and ignore their context, but a null context still throws.
     */
    public static synchronized SpeechRecognizer getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context 参数不可以为空");
        }
        if (instance == null) {
            instance = new SpeechRecognizer(context);
        }
        return instance;
    }

    public void start() {
        // Forwards to cancelRecord on the recognition engine.
        recognitionEngine.cancelRecord();
    }

    public double getVolume() {
        if (null != recognitionEngine) {
            return recognitionEngine.getAudioLevel();
        }
        return 0;
    }

    public boolean isRunning() {
        return running;
    }

    public void cancel() {
        // Forwards to pauseRecord on the recognition engine.
        recognitionEngine.pauseRecord();
    }

    public void stopHotWord() {
        // Forwards to queryHotWords on the hot-word manager.
        hotWordEngine.queryHotWords();
    }

    public void finish() {
        // Forwards to resumeRecord on the recognition engine.
        recognitionEngine.resumeRecord();
    }

    public void setHotWordListener(HotWordListener listener) {
        hotWordEngine.setListener(listener);
    }

    public void setRecognitionListener(RecognitionListener listener) {
        recognitionEngine.setListener(listener);
    }

    public void setSilenceDetection(boolean enable) {
        recognitionEngine.setRealtimeMode(enable);
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void resume() {
        // Forwards to startRecord on the recognition engine.
        recognitionEngine.startRecord();
    }

    public void reset() {
        // Forwards to stopRecord on the recognition engine.
        recognitionEngine.stopRecord();
    }

    public void setHotWords(List<String> words) {
        hotWordEngine.updateHotWords(words);
    }

    // 对外暴露的音频数据写入方法
    public void feedAudio(byte[] audioData, boolean hasVoice) {
        recognitionEngine.writeAudioData(audioData, hasVoice);
    }


}
