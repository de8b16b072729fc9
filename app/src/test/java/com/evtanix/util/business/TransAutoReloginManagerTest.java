/*
 * Builds a relogin request buffer with Chinese text in two fields, then walks its layout. Every
 * declared field length must cover exactly the bytes that follow, and the walk must end at the
 * buffer's last byte.
 */
package com.evtanix.util.business;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransAutoReloginManagerTest {

    @Test
    public void eachFieldLengthCoversItsBytesWithChineseBranchInfo() {
        byte[] packet = TransAutoReloginManager.getInstance(RuntimeEnvironment.getApplication())
                .buildRequestBuffer("10086", "111111", "222222", "1", "0", "", "杭州营业部", "7", "公告");
        // Field count and the byte 2, then per field a tag byte and a little-endian short length.
        int fields = packet[0];
        int pos = 2;
        for (int tag = 0; tag < fields; tag++) {
            assertEquals(tag, packet[pos]);
            // The low byte comes first; masking with 0xff keeps a byte of 0x80 or above from being
            // read as negative.
            int length = (packet[pos + 1] & 0xff) | ((packet[pos + 2] & 0xff) << 8);
            pos += 3 + length;
        }
        assertEquals(packet.length, pos);
    }
}
