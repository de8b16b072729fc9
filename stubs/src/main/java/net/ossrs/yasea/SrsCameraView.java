/*
 * Stand-in for yasea (net.ossrs.yasea; no registry serves it). Camera capture, encoding and RTMP
 * publishing are a device and a server that are not rebuilt: nothing is captured or sent, and a
 * publish reports an I/O error to the RTMP listener.
 */
package net.ossrs.yasea;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** The camera preview (shows nothing here). */
public class SrsCameraView extends SurfaceView {

    private int cameraId;

    public SrsCameraView(Context context) {
        super(context);
    }

    public SrsCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int id) {
        cameraId = id;
    }
}
