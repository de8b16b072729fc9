/*
 * Stand-in for yasea (net.ossrs.yasea; no registry serves it). Camera capture, encoding and RTMP
 * publishing are a device and a server that are not rebuilt: nothing is captured or sent, and a
 * publish reports an I/O error to the RTMP listener.
 */
package net.ossrs.yasea;

/** Where the publisher logs (local: also to the local file). */
public interface ILog {
    void i(String tag, String msg, boolean local);

    void d(String tag, String msg, boolean local);
}
