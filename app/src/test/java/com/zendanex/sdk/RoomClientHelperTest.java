package com.zendanex.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zendanex.sdk.memory.RoomStoreMemory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoomClientHelperTest {

    @After
    public void clearStore() {
        RoomStoreMemory.clearInstance();
    }

    @Test
    public void aPeerWithNoStreamsCountsAsPausedAndNothingIsSent() {
        assertNull(RoomClientHelper.checkVideoConsumerAlreadyExist("peer-1"));
        assertTrue(RoomClientHelper.isAudioConsumerPaused("peer-1"));
        assertTrue(RoomClientHelper.isVideoConsumerRemotelyPaused("peer-1"));
        assertNull(RoomClientHelper.getAudioConsumerStats("peer-1"));
        assertFalse(RoomClientHelper.isAudioProducing());
        assertFalse(RoomClientHelper.isVideoProducing());
        assertNull(RoomClientHelper.getVideoProducerStats());
    }
}
