/*
 * Stand-in for yasea (net.ossrs.yasea; no registry serves it). Camera capture, encoding and RTMP
 * publishing are a device and a server that are not rebuilt: nothing is captured or sent, and a
 * publish reports an I/O error to the RTMP listener.
 */
package net.ossrs.yasea;

/** Process-wide settings: the native library folder and the log. */
public class YeseaConstants {

    private static String nativeLibPath;
    private static ILog log;

    public static void setNativeLibPath(String path) {
        nativeLibPath = path;
    }

    public static String getNativeLibPath() {
        return nativeLibPath;
    }

    public static void setLog(ILog l) {
        log = l;
    }

    public static ILog getLog() {
        return log;
    }
}
