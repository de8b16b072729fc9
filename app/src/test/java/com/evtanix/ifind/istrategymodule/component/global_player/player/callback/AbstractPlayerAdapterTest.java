/*
 * Checks the play-time total the adapter keeps from its state changes, with getCurrentPosition
 * overridden so the test sets each position by hand instead of playing media.
 */
package com.evtanix.ifind.istrategymodule.component.global_player.player.callback;

import static org.junit.Assert.assertEquals;

import com.evtanix.ifind.istrategymodule.component.global_player.player.PlayerManager;
import com.evtanix.ifind.istrategymodule.component.global_player.player.adapter.BasePlayerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The global player's play time: every play segment, from entering playing to the pause, is added
 * to the total until the listener takes it.
 */
@RunWith(RobolectricTestRunner.class)
public class AbstractPlayerAdapterTest {

    @Test
    public void playTimeAddsEverySegment() {
        // A one-element array lets the anonymous adapter read a position the test keeps changing.
        final int[] position = {0};
        AbstractPlayerAdapter adapter = new BasePlayerAdapter(RuntimeEnvironment.getApplication(), PlayerManager.TYPE_AUDIO) {
            @Override
            public int getCurrentPosition() {
                return position[0];
            }
        };
        adapter.updateState(AbstractPlayerAdapter.STATE_PLAYING, false);
        position[0] = 5000;
        adapter.updateState(AbstractPlayerAdapter.STATE_PAUSED, false);
        position[0] = 8000;
        adapter.updateState(AbstractPlayerAdapter.STATE_PLAYING, false);
        position[0] = 10000;
        adapter.updateState(AbstractPlayerAdapter.STATE_PAUSED, false);
        // Two segments: 0 to 5000 adds 5000 and 8000 to 10000 adds 2000, giving 7000; the 5000 to
        // 8000 gap while paused is not counted.
        assertEquals(7000, adapter.getPlayTime());
    }
}
