/*
 * Wraps the Logan file-logging library behind static calls: one-time setup, flushing, closing,
 * uploading one day's logs and salvaging logs on request. ensureInitialized takes the Application
 * and settings from HXLogConfigManager and runs initLogan. initLogan installs an XLogLoggerFactory
 * into the middleware logger binder, configures and starts Logan, and routes Logan's report
 * messages to the status listener. Two static flags track setup: initializing is raised before
 * Logan.init, and initialized is set only when Logan's init callback fires. The upload and salvage
 * calls return without work while initialized is false, and most methods first consult PatchProxy
 * and return its result when it reports isSupported.
 */
package com.evtanix.ifind.biz.hxlog.xlog;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.xlog.Logan;
import com.zenvivo.android.b2c.xlog.core.AndroidXLogger;
import com.zenvivo.android.b2c.xlog.core.LogLevel;
import com.zenvivo.android.b2c.xlog.core.LogModel;
import com.zenvivo.android.b2c.xlog.core.XLoggerExt;
import com.zenvivo.android.b2c.xlog.servicetime.TimeStampCreator;
import com.zenvivo.android.b2c.xlog.task.SalvageOrder;
import com.zenvivo.android.b2c.xlog.upload.SendLogCallback;
import com.zenvivo.android.middleware.logger.LoggerFactory;
import com.zenvivo.android.middleware.logger.core.StaticLoggerBinder;
import com.zenvivo.android.middleware.logger.event.Level;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 日志相关配置处理类
 */
public class HxLogan {

    /**
     * Joins the key=value fields that buildLogMessage produces.
     */
    public static final char FIELD_SEPARATOR = '^';

    public static final char KEY_VALUE_SEPARATOR = '=';

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TYPE_KEY = "t";

    /**
     * appver日志字段
     */
    public static final String APP_VERSION_KEY = "appver";

    /**
     * Type code passed with every report message to the listener's saveBehaviorStr.
     */
    public static final int BEHAVIOR_TYPE = 41;

    public static final int LOG_VERSION = 7;
    private static final String EMPTY = "";
    private static final int CHUNK_SIZE = 500;

    private static final String FILE_NAME_PREFIX = "hxxlog";
    private static final String ENCRYPT_KEY = "YOUR_LOG_ENCRYPT_KEY";
    private static final String SEPARATOR_UNDERSCORE = "_";
    private static String tagPrefix = "";

    private static final String DATE_PATTERN = "yyyyMMdd";

    /**
     * Set only by Logan's init callback and cleared by close; volatile so the unsynchronized
     * checks in flush, upload and salvage see the latest value.
     */
    private static volatile boolean initialized = false;

    /**
     * Raised at the start of initLogan and lowered in the init callback; while it is raised,
     * repeated ensureInitialized calls return without starting a second Logan.init.
     */
    private static volatile boolean initializing = false;


    /**
     * 上传日志
     */
    public static void uploadLogFiles() {
        if(PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62056, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        ensureInitialized();

        // initialized becomes true only once Logan's init callback has run; until then this call
        // returns without uploading rather than queueing the upload.
        if (!initialized) {
            return;
        }

        // The current time from getCurrentTime, which prefers the configured provider, is
        // formatted as a yyyyMMdd day string in the default time zone, and that day's logs are
        // reported.
        final SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA);
        String date = dateFormat.format(getCurrentTime());
        // The callback only writes each progress event to logcat under the HxLogan tag; nothing is
        // retried on failure.
        Logan.getInstance().reportLogsByDate(date, new SendLogCallback() {
            @Override
            public void onBegin(Long taskId) {
                if(PatchProxy.proxy(new Object[]{taskId}, this, changeQuickRedirect, false, 62063, new Class[]{Long.class}, Void.TYPE).isSupported) {
                    return;
                }

                Log.i("HxLogan", "onBegin()" + "\t" + taskId);
            }

            @Override
            public void onChunkUploaded(Long taskId, int index, int sum) {
                if(PatchProxy.proxy(new Object[]{taskId, Integer.valueOf(index), Integer.valueOf(sum)}, this, changeQuickRedirect, false, 62064, new Class[]{Long.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                Log.i("HxLogan", "onProgress()" + "\t" + taskId + "\t" + index + "\t" + sum);
            }

            @Override
            public void onCompleted(Long taskId, boolean success) {
                if(PatchProxy.proxy(new Object[]{taskId, new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 62065, new Class[]{Long.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                Log.i("HxLogan", "onFinish()" + "\t" + taskId + "\t" + success);
            }

            @Override
            public void onTaskFailed(Long taskId) {
                if(PatchProxy.proxy(new Object[]{taskId}, this, changeQuickRedirect, false, 62066, new Class[]{Long.class}, Void.TYPE).isSupported) {
                    return;
                }

                Log.i("HxLogan", "onError()" + "\t" + taskId);
            }

            @Override
            public void onCancelled() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62067, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                Log.i("HxLogan", "onEmptyLog()");
            }
        });
    }

    /**
     * 上传日志
     */
    public static void uploadLogsForDate(String date, SendLogCallback sendLogCallback) {
        if(PatchProxy.proxy(new Object[]{date, sendLogCallback}, null, changeQuickRedirect, true, 62057, new Class[]{String.class, SendLogCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        ensureInitialized();

        if (!initialized) {
            return;
        }
        // The caller's date string is passed along unchecked; uploadLogFiles builds it in the
        // yyyyMMdd form.
        Logan.getInstance().reportLogsByDate(date, sendLogCallback);
    }

    /**
     * 构建日志内容
     * @param logMsg 日志描述
     */
    public static String buildLogMessage(String logMsg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logMsg}, null, changeQuickRedirect, true, 62059, new Class[]{String.class}, String.class);
        if(result.isSupported) {
            return (String) result.result;
        }

        // Fields are joined with FIELD_SEPARATOR. For version 5.2, model Pixel 7, time 1000 and
        // message ok, the result is t=xlog^appver=5.2^tp=Pixel_7^time=1000^msg=ok. Spaces in the
        // model become underscores, but the message is appended as it is.
        StringBuilder sb = new StringBuilder();
        sb.append("t=xlog");
        sb.append(FIELD_SEPARATOR);
        sb.append("appver=");
        sb.append(HXLogConfigManager.getInstance().getAppVersion2());
        sb.append(FIELD_SEPARATOR);
        sb.append("tp=");
        sb.append(Build.MODEL.replace(" ", "_"));
        sb.append(FIELD_SEPARATOR);
        sb.append("time=");
        sb.append(getCurrentTime());
        sb.append(FIELD_SEPARATOR);
        sb.append("msg=");
        sb.append(logMsg);
        return sb.toString();
    }

    /**
     * 关闭日志
     */
    public static synchronized void close() {
        if(PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62053, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Closing only while initialized avoids a second Logan.close. Clearing the flag makes
        // flush, upload and salvage stop using Logan. A later setup only runs again if Logan no
        // longer reports isLoaded, because initLogan returns early while it does.
        if (initialized) {
            initialized = false;
            Logan.getInstance().close();
        }
    }

    /**
     * 捞取日志
     */
    public static void salvageLogs(List<SalvageOrder> orderList) {
        if(PatchProxy.proxy(new Object[]{orderList}, null, changeQuickRedirect, true, 62058, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        ensureInitialized();

        if (!initialized) {
            return;
        }
        // No completion callback is given to Logan for salvaged logs.
        Logan.getInstance().salvageLogs(orderList, null);
    }

    /**
     * Logger extension provider that initLogan installs into Logan; the private constructor limits
     * creation to this class.
     */
    public static class SimpleXLoggerImpl extends AndroidXLogger {
        public static ChangeQuickRedirect changeQuickRedirect;

        private SimpleXLoggerImpl() {
        }

        @Override
        public XLoggerExt getLoggerExt() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62068, new Class[0], XLoggerExt.class);
            if(result.isSupported) {
                return (XLoggerExt) result.result;
            }

            // A new extension object is built on every call, so the session id is read from the
            // current status listener each time instead of being cached.
            return createLoggerExt();
        }

        private XLoggerExt createLoggerExt() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62069, new Class[0], XLoggerExt.class);
            if(result.isSupported) {
                return (XLoggerExt) result.result;
            }

            return new XLoggerExt() {

                @Override
                public String getSessionId() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62070, new Class[0], String.class);
                    if(result.isSupported) {
                        return (String) result.result;
                    }

                    // Without a status listener, the session id falls back to EMPTY.
                    if (HXLogConfigManager.getInstance().getStatusListener() != null) {
                        return HXLogConfigManager.getInstance().getStatusListener().getSessionId();
                    } else {
                        return EMPTY;
                    }
                }

                @Override
                public String getUserId() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62071, new Class[0], String.class);
                    if(result.isSupported) {
                        return (String) result.result;
                    }

                    // tagPrefix is static and never reassigned in this class, so every user id
                    // query returns its initial value.
                    return tagPrefix;
                }
            };
        }
    }

/**
 * 日志刷新
 */
    public static void flush() {
        if(PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62052, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Unlike upload and salvage, flush does not trigger setup; before initialization it does
        // nothing.
        if (!initialized) {
            return;
        }
        Logan.getInstance().flush(true);
    }

    /**
     * 获取日志配置构建类
     */
    private static Logan.XLogConfigBuilder createConfigBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62055, new Class[0], Logan.XLogConfigBuilder.class);
        if(result.isSupported) {
            return (Logan.XLogConfigBuilder) result.result;
        }

        // When debuggable, the specified-mode flag and console output are on and logging starts at
        // VERBOSE; otherwise logging is at INFO with no console output. Files are kept up to 7
        // days, with a size limit of 500 in the library's own unit, named with FILE_NAME_PREFIX,
        // and ENCRYPT_KEY is passed as extra info.
        return new Logan.XLogConfigBuilder()
                .setLogModel(LogModel.ASYNC).setModelSpecified(HXLogConfigManager.getInstance().isDebuggable())
                .setConsoleLogOpen(HXLogConfigManager.getInstance().isDebuggable()).
                        setLogLevel(HXLogConfigManager.getInstance().isDebuggable() ? LogLevel.LEVEL_VERBOSE : LogLevel.LEVEL_INFO)
                .setMaxAliveDays(7)
                .setMaxFileSize(500L)
                .setNamePrefix(FILE_NAME_PREFIX)
                .setExtraInfo(ENCRYPT_KEY);
    }

    private static Long getCurrentTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62060, new Class[0], Long.class);
        if(result.isSupported) {
            return (Long) result.result;
        }

        // The host's provider is preferred, so message times and upload dates follow its clock;
        // without a provider the device clock is used.
        if (HXLogConfigManager.getInstance().getTimeStampProvider() != null) {
            return HXLogConfigManager.getInstance().getTimeStampProvider().getTimeStamp();
        } else {
            return System.currentTimeMillis();
        }
    }

    /**
     * 日志初始化
     *
     * @param application 初始化所需的context
     */
    private static synchronized void initLogan(Application application) {
        if(PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 62054, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }

        // The three checks make setup run once: the method skips if Logan is already loaded, a
        // setup is in progress, or a setup has finished.
        if (Logan.getInstance().isLoaded() || initializing || initialized) {
            return;
        }
        initializing = true;

        // The factory is installed with Level.NULL. The init callback calls LoggerFactory.setLevel
        // only when a status listener exists and reports isEnabled.
        StaticLoggerBinder.getSingleton().setLoggerFactory(new XLogLoggerFactory(Level.NULL));

        Logan.XLogConfigBuilder builder = createConfigBuilder();
        // Runs when Logan reports that init is done. It flips both flags so that isLoggerReady and
        // the upload paths start working, then picks VERBOSE for debug builds or INFO otherwise.
        builder.setInitCallback(() -> {

            if(PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62062, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            initialized = true;
            initializing = false;
            if (HXLogConfigManager.getInstance().getStatusListener() != null
                    && HXLogConfigManager.getInstance().getStatusListener().isEnabled()) {
                LoggerFactory.setLevel(HXLogConfigManager.getInstance().isDebuggable() ? Level.VERBOSE : Level.INFO);
            }
        });
        Logan.getInstance().init(application, builder);

        // Each message Logan reports is wrapped by buildLogMessage and saved through the listener
        // with BEHAVIOR_TYPE; without a listener, the message is dropped.
        Logan.getInstance().setReportMonitor(message -> {
            if(PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 62061, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }

            if (HXLogConfigManager.getInstance().getStatusListener() != null) {
                HXLogConfigManager.getInstance().getStatusListener().saveBehaviorStr(buildLogMessage(message), BEHAVIOR_TYPE);
            }
        });

        Logan.getInstance().setLogger(new SimpleXLoggerImpl());
        // TimeStampCreator receives the provider present at this moment; a later
        // setTimeStampProvider is not forwarded to it.
        TimeStampCreator.getInstance().setProvider(HXLogConfigManager.getInstance().getTimeStampProvider());
        // getUploadConfigInfo never returns null, so Logan always gets an info object, possibly
        // one whose fields are all null.
        Logan.getInstance().setAppInfo(HXLogConfigManager.getInstance().getUploadConfigInfo());
    }

    /**
     * 日志初始化结果
     *
     * @return true-初始化成功；false-初始化失败
     */
    public static boolean isLoggerReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62051, new Class[0], Boolean.TYPE);
        if(result.isSupported) {
            return (Boolean) result.result;
        }

        // Both conditions must hold. After close, initialized is false, so this returns false even
        // if Logan still reports loaded.
        return Logan.getInstance().isLoaded() && (initialized);
    }

    /**
     * 日志初始化
     */
    public static void ensureInitialized() {
        if(PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62050, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Uses the Application stored in HXLogConfigManager, so setApplication has to be called
        // before the first upload or salvage triggers setup.
        initLogan(HXLogConfigManager.getInstance().getApplication());
    }
}
