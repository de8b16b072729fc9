/*
 * Turns a Uri into a file path by its scheme. A file uri returns its own path. A content uri is
 * queried for the media store DATA column. Any other scheme gives null.
 */
package com.zenvivo.android.buffett.internal.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.evtanix.hxutils.CommonLog;

/**
 * The file path behind a picked uri.
 */
public final class PathUtils {

    private PathUtils() {
    }

    /**
     * A file uri gives its path; a media-store uri gives its data column; null when there is none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            // An empty cursor, a missing DATA column or a failed query all end in null. Exceptions
            // are logged, not thrown.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            CommonLog.logException(e);
        } finally {
            // Runs on every path, including the early return of the found value, so the cursor is
            // always closed.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
