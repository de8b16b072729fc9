package com.zendanex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zendanex.sdk.listener.ConnectionStateListener;
import com.zendanex.sdk.memory.RoomStoreMemory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.zendanex.droid.Consumer;
import org.zendanex.droid.Producer;
import org.zendanex.droid.lib.RoomClient;
import org.zendanex.droid.lib.RoomOptions;
import org.zendanex.droid.lib.model.Consumers;

@RunWith(RobolectricTestRunner.class)
public class RoomClientHelperTest {

    @After
    public void clearStore() {
        RoomStoreMemory.clearInstance();
    }

    @Test
    public void aPeersStreamsAreFoundByKindWithTheirPauseState() throws Exception {
        RoomStoreMemory store = RoomStoreMemory.getInstance();
        store.getPeers().addPeer("p1", new JSONObject().put("id", "p1").put("displayName", "Ann"));
        store.getConsumers().addConsumer("p1", new Consumer("c1", "audio", null), true);
        store.getPeers().addConsumer("p1", "c1");

        assertTrue(RoomClientHelper.isAudioConsumerPaused("p1"));
        assertTrue(RoomClientHelper.isAudioConsumerRemotelyPaused("p1"));
        assertFalse(RoomClientHelper.isAudioConsumerLocallyPaused("p1"));
        store.getConsumers().setConsumerResumed("c1", "remote");
        assertFalse(RoomClientHelper.isAudioConsumerPaused("p1"));
        store.getConsumers().setConsumerPaused("c1", Consumers.ORIGINATOR_LOCAL);
        assertTrue(RoomClientHelper.isAudioConsumerLocallyPaused("p1"));

        // A stream that is not there counts as paused, and an unknown peer finds nothing.
        assertNull(RoomClientHelper.checkVideoConsumerAlreadyExist("p1"));
        assertTrue(RoomClientHelper.isVideoConsumerRemotelyPaused("p1"));
        assertNull(RoomClientHelper.checkAudioConsumerAlreadyExist("p2"));
    }

    @Test
    public void ownStreamsProduceUntilMutedOrPaused() {
        RoomClient client = new RoomClient(RuntimeEnvironment.getApplication(), "r1", "me", "Me", new RoomOptions());
        assertFalse(RoomClientHelper.isAudioProducing());

        RoomStoreMemory.getInstance().getProducers().addProducer(new Producer("a1", "audio", null));
        RoomStoreMemory.getInstance().getProducers().addProducer(new Producer("v1", "video", null));
        assertTrue(RoomClientHelper.isAudioProducing());
        client.muteMic();
        assertFalse(RoomClientHelper.isAudioProducing());
        assertTrue(RoomClientHelper.isVideoProducing());
        client.pauseCam();
        assertFalse(RoomClientHelper.isVideoProducing());
        client.unmuteMic();
        assertTrue(RoomClientHelper.isAudioProducing());
    }

    @Test
    public void joiningWithoutARoomServerFails() {
        List<ConnectionStateListener.ConnectionState> states = new ArrayList<>();
        RoomClient client = new RoomClient(RuntimeEnvironment.getApplication(), "r1", "me", "Me", new RoomOptions());
        client.setConnectionStateListener(states::add);
        client.join();
        client.close();
        assertEquals("[CONNECTING, FAILURE, CLOSED]", states.toString());
    }
}
