/*
 * Writes a Bitmap to a file as JPEG and can shrink it toward a kilobyte limit. Each public save
 * method fills in defaults (maxKb 0, force true) and passes the call to saveBitmapToPath, either
 * directly or through saveBitmapInDirFull, which first makes the directory and joins the file
 * name. saveBitmapToPath gets a starting quality from computeJpegQuality. It then writes at
 * quality 100 or hands off to compressToFile, which re-encodes in memory at falling quality. Each
 * method first asks PatchProxy and returns its result when isSupported is set. Callers get the
 * path, "" for no bitmap or no directory, or null on an exception.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaver {
    /**
     * Redirect handle that every PatchProxy.proxy call in this class receives.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static BitmapSaver getInstance() {
        PatchProxyResult stub = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 47189, new Class[0], BitmapSaver.class);
        // A new instance is returned on each call, and the class keeps no instance state, so any
        // instance behaves the same.
        return stub.isSupported ? (BitmapSaver) stub.result : new BitmapSaver();
    }

    public String saveBitmapInDir(String path, String fileName, Bitmap bitmap) {
        PatchProxyResult stub = PatchProxy.proxy(new Object[]{path, fileName, bitmap}, this, changeQuickRedirect, false, 47193, new Class[]{String.class, String.class, Bitmap.class}, String.class);
        // Passes maxKb 0, which computeJpegQuality maps to quality 100, so no size limit applies;
        // force ends up true through the size-limit overload.
        return stub.isSupported ? (String) stub.result : saveBitmapInDirWithSizeLimit(path, fileName, bitmap, 0);
    }

    public String saveBitmapInDirWithSizeLimit(String path, String fileName, Bitmap bitmap, int maxKb) {
        PatchProxyResult stub = PatchProxy.proxy(new Object[]{path, fileName, bitmap, Integer.valueOf(maxKb)}, this, changeQuickRedirect, false, 47191, new Class[]{String.class, String.class, Bitmap.class, Integer.TYPE}, String.class);
        // force is fixed to true, so an existing file at the target path is written over.
        return stub.isSupported ? (String) stub.result : saveBitmapInDirFull(path, fileName, bitmap, maxKb, true);
    }

    public String saveBitmapInDirWithFlag(String path, String fileName, Bitmap bitmap, boolean force) {
        PatchProxyResult stub = PatchProxy.proxy(new Object[]{path, fileName, bitmap, Byte.valueOf(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 47192, new Class[]{String.class, String.class, Bitmap.class, Boolean.TYPE}, String.class);
        // maxKb 0 means no shrinking; with force false an existing file is kept and its path is
        // returned unchanged.
        return stub.isSupported ? (String) stub.result : saveBitmapInDirFull(path, fileName, bitmap, 0, force);
    }

    public String saveBitmapInDirFull(String path, String fileName, Bitmap bitmap, int maxKb, boolean force) {
        PatchProxyResult stub = PatchProxy.proxy(new Object[]{path, fileName, bitmap, Integer.valueOf(maxKb), Byte.valueOf(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 47197, new Class[]{String.class, String.class, Bitmap.class, Integer.TYPE, Boolean.TYPE}, String.class);
        if (stub.isSupported) {
            return (String) stub.result;
        }
        File file = new File(path);
        // A missing directory is created together with its parents; "" is returned only when the
        // directory is absent and mkdirs fails, and the bitmap is not touched then.
        if (!file.exists() && !file.mkdirs()) {
            return "";
        }
        // A separator is added only when path lacks a trailing one, so "/a/b" or "/a/b/" with
        // "x.jpg" both give "/a/b/x.jpg".
        return saveBitmapToPath(path.endsWith("/") ? path + fileName : path + "/" + fileName, bitmap, maxKb, force);
    }

    public String saveBitmap(String path, Bitmap bitmap) {
        PatchProxyResult stub = PatchProxy.proxy(new Object[]{path, bitmap}, this, changeQuickRedirect, false, 47194, new Class[]{String.class, Bitmap.class}, String.class);
        return stub.isSupported ? (String) stub.result : saveBitmapToPath(path, bitmap, 0, true);
    }

    public String saveBitmapWithSizeLimit(String path, Bitmap bitmap, int maxKb) {
        PatchProxyResult stub = PatchProxy.proxy(new Object[]{path, bitmap, Integer.valueOf(maxKb)}, this, changeQuickRedirect, false, 47196, new Class[]{String.class, Bitmap.class, Integer.TYPE}, String.class);
        return stub.isSupported ? (String) stub.result : saveBitmapToPath(path, bitmap, maxKb, true);
    }

    public String saveBitmapWithFlag(String path, Bitmap bitmap, boolean force) {
        PatchProxyResult stub = PatchProxy.proxy(new Object[]{path, bitmap, Byte.valueOf(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 47195, new Class[]{String.class, Bitmap.class, Boolean.TYPE}, String.class);
        return stub.isSupported ? (String) stub.result : saveBitmapToPath(path, bitmap, 0, force);
    }

    /**
     * maxKb is the size limit in kilobytes, and 0 or less means no limit. With force true, the file is
     * created up front together with its parent directories. A failure there is only logged, and
     * the later FileOutputStream then throws, which leads to a null return.
     */
    public String saveBitmapToPath(String path, Bitmap bitmap, int maxKb, boolean force) {
        PatchProxyResult stub = PatchProxy.proxy(new Object[]{path, bitmap, Integer.valueOf(maxKb), Byte.valueOf(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 47198, new Class[]{String.class, Bitmap.class, Integer.TYPE, Boolean.TYPE}, String.class);
        if (stub.isSupported) {
            return (String) stub.result;
        }
        // A null bitmap returns "" rather than null, so "" means nothing was written and null
        // means an exception.
        if (bitmap == null) {
            return "";
        }
        File file = new File(path);
        if (!force) {
            // Without force an existing file ends the call here; its path is returned and its
            // content is neither checked nor rewritten.
            if (file.exists()) {
                return file.getPath();
            }
        } else if (!file.exists()) {
            try {
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Kilobytes to bytes; maxKb 100 gives 102400, and 0 stays 0.
        int maxBytes = maxKb * 1024;
        try {
            int computeJpegQuality = computeJpegQuality(bitmap, maxBytes);
            // Quality 100 means either no limit or an in-memory size that already fits, so the
            // bitmap is encoded once straight into the file.
            if (computeJpegQuality == 100) {
                try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file))) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
                    bufferedOutputStream.flush();
                }
            } else {
                // Any lower starting quality is refined in compressToFile against the same maxKb.
                compressToFile(bitmap, file, maxKb, computeJpegQuality);
            }
            return file.getPath();
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Compares the limit with getAllocationByteCount, the decoded in-memory size, not the encoded
     * JPEG size, to choose a starting quality of 100, 90 or 70.
     */
    private int computeJpegQuality(@NonNull Bitmap bitmap, int maxBytes) {
        PatchProxyResult stub = PatchProxy.proxy(new Object[]{bitmap, Integer.valueOf(maxBytes)}, this, changeQuickRedirect, false, 47199, new Class[]{Bitmap.class, Integer.TYPE}, Integer.TYPE);
        if (stub.isSupported) {
            return ((Integer) stub.result).intValue();
        } else if (maxBytes < 1) {
            return 100;
        } else {
            int allocationByteCount = bitmap.getAllocationByteCount();
            if (allocationByteCount <= maxBytes) {
                return 100;
            }
            // With maxBytes 102400 and a 1080x1920 ARGB_8888 bitmap of 8294400 bytes,
            // 10240000/8294400 is 1 percent, at most 50, giving 70; against 150000 bytes it is 68
            // percent, giving 90.
            return ((maxBytes * 100) / allocationByteCount <= 50) ? 70 : 90;
        }
    }

    private void compressToFile(Bitmap bitmap, File file, int maxKb, int quality) throws IOException {
        if (PatchProxy.proxy(new Object[]{bitmap, file, Integer.valueOf(maxKb), Integer.valueOf(quality)}, this, changeQuickRedirect, false, 47200, new Class[]{Bitmap.class, File.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The data is encoded into memory first, so its size can be tested against maxKb before
        // the file is opened.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
        // lower the quality step by step until the data fits into maxKb or the quality floor is reached
        while (quality > 50 && byteArrayOutputStream.size() / 1024 > maxKb) {
            byteArrayOutputStream.reset();
            // Steps of 20 with the loop guard above 50 mean a start of 90 tries 90, 70, 50 and a
            // start of 70 tries 70, 50. size/1024 truncates, so 100.9 KB counts as 100 and passes
            // a 100 KB limit.
            quality -= 20;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
        }
        BufferedOutputStream bufferedOutputStream = null;
        try {
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            // The last encoding is written even when it is still over maxKb.
            bufferedOutputStream.write(byteArrayOutputStream.toByteArray());
            bufferedOutputStream.flush();
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e2) {
                }
            }
        }
    }

    /**
     * Decodes encoded image bytes with BitmapFactory and saves the result through the
     * directory-and-name path with a size limit and force true; null or empty data returns "".
     */
    public String saveBytesInDir(String path, String fileName, byte[] data, int maxKb) {
        PatchProxyResult stub = PatchProxy.proxy(new Object[]{path, fileName, data, Integer.valueOf(maxKb)}, this, changeQuickRedirect, false, 47190, new Class[]{String.class, String.class, byte[].class, Integer.TYPE}, String.class);
        if (stub.isSupported) {
            return (String) stub.result;
        }
        if (data == null || data.length == 0) {
            return "";
        }
        // Bytes that cannot be decoded give null here, and saveBitmapToPath answers that with ""
        // after the directory has already been created.
        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(data, 0, data.length);
        String saveBitmapInDirWithSizeLimit = saveBitmapInDirWithSizeLimit(path, fileName, decodeByteArray, maxKb);
        // The decoded bitmap is made and used only inside this method, so it is recycled once
        // saving returns; only the path string leaves.
        if (decodeByteArray != null && !decodeByteArray.isRecycled()) {
            decodeByteArray.recycle();
        }
        return saveBitmapInDirWithSizeLimit;
    }
}
