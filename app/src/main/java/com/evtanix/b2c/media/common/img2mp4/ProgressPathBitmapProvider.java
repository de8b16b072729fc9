/*
 * Works like PathBitmapProvider, but reports integer percentage progress to an optional listener
 * after each frame is decoded.
 */
package com.evtanix.b2c.media.common.img2mp4;

import android.graphics.Bitmap;

public class ProgressPathBitmapProvider extends PathBitmapProvider {

    private IProcesable processor;

    public static final int MAX_PROGRESS = 100;

    public ProgressPathBitmapProvider(String dirPath) {
        super(dirPath);
    }

    @Override
    public Bitmap next(){
        Bitmap next = super.next();
        // The index has already moved past the decoded file, so the percentage counts it; for
        // example, 3 of 12 gives 3*100/12 = 25, and the last frame gives 100.
        int curProgress = super.index * MAX_PROGRESS / size();
        if (processor != null) {
            processor.onProgressChanged(curProgress);
        }
        return next;
    }

    public void setProcessor(IProcesable processor) {
        this.processor = processor;
    }
}
