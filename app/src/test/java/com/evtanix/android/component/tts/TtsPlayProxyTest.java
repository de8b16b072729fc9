/*
 * Checks that the proxy keeps dispatching a play-state change after a listener unregisters itself
 * inside its own callback. The first listener removes itself when called and the second records
 * the state it gets, so exactly one PAUSE must be recorded.
 */
package com.evtanix.android.component.tts;

import static org.junit.Assert.assertEquals;

import com.evtanix.b2c.android.voiceplayercomponent.OnPlayingStateListener;
import com.evtanix.b2c.android.voiceplayercomponent.VoicePlayModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The player's state reaching the play-state listeners registered with the proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class TtsPlayProxyTest {

    @Test
    public void aListenerRemovingItselfLeavesTheNextOneNotified() {
        TtsPlayProxy proxy = TtsPlayProxy.getInstance();
        List<Integer> seen = new ArrayList<>();
        OnPlayingStateListener once = new OnPlayingStateListener() {
            @Override
            public void onStateChange(int playState, VoicePlayModel data) {
                // Removing during dispatch is the case under test: if the removal made the proxy
                // skip the next listener, seen would stay empty and the assertion would fail.
                proxy.removePlayingStateListener(this);
            }
        };
        OnPlayingStateListener next = (playState, data) -> seen.add(playState);
        proxy.addPlayingStateListener(once);
        proxy.addPlayingStateListener(next);

        proxy.onStateChange(OnPlayingStateListener.PLAY_STATE_PAUSE, null);
        // The second listener is removed afterwards so nothing from this test stays registered on
        // the proxy; the first has already removed itself.
        proxy.removePlayingStateListener(next);

        assertEquals(Collections.singletonList(OnPlayingStateListener.PLAY_STATE_PAUSE), seen);
    }
}
