/*
 * Reads image bounds, video frames, duration and dimensions, and MIME types for local file paths,
 * and writes bitmaps to disk as JPEG. Every reader catches exceptions, logs them through CommonLog
 * and falls back to null, zero or an empty string, so callers never receive an exception. The MIME
 * lookup tries the Android extension table first and the JDK name map second, and getMediaType
 * builds on it. saveBitmapAsJpeg recycles the bitmap it is given, so callers must not use that
 * bitmap afterwards.
 */
package com.zenvivo.android.buffett.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.hxutils.CommonLog;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;

public class MediaUtils {
    private static void closeQuietly(@Nullable Closeable closeable) {
        try {
            if (closeable instanceof Closeable) {
                closeable.close();
            }
        } catch (Exception e) {
            CommonLog.logException(e);
        }
    }

    public static int[] getImageSize(String path) {
        int[] result = new int[2];
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only bounds are decoded, so no pixel memory is allocated; the width and height come
            // back through the options object.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            result[0] = options.outWidth;
            result[1] = options.outHeight;
        } catch (Exception e) {
            CommonLog.logException(e);
        }
        // A slot stays 0 if an exception is thrown before it is set.
        return result;
    }

    public static Bitmap getVideoFrame(String videoPath) {
        // The try-with-resources block releases the retriever on both success and failure, and any
        // failure returns null.
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            CommonLog.logException(e);
        }

        return null;
    }

    public static int getVideoDuration(String videoPath) {
        int duration = 0;
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(videoPath);
            // The metadata value is in milliseconds, so integer division gives whole seconds:
            // 90500 becomes 90. A missing value makes parseInt throw, which leaves 0.
            duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
        } catch (Exception e) {
            CommonLog.logException(e);
        }
        return duration;
    }

    public static int[] getVideoSize(String path) {
        int[] result = new int[2];
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(path);
            result[0] = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            result[1] = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (Exception e) {
            CommonLog.logException(e);
        }
        // If the width parses but the height fails, the array holds the width and 0.
        return result;
    }

    /**
     * @param path 文件路径
     * @return 文件类型（MIME TYPE 的前缀）
     */
    public static String getMediaType(String path) {
        // For "video/mp4" this yields "video"; an unknown type yields "" because splitting an
        // empty string returns one empty element.
        return getMimeType(path).split("/")[0];
    }

    private static String getMimeTypeFromFile(File file) {
        FileNameMap filenameMap = URLConnection.getFileNameMap();
        return filenameMap.getContentTypeFor(file.getName());
    }

    /**
     * 获取文件的 MIME TYPE
     */
    @NonNull
    public static String getMimeType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        String type = MimeTypeMap.getSingleton()
                                 .getMimeTypeFromExtension(extension.toLowerCase());
        // Falls back to the JDK file-name map when the Android extension table has no entry.
        if (TextUtils.isEmpty(type)) {
            type = MediaUtils.getMimeTypeFromFile(new File(path));
        }
        return TextUtils.isEmpty(type) ? "" : type;
    }

    public static void saveBitmapAsJpeg(Bitmap bitmap, String path, int quality) {
        ByteArrayOutputStream out = null;
        FileOutputStream outputStream = null;
        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);

                File saveFile = new File(path);
                outputStream = new FileOutputStream(saveFile);
                // The whole JPEG is compressed into memory first, then written to the file in one
                // call.
                outputStream.write(out.toByteArray());
                outputStream.flush();
            }
        } catch (IOException ex) {
            CommonLog.logException(ex);
        } finally {
            closeQuietly(out);
            closeQuietly(outputStream);

            // The bitmap is recycled even when the write fails, so it is unusable after this
            // method returns.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    public static void saveBitmap(Bitmap bitmap, String path) {
        // Saves at JPEG quality 50.
        saveBitmapAsJpeg(bitmap, path, 50);
    }
}
