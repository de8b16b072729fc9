/*
 * Prepares a local image for sending. It reads the bounds, decodes at a power-of-two sample size,
 * turns the image by the EXIF angle from readRotation, scales its longest side to at most 1280 and
 * writes it into a picker folder under the app cache. The app context from Utils supplies both the
 * cache directory and the resources.
 */
package com.evtanix.android.component.imagepickermodule.util.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片处理：发送前把大图缩小，以及按资源 id 读图。
 */
public class ImageUtil {

    /**
     * 发送图片的最长边。
     */
    private static final int MAX_SIDE = 1280;
    private static final String DIR_NAME = "picker";

    private ImageUtil() {
    }

    /**
     * 把图片按拍摄方向摆正，最长边缩到 1280 以内，写到缓存目录；png 保持 png，其余存为 jpg。
     * 读不出图片或写失败时返回 null。
     */
    public static File getScaledImageFile(File imageFile, String extension) {
        if (imageFile == null || !imageFile.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight. A file that cannot be decoded leaves
        // them non-positive and is rejected by the check below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // The size doubles while halving still leaves the longest side at or above 1280. For
        // 4000x3000, 4000/2 = 2000 keeps going and 4000/4 = 1000 stops, so sampleSize is 2 and the
        // decode is about 2000x1500.
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        // A fresh Options object is needed, because the old one still has inJustDecodeBounds set
        // and would decode no pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        int degrees = readRotation(imageFile);
        if (degrees != 0) {
            matrix.postRotate(degrees);
        }
        // This step brings the size down exactly: a 2000-pixel side gives 1280/2000 = 0.64, or
        // about 1280x960, while smaller images keep a scale of 1.
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            matrix.postScale(scale, scale);
        }
        if (!matrix.isIdentity()) {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        boolean png = "png".equalsIgnoreCase(extension);
        File dir = new File(Utils.getApp().getCacheDir(), DIR_NAME);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File out = new File(dir, "scaled_" + System.currentTimeMillis() + (png ? ".png" : ".jpg"));
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 85, stream);
            return out;
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap getBitmapFromResId(int resId) {
        return BitmapFactory.decodeResource(Utils.getApp().getResources(), resId);
    }

    /**
     * Only the three plain rotations give an angle; missing, normal, flipped or unreadable EXIF
     * data all give 0.
     */
    private static int readRotation(File file) {
        try {
            switch (new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
