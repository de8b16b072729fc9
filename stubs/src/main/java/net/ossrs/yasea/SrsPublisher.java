/*
 * Stand-in for yasea (net.ossrs.yasea; no registry serves it). Camera capture, encoding and RTMP
 * publishing are a device and a server that are not rebuilt: nothing is captured or sent, and a
 * publish reports an I/O error to the RTMP listener.
 */
package net.ossrs.yasea;

import com.github.faucamp.simplertmp.RtmpHandler;

import java.io.IOException;

public class SrsPublisher {

    private final SrsCameraView cameraView;
    private RtmpHandler rtmpHandler;
    private SrsEncodeHandler encodeHandler;
    private SrsRecordHandler recordHandler;
    private boolean sendAudioOnly;
    private boolean hardEncoder = true;
    private int previewWidth;
    private int previewHeight;
    private int outputWidth;
    private int outputHeight;

    public SrsPublisher(SrsCameraView view) {
        cameraView = view;
    }

    public void setRtmpHandler(RtmpHandler handler) {
        rtmpHandler = handler;
    }

    public void setEncodeHandler(SrsEncodeHandler handler) {
        encodeHandler = handler;
    }

    public void setRecordHandler(SrsRecordHandler handler) {
        recordHandler = handler;
    }

    public void setSendAudioOnly(boolean audioOnly) {
        sendAudioOnly = audioOnly;
    }

    public void setPreviewResolution(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public void setOutputResolution(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    public void switchToHardEncoder() {
        hardEncoder = true;
    }

    public void switchToSoftEncoder() {
        hardEncoder = false;
    }

    /** No camera is opened here. */
    public void startCamera() {
    }

    public void stopCamera() {
    }

    public int getCamraId() {
        return cameraView == null ? 0 : cameraView.getCameraId();
    }

    public void switchCameraFace(int id) {
        if (cameraView != null) {
            cameraView.setCameraId(id);
        }
    }

    /** Publishing needs the encoder and an RTMP connection: it fails with an I/O error. */
    public void startPublish(String rtmpUrl) {
        if (rtmpHandler != null) {
            rtmpHandler.notifyRtmpIOException(new IOException("no RTMP publisher in this build: " + rtmpUrl));
        }
    }

    public void stopPublish() {
    }
}
