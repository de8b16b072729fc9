/*
 * Turns the Uri that comes back from a file-picking activity with request code 1200 into a local
 * file path, and passes that path to a registered PDFPathCallBack. onActivityResult is the entry
 * point. It first tries the Uri's own path, then falls back to getPathFromUri, which branches on
 * provider authority or scheme and reads the "_data" column through getDataColumn, or to
 * queryDataPath on older platforms. Call setCallBack before the result arrives, or the path is
 * resolved but not delivered. Each method first calls PatchProxy.proxy, and when that result
 * reports isSupported, its value is returned instead of running the method body.
 */
package com.evtanix.middleware.activity;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.biz.common_utils.security.SecurityIntentUtils;
import com.evtanix.istrategy.mine.luyan_create.PDFPathCallBack;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

/**
 * 功能：打开选择pdf资源，并回调所选文件的本地路径
 */
public class NoViewPDFActivityManager {
    /**
     * Passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives the resolved path. When it is null, onActivityResult still returns true but
     * delivers nothing.
     */
    private PDFPathCallBack callBack;

    private static NoViewPDFActivityManager instance = null;

    /**
     * Creates the shared instance on the first call and repeats the null test inside the class
     * lock before constructing it.
     */
    public static NoViewPDFActivityManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105522, new Class[0], NoViewPDFActivityManager.class);
        if (proxy.isSupported) {
            return (NoViewPDFActivityManager) proxy.result;
        }
        if (instance == null) {
            synchronized (NoViewPDFActivityManager.class) {
                if (instance == null) {
                    instance = new NoViewPDFActivityManager();
                }
            }
        }
        return instance;
    }
    /**
     * Holds the path from the most recent request-code-1200 result and is overwritten on each one.
     */
    private String filePath;

    /**
     * Returns the "_data" column of the first row that the query yields, or null when the cursor
     * is null or has no rows.
     */
    public String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, uri, selection, selectionArgs}, this, changeQuickRedirect, false, 105528, new Class[]{Context.class, Uri.class, String.class, String[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Cursor cursor = null;
        String[] projection = {"_data"};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow("_data");
                return cursor.getString(column_index);
            }
        } catch (IllegalArgumentException e) {
            Uri filePathUri = uri;
            String temp = filePathUri.getPath();
            if (temp.startsWith(File.separator + "root")) {
                temp = temp.replace(File.separator + "root", "");
            }
            return temp;
        } finally {
            // Runs on every exit, including the early returns, so the cursor is closed whether or
            // not a value was read.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    @SuppressLint("NewApi")
    public String getPathFromUri(final Context context, final Uri uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, uri}, this, changeQuickRedirect, false, 105525, new Class[]{Context.class, Uri.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // For document Uris on KitKat and later, only primary external-storage documents yield a
        // path. Every other document Uri returns null, and the later branches apply only to Uris
        // that are not document Uris.
        boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // The document id is split at ":" into volume and relative path. Example:
                // "primary:Download/a.pdf" gives the SD card path plus "/Download/a.pdf". Any
                // other volume falls through to null.
                final String[] split = docId.split(":");
                final String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    return FileConfig.getSdCardPath() + "/" + split[1];
                }
            }
        } else if (isDownloadsDocument(uri)) {
            final String id = DocumentsContract.getDocumentId(uri);
            // The document id is parsed as a long and appended to the public downloads Uri. A
            // non-numeric id throws NumberFormatException from Long.valueOf.
            final Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
            return getDataColumn(context, contentUri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }


    /**
     * 通过URI地址查询本地地址数据
     */
    public String queryDataPath(Uri uri) {
        // Same "_data" lookup as getDataColumn, but it uses the current activity's content
        // resolver and does not catch IllegalArgumentException, so a missing column propagates to
        // the caller.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 105524, new Class[]{Uri.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {column};
        try {
            cursor = MiddlewareProxy.getCurrentActivity().getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */
    public boolean isDownloadsDocument(Uri uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 105527, new Class[]{Uri.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is ExternalStorageProvider.
     */
    public boolean isExternalStorageDocument(Uri uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 105526, new Class[]{Uri.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * Returns true only when the request code is 1200, data and its Uri are non-null, and a
     * non-empty path results. Only the file/content branch catches exceptions from resolution and
     * maps them to "", which makes the method return false.
     */
    public boolean onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 105523, new Class[]{int.class, int.class, Intent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (requestCode == 1200 && data != null) {
            Uri fileUri = SecurityIntentUtils.getData(data);
            if (fileUri == null) {
                return false;
            }
            if ("file".equalsIgnoreCase(fileUri.getScheme()) ||
                    "content".equalsIgnoreCase(fileUri.getScheme())) {
                // The raw Uri path is kept when a file exists there. A content Uri's path usually
                // names no real file, so it falls through to getPathFromUri.
                filePath = fileUri.getPath();
                File file = new File(filePath);
                if (!file.exists()) {
                    try {
                        filePath = getPathFromUri(MiddlewareProxy.getAppContext(), fileUri);
                    } catch (Exception e) {
                        filePath = "";
                    }
                }
            } else {
                // Platforms above API 19 use getPathFromUri. Older ones query "_data" directly
                // through queryDataPath.
                if (Build.VERSION.SDK_INT > 19) {
                    filePath = getPathFromUri(MiddlewareProxy.getAppContext(), fileUri);
                } else {
                    filePath = queryDataPath(fileUri);
                }
            }
            // A null or empty path returns false without calling the callback.
            if (!TextUtils.isEmpty(filePath)) {
                if (callBack != null) {
                    callBack.onPathReady(filePath);
                }
                return true;
            }

        }
        return false;
    }

    /**
     * Replaces any earlier callback. Passing null stops delivery.
     */
    public void setCallBack(PDFPathCallBack callBack) {
        this.callBack = callBack;
    }
}
