/*
 * Stand-in for SimpleRtmp (com.github.faucamp; no registry serves it): hands RTMP connection
 * events to its listener. The listener keeps the short names its callers implement.
 */
package com.github.faucamp.simplertmp;

import java.io.IOException;
import java.net.SocketException;

public class RtmpHandler {

    /**
     * b socket error, c connecting, d connected, e stopped, g illegal state, h video bitrate,
     * i disconnected, j video streaming, k audio streaming, m audio bitrate, n illegal argument,
     * p I/O error, q video fps. Its callers implement the four errors under either the short or
     * the long name, so those have defaults and the handler calls both.
     */
    public interface RtmpListener {
        default void b(SocketException e) { }

        default void onRtmpSocketException(SocketException e) { }

        void c(String msg);

        void d(String msg);

        void e();

        default void g(IllegalStateException e) { }

        default void onRtmpIllegalStateException(IllegalStateException e) { }

        void h(double bitrate);

        void i();

        void j();

        void k();

        void m(double bitrate);

        default void n(IllegalArgumentException e) { }

        default void onRtmpIllegalArgumentException(IllegalArgumentException e) { }

        default void p(IOException e) { }

        default void onRtmpIOException(IOException e) { }

        void q(double fps);
    }

    private final RtmpListener listener;

    public RtmpHandler(RtmpListener listener) {
        this.listener = listener;
    }

    public void notifyRtmpIOException(IOException e) {
        if (listener != null) {
            listener.p(e);
            listener.onRtmpIOException(e);
        }
    }

    public void notifyRtmpDisconnected() {
        if (listener != null) {
            listener.i();
        }
    }
}
