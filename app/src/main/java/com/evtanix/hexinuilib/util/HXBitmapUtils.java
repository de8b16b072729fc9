/*
 * Decodes bitmaps from a content Uri, a file path or a resource while limiting the size of what is
 * decoded. Each decode makes two passes. A bounds-only pass fills outWidth and outHeight,
 * calculateInSampleSize turns them into a power-of-two sample size, and a second pass decodes the
 * downsampled pixels. The Uri path also checks the estimate against half the obtainable heap and a
 * 15 MB cap, then scales down keeping the aspect ratio. The file and resource paths stretch the
 * result to exactly the requested size.
 */
package com.evtanix.hexinuilib.util;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 位图加载的工具类
 */
public class HXBitmapUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int MAX_WIDTH = 1280;//最大宽
    private static final int MAX_HEIGHT = 768;//最大高
    private static final int BYTES_PER_PIXEL = 4;//ARGB_8888每像素字节数
    private static final int QUALITY_MAX = 100;
    private static final int QUALITY_MIN = 10;
    private static final int QUALITY_DEFAULT = 90;
    private static final int ROTATION_180 = 180;
    private static final int ROTATION_270 = 270;
    private static final float SCALE_HALF = 0.5f;

    private static final int DEFAULT_SAMPLE_SIZE = 4;
    /**
     * 15 * 1024 * 1024 = 15,728,640 bytes; in the Uri path, any estimate at or above this keeps
     * doubling the sample size.
     */
    private static final long MAX_DECODE_BYTES = 15L * 1024 * 1024;

    /**
     * 根据原图和目标图片尺寸，计算inSampleSize值
     *
     * @param options   图片尺寸
     * @param reqWidth  请求宽
     * @param reqHeight 请求高
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // 取实际宽高的一半
            final int heightRatio = height / 2;
            final int widthRatio = width / 2;
            // 宽和高都仍大于目标时不断翻倍inSampleSize，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            while (heightRatio / inSampleSize > reqHeight && widthRatio / inSampleSize > reqWidth){
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * 缩放位图
     *
     * @param bmp       图片
     * @param newWidth  scale后新宽
     * @param newHeight scale后新高
     */
    public static Bitmap scaleBitmap(Bitmap bmp, final int newWidth,
                                     final int newHeight) {
        // When PatchProxy reports the call as supported, its result is returned and the body is
        // skipped; the same early return opens every public method here except
        // calculateInSampleSize.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bmp, new Integer(newWidth), new Integer(newHeight)}, null,
                changeQuickRedirect, true, 57620, new Class[]{Bitmap.class, int.class, int.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        if (bmp == null) {
            return null;
        }
        Bitmap newBmp = Bitmap.createScaledBitmap(bmp, newWidth, newHeight,
                false);
        // The source is recycled only when a different bitmap comes back, so after this call the
        // caller must use the returned bitmap, never the one passed in.
        if (bmp != newBmp) {
            bmp.recycle();
        }

        return newBmp;
    }

    /**
     * 重设位图尺寸
     *
     * @param bmp       图片
     * @param newWidth  resize后新宽
     * @param newHeight resize后新高
     */
    public static Bitmap resizeBitmap(Bitmap bmp, final int newWidth,
                                      final int newHeight) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bmp, new Integer(newWidth), new Integer(newHeight)}, null,
                changeQuickRedirect, true, 57616, new Class[]{Bitmap.class, int.class, int.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        if (bmp == null) {
            return null;
        }
        // Same steps as scaleBitmap: filtering is off, the aspect ratio is not kept, and the
        // source is recycled when a new bitmap is made.
        Bitmap newBmp = Bitmap.createScaledBitmap(bmp, newWidth, newHeight,
                false);
        if (bmp != newBmp) {
            bmp.recycle();
        }
        return newBmp;
    }

    /**
     * 使用指定的ContentResolver和图片Url，获取指定尺寸的图片
     *
     * @param contentResolver content解析器
     * @param intent          Intent，携带图片Uri
     * @param reqWidth        请求图片宽
     * @param reqHeight       请求图片高
     */
    public static Bitmap decodeBitmapFromUri(ContentResolver contentResolver,
                                             Intent intent, int reqWidth, int reqHeight) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{contentResolver, intent, new Integer(reqWidth),
                new Integer(reqHeight)}, null, changeQuickRedirect, true, 57619,
                new Class[]{ContentResolver.class, Intent.class, int.class, int.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this pass only fills outWidth and outHeight, so the
            // stream is opened a second time for the real decode.
            decodeStreamFromUri(contentResolver, intent, options);
            int sampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            long maxMemory = Runtime.getRuntime().maxMemory();
            long totalMemory = Runtime.getRuntime().totalMemory();
            long freeMemory = Runtime.getRuntime().freeMemory();
            // Obtainable heap is the part of the max heap not yet claimed (max - total) plus the
            // free space inside the current heap; only half of it is allowed for this bitmap.
            long availableMemory = maxMemory - totalMemory + freeMemory;

            availableMemory = availableMemory / 2;
            // Estimates 4 bytes per pixel for ARGB_8888 after sampling. For example, 4000x3000 at
            // sample 2 gives 2000 * 1500 * 4 = 12,000,000 bytes, which is below the 15,728,640
            // cap.
            long requiredMemory = (options.outHeight / sampleSize * (options.outWidth / sampleSize) * BYTES_PER_PIXEL);
            if (requiredMemory > availableMemory) {
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                requiredMemory = requiredMemory / 2;
            }
            // 采样率翻倍，像素数减为四分之一
            while (requiredMemory > availableMemory || requiredMemory >= MAX_DECODE_BYTES) {
                sampleSize *= 2;
                requiredMemory = requiredMemory / 4;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            options.inPurgeable = true;
            options.inInputShareable = true;
            // If the decode returns null, getWidth throws. The catch turns that, like any I/O or
            // permission failure, into a null return.
            bitmap = decodeStreamFromUri(contentResolver, intent, options);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Sampling only reaches powers of two, so the result can still exceed the request. The
            // larger ratio is used, so both sides fit and the aspect ratio is kept. For example,
            // 2000x1500 into 1280x768 gives ratios of 1.5625 and 1.953125, so the bitmap becomes
            // 1024x768.
            if ((height > reqHeight) || (width > reqWidth)) {
                float bitmapScale;
                float widthScale = ((width * 1.0f) / reqWidth);
                float heightScale = ((height * 1.0f) / reqHeight);
                if (widthScale > heightScale) {
                    bitmapScale = widthScale;
                } else {
                    bitmapScale = heightScale;
                }
                Bitmap scaledBitmap = scaleBitmap(bitmap,
                        (int) (width / bitmapScale), (int) (height / bitmapScale));
                bitmap = scaledBitmap;
            }

        } catch (Exception e) {
            return null;
        }
        return bitmap;
    }

    private static Bitmap decodeStreamFromUri(ContentResolver contentResolver, Intent intent,
                                              BitmapFactory.Options options) throws IOException {
        // The Uri comes from intent.getData(). The stream is closed in finally after each pass,
        // and a failing close is ignored because the decode has already finished.
        InputStream in = contentResolver.openInputStream(intent.getData());
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 使用指定的filePath，获取指定尺寸的图片
     *
     * @param filePath  文件路径
     * @param reqWidth  请求图片宽
     * @param reqHeight 请求图片高
     */
    public static Bitmap decodeBitmapFromFile(String filePath, int reqWidth, int reqHeight) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{filePath, new Integer(reqWidth), new Integer(reqHeight)},
                null, changeQuickRedirect, true, 57618, new Class[]{String.class, int.class, int.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        // 首先设置inJustDecodeBounds=true来获取到图片的尺寸信息
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // 调用decodeFile来获取图片的尺寸信息
        BitmapFactory.decodeFile(filePath, options);

        // 利用计算好的inSampleSize值来生成最终的图片
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 记得要把inJustDecodeBounds设回false哦
        options.inJustDecodeBounds = false;
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);
        // This stretches to exactly reqWidth by reqHeight, so the aspect ratio changes whenever it
        // differs from the request's; a failed decode gives null, which resizeBitmap passes
        // through.
        return resizeBitmap(bmp, reqWidth, reqHeight);
    }

    /**
     * 使用指定的res，res资源id，获取指定尺寸的图片
     * @param res
     * @param resId 资源id
     * @param reqWidth 请求图片宽
     * @param reqHeight 请求图片高
     */
    public static Bitmap decodeBitmapFromResource(Resources res, int resId,
                                                  int reqWidth, int reqHeight) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{res, new Integer(resId), new Integer(reqWidth),
                new Integer(reqHeight)}, null, changeQuickRedirect, true, 57617,
                new Class[]{Resources.class, int.class, int.class, int.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        // 首先设置inJustDecodeBounds=true来获取到图片的尺寸信息
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // 调用decodeResource来获取图片的尺寸信息
        BitmapFactory.decodeResource(res, resId, options);

        // 利用计算好的inSampleSize值来生成最终的图片
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 记得要把inJustDecodeBounds设回false哦
        options.inJustDecodeBounds = false;
        Bitmap bmp = BitmapFactory.decodeResource(res, resId, options);
        // As in decodeBitmapFromFile, the sampled bitmap is stretched to the exact requested size
        // and the intermediate bitmap is recycled.
        return resizeBitmap(bmp, reqWidth, reqHeight);
    }
}
