/*
 * Stand-in for the media client library under org.zendanex.droid (a mediasoup-style WebRTC client
 * whose native part no registry serves). A consumer receives one remote track; the native
 * receiver is not rebuilt, so it only holds its track and kind, and reports empty statistics.
 */
package org.zendanex.droid;

import org.webrtc.MediaStreamTrack;

public class Consumer {

    private final String kind;
    private final MediaStreamTrack track;

    public Consumer(String kind, MediaStreamTrack track) {
        this.kind = kind;
        this.track = track;
    }

    public String getKind() {
        return kind;
    }

    public MediaStreamTrack getTrack() {
        return track;
    }

    /** The statistics report, a JSON array; nothing is received, so it is empty. */
    public String getStats() {
        return "[]";
    }
}
