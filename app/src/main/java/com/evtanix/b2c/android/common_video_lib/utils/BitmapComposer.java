/*
 * Draws a foreground bitmap, scaled and centred, over a background bitmap and hands the composed
 * result to a callback. composeBitmapFromUrl first fetches the background through the Fresco image
 * pipeline, copies it and passes the copy to composeBitmap. An empty URL, a failed fetch or an
 * unusable bitmap all yield null. Every result, early returns included, goes through
 * MainThreadCallback, which delivers via GlobalHandler.runOnMain and drops the result when no
 * callback was given.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.Utils;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.evtanix.hxutils.GlobalHandler;

/**
 * 用于显示多张图片，背景图和前景图上下重叠
 */
public class BitmapComposer {
    private static final String TAG = "BitmapComposer";

    private BitmapComposer() {
    }

    /**
     * Keeps the foreground within the given fraction of the background on both axes and keeps its
     * aspect ratio, then centres it; the background is drawn unscaled at full size.
     */
    public static void composeBitmap(@Nullable Bitmap bgBitmap, @Nullable Bitmap insideBitmap, float scale,
                                     @Nullable final Callback callback) {
        Callback mainThreadCallback = new MainThreadCallback(callback);
        // If only the foreground is missing, the background itself is returned; if the background
        // is missing, null is returned.
        if (insideBitmap == null || bgBitmap == null) {
            // 前景图或背景图为空，直接返回背景图
            mainThreadCallback.onResult(bgBitmap);
            return;
        }
        int bgWidth = bgBitmap.getWidth();
        int bgHeight = bgBitmap.getHeight();
        int insideWidth = insideBitmap.getWidth();
        int insideHeight = insideBitmap.getHeight();
        VLog.getLogger().d(TAG, "composeBitmap bgW={} bgH={} fgW={} fgH={}",
                bgWidth, bgHeight, insideWidth, insideHeight);
        if (insideWidth == 0 || insideHeight == 0) {
            // 前景图大小为0时，直接返回背景图
            mainThreadCallback.onResult(bgBitmap);
            return;
        }
        // Clamps scale into the range 0.1 to 1, so 0 becomes 0.1 and 2 becomes 1.
        scale = Math.max(0.1f, Math.min(1f, scale));
        float scaleW = scale * bgWidth / insideWidth;
        float scaleH = scale * bgHeight / insideHeight;
        // The smaller factor fits both axes: a 1000x500 background, a 200x200 foreground and scale
        // 0.5 give scaleW 2.5 and scaleH 1.25, so finalScale is 1.25 and the foreground becomes
        // 250x250.
        float finalScale = Math.min(scaleW, scaleH);
        // dx and dy are the margins left over, 750 and 250 in that example, and half of each (375,
        // 125) centres the foreground.
        float dx = bgWidth - insideWidth * finalScale;
        float dy = bgHeight - insideHeight * finalScale;
        // The canvas is as large as the background, and RGB_565 has no alpha channel, so the
        // output is opaque.
        Bitmap target = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(target);
        canvas.drawBitmap(bgBitmap, 0, 0, null);
        Matrix matrix = new Matrix();
        // 缩放比例
        matrix.setScale(finalScale, finalScale, 0, 0);
        // 移动到居中位置
        matrix.postTranslate(dx / 2, dy / 2);
        canvas.drawBitmap(insideBitmap, matrix, null);
        canvas.save();
        canvas.restore();
        mainThreadCallback.onResult(target);
    }

    /**
     * Passes a null result without fetching when the URL is null or empty.
     */
    public static void composeBitmapFromUrl(@Nullable String bgUrl, @Nullable final Bitmap insideBitmap, final float scale,
                                            @Nullable final Callback callback) {
        if (TextUtils.isEmpty(bgUrl)) {
            new MainThreadCallback(callback).onResult(null);
            return;
        }
        // The application context is the caller context, and subscriber callbacks run on Fresco's
        // UI-thread executor.
        Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(bgUrl), Utils.getApp())
            .subscribe(new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(Bitmap bitmap) {
                    VLog.getLogger().d(TAG, "downLoadImage bitmap={}", bitmap);
                    if (bitmap == null || bitmap.isRecycled()) {
                        new MainThreadCallback(callback).onResult(null);
                    } else {
                        // The pipeline releases its bitmap after this returns, so hand on a copy.
                        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
                        composeBitmap(bitmap.copy(config, false), insideBitmap, scale, callback);
                    }
                }

                @Override
                public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    new MainThreadCallback(callback).onResult(null);
                }
            }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Receives the composed bitmap, or null when no background could be obtained.
     */
    public interface Callback {
        void onResult(@Nullable Bitmap bitmap);
    }

    /**
     * Wraps a possibly null Callback so that each result is dispatched through
     * GlobalHandler.runOnMain instead of on the thread that produced it.
     */
    public static class MainThreadCallback implements Callback {
        private final Callback callback;

        public MainThreadCallback(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void onResult(@Nullable final Bitmap bitmap) {
            GlobalHandler.runOnMain(new Runnable() {
                @Override
                public void run() {
                    dispatchBitmap(bitmap);
                }
            });
        }

        /**
         * A null wrapped callback makes delivery a no-op.
         */
        private void dispatchBitmap(Bitmap bitmap) {
            if (callback != null) {
                callback.onResult(bitmap);
            }
        }
    }
}
