/*
 * Prepares bitmaps. decodeBitmap reads a file as a mutable bitmap downsampled toward the screen
 * size, scaleBitmap caps the longest side at 600 pixels, and loadScaledBitmap chains the two.
 * binarize rewrites a bitmap in place as pure black and white using toGray and binarizePixel, and
 * toBase64 encodes a bitmap as PNG text. Every method except toGray first calls PatchProxy.proxy
 * and returns that call's result instead when isSupported is set.
 */
package com.ralnovo.android.stockocr;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.evtanix.ifind.biz.common_utils.Base64;
import com.evtanix.ifind.tool.util.BitmapUtils;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;

public class ImageFilter {
    private static final int compressQuality = 100;
    private static final int maxImageSize = 600;
    private static final int blackThreshold = 60;
    private static final int whiteThreshold = 240;
    private static final int unitValue = 1;

    public static String toBase64(Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 111912, new Class[]{Bitmap.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // PNG is lossless, so the quality of 100 does not change the bytes; a null bitmap
            // throws at compress.
            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bs);
            byte[] b = bs.toByteArray();
            return Base64.encodeToString(b, 0);
        }
    }

    // Maps a pixel to opaque white (-1) or opaque black depending on its gray level and the image's base tone
    private static int binarizePixel(int p, boolean isBaseWhite) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{p, Byte.valueOf(isBaseWhite ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 111911, new Class[]{Integer.TYPE, Boolean.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            // Keeps only the alpha byte, so that only opaque input can produce exactly -1 below.
            int alpha = p & -16777216;
            int color = toGray(p);
            // Either way the base tone maps to 0 and everything else to 255, so the output is
            // light on black. On a white base, gray 30 becomes 255 and gray 250 becomes 0; on a
            // dark base, gray 100 becomes 255.
            if (isBaseWhite) {
                color = color < 240 ? 255 : 0;
            } else {
                color = color > 60 ? 255 : 0;
            }

            // Equals -1 only when alpha is 0xFF and color is 255, so a translucent pixel that
            // would be white comes out opaque black.
            int type = alpha | color << 16 | color << 8 | color;
            if (type == -1) {
                return -1;
            } else {
                return -16777216;
            }
        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 111914, new Class[]{Bitmap.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else {
            if (bitmap != null) {
                // The factor is 600 divided by the longest side when that side exceeds 600, and 1
                // otherwise: 1200x800 gives 0.5 and a 600x400 result, while 500x300 is redrawn at
                // factor 1. A null bitmap is returned as null.
                float imageRate = 1.0F;
                float imageSideLength = (float)Math.max(bitmap.getWidth(), bitmap.getHeight());
                if (imageSideLength > 600.0F) {
                    imageRate = 600.0F / imageSideLength;
                }

                Matrix matrix = new Matrix();
                matrix.postScale(imageRate, imageRate);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }

            return bitmap;
        }
    }

    public static Bitmap loadScaledBitmap(Activity activity, String imageFilePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, imageFilePath}, null, changeQuickRedirect, true, 111913, new Class[]{Activity.class, String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else {
            // A null decode result passes through scaleBitmap as null.
            Bitmap bitmap = decodeBitmap(activity, imageFilePath);
            return scaleBitmap(bitmap);
        }
    }

    public static Bitmap decodeBitmap(Activity activity, String imageFilePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, imageFilePath}, null, changeQuickRedirect, true, 111908, new Class[]{Activity.class, String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // binarize calls setPixels, which throws on an immutable bitmap.
            options.inMutable = true;
            readBounds(imageFilePath, options);
            int screenWidth = HexinUtils.getScreenWidth(activity);
            int screenHeight = HexinUtils.getScreenHeight(activity);
            // With a screen size of 0 or less, inSampleSize keeps its default and the image
            // decodes at full size.
            if (screenWidth > 0 && screenHeight > 0) {
                options.inSampleSize = BitmapUtils.computeSampleSize(options, screenWidth, screenHeight);
            }

            // readBounds left this flag true; without the reset, the decode below would return no
            // pixels.
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapUtils.decodeBitmapFromPath(imageFilePath, options);
            return bitmap != null ? Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight()) : bitmap;
        }
    }

    private static void readBounds(String path, BitmapFactory.Options options) {
        if (PatchProxy.proxy(new Object[]{path, options}, null, changeQuickRedirect, true, 111909, new Class[]{String.class, BitmapFactory.Options.class}, Void.TYPE).isSupported) {
            return;
        } else {
            options.inJustDecodeBounds = true;
            BitmapUtils.decodeBitmapFromPath(path, options);
        }
    }

    // Samples one random pixel every 12 rows to decide whether the background is light or dark, then binarizes all pixels
    public static void binarize(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 111910, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        } else {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int mw = w - 1;
            int lightSampleCount = 0;
            int darkSampleCount = 0;

            // One sample per 12 rows: a 100-row image samples rows 0 to 96, nine in all. Grays
            // from 61 to 239 count toward neither side.
            for (int y = 0; y < h; y += 12) {
                int x = (int)((double)mw * Math.random());
                int p = bitmap.getPixel(x, y);
                int color = toGray(p);
                if (color >= 240) {
                    ++lightSampleCount;
                } else if (color <= 60) {
                    ++darkSampleCount;
                }
            }

            // A light base needs strictly more light samples than dark ones; a tie, including zero
            // of each, counts as a dark base.
            boolean isBaseWhite = darkSampleCount < lightSampleCount;
            int size = w * h;
            int[] pixels = new int[size];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            // Caches the last raw ARGB value and its result so that runs of identical pixels skip
            // the recomputation; seeding the cache with pixels[0] makes the first step a cache
            // hit.
            int lastGrayColor = pixels[0];
            int lastBinarized = binarizePixel(lastGrayColor, isBaseWhite);

            for (int i = 0; i < size; ++i) {
                int grayColor = pixels[i];
                int binarized;
                if (grayColor == lastGrayColor) {
                    binarized = lastBinarized;
                } else {
                    binarized = binarizePixel(grayColor, isBaseWhite);
                    lastGrayColor = grayColor;
                    lastBinarized = binarized;
                }

                pixels[i] = binarized;
            }

            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        }
    }

    // Weighted luminance of the RGB channels
    private static int toGray(int p) {
        // Red is shifted down from bits 16 to 23 and green from bits 8 to 15, and alpha is
        // ignored. Pure red gives 255 * 0.3 = 76.5, truncated to 76.
        int g = p & '\uff00';
        int b = p & 255;
        return (int)((float)((p & 16711680) >> 16) * 0.3 + (float)(g >> 8) * 0.59 + (float)b * 0.11);
    }

    /**
     * Checked by the PatchProxy.proxy call that opens each method other than toGray.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
