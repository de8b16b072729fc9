/*
 * Reads fields from response heads, which are 24 bytes long, or 26 when the head-length field
 * equals HEAD_LENGTH_EXT. The field readers return -1 when the buffer is too short, and decode
 * little-endian values cut out with HeadBuffProcess.subBytes and NumberTransfer.
 */
package com.evtanix.middleware.upgrade;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.session.NumberTransfer;

import java.util.Arrays;

public class RspHeadBuffProcess extends HeadBuffProcess {
    private static final String LOG_TAG = "RspHeadBuffProcess";

    public static final int HEAD_LENGTH_EXT = 26;
    public static final int HEAD_LENGTH = 24;

    /**
     * Byte offsets: a 4-byte int at 2–5, a short at 10–11, and a trailing short at 24–25 that only
     * the 26-byte head has.
     */
    private static final int OFFSET_INT_FIELD = 2;
    private static final int OFFSET_SHORT_FIELD = 10;
    private static final int OFFSET_TAIL_SHORT = 24;


    /**
     * Copies the first 24 or 26 bytes for logging. When the buffer is shorter than that head, the
     * log shows the still zero-filled header array and a fixed message is returned.
     */
    @Override
    public String dumpHead(byte[] buff) {
        if (!Log.logEnabled) {
            return "log off.";
        }
        if (buff == null || buff.length == 0) {
            return "head empty";
        }
        byte[] header;
        if (isExtendedHead(buff)) {
            header = new byte[HEAD_LENGTH_EXT];
        } else {
            header = new byte[HEAD_LENGTH];
        }
        if (header.length > buff.length) {
            Log.i("AM_MINIDATAHEAD", LOG_TAG + "_dumpHead: server data error, head len " + header.length + ", is bigger than buff len " + buff.length
                    + ", head=" + Arrays.toString(header) + ", buff=" + Arrays.toString(buff));
            return " than buff len";
        }
        System.arraycopy(buff, 0, header, 0, header.length);
        return Arrays.toString(header);
    }

    @Override
    public boolean isExtendedHead(byte[] buff) {
        return HeadBuffProcess.readHeadLength(buff) == HEAD_LENGTH_EXT;
    }

    @Override
    public boolean isHeadComplete(byte[] buff) {
        return !(buff == null || buff.length < HEAD_LENGTH);
    }

    /**
     * -1 means fewer than 24 bytes, but a stored value of -1 reads the same.
     */
    public int readHeadInt(byte[] buff) {
        if (!isHeadComplete(buff)) {
            return -1;
        }
        return NumberTransfer.littleEndianBytesToInt(HeadBuffProcess.subBytes(buff, OFFSET_INT_FIELD, 4));
    }

    /**
     * Needs both the extended length field and at least 26 bytes, so a buffer that claims 26 but
     * holds 25 bytes returns -1.
     */
    public short readTailShort(byte[] buff) {
        if (isExtendedHead(buff) && buff.length >= HEAD_LENGTH_EXT) {
            return NumberTransfer.littleEndianBytesToShort(HeadBuffProcess.subBytes(buff, OFFSET_TAIL_SHORT, 2));
        }
        return -1;
    }

    /**
     * The short is sign-extended into the int, so bytes FF FF read as -1, the same as the
     * too-short result.
     */
    public int readShortField(byte[] buff) {
        if (!isHeadComplete(buff)) {
            return -1;
        }
        return NumberTransfer.littleEndianBytesToShort(HeadBuffProcess.subBytes(buff, OFFSET_SHORT_FIELD, 2));
    }
}
