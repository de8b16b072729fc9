/*
 * Builds a response head from the first 26 bytes of a buffer, after checking bounds and asking
 * HeadBuffProcess whether the bytes form an extended head. The fields are read in a fixed order:
 * head flag (2 bytes), head length (4), session type (4), system event (2), data length (4), frame
 * id (4), package id (4) and flags (2), totalling 26 bytes. isValid then rejects a head whose
 * flags equal 0xFF00.
 */
package com.evtanix.middleware.session;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.upgrade.HeadBuffProcess;
import com.evtanix.util.data.HXDataInputStream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;

public class RspMiniDataHead extends MiniDataHead {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final static String TAG = "RspMiniDataHead";

    private short flags;
    private int headFlag;
    private int systemEvent;

    /**
     * Private, so instances come only from parse2.
     */
    private RspMiniDataHead() {
    }

    public boolean isValid() {
        // (short)0xFF00 is -256. flags holds the unsigned 16-bit value cast to short, so a raw
        // 0xFF00 in the buffer compares equal here.
        return flags != (short)0xFF00;
    }

    @Override
    public int getHeadLength() {
        // Fixed at 26 bytes, regardless of the headLength value read from the buffer.
        return 26;
    }

    /**
     * Returns null on bad bounds, on a len of fewer than 26 bytes, or when the read fails. Throws
     * if the buffer does not carry an extended head.
     */
    public static RspMiniDataHead parse2(byte[] b, int off, int len) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{b, new Integer(off), new Integer(len)}, null, changeQuickRedirect, true, 106734, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, RspMiniDataHead.class);
        if (result.isSupported) {
            return (RspMiniDataHead) result.result;
        } else {
            // OR-ing off and len is negative if either one is negative, and comparing len with
            // b.length - off avoids overflow in off + len. For example, length 30, off 10 and len
            // 25 gives 25 > 20, so null.
            if ((off | len) < 0 || len > (b.length - off)) {
                return null;
            }
            // Only the first 26 bytes are read; any bytes past them within len are left for the
            // caller.
            if (len < 26) {
                return null;
            }

            // The extended-head check is given a copy of the 26-byte head starting at off.
            if (!HeadBuffProcess.getRspInstance().isExtendedHead(Arrays.copyOfRange(b, off, off + 26))) {
                throw new IllegalArgumentException("old version should not go this way");
            }


            HXDataInputStream in = new HXDataInputStream(new ByteArrayInputStream(b, off, 26));
            RspMiniDataHead rspMiniDataHead = null;
            try {
                // The reads consume exactly 26 bytes, matching the slice given to the stream.
                int headFlag = in.readUnsignedShort();
                int headLength = in.readInt();
                int sessionType = in.readInt();
                int systemEvent = in.readUnsignedShort();
                int dataLength = in.readInt();
                int frameId = in.readInt();
                int packageId = in.readInt();
                // The cast keeps all 16 bits, so values of 0x8000 and above become negative
                // shorts.
                short s = (short) in.readUnsignedShort();

                rspMiniDataHead = new RspMiniDataHead();
                rspMiniDataHead.headFlag = headFlag;
                rspMiniDataHead.headLength = headLength;
                rspMiniDataHead.setSessionType(sessionType);
                rspMiniDataHead.systemEvent = systemEvent;
                rspMiniDataHead.dataLength = dataLength;
                rspMiniDataHead.frameId = frameId;
                // The package id read from the buffer is stored as requestId.
                rspMiniDataHead.requestId = packageId;
                rspMiniDataHead.flags = s;

            } catch (IOException e) {
                // Any read failure is only logged. The object is created after all reads succeed,
                // so a failure leaves null to be returned.
                Log.i("AM_MINIDATAHEAD", "RspMiniDataHead_read: e=" + e);

            } finally {
                try {
                    // Close failures are ignored, because the stream wraps an in-memory array.
                    in.close();
                } catch (IOException e) {
                }
            }

            return rspMiniDataHead;
        }
    }
}
