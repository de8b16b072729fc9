/*
 * Static logging facade that forwards tag-and-message calls, stack-trace helpers and on/off
 * switches to com.evtanix.ifind.tool.log.Log. It also adds outputs of its own: a communication
 * channel, a speed trace, network-event records and a debug tip dialog. Every static method except
 * toggleSpeedLog first asks PatchProxy whether a hot patch handles it, and runs its own body only
 * when the answer is no. Gating lives in shared static flags: the tool Log's isEnabled() combines
 * with communicationLogEnabled and extendedLogEnabled, while speedLogEnabled stands alone. The
 * string and OP_TYPE constants are only declared here; the methods below write their tags as
 * literals.
 */
package com.evtanix.util;

import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.ifind.tool.log.LogcatTools;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Every member is static, and the public constructor holds no state, so an instance carries
 * nothing.
 */
public class Log {
    public static final String TIMEOUT = "timeout";
    public static final String LONG_REQUEST = "long_request";
    public static final String NET_CHANGE = "net_change";
    public static final String NO_ANSWER = "no_answer";
    public static final String CHANGER_SERVER = "changer_server";
    public static final String PUSH = "push";
    public static final String AM_SELFCODE = "am_selfcode";
    public static final String AM_SCREEN = "AM_SCREEN";
    public static final String AM_PS = "AM_PS";
    public static final String AM_STOCK_WARNING = "AM_STOCK_WARNING";
    public static final String AM_STOCK_RANKING = "AM_STOCK_RANKING";
    public static final String PLATFORM_TECH = "PLATFORM_TECH";
    /**
     * OP_TYPE_0 to OP_TYPE_10 are the plain ints 0 to 10. speedLog prints its opTypeId as a
     * decimal number, so OP_TYPE_2 appears as 2.
     */
    public static final int OP_TYPE_0 = 0;
    public static final int OP_TYPE_1 = 1;
    public static final int OP_TYPE_2 = 2;
    public static final int OP_TYPE_3 = 3;
    public static final int OP_TYPE_4 = 4;
    public static final int OP_TYPE_5 = 5;
    public static final int OP_TYPE_6 = 6;
    public static final int OP_TYPE_7 = 7;
    public static final int OP_TYPE_8 = 8;
    public static final int OP_TYPE_9 = 9;
    public static final int OP_TYPE_10 = 10;
    /**
     * Read only by speedLog and flipped by toggleSpeedLog. Unlike the other gates it does not
     * consult isEnabled(), so speed lines appear even when general logging is off.
     */
    public static boolean speedLogEnabled = false;
    public static boolean debugSwitch = false;
    /**
     * Second gate for communicationLog, which also needs isEnabled(). Setting only this flag
     * produces nothing while the tool Log is disabled.
     */
    public static boolean communicationLogEnabled = false;
    /**
     * Same text as the literal tag speedLog writes under. Changing this constant does not change
     * that tag.
     */
    public static final String AM_SPEED = "AM_Speed";
    /**
     * Lets recordNetLog and isExtendedLogEnabled pass even when isEnabled() is false, since both
     * OR it with that result.
     */
    public static boolean extendedLogEnabled = false;
    // Gates the optional monitor that Hexin starts through reflection; that library is
    // not part of the app, so it stays off.
    public static boolean isMonitorEnabled = false;
    public static final String AM_REALDATA = "AM_REALDATA";
    /**
     * Copied from the tool Log once, when this class initializes. The setters in this class leave
     * it unchanged, while isEnabled() asks the tool Log each time instead.
     */
    public static boolean logEnabled = com.evtanix.ifind.tool.log.Log.logEnabled;
    public static final String AM_ADS = "AM_ADS";
    /**
     * Passed to every PatchProxy.proxy call in this class. While it is null, PatchProxy reports no
     * patch and each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Same one-time copy at class initialization as logEnabled; nothing in this class writes it
     * afterwards.
     */
    public static boolean debuggable = com.evtanix.ifind.tool.log.Log.debuggable;
    public static final String AM_TRADE = "AM_TRADE";
    public static final String AM_COMMUNICATION = "AM_COMMUNICATION";
    public static final String AM_LOGIN = "AM_LOGIN";
    public static final String AM_NEWS = "AM_NEWS";
    public static final String AM_CURVE = "AM_CURVE";
    public static final String AM_MARKETTABLE = "AM_MARKETTABLE";
    public static final String AM_SUBMARKET = "AM_SUBMARKET";
    public static final String AM_PUSH = "AM_PUSH";
    public static final String AM_CHARGE = "AM_CHARGE";
    public static final String AM_CBAS = "AM_CBAS";
    public static final String AM_SYN = "AM_SYN";
    public static final String AM_SETTING = "AM_SETTING";
    public static final String AM_DATAARCHIVING = "AM_DATAARCHIVING";
    public static final String AM_FRAME = "AM_FRAME";
    public static final String AM_LOG = "AM_LOG";
    /**
     * Same text as the tag showDebugError writes to logcat. That method uses a literal, so the two
     * must be kept equal by hand.
     */
    public static final String AM_DEBUGDIALOG_TAG = "AM_DEBUGDIALOG_TAG";
    public static final String AM_SHARE = "AM_SHARE";
    public static final String AM_SEARCHER = "AM_SEARCHER";
    public static final String AM_WEBVIEW = "AM_WEBVIEW";
    public static final String AM_FENSHI = "AM_FENSHI";
    public static final String AM_FONT = "AM_FONT";
    public static final String HQ_MARKET = "hq_market";
    public static final String INFO = "info";

    public Log() {
    }

    // level: 'd', 'i', 'v', 'w'; anything else logs as error
    public static void communicationLog(String content, char level) {
        // The arguments are boxed in declared order and paired with a Class array of primitive
        // types (char as Character.TYPE), so PatchProxy can match this exact signature. A
        // supported patch replaces the whole body, which is why the first branch is empty.
        if (PatchProxy.proxy(new Object[]{content, new Character(level)}, (Object)null, changeQuickRedirect, true, 111017, new Class[]{String.class, Character.TYPE}, Void.TYPE).isSupported) {
        } else {
            // Both gates must be true. Level matching is case-sensitive: 'D' is not 'd', so it
            // falls to the default and is logged with Log.e.
            if (isEnabled() && communicationLogEnabled) {
                switch(level) {
                    case 'd':
                        android.util.Log.d("CommunicationManager", content);
                        break;
                    case 'i':
                        android.util.Log.i("CommunicationManager", content);
                        break;
                    case 'v':
                        android.util.Log.v("CommunicationManager", content);
                        break;
                    case 'w':
                        android.util.Log.w("CommunicationManager", content);
                        break;
                    default:
                        android.util.Log.e("CommunicationManager", content);
                }
            }

        }
    }

    public static void debug(String tag, String msg) {
        // Pure pass-through: any filtering by level or enabled state happens in the tool Log, not
        // here.
        if (!PatchProxy.proxy(new Object[]{tag, msg}, (Object)null, changeQuickRedirect, true, 111009, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            com.evtanix.ifind.tool.log.Log.debug(tag, msg);
        }
    }

    public static void debugLocal(String tag, String msg, boolean local) {
        // The boolean travels to PatchProxy as a Byte of 1 or 0 while the Class array names
        // Boolean.TYPE. Every *Local method and setLogEnabled use the same encoding.
        if (!PatchProxy.proxy(new Object[]{tag, msg, new Byte(local ? (byte)1 : 0)}, (Object)null, changeQuickRedirect, true, 111021, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            com.evtanix.ifind.tool.log.Log.debugLocal(tag, msg, local);
        }
    }

    public static void error(String tag, String msg) {
        if (!PatchProxy.proxy(new Object[]{tag, msg}, (Object)null, changeQuickRedirect, true, 111005, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            com.evtanix.ifind.tool.log.Log.error(tag, msg);
        }
    }

    public static void errorWithException(String tag, String msg, Exception e) {
        // The exception, null included, is handed on unchanged; this method adds no handling of
        // its own.
        if (!PatchProxy.proxy(new Object[]{tag, msg, e}, (Object)null, changeQuickRedirect, true, 111006, new Class[]{String.class, String.class, Exception.class}, Void.TYPE).isSupported) {
            com.evtanix.ifind.tool.log.Log.errorWithException(tag, msg, e);
        }
    }

    public static void errorLocal(String tag, String msg, boolean local) {
        if (!PatchProxy.proxy(new Object[]{tag, msg, new Byte(local ? (byte)1 : 0)}, (Object)null, changeQuickRedirect, true, 111018, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            com.evtanix.ifind.tool.log.Log.errorLocal(tag, msg, local);
        }
    }

    public static String getStackTraceText(Throwable throwable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{throwable}, (Object)null, changeQuickRedirect, true, 111027, new Class[]{Throwable.class}, String.class);
        // When a patch handles the call, its result object is cast to String, so a patch must
        // return a String or null. Otherwise the tool Log builds the text.
        return result.isSupported ? (String)result.result : com.evtanix.ifind.tool.log.Log.getStackTraceText(throwable);
    }

    public static void info(String tag, String msg) {
        if (!PatchProxy.proxy(new Object[]{tag, msg}, (Object)null, changeQuickRedirect, true, 111008, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            com.evtanix.ifind.tool.log.Log.info(tag, msg);
        }
    }

    public static void infoLocal(String tag, String msg, boolean local) {
        if (!PatchProxy.proxy(new Object[]{tag, msg, new Byte(local ? (byte)1 : 0)}, (Object)null, changeQuickRedirect, true, 111020, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            com.evtanix.ifind.tool.log.Log.infoLocal(tag, msg, local);
        }
    }

    public static boolean isEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 111012, new Class[0], Boolean.TYPE);
        // The patch result is unboxed from Boolean, so a patch here must return a non-null
        // Boolean.
        return result.isSupported ? (Boolean)result.result : com.evtanix.ifind.tool.log.Log.isEnabled();
    }

    public static boolean isExtendedLogEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 111016, new Class[0], Boolean.TYPE);
        // True when either the tool Log is enabled or extendedLogEnabled is set. For example,
        // isEnabled() false and extendedLogEnabled true gives true.
        return result.isSupported ? (Boolean)result.result : isEnabled() || extendedLogEnabled;
    }

    public static void recordNetLog(String type, int frameid, int instanceId, int packageId, String operate) {
        if (!PatchProxy.proxy(new Object[]{type, new Integer(frameid), new Integer(instanceId), new Integer(packageId), operate}, (Object)null, changeQuickRedirect, true, 111015, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            // Repeats the isExtendedLogEnabled() test inline rather than calling it, so a patch on
            // isExtendedLogEnabled does not change what this method records. Recording goes to the
            // shared LogcatTools instance.
            if (isEnabled() || extendedLogEnabled) {
                LogcatTools.getInstance().recordNetLog(type, frameid, instanceId, packageId, operate);
            }

        }
    }

    public static void printStackTrace(Throwable e) {
        if (!PatchProxy.proxy(new Object[]{e}, (Object)null, changeQuickRedirect, true, 111025, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            // Printing is left entirely to the tool Log; a null throwable is forwarded as is.
            com.evtanix.ifind.tool.log.Log.printStackTrace(e);
        }
    }

    public static void printToConsole(String outPrintln) {
        if (!PatchProxy.proxy(new Object[]{outPrintln}, (Object)null, changeQuickRedirect, true, 111026, new Class[]{String.class}, Void.TYPE).isSupported) {
            com.evtanix.ifind.tool.log.Log.printToConsole(outPrintln);
        }
    }

    public static void setLogEnabled(boolean isOpen) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isOpen ? (byte)1 : 0)}, (Object)null, changeQuickRedirect, true, 111024, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // Changes the tool Log's switch, which is what isEnabled() reads. The logEnabled field
            // copied at class initialization is left untouched.
            com.evtanix.ifind.tool.log.Log.setLogEnabled(isOpen);
        }
    }

    public static void enableLogByCode(int turnoff) {
        if (!PatchProxy.proxy(new Object[]{new Integer(turnoff)}, (Object)null, changeQuickRedirect, true, 111023, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // Only the value 1 is forwarded. Zero or any other value returns without changing
            // anything.
            if (turnoff == 1) {
                com.evtanix.ifind.tool.log.Log.enableLogByCode(turnoff);
            }

        }
    }

    // Shows the message through the UI manager and logs it, only when logging is enabled
    public static void showDebugError(String msgErr) {
        if (!PatchProxy.proxy(new Object[]{msgErr}, (Object)null, changeQuickRedirect, true, 111013, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (isEnabled()) {
                AbstractUIManager manager = MiddlewareProxy.getUiManager();
                // Without a UI manager no dialog is shown, but the message still goes to logcat
                // below.
                if (manager != null) {
                    manager.showTipDialog(null, msgErr);
                }

                android.util.Log.e("AM_DEBUGDIALOG_TAG", msgErr);
            }

        }
    }

    public static void speedLog(int pageId, int protocolId, int instanceId, int opTypeId, String description) {
        if (!PatchProxy.proxy(new Object[]{new Integer(pageId), new Integer(protocolId), new Integer(instanceId), new Integer(opTypeId), description}, (Object)null, changeQuickRedirect, true, 111014, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            if (speedLogEnabled) {
                StringBuffer buffer = new StringBuffer();
                // Builds comma-separated fields that end in a timestamp. For example, speedLog(10,
                // 20, 3, OP_TYPE_2, "load") writes "10,20,3,2,load," followed by
                // System.currentTimeMillis(). A null description appears as the text null.
                buffer.append(pageId).append(",").append(protocolId).append(",").append(instanceId).append(",").append(opTypeId).append(",").append(description).append(",");
                buffer.append(System.currentTimeMillis());
                // Written at error level under the literal tag "AM_Speed", not through the
                // AM_SPEED constant.
                android.util.Log.e("AM_Speed", buffer.toString());
            }

        }
    }

    public static void toggleLogEnabled() {
        if (!PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 111011, new Class[0], Void.TYPE).isSupported) {
            // Flips the tool Log's switch, so isEnabled() and every gate built on it change
            // together.
            com.evtanix.ifind.tool.log.Log.toggleLogEnabled();
        }
    }

    public static void toggleSpeedLog() {
        // The only static method with no PatchProxy check, so a patch cannot intercept it. Each
        // call inverts the flag, so two calls restore it.
        speedLogEnabled = !speedLogEnabled;
    }

    public static void verbose(String tag, String msg) {
        if (!PatchProxy.proxy(new Object[]{tag, msg}, (Object)null, changeQuickRedirect, true, 111010, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            // Same pass-through pattern as debug, under its own patch id.
            com.evtanix.ifind.tool.log.Log.verbose(tag, msg);
        }
    }

    public static void verboseLocal(String tag, String msg, boolean local) {
        if (!PatchProxy.proxy(new Object[]{tag, msg, new Byte(local ? (byte)1 : 0)}, (Object)null, changeQuickRedirect, true, 111022, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            com.evtanix.ifind.tool.log.Log.verboseLocal(tag, msg, local);
        }
    }

    public static void warn(String tag, String msg) {
        if (!PatchProxy.proxy(new Object[]{tag, msg}, (Object)null, changeQuickRedirect, true, 111007, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            com.evtanix.ifind.tool.log.Log.warn(tag, msg);
        }
    }

    public static void warnLocal(String tag, String msg, boolean local) {
        // As in the other *Local variants, the local flag is forwarded unchanged, and what it
        // selects is decided by the tool Log.
        if (!PatchProxy.proxy(new Object[]{tag, msg, new Byte(local ? (byte)1 : 0)}, (Object)null, changeQuickRedirect, true, 111019, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            com.evtanix.ifind.tool.log.Log.warnLocal(tag, msg, local);
        }
    }
}
