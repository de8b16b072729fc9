/*
 * Decides, chunk by chunk, whether recorded audio has gone silent for too long or stayed without
 * speech for too long. start() loads the two limits from SpeechEvaluator and initialises the
 * native detector, and processAudio() must then be fed PCM bytes. A timeout stops the detector
 * before the listener is told, so later chunks return 24 until start() is called again.
 */
package com.zenvivo.recognize.library.audio;

import com.zenvivo.recognize.library.SpeechEvaluator;
import com.zenvivo.recognize.library.util.ByteUtil;
import com.zenvivo.recognize.library.util.Logger2;
import com.zenvivo.recognize.library.jni.NativeNoiseSup;

/**
 * VAD控制类
 */
public class SilenceDetector {


    private NativeNoiseSup noiseSuppressor = new NativeNoiseSup();
    private SilenceListener listener;
    private Thread thread;


    private boolean isEnabled;

    private volatile boolean isRunning;
    private long bosMs;
    private long eosMs;


    private SpeechEvaluator evaluator;

    public SilenceDetector() {
        evaluator = SpeechEvaluator.getInstance();
    }

    /**
     * 检测静音
     */
    private int checkNoise(byte[] audioData) {
        Logger2.verbose("静音检测，audioData：" + audioData.length);
        // 转换为 short 数组
        short[] pcmSamples = ByteUtil.bytesToShorts(audioData); // byte[] → short[]
        // Audio is judged in fixed 800-sample frames; any samples after the last full frame are
        // skipped. If the conversion yields 1000 samples, one frame is checked and 200 are
        // dropped.
        short[] samplesInput = new short[800];
        Logger2.verbose("静音检测：" + pcmSamples.length / 800);
        for (int j = 0; j < pcmSamples.length / 800; j++) {
            System.arraycopy(pcmSamples, j * 800, samplesInput, 0, 800);
            // Positive lengths are compared with the silence limit, negative ones with the
            // no-speech limit. With eosMs 3000, a result of 3000 returns 22; with bosMs 5000,
            // -5000 returns 21.
            int NoiseLen = noiseSuppressor.getNoiseLen(samplesInput, 800);
            Logger2.verbose("静音检测，NoiseLen：" + NoiseLen);
            //超时
            if (NoiseLen >= eosMs) {
                return 22;
            }
            if (NoiseLen <= -bosMs) {
                return 21;
            }
        }

        // Also the result when the chunk holds fewer than 800 samples, since no frame is checked.
        return 20;
    }

    /**
     * 检测音频
     *
     * @param audioData 音频数据
     * @return VAD状态
     */
    public int processAudio(byte[] audioData) {
        // After stop() or a timeout every chunk is reported as 24 without calling the native code.
        if (!isRunning) {
            return 24;
        }
        int checkState = checkNoise(audioData);
        switch (checkState) {
            case 20:
                if (null != listener) {
                    listener.onVoiceActive();
                }
                break;
            case 21:
            case 22:
                Logger2.error("静音检测超时：" + checkState);
                // Stops before notifying so no further chunk can report a second timeout.
                stop();
                if (null != listener) {
                    listener.onSilenceTimeout(checkState);
                }
                break;
        }
        return checkState;
    }

    /**
     * 初始化噪声检测
     */
    public void start() {
        //获取噪声检测的一些参数：
        isRunning = true;
        //有声音超时
        bosMs = evaluator.getVadTimeout("vad_bos") * 1000;
        //静音超时
        eosMs = evaluator.getVadTimeout("vad_eos") * 1000;
        // A non-zero init result is reported as state 25 through onSilenceTimeout; the listener
        // must be set before start() for that to reach anyone.
        int state = noiseSuppressor.init();
        if (state != 0) {
            Logger2.error("init = " + state);
            if (null != listener) {
                listener.onSilenceTimeout(25);
            }
        }
    }


    public void setListener(SilenceListener listener) {
        this.listener = listener;
    }

    public void setELocalEpEnable(boolean enable) {
        this.isEnabled = enable;
    }

    /**
     * isRunning is volatile so a stop on one thread is seen by the thread calling processAudio.
     */
    public void stop() {
        isRunning = false;
        thread = null;
    }


    /**
     * 静音检测的回调接口。
     */
    interface SilenceListener {
        /**
         * Called when a chunk of audio passes detection without a timeout.
         */
        void onVoiceActive();

        /**
         * Called when there is a silence that exceeds timeout
         *
         * @param state 超时状态
         */
        void onSilenceTimeout(int state);
    }
}
