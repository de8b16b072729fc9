/*
 * Configures the IM SDK for one of several server environments and for either the new or the old
 * server protocol, then initializes the client and routes SDK log output to Android's log.
 * serverEnv must be set before initImSdk runs; together with ImCallUtil.isUseNewServer() it
 * chooses which named config values fill the static upload host, upload URL, web server and media
 * server fields. These fields are pushed into the HXIMConfigure singleton along with port, SSL and
 * version settings before HXIMClient.initConfig is called. The static fields stay readable
 * afterwards, and fullUploadUrl is exposed through getFullUploadUrl.
 */
package com.evtanix.android.component.supercall.im;

import android.content.Context;
import android.util.Log;

import com.evtanix.android.component.supercall.SupercallCommonMethod;
import com.evtanix.android.component.supercall.component.react.ImCallUtil;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.config.HXIMConfigure;
import com.evtanix.imsdk.ipc.listener.OnIpcActionListener;
import com.evtanix.imsdk.mq.utils.MQLogger;
import com.evtanix.imsdk.utils.HXIMLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImSdkInit {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This credential pair is set for every environment; the alternate pair below replaces it only
     * for environments outside ENV_0 to ENV_2 when the new server is used.
     */
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String APP_SECRET = "YOUR_APP_SECRET";

    private static final String APP_ID_ALT = "YOUR_ALT_APP_ID";
    private static final String APP_SECRET_ALT = "YOUR_ALT_APP_SECRET";

    /**
     * The SSL port goes with setSsl(true) for the new server; the plain port goes with
     * setSsl(false) for the old one.
     */
    private static final String SSL_PORT = "10884";
    private static final String PLAIN_PORT = "1883";

    /**
     * Joined directly after fileUploadUrl with no separator added.
     */
    private static final String UPLOAD_PATH = "hxim-service/sdk/file/singleUpload"; // 上传路径
    /**
     * serverEnv is compared with ENV_0, ENV_1 and ENV_2; ENV_3 and any other value take the final
     * branch of initImSdk.
     */
    public static final int ENV_0 = 0;
    public static final int ENV_1 = 1;
    public static final int ENV_2 = 2;
    public static final int ENV_3 = 3;
    // 当前服务器环境
    public static int serverEnv = ENV_2;

    /**
     * Filled by initImSdk from named config values. fileUploadWebServer is set in ENV_1 and ENV_0
     * only for the new server; otherwise it keeps its current value, which is the empty initial
     * string on a first call.
     */
    public static String fileUploadHost = "";
    public static String fileUploadUrl = "";
    public static String fileUploadWebServer = "";
    private static String fullUploadUrl = "";
    public static String mediaServer;

    public static long lastUpdateTime;

    static void log(String tag, String msg) {

        writeLog(tag, msg);
    }

    private static void writeLog( String tag, String msg) {
    }

    /**
     * Empty until initImSdk has run with the new server; old-server runs never assign it.
     */
    public static String getFullUploadUrl() {
        return fullUploadUrl;
    }

    /**
     * Returns at once when the redirect hook reports the call as handled; otherwise the context
     * and listener go on to HXIMClient.initConfig.
     */
    public static void initImSdk(final Context application, OnIpcActionListener actionListener) {
        if (PatchProxy.proxy(new Object[]{application, actionListener}, null, changeQuickRedirect, true, 34953, new Class[]{Context.class, OnIpcActionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.e("initIMSDK","isInnerServer is "+serverEnv+" ");
        // The default credentials are set first so the final environment branch can overwrite
        // them.
        HXIMConfigure.get().setAppId(APP_ID);
        HXIMConfigure.get().setAppSecret(APP_SECRET);

        // Read once, so the URL choice, fullUploadUrl and the protocol settings further down all
        // follow the same mode.
        boolean isUseNewServer = ImCallUtil.isUseNewServer();

        if (serverEnv == ENV_1) {
            // ENV_1 reads the same host key in both modes; only the upload URL and web server keys
            // depend on the server mode.
            fileUploadHost = SupercallCommonMethod.getNameValue("im_sdk_fileUloadHost1");
            if (isUseNewServer) {
                fileUploadUrl = SupercallCommonMethod.getNameValue("im_sdk_fileUloadUrl1");
                fileUploadWebServer = SupercallCommonMethod.getNameValue("im_sdk_fileUloadWebServer1");
            } else {
                fileUploadUrl = SupercallCommonMethod.getNameValue("im_sdk_fileUloadUrl_old1");
            }
        } else if (serverEnv == ENV_2) {
            if (isUseNewServer) {
                fileUploadHost = SupercallCommonMethod.getNameValue("im_sdk_fileUloadHost2");
                fileUploadUrl = SupercallCommonMethod.getNameValue("im_sdk_fileUloadUrl2");
                fileUploadWebServer = SupercallCommonMethod.getNameValue("im_sdk_fileUloadWebServer2");
            } else {
                fileUploadHost = SupercallCommonMethod.getNameValue("im_sdk_fileUloadHost_old2");
                fileUploadUrl = SupercallCommonMethod.getNameValue("im_sdk_fileUloadUrl_old2");
                fileUploadWebServer = SupercallCommonMethod.getNameValue("im_sdk_fileUloadWebServer_old2");
            }
        } else if (serverEnv == ENV_0) {
            // ENV_0, like ENV_1, reads one host key whatever the mode.
            fileUploadHost = SupercallCommonMethod.getNameValue("im_sdk_fileUloadHost0");
            if (isUseNewServer) {
                fileUploadUrl = SupercallCommonMethod.getNameValue("im_sdk_fileUloadUrl0");
                fileUploadWebServer = SupercallCommonMethod.getNameValue("im_sdk_fileUloadWebServer0");
            } else {
                fileUploadUrl = SupercallCommonMethod.getNameValue("im_sdk_fileUloadUrl_old0");
            }
        } else { // 其他环境，新服务需要设置另一组APPID和Secret
            // With the new server this branch reads the same keys as ENV_2 but switches to the
            // alternate credentials. For example, serverEnv = ENV_3 reads im_sdk_fileUloadHost2
            // and sets APP_ID_ALT.
            if (isUseNewServer) {
                fileUploadHost = SupercallCommonMethod.getNameValue("im_sdk_fileUloadHost2");
                fileUploadUrl = SupercallCommonMethod.getNameValue("im_sdk_fileUloadUrl2");
                fileUploadWebServer = SupercallCommonMethod.getNameValue("im_sdk_fileUloadWebServer2");
                HXIMConfigure.get().setAppId(APP_ID_ALT);
                HXIMConfigure.get().setAppSecret(APP_SECRET_ALT);
            } else {
                fileUploadHost = SupercallCommonMethod.getNameValue("im_sdk_fileUloadHost_old2");
                fileUploadUrl = SupercallCommonMethod.getNameValue("im_sdk_fileUloadUrl_old2");
                fileUploadWebServer = SupercallCommonMethod.getNameValue("im_sdk_fileUloadWebServer_old2");
            }
        }

        if (isUseNewServer) {
            fullUploadUrl = fileUploadUrl + UPLOAD_PATH;
        }

        String talkIp = SPConfig.readString(application, "sp_super_call_talk_ip_ex", "sp_super_call_talk_ip_ex");
        // 若本地存在缓存ip，使用缓存ip，否则使用默认配置
        if (talkIp != null) {
            // Only null falls back to the default, so a stored empty string is still used as the
            // media server.
            mediaServer = talkIp;
        } else {
            mediaServer = SupercallCommonMethod.getNameValue("media_server_old");
        }

        // These three setters run in every branch, so the SDK always gets the values chosen above.
        HXIMConfigure.get().setHost(fileUploadHost);
        HXIMConfigure.get().setUploadUrl(fileUploadUrl);
        HXIMConfigure.get().setMediaServer(mediaServer);
        // The new server uses SSL on SSL_PORT with SDK version "v3"; the old server uses the plain
        // port with an empty version. Both pass the web server URL, even when it was not set in
        // this call.
        if (isUseNewServer) {
            HXIMConfigure.get().setTopicNotWithPA(true);
            HXIMConfigure.get().setSdkVersion("v3");
            HXIMConfigure.get().setDeviceType("m");
            HXIMConfigure.get().setAppExt("1");
            HXIMConfigure.get().setPort(SSL_PORT);
            HXIMConfigure.get().setSdkWebServerUrl(fileUploadWebServer);
            HXIMConfigure.get().setSsl(true);
        } else {
            HXIMConfigure.get().setTopicNotWithPA(false);
            HXIMConfigure.get().setSdkVersion("");
            HXIMConfigure.get().setDeviceType("7");
            HXIMConfigure.get().setAppExt("2");
            HXIMConfigure.get().setPort(PLAIN_PORT);
            HXIMConfigure.get().setSdkWebServerUrl(fileUploadWebServer);
            HXIMConfigure.get().setSsl(false);
        }

        try {
            // Runs only after every setter above, so the SDK reads a complete configuration. A
            // failure is printed and logged, and the logger setup below still runs.
            HXIMClient.get().initConfig(application, HXIMConfigure.get(), actionListener);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("initIMSDK", e.toString());
        }

        // Debug output is switched on for both loggers whatever serverEnv is.
        HXIMLogger.get().setDebug(true);
        MQLogger.get().setDebug(true);
        // Each level goes to android.util.Log at the same level with its throwable; getTag names
        // this logger.
        HXIMLogger.get().setLoggerListener(new HXIMLogger.OnApkLoggerListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void debug(String tag, final String msg, final Throwable tr) {
                if (PatchProxy.proxy(new Object[]{tag, msg, tr}, this, changeQuickRedirect, false, 34954, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                log(tag, msg);
                android.util.Log.d(tag, msg, tr);
            }

            @Override
            public void error(String tag, final String msg, final Throwable tr) {
                if (PatchProxy.proxy(new Object[]{tag, msg, tr}, this, changeQuickRedirect, false, 34955, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                log(tag, msg);
                android.util.Log.e(tag, msg, tr);
            }

            @Override
            public void info(String tag, final String msg, final Throwable tr) {
                if (PatchProxy.proxy(new Object[]{tag, msg, tr}, this, changeQuickRedirect, false, 34956, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                log(tag, msg);
                android.util.Log.i(tag, msg, tr);
            }

            @Override
            public void warn(String tag, final String msg, final Throwable tr) {
                if (PatchProxy.proxy(new Object[]{tag, msg, tr}, this, changeQuickRedirect, false, 34957, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                log(tag, msg);
                android.util.Log.w(tag, msg, tr);
            }

            @Override
            public String getTag() {
                return "HXIMLogger";
            }
        });

        // Same forwarding as the HXIMLogger listener, tagged for the MQ logger.
        MQLogger.get().setLoggerListener(new MQLogger.OnApkLoggerListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void debug(String tag, final String msg, final Throwable tr) {
                if (PatchProxy.proxy(new Object[]{tag, msg, tr}, this, changeQuickRedirect, false, 34958, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                log(tag, msg);
                android.util.Log.d(tag, msg, tr);
            }

            @Override
            public void error(String tag, final String msg, final Throwable tr) {
                if (PatchProxy.proxy(new Object[]{tag, msg, tr}, this, changeQuickRedirect, false, 34959, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                log(tag, msg);
                android.util.Log.e(tag, msg, tr);
            }

            @Override
            public void info(String tag, final String msg, final Throwable tr) {
                if (PatchProxy.proxy(new Object[]{tag, msg, tr}, this, changeQuickRedirect, false, 34960, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                log(tag, msg);
                android.util.Log.i(tag, msg, tr);
            }

            @Override
            public void warn(String tag, final String msg, final Throwable tr) {
                if (PatchProxy.proxy(new Object[]{tag, msg, tr}, this, changeQuickRedirect, false, 34961, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                log(tag, msg);
                android.util.Log.w(tag, msg, tr);
            }

            @Override
            public String getTag() {
                return "MQLogger";
            }
        });
    }
}
