/*
 * Downloads images over HTTP into the app's internal files directory and decodes them at a reduced
 * size. loadBitmap derives the file name from the URL. downloadBitmap opens the connection and
 * hands the stream to saveToFile. The written file is decoded with a 140 by 140 target only if it
 * still exists afterward. Failures end as a null bitmap, and nothing here puts results into
 * BitmapCacheManager.
 */
package com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.bitmap;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.evtanix.lib.utils.BitmapUtils;
import com.zenvivo.b2c.android.quotations.inputbox.utils.HxLogUtils;
import com.zenvivo.b2c.android.quotations.inputbox.utils.InputBoxContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片加载
 */

public class BitmapLoadUtils {

    public static final String PNG_SUFFIX = ".png";

    // 图片的显示宽高
    public static final int IMAGE_WIDTH = 140;
    public static final int IMAGE_HEIGHT = 140;

    public static final String TAG = "BitmapUtils";

    private static final int CONNECT_TIMEOUT = 6000;
    private static final int READ_TIMEOUT = 6000;

    private BitmapLoadUtils() {
    }

    /**
     * 根据图片url生成图片文件名
     *
     * @param imageUrl :原图url
     */
    public static String getImageFileName(String imageUrl) {
        String imgFileName = buildFileName(imageUrl, PNG_SUFFIX);
        return imgFileName;
    }

    /**
     * 根据文件路径创建文件名称
     */
    public static String buildFileName(String url, String posfix) {
        // The name is the lower-cased hex MD5 of the whole URL plus the suffix: 32 hex characters,
        // or 36 with .png. An empty or null URL is returned unchanged, without a suffix.
        String fileName = url;
        if (!TextUtils.isEmpty(fileName)) {
            fileName = EncryptUtils.encryptMD5ToString(fileName);
            if (TextUtils.isEmpty(posfix)) {
                fileName = fileName.toLowerCase();
            } else {
                fileName = fileName.toLowerCase() + posfix;
            }
        }
        return fileName;
    }

    public static Bitmap loadBitmap(String url, String path) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            return null;
        }

        String fileName = getImageFileName(url);
        return downloadBitmap(url, path, fileName);
    }

    public static Bitmap downloadBitmap(String url, String path, String fileName) {

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            return null;
        }

        if (TextUtils.isEmpty(fileName)) {
            // An empty file name falls back to the same MD5 name that loadBitmap would use.
            fileName = getImageFileName(url);
        }

        InputStream contentStream = null;
        HttpURLConnection con = null;
        File file = null;

        try {
            // The URL is trimmed before parsing. Connect and read each wait at most 6000 ms, and a
            // timeout surfaces as an IOException caught below.
            URL iconUrl = new URL(url.trim());
            con = (HttpURLConnection) iconUrl.openConnection();
            con.setDoInput(true);
            con.setConnectTimeout(CONNECT_TIMEOUT);
            con.setReadTimeout(READ_TIMEOUT);
            con.connect();
            contentStream = con.getInputStream();
            if (null != contentStream) {
                // saveToFile resolves this joined path under getFilesDir, so path names a folder
                // inside the app's internal storage.
                file = saveToFile(contentStream, path + File.separator + fileName);
            } else {
                HxLogUtils.getLogger().w(TAG, "BitmapUtils_downLoadImage: msg.contentStream=null");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != con) {
                con.disconnect();
            }
            if (contentStream != null) {
                try {
                    contentStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        Bitmap bitmap = null;
        // saveToFile returns its File even after a failed copy, but it has deleted the file by
        // then. This exists check is what keeps a partial download from being decoded.
        if (null != file && file.exists()) {
            bitmap = BitmapUtils.decodeSampledFile(file.getPath(), IMAGE_WIDTH, IMAGE_HEIGHT);
        }
        return bitmap;
    }

    public static File saveToFile(InputStream input, String target) {
        if (input == null || target == null || target.length() <= 0) {
            return null;
        }

        File f = new File(InputBoxContext.Companion.getINSTANCE().getAppContext().getFilesDir(), target);

        File parent = f.getParentFile();
        if (null != parent && !parent.exists()) {
            parent.mkdirs();
        }

        OutputStream output = null;
        // 未完整写入时删除文件
        boolean saved = false;
        try {
            output = new FileOutputStream(f);
            // Copies in 1024-byte chunks until read returns -1; an exception from either stream
            // lands in the catch and leaves saved false.
            byte[] buffer = new byte[1024];

            int len = 0;
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }

            output.flush();
            saved = true;
        } catch (Exception e) {
            LogUtils.eTag(TAG, "BitmapUtils_saveImageToCache: saveImage error:" + e.getMessage());
        } finally {
            if (!saved) {
                f.delete();
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    LogUtils.eTag(TAG, e.getMessage());
                }
            }
        }
        return f;
    }

}
