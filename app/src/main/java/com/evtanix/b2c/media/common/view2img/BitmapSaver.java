/*
 * Writes bitmaps to JPEG files away from the calling thread. save hands each bitmap and path to a
 * pool of 10 threads owned by a lazily created singleton. Each SaveRunnable creates the parent
 * directories and the file, compresses the bitmap at quality 60, then recycles it. Failures are
 * only printed, and callers get no completion signal.
 */
package com.evtanix.b2c.media.common.view2img;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class BitmapSaver {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile BitmapSaver instance;

    public static final int THREAD_POOL_SIZE = 10;

    public static final int JPEG_QUALITY = 60;

    /**
     * Up to 10 saves can run at once, so files may finish out of order; every thread gets the same
     * name.
     */
    private Executor executor = new ScheduledThreadPoolExecutor(THREAD_POOL_SIZE,
        r -> new Thread(r,"view capture BitmapSaver"));

    private BitmapSaver() {
    }

    /**
     * Missing parent directories are created, including any missing ancestors.
     */
    private static boolean ensureFile(File file) {
        // It returns false for a null file, a path with no parent, or a parent directory that
        // cannot be created.
        if (file == null) {
            return false;
        }
        if (!file.exists()) {
            File parent = file.getParentFile();
            if (parent == null) {
                return false;
            }
            if (!parent.exists() && !parent.mkdirs()) {
                return false;
            }

        }
        try {
            // createNewFile returns false when the file already exists, which is not an error for
            // the caller.
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static BitmapSaver getInstance() {
        if (instance == null) {
            synchronized (BitmapSaver.class) {
                if (instance == null) {
                    instance = new BitmapSaver();
                }
            }
        }
        return instance;
    }


    public static void save(Bitmap bitmap, String output) {
        getInstance().executor.execute(new SaveRunnable(bitmap, output));
    }

    /**
     * The runnable takes ownership of the bitmap and recycles it after a successful write, so the
     * caller must not use it after save.
     */
    public static class SaveRunnable implements Runnable {

        private Bitmap bitmap;
        private String path;

        public SaveRunnable(Bitmap bitmap, String path) {
            this.bitmap = bitmap;
            this.path = path;
        }

        @Override
        public void run() {
            File file = new File(path);
            try {
                // The result is ignored: FileOutputStream creates or truncates the file anyway,
                // and an unusable path ends in the catch below.
                ensureFile(file);
                // If compress throws, the bitmap is not recycled.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
                    out.flush();
                }
                // Recycling happens only after the stream is closed.
                bitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
