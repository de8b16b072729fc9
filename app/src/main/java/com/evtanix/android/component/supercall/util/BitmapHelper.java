package com.evtanix.android.component.supercall.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;

/**
 * BitmapHelper
 * 
 */
public class BitmapHelper {
    /**
     * Calculate an inSampleSize value from the larger of the rounded height
     * and width ratios between the image and the requested size.
     * @param options options
     * @param reqWidth request width
     * @param reqHeight request height
     * @return calculateInSampleSize int
     */
    public static final int calculateInSampleSize(BitmapFactory.Options options,
            int reqWidth, int reqHeight) {
        // When the patch hook reports isSupported, its result replaces the whole body below; every
        // method in this class guarded this way follows that rule.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { options, new Integer(reqWidth), new Integer(reqHeight) }, null, changeQuickRedirect, true, 35298, new Class[] { BitmapFactory.Options.class, int.class, int.class }, int.class);
        if (!patchResult.isSupported) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // A zero requested width or height would divide by zero in the ratios below, so sampling
        // is skipped and the image is decoded at full size.
        if (reqWidth == 0 || reqHeight == 0) {
            return inSampleSize;
        }

        // Sampling only happens when at least one side exceeds the request; a smaller image keeps
        // inSampleSize 1 and is never scaled up.
        if (height > reqHeight || width > reqWidth) {

            // These are rounded ratios, not halves: a 3000x2000 image requested at 800x600 gives
            // round(3.33)=3 for height and round(3.75)=4 for width, so inSampleSize becomes 4.
            final int halfHeight = Math.round((float) height
                    / (float) reqHeight);
            final int halfWidth = Math.round((float) width / (float) reqWidth);

            // Choose the larger ratio as inSampleSize value.
            inSampleSize = halfHeight < halfWidth ? halfWidth : halfHeight;
        }
        return inSampleSize;
        } else {
            return (Integer) patchResult.result;
        }
    }

    /**
     * Decode and sample down bitmap from resources to the requested width and
     * height.
     * 
     * @param res The resources object containing the image data.
     * @param resId The resource id of the image data.
     * @param reqWidth The requested width of the resulting bitmap
     * @param reqHeight The requested height of the resulting bitmap
     * @return A bitmap sampled down from the original with the same aspect
     *         ratio and dimensions near the requested width and height.
     */
    public static final Bitmap decodeSampledResource(Resources res, int resId,
            int reqWidth, int reqHeight) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { res, new Integer(resId), new Integer(reqWidth), new Integer(reqHeight) }, null, changeQuickRedirect, true, 35305, new Class[] { Resources.class, int.class, int.class, int.class }, Bitmap.class);
        if (!patchResult.isSupported) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the decode only fills outWidth and outHeight without
        // allocating pixels, so the real decode below can be sampled.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // Calculate inSampleSize
        options.inSampleSize = BitmapHelper.calculateInSampleSize(options,
                reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // inJustDecodeBounds must be cleared before this call, otherwise no bitmap would be
        // returned.
        return BitmapFactory.decodeResource(res, resId, options);
        } else {
            return (Bitmap) patchResult.result;
        }
    }

    /**
     * Scaled bitmap when load resources bitmap to the requested width and
     * height.
     * 
     * @param res The resources object containing the image data.
     * @param resId The resource id of the image data.
     * @param reqWidth The requested width of the resulting bitmap.
     * @param reqHeight The requested height of the resulting bitmap.
     * @param keepRation keep the same aspect ratio.
     * @return A bitmap scaled down to fit the requested width and height,
     *         or the decoded bitmap unchanged if it already fits.
     */
    @Deprecated
    public static final Bitmap decodeResourceScaled(Resources res, int resId,
            int reqWidth, int reqHeight, boolean keepRation) {

        Bitmap bmp = BitmapFactory.decodeResource(res, resId);

        bmp = BitmapHelper.scaleBitmap(bmp, reqWidth, reqHeight, keepRation);

        return bmp;
    }

    /**
     * compress the bitmap as PNG and decode it again sampled down to the
     * requested width and height; returns the original bitmap on failure.
     */
    public static final Bitmap resampleBitmap(Bitmap bmp, int reqWidth,
            int reqHeight) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { bmp, new Integer(reqWidth), new Integer(reqHeight) }, null, changeQuickRedirect, true, 35304, new Class[] { Bitmap.class, int.class, int.class }, Bitmap.class);
        if (!patchResult.isSupported) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The PNG round trip keeps every pixel, so the only size reduction comes from the
            // sampled decode that follows.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] array = baos.toByteArray();
            Bitmap sampled = BitmapHelper.decodeSampledByteArray(array, reqWidth,
                    reqHeight);
            // The stream is closed only after a successful decode; an IOException returns the
            // unchanged input bitmap instead of null.
            baos.close();
            return sampled;

        } catch (IOException e) {
            e.printStackTrace();

        }
        return bmp;
        } else {
            return (Bitmap) patchResult.result;
        }
    }

    public static final Bitmap scaleBitmap(Bitmap bmp, int reqWidth,
            int reqHeight, boolean keepRation) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { bmp, new Integer(reqWidth), new Integer(reqHeight), new Byte(keepRation ? (byte) 1 : (byte) 0) }, null, changeQuickRedirect, true, 35303, new Class[] { Bitmap.class, int.class, int.class, boolean.class }, Bitmap.class);
        if (!patchResult.isSupported) {
        // A zero request or a null bitmap returns the input unchanged, which avoids dividing by
        // zero in the BigDecimal ratios.
        if (null == bmp || reqWidth == 0 || reqHeight == 0) {
            return bmp;
        }

        // A bitmap that already fits within both bounds is returned as the same instance, not a
        // copy, so callers must not assume they own a new bitmap.
        if (bmp.getWidth() <= reqWidth && bmp.getHeight() <= reqHeight) {
            return bmp;
        }

        // Factors are truncated to 4 decimals, so the result is never larger than requested:
        // 800/3000 gives 0.2666.
        float factorW = new BigDecimal(reqWidth).divide(new BigDecimal(
                bmp.getWidth()), 4, RoundingMode.DOWN).floatValue();
        float factorH = new BigDecimal(reqHeight).divide(new BigDecimal(
                bmp.getHeight()), 4, RoundingMode.DOWN).floatValue();
        // With keepRation the smaller factor is used on both axes, so the image fits inside the
        // box; otherwise each axis is scaled on its own and the aspect ratio may change.
        if (keepRation) {
            factorW = factorW < factorH ? factorW : factorH;
            factorH = factorW;
        }

        Matrix matrix = new Matrix();
        matrix.postScale(factorW, factorH);

        bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),
                matrix, true);

        return bmp;
        } else {
            return (Bitmap) patchResult.result;
        }
    }

    /**
     * compress the image as JPEG with quality 40 and decode it again;
     * reqSize is not used.
     */
    public static final Bitmap compressBitmapToSize(Bitmap bmp, long reqSize) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { bmp, new Long(reqSize) }, null, changeQuickRedirect, true, 35306, new Class[] { Bitmap.class, long.class }, Bitmap.class);
        if (!patchResult.isSupported) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality is fixed at 40 and reqSize plays no part, so the output size is not bounded
            // by it.
            bmp.compress(Bitmap.CompressFormat.JPEG, 40, baos);
            byte[] array = baos.toByteArray();
            bmp = BitmapFactory.decodeByteArray(array, 0, array.length);
            baos.close();

        } catch (IOException e) {
            e.printStackTrace();
            // On failure this returns null, unlike resampleBitmap, which returns the input bitmap.
            bmp = null;
        }
        return bmp;
        } else {
            return (Bitmap) patchResult.result;
        }
    }

    /**
     * Decode and sample down bitmap from a stream to the requested width and
     * height. The stream is closed afterwards.
     * 
     * @param is The input stream that holds the raw data to be decoded into a bitmap. its not thread safe
     * @param reqWidth The requested width of the resulting bitmap
     * @param reqHeight The requested height of the resulting bitmap
     * @return the decoded bitmap, or null on failure
     */
    public static final Bitmap decodeSampledStream(InputStream is,
            int reqWidth, int reqHeight) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { is, new Integer(reqWidth), new Integer(reqHeight) }, null, changeQuickRedirect, true, 35301, new Class[] { InputStream.class, int.class, int.class }, Bitmap.class);
        if (!patchResult.isSupported) {
        try {
            // decode InputStream to byte[]
            final ReadableByteChannel inputChannel = Channels.newChannel(is);
            try {
                final ByteArrayOutputStream output = new ByteArrayOutputStream();
                // The stream is copied fully into memory first because sampling needs two decodes
                // of the same data, and a stream can be read only once.
                final ByteBuffer buffer = ByteBuffer.allocate(1024); // Adjust
                                                                     // if you
                                                                     // want
                while (inputChannel.read(buffer) != -1) {
                    ((Buffer) buffer).flip();
                    while (buffer.hasRemaining()) {
                        output.write(buffer.get());
                    }
                    ((Buffer) buffer).clear();
                }
                byte[] array = output.toByteArray();
                Bitmap bmp = decodeSampledByteArray(array, reqWidth, reqHeight);

                // The caller's stream is closed here only on success; on an exception the finally
                // block closes the channel and null is returned.
                is.close();
                output.close();

                return bmp;
            } finally {
                inputChannel.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        } else {
            return (Bitmap) patchResult.result;
        }
    }

    /**
     * Scaled bitmap stream to the requested width and
     * height.
     * 
     * @param is The input stream that holds the raw data to be decoded into a bitmap. its not thread safe
     * @param reqWidth The requested width of the resulting bitmap.
     * @param reqHeight The requested height of the resulting bitmap.
     * @param keepRation keep the same aspect ratio.
     * @return A bitmap scaled down to fit the requested width and height,
     *         or the decoded bitmap unchanged if it already fits.
     */
    @Deprecated
    public static final Bitmap decodeStreamScaled(InputStream is, int reqWidth,
            int reqHeight, boolean keepRation) {

        // The whole image is decoded at full size before scaling, so large images cost full
        // memory.
        Bitmap bmp = BitmapFactory.decodeStream(is);

        bmp = BitmapHelper.scaleBitmap(bmp, reqWidth, reqHeight, keepRation);

        return bmp;
    }

    /**
     * Decode and sample down bitmap from a file to the requested width and
     * height.
     * 
     * @param filename The full path of the file to decode
     * @param reqWidth The requested width of the resulting bitmap
     * @param reqHeight The requested height of the resulting bitmap
     * @return A bitmap sampled down from the original with the same aspect
     *         ratio and dimensions near the requested width and height.
     */
    public static final Bitmap decodeSampledFile(String filename, int reqWidth,
            int reqHeight) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { filename, new Integer(reqWidth), new Integer(reqHeight) }, null, changeQuickRedirect, true, 35299, new Class[] { String.class, int.class, int.class }, Bitmap.class);
        if (!patchResult.isSupported) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);

        // Calculate inSampleSize
        options.inSampleSize = BitmapHelper.calculateInSampleSize(options,
                reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filename, options);
        } else {
            return (Bitmap) patchResult.result;
        }
    }

    /**
     * Decode and sample down bitmap from byte[] to the requested width and
     * height.
     * 
     * @param result The array that contains the inflated image data
     * @param reqWidth The requested width of the resulting bitmap
     * @param reqHeight The requested height of the resulting bitmap
     * @return A bitmap sampled down from the original with the same aspect
     *         ratio and dimensions near the requested width and height.
     */
    public static final Bitmap decodeSampledByteArray(byte[] result,
            int reqWidth, int reqHeight) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { result, new Integer(reqWidth), new Integer(reqHeight) }, null, changeQuickRedirect, true, 35302, new Class[] { byte[].class, int.class, int.class }, Bitmap.class);
        if (!patchResult.isSupported) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(result, 0, result.length, options);

        // Calculate inSampleSize
        options.inSampleSize = BitmapHelper.calculateInSampleSize(options,
                reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(result, 0, result.length, options);
        } else {
            return (Bitmap) patchResult.result;
        }
    }

    /**
     * Decode a file and scale it to exactly the given width and height.
     */
    public static final Bitmap decodeFileExact(String path, int width,
            int height) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { path, new Integer(width), new Integer(height) }, null, changeQuickRedirect, true, 35300, new Class[] { String.class, int.class, int.class }, Bitmap.class);
        if (!patchResult.isSupported) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // There is no bounds pass, so the full image is decoded; a missing or undecodable file
        // makes bitmap null and null is returned.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }

        int h = bitmap.getHeight();
        int w = bitmap.getWidth();
        Matrix matix = new Matrix();
        // Each axis is scaled separately to hit exactly width by height, so the aspect ratio can
        // change.
        matix.postScale((float) width / (float) w, (float) height
                / (float) h);
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matix, true);
        return resizeBitmap;
        } else {
            return (Bitmap) patchResult.result;
        }
    }

    /**
     * 读取图片的宽高
     * @param imageFile 图片路径
     * @return 图片的宽高
     */
    public static final BitmapFactory.Options readImageBounds(String imageFile) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { imageFile }, null, changeQuickRedirect, true, 35307, new Class[] { String.class }, BitmapFactory.Options.class);
        if (!patchResult.isSupported) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageFile, options);
            // The returned options carry only outWidth, outHeight and the MIME type; no pixels are
            // decoded.
            return options;
        } else {
            return (BitmapFactory.Options) patchResult.result;
        }
    }

    /**
     * @param fileName 图片路径
     * @return degree图片旋转的角度
     * 根据图片 EXIF 中的方向读取旋转角度
     */
    public static final int getExifRotationDegrees(String fileName) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { fileName }, null, changeQuickRedirect, true, 35296, new Class[] { String.class }, Integer.TYPE);
        if (!patchResult.isSupported) {
            int degree = 0;
            try {
                // Any orientation other than 90, 180 or 270, including flips, missing tags or a
                // read failure, yields 0.
                ExifInterface exif = new ExifInterface(fileName);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
                }

            } catch (IOException ex) {
                ex.printStackTrace();
            }
            return degree;
        } else {
            return (Integer) patchResult.result;
        }
    }

    /**
     * bitmap的旋转
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degress) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { bitmap, new Integer(degress) }, null, changeQuickRedirect, true, 35297, new Class[] { Bitmap.class, Integer.TYPE }, Bitmap.class);
        if (!patchResult.isSupported) {
            if (bitmap != null) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degress);
                // With filter set, non-right angles produce a larger bitmap whose corners are
                // transparent or filled.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);
            }
            return bitmap;
        } else {
            return (Bitmap) patchResult.result;
        }
    }

    public static final boolean saveBitmap(String path, Bitmap bmp, Bitmap.CompressFormat format, int quality) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { path, bmp, format, new Integer(quality) }, null, changeQuickRedirect, true, 35308, new Class[] { String.class, Bitmap.class, Bitmap.CompressFormat.class, Integer.TYPE }, Boolean.TYPE);
        if (!patchResult.isSupported) {
        File file = new File(path);
        if (file.exists()) {
            // Any existing file is removed first so a failed write does not leave old content
            // under the path.
            file.delete();
        }
        try {
            try (FileOutputStream fos = new FileOutputStream(file);) {
                boolean saved = false;
                if (bmp != null) {
                    // A null bitmap or a failed compress removes the written file and reports
                    // false.
                    saved = bmp.compress(format, quality, fos);
                }
                fos.flush();
                fos.close();
                if (!saved) {
                    file.delete();
                }
                return saved;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        } else {
            return (Boolean) patchResult.result;
        }
    }

    /**
     * Set by the patch framework; while it is null every proxy call reports unsupported and the
     * normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
