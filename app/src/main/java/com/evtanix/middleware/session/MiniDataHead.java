/*
 * Holds the fixed mini head that precedes a package body and converts it to and from bytes. parse
 * reads seven fields from the first 24 bytes of a buffer into a new instance. writeTo, and
 * toByteArray through it, write the same fields in the same order, then a reserved int and
 * whatever a subclass adds in writeExtra. writeToWithPackageId uses that layout but fills the
 * reserved int with a timing report taken from RequestTimeRecordManager. isValidLength checks the
 * lengths a head declares against the bytes actually received.
 */
package com.evtanix.middleware.session;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.util.data.HXDataInputStream;
import com.evtanix.util.data.HXDataOutputStream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/*
 * 头文件
头长度 2   ：headLength
目标队列标识 4  ：requestId
请求包类型	    4  : type
页面ID		    2  : pageId
包体数据长度  4   dataLength
子应用标识   4  frameId
文本包长度 4 textLength
预留		  4
 */
public class MiniDataHead {

    public final static int FLAG_PUSH = 0x0C000000;
    public final static int FLAG_RESPONSE = 0x0B000000;
    public final static int FLAG_REQUEST = 0x09000000;
    public final static int FLAG_HEARTBEAT = 0x90;
    public final static int FLAG_NONE = 0;
    /**
     * Written as the reserved last int by writeTo; writeToWithPackageId puts its timing report in
     * that slot instead.
     */
    public final static int FLAG_EXTRA = FLAG_NONE;
    public static ChangeQuickRedirect changeQuickRedirect;
    public final static int VERSION = 6;
    /**
     * Byte size of the seven fields parse reads, 2+4+4+2+4+4+4; the reserved int after them gives
     * the default headLength of 28.
     */
    public final static int MIN_HEAD_LENGTH = 24;
    public final static int HEAD_LENGTH_V2 = 26;

    /**
     * 请求ID
     */
    protected int requestId = 0;
    /**
     * 请求包类型
     */
    protected int type;
    /**
     * 系统号   0xff00
     *
     * 页面号/包Id   0x00ff
     */
    protected int pageId = 0xff00;
    /**
     * Mini头长度
     */
    protected int headLength = MIN_HEAD_LENGTH + 4;
    /**
     * 表示body中是group数据的byte数
     */
    protected int dataLength = 0;
    /**
     * 文本包长度
     */
    protected int textLength = 0;
    /**
     * 指定comprocessor解析的组件
     */
    protected int frameId = 0;

    /**
     * Not part of the byte layout: neither parse nor writeTo touches it, so it holds only what
     * setSessionType stored.
     */
    private int sessionType;  // 中间件解析使用


    /**
     * Returns null for a bad range, for a length under 24, or if reading fails; the
     * content itself is not checked.
     */
    public static MiniDataHead parse(byte[] buf, int offset, int length) {
        // Written as length > buf.length - offset so that offset + length cannot overflow; a null
        // buf throws NullPointerException here instead of returning null.
        if (offset < 0 || length < 0 || (length > buf.length - offset)) {
            return null;
        }
        HXDataInputStream inputStream = null;
        MiniDataHead head = null;
        try {
            // A length under 24 is rejected even when the array holds more bytes.
            if (length < MIN_HEAD_LENGTH) {
                return null;
            }
            // The stream covers exactly 24 bytes from offset, so the reserved int and anything
            // after it are never read, and the parsed headLength is only stored, not used to size
            // the read.
            inputStream = new HXDataInputStream(new ByteArrayInputStream(buf, offset, MIN_HEAD_LENGTH));
            int headLength = inputStream.readUnsignedShort();// 2
            int requestId = inputStream.readInt();
            int type = inputStream.readInt();// 8
            int pageId = inputStream.readUnsignedShort();//10
            int dataLength = inputStream.readInt();//14
            int frameId = inputStream.readInt();//18
            int textLength = inputStream.readInt();//20

            // The head is built only after every read succeeded; an IOException skips this, and
            // parse returns null.
            head = new MiniDataHead();
            head.headLength = headLength;
            head.requestId = requestId;
            head.type = type;
            head.pageId = pageId;
            head.dataLength = dataLength;
            head.frameId = frameId;
            head.textLength = textLength;
        } catch (IOException ex) {

        } finally {
            try {
                if (null != inputStream) {
                    inputStream.close();
                }
            } catch (IOException e) {

            }
        }
        return head;
    }

    /**
     * Example: headLength 28, dataLength 100 and textLength 10 need a realLength of at least 138;
     * 137 gives false, as does any headLength under 24.
     */
    public boolean isValidLength(int realLength) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(realLength)}, this, changeQuickRedirect, false, 106681, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean isValid = true;
        // 最小头长度 or 总长度超过实际长度都认为错误。
        if (getHeadLength() < MiniDataHead.MIN_HEAD_LENGTH
                || getHeadLength() + getDataLength() + getTextLength() > realLength) {
            isValid = false;
        }
        return isValid;
    }

    public int getDataLength() {
        return dataLength;
    }

    public int getFrameId() {
        return frameId;
    }

    /**
     * With no writeExtra bytes this yields 28 bytes: the fields in parse's order plus the reserved
     * int. If closing fails, the trace is printed and the bytes written so far are still returned.
     */
    public byte[] toByteArray() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106678, new Class[0], byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        HXDataOutputStream dos = new HXDataOutputStream(bos);
        writeTo(dos);
        try {
            dos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bos.toByteArray();
    }

    public int getHeadLength() {
        return headLength;
    }

    public int getRequestId() {
        return requestId;
    }

    public int getPageId() {
        return pageId;
    }

    /**
     * Alias of getPageId: both return the whole 16-bit pageId, not just one of its bytes.
     */
    public int getPackageId() {
        return pageId;
    }

    /**
     * The flag bits of the head: the int read as type holds them (push, response or request in
     * the top byte, the batch bit 0x20, ...), as the other mini-head parser names that field.
     */
    public int getFlags() {
        return type;
    }

    public int getSessionType() {
        return sessionType;
    }

    public int getTextLength() {
        return textLength;
    }

    public int getType() {
        return type;
    }

    public void setDataLength(int dataLength) {
        this.dataLength = dataLength;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public void setHeadLength(int headLength) {
        this.headLength = headLength;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public void setTextLength(int textLength) {
        this.textLength = textLength;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106680, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "MiniDataHead [headLength=" + headLength + ", id=" + requestId +
                ", type=" + type + ", frameId=" + frameId +
                ", pageId=" + pageId + ", dataLength=" + dataLength +
                ", textLength=" + textLength + "]";
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Field order and widths must match parse, which reads them back from the same positions; an
     * IOException is logged and the remaining fields are not written.
     */
    public void writeTo(HXDataOutputStream out) {
        if (PatchProxy.proxy(new Object[]{out}, this, changeQuickRedirect, false, 106677, new Class[]{HXDataOutputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            out.writeShort(headLength);
            out.writeInt(requestId);
            out.writeInt(type);
            out.writeShort(pageId);
            out.writeInt(dataLength);
            out.writeInt(frameId);
            out.writeInt(textLength);
            out.writeInt(FLAG_EXTRA);
            writeExtra(out);
        } catch (IOException e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * 子类可在头后写入额外字节
     */
    public void writeExtra(HXDataOutputStream out) {
    }

    /**
     * Writes the same 24 bytes of fields as writeTo, then a report int where writeTo puts the
     * reserved int, then writeExtra; a null out writes nothing.
     */
    public void writeToWithPackageId(HXDataOutputStream out, int packageId) {
        if (PatchProxy.proxy(new Object[]{out, new Integer(packageId)}, this, changeQuickRedirect, false, 106679, new Class[]{HXDataOutputStream.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (out == null) {
            return;
        }
        RequestTimeRecordManager requestTimeRecordManager = RequestTimeRecordManager.getInstance();
        NetSpeedRecord record = null;
        try {
            out.writeShort(headLength);
            out.writeInt(requestId);
            out.writeInt(type);
            out.writeShort(pageId);
            out.writeInt(dataLength);
            out.writeInt(frameId);
            out.writeInt(textLength);
            if (requestTimeRecordManager != null) {
                // With no manager or no record returned, the report int stays 0.
                record = requestTimeRecordManager.pollTimeoutRecord();
            }
            int recordFrameId = 0;
            int delayTime = 0;
            if (record != null) {
                recordFrameId = record.getFrameId();
                // NetSpeedRecord clamps getElapsedMillis to 1..60000, which fits the 16 bits kept
                // below, so the delay is not cut by the mask.
                delayTime = record.getElapsedMillis();
            }
            // 高16位为耗时，低16位为frameId
            int reportData = (delayTime & 0xffff) << 16 | (recordFrameId & 0xffff);
            // Example: a delay of 1500 ms (0x05DC) and frame id 2201 (0x0899) give 0x05DC0899; a
            // frame id above 0xFFFF keeps only its low 16 bits.
            out.writeInt(reportData);
            writeExtra(out);
        } catch (IOException e) {
        }
    }
}
