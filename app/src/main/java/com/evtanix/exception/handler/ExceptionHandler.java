/*
 * Collects crash records stored as .stacktrace XML files in the app's files directory, uploads
 * each one, copies it under "local/" and then deletes the originals. initExceptionHandler starts
 * the flow. It records the files path in ExceptionLogHelper.cachedUrl and checks for pending
 * files. On a background thread it may install DefaultExceptionHandler, then calls
 * reportPendingStacktraces. Uploads pass through readExceptionInfo, parseExceptionInfo and
 * applyInfoToGlobals, which write parsed values into ExceptionLogHelper's static fields, so those
 * fields keep the last file's values afterwards. listStacktraces and deleteStacktraces share one
 * static name cache. Every method except applyInfoToGlobals and the bean constructor first calls
 * PatchProxy.proxy and returns its result instead when it reports isSupported.
 */
package com.evtanix.exception.handler;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

public class ExceptionHandler {
    /**
     * Passed to the PatchProxy.proxy calls in this class; the anonymous classes below each declare
     * their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String TAG = "ExceptionsHandler";

    /**
     * Cache filled by listStacktraces; deleteStacktraces clears it.
     */
    private static String[] cachedStacktraces;
    /**
     * Path the cached listing belongs to; the cache is reused only for an equal string, so "files"
     * and "files/" count as different paths.
     */
    private static String cachedPath;

    /**
     * Sets ExceptionLogHelper.cachedUrl, which reportPendingStacktraces relies on. Returns true
     * when at least one .stacktrace file was pending, without waiting for the background upload to
     * finish.
     */
    public static boolean initExceptionHandler(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 50976,
                new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        final Context appContext = context.getApplicationContext();
        ExceptionLogHelper.cachedUrl = appContext.getFilesDir().getAbsolutePath();
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        // A logged-in user name, when present, replaces ExceptionLogHelper.userId; otherwise the
        // earlier value stays.
        if (userInfo != null) {
            String ccountCaibao = userInfo.getUserName();
            if (ccountCaibao != null) {
                ExceptionLogHelper.userId = ccountCaibao;
            }
        }
        // Listing here, on the caller's thread, fills the shared cache, so the background thread's
        // later listStacktraces call gets this same array.
        boolean hasStacktrace = ExceptionHandler.listStacktraces(ExceptionLogHelper.cachedUrl).length > 0;
        if (hasStacktrace) {
            HexinUtils.setNewUiFrameDowngradeEnabled(true);
        }
        new Thread("ExceptionHandler") {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50987, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                // The switch_cockroach flag in sp_code_config defaults to false, and false means
                // the handler is installed.
                boolean isOpen = SPConfig.readBoolean(appContext, "sp_code_config", "switch_cockroach", false);
                if (!isOpen) {
                    UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
                    // Skips wrapping when a DefaultExceptionHandler is already the default, so
                    // repeated calls do not nest handlers; the previous handler is handed to the
                    // new one.
                    if (!(uncaughtExceptionHandler instanceof DefaultExceptionHandler)) {
                        Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(appContext, uncaughtExceptionHandler));
                    }
                }
                // Runs after the handler step on this thread, keeping file and network work off
                // the caller's thread.
                ExceptionHandler.reportPendingStacktraces(appContext);
            }
        }.start();
        return hasStacktrace;
    }

    /**
     * Returns the cached array once filled for the same path, so files written after the first
     * call are not seen until deleteStacktraces clears the cache. The result may be null when the directory cannot
     * be listed.
     */
    public static String[] listStacktraces(final String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 50977,
                new Class[]{String.class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        // A null cache, as left by a failed listing or by deleteStacktraces, forces a rescan.
        if (cachedStacktraces != null && path.equals(cachedPath)) {
            return cachedStacktraces;
        }
        cachedPath = path;
        File dir = new File(path + "/");
        // Creating a missing directory lets list return an empty array instead of null; the result
        // of mkdir is not checked.
        dir.mkdir();
        cachedStacktraces = dir.list(new FilenameFilter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean accept(File dir, String name) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{dir, name}, this, changeQuickRedirect, false,
                        50988, new Class[]{File.class, String.class}, boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Only names ending in ".stacktrace" pass, e.g. "a.stacktrace" but not
                // "a.stacktrace.tmp"; the "local" subdirectory never matches.
                return name.endsWith(".stacktrace");
            }
        });
        return cachedStacktraces;
    }

    /**
     * Always rescans "local/" and leaves the shared cache untouched.
     */
    public static String[] listLocalStacktraces(final String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 50978,
                new Class[]{String.class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        // Same filter as listStacktraces, applied to the copies made by copyToLocal; the result
        // can be null when the directory cannot be listed.
        File dir = new File(path + "/local/");
        dir.mkdir();
        // Kept apart from the cache used by listStacktraces and deleteStacktraces
        String[] localStacktraces = dir.list(new FilenameFilter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean accept(File dir, String name) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{dir, name}, this, changeQuickRedirect, false,
                        50989, new Class[]{File.class, String.class}, boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                return name.endsWith(".stacktrace");
            }
        });
        return localStacktraces;
    }

    /**
     * Sends one free-text detail with identity values read from ExceptionLogHelper; after
     * reportException has run, those hold the last uploaded file's values.
     */
    public static void reportErrorMessage(final String detail) {
        if (PatchProxy.proxy(new Object[]{detail}, null, changeQuickRedirect, true, 50980, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // The address is derived from accountId, which applyInfoToGlobals sets from a file's PHONE
        // element.
        String url = ExceptionLogHelper.getUploadUrl(ExceptionLogHelper.accountId);
        List nameValuePair = new ArrayList();
        nameValuePair.add(new BasicNameValuePair("type", "exception"));
        nameValuePair.add(new BasicNameValuePair("USERNAME", ExceptionLogHelper.userId));
        nameValuePair.add(new BasicNameValuePair("USERID", ExceptionLogHelper.sessionId));
        nameValuePair.add(new BasicNameValuePair("APP_VERSION", ExceptionLogHelper.APP_VERSION));
        nameValuePair.add(new BasicNameValuePair("APPNAME", ExceptionLogHelper.PRODUCT_ID));
        nameValuePair.add(new BasicNameValuePair("SVN_VERSION", ExceptionLogHelper.deviceId));
        nameValuePair.add(new BasicNameValuePair("EXTENDED_INFO", detail));
        EQHttpReqContent content = new EQHttpReqContent("caibao_detail_ylyc", url);
        // Unlike reportException, this posts name-value pairs through sendPost with the login
        // cookie.
        EQHttpManager.sendPost(content, nameValuePair, 0, MiddlewareProxy.getLoginCookie(), null);
    }

    /**
     * Order per file: upload, then copy to "local/". A file whose upload throws is still copied,
     * and the next files are still handled; the originals are deleted after every file is handled.
     * Any other Throwable is caught and its trace is only written to a local StringWriter.
     */
    public static void reportPendingStacktraces(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 50981, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }

        try {
            // Reads the cache filled by initExceptionHandler, so files written after that listing
            // wait for a later run.
            String[] traces = listStacktraces(ExceptionLogHelper.cachedUrl);
            if (traces != null && traces.length > 0) {
                Log.verbose(TAG, "Found " + traces.length + " stacktrace(s)");
                for (int i = 0; i < traces.length; i++) {
                    String trace = traces[i];
                    try {
                        reportException(context, trace);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    // The copy must happen before deletion below, because
                    // copyToLocal needs the original file to exist.
                    copyToLocal(context, ExceptionLogHelper.cachedUrl, trace);
                }
            }
            // Runs even when no traces were found; on success it clears the cache, so the next
            // listing rescans.
            deleteStacktraces(ExceptionLogHelper.cachedUrl);
        } catch (Throwable t) {
            StringWriter result = new StringWriter();
            PrintWriter printWriter = new PrintWriter(result);
            t.printStackTrace(printWriter);
        }
    }

    /**
     * Deletes every name the shared listing gives for path, then drops the cache. A path other
     * than cachedPath is rescanned first; e.g. the viewer's ".../local/" call lists local, leaving
     * cachedPath set to it and the cache null.
     */
    public static void deleteStacktraces(final String path) {
        if (PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 50983, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        try {
            // Names come from the cache or a fresh listing of the given path. Deleting a missing
            // file just returns false.
            String[] list = listStacktraces(path);
            for (int i = 0; i < list.length; i++) {
                // Names are joined with "/", so a path already ending in "/" gives a double slash,
                // which File normalizes.
                new File(path + "/" + list[i]).delete();
            }
            // Reached only when the loop completes; an exception leaves the cache as it was.
            cachedStacktraces = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses one stored file, loads its values into ExceptionLogHelper's fields and posts them as
     * a form; read and parse errors propagate to the caller.
     */
    public static void reportException(Context context, final String fileName) throws Throwable {
        if (PatchProxy.proxy(new Object[]{context, fileName}, null, changeQuickRedirect, true, 50979,
                new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }

        // openFileInput resolves fileName against the app's files directory, so it must be a bare
        // name such as "a.stacktrace", as listStacktraces returns.
        ExceptionInfoBean exceptionInfoBean = readExceptionInfo(context, fileName);
        // Must come before the URL and map below, which read the fields set here, including
        // accountId for the URL.
        applyInfoToGlobals(exceptionInfoBean);
        String url = ExceptionLogHelper.getUploadUrl(ExceptionLogHelper.accountId);
        Map<String, String> commonValue = new HashMap<String, String>();
        // Each value is read back from the field filled from the element of the same name, e.g.
        // TIME element to bean.time to networkType, sent again as TIME.
        commonValue.put("USERNAME", ExceptionLogHelper.userId);
        commonValue.put("USERID", ExceptionLogHelper.sessionId);
        commonValue.put("APP_VERSION", ExceptionLogHelper.APP_VERSION);
        commonValue.put("APP_NAME", ExceptionLogHelper.PRODUCT_ID);
        commonValue.put("SVN_VERSION", ExceptionLogHelper.deviceId);
        commonValue.put("PHONE", ExceptionLogHelper.accountId);
        commonValue.put("ANDROID_VERSION", ExceptionLogHelper.clientVersion);
        commonValue.put("EXCEPTION_TYPE", ExceptionLogHelper.channelId);
        String exceptionInfo = ExceptionLogHelper.deviceImei;
        // engineCode reaches the upload only through this text: exceptionInfo "NPE" with
        // engineCode "42" is sent as "NPE\nengineCode = 42"; an empty or missing engineCode leaves
        // it unchanged.
        if (exceptionInfoBean != null && !TextUtils.isEmpty(exceptionInfoBean.engineCode)) {
            exceptionInfo += "\nengineCode = " + exceptionInfoBean.engineCode;
        }
        commonValue.put("EXCEPTION_INFO", exceptionInfo);
        commonValue.put("TIME", ExceptionLogHelper.networkType);
        commonValue.put("APP_PHASE", ExceptionLogHelper.osName);
        commonValue.put("EXTENDED_INFO", ExceptionLogHelper.carrierName);
        commonValue.put("PAGE_ID", ExceptionLogHelper.uploadPath);
        commonValue.put("USER_BEHAVIOR", ExceptionLogHelper.uploadTag);
        EQHttpReqContent httpReqContent = new EQHttpReqContent(
                "post_exception_info", url);
        EQHttpManager.sendFormPostSync(httpReqContent, commonValue, null, 0, null, null);
    }

    /**
     * Opens fileName from the app's private files directory and closes the stream even when
     * parsing throws.
     */
    public static ExceptionInfoBean readExceptionInfo(Context context, String fileName) throws Throwable {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, fileName}, null, changeQuickRedirect, true,
                50985, new Class[]{Context.class, String.class}, ExceptionInfoBean.class);
        if (result.isSupported) {
            return (ExceptionInfoBean) result.result;
        }
        InputStream in = context.openFileInput(fileName);
        try {
            return parseExceptionInfo(in);
        } finally {
            in.close();
        }
    }

    /**
     * Same parsing as readExceptionInfo, but takes a full path, which lets the viewer read the
     * copies under "local/".
     */
    public static ExceptionInfoBean loadExceptionInfo(String fileLocation) throws Throwable {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileLocation}, null, changeQuickRedirect, true, 50984,
                new Class[]{String.class}, ExceptionInfoBean.class);
        if (result.isSupported) {
            return (ExceptionInfoBean) result.result;
        }
        InputStream in = new FileInputStream(fileLocation);
        try {
            return parseExceptionInfo(in);
        } finally {
            in.close();
        }
    }

    /**
     * Walks the XML events and stores the text of each recognised element in the matching bean
     * field. Unknown elements are skipped, missing ones leave their field null, and a repeated
     * element keeps its last value.
     */
    private static ExceptionInfoBean parseExceptionInfo(InputStream in) throws Throwable {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, null, changeQuickRedirect, true, 50986,
                new Class[]{InputStream.class}, ExceptionInfoBean.class);
        if (result.isSupported) {
            return (ExceptionInfoBean) result.result;
        }
        XmlPullParser pullParser = Xml.newPullParser();
        pullParser.setInput(in, "UTF-8");
        int event = pullParser.getEventType();
        ExceptionInfoBean bean = new ExceptionInfoBean();
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String name = pullParser.getName();
                    if ("USERNAME".equals(name)) {
                        // nextText leaves the parser on the element's end tag, which next() below
                        // moves past; an element holding child elements makes nextText throw.
                        bean.userName = pullParser.nextText();
                    } else if ("USERID".equals(name)) {
                        bean.userId = pullParser.nextText();
                    } else if ("APP_VERSION".equals(name)) {
                        bean.appVersion = pullParser.nextText();
                    } else if ("ENGINE_CODE".equals(name)) {
                        bean.engineCode = pullParser.nextText();
                    } else if ("SVN_VERSION".equals(name)) {
                        bean.svnVersion = pullParser.nextText();
                    } else if ("PHONE".equals(name)) {
                        bean.phone = pullParser.nextText();
                    } else if ("ANDROID_VERSION".equals(name)) {
                        bean.androidVersion = pullParser.nextText();
                    } else if ("EXCEPTION_TYPE".equals(name)) {
                        bean.exceptionType = pullParser.nextText();
                    } else if ("EXCEPTION_INFO".equals(name)) {
                        bean.exceptionInfo = pullParser.nextText();
                    } else if ("TIME".equals(name)) {
                        bean.time = pullParser.nextText();
                    } else if ("APP_PHASE".equals(name)) {
                        bean.appPhase = pullParser.nextText();
                    } else if ("EXTENDED_INFO".equals(name)) {
                        bean.extendedInfo = pullParser.nextText();
                    } else if ("PAGE_ID".equals(name)) {
                        bean.pageId = pullParser.nextText();
                    } else if ("USER_BEHAVIOR".equals(name)) {
                        bean.userBehavior = pullParser.nextText();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
            event = pullParser.next();
        }
        // A document with none of the listed elements yields a bean with every field null.
        return bean;
    }

    /**
     * Copies parsed values into ExceptionLogHelper's fields under other names, e.g. phone into
     * accountId and exceptionInfo into deviceImei; reportException reads them back from there.
     * engineCode is not copied, and a null bean leaves every field unchanged.
     */
    private static void applyInfoToGlobals(ExceptionInfoBean bean) {
        if (bean != null) {
            ExceptionLogHelper.userId = bean.userName;
            ExceptionLogHelper.sessionId = bean.userId;
            ExceptionLogHelper.APP_VERSION = bean.appVersion;
            ExceptionLogHelper.deviceId = bean.svnVersion;
            ExceptionLogHelper.accountId = bean.phone;
            ExceptionLogHelper.clientVersion = bean.androidVersion;
            ExceptionLogHelper.channelId = bean.exceptionType;
            ExceptionLogHelper.deviceImei = bean.exceptionInfo;
            ExceptionLogHelper.networkType = bean.time;
            ExceptionLogHelper.osName = bean.appPhase;
            ExceptionLogHelper.carrierName = bean.extendedInfo;
            ExceptionLogHelper.uploadPath = bean.pageId;
            ExceptionLogHelper.uploadTag = bean.userBehavior;
        }
    }

    /**
     * One field per element that parseExceptionInfo recognises; all start null.
     */
    public static class ExceptionInfoBean {
        public String userName;
        public String userId;
        public String appVersion;
        public String engineCode;
        public String svnVersion;
        public String phone;
        public String androidVersion;
        public String exceptionType;
        public String exceptionInfo;
        public String time;
        public String appPhase;
        public String extendedInfo;
        public String pageId;
        public String userBehavior;

        public ExceptionInfoBean() {
        }
    }

    /**
     * Copies path/fileName to path/local/fileName once; an existing copy is never overwritten and
     * a missing original is skipped. The bytes come through openFileInput, i.e. from the app's
     * files directory, which is path when called with ExceptionLogHelper.cachedUrl.
     */
    public static void copyToLocal(Context context, final String path, final String fileName) {
        if (PatchProxy.proxy(new Object[]{context, path, fileName}, null, changeQuickRedirect, true, 50982,
                new Class[]{Context.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        InputStream in = null;
        FileOutputStream out = null;
        try {
            File old = new File(path + "/" + fileName);
            // The "local/" directory is created here when it does not exist yet.
            File file = new File(path + "/local/" + fileName);
            if (!old.exists() || file.exists()) {
                return;
            }
            file.getParentFile().mkdirs();
            in = context.openFileInput(fileName);
            out = new FileOutputStream(path + "/local/" + fileName);
            int length;
            // Copies in 1024-byte chunks until read returns -1 at end of file.
            byte[] buffer = new byte[1024];
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes whatever was opened; after the early return both streams are still null and
            // nothing is closed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
