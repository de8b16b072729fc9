/*
 * Holds recognition settings in one process-wide instance obtained through getInstance. Setters
 * validate their input and silently keep the old value when it is rejected. Getters hand the
 * values to other code; for example, AuthInfo2 reads the semantic, reprocess and postProcess flags
 * when building its request JSON. VAD and speech timeouts live in a map keyed by the KEY_
 * constants and seeded in the constructor.
 */
package com.zenvivo.recognize.library;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置语音识别参数
 */
public class SpeechEvaluator {

    public static final int MODE_DEFAULT = 0;
    public static final int TIMEOUT_DEFAULT = 18;//默认语音超时时间
    public static final String LANGUAGE_ZH = "zh_cn";//简体中文
    public static final String LANGUAGE_EN = "en_us";//英文
    public static final String RESULT_SHORT = "short";
    public static final String RESULT_LONG = "long";
    private static SpeechEvaluator instance;
    /**
     * Starts at 1, not at MODE_DEFAULT.
     */
    private int mode = 1;
    private int maxDuration = 13;//单句最长识别时长
    private static final int DEFAULT_VAD_BOS = 3;//vad_bos初始值
    private static final int DEFAULT_VAD_EOS = 3;//vad_eos初始值
    private static final int DEFAULT_SPEECH_TIMEOUT = 30;
    /**
     * The constructor seeds this with vad_bos 3, vad_eos 3 and key_speech_timeout 30;
     * setVadTimeout can also add other keys.
     */
    private Map<String, Integer> vadTimeouts = new HashMap<String, Integer>();
    public static final String KEY_VAD_BOS = "vad_bos";
    public static final String KEY_VAD_EOS = "vad_eos";
    public static final String KEY_SPEECH_TIMEOUT = "key_speech_timeout";
    private String language = LANGUAGE_ZH;//设置语言，zh_cn为简体中文、en_us 表示英文
    private String resultType = RESULT_SHORT;

    private String filePath;

    private boolean denoise = true;
    private boolean punctuation = true;//是否加注标点符号
    private boolean semantic = false;
    private boolean reprocess = false;
    private boolean postProcess = false;

    private int silenceTimeout = 0;
    private int maxSilence = 18;


    /**
     * Synchronized so that concurrent first calls create only one instance; the instance lives for
     * the whole process and is never reset.
     */
    public static synchronized SpeechEvaluator getInstance() {
        if (null == instance) {
            instance = new SpeechEvaluator();
        }
        return instance;
    }

    private SpeechEvaluator() {
        vadTimeouts.put(KEY_VAD_BOS, DEFAULT_VAD_BOS);
        vadTimeouts.put(KEY_VAD_EOS, DEFAULT_VAD_EOS);
        vadTimeouts.put(KEY_SPEECH_TIMEOUT, DEFAULT_SPEECH_TIMEOUT);
    }

    public int getMode() {
        return mode;
    }

    public String getLanguage() {
        return language;
    }


    /**
     * Maps the language to a number: en_us gives 1, and zh_cn, the only other value setLanguage
     * accepts, gives 0.
     */
    public int getLanguageCode() {
        return "en_us".equals(language) ? 1 : 0;
    }

    public int getVadTimeout(String type) {
        int result = 0;
        // An empty type returns 0 without consulting the map.
        if (TextUtils.isEmpty(type) || null == vadTimeouts) {
            return result;
        }
        return vadTimeouts.get(type);
    }



    public String getResultType() {
        return resultType;
    }

    /**
     * 获取分段识别最长语音时长
     *
     * @return 分段时长
     */
    public int getMaxDuration() {
        return maxDuration;
    }

    /**
     * 获取文件存储的路径
     *
     * @param context 上下文
     * @return 文件路径
     */
    public String getFilePath(Context context) {
        // Computed from the first context passed and then cached, so later calls ignore their
        // context argument; the path is the app's internal files directory.
        if (filePath == null) {
            File f = new File(context.getFilesDir() + File.separator);
            filePath = f.getPath();
        }

        return filePath;
    }

    public boolean isDenoise() {
        return denoise;
    }


    /**
     * 是否进行二次判停
     *
     * @return 是否进行二次判停
     */
    public boolean isReprocess(){
        return reprocess;
    }

    public boolean isSemantic() {
        return semantic;
    }

    public boolean isPostProcess() {
        return postProcess;
    }

    public boolean isPunctuation() {
        return punctuation;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setDenoise(boolean denoise) {
        this.denoise = denoise;
    }

    /**
     * 设置识别语言
     *
     * @param language zh_cn 中文，en_us 英文
     */
    public void setLanguage(String language) {
        // Any value other than zh_cn or en_us, null included, is ignored and the previous language
        // is kept.
        if (LANGUAGE_ZH.equals(language) || LANGUAGE_EN.equals(language)) {
            this.language = language;
        }
    }



    /**
     * 是否进行二次判停
     *
     * @param reprocess 是否二次判停
     */
    public void setReprocess(boolean reprocess) {
        this.reprocess = reprocess;
    }

    /**
     * 是否开启/关闭后处理数据
     *
     * @param postProcess 后处理开关
     */
    public void setPostProcess(boolean postProcess) {
        this.postProcess = postProcess;
    }

    /**
     * 设置vad_bos/vad_eos开始结束静音检测
     *
     * @param type     KEY_VAD_BOS,KEY_VAD_EOS,KEY_SPEECH_TIMEOUT
     * @param silence  超时值，KEY_SPEECH_TIMEOUT 只接受 1～60
     */
    public void setVadTimeout(String type, int silence) {
        if (TextUtils.isEmpty(type) || null == vadTimeouts) {
            return;
        }
        // Only key_speech_timeout is range-checked: 0, a negative value or anything above 60 is
        // dropped, so 61 leaves the old value. vad_bos, vad_eos and any other key accept any int.
        if (KEY_SPEECH_TIMEOUT.equals(type)) {//key_speech_timeout
            if (silence <= 0 || silence > 60) {
                return;
            }
        }

        vadTimeouts.put(type, silence);
    }

    /**
     * 设置识别结果输出类型,默认是 short
     *
     * @param resultType short 或 long
     */
    public void setResultType(String resultType) {
        // Only short or long is accepted; anything else, null included, leaves the current type.
        if (RESULT_SHORT.equals(resultType) || RESULT_LONG.equals(resultType)) {
            this.resultType = resultType;
        }
    }

    /**
     * 设置分段识别最长单句时长
     *
     * @param duration 分段时长，默认 13
     */
    public void setMaxDuration(int duration) {
        // Zero and negative durations are ignored, so maxDuration always stays positive.
        if (duration > 0) {
            this.maxDuration = duration;
        }

    }

    public void setPunctuation(boolean punctuation) {
        this.punctuation = punctuation;
    }
}
