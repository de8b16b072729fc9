/*
 * Encrypts a 22-byte buffer in place with an 8-byte key, then decrypts it with a fresh engine on
 * the same key. The 22 bytes hold two whole 8-byte blocks, so only the first 16 bytes change.
 */
package com.evtanix.ifind.tool.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class DESEngineTest {

    @Test
    public void encryptsWholeBlocksInPlaceAndDecryptsBack() {
        byte[] plain = "user=1001;sid=abcdef;x".getBytes(StandardCharsets.UTF_8);
        byte[] data = plain.clone();
        DESEngine engine = new DESEngine("k3y-0001".getBytes(StandardCharsets.UTF_8));
        // The true flag encrypts; the array is changed in place and keeps its length.
        engine.crypt(data, data.length, true);
        assertEquals(plain.length, data.length);
        assertFalse(Arrays.equals(Arrays.copyOf(plain, 16), Arrays.copyOf(data, 16)));
        // the 6 bytes past the last whole block stay as they are
        assertArrayEquals(Arrays.copyOfRange(plain, 16, 22), Arrays.copyOfRange(data, 16, 22));
        // A new engine on the same key, with false, gives back the original bytes.
        new DESEngine("k3y-0001".getBytes(StandardCharsets.UTF_8)).crypt(data, data.length, false);
        assertArrayEquals(plain, data);
    }
}
