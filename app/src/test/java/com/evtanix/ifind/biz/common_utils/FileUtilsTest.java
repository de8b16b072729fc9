/*
 * Checks the length cap of FileUtils.sanitizeFileName with ASCII letters, one byte each in UTF-8:
 * a 241-letter name loses its last letter, and a name of exactly 240 comes back unchanged, so 240
 * is an inclusive limit.
 */
package com.evtanix.ifind.biz.common_utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    private static String repeat(char c, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(c);
        }
        return sb.toString();
    }

    @Test
    public void aFileNameOverTheLimitIsCutTo240Bytes() {
        assertEquals(repeat('a', 240), FileUtils.sanitizeFileName(repeat('a', 241)));
        assertEquals(repeat('b', 240), FileUtils.sanitizeFileName(repeat('b', 240)));
    }
}
