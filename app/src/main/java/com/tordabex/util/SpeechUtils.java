/*
 * Holds status and error code constants for speech recognition and turns a recognizer's raw volume
 * into a level from 0 to 1. getVoiceVolume accepts any object and delegates to getVolumeLevel only
 * when it is a SpeechRecognizer, returning 0 otherwise. Both methods consult the patch proxy
 * first, as the other utilities do.
 */
package com.tordabex.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.recognize.library.SpeechRecognizer;

public class SpeechUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Status codes run from -1 to 5; each error code below is the negative of the number in its
     * name.
     */
    public static final int STATUS_CODE_MINUS_1 = -1;

    public static final int STATUS_CODE_0 = 0;

    public static final int STATUS_CODE_1 = 1;

    public static final int STATUS_CODE_2 = 2;

    public static final int STATUS_CODE_3 = 3;

    public static final int STATUS_CODE_4 = 4;

    public static final int STATUS_CODE_5 = 5;

    public static final int ERROR_CODE_2001 = -2001;

    public static final int ERROR_CODE_2003 = -2003;
    
    public static final int ERROR_CODE_2004 = -2004;

    public static final int ERROR_CODE_2005 = -2005;

    public static final int ERROR_CODE_2006 = -2006;

    public static final int ERROR_CODE_2101 = -2101;

    public static final int ERROR_CODE_2102 = -2102;

    public static final int ERROR_CODE_2104 = -2104;

    public static final int ERROR_CODE_2105 = -2105;

    public static final int ERROR_CODE_2106 = -2106;

    public static final int ERROR_CODE_2199 = -2199;
    
    /**
     * Shares the value of ERROR_CODE_2199, so a switch statement cannot use both as case labels.
     */
    public static final int ERROR_CODE_2199_ALT = -2199;

    public static final int ERROR_CODE_2202 = -2202;

    public static final int ERROR_CODE_2302 = -2302;
    public static final int ERROR_CODE_2303 = -2303;
    public static final int ERROR_CODE_2304 = -2304;
    public static final int ERROR_CODE_2305 = -2305;

    /**
     * These repeat the values of ERROR_CODE_2001, 2101, 2105 and 2106, with the same case-label
     * restriction.
     */
    public static final int ERROR_CODE_2001_ALT = -2001;
    public static final int ERROR_CODE_2101_ALT = -2101;
    public static final int ERROR_CODE_2105_ALT = -2105;
    public static final int ERROR_CODE_2106_ALT = -2106;

    /**
     * 将识别器音量从 15~35 映射到 0~1
     */
    public static float getVolumeLevel(SpeechRecognizer speechRecognizer) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{speechRecognizer}, null, changeQuickRedirect2, true, 938, new Class[]{SpeechRecognizer.class}, Float.TYPE);
        if (!proxyResult.isSupported) {
            double volume = speechRecognizer.getVolume();
            // NaN fails every comparison, so it is tested explicitly and treated like the floor
            // value 15.
            if (volume < 15.0d || Double.isNaN(volume)) {
                volume = 15.0d;
            }
            if (volume > 35.0d) {
                volume = 35.0d;
            }
            // After clamping to the 15 to 35 range the level is (volume - 15) / 20: 25 gives 0.5,
            // 40 clamps to 35 and gives 1.0, and 5 clamps to 15 and gives 0.
            return (float) (Math.abs(volume - 15.0d) / 20.0d);
        }
        return ((Float) proxyResult.result).floatValue();
    }

    public static final String APP_ID_ONE = "YOUR_APP_ID_ONE";

    public static final String APP_ID_TWO = "YOUR_APP_ID_TWO";

    public static final String APP_ID_THREE = "YOUR_APP_ID_THREE";

    public static final String APP_ID_FOUR = "YOUR_APP_ID_FOUR";

    public static float getVoiceVolume(Object voiceRecognizer) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{voiceRecognizer}, null, changeQuickRedirect2, true, 939, new Class[]{Object.class}, Float.TYPE);
        if (!proxyResult.isSupported) {
            // Any other type, null included, falls through to a level of 0.
            if (voiceRecognizer instanceof SpeechRecognizer) {
                return getVolumeLevel((SpeechRecognizer) voiceRecognizer);
            }
            return 0.0f;
        }
        return ((Float) proxyResult.result).floatValue();
    }
}
