/*
 * Tracks silence in a live 16-bit PCM stream through a native noise-suppression library.
 * startMuteCheck reads the start and end silence timeouts and initialises the native side, and it
 * must run before processAudio, which otherwise returns 20 for everything. Each audio chunk is
 * decoded little-endian, cut into 800-sample frames and checked frame by frame, and the worst
 * result decides the chunk's state. The silent flag and muteMs carry over between calls, so
 * callbacks fire only when the stream changes between voice and silence.
 */
package com.zenvivo.recognize.library.longSpeech.mute;

import com.zenvivo.recognize.library.longSpeech.SpeechEvaluator;
import com.zenvivo.recognize.library.longSpeech.jni.NativeNoiseSup;
import com.zenvivo.recognize.library.longSpeech.util.Logger2;

/**
 * 长语音静音检测：每 800 个采样交给降噪库算静音长度，返回 20 有声、21 开头静音超时、22 结尾静音超时；
 * 有声恢复时把之前的静音时长记在当前录音片段名下。未开启检测或降噪库不可用时，数据都按有声处理
 */
public class MuteChecker {

    /**
     * 静音检测回调
     */
    public interface MuteCallback {
        void onSpeechResumed();

        void onSilenceTimeout(int time);
    }

    /**
     * Samples per native call; leftover samples that do not fill a frame are not checked, so 2000
     * bytes give 1000 samples, one frame and 200 unchecked samples.
     */
    private static final int FRAME_SAMPLES = 800;
    /**
     * Converts a chunk's byte count into milliseconds of silence, for example 3200 bytes add 100
     * ms.
     */
    private static final int BYTES_PER_MS = 32;

    private final MuteTimeMap timeMap = new MuteTimeMap();
    private NativeNoiseSup noiseSuppressor;
    private MuteCallback callback;
    private volatile boolean enabled;
    private volatile boolean checking;
    private String recordingFilePath;
    private long bosMs;
    private long eosMs;
    /**
     * Milliseconds of silence since the stream last went silent; it is stored under the recording
     * path when voice resumes.
     */
    private int muteMs;
    /**
     * True after a call returned 21 or 22, so each callback fires once per change and not on every
     * chunk.
     */
    private boolean silent;

    public MuteTimeMap getTimeMap() {
        return timeMap;
    }

    public void setCallback(MuteCallback callback) {
        this.callback = callback;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setRecordingFilePath(String path) {
        this.recordingFilePath = path;
    }

    public void startMuteCheck() {
        SpeechEvaluator evaluator = SpeechEvaluator.getInstance();
        // Timeouts are multiplied by 1000 so they can be compared with the native noise length,
        // for example 5 becomes 5000.
        bosMs = evaluator.getTimeout(SpeechEvaluator.VAD_BOS_KEY) * 1000L;
        eosMs = evaluator.getTimeout(SpeechEvaluator.VAD_EOS_KEY) * 1000L;
        muteMs = 0;
        silent = false;
        try {
            if (noiseSuppressor == null) {
                noiseSuppressor = new NativeNoiseSup();
            }
            // Checking is active only when init returns 0; any Throwable from creating or
            // initialising the native object turns checking off and drops the object.
            checking = noiseSuppressor.init() == 0;
        } catch (Throwable e) {
            Logger2.error("静音检测不可用 -> " + e);
            noiseSuppressor = null;
            checking = false;
        }
    }

    public void stopMuteCheck() {
        checking = false;
    }

    /**
     * @param audioData 16 位 PCM
     * @return 20 有声，21/22 静音超时
     */
    public int processAudio(byte[] audioData) {
        if (!checking || !enabled || noiseSuppressor == null) {
            return 20;
        }
        short[] samples = new short[audioData.length / 2];
        for (int i = 0; i < samples.length; i++) {
            // The low byte is masked to stop sign extension and the high byte keeps its sign, so
            // the bytes 0x34, 0x12 decode to 0x1234.
            samples[i] = (short) ((audioData[2 * i] & 0xFF) | (audioData[2 * i + 1] << 8));
        }
        short[] frame = new short[FRAME_SAMPLES];
        int state = 20;
        // state is never reset inside the loop, so any frame that crosses a threshold marks the
        // whole chunk, and a later crossing replaces an earlier one.
        for (int j = 0; j < samples.length / FRAME_SAMPLES; j++) {
            System.arraycopy(samples, j * FRAME_SAMPLES, frame, 0, FRAME_SAMPLES);
            int noiseLen = noiseSuppressor.getNoiseLen(frame, FRAME_SAMPLES);
            // A positive noise length is checked against the end timeout and a negative one
            // against the start timeout, so the sign tells the two cases apart.
            if (noiseLen >= eosMs) {
                state = 22;
            } else if (noiseLen <= -bosMs) {
                state = 21;
            }
        }
        if (state == 20) {
            if (silent) {
                silent = false;
                if (recordingFilePath != null) {
                    // Silence is stored only while a recording path is set; muteMs is reset either
                    // way.
                    timeMap.putMuteTime(recordingFilePath, muteMs);
                }
                muteMs = 0;
                if (callback != null) {
                    callback.onSpeechResumed();
                }
            }
        } else {
            // The whole chunk counts toward silence, including bytes past the last full frame.
            muteMs += audioData.length / BYTES_PER_MS;
            if (!silent) {
                silent = true;
                if (callback != null) {
                    // Receives the state of the chunk that started the silence, 21 or 22.
                    callback.onSilenceTimeout(state);
                }
            }
        }
        return state;
    }
}
