/*
 * Builds little-endian mobile packages by hand and checks that ReceiveDataProcess turns them into
 * table and curve structs. Each test writes a body into the shared buffer out. packet() prefixes a
 * 24-byte head and returns all the bytes, and receive() parses that head and passes the body after
 * it to parseData. A table struct keeps the whole package as its cache buffer, which parseStruct
 * can read again. A curve whose point count exceeds the body yields null.
 */
package com.evtanix.middleware.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.session.MiniDataHead;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@RunWith(RobolectricTestRunner.class)
public class ReceiveDataProcessTest {

    /**
     * Holds the body being built. packet() flips and drains it, so each test builds exactly one
     * package.
     */
    private final ByteBuffer out = ByteBuffer.allocate(1024).order(ByteOrder.LITTLE_ENDIAN);

    /**
     * A string goes out as a little-endian short holding the char count, followed by two bytes of
     * UTF-16 per char. For example, "行情" takes 2 + 2×2 = 6 bytes.
     */
    private void putString(String s) {
        out.putShort((short) s.length());
        for (char c : s.toCharArray()) {
            out.putChar(c);
        }
    }

    /** A 24-byte mini head as MiniDataHead.parse reads it, followed by the body written so far. */
    private byte[] packet(int requestId, int type, int frameId) {
        byte[] body = new byte[out.position()];
        out.flip();
        out.get(body);
        ByteBuffer head = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        // Head fields in order: head length 24, request id, type, a zero short, body length, frame
        // id and a zero int. That is 2+4+4+2+4+4+4 = 24 bytes.
        head.putShort((short) 24).putInt(requestId).putInt(type).putShort((short) 0)
                .putInt(body.length).putInt(frameId).putInt(0);
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        all.write(head.array(), 0, 24);
        all.write(body, 0, body.length);
        return all.toByteArray();
    }

    private static StuffBaseStruct receive(byte[] packet) {
        MiniDataHead head = MiniDataHead.parse(packet, 0, packet.length);
        // The body is passed as offset 24 and the package length minus 24, so the head bytes are
        // skipped.
        return ReceiveDataProcess.parseData(packet, 24, packet.length - 24, head, null);
    }

    @Test
    public void tablePackageIsParsedAndReadsBackFromItsCacheBuffer() {
        // Body layout: instance id 77, the table struct tag, two counts of 2, a title string, then
        // for each column an id, a data type and a name. Column 55 has type 1 and column 10 has
        // type 2.
        out.putInt(77).put((byte) ReceiveDataProcess.STRUCT_TABLE);
        out.putInt(2).putInt(2);
        putString("行情");
        out.putInt(55).putInt(1);
        putString("名称");
        out.putInt(10).putInt(2);
        putString("现价");
        // Cell values are written column by column: both rows of column 55, then both rows of
        // column 10. That is why getValueById(1, 55) reads "万科A".
        putString("平安银行");
        putString("万科A");
        putString("10.50");
        putString("8.20");
        out.put((byte) 1);
        // Colours follow in the same column order, so the fourth int, 0x00FF00, belongs to row 1
        // of column 10.
        out.putInt(0).putInt(0).putInt(0xFF0000).putInt(0x00FF00);
        byte[] packet = packet(12, 0, 2205);

        StuffTableStruct table = (StuffTableStruct) receive(packet);
        assertEquals(77, table.getInstanceId());
        assertEquals(2205, table.getFrameId());
        assertFalse(table.isRealData());
        assertEquals(2, table.getRow());
        assertArrayEquals(new int[]{55, 10}, table.getTableHeadId());
        assertArrayEquals(new String[]{"名称", "现价"}, table.getTableHead());
        assertEquals("万科A", table.getValueById(1, 55));
        assertEquals("10.50", table.getValueById(0, 10));
        assertEquals(0x00FF00, table.getColorById(1, 10));
        assertEquals(2, table.getDataType(10));
        // The cache buffer equals the full package, head included.
        assertArrayEquals(packet, table.getCacheBuffer());

        // The cache keeps the whole package and reads it back as MobileDataCache does.
        byte[] cached = table.getCacheBuffer();
        MiniDataHead head = MiniDataHead.parse(cached, 0, cached.length);
        // Reading the cached bytes through parseStruct with false gives back the same cells, as
        // the row 1 value of column 10 shows.
        StuffTableStruct again = (StuffTableStruct) ReceiveDataProcess.parseStruct(cached, 24,
                cached.length - 24, head, false, cached);
        assertEquals("8.20", again.getValueById(1, 10));
    }

    @Test
    public void extendedCurvePackageCarriesExtData() {
        out.putInt(5).put((byte) ReceiveDataProcess.STRUCT_CURVE);
        // Curve body: first index 3, a total of two points, a count of 1, column id 10 followed by
        // a zero int, the two doubles, then a count of 1 and one extended entry keyed 34818 with
        // its string.
        out.putInt(3).putInt(2).putInt(1);
        out.putInt(10).putInt(0);
        out.putDouble(1.5).putDouble(2.25);
        out.putInt(1).putInt(34818);
        putString("20260101");
        // With type TYPE_EXTENDED the trailing extended entry is parsed, so getExtData(34818)
        // returns its string.
        byte[] packet = packet(-1, ReceiveDataProcess.TYPE_EXTENDED, 2601);

        StuffCurveStruct curve = (StuffCurveStruct) receive(packet);
        assertEquals(3, curve.getFirstIndex());
        assertEquals(2, curve.getTotalPoint());
        assertArrayEquals(new double[]{1.5, 2.25}, curve.getData(10), 0);
        assertTrue(curve.containsData(10));
        assertEquals("20260101", curve.getExtData(34818));
    }

    @Test
    public void tailAppendKeepsStoredPointsUnderTheSkipMarker() {
        StuffCurveStruct curve = new StuffCurveStruct(false);
        curve.dataTable = new java.util.Hashtable<>();
        curve.dataTable.put(10, new double[]{1.5, 2.25, 3.0});
        // The appended array starts with Integer.MAX_VALUE. With 1 as the last argument, the
        // result keeps the stored 1.5 and 2.25 and follows them with the appended values after the
        // marker, 4.5 and 5.0, giving four points.
        assertTrue(curve.appendKlineDataInTail(10, new double[]{2147483647.0, 4.5, 5.0}, 1));
        assertArrayEquals(new double[]{1.5, 2.25, 4.5, 5.0}, curve.getData(10), 0);
    }

    @Test
    public void countBeyondThePackageIsRefused() {
        out.putInt(5).put((byte) ReceiveDataProcess.STRUCT_CURVE);
        // A total point count of Integer.MAX_VALUE is far more than the bytes left in the body, so
        // parsing must return null.
        out.putInt(0).putInt(Integer.MAX_VALUE).putInt(1).putInt(10).putInt(0);
        assertNull(receive(packet(3, 0, 2601)));
    }
}
