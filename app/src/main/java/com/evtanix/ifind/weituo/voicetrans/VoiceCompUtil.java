/*
 * Static helpers for the voice popup: the screen width in pixels from the given context's display
 * metrics, and an error message looked up through the application context.
 */
package com.evtanix.ifind.weituo.voicetrans;

import android.content.Context;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.weituo.R;

/**
 * 语音弹窗的屏幕宽度和错误文案
 */
public class VoiceCompUtil {

    private VoiceCompUtil() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * -1 没听清，0 没有识别出指令，1 没有说出股票，2 不支持该股票或条件
     */
    public static String getErrorMessage(int error) {
        // Codes other than 0, 1 and 2, including -1 and any unknown value, fall to the default
        // unclear-speech message, so every code yields some text.
        int resId;
        switch (error) {
            case 0:
                resId = R.string.voice_transaction_error_no_order;
                break;
            case 1:
                resId = R.string.voice_transaction_error_no_stock;
                break;
            case 2:
                resId = R.string.voice_transaction_error_unsupported;
                break;
            default:
                resId = R.string.voice_transaction_error_unclear;
                break;
        }
        return HXCommonContext.getAppContext().getString(resId);
    }
}
