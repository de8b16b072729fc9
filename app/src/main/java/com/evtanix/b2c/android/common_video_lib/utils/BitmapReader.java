/*
 * Decodes images from resources and files at reduced size: a bounds-only pass reads the
 * dimensions, then a sampled decode runs in RGB_565. calculateInSampleSize derives a raw sample
 * factor from a pixel budget. computeSampleSize rounds that factor up to a power of two, capped at
 * 8, and each decode path may cap it further. File decoding then rotates the bitmap to match its
 * EXIF orientation. The remaining methods add a directory lookup, default arguments or a JPEG
 * quality pass on top.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.DisplayMetrics;

import com.blankj.utilcode.util.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * 图片读取类
 */
public class BitmapReader {
    private static final String TAG = "BitmapReader";

    /**
     * 根据配置的宽高计算BitmapFactory.Options的inSampleSize
     * <p/>
     * if maxHeight is -1 , the inSampleSize is calculated by maxWidth,
     * and vice versa
     *
     * @return the sample size to use with {@link BitmapFactory#decodeFile}
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        double originWidth = options.outWidth;
        double originHeight = options.outHeight;

        int desiredWidth = maxWidth;

        int minSample;
        if (maxHeight == -1) {
            minSample = 1;
        } else {
            double desiredSize = originWidth * originHeight / maxHeight;
            minSample = (int) Math.ceil(Math.sqrt(desiredSize));
        }

        int maxSample;
        if (desiredWidth == -1) {
            maxSample = 32;
        } else {
            // Only used when a real width is given: the largest factor that keeps both sides at
            // least desiredWidth.
            maxSample = (int) Math.min(Math.floor(originWidth / desiredWidth), Math.floor(originHeight / desiredWidth));
        }

        if (maxSample < minSample) {
            return minSample;
        }

        if (maxHeight == -1 && desiredWidth == -1) {
            return 1;
        } else {
            return desiredWidth == -1 ? minSample : maxSample;
        }
    }

    /**
     * 根据配置的宽高计算BitmapFactory.Options的inSampleSize,向上取2的幂，最大值取8
     *
     * @return the sample size to use with {@link BitmapFactory#decodeFile}
     */
    private static int computeSampleSize(BitmapFactory.Options options,
                                         int minWidth, int maxWidth) {
        int initialSize = calculateInSampleSize(options, minWidth, maxWidth);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = 8;
        }

        return roundedSize;
    }

    /**
     * 读取资源图
     */
    public static Bitmap decodeResource(Context context, int resId, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled, and no pixels are
        // allocated.
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        options.inJustDecodeBounds = false;
        // maxHeight times maxWidth is the pixel budget, and the factor is capped at 4 here.
        options.inSampleSize = Math.min(4, computeSampleSize(options, -1, (int) maxHeight * maxWidth));
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap bitmap = null;
        try {
            // An OutOfMemoryError during the real decode is caught, and null is returned.
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
        } catch (OutOfMemoryError e) {
            // 内存不足时返回 null
        }
        return bitmap;
    }

    /**
     * 读取压缩图片
     *
     * @param filePath 图片路径
     * @param maxKb    压缩到多少KB,需要质量压缩
     * @param maxWidth 最大宽度
     */
    public static Bitmap decodeFileCompressed(String filePath, int maxKb, int maxWidth, int maxHeight) {
        Bitmap bitmap = decodeScaledFile(filePath, null, maxWidth, maxHeight);
        if (bitmap == null) {
            return null;
        }
        // A non-positive maxKb skips the JPEG pass and returns the scaled decode as is.
        if (maxKb <= 0) {
            return bitmap;
        }
        int quality = 100;

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality steps run 100, 80, 60; after the third encode quality falls to 40 and the loop
        // breaks, so there are at most three encodes, with fewer once the output is at or under
        // maxKb.
        do {
            stream.reset();
            // 质量压缩
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            quality -= 20;
            if (quality < 60) {
                break;
            }
        } while ((stream.size() / 1024) > maxKb);
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 尺寸缩放，并按 exif 角度旋转
     *
     * @param filePath 图片路径
     */
    public static Bitmap decodeScaledFile(String filePath, BitmapFactory.Options opts, int activityWidth, int activityHeight) {
        if (!FileUtils.isFileExists(filePath)) {
            return null;
        }
        if (opts == null) {
            opts = new BitmapFactory.Options();
        }
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        opts.inJustDecodeBounds = false;
        // A zero or negative product, for example 0 and 0 from decodeFileToSize, selects the
        // screen-based budget below.
        int maxArea = activityWidth * activityHeight;

        if (maxArea <= 0) {
            // 最大面积取全屏大小与 921600 中的较大值，采样率不超过 2
            DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
            // Example: a 1080x2400 screen gives 2592000; a 4000x3000 image then gives a raw factor
            // of 3, which rounds to 4 and is capped at 2.
            int maxSpace = Math.max(921600,
                    displayMetrics.widthPixels * displayMetrics.heightPixels);
            opts.inSampleSize = Math.min(computeSampleSize(opts, -1, maxSpace), 2);
        } else {
            // With an explicit budget only computeSampleSize's cap of 8 applies.
            opts.inSampleSize = computeSampleSize(opts, -1, maxArea);
        }
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inDither = false;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        // The decode can return null, and rotateBitmapByExif passes that null through.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
        return rotateBitmapByExif(filePath, bitmap);
    }

    /**
     * 读取目录下的文件并压缩，文件不存在时返回 null
     */
    public static Bitmap decodeFileInDirectory(String saveDirectory, String fileName, int keywordKB, int activityWidth,
                                               int activityHeight) {

        // keywordKB becomes maxKb, and a missing file yields null before any decoding.
        File saveFile = new File(saveDirectory, fileName);
        if (saveFile.exists()) {
            return decodeFileCompressed(saveFile.getPath(), keywordKB, activityWidth, activityHeight);
        }
        return null;
    }

    /**
     * 等同 decodeFileCompressed(filePath, maxKb, 0, 0)
     */
    public static Bitmap decodeFileToSize(String filePath, int maxKb) {
        return decodeFileCompressed(filePath, maxKb, 0, 0);
    }

    /**
     * 等同 decodeScaledFile(filePath, null, activityWidth, activityHeight)
     */
    public static Bitmap decodeScaledFileDefault(String filePath, int activityWidth, int activityHeight) {
        Bitmap bitmap = decodeScaledFile(filePath, null, activityWidth, activityHeight);
        return bitmap;
    }

    /**
     * 读取exif 角度
     *
     * @param path 图片路径
     */
    private static int readExifRotation(String path) {
        // Only the three plain rotation tags map to degrees; flips, transposes, missing tags and
        // read failures all give 0.
        int orientationDegree = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientationDegree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientationDegree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientationDegree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return orientationDegree;
    }

    /**
     * 根据exif值，旋转Bitmap
     */
    private static Bitmap rotateBitmapByExif(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int degree = readExifRotation(path);
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            // Builds a new filtered bitmap rotated by the EXIF angle, so 90 or 270 degrees swap
            // width and height.
            Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            ByteArrayOutputStream stream = null;
            try {
                stream = new ByteArrayOutputStream();
                result.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            } finally {
                try {
                    if (stream != null) {
                        stream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }
        // With no rotation the decoded bitmap is returned unchanged.
        return bitmap;
    }
}
