/*
 * Checks that FileManager.processSecretData changes a byte array in place when the flag is true
 * and restores the same bytes when it is false. HXCommonContext is given the Robolectric
 * application first.
 */
package com.evtanix.ifind.tool.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

    @Test
    public void secretDataIsEncryptedInPlaceAndRestored() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        byte[] plain = "capital=1000.00;stock=600000".getBytes(StandardCharsets.UTF_8);
        byte[] data = plain.clone();

        // The checks read data itself, so the change must happen within the array passed in.
        FileManager.processSecretData(data, true);
        assertFalse(Arrays.equals(plain, data));

        FileManager.processSecretData(data, false);
        assertArrayEquals(plain, data);
    }
}
