/*
 * Decodes and re-encodes the fixed-size head of a request packet. parse checks the bounds, reads
 * the head fields from a byte window in a fixed order and fills a new ReqMiniDataHead. writeExtra
 * writes the two custom trailing fields in the same order parse reads them: the int, then the
 * short. The constructor gives heads built directly a head length of 34 and page id -253 by
 * default.
 */
package com.evtanix.middleware.session;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.util.data.HXDataInputStream;
import com.evtanix.util.data.HXDataOutputStream;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class ReqMiniDataHead extends MiniDataHead {

    private static final String TAG = "ReqMiniDataHead";

    private int extraInt;  //对应自定义部份的4字节
    /**
     * Holds a value read with readShort, so it is sign-extended; writeExtra writes only its low 16
     * bits back. For example, a read of -1 is written again as the same two bytes.
     */
    private int extraShort;

    public ReqMiniDataHead() {
        headLength = 34;
        pageId = -253;
    }

    /**
     * Reads a fixed 34-byte request head at offset; returns null if offset or length is negative,
     * length overruns the buffer or is under 34, or a read fails.
     */
    public static MiniDataHead parse(byte[] buffer, int offset, int length) {
        int remain = buffer.length - offset;
        // ORing the two ints gives a negative result when either has its sign bit set, so one test
        // rejects a negative offset or length. For example, a 40-byte buffer with offset 10 gives
        // remain 30, so a length of 34 is refused.
        if ((offset | length) < 0 || length > remain) {
            return null;
        }
        if (length < 34) {
            return null;
        }
        // The stream is bounded to 34 bytes from offset, so reads stay inside the head even when
        // length is larger.
        HXDataInputStream dis = new HXDataInputStream(new ByteArrayInputStream(buffer, offset, 34));
        try {
            // The fields must be read in exactly this order, because moving one read shifts every
            // field after it.
            int headLength = dis.readUnsignedShort();
            int requestId = dis.readInt();
            int type = dis.readInt();
            int pageId = dis.readUnsignedShort();
            int dataLength = dis.readInt();
            int frameId = dis.readInt();
            int textLen = dis.readInt();
            int extraInt = dis.readInt();
            short extra2 = dis.readShort();
            ReqMiniDataHead record = new ReqMiniDataHead();
            record.headLength = headLength;
            record.requestId = requestId;
            record.type = type;
            record.pageId = pageId;
            record.dataLength = dataLength;
            record.frameId = frameId;
            record.textLength = textLen;
            record.extraInt = extraInt;
            record.extraShort = extra2;
            return record;
        } catch (IOException e) {
            Log.i("AM_MINIDATAHEAD", "ReqMiniDataHead_read: e=" + e);
        } finally {
            // Close errors are ignored, because by this point either the record has been built or
            // null will be returned.
            try {
                dis.close();
            } catch (IOException e) {
            }
        }
        return null;
    }

    @Override
    public void writeExtra(HXDataOutputStream out){
        try {
            out.writeInt(extraInt);
            out.writeShort(extraShort);
        }catch (IOException e) {
            e.printStackTrace() ;
        }
    }
}
