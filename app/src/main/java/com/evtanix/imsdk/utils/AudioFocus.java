package com.evtanix.imsdk.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * Holds the audio focus while a voice message plays, so that other players pause or duck, and
 * gives it back when playback ends.
 */
public class AudioFocus {
    private final AudioManager audioManager;
    private final AudioManager.OnAudioFocusChangeListener listener = focusChange -> {
    };

    public AudioFocus(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Asks for transient focus on the music stream; true when it is granted.
     */
    public boolean requestFocus() {
        return audioManager != null && audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonAudioFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(listener);
        }
    }
}
