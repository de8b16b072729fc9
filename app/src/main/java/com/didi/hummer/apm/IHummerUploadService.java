/*
 * Receives the three kinds of page report, which HummerPerfDetector forwards only while its
 * enabled flag is set.
 */
package com.didi.hummer.apm;

import com.didi.hummer.HummerJsException;
import com.didi.hummer.HummerRenderInfo;

/**
 * 渲染结果、js异常和白屏检测结果的上报出口，由HummerPerfDetector调用
 */
public interface IHummerUploadService {

    void uploadRenderResult(HummerRenderInfo renderInfo);

    void uploadJsException(HummerJsException jsExceptionInfo);

    void uploadWhiteScreenCheckResult(HummerWhiteScreenInfo whiteScreenInfo);
}
