/*
 * Builds a Peer from JSON twice: once with every field filled in, and once with only an id. The
 * full case checks that id, display name and the nested device's name and version are read. The
 * bare case checks the fallbacks: an empty display name, a device object whose flag is "unknown",
 * and an empty consumer list.
 */
package org.zendanex.droid.lib.model;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Robolectric runner supplies the Android platform classes, org.json among them, that the Peer
 * and JSONObject calls need on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class PeerTest {

    @Test
    public void peerReadsItsDeviceOrFallsBackToUnknown() throws Exception {
        Peer peer = new Peer(new JSONObject(
                "{\"id\":\"p1\",\"displayName\":\"Ann\",\"device\":{\"flag\":\"android\",\"name\":\"Pixel\",\"version\":\"14\"}}"));
        assertEquals("p1", peer.getId());
        assertEquals("Ann", peer.getDisplayName());
        assertEquals("Pixel", peer.getDevice().getName());
        assertEquals("14", peer.getDevice().getVersion());

        // With only "id" present, the assertions below show that getDevice() still returns an
        // object rather than null.
        Peer bare = new Peer(new JSONObject("{\"id\":\"p2\"}"));
        assertEquals("", bare.getDisplayName());
        assertEquals("unknown", bare.getDevice().getFlag());
        assertEquals(0, bare.getConsumers().size());
    }
}
