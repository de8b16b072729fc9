/*
 * Holds one white-screen check outcome by copying the business name, version, render type and
 * script path from the page's base info and adding a result code and reason text, which
 * HummerPerfDetector hands to the upload service.
 */
package com.didi.hummer.apm;

import androidx.annotation.Nullable;

import com.didi.hummer.HummerBusinessBaseInfo;

/**
 * 白屏检测结果：checkResult为1表示白屏，其他值为检测异常码，message说明原因
 */
public class HummerWhiteScreenInfo extends HummerBusinessBaseInfo {

    public static final int RESULT_WHITE_SCREEN = 1;
    /**
     * HummerPerfDetector sends this when the page's width or height is zero at detach, so the
     * child check never ran.
     */
    public static final int RESULT_NOT_MEASURED = 2;

    private final int checkResult;
    @Nullable
    private final String message;

    public HummerWhiteScreenInfo(HummerBusinessBaseInfo base, int checkResult, @Nullable String message) {
        super(base.getBusinessName(), base.getBusinessVersion(), base.getRenderType(), base.getJsPath());
        this.checkResult = checkResult;
        this.message = message;
    }

    public int getCheckResult() {
        return checkResult;
    }

    @Nullable
    public String getMessage() {
        return message;
    }
}
