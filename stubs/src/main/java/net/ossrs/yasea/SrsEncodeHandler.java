/*
 * Stand-in for yasea (net.ossrs.yasea; no registry serves it). Camera capture, encoding and RTMP
 * publishing are a device and a server that are not rebuilt: nothing is captured or sent, and a
 * publish reports an I/O error to the RTMP listener.
 */
package net.ossrs.yasea;

/** Hands encoder events to its listener. */
public class SrsEncodeHandler {

    public interface SrsEncodeListener {
        void onNetworkWeak();

        void onNetworkResume();

        void onEncodeIllegalArgumentException(IllegalArgumentException e);
    }

    private final SrsEncodeListener listener;

    public SrsEncodeHandler(SrsEncodeListener listener) {
        this.listener = listener;
    }

    public SrsEncodeListener getListener() {
        return listener;
    }
}
