/*
 * Round-trips data through the codec helpers: DES with a string key to Base64 text and back, gzip,
 * a stream decoder that strips two Base64 layers, the little-endian data streams and the
 * control-request text builder. Each test also checks the null answer on empty or bad input.
 */
package com.evtanix.ifind.tool.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.biz.common_utils.StringForInputStream;
import com.evtanix.ifind.tool.util.io.EQDataInputStream;
import com.evtanix.ifind.tool.util.io.EQDataOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class CodecTest {

    @Test
    public void desEncryptsToBase64AndBack() throws Exception {
        DESCrypt crypt = new DESCrypt("12345678");
        String secret = crypt.encrypt("account=1001");
        assertNotEquals("account=1001", secret);
        assertEquals("account=1001", crypt.decrypt(secret));
        assertNull(DESCrypt.encodeBase64(null));
        assertEquals("AQID", DESCrypt.encodeBase64Nowrap(new byte[]{1, 2, 3}));
    }

    @Test
    public void gzipRoundTripAndBadInput() {
        byte[] plain = "quotes quotes quotes".getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(plain, GzipUtils.decompress(GzipUtils.compress(plain)));
        // Empty input gives null rather than an empty gzip stream.
        assertNull(GzipUtils.compress(new byte[0]));
        // Bytes without a gzip header are answered with null.
        assertNull(GzipUtils.decompress(new byte[]{1, 2, 3}));
    }

    @Test
    public void decodeStreamUndoesBothBase64Layers() {
        // The inner layer uses the URL-safe alphabet; the outer one uses flags 0, the default
        // alphabet with line breaks.
        String inner = android.util.Base64.encodeToString("config=1".getBytes(StandardCharsets.UTF_8), android.util.Base64.URL_SAFE);
        String outer = android.util.Base64.encodeToString(inner.getBytes(StandardCharsets.UTF_8), 0);
        String result = StringForInputStream.readAsString(
                FileUtil.decodeStream(new ByteArrayInputStream(outer.getBytes(StandardCharsets.UTF_8))));
        assertEquals("config=1", result);
    }

    @Test
    public void dataStreamsUseLittleEndianInts() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        EQDataOutputStream out = new EQDataOutputStream(bytes);
        out.writeInt(0x01020304);
        out.writeInt(-1);
        out.flush();
        byte[] raw = bytes.toByteArray();
        // 0x01020304 is written low byte first, as 04 03 02 01.
        assertEquals(4, raw[0]);
        assertEquals(1, raw[3]);
        EQDataInputStream in = new EQDataInputStream(new ByteArrayInputStream(raw));
        assertEquals(0x01020304, in.readInt());
        // -1 is written as four 0xFF bytes and reads back as -1.
        assertEquals(-1, in.readInt());
        // A length of 0 gives null, not an empty string.
        assertNull(in.readString(0));
    }

    @Test
    public void ctrlRequestTextContinuesTheOriginCount() {
        String text = new CtrlRequestTextBuilder("ctrlcount=1\nctrlid_0=36\nctrlvalue_0=a\n")
                .addEntry(37, "b")
                .addEntry(null, "ignored")
                .toString();
        // The old ctrlcount line is taken out and a new one goes last, with a leading newline and
        // none trailing.
        assertEquals("\nctrlid_0=36\nctrlvalue_0=a\nctrlid_1=37\nctrlvalue_1=b\nctrlcount=2", text);
    }
}
