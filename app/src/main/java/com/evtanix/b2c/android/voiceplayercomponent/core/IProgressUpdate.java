/*
 * Declares a playback progress tracker: text update per url and duration, SeekBar binding, speed,
 * offset, time text, and dragging or playing state.
 */
package com.evtanix.b2c.android.voiceplayercomponent.core;

import android.widget.SeekBar;

public interface IProgressUpdate {

    void updateProgressText(String url, int duration);

    int getProgress();

    void bindSeekBar(SeekBar seekBar);

    void reset();

    void setSpeed(float pitch);

    float getSpeed();

    int getOffset();

    String getTimeText();

    void stopUpdate();

    boolean isDragging();

    boolean isPlaying();
}
