/*
 * Tests AbstractPlayerAdapter's play-time count with an anonymous subclass whose only working
 * override is getCurrentPosition2. It returns a position the test sets between state changes, and
 * the remaining overrides do nothing.
 */
package com.evtanix.ifind.hxrecord.player;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The record player's play time: every play segment, from entering playing to the pause, is added
 * to the total.
 */
@RunWith(RobolectricTestRunner.class)
public class AbstractPlayerAdapterTest {

    @Test
    public void playTimeAddsEverySegment() {
        // An array so the anonymous class reads the position the test changes later.
        final int[] position = {0};
        AbstractPlayerAdapter adapter = new AbstractPlayerAdapter(RuntimeEnvironment.getApplication(), 3) {
            @Override
            public int getCurrentPosition2() {
                return position[0];
            }

            @Override
            public void initView() {
            }

            @Override
            public void onViewClick(View view) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onRelease() {
            }
        };
        adapter.changeState(AbstractPlayerAdapter.STATE_PLAYING);
        position[0] = 5000;
        adapter.changeState(AbstractPlayerAdapter.STATE_PAUSED);
        position[0] = 8000;
        adapter.changeState(AbstractPlayerAdapter.STATE_PLAYING);
        position[0] = 10000;
        adapter.changeState(AbstractPlayerAdapter.STATE_PAUSED);
        // Worked total: playing from 0 to 5000 adds 5000, the jump from 5000 to 8000 happens while
        // paused and adds nothing, and playing from 8000 to 10000 adds 2000, giving 7000.
        assertEquals(7000, adapter.getPlayTime());
    }
}
