/*
 * Holds bitmaps that arrive one at a time (through addBitmap) and hands them out in order through
 * next(). Up to 50 frames wait in a blocking queue. When the queue is full, the frame is saved as
 * a JPEG under dirPath and its path is recorded under its frame number. next() then checks that
 * map first and otherwise polls the queue. The frameCount and frameIndex counters also feed the
 * progress reports.
 */
package com.evtanix.b2c.media.common.img2mp4;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evtanix.b2c.media.common.CaptureLog;
import com.evtanix.b2c.media.common.view2img.BitmapSaver;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class FlowBitmapProvider implements IProviderExpand<Bitmap> {

    private static final String TAG = "FlowBitmapProvider";

    //缓存最多50帧
    private BlockingQueue<Bitmap> bitmapQueue = new LinkedBlockingQueue<>(50);

    /**
     * Maps a frame number (the frameCount value at the time it was added) to the file that frame
     * was saved to.
     */
    SparseArray<String> pathMap = new SparseArray<>();

    protected volatile int frameCount = 0;

    protected volatile int frameIndex = 0;

    private IProgress progressListener;

    private String dirPath;

    private long startTime;

    /**
     * Set once the first frame goes to disk and never cleared, so every later next() checks
     * pathMap first.
     */
    private volatile boolean spilledToDisk;

    private boolean reportProgress;

    private boolean cancelled;

    public FlowBitmapProvider(String dirPath, IProgress progressListener) {
        this.dirPath = dirPath;
        this.progressListener = progressListener;
    }

    public void cancel() {
        this.cancelled = true;
    }

    public float getProgress() {
        // With no frames added yet, progress counts as complete; otherwise, for example, 25 read
        // of 100 added gives 0.25.
        if (frameCount == 0) {
            return 1f;
        }
        return frameIndex * 1.0f / frameCount;
    }

    @Override
    public Bitmap next(){
        try {
            // Returns null without advancing when cancelled; null also comes from a 120 ms poll
            // timeout or from any caught exception.
            if (cancelled) {
                return null;
            }
            // The index is incremented before lookup, so the first call reads frame 1, matching
            // the 1-based numbering that addBitmap gives saved frames.
            frameIndex++;
            if (reportProgress && progressListener != null) {
                progressListener.onProgress((int) (frameIndex * 100.0f / frameCount));
            }

            if (spilledToDisk) {
                //磁盘读取
                String destPath = getSpilledPath(frameIndex);
                // A frame number with no saved file was queued instead, so it is taken from the
                // queue.
                if (TextUtils.isEmpty(destPath)) {
                    return getNext();
                }
                return BitmapFactory.decodeFile(new File(destPath).getAbsolutePath());
            } else {
                return getNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private Bitmap getNext() throws InterruptedException {
        // Waits at most 120 ms and returns null if no frame arrives in time.
        return bitmapQueue.poll(120, TimeUnit.MILLISECONDS);
    }

    private synchronized String getSpilledPath(int index) {
        return pathMap.get(index);
    }


    public synchronized void addBitmap(Bitmap bitmap){
        // Counting first gives each frame its 1-based number; for example, with 50 frames unread,
        // the 51st goes to dirPath/51.jpg under key 51.
        frameCount++;
        boolean offer = bitmapQueue.offer(bitmap);
        if (!offer) {
            //超出缓存，持久化到磁盘
            String destPath = dirPath + File.separator + frameCount + ".jpg";
            BitmapSaver.save(bitmap, destPath);
            pathMap.put(frameCount, destPath);
            spilledToDisk = true;
        }
    }



    public void enableProgress() {
        this.reportProgress = true;
    }

    @Override
    public boolean hasNext() {
        return true;
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public void finish() {
        long currentTime = System.currentTimeMillis();
        CaptureLog.getLogger()
                .d(TAG, "img num = " + frameCount + " time = " + (currentTime - startTime));
    }

    @Override
    public void prepare() {
        startTime = System.currentTimeMillis();
    }
}
