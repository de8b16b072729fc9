/*
 * Bridges web-page messages to file downloads. onEventAction parses JSON whose action is start,
 * stop or open, and stores its url, fileType and fileOpenDownload values in fields. It then hands
 * work to FileDownloadManager or to a viewing intent. The instance registers itself as the
 * download listener, so manager events come back as JSON callbacks with a numeric code: 1 start, 3
 * progress, 2 finish, -1 error. Every disk path comes from getFilePath, so a given url maps to one
 * file for starting, stopping, opening and cancelling.
 */
package com.evtanix.android.component.webjs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.tordabex.hotupdate.utils.FileDownloadManager;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.MD5Util;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class FileDownloadInterface extends PrinterJavaScriptInterface implements FileDownloadManager.FileDownloadListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int CODE_ERROR = -1;

    private static final int CODE_START = 1;

    private static final int CODE_FINISH = 2;

    private static final int CODE_PROGRESS = 3;

    private static final String KEY_CODE = "code";

    private static final String KEY_MSG = "msg";

    private static final String DIR = "download";
    private static final String ACTION = "action";
    private static final String ACTION_START = "start";
    private static final String ACTION_STOP = "stop";
    private static final String ACTION_OPEN = "open";
    private static final String FILE_URL = "url";
    private static final String APK_PKG_NAME = "apkPkgName";
    private static final String APK_CLZ_NAME = "apkClzName";
    private static final String APK_OPEN_INSTALLED = "apkOpenIfInstalled";
    private static final String FILE_TYPE = "fileType";
    private static final String FILE_OPEN_DOWNLOAD = "fileOpenDownload";
    private static final String KEY_CURRENT = "current";
    private static final String KEY_TOTAL = "total";
    private static final String MSG_FINISH = "下载完成";
    private static final String MSG_START = "开始下载";
    private static final String MSG_ERROR = "出错";
    private static final String FILE_PDF = "pdf";
    private static final String FILE_APK = "apk";

    /**
     * Set on every message and read later by the listener callbacks, so one instance tracks a
     * single download at a time; a second start replaces the url that onFinish opens and
     * onInterfaceRemoved cancels.
     */
    private String type;
    private String url;
    private boolean openDownload;

    @Override
    public void onEventAction(WebView webView, String callbackId, String handlerName, String message) {
        // When a Robust patch supplies this method, its result is used and the rest of the body is
        // skipped; every method here starts with the same guard, each with its own id.
        if (PatchProxy.proxy(new Object[]{webView, callbackId, handlerName, message}, this, changeQuickRedirect, false, 37621, new Class[]{WebView.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, callbackId, handlerName, message);
        android.util.Log.e("download", "message=" + message);
        try {
            JSONObject jsonObject = new JSONObject(message);
            String action = jsonObject.optString(ACTION);
            this.url = jsonObject.optString(FILE_URL);
            this.type = jsonObject.optString(FILE_TYPE);
            // A missing fileOpenDownload defaults to true, so a finished download is opened unless
            // the page passes false.
            this.openDownload = jsonObject.optBoolean(FILE_OPEN_DOWNLOAD, true);
            // 0: start, 1: stop, 2: open
            int actionIndex = -1;
            // Each case compares the string hash first and then confirms with equals, so only an
            // exact start, stop or open sets actionIndex; any other action, including a missing
            // one read as an empty string, leaves -1 and returns without a callback.
            switch (action.hashCode()) {
                case 3540994:
                    if (action.equals(ACTION_STOP)) {
                        actionIndex = 1;
                    }
                    break;
                case 109757538:
                    if (action.equals(ACTION_START)) {
                        actionIndex = 0;
                    }
                    break;
                case 3417674:
                    if (action.equals(ACTION_OPEN)) {
                        actionIndex = 2;
                    }
                    break;
                default:
                    break;
            }
            if (actionIndex != 0) {
                if (actionIndex != 1) {
                    if (actionIndex != 2) {
                        return;
                    }
                    openFile(this.url, this.type);
                    return;
                }
                // Stop recomputes the same path that start used, so the manager can match the
                // running download by url and target file.
                FileDownloadManager.getInstance().cancelDownload(HXCommonContext.getContext(), this.url, getFilePath(this.url, HXCommonContext.getContext()));
                return;
            }
            // A start with fileType apk may launch an already installed app instead of
            // downloading; every other type, including empty, goes straight to downloadFile.
            if ("apk".equals(this.type)) {
                downloadApp(jsonObject);
            } else {
                downloadFile(this.url, HXCommonContext.getContext());
            }
        } catch (JSONException e) {
            // Malformed message JSON is only logged; the page gets no callback.
            Log.printStackTrace(e);
        }
    }

    private void downloadApp(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 37622, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Launching needs a live activity; with none, the page receives code -1 and nothing is
        // downloaded.
        Activity activity = MiddlewareProxy.getCurrentActivity();
        if (jsonObject == null || activity == null) {
            sendToWeb(-1, "null object");
            return;
        }
        String downloadUrl = jsonObject.optString("url");
        String pkgName = jsonObject.optString("apkPkgName");
        String clzName = jsonObject.optString("apkClzName");
        // Defaults to true; when false, an installed app is neither launched nor downloaded again,
        // and no callback is sent.
        boolean optBoolean = jsonObject.optBoolean("apkOpenIfInstalled", true);
        // 2: the activity class is available, 1: only the package is installed
        int installState = CommonUtils.getAppInstallState(pkgName, clzName, HXCommonContext.getContext());
        // Example: with installState 2 and apkOpenIfInstalled true, the named activity starts
        // directly. State 1 falls back to the package's launcher intent, and any other state
        // downloads the apk.
        if (installState == 2) {
            if (optBoolean) {
                ComponentName componentName = new ComponentName(pkgName, clzName);
                Intent intent = new Intent();
                intent.setComponent(componentName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                activity.startActivity(intent);
                return;
            }
            return;
        }
        if (installState == 1) {
            if (optBoolean) {
                Intent launchIntentForPackage = activity.getPackageManager().getLaunchIntentForPackage(pkgName);
                // A package without a launcher activity yields null here, and this is reported to
                // the page as an error.
                if (launchIntentForPackage == null) {
                    sendToWeb(-1, MSG_ERROR);
                    return;
                }
                launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                activity.startActivity(launchIntentForPackage);
                return;
            }
            return;
        }
        downloadFile(downloadUrl, HXCommonContext.getContext());
    }

    /**
     * Wraps a code and message as {code, msg} JSON and sends it through onActionCallBack, which
     * this class passes on to the superclass.
     */
    private void sendToWeb(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 37620, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", code);
            jsonObject.put("msg", msg);
            onActionCallBack(jsonObject);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    private void downloadFile(String url, Context context) {
        if (PatchProxy.proxy(new Object[]{url, context}, this, changeQuickRedirect, false, 37626, new Class[]{String.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null url is reported as code -1 instead of reaching the manager.
        if (TextUtils.isEmpty(url)) {
            sendToWeb(-1, MSG_ERROR);
        } else {
            // Passes this instance as the listener, so the manager's start, progress, error and
            // finish events arrive at the callbacks below.
            FileDownloadManager.getInstance().startDownload(context, this, url, getFilePath(url, context), true);
        }
    }

    /**
     * Builds a stable name from the lower-case MD5 hex of the url, followed by the suffix when one
     * is given. For example, suffix .pdf gives hash + .pdf, while a null or empty suffix gives the
     * bare hash. A null or empty url is returned unchanged.
     */
    public static String createFileName(String url, String suffix) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, suffix}, null, changeQuickRedirect, true, 37625, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!TextUtils.isEmpty(url)) {
            String hash = MD5Util.md5(url).toLowerCase();
            return TextUtils.isEmpty(suffix) ? hash : hash + suffix;
        }
        return url;
    }

    private String getFilePath(String url, Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, context}, this, changeQuickRedirect, false, 37624, new Class[]{String.class, Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Concatenates the app files directory, a separator, the literal download and the url's
        // hash with no suffix. The path depends only on the url, which is what lets stop, open and
        // cancel find the file that start wrote.
        return com.evtanix.hxutils.util.FileUtils.getAppFilesDirPath(HXCommonContext.getContext()) + File.separator + "download" + createFileName(url, null);
    }

    private void openFile(String url, String type) {
        if (PatchProxy.proxy(new Object[]{url, type}, this, changeQuickRedirect, false, 37623, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both url and type are required, and the file must already exist at the url's derived
        // path; any gap is reported as params error!.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(type)) {
            sendToWeb(-1, "params error!");
            return;
        }
        File file = new File(getFilePath(url, HXCommonContext.getContext()));
        Activity activity = MiddlewareProxy.getCurrentActivity();
        if (!file.exists() || activity == null) {
            sendToWeb(-1, "params error!");
            return;
        }
        Uri uriForFile = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(HXCommonContext.getContext(), "com.evtanix.ifind.android.fileprovider", file) : Uri.fromFile(file);
        // 0: apk, 1: pdf
        int typeIndex = -1;
        // Uses the same hash-then-equals dispatch as the action switch, so only an exact apk or
        // pdf selects a branch.
        int hashCode = type.hashCode();
        if (hashCode != 96796) {
            if (hashCode == 110834 && type.equals("pdf")) {
                typeIndex = 1;
            }
        } else if (type.equals("apk")) {
            typeIndex = 0;
        }
        if (typeIndex == 0) {
            // The installer gets read permission on the content Uri; if it cannot be started, the
            // error is only printed and the page receives no callback.
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(intent);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // Any type other than apk or pdf ends here with code -1.
        if (typeIndex != 1) {
            sendToWeb(-1, "params error!");
            return;
        }
        Intent pdfIntent = new Intent("android.intent.action.VIEW");
        pdfIntent.addCategory("android.intent.category.DEFAULT");
        // NEW_TASK and the read grant let an external viewer open the shared file; with no viewer
        // installed, the catch reports an error to the page.
        pdfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        pdfIntent.setDataAndType(uriForFile, "application/pdf");
        try {
            activity.startActivity(pdfIntent);
        } catch (ActivityNotFoundException e) {
            Log.printStackTrace(e);
            sendToWeb(-1, MSG_ERROR);
        }
    }

    @Override
    public String getShowMessage() {
        return null;
    }

    @Override
    public void onActionCallBack(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 37627, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActionCallBack(obj);
    }

    @Override
    public void onInterfaceRemoved() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37619, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onInterfaceRemoved();
        // When the page drops this interface, this cancels whatever download the last message
        // named, using the same url-derived path as start.
        FileDownloadManager.getInstance().cancelDownload(HXCommonContext.getContext(), this.url, getFilePath(this.url, HXCommonContext.getContext()));
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        if (PatchProxy.proxy(new Object[]{new Long(bytesWritten), new Long(totalSize)}, this, changeQuickRedirect, false, 37631, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The logged ratio is for diagnostics only; the page receives the raw byte counts, not
        // this ratio.
        android.util.Log.e("download", "written=" + bytesWritten + " total=" + totalSize + " progress=" + ((((float) bytesWritten) * 1.0f) / ((float) totalSize)));
        try {
            JSONObject jsonObject = new JSONObject();
            // Progress uses code 3 and carries current and total instead of a msg field.
            jsonObject.put("code", 3);
            jsonObject.put(KEY_CURRENT, bytesWritten);
            jsonObject.put("total", totalSize);
            onActionCallBack(jsonObject);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    @Override
    public void onError(String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 37630, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        android.util.Log.e("download", "onerror:" + errorMsg);
        // The manager's error text is appended directly to the fixed error message.
        sendToWeb(-1, MSG_ERROR + errorMsg);
    }

    @Override
    public void onFinish(String filePath) {
        if (PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 37629, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        android.util.Log.e("download", "onfinish");
        // Finish is reported before any open attempt, so a failed open afterwards arrives as a
        // separate -1 callback.
        sendToWeb(2, MSG_FINISH);
        if (this.openDownload) {
            // Opens by re-deriving the path from the stored url and type, so it reflects the most
            // recent message.
            openFile(this.url, this.type);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37628, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        android.util.Log.e("download", "onstart");
        sendToWeb(1, MSG_START);
    }
}
