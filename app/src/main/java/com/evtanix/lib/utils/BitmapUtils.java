/*
 * Static helpers decode, downsample, rotate, scale, clip, recompress and store Android bitmaps,
 * and convert them to Base64, files and media-store entries. Decoding runs in two passes: a
 * bounds-only decode fills BitmapFactory.Options, one of the sample-size calculators picks
 * inSampleSize from those bounds, and a second decode loads the pixels. The file and URI paths
 * chain these steps; for example, saveScaledImageToFile goes decodeScaledFile, rotateBitmapByExif,
 * then PNG bytes. Most methods first offer their arguments to PatchProxy.proxy and return its
 * result instead of running their body when it reports isSupported. Several helpers recycle the
 * bitmap they were given, so callers must use only the returned bitmap afterwards.
 */
package com.evtanix.lib.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;

import com.evtanix.lib.communication.security.Base64;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Stateless utility class; apart from constants its only static state is the redirect handle
 * passed to the patch proxy calls.
 */
public class BitmapUtils {
    private static final String TAG = "BitmapUtils";
    private static final float DEFAULT_SCALE = 0.5f;
    /**
     * Amount by which the JPEG quality loops lower the quality on each pass.
     */
    private static final int QUALITY_STEP = 10;
    /**
     * Quality from which compressBitmapToSize starts its descending passes after the caller's
     * first pass.
     */
    private static final int MAX_QUALITY = 100;
    /**
     * Handed to every PatchProxy.proxy call below, together with that method's arguments, argument
     * types and return type.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Scales source to exactly targetWidth by targetHeight, registers it as a media-store
     * thumbnail of imageId with the given kind, and writes it there as JPEG. Returns the scaled
     * bitmap, or null if opening or closing the output stream fails.
     */
    private static final Bitmap saveThumbnail(ContentResolver contentResolver, Bitmap source, long imageId,
                                              float targetWidth, float targetHeight, int kind) {
        // If the proxy reports the call as supported, its result replaces the whole body; the same
        // check opens most methods in this class.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{contentResolver, source, new Long(imageId), new Float(targetWidth), new Float(targetHeight), new Integer(kind)}, null, changeQuickRedirect, true, 102860, new Class[]{ContentResolver.class, Bitmap.class, Long.TYPE, Float.TYPE, Float.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        @SuppressWarnings("deprecation")
        Matrix matrix = new Matrix();
        // Independent X and Y factors stretch rather than crop: a 512x384 source scaled to 50x50
        // gives factors of about 0.098 and 0.130.
        float scaleX = targetWidth / source.getWidth();
        float scaleY = targetHeight / source.getHeight();
        matrix.setScale(scaleX, scaleY);

        Bitmap thumbnail = Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                source.getHeight(), matrix, true);

        // The row is inserted before any bytes are written because openOutputStream needs the URI
        // returned by the insert.
        ContentValues values = new ContentValues(4);
        values.put(Images.Thumbnails.KIND, kind);
        // The image id is narrowed to int for this column, so ids above Integer.MAX_VALUE wrap.
        values.put(Images.Thumbnails.IMAGE_ID, (int) imageId);
        values.put(Images.Thumbnails.HEIGHT, thumbnail.getHeight());
        values.put(Images.Thumbnails.WIDTH, thumbnail.getWidth());

        Uri url = contentResolver.insert(Images.Thumbnails.EXTERNAL_CONTENT_URI, values);

        try {
            OutputStream thumbOut = contentResolver.openOutputStream(url);
            thumbnail.compress(CompressFormat.JPEG, 100, thumbOut);
            thumbOut.close();
            return thumbnail;
        } catch (IOException ex) {
            return null;
        }
    }

    /**
     * Compresses the bitmap as JPEG at quality 100 in memory and Base64-encodes the bytes. Returns
     * null for a null bitmap or when an IOException is caught.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 102862, new Class[]{Bitmap.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, 2);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing a ByteArrayOutputStream a second time has no effect, so this cleanup is
            // harmless after the close in the try block.
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * @param bmp    bitmap
     * @param format format
     * @param step   compression quality
     * @return length of the compressed bytes
     */
    public static int getCompressedLength(@NonNull Bitmap bmp, Bitmap.CompressFormat format, int step) {
        // Measures only: the bitmap is compressed into a throwaway buffer, and the bytes are never
        // kept. Returns 0 for a null bitmap or when compression throws.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bmp, format, new Integer(step)}, null, changeQuickRedirect, true, 102857, new Class[]{Bitmap.class, Bitmap.CompressFormat.class, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        if (bmp == null) {
            return 0;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int length = 0;
        try {
            bmp.compress(format, step, baos);
            length = baos.toByteArray().length;
            LogUtils.vTag(TAG, "calculateCompressByteLength: length=" + length);
        } catch (Exception e1) {
            LogUtils.e(e1);
        }
        return length;
    }

    /**
     * Picks a sample size from the rounded side ratios, taking the smaller one, then raises it
     * until the decoded pixel count is at most twice the requested area. Example: a 1000x100 image
     * requested as 100x100 starts at 1 (the height ratio); 100000 pixels exceed the cap of 20000,
     * so it goes to 2 (25000, still over) and then 3 (about 11111), giving 3. The result need not
     * be a power of two.
     */
    public static int computeAreaSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{options, new Integer(reqWidth), new Integer(reqHeight)}, null, changeQuickRedirect, true, 102864, new Class[]{BitmapFactory.Options.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
            final float totalPixels = width * height;
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    /**
     * Doubles the sample size while half of each dimension, divided by it, still exceeds the
     * request, so the decoded image stays at least the requested size on both sides. Example:
     * 4000x3000 requested as 800x600 goes 1, then 2, then 4, and stops because 1500/4 = 375 is not
     * above 600.
     */
    public static int computePowerOfTwoSample(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Same power-of-two doubling as computePowerOfTwoSample, but returns 1 when the options are
     * null or either requested dimension is zero or negative.
     */
    private static int computeInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (options == null || reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }

        final int height = options.outHeight;
        final int width = options.outWidth;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while (((halfWidth / inSampleSize) > reqWidth) && ((halfHeight / inSampleSize) > reqHeight)) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Shortcut for saveScaledImageToFile with a target size of 200 pixels.
     */
    public static File saveImageAsFile(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 102871, new Class[]{String.class}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        return saveScaledImageToFile(path, 200);
    }

    /**
     * Decodes the file downsampled toward targetSize, rotates it upright from its EXIF
     * orientation, and encodes it as PNG. It then passes the bytes and the source path to
     * FileUtils.saveToCacheFile. Returns that call's file, or null when it throws.
     */
    public static File saveScaledImageToFile(String path, int targetSize) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path, new Integer(targetSize)}, null, changeQuickRedirect, true, 102872, new Class[]{String.class, Integer.TYPE}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        File tempFile = null;
        Bitmap badFile = decodeScaledFile(path, targetSize);
        // rotateBitmap is handed the decoded bitmap without a null check, so a file that cannot be
        // decoded ends in an exception, not a null return.
        Bitmap realBitmap = rotateBitmapByExif(path, badFile);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        realBitmap.compress(CompressFormat.PNG, 100, os);
        byte[] buffer = os.toByteArray();
        try {
            tempFile = FileUtils.saveToCacheFile(buffer, path);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // With zero rotation the rotated bitmap can be the very same object as the decoded
            // one, so the second recycle is guarded by isRecycled to avoid recycling it twice.
            if (!realBitmap.isRecycled()) {
                realBitmap.recycle();
            }
            if (badFile != null && !badFile.isRecycled()) {
                badFile.recycle();
            }
        }
        return tempFile;
    }

    /**
     * Shrinks the bitmap's JPEG encoding below finalMaxSizePackageInByte and returns a bitmap
     * decoded from the final bytes. The pixel size is unchanged, but the image carries JPEG loss.
     * For example, if the first pass at the caller's quality is too large, the loop tries 100, 90,
     * 80 and so on until one fits.
     */
    public static Bitmap compressBitmapToSize(@NonNull Bitmap bitmap, int baseStepInPercent, long finalMaxSizePackageInByte) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, new Integer(baseStepInPercent), new Long(finalMaxSizePackageInByte)}, null, changeQuickRedirect, true, 102861, new Class[]{Bitmap.class, Integer.TYPE, Long.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = MAX_QUALITY;
        bitmap.compress(CompressFormat.JPEG, baseStepInPercent, baos);
        // The first pass uses the caller's quality, and each later pass restarts at 100 and drops
        // by 10. If even quality zero cannot reach the limit, the loop stops with that result.
        while (baos.toByteArray().length > finalMaxSizePackageInByte && options >= 0) {
            baos.reset();
            bitmap.compress(CompressFormat.JPEG, options, baos);
            options -= QUALITY_STEP;
        }
        // Decoding always produces a new object, so the caller's bitmap is recycled here and must
        // not be used after this call.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap newBitmap = BitmapFactory.decodeStream(isBm, null, null);
        if (bitmap != newBitmap) {
            bitmap.recycle();
        }
        return newBitmap;
    }

    /**
     * Loads the image behind imageUri, compresses it with compressBitmapToSize, and inserts the
     * result as a new media-store image. Returns the new URI, or null when the URI is null, the
     * load fails or the insert fails.
     */
    public static Uri compressImageUri(Context context, Uri imageUri, int baseStepInPercent, long finalMaxSizePackageInByte) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, imageUri, new Integer(baseStepInPercent), new Long(finalMaxSizePackageInByte)}, null, changeQuickRedirect, true, 102858, new Class[]{Context.class, Uri.class, Integer.TYPE, Long.TYPE}, Uri.class);
        if (proxyResult.isSupported) {
            return (Uri) proxyResult.result;
        }
        if (imageUri == null) {
            return null;
        }
        Bitmap srcBitmap = null;
        try {
            srcBitmap = MediaStore.Images.Media.getBitmap(Utils.getApp().getContentResolver(), imageUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (srcBitmap == null) {
            return null;
        }
        Bitmap newBitmap = compressBitmapToSize(srcBitmap, baseStepInPercent, finalMaxSizePackageInByte);
        // Logs the length at quality 100 of the already compressed bitmap, which can differ from
        // the size of the bytes it was decoded from.
        LogUtils.e("compressImageLength", "" + getCompressedLength(newBitmap, CompressFormat.JPEG, 100));
        String inserted = insertImage(context.getApplicationContext().getContentResolver(), newBitmap, null, null);
        if (inserted == null) {
            return null;
        }
        Uri result = Uri.parse(inserted);
        // The source entry is deleted only after a successful insert, and only when the new URI
        // differs from it, so a failure leaves the original in place.
        if (!imageUri.equals(result)) {
            Utils.getApp().getContentResolver().delete(imageUri, null, null);
        }
        return result;
    }

    /**
     * Lowers the JPEG quality in steps of 10 until the length compressed at quality {@code step}
     * is no more than {@code expect}, or the quality would drop to 10 or below.
     */
    public static Bitmap compressToLength(@NonNull Bitmap img, int step, long expect) {
        // Each pass recompresses the original img at the new quality, not the previous result, so
        // JPEG loss does not build up over passes. The caller's img is never recycled, but each
        // intermediate result is recycled once it is replaced. Starting from 100, the lowest
        // quality actually tried is 20, because reaching 10 breaks the loop first. If the first
        // check already fits, img itself is returned.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{img, new Integer(step), new Long(expect)}, null, changeQuickRedirect, true, 102856, new Class[]{Bitmap.class, Integer.TYPE, Long.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int quality = MAX_QUALITY;
        Bitmap bmp1 = img;
        while (getCompressedLength(bmp1, CompressFormat.JPEG, step) > expect) {
            quality -= 10;
            if (quality <= 10) {
                break;
            }
            os.reset();
            img.compress(CompressFormat.JPEG, quality, os);
            if (bmp1 != img) {
                bmp1.recycle();
            }
            bmp1 = BitmapFactory.decodeStream(new ByteArrayInputStream(os.toByteArray()));
        }

        return bmp1;

    }

    /**
     * Moves the pixels out to a memory-mapped temporary file, frees the original, then rebuilds a
     * bitmap of the same width, height and config from the file. On an exception before the
     * original is recycled, the original is returned.
     */
    public static Bitmap copyBitmapThroughTempFile(Bitmap origin) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{origin}, null, changeQuickRedirect, true, 102863, new Class[]{Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        Bitmap bmp2 = origin;
        File tempFile = new File(Environment.getExternalStorageDirectory() + File.separator + "temp.tmp");
        RandomAccessFile rfile = null;
        try {
            rfile = new RandomAccessFile(tempFile, "rw");
            int w = origin.getWidth();
            int h = origin.getHeight();
            Config type = origin.getConfig();
            final FileChannel channel = rfile.getChannel();
            // The mapping is sized rowBytes times height, which is exactly what copyPixelsToBuffer
            // writes for this bitmap.
            final MappedByteBuffer map = channel.map(FileChannel.MapMode.READ_WRITE, 0, origin.getRowBytes() * h);
            origin.copyPixelsToBuffer(map);
            /**
             * 释放原始的位图占用的空间
             */
            origin.recycle();
            System.gc();
            /**
             * 生成位图
             */
            bmp2 = Bitmap.createBitmap(w, h, type);
            // copyPixelsToBuffer advanced the buffer position to its end, so it must be rewound or
            // copyPixelsFromBuffer would find no pixel data left to read.
            map.position(0);
            bmp2.copyPixelsFromBuffer(map);
            channel.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (rfile != null) {
                try {
                    rfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs on every path, so the temporary file never outlives the call.
            tempFile.delete();
        }
        return bmp2;
    }


    /**
     * Stretches to exactly reqWidth by reqHeight without keeping the aspect ratio, and without
     * filtering. The input is recycled whenever a different bitmap comes back.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int reqWidth, int reqHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, new Integer(reqWidth), new Integer(reqHeight)}, null, changeQuickRedirect, true, 102854, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (bitmap == null) {
            return null;
        }
        Bitmap destBitmap = Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, false);
        if (bitmap != destBitmap) {
            bitmap.recycle();
        }
        return destBitmap;
    }


    /**
     * Draws the whole origin stretched into a width-by-height bitmap clipped to a circle, leaving
     * the area outside transparent. For 101x80 the centre is (50, 39), from integer division, and
     * the radius is 40. The origin is not recycled, and null or non-positive sizes return the
     * origin unchanged.
     */
    public static Bitmap toCircleBitmap(Bitmap origin, int width, int height) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{origin, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 102866, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (origin == null || width <= 0 || height <= 0) {
            return origin;
        }

        Bitmap destBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        Canvas canvas = new Canvas(destBitmap);
        Path path = new Path();
        path.addCircle((width - 1) / 2, (height - 1) / 2, Math.min(width, height) / 2, Path.Direction.CCW);
        canvas.clipPath(path);
        canvas.drawBitmap(origin, new Rect(0, 0, origin.getWidth(), origin.getHeight()),
                new Rect(0, 0, width, height),
                null);
        return destBitmap;
    }

    /**
     * Decodes bounds only, so the returned options carry outWidth, outHeight and outMimeType
     * without allocating pixels.
     */
    public static BitmapFactory.Options getBitmapOptions(Resources res, int resId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{res, new Integer(resId)}, null, changeQuickRedirect, true, 102873, new Class[]{Resources.class, Integer.TYPE}, BitmapFactory.Options.class);
        if (proxyResult.isSupported) {
            return (BitmapFactory.Options) proxyResult.result;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        return options;
    }

    /**
     * Downsamples so that the shorter rounded side ratio to reqSize becomes the sample size.
     * Example: 4000x3000 with reqSize 200 gives min(20, 15) = 15. The decoded result is then
     * copied to an immutable ARGB_8888 bitmap.
     */
    public static Bitmap decodeScaledFile(String pathName, int reqSize) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pathName, new Integer(reqSize)}, null, changeQuickRedirect, true, 102867, new Class[]{String.class, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        opts.inDither = false;     /* Disable Dithering mode */
        opts.inPurgeable = true;   /* Tell to gc that whether it needs free
										 * memory */
        opts.inInputShareable = true; /*
								 * Which kind of reference will be used to recover
								 * the Bitmap data after being clear, when it will
								 * be used in the future
								 */
        BitmapFactory.decodeFile(pathName, opts);
        int scal = 1;
        if (opts.outHeight > reqSize || opts.outWidth > reqSize) {
            final int heightRatio = Math.round((float) opts.outHeight / (float) reqSize);
            final int widthRatio = Math.round((float) opts.outWidth / (float) reqSize);
            scal = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        LogUtils.vTag("scale", "scal =" + scal);
        // The same options object is reused, so the bounds-only flag must be cleared or the second
        // decode would return no bitmap.
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = scal;
        Bitmap origin = BitmapFactory.decodeFile(pathName, opts);
        if (origin == null) {
            return null;
        }
        Bitmap result = origin.copy(Config.ARGB_8888, false);
        return result;
    }

    /**
     * Samples down by a power of two during decoding, then scales to exactly the requested size
     * with scaleBitmap, which recycles the sampled bitmap. Returns null for an empty path or when
     * decoding fails.
     */
    public static Bitmap decodeSampledFile(String filePath, int reqWidth, int reqHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filePath, new Integer(reqWidth), new Integer(reqHeight)}, null, changeQuickRedirect, true, 102852, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = computeInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap origin = BitmapFactory.decodeFile(filePath, options);
        origin = scaleBitmap(origin, reqWidth, reqHeight);
        return origin;
    }

    /**
     * Resource counterpart of decodeSampledFile: a bounds pass, power-of-two sampling, then an
     * exact resize.
     */
    public static Bitmap decodeSampledResource(Resources res, int resId, int reqWidth, int reqHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{res, new Integer(resId), new Integer(reqWidth), new Integer(reqHeight)}, null, changeQuickRedirect, true, 102853, new Class[]{Resources.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = computeInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap origin = BitmapFactory.decodeResource(res, resId, options);
        origin = scaleBitmap(origin, reqWidth, reqHeight);
        return origin;
    }

    /**
     * Uses the area-capped sample size and skips the final resize, so the result's size only
     * approximates the request.
     */
    public static Bitmap decodeAreaSampledResource(Resources res, int resId, int reqWidth, int reqHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{res, new Integer(resId), new Integer(reqWidth), new Integer(reqHeight)}, null, changeQuickRedirect, true, 102865, new Class[]{Resources.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = computeAreaSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap origin = BitmapFactory.decodeResource(res, resId, options);
        return origin;
    }

    /**
     * Writes the bitmap as a JPEG into the media store and creates a micro thumbnail for it.
     * Returns the new content URI as a string, or null on failure.
     *
     * @see MediaStore.Images.Media#insertImage(android.content.ContentResolver, android.graphics.Bitmap, String, String)
     */
    public static final String insertImage(ContentResolver cr, Bitmap source, String title, String description) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cr, source, title, description}, null, changeQuickRedirect, true, 102859, new Class[]{ContentResolver.class, Bitmap.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null title or description is stored as-is in the new row.
        ContentValues values = new ContentValues();
        values.put(Images.Media.TITLE, title);
        values.put(Images.Media.DESCRIPTION, description);
        values.put(Images.Media.MIME_TYPE, "image/jpeg");

        Uri url = null;
        String stringUrl = null;    /* value to be returned */

        try {
            // The insert goes into the media table. On any
            // exception, the row created here is deleted so that no empty entry remains.
            url = cr.insert(Images.Media.EXTERNAL_CONTENT_URI, values);

            if (source == null) {
                LogUtils.e(TAG, "Failed to create thumbnail, removing original");
                cr.delete(url, null, null);
                url = null;
            } else {
                OutputStream imageOut = cr.openOutputStream(url);
                try {
                    // Stored at JPEG quality 50; the inner finally closes the stream even when
                    // compression throws, so the outer handler can still delete the row.
                    source.compress(CompressFormat.JPEG, 50, imageOut);
                } finally {
                    imageOut.close();
                }

                // The new row's id is the last path segment of the returned URI.
                long id = ContentUris.parseId(url);
                // Fetch the MINI_KIND thumbnail and store a scaled MICRO_KIND copy of it.
                Bitmap miniThumb = Images.Thumbnails.getThumbnail(cr, id, Images.Thumbnails.MINI_KIND, null);
                // The 50x50 micro thumbnail is saved from the media store's mini thumbnail, so it
                // depends on the platform having produced one.
                saveThumbnail(cr, miniThumb, id, 50, 50, Images.Thumbnails.MICRO_KIND);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "Failed to insert image", e);
            if (url != null) {
                cr.delete(url, null, null);
                url = null;
            }
        }

        if (url != null) {
            stringUrl = url.toString();
        }

        return stringUrl;
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees. All other values, including mirrored
     * orientations, a missing tag and an unreadable file, give 0.
     */
    public static int getExifRotation(String imgPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imgPath}, null, changeQuickRedirect, true, 102869, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        try {
            ExifInterface exifInterface = new ExifInterface(imgPath);
            switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Rotates about the origin. The filtering createBitmap computes a bounding box for the rotated
     * image, so 90 or 270 degrees swaps width and height. The input is not recycled.
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bmp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(angle), bmp}, null, changeQuickRedirect, true, 102868, new Class[]{Integer.TYPE, Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        final Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
    }

    /**
     * Turns an image upright using its file's EXIF rotation; files with no rotation go through a
     * zero-degree rotate.
     */
    private static Bitmap rotateBitmapByExif(String path, Bitmap bmp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path, bmp}, null, changeQuickRedirect, true, 102870, new Class[]{String.class, Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        int rotation = getExifRotation(path);
        return rotateBitmap(rotation, bmp);
    }

    /**
     * 按等比例缩放图片
     *
     * @param bmp   {@link Bitmap}
     * @param width 按该宽度缩放图片
     * @return 调整后的图片
     */
    public static Bitmap scaleToWidth(@NonNull Bitmap bmp, int width) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bmp, new Integer(width)}, null, changeQuickRedirect, true, 102855, new Class[]{Bitmap.class, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // Never enlarges: a bitmap already at most the target width comes back as the same object.
        if (bmp.getWidth() <= width) {
            return bmp;
        }
        // Height keeps the aspect ratio and is rounded half up, for example 1000x750 to width 400
        // gives 400*750/1000 + 0.5 = 300.5, truncated to 300.
        return Bitmap.createScaledBitmap(bmp, width,
                (int) (width * 1.0 * bmp.getHeight() / bmp.getWidth() + 0.5), false);
    }

    /**
     * Downloads and decodes the image at the url; null when it can't be fetched or decoded.
     * Blocks, so it must not run on the main thread.
     */
    public static Bitmap getBitmapFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        java.net.HttpURLConnection connection = null;
        try {
            connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            // Connect and read each time out after 10 seconds, so a stalled server fails with an
            // IOException rather than blocking forever.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            java.io.InputStream in = connection.getInputStream();
            try {
                // decodeStream returns null for data that is not a decodable image, which this
                // method passes through.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            LogUtils.eTag(TAG, "getBitmapFromUrl failed: " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Writes the bitmap to {@code file} as JPEG, starting at {@code quality} and lowering it by 10
     * while the result is larger than {@code maxBytes} (down to quality 10). Returns the file, or
     * null when it cannot be written.
     */
    public static File compressToFileMaxBytes(@NonNull Bitmap bitmap, File file, int quality, long maxBytes) {
        // A recycled bitmap cannot be compressed, so it is rejected up front.
        if (file == null || bitmap.isRecycled()) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int current = quality;
        bitmap.compress(CompressFormat.JPEG, current, baos);
        // Example: starting at 90 with a 200000-byte limit, passes run at 90, 80 and lower until
        // the size fits or quality 10 has been written. A starting quality that is not a multiple
        // of 10 can end below 10; 95 ends at 5. Whichever pass runs last is written even if it is
        // still too large.
        while (baos.size() > maxBytes && current > QUALITY_STEP) {
            current -= QUALITY_STEP;
            baos.reset();
            bitmap.compress(CompressFormat.JPEG, current, baos);
        }
        // FileOutputStream truncates an existing file, and try-with-resources closes the stream on
        // both success and failure.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            baos.writeTo(out);
            out.flush();
            return file;
        } catch (IOException e) {
            LogUtils.eTag("BitmapUtils", "compressToFileMaxBytes: " + e.getMessage());
            return null;
        }
    }
}
