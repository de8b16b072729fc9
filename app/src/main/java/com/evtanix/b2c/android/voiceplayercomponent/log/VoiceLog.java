/*
 * Central logging switch for the voice component. get returns the logger named VOICE_PLAY from
 * LoggerFactory. setLogStatus moves the logger level between VERBOSE and NULL, toggles the
 * synthesize SDK's logging, and sets a static flag that printStackTrace and isLogOpen read.
 * AM_VOICE_RADIO is the public tag the data factory passes to ELK debug uploads.
 */
package com.evtanix.b2c.android.voiceplayercomponent.log;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.middleware.logger.Logger;
import com.zenvivo.android.middleware.logger.LoggerFactory;
import com.zenvivo.android.middleware.logger.event.Level;
import com.zenvivo.customSynthesize.library.CustomSynthesizeSdk;

@Keep
final public class VoiceLog {

    private static final String VOICE_PLAY = "VOICE_PLAY";

    public static final String AM_VOICE_RADIO = "AM_VOICE_RADIO";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts false, so stack traces stay silent until setLogStatus(true) is called.
     */
    private static boolean sLogOpen;

    private VoiceLog() {
    }

    /**
     * 获取Logger
     *
     * @return Logger
     */
    public static Logger get() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 48887, new Class[0], Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return name(VOICE_PLAY);
    }

    /**
     * 设置log状态
     *
     * @param open true 打开log，false 关闭Log
     */
    public static void setLogStatus(boolean open) {
        // The boolean is boxed as a Byte, 1 or 0, for the argument array, while the declared
        // parameter type stays boolean.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(open ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 48889, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // This call sets the logger level, the flag and the SDK switch together, so right after it
        // all three agree.
        if (open) {
            setLogLevel(Level.VERBOSE);
            sLogOpen = true;
            CustomSynthesizeSdk.setLogEnabled(true);
        } else {
            setLogLevel(Level.NULL);
            sLogOpen = false;
            CustomSynthesizeSdk.setLogEnabled(false);
        }
    }

    /**
     * 设置日志等级
     *
     * @param lv 日志等级
     */
    public static void setLogLevel(Level lv) {
        // Can be called on its own, which changes the logger level without touching sLogOpen or
        // the SDK setting.
        if (PatchProxy.proxy(new Object[]{lv}, null, changeQuickRedirect, true, 48890, new Class[]{Level.class}, Void.TYPE).isSupported) {
            return;
        }
        LoggerFactory.setLevel(lv);
    }

    private static Logger name(String tag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag}, null, changeQuickRedirect, true, 48888, new Class[]{String.class}, Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return LoggerFactory.getLogger(tag);
    }

    public static void printStackTrace(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 48891, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null is ignored; otherwise the trace prints only while logging is switched on through
        // setLogStatus(true).
        if (throwable == null) {
            return;
        }
        if (sLogOpen) {
            throwable.printStackTrace();
        }
    }

    /**
     * @return log是否打开
     */
    public static boolean isLogOpen() {
        return sLogOpen;
    }
}
