/*
 * Holds one speech recognizer in a public static field, built by init from the shared application
 * context; until init runs, the field is null.
 */
package com.tordabex;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.zenvivo.recognize.library.SpeechRecognizer;

/**
 * 应用内共享的语音识别实例
 */
public class SpeechManager {

    /**
     * 共享的识别器，首次使用时创建
     */
    public static SpeechRecognizer sRecognizer;

    /**
     * 创建共享的识别器（已创建时不再重复创建）
     */
    public static void init() {
        if (sRecognizer == null) {
            sRecognizer = SpeechRecognizer.getInstance(HXCommonContext.getContext());
        }
    }
}
