/*
 * Periodically draws a View into an RGB_565 bitmap on a Timer thread. Each frame is either saved
 * as a numbered JPEG through BitmapSaver or added to a FlowBitmapProvider that an
 * AvcExecuteAsyncTask encodes into a video. Builder copies the settings and the view's measured
 * size, and start schedules CaptureTimerTask at a fixed rate. The task stops at the time limit and
 * skips captures once cancel is called. The first video frame creates the provider and starts the
 * encoder, and later frames are only appended. At most one status reaches CaptureCallback, and it
 * always arrives on the main thread.
 */
package com.evtanix.b2c.media.common.view2img;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.evtanix.b2c.media.common.CaptureLog;
import com.evtanix.b2c.media.common.img2mp4.FlowBitmapProvider;
import com.evtanix.b2c.media.common.img2mp4.IProgress;
import com.evtanix.b2c.media.common.img2mp4.handler.ResponseHandler;
import com.evtanix.b2c.media.common.img2mp4.task.AvcExecuteAsyncTask;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时将View绘制成图片，保存为jpg文件或编码成视频
 */
public class ViewImgCapture {

    private static final String TAG = "ViewImgCapture";
    private static final String CACHE_DIR_NAME = "capture_video";
    public static final int DEFAULT_PERIOD = 40;
    public static final int DEFAULT_FRAME_RATE = 20;
    public static final int MAX_PROGRESS =100;
    /*临时图片存储路径 的后缀*/
    public static final String IMAGE_SUFFIX = ".jpg";
    private int intervalMs;     //步长，图片间隔
    private int frameRate;      //帧率，影响视频播放速度
    /**
     * width and height are taken from the measured size at build time, so the view must be
     * measured before build; a zero size makes Bitmap.createBitmap throw.
     */
    private int width;
    private int height;
    /**
     * This many rows are cut from the top of each frame.
     */
    private int offsetY;
    private View view;
    private Timer timer;
    private Canvas canvas;
    /**
     * A new bitmap is made on each tick, and ownership passes to BitmapSaver or the provider.
     */
    private Bitmap bitmap;
    private long durationMs;
    /*图片的数量*/
    private int imageCount = 1;
    private boolean encodeVideo;
    /**
     * In JPEG mode this is joined directly to the frame number, so a directory needs a trailing
     * separator; in video mode it is the video file.
     */
    private String outputPath;
    private long startTime;
    private IProgress progressListener;
    private FlowBitmapProvider bitmapProvider;
    private boolean cancelled;
    private CaptureCallback callback;
    /**
     * Bound to the main looper so status callbacks run on the UI thread, not the Timer thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Defaults: a 40 ms interval, 20 fps, no time limit, JPEG mode and no crop.
     */
    public static class Builder {
        /**
         * -1 means no time limit; then only cancel stops capture, and no timed progress is reported.
         */
        private long durationMs = -1;
        private int intervalMs = DEFAULT_PERIOD;
        private String outputPath;      //录制完成后生成物理位置
        private int frameRate = DEFAULT_FRAME_RATE;
        private View view;
        private boolean encodeVideo;
        private CaptureCallback callback;
        private IProgress progressListener;
        private int offsetY = 0;

        public Builder() {
        }

        /**
         * setView must be called before build, because build reads the view's measured size right
         * away.
         */
        public ViewImgCapture build() {
            ViewImgCapture capture = new ViewImgCapture();
            capture.view = view;
            capture.intervalMs = intervalMs;
            capture.frameRate = frameRate;
            capture.durationMs = durationMs;
            capture.outputPath = outputPath;
            capture.encodeVideo = encodeVideo;
            capture.callback = callback;
            capture.progressListener = progressListener;
            capture.offsetY = offsetY;
            capture.width = view.getMeasuredWidth();
            capture.height = view.getMeasuredHeight();
            return capture;
        }

        public Builder setCallback(CaptureCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public Builder setOutputPath(String outputPath) {
            this.outputPath = outputPath;
            return this;
        }

        public Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public Builder setEncodeVideo(boolean encodeVideo) {
            this.encodeVideo = encodeVideo;
            return this;
        }

        public Builder setProgressListener(IProgress listener) {
            this.progressListener = listener;
            return this;
        }

        public Builder setIntervalMs(int intervalMs) {
            this.intervalMs = intervalMs;
            return this;
        }

        public Builder setDurationMs(long durationMs) {
            this.durationMs = durationMs;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }
    }


    /**
     * @return 是否超时，简单的超时处理
     */
    private boolean isTimeUp() {
        // Example: with durationMs 2000, a tick 2001 ms after start returns true; -1 never times
        // out.
        return durationMs != -1 && System.currentTimeMillis() - startTime > durationMs;
    }

    /**
     * 回调
     *
     * @param status 回调状态
     */
    private void notifyCallback(int status) {
        if (callback != null) {
            callback.onCaptureStatus(status);
            callback = null;    //回调并且清空callback，避免出现其他意外
        }
    }

    private void reportProgress(int progress){
        if (progressListener!=null){
            progressListener.onProgress(progress);
        }
    }

    private void dispatchCallback(final int status) {
        // Because notifyCallback clears the callback, the first status posted wins and later ones
        // are dropped.
        mainHandler.post(() -> notifyCallback(status));
    }

    /**
     * The first call creates the provider in the app cache's capture_video directory, adds the
     * frame and starts encoding; later calls only add frames.
     */
    private void appendFrame(Bitmap bitmap) {
        if (bitmapProvider != null) {
            bitmapProvider.addBitmap(bitmap);
            return;
        }
        String bitmapCache = view.getContext().getCacheDir() + File.separator + CACHE_DIR_NAME;
        bitmapProvider = new FlowBitmapProvider(bitmapCache,progress -> reportProgress(progress));
        bitmapProvider.addBitmap(bitmap);
        AvcExecuteAsyncTask.executeFlow(outputPath, bitmapProvider, frameRate,
            new ResponseHandler<Boolean>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(Boolean isSuccess) {
                    // After cancel has already dispatched STATUS_CANCELLED, the encoder's result
                    // is ignored.
                    if (cancelled) {
                        return;
                    }
                    dispatchCallback(CaptureCallback.STATUS_SUCCESS);
                    CaptureLog.getLogger()
                            .d(TAG, "onSucess  image num=" + imageCount + " use time = " + (
                                    System.currentTimeMillis() - startTime));
                }

                @Override
                public void onFailure(Boolean isSuccess) {
                    if (cancelled) {
                        return;
                    }
                    dispatchCallback(CaptureCallback.STATUS_FAILURE);
                    CaptureLog.getLogger().d(TAG,
                            "onFailure  image num=" + imageCount + " use time = " + (
                                    System.currentTimeMillis() - startTime));
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onProgress(int i) {

                }
            });
    }

    public void cancel() {
        cancelled = true;
        dispatchCallback(CaptureCallback.STATUS_CANCELLED);
        if (bitmapProvider != null) {
            bitmapProvider.cancel();
        }
        // timer is created in start, so cancel must not be called before start.
        timer.cancel();
    }

    public void start() {
        timer = new Timer();
        // startTime is set before scheduling, because the first run has no delay.
        startTime = System.currentTimeMillis();
        // With a fixed rate, late runs catch up in quick succession. Example: a 40 ms interval
        // captures 25 frames per second, which play back at 20 fps as 1.25 seconds.
        timer.scheduleAtFixedRate(new CaptureTimerTask(), 0, intervalMs);
    }

    public interface CaptureCallback {
        int STATUS_SUCCESS = 1;
        int STATUS_FAILURE = 2;
        /*取消状态，在finish之前调用cancel可以触发本回调，之后调用不会回调*/
        int STATUS_CANCELLED = 3;

        /**
         * 回调方法
         *
         * @param status 回调状态，包含 STATUS_SUCCESS STATUS_FAILURE STATUS_CANCELLED
         */
        void onCaptureStatus(int status);
    }

    public class CaptureTimerTask extends TimerTask {

        CaptureTimerTask() {
        }

        @Override
        public void run() {
            // At the time limit, JPEG mode reports success here, while video mode waits for the
            // encoder's onSuccess or onFailure.
            if (isTimeUp()) {
                CaptureLog.getLogger().d(TAG,
                        "capture img finish, img num = " + imageCount + " time = " + (System
                                .currentTimeMillis() - startTime));

                if (!encodeVideo) {
                    dispatchCallback(CaptureCallback.STATUS_SUCCESS);
                }
                // Cancelling from inside the task lets this run finish and prevents any later
                // runs.
                timer.cancel();
                if (bitmapProvider != null) {
                    bitmapProvider.enableProgress();
                }
                return;
            }
            if (cancelled) {
                return;
            }
            bitmap = Bitmap.createBitmap(width, height - offsetY, Bitmap.Config.RGB_565);
            canvas = new Canvas(bitmap);
            if (offsetY != 0) {
                // Example: a view 1000 pixels tall with offsetY 100 gives a 900-pixel bitmap
                // showing rows 100 to 999.
                canvas.translate(0, -offsetY);
            }
            // The view is drawn on the Timer thread.
            view.draw(canvas);
            if (encodeVideo) {      //编码层面采用先扑帧，再转换的方法
                appendFrame(bitmap);
            } else {
                BitmapSaver.save(bitmap, outputPath + imageCount + IMAGE_SUFFIX);
            }
            imageCount++;
            // Progress is reported only with a positive time limit. Example: 1000 ms elapsed of
            // 2000 gives 50, and in video mode a getProgress of 0.5 scales that to 25. The
            // provider is non-null here because appendFrame has just run.
            if (progressListener != null && durationMs > 0) {
                int progress = (int)((System.currentTimeMillis() - startTime)*MAX_PROGRESS / durationMs);
                if (encodeVideo){
                   float percentProgress = bitmapProvider.getProgress();
                   progress = (int)(progress*percentProgress);
                }
                progressListener.onProgress(progress);
            }
        }
    }

}
