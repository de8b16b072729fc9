/*
 * Checks that a speed set through one PlayerSpeedStorage is read back by a fresh instance on the
 * same context. The value therefore outlives the object that stored it.
 */
package com.evtanix.b2c.android.voiceplayercomponent.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerSpeedStorageTest {

    @Test
    public void speedSavedInAnEarlierSessionIsReadBack() {
        new PlayerSpeedStorage(RuntimeEnvironment.getApplication()).setSpeed(1.5f);

        // A new storage, as after a restart of the player.
        PlayerSpeedStorage storage = new PlayerSpeedStorage(RuntimeEnvironment.getApplication());

        // A zero delta requires the float to come back exactly.
        assertEquals(1.5f, storage.getSpeed(), 0f);
    }
}
