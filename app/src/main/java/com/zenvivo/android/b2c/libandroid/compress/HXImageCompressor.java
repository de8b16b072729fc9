/*
 * Compresses an image file on a background thread and reports the result on the main thread, and
 * also offers synchronous helpers that re-encode a Bitmap in memory. Callers chain setInputPath,
 * setOutputPath, setQuality and setCompressListener, then call startCompress. startCompress
 * validates the setup, queues a job that either passes the input file through or runs
 * compressFile. compressFile takes its inSampleSize from calculateFileSampleSize and
 * calculateSampleSize, decodes, re-encodes and writes the output. It then posts a MSG_SUCCESS or
 * MSG_ERROR message, which the main-looper handler turns into a listener call.
 */
package com.zenvivo.android.b2c.libandroid.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片压缩
 */
public class HXImageCompressor {

    private static final int MSG_SUCCESS = 0;
    private static final int MSG_ERROR = 1;
    private String inputPath;
    private String outputPath;
    private OnCompressListener compressListener;
    /**
     * Bound to the main looper, so callbacks sent through this handler run on the UI thread. A
     * MSG_SUCCESS payload that is not a File becomes onError, and messages are dropped while no
     * listener is set.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (compressListener != null) {
                switch (msg.what) {
                    case MSG_SUCCESS:
                        if (msg.obj instanceof File) {
                            compressListener.onSuccess((File) msg.obj);
                        } else {
                            compressListener.onError("文件返回为空");
                        }
                        break;
                    case MSG_ERROR:
                        compressListener.onError((String) msg.obj);
                        break;
                    default:
                        break;
                }
            }
            return false;
        }
    });
    /**
     * startCompress passes this value to needsCompression as a size threshold in KB; compressFile
     * encodes at a fixed 30 and does not read it.
     */
    private int quality = 100;

    /**
     * 计算样本
     *
     * @param longSide  长边
     * @param shortSide 短边
     * @return int
     */
    private int calculateSampleSize(int longSide, float shortSide) {
        // scale is short side over long side, so the branches split by aspect ratio. Near-square
        // images down to 9:16 use fixed size bands; 9:16 to 1:2 divides the long side by 1280;
        // narrower images divide it by 1280/scale, rounded up. For example, 4000x3000 gives scale
        // 0.75 and, being under 4990, returns 2. 1920x1080 is exactly 0.5625, so it returns
        // 1920/1280 = 1. 3000x1000 gives 3000/3840, rounded up to 1.
        float scale = shortSide / (float) longSide;
        int maxLongSide = 1280;
        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) {
                return 1;
            } else if (longSide < 4990) {
                return 2;
            } else if (longSide > 4990 && longSide < 10240) {
                return 4;
            } else {
                return longSide / maxLongSide;
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            // Keeps the result at 1 when the long side is under 1280 and the quotient would be 0.
            return longSide / maxLongSide == 0 ? 1 : longSide / maxLongSide;
        } else {
            // A short side of 0 makes scale 0 and this result 0; BitmapFactory treats an
            // inSampleSize below 1 as 1.
            return (int) Math.ceil(longSide / (maxLongSide / (double) scale));
        }
    }

    private void compressFile(String inputFile, String outputFile) {
        File input = new File(inputFile);
        File output = new File(outputFile);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        FileOutputStream fos = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The sample size comes from a bounds-only pass over the same file, so the decode
            // below is already reduced instead of being scaled after a full-size decode.
            options.inSampleSize = calculateFileSampleSize(input.getAbsolutePath());
            InputStream inputStream = new FileInputStream(input);
            // If the file can't be decoded, bitmap is null and the compress call below throws; the
            // catch reports that as MSG_ERROR.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
            Bitmap bmp = null;

            // The format follows the input name. A path ending in lower-case png is re-encoded as
            // PNG, which ignores the quality argument. Anything else becomes JPEG at quality 30.
            if (inputFile.endsWith("png")) {
                bmp = bitmap;
                bmp.compress(Bitmap.CompressFormat.PNG, 30, bos);
                bmp.recycle();
            } else {
                bmp = bitmap;
                bmp.compress(Bitmap.CompressFormat.JPEG, 30, bos);
                bmp.recycle();
            }


            // The whole encoded image is buffered in bos before the output file is opened. Success
            // hands the output File to the handler.
            fos = new FileOutputStream(output);
            fos.write(bos.toByteArray());
            fos.flush();
            fos.close();
            handler.sendMessage(handler.obtainMessage(MSG_SUCCESS, output));

        } catch (Exception e) {
            // Any failure in decode, encode or write becomes an error message carrying the
            // exception's message, which may be null.
            handler.sendMessage(handler.obtainMessage(MSG_ERROR, e.getMessage()));
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private int calculateBitmapSampleSize(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width % 2 == 1) {
            width += 1;
        }
        if (height % 2 == 1) {
            height += 1;
        }
        int thumbWidth = width > height ? height : width;
        int thumbHeight = width > height ? width : height;
        return calculateSampleSize(thumbHeight, thumbWidth);
    }

    /**
     * Decodes only the header (inJustDecodeBounds) to read outWidth and outHeight without
     * allocating pixels, and lets FileNotFoundException reach the caller. For 3001x2000, the width
     * becomes 3002 and calculateSampleSize(3002, 2000) returns 2.
     */
    private int calculateFileSampleSize(String filePath) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        InputStream inputStream = new FileInputStream(filePath);
        BitmapFactory.decodeStream(inputStream, null, options);
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        int width = options.outWidth;
        int height = options.outHeight;
        if (width % 2 == 1) {
            width += 1;
        }
        if (height % 2 == 1) {
            height += 1;
        }
        int thumbWidth = width > height ? height : width;
        int thumbHeight = width > height ? width : height;
        return calculateSampleSize(thumbHeight, thumbWidth);
    }

    /**
     * The threshold is in KB: the shift multiplies by 1024, so 100 means only files over 102400
     * bytes are compressed. A threshold of 0 or less always requests compression, and a missing
     * file never does.
     */
    private boolean needsCompression(int leastCompressSize, String filePath) {
        if (leastCompressSize > 0) {
            File source = new File(filePath);
            if (!source.exists()) {
                return false;
            }
            return source.length() > (leastCompressSize << 10);
        }
        return true;
    }

    /**
     * Round-trips the bitmap through an in-memory encode and decode, so the result shows the
     * format's quality loss at full size. quality is clamped to 0..100, and a null source or any
     * exception yields null.
     */
    public Bitmap compressBitmap(Bitmap source, Bitmap.CompressFormat format, int quality) {
        if (source != null) {
            if (quality < 0) {
                quality = 0;
            }
            if (quality > 100) {
                quality = 100;
            }
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                source.compress(format, quality, baos);
                Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
                return bitmap;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {

                try {
                    if (baos != null) {
                        baos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Same as compressBitmap, but the re-decode applies sampleSize; 4, for example, returns a
     * bitmap about a quarter as wide and high.
     */
    public Bitmap compressBitmapWithSampleSize(Bitmap source, Bitmap.CompressFormat format, int quality, int sampleSize) {
        if (source != null) {
            if (quality < 0) {
                quality = 0;
            }
            if (quality > 100) {
                quality = 100;
            }
            ByteArrayOutputStream baos = null;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = sampleSize;
                baos = new ByteArrayOutputStream();
                source.compress(format, quality, baos);
                Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);
                return bitmap;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (baos != null) {
                        baos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Load source by sample path and calculated sample size
     *
     * @param sample file path.
     * @return Final bitmap
     */
    public Bitmap decodeSampledFile(String sample) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            BitmapFactory.decodeFile(sample, options);
            // Any exception, including a missing file, is caught below and null is returned.
            options.inSampleSize = calculateFileSampleSize(sample);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(sample, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public HXImageCompressor setInputPath(String inputPath) {
        this.inputPath = inputPath;
        return this;
    }

    public HXImageCompressor setQuality(int quality) {
        this.quality = quality;
        return this;
    }


    public HXImageCompressor setOutputPath(String outputPath) {
        this.outputPath = outputPath;
        return this;
    }

    public HXImageCompressor setCompressListener(OnCompressListener listener) {
        compressListener = listener;
        return this;
    }

    /**
     * A missing listener throws at once. Empty paths and a missing input file are reported through
     * onError synchronously on the calling thread, before any background work.
     */
    public void startCompress() {
        if (compressListener == null) {
            throw new IllegalArgumentException("onCompressListener can not be null，可以通过setCompressListener方法设置回调");
        }
        if (TextUtils.isEmpty(inputPath)) {
            compressListener.onError("输入的图片路径不能为空");
            return;
        }
        if (TextUtils.isEmpty(outputPath)) {
            compressListener.onError("输出的图片路径不能为空");
            return;
        }
        File inputFile = new File(inputPath);
        if(!inputFile.exists()){
            compressListener.onError("输入的图片文件不存在");
            return;
        }
        // SERIAL_EXECUTOR runs queued jobs one at a time, so compressions started by different
        // instances wait for each other. The fields are read only when the job runs.
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (needsCompression(quality, inputPath)) {
                    compressFile(inputPath, outputPath);
                } else {
                    // When no compression is needed, success carries the input file itself and
                    // nothing is written to outputPath.
                    File output = new File(inputPath);
                    handler.sendMessage(handler.obtainMessage(MSG_SUCCESS, output));
                }

            }
        });
    }
}
