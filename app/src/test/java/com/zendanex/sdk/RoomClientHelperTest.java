/*
 * Checks the static helper that reads peer and producer state from the shared in-memory room
 * store. It also checks a room client's connection-state reporting when no room server answers.
 * The store is a process-wide instance, so each test drops it afterwards and state from one test
 * cannot reach the next.
 */
package com.zendanex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zendanex.sdk.listener.ConnectionStateListener;
import com.zendanex.sdk.memory.RoomStoreMemory;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.zendanex.droid.lib.RoomClient;
import org.zendanex.droid.lib.RoomOptions;

@RunWith(RobolectricTestRunner.class)
public class RoomClientHelperTest {

    @After
    public void clearStore() {
        RoomStoreMemory.clearInstance();
    }

    @Test
    public void aPeerWithNoStreamsCountsAsPausedAndNothingIsSent() {
        // With an empty store, every lookup for an unknown peer falls to its default: no consumer
        // and no stats. Missing audio and video count as paused rather than active.
        assertNull(RoomClientHelper.checkVideoConsumerAlreadyExist("peer-1"));
        assertTrue(RoomClientHelper.isAudioConsumerPaused("peer-1"));
        assertTrue(RoomClientHelper.isVideoConsumerRemotelyPaused("peer-1"));
        assertNull(RoomClientHelper.getAudioConsumerStats("peer-1"));
        assertFalse(RoomClientHelper.isAudioProducing());
        assertFalse(RoomClientHelper.isVideoProducing());
        assertNull(RoomClientHelper.getVideoProducerStats());
    }

    @Test
    public void joiningWithoutARoomServerFailsAndMutingFindsNoStream() {
        List<ConnectionStateListener.ConnectionState> states = new ArrayList<>();
        RoomClient client = new RoomClient(RuntimeEnvironment.getApplication(), "r1", "me", "Me", new RoomOptions());
        client.setConnectionStateListener(states::add);
        client.join();
        client.muteMic(true);
        client.pauseCam(true, true);
        client.close();
        client.join();
        // Only three states are recorded. The second join after close adds nothing, and muting the
        // mic or pausing the camera with no producers adds no state of its own.
        assertEquals("[CONNECTING, FAILURE, CLOSED]", states.toString());
        assertFalse(RoomClientHelper.isAudioProducing());
    }
}
