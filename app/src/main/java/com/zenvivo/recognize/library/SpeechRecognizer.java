/*
 * Gives the app one recognizer per process. Recognition start, stop, cancel, volume and the
 * recognition listener go to a RecognitionController. The hot-word list and listener go to a
 * HotWordManager. Both are created together with the singleton.
 */
package com.zenvivo.recognize.library;

import android.content.Context;

import com.zenvivo.recognize.library.audio.HotWordManager;
import com.zenvivo.recognize.library.audio.RecognitionController;

import java.util.List;

/**
 * 语音识别 入口类。
 */
public class SpeechRecognizer {

    private static SpeechRecognizer instance;
    private RecognitionController engine;
    private HotWordManager hotWordEngine;

    private SpeechRecognizer(Context context) {
        engine = new RecognitionController(context);
        hotWordEngine = new HotWordManager();
    }

    /**
     * A null context throws even when the instance already exists. Only the first call's context
     * builds the controller; later contexts are ignored.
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

    /**
     * 取消语音识别
     */
    public void cancel() {
        engine.cancel();
    }

    /**
     * 返回实时音量
     *
     * @return 音量
     */
    public double getVolume() {
        // Returns 0 when no controller is set, although the constructor always creates one.
        if (engine != null) {
            return engine.getVolume();
        }
        return 0f;
    }

    /**
     * 停止热词识别
     */
    public void stopHotWord() {
        hotWordEngine.queryHotWords();
    }

    /**
     * 只识别指定热词列表
     *
     * @param hotWordList 热词列表
     */
    public void setHotWords(List<String> hotWordList) {
        hotWordEngine.setHotWords(hotWordList);
    }

    //==============================================callback==================================================//

    /**
     * 热词识别结果回调
     *
     * @param listener 热词识别监听
     */
    public void setHotWordListener(HotWordListener listener) {
        hotWordEngine.setListener(listener);
    }

    /**
     * 语音识别回调、音量回调
     *
     * @param listener 语音识别监听
     */
    public void setRecognitionListener(RecognitionListener listener) {
        engine.setListener(listener);
    }

    //==============================================identify==================================================//

    /**
     * 启动语音识别
     */
    public void start() {
        // start, stop and cancel each forward directly to the controller, with no state checks
        // here.
        engine.start();
    }

    /**
     * 停止语音识别
     */
    public void stop() {
        engine.stop();
    }

}
