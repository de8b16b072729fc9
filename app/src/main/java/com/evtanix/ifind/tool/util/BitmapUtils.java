package com.evtanix.ifind.tool.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.evtanix.ifind.biz.common_utils.EnvironmentUtils;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片编解码、裁剪等操作的工具类
 */

public class BitmapUtils{

    public static final String TAG = "BitmapUtils";
    /** 图片的最大宽度 */
    private static final int MAX_WIDTH = 1280;
    /** 图片的最大高度 */
    private static final int MAX_HEIGHT = 768;
    /**
     * Passed to each PatchProxy.proxy call below together with the method's arguments and its
     * argument and return types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Size estimate per decoded pixel used by loadSampledUri; it matches ARGB_8888, which stores
     * four bytes per pixel.
     */
    private static final int BYTES_PER_PIXEL = 4;
    /**
     * Lowest JPEG quality that compressBitmapToMaxSize and compressBitmapToFile go down to;
     * reaching it ends their loops even when the data is still over the limit.
     */
    private static final int MIN_QUALITY = 50;
    /**
     * Quality drop per round in the size-limited compressors when the encoded data is under twenty
     * times the limit; at twenty times or more they drop 20 instead.
     */
    private static final int QUALITY_STEP = 10;
    /**
     * Degrees that readExifOrientation returns for the EXIF rotate tags, ready to pass to
     * rotateBitmap.
     */
    private static final int ROTATE_90 = 90;
    private static final int ROTATE_180 = 180;
    private static final int ROTATE_270 = 270;
    private static final int PIXEL_STRIDE = 4;
    /**
     * Added before the int cast in scaleBitmapToMaxWidthFiltered so the computed height rounds to
     * nearest instead of truncating.
     */
    private static final float HALF = 0.5f;
    /**
     * Upper bound of 15 MiB on the estimated decoded size in loadSampledUri; an estimate at or
     * above it keeps doubling the sample size.
     */
    private static final long MAX_DECODE_BYTES = 15L * 1024L * 1024L;


    /**
     * Reads an image saved under the app cache dir at relativePath (where saveImageToCache3
     * writes downloads); null when there is no such file or it cannot be decoded.
     */
    public static Bitmap readBitmap(Context context, String relativePath) {
        // A null context or empty path gives null without touching the file system.
        if (context == null || TextUtils.isEmpty(relativePath)) {
            return null;
        }
        // The relative path is resolved against the cache directory of the given context, not the
        // app context used by saveImageToCache3, so both must refer to the same cache directory
        // for a saved file to be found.
        return loadBitmapFromFile(new File(context.getCacheDir(), relativePath).getAbsolutePath());
    }

    /**
     * 将图片从sdcard加入到内存中
     *
     * @param path 图片的绝对路径
     * @return 加载到内存中的图片
     */
    public static Bitmap loadBitmapFromFile(String path){
        // When the proxy reports the call as supported its result is returned as is and none of
        // the body below runs; every other method using this pattern behaves the same way.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 85345,
                new Class[]{String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        File file = new File(path);
        // A missing file returns null before any stream is opened, so the FileNotFoundException
        // branch below is only hit if the file disappears in between.
        if (!file.exists()) {
            return null;
        }
        Bitmap bitmap = null;
            InputStream bitis = null;
        try {
            bitis = new FileInputStream(file);
            // decodeStream returns null for data it cannot decode, which becomes the method's null
            // result.
            bitmap = BitmapFactory.decodeStream(bitis);
        } catch (FileNotFoundException e) {
            Log.verbose(TAG, e.getMessage());
        } finally {
            // The stream is closed whether or not decoding succeeded; a close failure is only
            // logged and does not change the result.
            try {
                if (bitis != null){
                    bitis.close();
                }
            } catch (IOException e1) {
                Log.verbose(TAG, e1.getMessage());
            }
        }
        return bitmap;
    }


    /**
     * 屏幕截图
     * @param scalePercent
     *            范围在(0,1]
     * @param activity
     *            当前activity
     * @param View
     *            视图
     * @param containTabWidget
     *            是否包含tabbarview的高度，true：是；false：否
     * @param startHeightPosition
     *            截取图片的起始高度；一般定义为superview.frame.origin.y + subview.frame.origin.y
     * @param TabbarHeight
     *            底部tabbarview的高度
     * @return 截取的图片数据
     */
    public static Bitmap captureView(float scalePercent,
                                     boolean containTabWidget, Activity activity, View View,
                                     int startHeightPosition, int TabbarHeight){
        // Primitive arguments are boxed for the proxy; the boolean travels as a Byte of 1 or 0.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(scalePercent),
                        new Byte(containTabWidget ? (byte) 1 : (byte) 0), activity, View,
                        new Integer(startHeightPosition), new Integer(TabbarHeight)}, null, changeQuickRedirect, true,
                85362, new Class[]{float.class, boolean.class, Activity.class, View.class, int.class, int.class},
                Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // A scale of zero or below yields nothing; a scale above 1 is clamped to 1 further down
        // rather than rejected.
        if (scalePercent <= 0)
            return null;
        if (activity == null || View == null) {
            return null;
        }

        // Destroying the old cache first forces getDrawingCache to render the view's current
        // content instead of returning a stale bitmap; low quality keeps the cache small.
        View.destroyDrawingCache();
        View.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        View.setDrawingCacheEnabled(true);

        if (scalePercent > 1.0f) {
            scalePercent = 1.0f;
        }

        // getDrawingCache can return null, and then nothing is captured.
        Bitmap bitmap = View.getDrawingCache();
        if (bitmap == null) {
            return null;
        }
        int capturePictureHeight = bitmap.getHeight();
        // 计算需要截取的高度
        if (!containTabWidget) {
            // Drops the tab bar from the bottom. Example: a 1920-pixel-high cache with a 150-pixel
            // tab bar keeps 1770 rows.
            capturePictureHeight = capturePictureHeight - TabbarHeight;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Below KitKat the start offset is ignored, so the crop always begins at the top row.
            startHeightPosition = 0;
        }
        Bitmap capturePicture = null;
        // 定义截取截取源图
        if ((capturePictureHeight != bitmap.getHeight() || startHeightPosition != 0)) {
            // Cropping happens only when the height shrank or the start offset is non-zero; the
            // crop keeps rows from startHeightPosition up to capturePictureHeight. Example: height
            // 1770 and start 200 give a 1570-row bitmap. createBitmap throws if this range does
            // not lie inside the cached bitmap, so the offset must be below the computed height
            // and the height must not exceed the cache height.
            capturePicture = Bitmap.createBitmap(bitmap, 0,
                    startHeightPosition,
                    bitmap.getWidth(),
                    capturePictureHeight - startHeightPosition);
        }
        if (capturePicture != null) {
            // 回收图片
            bitmap.recycle();
            View.destroyDrawingCache();
            bitmap = capturePicture;
        }

        // Below full scale a smaller copy is built; only a cropped input is recycled, as the
        // drawing cache still belongs to the view. Example: 1080×1570 at 0.5 gives 540×785.
        if(scalePercent == 1.0f){
            return bitmap;
        }else{
            // Target sizes are truncated by the int casts below, e.g. 0.5 × 1081 = 540.5 becomes
            // 540.
            float needWidth = scalePercent * bitmap.getWidth();
            float needHeight = scalePercent * bitmap.getHeight();
            if (capturePicture == null) {
                return Bitmap.createScaledBitmap(bitmap, (int)(needWidth), (int)(needHeight), false);
            }
            return scaleBitmap(bitmap, (int)(needWidth), (int)(needHeight));
        }
    }

    public static String getDataColumn(String uri, String key){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri, key}, null, changeQuickRedirect, true, 85355,
                new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String columnValue = "";
        if (TextUtils.isEmpty(uri) || HXCommonContext.getAppContext() == null || !isContentUri(uri)) {
            return "";
        }
        if (TextUtils.isEmpty(key)) {
            return "";
        }

        Cursor cursor = null;
        try {
            cursor = HXCommonContext.getAppContext().getContentResolver().query(Uri.parse(uri),
                    null, null, null, null);
            if (cursor != null) {
                // The return value of moveToFirst is not checked; if the cursor has no rows, the
                // read below fails and the catch leaves the empty result.
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(key);
                // getColumnIndex returns -1 for a column the cursor does not have.
                if (columnIndex > -1) {
                    columnValue = cursor.getString(columnIndex);
                }
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return columnValue;
    }

    /**
     * Returns the clockwise rotation in degrees (0, 90, 180 or 270) that the image needs to
     * display upright. Content URIs read the MediaStore orientation column, which already holds
     * degrees, and a missing or non-numeric value gives 0. File paths map the EXIF orientation
     * tag; a missing tag, an unreadable file or any other tag value, such as a mirrored one, gives
     * 0.
     */
    public static int readExifOrientation(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 85331,
                new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int rotateAngle = 0;
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        if (isContentUri(path)) {
            try {
                String strOrientation = getDataColumn(path, MediaStore.Images.Media.ORIENTATION);
                if (!TextUtils.isEmpty(strOrientation)) {
                    rotateAngle = Integer.parseInt(strOrientation);
                }
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
        }else{
            try {
                ExifInterface exifInterface = new ExifInterface(path);
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotateAngle = ROTATE_90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotateAngle = ROTATE_180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotateAngle = ROTATE_270;
                        break;
                }
            } catch (IOException e) {
                Log.printStackTrace(e);
            }
        }

        return rotateAngle;
    }

    /**
     * Broadcasts a media-scanner request for the URI so the saved file gets indexed; the first
     * parameter may be any Context.
     */
    public static void sendMediaScanBroadcast(Context activity, Uri tempUri){
        if (PatchProxy.proxy(new Object[]{activity, tempUri}, null, changeQuickRedirect, true, 85361,
                new Class[]{Context.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, tempUri);
        activity.sendBroadcast(scanIntent);
    }

    /**
     * Rotates about the origin; the matrix form of createBitmap moves the result so all content
     * fits, so 90 and 270 swap the dimensions (400×300 becomes 300×400). Null or already recycled
     * input gives null. The input is recycled only when a different bitmap came back, because with
     * angle 0 createBitmap can return the same object.
     */
    public static Bitmap rotateBitmap(int rotateAngle, Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rotateAngle), bitmap}, null,
                changeQuickRedirect, true, 85332, new Class[]{Integer.TYPE, Bitmap.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateAngle);
        Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),  bitmap.getHeight(), matrix, true);
        if (rotateBitmap != bitmap) {
            bitmap.recycle();
        }
        return rotateBitmap;
    }

    /**
     * Saves the bitmap as a JPEG at quality 100 into the public picture area and returns whether
     * it worked. From Android Q on it goes through saveBitmapToMediaStore; older versions write a
     * file named after the current milliseconds into an iFinD folder on external storage and then
     * broadcast a media scan for it.
     */
    public static boolean saveBitmapToAlbum(Context context, Bitmap bitmap){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, bitmap}, null, changeQuickRedirect, true,
                85360, new Class[]{Context.class, Bitmap.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if(context == null || bitmap == null){
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return saveBitmapToMediaStore(context, bitmap);
        } else {
            String savePath = EnvironmentUtils.getSdcardChildPath("/iFinD");
            android.util.Log.i(TAG, "saveBitmapToAlbum path:" + savePath);
            try {
                File folder = new File(savePath);
                if (!folder.exists()) { // 如果文件夹不存在
                    android.util.Log.i(TAG, "saveBitmapToAlbum path:" + savePath + " is't exists");
                    // mkdir creates only the last folder level and its result is not checked; a
                    // failure surfaces as an exception from createNewFile below, which returns
                    // false.
                    folder.mkdir(); // 创建文件夹
                }
                String fileType = ".jpg";
                File file = new File(savePath, System.currentTimeMillis() + fileType);
                // A file saved in the same millisecond would have the same name; it is deleted and
                // replaced.
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                // try-with-resources closes the stream before the scan broadcast, so the scanner
                // sees the finished file.
                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                }
                Uri uri = Uri.fromFile(file);
                sendMediaScanBroadcast(context, uri);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            return true;
        }
    }

    /**
     * Inserts a MediaStore row named after the current milliseconds under the public image
     * directory plus iFinD, then streams a quality-100 JPEG into it. Returns false when the insert
     * gives no URI, no output stream can be opened or writing throws an IOException.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static boolean saveBitmapToMediaStore(Context context, Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, bitmap}, null, changeQuickRedirect, true,
                85359, new Class[]{Context.class, Bitmap.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if(context == null || bitmap == null){
            return false;
        }
        ContentValues contentValues = new ContentValues();
        String fileName = System.currentTimeMillis() + ".jpg";
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/*");
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, FileUtils.getPublicDirectoryName("image/*") + File.separator + "iFinD" + File.separator);

        ContentResolver resolver = context.getContentResolver();
        // insert returns null when the row cannot be created, which skips the write and returns
        // false.
        Uri insertUri = resolver.insert(FileUtils.getMediaStoreUri("image/*"), contentValues);

        Bitmap.CompressFormat quality = Bitmap.CompressFormat.JPEG;
        if (insertUri != null) {
            try {
                OutputStream outputStream = resolver.openOutputStream(insertUri);
                if (outputStream != null) {
                    bitmap.compress(quality, 100, outputStream);
                    outputStream.close();
                    sendMediaScanBroadcast(context, insertUri);
                    return true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Copies the stream into a file at cachePath under the app cache directory and returns its
     * absolute path, or the empty string when the stream or path is missing or copying fails. On
     * the copy path the input stream is closed here, so callers must not reuse it.
     */
    public static String saveImageToCache3(InputStream inputstream, String cachePath, String md5){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputstream, cachePath, md5}, null,
                changeQuickRedirect, true, 85349, new Class[]{InputStream.class, String.class, String.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String imageFile = "";
        if (inputstream == null || cachePath == null || cachePath.length() <= 0) {
            return imageFile;
        }
        File file = HXCommonContext.getAppContext().getCacheDir();
        File localFile = new File(file, cachePath);
        OutputStream output = null;
        try {
            // Missing parent folders are created so nested cache paths such as a/b/c.png can be
            // written.
            if (localFile.getParentFile() != null && !localFile.getParentFile().exists()) {// 保证目录存在，创建目录
                localFile.getParentFile().mkdirs();
            }
            output = new FileOutputStream(localFile);
        } catch (FileNotFoundException e) {
            Log.printStackTrace(e);
            Log.warn(TAG, "BitmapUtils_saveImageToCache: create new FileOutputStream  error"  + e.getMessage());
        }

        if (output != null) {
            // Copies in 1 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[1024];
            int n;
            try {
                while ((n = inputstream.read(buffer)) != -1) {
                    output.write(buffer, 0, n);
                }
                output.flush();
                // The path is recorded only after the whole stream was written and flushed, so a
                // partial copy never yields a path.
                imageFile = localFile.getAbsolutePath();// 将图片文件保存成功之后返回文件路径
            } catch (IOException e) {
                Log.printStackTrace(e);
                Log.warn(TAG, "BitmapUtils_saveImageToCache: 网络流断开 ");
                try {
                    output.close();
                } catch (IOException e1) {
                    Log.printStackTrace(e1);
                }
                // A copy broken off midway is closed and deleted so a truncated image is not left
                // in the cache.
                boolean isDel = localFile.delete();
                Log.warn(TAG, "BitmapUtils_saveImageToCache: 删除未下载完全的文件是否成功？ " + isDel);
            } finally {
                try {
                    output.close();
                    inputstream.close();
                } catch (IOException e) {
                    Log.printStackTrace(e);
                }
            }
        }
        return imageFile;
    }

    /**
     * PNG is lossless, so the quality of 100 passed on by saveBitmap has no effect on the result.
     */
    public static boolean saveBitmapAsPng(Bitmap bitmap, File file){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, file}, null, changeQuickRedirect, true, 85341,
                new Class[]{Bitmap.class, File.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return saveBitmap(bitmap, file, Bitmap.CompressFormat.PNG);
    }

    /**
     * Writes the bitmap in the given format at quality 100, creating missing parent folders.
     * Returns true only when flush and close both succeed; null arguments or an unopenable file
     * give false.
     */
    public static boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat compressFormat){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, file, compressFormat}, null,
                changeQuickRedirect, true, 85343, new Class[]{Bitmap.class, File.class, Bitmap.CompressFormat.class},
                Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (bitmap == null || file == null) {
            return false;
        }

        boolean ret = false;
        try {
            if (file.getParentFile() != null && !file.getParentFile().exists()) {// 保证目录存在，创建目录
                file.getParentFile().mkdirs();
            }
            OutputStream localFileOutput = new FileOutputStream(file);
            bitmap.compress(compressFormat, 100, localFileOutput);
            try {
                localFileOutput.flush();
                localFileOutput.close();
                ret = true;
            } catch (Exception e) {
                Log.error(TAG, "saveImageToCache():Exception e=" + e.getMessage());
            }
        } catch (FileNotFoundException e) {
            Log.error(TAG, "saveImageToCache():FileNotFoundException e=" + e.getMessage());
        }

        // When the file still does not exist, for example because opening it failed, an empty file
        // is created; the returned flag stays false in that case.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                Log.printStackTrace(e);
                Log.error(TAG, "saveImageToCache():IOException e=" + e.getMessage());
            }
        }
        return ret;
    }

    /**
     * An empty or null path gives false without writing anything.
     */
    public static boolean saveBitmapAsJpeg(Bitmap bitmap, String filePath){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, filePath}, null, changeQuickRedirect, true,
                85342, new Class[]{Bitmap.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if(!TextUtils.isEmpty(filePath)){
            return saveBitmap(bitmap, new File(filePath), Bitmap.CompressFormat.JPEG);
        }
        return false;
    }

    /**
     * Same as scaleBitmapToMaxWidthFiltered with filtering off, which is faster but rougher when
     * shrinking.
     */
    public static Bitmap scaleBitmapToMaxWidth(@NonNull Bitmap sourceBitmap, int maxFitWidth) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sourceBitmap, new Integer(maxFitWidth)}, null,
                changeQuickRedirect, true, 85335, new Class[]{Bitmap.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        return scaleBitmapToMaxWidthFiltered(sourceBitmap, maxFitWidth, false);
    }

    /**
     * A bitmap no wider than the limit is returned as the same object; otherwise a new bitmap of
     * exactly that width is made and the source is left untouched for the caller to manage.
     */
    public static Bitmap scaleBitmapToMaxWidthFiltered(@NonNull Bitmap sourceBitmap, int maxFitWidth, boolean filter){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sourceBitmap, new Integer(maxFitWidth),
                        new Byte(filter ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 85334,
                new Class[]{Bitmap.class, Integer.TYPE, Boolean.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        if(sourceBitmap.getWidth() <= maxFitWidth){
            return sourceBitmap;
        }
        // Height keeps the aspect ratio and is rounded: 2000×1500 to width 1080 gives 810;
        // 1000×333 to 720 gives 239.76 + 0.5, cast to 240.
        double needHeight = maxFitWidth * 1.0 * sourceBitmap.getHeight() / sourceBitmap.getWidth();
        return Bitmap.createScaledBitmap(sourceBitmap, maxFitWidth, (int)(needHeight+HALF), filter);
    }

    /**
     * 计算Bitmap缩放大小，并将大图转为需要的尺寸。
     *
     * @param opts bitmap对象的Options
     * @param reqWidth 目标width
     * @param reqHeight 目标height
     * @return 需要缩小的个数
     */
    private static int calculateSampleSize(BitmapFactory.Options opts, int reqWidth,
                                           int reqHeight) {
        // The sample size starts at 1 (no reduction), which is also the result for null options,
        // non-positive targets or an image already within both targets.
        int inSampleSize = 1;

        if (opts != null && reqWidth > 0 && reqHeight > 0) {
            final int height = opts.outHeight;
            final int width = opts.outWidth;

            if (height > reqHeight || width > reqWidth) {
                final int halfHeight = height / 2;
                final int halfWidth = width / 2;

                // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                // height and width larger than the requested height and width.
                while ((halfWidth / inSampleSize) > reqWidth && (halfHeight / inSampleSize) > reqHeight) {
                    // Doubles while both halved dimensions stay strictly above their targets.
                    // Example: 4000×3000 with target 1000×750 has halves 2000×1500; 2000 > 1000
                    // and 1500 > 750 give 2, then 1000 > 1000 fails, so the result is 2 and the
                    // decode is 2000×1500.
                    inSampleSize *= 2;
                }
            }
        }
        return inSampleSize;
    }

    /**
     * Picks the smaller rounded ratio of image to target size, then raises it by one while the
     * sampled pixel count stays above twice the target area. Example: 8000×1000 to 800×600 has
     * ratios 2 and 10, so it starts at 2; 8,000,000 / 4 is over the 960,000 cap, but 8,000,000 / 9
     * ≈ 888,889 is not, giving 3. The decoder rounds a non-power-of-two inSampleSize down, so 3
     * acts as 2.
     */
    public static int computeSampleSizeByArea(BitmapFactory.Options options, int reqWidth, int reqHeight){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{options, new Integer(reqWidth),
                        new Integer(reqHeight)}, null, changeQuickRedirect, true, 85347,
                new Class[]{BitmapFactory.Options.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int inSampleSize = 1;
        final int height = options.outHeight;
        final int width = options.outWidth;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            // Targets must be positive; the ratios divide by them.
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            inSampleSize = Math.min(heightRatio, widthRatio);
            // This offers some additional logic in case the image has a strange
            // aspect ratio. For example, a panorama may have a much larger
            // width than height. In these cases the total pixels might still
            // end up being too large to fit into memory. So we should be more
            // aggressive with sample down the image (=larger inSampleSize).

            final float totalPixels = width * height;

            // Anything more than 2x the requested pixels we'll sample down further
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;

            // totalPixels comes from an int product of width and height before it is widened to
            // float.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    /**
     * Same power-of-two search as calculateSampleSize but with >=, so it can pick one step more,
     * and it does not check for null options or non-positive targets.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // half dimensions at least the requested size.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                // Example: 4000×3000 with target 1000×750 has halves 2000×1500; 2000 ≥ 1000 and
                // 1500 ≥ 750 give 2, then 1000 ≥ 1000 and 750 ≥ 750 give 4, then 500 fails, so the
                // result is 4 and the decode is 1000×750.
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }
    /**
     * 是否为从content provider 获取到的相关路径
     *
     * @param pic 图片地址{@link String type}
     * @return 是 {@link true}
     */
    public static boolean isContentUri(String pic){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pic}, null, changeQuickRedirect, true, 85356,
                new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!TextUtils.isEmpty(pic) && pic.startsWith("content://")) {
            return true;
        }
        return false;
    }

    /**
     * 将图片按比例进行压缩
     *
     * @param src 图片源
     * @param format 图片格式
     * @param quality 图片质量 0-100
     * @return 图片以及字节数
     */
    public static DataBmp compressToDataBmp(@NonNull Bitmap src, Bitmap.CompressFormat format, int quality){
        // Encodes into memory, stores the encoded byte length and decodes those bytes back, so the
        // returned bitmap carries the compression loss. byteCount is the encoded size, not the
        // decoded bitmap's memory. The source is not recycled; any exception gives null.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src, format, new Integer(quality)}, null,
                changeQuickRedirect, true, 85338,
                new Class[]{Bitmap.class, Bitmap.CompressFormat.class, Integer.TYPE}, DataBmp.class);
        if (result.isSupported) {
            return (DataBmp) result.result;
        }
        if (src == null) {
            return null;
        }

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] datas;
        try {
            src.compress(format, quality, os);
            datas = os.toByteArray();
            DataBmp dataBmp = new DataBmp();
            dataBmp.byteCount = datas.length;
            dataBmp.bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(datas));
            return dataBmp;
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * 将图片按比例进行压缩
     *
     * @param src 图片源
     * @param format 图片格式
     * @param quality 图片质量 0-100
     * @return 压缩后的图片
     */
    public static Bitmap compressBitmapWithQuality(Bitmap src, Bitmap.CompressFormat format, int quality){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src, format, new Integer(quality)}, null,
                changeQuickRedirect, true, 85339,
                new Class[]{Bitmap.class, Bitmap.CompressFormat.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        if (src == null) {
            return null;
        }
        // Quality is clamped into 0..100 before use, so 120 becomes 100 and -5 becomes 0.
        if (quality < 0) {
            quality = 0;
        }
        if (quality > 100) {
            quality = 100;
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] datas;
        try {
            // The round trip through JPEG or WEBP bytes yields a new bitmap showing the loss at
            // this quality; the source stays valid and is not recycled.
            src.compress(format, quality, os);
            datas = os.toByteArray();
            return BitmapFactory.decodeStream(new ByteArrayInputStream(datas));
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }
    /**
     * 将图片按比例进行压缩
     *
     * @param src 图片源
     * @param quality 图片质量 0-100
     * @param maxSize 最大图片大小
     * @return 压缩后的图片
     */
    public static Bitmap compressBitmapToMaxSize(@NonNull Bitmap src, int quality, long maxSize){
        // Returns a bitmap whose JPEG encoding fits maxSize bytes, lowering quality step by step
        // down to MIN_QUALITY. The source is never recycled here, but it may itself be returned.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src, new Integer(quality), new Long(maxSize)}, null,
                changeQuickRedirect, true, 85337, new Class[]{Bitmap.class, Integer.TYPE, Long.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // This first check compares the decoded pixel memory (1000×1000 ARGB_8888 is 4,000,000
        // bytes) with maxSize, not an encoded size; a bitmap below it is returned unchanged.
        if (src.getByteCount() <= maxSize) {
            return src;
        }

        DataBmp dataBmp = compressToDataBmp(src, Bitmap.CompressFormat.JPEG, quality);
        if(dataBmp == null){
            // When the first encoding fails the source is returned as is.
            return src;
        }
        if (dataBmp.byteCount > maxSize) {
            Bitmap bitmap = dataBmp.bitmap;
            ByteArrayOutputStream baos = null;
            boolean over = false;
            while (dataBmp.byteCount > maxSize) {
                // rate ≥ 2 means the data is at least twenty times maxSize. Example with maxSize
                // 100,000 and quality 90: 2,500,000 bytes gives rate 2.5 and quality 70; 900,000
                // bytes gives 0.9 and quality 60; the next round reaches 50, sets over and returns
                // whatever size that produces.
                float rate = dataBmp.byteCount * 0.1f / maxSize;
                if ((rate >= 2)) {
                    quality += -20;
                } else {
                    quality += -QUALITY_STEP;
                }
                if (quality <= MIN_QUALITY) {
                    quality = MIN_QUALITY;
                    over = true;
                }
                if (baos != null) {
                    baos.reset();
                }else{
                    baos = new ByteArrayOutputStream();
                }

                // Each round re-encodes the bitmap decoded from the first pass, not the source, so
                // that pass's loss is already in it.
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                byte[] datas = baos.toByteArray();
                dataBmp.byteCount = datas.length;
                if(over || dataBmp.byteCount <= maxSize) {
                    Bitmap tmp = BitmapFactory.decodeStream(new ByteArrayInputStream(datas));
                    // The intermediate decoded bitmap is recycled once the final one exists; only
                    // the returned bitmap stays valid.
                    if (tmp != bitmap) {
                        bitmap.recycle();
                    }
                    return tmp;
                }
            }
            return bitmap;
        } else {
            return dataBmp.bitmap;
        }
    }
    /**
     * 将图片按比例进行压缩
     *
     * @param src 图片源
     * @param dst 图片存储的位置
     * @param quality 图片质量 0-100
     * @param maxSize 最大图片大小
     * @return 图片存储的文件
     */
    public static File compressBitmapToFile(@NonNull Bitmap src, @NonNull File dst, int quality, long maxSize){
        // Writes a JPEG of src to dst, shrinking quality like compressBitmapToMaxSize but always
        // re-encoding the untouched source. dst is opened first, so an existing file is truncated
        // even if encoding then fails. Exceptions are logged and dst is still returned, possibly
        // empty or partial.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src, dst, new Integer(quality), new Long(maxSize)},
                null, changeQuickRedirect, true, 85336,
                new Class[]{Bitmap.class, File.class, Integer.TYPE, Long.TYPE}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        try (FileOutputStream fos = new FileOutputStream(dst)) {
            // As in compressBitmapToMaxSize, this compares pixel memory with maxSize; below it the
            // JPEG goes straight to the file at the given quality.
            if (src.getByteCount() <= maxSize) {
                src.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                fos.flush();
                // Closing here and again in try-with-resources is harmless because closing a
                // FileOutputStream twice has no further effect.
                fos.close();
                return dst;
            }
            boolean over = false;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            src.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            int byteCount = baos.toByteArray().length;
            if (byteCount > maxSize) {
                while (byteCount > maxSize) {
                    // rate ≥ 2 means the data is at least twenty times maxSize, so quality drops
                    // by 20 instead of QUALITY_STEP.
                    float rate = byteCount * 0.1f / maxSize;
                    if ((rate >= 2)) {
                        quality += -20;
                    } else {
                        quality += -QUALITY_STEP;
                    }
                    if (quality <= MIN_QUALITY) {
                        quality = MIN_QUALITY;
                        over = true;
                    }
                    baos.reset();
                    src.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    byteCount = baos.toByteArray().length;
                    if(over || byteCount <= maxSize) {
                        // The first buffer that fits, or the MIN_QUALITY one when none fits, is
                        // written to the file and the method returns.
                        baos.writeTo(fos);
                        over = true;
                        return dst;
                    }
                }
            }
            // Reached only when the first encoding already fit maxSize; that buffer is written as
            // it is.
            if (!over) {
                baos.writeTo(fos);
            }
            fos.flush();
            fos.close();
            return dst;
        } catch (Exception e) {
            Log.printStackTrace(e);
            return dst;
        }
    }

    /**
     * Decodes plain Base64 image bytes; a data-URL prefix is not stripped, which
     * decodeDataUriBitmap does. Empty input gives null, undecodable bytes give null from
     * decodeByteArray, and input that is not valid Base64 makes Base64.decode throw
     * IllegalArgumentException, which is not caught here.
     */
    @Nullable
    public static Bitmap decodeBase64Bitmap(String base64Str){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{base64Str}, null, changeQuickRedirect, true, 85357,
                new Class[]{String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        if(!TextUtils.isEmpty(base64Str)){
            byte[] bytes = Base64.decode(base64Str, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        return null;
    }

    /**
     * The file name of the url (as getFileNameFromUrl(url)), with suffix added when the name does not
     * end with it already (HXDownloadFile names a downloaded pdf this way when it has no title).
     */
    public static String getFileNameFromUrl(String url, String suffix) {
        String name = getFileNameFromUrl(url);
        // The suffix check ignores case: "a/Report.PDF" with ".pdf" stays "Report.PDF", while
        // "a/report" becomes "report.pdf". A null suffix returns the bare name.
        if (suffix == null || name.toLowerCase().endsWith(suffix.toLowerCase())) {
            return name;
        }
        return name + suffix;
    }

    /**
     * The file name an image URL ends with: the last path segment, without query or fragment
     * ("https://host/a/b.png?x=1" gives "b.png"); empty for an empty URL.
     */
    public static String getFileNameFromUrl(String url){
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('?');
        // The query is cut first and then the fragment, so "x/a.png#f?q" also ends as "a.png".
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        // With no slash lastIndexOf gives -1, so the whole string is returned; a trailing slash
        // gives an empty name.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * 根据图片下载地址获取缓存文件名，gif保留.gif后缀，其余使用.png后缀
     *
     * @param cacheUrl 图片下载地址
     * @return 缓存文件名
     */
    public static String getImageFileName(String cacheUrl){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cacheUrl}, null, changeQuickRedirect, true, 85351,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String cacheImgName = "";
        if(!TextUtils.isEmpty(cacheUrl)){
            // The suffix is everything after the last dot anywhere in the URL, query included, and
            // the match is case-sensitive: "h/x.gif" keeps .gif, while "h/x.gif?v=2" and "h/x.GIF"
            // get .png. A URL with no dot at all gives the empty string.
            int lastIndex = cacheUrl.lastIndexOf(".");
            if (lastIndex >= 0) {
                String suffix = ".gif";
                if (suffix.equals(cacheUrl.substring(lastIndex))) {
                    cacheImgName = buildCacheFileName(cacheUrl, ".gif");
                } else {
                    cacheImgName = buildCacheFileName(cacheUrl, ".png");
                }
            } else {
                return "";
            }
        }
        return cacheImgName;
    }

    public static Bitmap createBitmap(int width, int height, Bitmap.Config config){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), config},
                null, changeQuickRedirect, true, 85363,
                new Class[]{Integer.TYPE, Integer.TYPE, Bitmap.Config.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // Non-positive sizes or a null config give null instead of letting Bitmap.createBitmap
        // throw.
        if(width <= 0 || height <= 0 || config == null){
            return null;
        }
        return Bitmap.createBitmap(width, height, config);
    }


    /**
     * 对图片进行缩放
     *
     * @param bitmap 待缩放的图片
     * @param width 缩放到指定的宽度
     * @param height 缩放到指定的高度
     * @return 缩放后的图片
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height){
        // Scales to exactly width×height without filtering, ignoring aspect ratio. The input is
        // recycled when a new bitmap is made; createScaledBitmap returns the same object when the
        // size already matches, and that one is kept. Null input gives null; non-positive sizes
        // make createScaledBitmap throw.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, new Integer(width), new Integer(height)},
                null, changeQuickRedirect, true, 85329, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE},
                Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        if (null == bitmap) {
            return null;
        }
        Bitmap temp = Bitmap.createScaledBitmap(bitmap, width, height, false);
        if (bitmap != temp) {
            bitmap.recycle();
        }

        return temp;
    }

    /**
     * 获取应用内自定义png的命名
     *
     * @param url 图片下载地址{@link String type}
     * @return 是自定义图片文件的命名 {@link String type}
     */
    public static String getPngCacheName(String url){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 85350,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same name getImageFileName produces for a non-gif URL: MD5Util.md5 of the URL plus .png.
        return buildCacheFileName(url, ".png");
    }

    /**
     * create round bitmap
     */
    public static Bitmap createCircleBitmap(Bitmap original, int width, int height){

        PatchProxyResult result = PatchProxy.proxy(new Object[]{original, new Integer(width), new Integer(height)},
                null, changeQuickRedirect, true, 85348, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE},
                Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // Null input or a non-positive size returns the original unchanged rather than a circle.
        if (original == null || width <= 0 || height <= 0) {
            return original;
        }

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Path path = new Path();
        // Integer division sets the centre and radius: 200×100 gives centre (99, 49) and radius
        // 50, so the visible disc spans x 49..149 of the output.
        path.addCircle((width - 1) / 2,
                (height - 1) / 2,
                (Math.min(width, height)) / 2,
                Path.Direction.CCW);

        canvas.clipPath(path);
        // The whole original is stretched into the output rectangle before clipping, so a source
        // with another aspect ratio is distorted; the original is not recycled.
        canvas.drawBitmap(original, new Rect(0, 0, original.getWidth(), original.getHeight()), new Rect(0, 0, width, height), null);

        return output;

    }

    /**
     * 根据图片Url获取稳定的缓存文件名
     *
     * @param bitmapDownlaodUrl 图片下载地址
     * @param suffix 文件后缀
     * @return 缓存文件名
     */
    public static String buildCacheFileName(String bitmapDownlaodUrl, String suffix){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmapDownlaodUrl, suffix}, null,
                changeQuickRedirect, true, 85352, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null or empty URL is returned as it came; otherwise the name is MD5Util.md5 of the URL
        // plus the suffix when one is given, so the same URL always maps to the same cache file.
        String url = bitmapDownlaodUrl;
        if (!TextUtils.isEmpty(url)) {
            url = MD5Util.md5(bitmapDownlaodUrl);
            if (!TextUtils.isEmpty(suffix)) {
                url += suffix;
            }
        }
        return url;
    }
    /**
     * 获取图片尺寸
     *
     * @param imgPath 图片路径
     * @return imageSize[0] is width;imageSize[1] is height
     */
    public static int[] getImageSize(String imgPath){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imgPath}, null, changeQuickRedirect, true, 85327,
                new Class[]{String.class}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        int[] imageSize = new int[]{0, 0};
        // Bounds-only decoding allocates no pixels; it only fills outWidth and outHeight, which
        // stay 0 when the path is empty or there is no app context.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        Bitmap dstBmp = decodeBitmapFromPath(imgPath, opts);
        imageSize[0] = opts.outWidth;
        imageSize[1] = opts.outHeight;
        // With inJustDecodeBounds the decoder returns null, so this recycle normally does not run.
        if (dstBmp != null) {
            dstBmp.recycle();
        }
        return imageSize;
    }


    public static Bitmap decodeBitmap(String imgPath){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imgPath}, null, changeQuickRedirect, true, 85353,
                new Class[]{String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // Decodes at full size with default options, which can need a lot of memory for large
        // photos; the loadSampled methods shrink while decoding.
        return decodeBitmapFromPath(imgPath, null);
    }
    /**
     * 提取图片文件对应的Bitmap
     * @param imgPath 图片路径
     * @param opts BitmapFactory.Options
     * @return Bitmap 类型
     */
    public static Bitmap decodeBitmapFromPath(String imgPath, BitmapFactory.Options opts){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imgPath, opts}, null, changeQuickRedirect, true,
                85354, new Class[]{String.class, BitmapFactory.Options.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Bitmap bmp = null;
        if (!TextUtils.isEmpty(imgPath) && HXCommonContext.getAppContext() != null) {
            if(isContentUri(imgPath)){
                InputStream inputStream = null;
                try {
                    inputStream = HXCommonContext.getAppContext().getContentResolver().openInputStream(Uri.parse(imgPath));
                    bmp = BitmapFactory.decodeStream(inputStream, null, opts);
                } catch (Exception e) {
                    Log.printStackTrace(e);
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            Log.printStackTrace(e);
                        }
                    }
                }
            }else{
                bmp = BitmapFactory.decodeFile(imgPath, opts);
            }
        }
        return bmp;
    }

    /**
     * 将大图转为小图，并调整位图为指定的尺寸
     *
     * @param imagePathName 图片地址
     * @param dstWidth 目的小图宽度
     * @param dstHeight 目的小图高度
     * @return 原始大图对应的处理后的小图
     */
    public static Bitmap loadSampledBitmap(String imagePathName, int dstWidth, int dstHeight){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imagePathName, new Integer(dstWidth),
                        new Integer(dstHeight)}, null, changeQuickRedirect, true, 85326,
                new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // An empty path gives null before any decoding.
        if (TextUtils.isEmpty(imagePathName))
            return null;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;

        // First pass with inJustDecodeBounds only fills the source dimensions that
        // calculateSampleSize needs; its bitmap result is null.
        decodeBitmapFromPath(imagePathName, opts);

        // Example: a 4000×3000 photo with target 1000×750 gives sample size 2, so the second pass
        // decodes 2000×1500.
        opts.inSampleSize = calculateSampleSize(opts, dstWidth, dstHeight);
        opts.inJustDecodeBounds = false;

        Bitmap bitmap = decodeBitmapFromPath(imagePathName, opts);
        // The final scale forces the exact target size, distorting an image whose aspect ratio
        // differs. A null decode stays null; non-positive targets make scaleBitmap throw.
        bitmap = scaleBitmap(bitmap, dstWidth, dstHeight);
        return bitmap;
    }

    /**
     * 将大图转为小图，并调整位图为指定的尺寸
     *
     * @param res 资源对象
     * @param resourceId 源图片的资源id
     * @param dstWidth 目的小图宽度
     * @param dstHeight 目的小图高度
     * @return 原始大图对应的处理后的小图
     */
    public static Bitmap loadSampledResource(Resources res, int resourceId, int dstWidth, int dstHeight){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{res, new Integer(resourceId), new Integer(dstWidth),
                        new Integer(dstHeight)}, null, changeQuickRedirect, true, 85328,
                new Class[]{Resources.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        final BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // Bounds-only pass; decodeResource fills outWidth and outHeight for the sample-size
        // calculation.
        BitmapFactory.decodeResource(res, resourceId, opts);

        opts.inSampleSize = calculateSampleSize(opts, dstWidth, dstHeight);
        opts.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeResource(res, resourceId, opts);
        // Only positive targets trigger the exact-size scale; otherwise the sampled decode is
        // returned.
        if (dstWidth > 0 && dstHeight > 0) {
            bitmap = scaleBitmap(bitmap, dstWidth, dstHeight);
        }

        return bitmap;
    }
    /**
     * 将图片uri转为小图，并调整位图为指定的尺寸
     *
     * @param contentResolver URI的contentResolver
     * @param data contentResolver的intent
     * @param dstWidth 目的小图宽度
     * @param dstHeight 目的小图高度
     * @return 原始大图uri对应的处理后的小图
     */
    public static Bitmap loadSampledUri(ContentResolver contentResolver, Intent data, int dstWidth, int dstHeight){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{contentResolver, data, new Integer(dstWidth),
                        new Integer(dstHeight)}, null, changeQuickRedirect, true, 85333,
                new Class[]{ContentResolver.class, Intent.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // Any exception, including a missing data URI or a failed decode, gives null.
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            // The URI is opened twice, once for bounds and once for pixels, because a consumed
            // stream cannot be rewound.
            try (InputStream in = contentResolver.openInputStream(data.getData())) {
                BitmapFactory.decodeStream(in, null, o);
            }
            int inSampleSize = calculateSampleSize(o, dstWidth, dstHeight);
            // maxMemory minus used memory (total minus free) is the heap still available; only
            // half of it is allowed for this decode.
            long available = Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory() + Runtime.getRuntime().freeMemory();
            available = available / 2;
            // Example: 4000×3000 at sample size 4 is 1000×750 pixels × 4 bytes = 3,000,000 bytes.
            long needSize = (o.outWidth / inSampleSize) * (o.outHeight / inSampleSize) * BYTES_PER_PIXEL;
            if (needSize > available) {
                // RGB_565 uses two bytes per pixel, so the estimate is halved when the ARGB_8888
                // size does not fit.
                o.inPreferredConfig = Bitmap.Config.RGB_565;
                needSize = needSize / 2;
            }
            // 内存不足或超过解码上限时继续加大采样率
            while (needSize > available || needSize >= MAX_DECODE_BYTES) {
                // Each doubling of the sample size quarters the pixel count. Example: an estimate
                // of 20,000,000 bytes is over 15,728,640, so it becomes 5,000,000 at twice the
                // sample size.
                needSize = needSize / 4;
                inSampleSize = inSampleSize * 2;
            }
            o.inJustDecodeBounds = false;
            o.inSampleSize = inSampleSize;
            o.inPurgeable = true;
            o.inInputShareable = true;
            Bitmap bitmap;
            try (InputStream in = contentResolver.openInputStream(data.getData())) {
                bitmap = BitmapFactory.decodeStream(in, null, o);
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Fits the decode inside the target box keeping the aspect ratio, using the larger
            // ratio: 1000×750 into 600×600 has ratios 1.667 and 1.25, giving 600×450.
            if (height > dstHeight || width > dstWidth) {
                float scaleWidth = width * 1.0f / dstWidth;
                float scaleHeight = height * 1.0f / dstHeight;
                float scale = scaleWidth > scaleHeight ? scaleWidth : scaleHeight;
                bitmap = scaleBitmap(bitmap, (int) (width / scale), (int) (height / scale));
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 解析Data URL（"data:images/png;base64,"）形式的图片的Base64字符串
     * 暂时没有对格式做判断
     *
     * @param imageBase64Str 图片的Base64字符串
     * @return 对应的图片
     */
    public static Bitmap decodeDataUriBitmap(String imageBase64Str){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imageBase64Str}, null, changeQuickRedirect, true,
                85358, new Class[]{String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Bitmap bitmap = null;
        // An empty string gives null without decoding.
        if (!TextUtils.isEmpty(imageBase64Str)) {
            try {
                // Everything up to and including the first comma is dropped; with no comma indexOf
                // gives -1, so the whole string is decoded as Base64. Decoding errors are logged
                // and give null.
                byte[] bytes = Base64.decode(imageBase64Str.substring(imageBase64Str.indexOf(",") + 1), Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (Exception e) {
                HXLog.shareLogger().e(TAG, "get base64 image error", e);
            }
        }
        return bitmap;
    }

    /**
     * 将大图转为小图，并调整位图为指定的尺寸
     *
     * @param imgFile 源图文件
     * @param dstWidth 目的小图宽度
     * @param dstHeight 目的小图高度
     * @return 原始大图对应的处理后的小图
     */
    public static Bitmap loadSampledFile(File imgFile, int dstWidth, int dstHeight){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imgFile, new Integer(dstWidth),
                        new Integer(dstHeight)}, null, changeQuickRedirect, true, 85340,
                new Class[]{File.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // A null file or non-positive target size gives null.
        if (imgFile == null || dstWidth <= 0 || dstHeight <= 0) {
            return null;
        }

        int inSampleSize = 1;
        // Get bitmap info, but notice that bitmap is null now
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Bounds-only pass that fills outWidth and outHeight; no pixels are allocated.
        opts.inJustDecodeBounds = true;
        decodeBitmapFromPath(imgFile.getPath(), opts);

        int imageWidth = opts.outWidth;
        int imageHeight = opts.outHeight;

        if (imageWidth > dstWidth || imageHeight > dstHeight) {
            // Each rounded ratio compares one image dimension with the matching target, and the
            // larger ratio wins: 4000×3000 into 1000×1000 gives 4 and 3, so 4 and a 1000×750
            // decode. No exact scaling follows, so the result can stay larger than the target in
            // one dimension.
            final int heightRatio = Math.round((float) imageWidth / (float) dstWidth);
            final int widthRatio = Math.round((float) imageHeight / (float) dstHeight);

            inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
        }

        // Actually decode
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        // Fresh options are used so inJustDecodeBounds from the first pass does not carry over.
        decodeOptions.inSampleSize = inSampleSize;
        Bitmap bitmap = decodeBitmapFromPath(imgFile.getPath(), decodeOptions);
        return bitmap;
    }

    /**
     * 重新定义位图的尺寸
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int newWidth, int newHeight){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, new Integer(newWidth), new Integer(newHeight)},
                null, changeQuickRedirect, true, 85330, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE},
                Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // Null input or non-positive sizes return the bitmap unchanged.
        if (bitmap == null || newWidth <= 0 || newHeight <= 0) {
            return bitmap;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Width and height scale independently, so 800×600 to 400×400 uses 0.5 and 0.667 and does
        // not keep the aspect ratio.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        // When a new bitmap was made the input is recycled and the new one returned; if
        // createBitmap handed back the same object, that object is returned.
        if (resizeBitmap != null && resizeBitmap != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
            return resizeBitmap;
        }

        return bitmap;
    }

    /**
     * 从Assets中读取图片
     *
     * @param strAssetsFileName 资源文件名
     * @return 加载的图片
     */
    public static Bitmap loadBitmapFromAssets(String strAssetsFileName, Context context){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strAssetsFileName, context}, null,
                changeQuickRedirect, true, 85346, new Class[]{String.class, Context.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Bitmap bitmap = null;
        // A null name or context gives null without opening anything.
        if (context == null || strAssetsFileName == null) {
            return bitmap;
        }

        InputStream input = null;
        try {
            // A missing asset raises FileNotFoundException, which is logged and leaves the result
            // null; other read errors are logged as stack traces.
            input = context.getAssets().open(strAssetsFileName);
            if (input == null) {
                return bitmap;
            }
            bitmap = BitmapFactory.decodeStream(input);
        } catch (FileNotFoundException e) {
            Log.verbose(TAG, "loadImageFromAssets " + strAssetsFileName + ", FileNotFoundException " + e.getMessage());
        } catch (IOException e) {
            Log.printStackTrace(e);
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e1) {
                Log.verbose(TAG, "loadImageFromAssets " + strAssetsFileName + ", IOException " + e1.getMessage());
            }
        }
        return bitmap;
    }

    /**
     * 从缓存中读取图片
     *
     * @param strCacheFileName 图片缓存文件名
     * @return 加载的图片
     */
    public static Bitmap loadBitmapFromCache(Context context, String strCacheFileName){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, strCacheFileName}, null,
                changeQuickRedirect, true, 85344, new Class[]{Context.class, String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Bitmap bitmap = null;
        // A null context gives null; otherwise the name is resolved under the context's cache
        // directory, and a missing file gives null before any stream is opened.
        if (context != null) {
            File localFile = new File(context.getCacheDir(), strCacheFileName);
            if (!localFile.exists()) {
                return null;
            }
            InputStream input = null;
            try {
                input = new FileInputStream(localFile);
                bitmap = BitmapFactory.decodeStream(input);
            } catch (FileNotFoundException e) {
                Log.verbose(TAG, "loadImageFromCache " + strCacheFileName + ", FileNotFoundException " + e.getMessage());
            } finally {
                try {
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException e1) {
                    Log.verbose(TAG, "loadImageFromCache " + strCacheFileName + ", IOException " + e1.getMessage());
                }
            }
        }
        return bitmap;
    }

    /**
     * Pairs a decoded bitmap with the encoded size it came from; the package-private constructor
     * limits creation to this package.
     */
    public static class DataBmp{
        /**
         * Decoded from the encoded bytes, so it shows the compression loss; null when decoding
         * those bytes failed.
         */
        Bitmap bitmap;
        /**
         * Length in bytes of the encoded data, not the bitmap's memory; compressBitmapToMaxSize
         * overwrites it after each re-encode.
         */
        int byteCount;

        DataBmp() {}
    }
}
