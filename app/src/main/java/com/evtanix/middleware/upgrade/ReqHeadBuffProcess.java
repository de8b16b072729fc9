/*
 * Request-side rules for the mini head: a buffer of at least 24 bytes is complete, and it is
 * extended when its page id passes the HEAD_MAGIC_B comparison and it holds at least 34 bytes.
 * Extended heads carry a data length at bytes 12-15 and a checksum at bytes 28-31, both written in
 * place.
 */
package com.evtanix.middleware.upgrade;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.session.NumberTransfer;

import java.util.Arrays;

/**
 * 精简协议头
 */
public class ReqHeadBuffProcess extends HeadBuffProcess {

    private static final String TAG = "ReqHeadBuffProcess";

    private static final int DATA_LEN_OFFSET = 12;
    private static final int REQ_HEAD_LEN2 = EXT_HEAD_LEN;

    public ReqHeadBuffProcess() {
    }

    @Override
    public boolean isExtendedHead(byte[] buff) {
        if (!isHeadComplete(buff)) {
            return false;
        }
        short pageId = readPageId(buff);
        // A 30-byte buffer is never extended, whatever its page id, because it is under 34 bytes.
        return pageId >= HEAD_MAGIC_B && buff.length >= REQ_HEAD_LEN2;
    }

    @Override
    public boolean isHeadComplete(byte[] buff) {
        return buff != null && buff.length >= MIN_HEAD_LEN;
    }

    @Override
    public String dumpHead(byte[] buff) {
        if (!Log.logEnabled) {
            return "log off.";
        }
        if (buff == null || buff.length == 0) {
            return "head empty";
        }
        byte[] dumpBuff;
        // An extended head dumps 34 bytes and any other head dumps 28, so a non-extended buffer of
        // 24 to 27 bytes gets the size message below instead.
        if (isExtendedHead(buff)) {
            dumpBuff = new byte[REQ_HEAD_LEN2];
        } else {
            dumpBuff = new byte[REQ_HEAD_LEN];
        }
        if (dumpBuff.length > buff.length) {
            Log.i("AM_MINIDATAHEAD", TAG + "_dumpHead: head len is bigger than buff len");
            return "head len bigger than buff len";
        }
        System.arraycopy(buff, 0, dumpBuff, 0, dumpBuff.length);
        return Arrays.toString(dumpBuff);
    }

    public void setCheckSum(byte[] buff, int checkSum) {
        // Needs the full 34-byte extended length, but unlike setDataLen it does not check the page
        // id.
        if (buff == null || buff.length < REQ_HEAD_LEN2) {
            return;
        }
        byte[] bytes = NumberTransfer.toLittleEndianBytes(checkSum);
        // The before and after dumps are computed even with logging off, when they are just "log
        // off.".
        Log.i("AM_MINIDATAHEAD", TAG + "_setCheckSum: before=" + dumpHead(buff));
        System.arraycopy(bytes, 0, buff, REQ_HEAD_LEN, 4);
        Log.i("AM_MINIDATAHEAD", TAG + "_setCheckSum: after=" + dumpHead(buff));
    }

    public void setDataLen(byte[] buff, int dataLen) {
        // Only extended heads are changed, since only they hold the data length field at offset
        // 12.
        if (!isExtendedHead(buff)) {
            return;
        }
        byte[] bytes = NumberTransfer.toLittleEndianBytes(dataLen);
        Log.i("AM_MINIDATAHEAD", TAG + "_setDataLen: before=" + dumpHead(buff));
        System.arraycopy(bytes, 0, buff, DATA_LEN_OFFSET, 4);
        Log.i("AM_MINIDATAHEAD", TAG + "_setDataLen: after=" + dumpHead(buff));
    }
}
