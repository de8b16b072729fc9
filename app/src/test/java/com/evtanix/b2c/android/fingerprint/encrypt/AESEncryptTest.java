/*
 * Checks that AESEncrypt round-trips a string: decryptString of encryptString's output gives back
 * the plain text.
 */
package com.evtanix.b2c.android.fingerprint.encrypt;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AESEncryptTest {

    @Test
    public void decryptStringReadsBackWhatEncryptStringGave() throws Exception {
        // The key is the 16 bytes of this ASCII string.
        AESEncrypt aes = new AESEncrypt("0123456789abcdef".getBytes());

        assertEquals("device fingerprint", aes.decryptString(aes.encryptString("device fingerprint")));
    }
}
