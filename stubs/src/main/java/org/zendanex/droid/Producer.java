/*
 * Stand-in for the media client library under org.zendanex.droid (a mediasoup-style WebRTC client
 * whose native part no registry serves). A producer sends one local track; the native sender is
 * not rebuilt, so it only holds its track and state, and reports empty statistics.
 */
package org.zendanex.droid;

import org.webrtc.MediaStreamTrack;

public class Producer {

    private final MediaStreamTrack track;
    private boolean paused;
    private boolean closed;

    public Producer(MediaStreamTrack track) {
        this.track = track;
    }

    public MediaStreamTrack getTrack() {
        return track;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isClosed() {
        return closed;
    }

    /** Stops sending: the track stays, the producer reports paused. */
    public void pause() {
        paused = true;
    }

    /** Sends again after a pause. */
    public void resume() {
        paused = false;
    }

    /** The statistics report, a JSON array; nothing is sent, so it is empty. */
    public String getStats() {
        return "[]";
    }
}
