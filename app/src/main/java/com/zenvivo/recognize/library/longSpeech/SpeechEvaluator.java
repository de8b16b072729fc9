/*
 * Holds the process-wide speech recognition settings in one lazily created singleton: engine type,
 * audio format, server address, feature flags, hot words and named timeouts. The setters write
 * plain fields. AuthParams2 reads most of these fields through getInstance each time it builds a
 * JSON token, so a value set after a token is built only applies to the next token. Timeouts are
 * kept in a map that the constructor seeds. setTimeout enforces a minimum for each key and keeps
 * the speech timeout fixed.
 */
package com.zenvivo.recognize.library.longSpeech;

import android.content.Context;
import android.text.TextUtils;

import com.zenvivo.recognize.library.longSpeech.auth.AuthParams2;
import com.zenvivo.recognize.library.longSpeech.util.Logger2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 参数配置管理器
 * 用于统一管理语音识别相关的配置参数
 */
public class SpeechEvaluator {
    /**
     * VAD检测后端静音点
     */
    public static final String VAD_EOS_KEY = "vad_eos";

    /**
     * 录音超时时间key
     */
    public static final String KEY_SPEECH_TIMEOUT = "key_speech_timeout";
    /**
     * The constructor seeds this under KEY_SPEECH_TIMEOUT. setTimeout refuses that key, so the
     * value stays 60 for the life of the instance.
     */
    private static final int DEFAULT_SPEECH_TIMEOUT = 60;
    /**
     * 引擎和路径相关常量
     */
    public static final String ASR_LONG_DIR = "asr/long";      // 长录音目录
    public static final String ASR_DIR = "asr";

    private static SpeechEvaluator instance;
    /**
     * Built on the first getAsrPath call and reused afterwards, even if a later call passes a
     * different context.
     */
    private String cachedAsrPath;

    /* 新引擎参数 */
    private int asrType = 1;
    /**
     * setRecordLimit refuses negative values, so this never goes below zero.
     */
    private int recordLimit = 13;
    /**
     * Always holds the three seeded keys; setTimeout may add other keys with any value.
     */
    private Map<String, Integer> timeouts = new HashMap<>();
    private boolean silenceEnabled = false;
    private boolean vadEnabled = false;
    private boolean reprocess = false;
    private boolean debugMode = false;
    private boolean punctuationEnabled = true;
    private boolean separation = false;
    private boolean multiSpeaker = false;
    private boolean fullDuplex = true; // 全双工
    private String newEngineType = "2105";
    private String hotWords = "";

    //云端配置参数
    private String ffmpegInFormat = "s16le";            //传入格式
    private int ffmpegInSampleRate = 48000;            //传入采样率
    private String serverHost = "speech.example";
    private int serverPort = 6061;

    // 私有构造函数
    private SpeechEvaluator() {
        // The BOS and EOS constants are declared further down, but as static compile-time
        // constants they already have their values when this runs.
        timeouts.put(VAD_BOS_KEY,MIN_VAD_BOS_TIMEOUT);
        timeouts.put(VAD_EOS_KEY,MIN_VAD_EOS_TIMEOUT);
        timeouts.put(KEY_SPEECH_TIMEOUT,DEFAULT_SPEECH_TIMEOUT);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized SpeechEvaluator getInstance() {
        if (instance == null) {
            instance = new SpeechEvaluator();
        }
        return instance;
    }

    public void setServerHost(String serverHost) {
        this.serverHost = serverHost;
    }

    public void setFullDuplex(boolean full) {
        this.fullDuplex = full;
    }

    public void setReprocess(boolean reprocess) {
        this.reprocess = reprocess;
    }

    public void setSeparation(boolean separation) {
        this.separation = separation;
    }

    /**
     * VAD检测前端超时时间
     */
    public static final String VAD_BOS_KEY = "vad_bos";
    /**
     * 最小静音检测前端超时
     */
    private static final int MIN_VAD_BOS_TIMEOUT = 3;    /*** 前端静音检测 最小超时时长*/
    /**
     * 最小静音检测后端超时
     */
    private static final int MIN_VAD_EOS_TIMEOUT = 3;    /*** 后端静音检测 最小超时时长*/

    /**
     * 设置超时时长
     *
     * @param key     超时类型key
     * @param timeout 超时时长（秒）
     */
    public void setTimeout(String key, int timeout) {
        // The checks run in order: empty key, the fixed speech timeout, then the BOS and EOS
        // minimums, and any rejection leaves the map unchanged. Example: setTimeout(VAD_EOS_KEY,
        // 2) logs and returns, while setTimeout(VAD_EOS_KEY, 5) replaces the seeded 3.
        if (TextUtils.isEmpty(key) || null == timeouts) {
            return;
        }
        if (key.equals(KEY_SPEECH_TIMEOUT)) {
            Logger2.error("您无法设置录音超时时长");
            return;
        }
        if (key.equals(VAD_BOS_KEY) && timeout < MIN_VAD_BOS_TIMEOUT) {
            Logger2.error("静音检测前端超时时长只能设置 " + MIN_VAD_BOS_TIMEOUT + "s 及以上");
            return;
        }
        if (key.equals(VAD_EOS_KEY) && timeout < MIN_VAD_EOS_TIMEOUT) {
            Logger2.error("静音检测后端超时时长只能设置 " + MIN_VAD_EOS_TIMEOUT + "s 及以上");
            return;
        }
        // Keys other than the three known ones pass every check and are stored with any value,
        // including zero or a negative number.
        timeouts.put(key, timeout);
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public void setRecordLimit(int recordLimit) {
        // Zero passes and is stored; negative values are dropped without a log line.
        if (recordLimit < 0) {
            return;
        }
        this.recordLimit = recordLimit;
    }

    public void setMultiSpeaker(boolean multi) {
        this.multiSpeaker = multi;
    }

    public void setMacId(String macId) {
        // Stored in AuthParams2, not in this class. A later RecognizeSdk.init resets it to empty
        // through setCredentials, so call this after init.
        AuthParams2.setMacId(macId);
    }

    public void setSilenceEnabled(boolean enable) {
        if (!enable) {
            Logger2.debug("2022/1/11静音检测包关闭");
        }
        this.silenceEnabled = enable;
    }

    public int getAsrType() {
        return asrType;
    }

    public void setAsrType(int asrType) {
        this.asrType = asrType;
    }

    public void setPunctuationEnabled(boolean enable) {
        this.punctuationEnabled = enable;
    }

    public void setNewEngineType(String type) {
        this.newEngineType = type;
    }

    public void setFfmpegInFormat(String format) {
        this.ffmpegInFormat = format;
    }

    public void setFfmpegInSampleRate(int sampleRate) {
        this.ffmpegInSampleRate = sampleRate;
    }

    public String getNewEngineType() {
        return newEngineType;
    }

    public String getFfmpegInFormat() {
        return ffmpegInFormat;
    }

    public int getFfmpegInSampleRate() {
        return ffmpegInSampleRate;
    }

    public void setHotWords(String words) {
        this.hotWords = words;
    }

    public String getHotWords() {
        return hotWords;
    }

    public String getServerHost() {
        return serverHost;
    }

    // 获取超时时长
    public int getTimeout(String key) {
        if (TextUtils.isEmpty(key) || null == timeouts) {
            return 0;
        }
        // The stored Integer is unboxed, so a key never put in the map gives null and throws
        // NullPointerException; the seeded keys always return a value.
        return timeouts.get(key);
    }

    public int getServerPort() {
        return serverPort;
    }

    public int getRecordLimit() {
        return recordLimit;
    }

    public String getAsrPath(Context context) {
        // Example: a files directory F gives F/asr/long. The path is only computed here; no
        // directory is created.
        if (cachedAsrPath == null) {
            cachedAsrPath = new File(context.getFilesDir().getAbsolutePath() +
                    File.separator + ASR_LONG_DIR).getPath();
        }
        return cachedAsrPath;
    }

    public String getMacId() {
        return AuthParams2.getMacId();
    }

    public boolean isPunctuationEnabled() {
        return punctuationEnabled;
    }

    public boolean isFullDuplex() {
        return fullDuplex;
    }

    public boolean isReprocess() {
        return reprocess;
    }

    public boolean isVadEnabled() {
        return vadEnabled;
    }

    public boolean isSeparation() {
        return separation;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isMultiSpeaker() {
        return multiSpeaker;
    }

    public boolean isSilenceEnabled() {
        return silenceEnabled;
    }
}
