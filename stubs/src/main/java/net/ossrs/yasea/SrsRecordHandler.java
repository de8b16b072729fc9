/*
 * Stand-in for yasea (net.ossrs.yasea; no registry serves it). Camera capture, encoding and RTMP
 * publishing are a device and a server that are not rebuilt: nothing is captured or sent, and a
 * publish reports an I/O error to the RTMP listener.
 */
package net.ossrs.yasea;

import java.io.IOException;

/** Hands recorder events to its listener. */
public class SrsRecordHandler {

    public interface SrsRecordListener {
        void onRecordPause();

        void onRecordResume();

        void onRecordStarted(String msg);

        void onRecordFinished(String msg);

        void onRecordIllegalArgumentException(IllegalArgumentException e);

        void onRecordIOException(IOException e);
    }

    private final SrsRecordListener listener;

    public SrsRecordHandler(SrsRecordListener listener) {
        this.listener = listener;
    }

    public SrsRecordListener getListener() {
        return listener;
    }
}
