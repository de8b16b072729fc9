/*
 * Callbacks for three playback events: prepared, play and pause.
 */
package com.evtanix.ifind.biz.media.player;

public interface OnPlayPauseListener {
    public void onPrepared();
    public void onPlay();
    public void onPause();
}
