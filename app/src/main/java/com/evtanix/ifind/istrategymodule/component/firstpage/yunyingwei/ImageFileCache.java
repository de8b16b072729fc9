/*
 * Keeps bitmaps as PNG files under the app cache directory's image_cache folder, one file per URL.
 * saveBitmap writes a file and getBitmap reads the same URL's file back. Both go through fileOf,
 * so a null URL or missing application context turns either call into a no-op that returns null or
 * nothing.
 */
package com.evtanix.ifind.istrategymodule.component.firstpage.yunyingwei;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evtanix.android.base_common_util.ApplicationUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 图片文件缓存：按 url 把位图存进应用缓存目录下的 image_cache，读取时按同一 url 取回。
 */
public class ImageFileCache {

    private static final String CACHE_DIR = "image_cache";

    public Bitmap getBitmap(String url) {
        File file = fileOf(url);
        if (file == null || !file.exists()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            // 无法解码的文件删掉，下次重新下载
            file.delete();
        }
        return bitmap;
    }

    public void saveBitmap(Bitmap bitmap, String url) {
        File file = fileOf(url);
        if (bitmap == null || file == null) {
            return;
        }
        File dir = file.getParentFile();
        // When the folder is missing and cannot be created, the bitmap is silently not saved.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return;
        }
        // The stream is closed before the catch runs, so the partial file can be deleted there.
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            file.delete();
        }
    }

    private static File fileOf(String url) {
        Context context = ApplicationUtil.getContext();
        if (url == null || context == null) {
            return null;
        }
        return new File(new File(context.getCacheDir(), CACHE_DIR), nameOf(url));
    }

    /**
     * 文件名取 url 的 MD5，不同 url 不会共用一个文件
     */
    private static String nameOf(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two lowercase hex digits, so the 16-byte digest gives a
                // 32-character name; a negative byte such as -1 prints as "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(url.hashCode());
        }
    }
}
