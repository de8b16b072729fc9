/*
 * Checks that ZipUtils' gzip and zip formats each decode back to the exact input bytes, and that
 * toHex prints every byte as two upper-case hex digits.
 */
package com.zenvivo.android.b2c.tools.loggerupload.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class ZipUtilsTest {

    @Test
    public void gzipAndZipRoundTrip() {
        byte[] data = "log line\nlog line\n".getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(data, ZipUtils.gunzip(ZipUtils.gzip(data)));
        assertArrayEquals(data, ZipUtils.unzip(ZipUtils.zip(data)));
    }

    @Test
    public void hexIsUpperCaseAndTwoDigitsPerByte() {
        // 0x0A gives 0A, so the leading zero is kept, and 0xFF gives FF rather than a signed
        // value.
        assertEquals("0AFF10", ZipUtils.toHex(new byte[]{0x0A, (byte) 0xFF, 0x10}));
    }
}
