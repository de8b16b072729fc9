/*
 * Shared helpers for mini head byte buffers: little-endian reads and writes of the head length at
 * bytes 0-1 and the page id at bytes 10-11, plus fixed length constants. Subclasses decide whether
 * a buffer holds an extended head. getReqInstance and getRspInstance each hand out one lazily
 * created instance of their subclass.
 */
package com.evtanix.middleware.upgrade;

import com.evtanix.middleware.session.NumberTransfer;

/**
 * 处理miniHead的头
 */
public abstract class HeadBuffProcess {

    private static volatile ReqHeadBuffProcess reqInstance;
    private static volatile RspHeadBuffProcess rspInstance;
    public static final short HEAD_MAGIC_A = (short) 0xFF00;
    public static final short HEAD_MAGIC_B = (short) 0xFF03;



    /**
     * Derived lengths: request head 24+4=28, response head 24+2=26, extended head 24+10=34 bytes.
     */
    public static final int BASE_HEAD_LEN = 24;
    public static final int REQ_HEAD_LEN = BASE_HEAD_LEN + 4;
    public static final int RSP_HEAD_LEN = BASE_HEAD_LEN + 2;
    public static final int EXT_HEAD_LEN = BASE_HEAD_LEN + 10;


    private static final int PAGE_ID_OFFSET = 10;


    public static final int MIN_HEAD_LEN = BASE_HEAD_LEN;

    public HeadBuffProcess() {

    }

    /**
     * Double-checked locking on a volatile field; each subclass instance is created at most
     * once under its class lock.
     */
    public static ReqHeadBuffProcess getReqInstance() {
        if (reqInstance == null) {
            synchronized (ReqHeadBuffProcess.class) {
                if (reqInstance == null) {
                    reqInstance = new ReqHeadBuffProcess();
                }
            }
        }
        return reqInstance;
    }

    /**
     * Same double-checked locking as getReqInstance, here locked on RspHeadBuffProcess.class.
     */
    public static RspHeadBuffProcess getRspInstance() {
        if (rspInstance == null) {
            synchronized (RspHeadBuffProcess.class) {
                if (rspInstance == null) {
                    rspInstance = new RspHeadBuffProcess();
                }
            }
        }
        return rspInstance;
    }

    /**
     * 判断是否是精简协议的扩展头
     * @param buff miniHead content
     * @return true/false
     */
    public abstract boolean isExtendedHead(byte[] buff);

    /**
     * 判断头部字段是否已读取完整，读取完整后才能正确解析头长度
     * @param buff miniHead content
     * @return 头是否完整
     */
    public abstract boolean isHeadComplete(byte[] buff);

    public abstract String dumpHead(byte[] buff);

    /**
     * 读取头长度
     * @param buff miniHead content
     * @return headLength
     */
    public static int readHeadLength(byte[] buff) {
        // Requires at least 4 bytes although only the first two are decoded; null or shorter
        // buffers give -1.
        if (buff == null || buff.length < 4) {
            return -1;
        }
        return NumberTransfer.littleEndianBytesToShort(subBytes(buff, 0, 2));
    }

    /**
     * Overwrites bytes 0-1 in place; buffers shorter than 2 bytes are left unchanged.
     */
    public static void writeHeadLength(byte[] buff, short headLen) {
        if (buff == null || buff.length < 2) {
            return;
        }
        byte[] headLenBuff = NumberTransfer.toLittleEndianShortBytes(headLen);
        System.arraycopy(headLenBuff, 0, buff, 0, headLenBuff.length);
    }

    /**
     * 读取pageId
     * @param buff miniHead content
     * @return pageId
     */
    public static short readPageId(byte[] buff) {
        // Has no length check of its own: a null buffer fails in subBytes, and a buffer shorter
        // than 12 bytes makes System.arraycopy throw an index exception.
        return NumberTransfer.littleEndianBytesToShort(subBytes(buff, PAGE_ID_OFFSET, 2));
    }

    /**
     * Buffers too short to hold bytes 10-11 are skipped without writing.
     */
    static void writePageId(byte[] buff, short pageId) {
        if (buff == null || buff.length < PAGE_ID_OFFSET + 2) {
            return;
        }
        byte[] buffPageId = NumberTransfer.toLittleEndianShortBytes(pageId);
        System.arraycopy(buffPageId, 0, buff, PAGE_ID_OFFSET, 2);
    }

    static byte[] subBytes(byte[] buff, int index, int length) {
        // Index and length are validated separately, so a range running past the end is rejected
        // by System.arraycopy instead; for example, index 10 with length 2 on a 24-byte buffer
        // copies bytes 10-11.
        if (length > buff.length || index < 0 || length < 0) {
            throw new IllegalArgumentException("length is " + length + ", index is " + index + ", bufflen is " + buff.length);
        }
        byte[] b = new byte[length];
        System.arraycopy(buff, index, b, 0, length);
        return b;
    }

}
