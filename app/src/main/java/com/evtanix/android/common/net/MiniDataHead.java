/*
 * Holds the fixed-layout header of a push packet and converts it to and from bytes through the HX
 * data streams. parseHead reads 24 bytes as short, int, int, short, int, int, int into headLength,
 * sequence, flags, type, dataLength, encoding and textLength. The write methods emit the same
 * seven fields plus one trailing int, 28 bytes in all, which matches the default headLength.
 * Readers skip headLength bytes before the text, so that trailing int is never parsed.
 */
package com.evtanix.android.common.net;

import com.evtanix.android.common.util.HXDataInputStream;
import com.evtanix.android.common.util.HXDataOutputStream;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class MiniDataHead {
	public static final int HEAD_LENGTH = 24;

	/**
	 * Defaults to 28, so a header built for sending declares the 4-byte trailing int written after
	 * the 24 parsed bytes.
	 */
	private int headLength = HEAD_LENGTH + 4;
	private int sequence;
	private int flags;
	private int type;
	private int dataLength;
	private int encoding;
	private int textLength;

	/**
	 * Returns null on a negative offset or length, a range past the array end, fewer than 24
	 * bytes, or a read failure. It never checks the parsed headLength and leaves that check to the
	 * caller.
	 */
	public static MiniDataHead parseHead(byte[] data, int offset, int dataLength) {
		int validLength = data.length - offset;
		if (((offset | dataLength) < 0) || (dataLength > validLength)) {
			return null;
		}

		// The header needs at least 24 bytes within dataLength. Fewer than that yields null.
		if (dataLength < HEAD_LENGTH) {
			return null;
		}

		MiniDataHead head = null;
		// Only HEAD_LENGTH bytes are streamed, so any extra bytes covered by a larger declared
		// headLength are not read here.
		HXDataInputStream dis = new HXDataInputStream(new ByteArrayInputStream(
				data, offset, HEAD_LENGTH));

		try {
			int short1 = dis.readUnsignedShort();
			int int1 = dis.readInt();
			int int2 = dis.readInt();
			int short2 = dis.readUnsignedShort();
			int int3 = dis.readInt();
			int int4 = dis.readInt();
			int int5 = dis.readInt();
			head = new MiniDataHead();
			head.headLength = short1;
			head.sequence = int1;
			head.flags = int2;
			head.type = short2;
			head.dataLength = int3;
			head.encoding = int4;
			head.textLength = int5;
		} catch (IOException e) {
		} finally {
			try {
				dis.close();
			} catch (IOException e) {
			}
		}

		return head;
	}

	public MiniDataHead() {
		super();
	}

	public int getDataLength() {
		return dataLength;
	}

	public int getType() {
		return type;
	}

	public int getHeadLength() {
		return headLength;
	}

	public int getSequence() {
		return sequence;
	}

	/**
	 * Returns the same value as getType.
	 */
	public int getTypeCode() {
		return type;
	}

	public int getEncoding() {
		return encoding;
	}

	public int getTextLength() {
		return textLength;
	}

	public int getFlags() {
		return flags;
	}

	public void setDataLength(int dataLength) {
		this.dataLength = dataLength;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setHeadLength(int headLength) {
		this.headLength = headLength;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public void setEncoding(int encoding) {
		this.encoding = encoding;
	}

	public void setTextLength(int textLength) {
		this.textLength = textLength;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public void writeTo(HXDataOutputStream dos) {
		try {
			dos.writeShort(headLength);
			dos.writeInt(sequence);
			dos.writeInt(flags);
			dos.writeShort(type);
			dos.writeInt(dataLength);
			dos.writeInt(encoding);
			dos.writeInt(textLength);
			dos.writeInt(0);
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Unlike writeTo, a null stream or a write error is ignored silently, so the output may hold a
	 * partial header; mark is not written.
	 */
	public void writeToSafely(HXDataOutputStream dos, int mark) {
		if (dos == null)
			return;

		try {
			dos.writeShort(headLength);
			dos.writeInt(sequence);
			dos.writeInt(flags);
			dos.writeShort(type);
			dos.writeInt(dataLength);
			dos.writeInt(encoding);
			dos.writeInt(textLength);
			dos.writeInt(0);
		} catch (IOException e) {
		}
	}

	/**
	 * Same layout as writeTo, with the caller's value in place of the trailing zero.
	 */
	public void writeWithExtra(HXDataOutputStream dos, int extra) {
		try {
			dos.writeShort(headLength);
			dos.writeInt(sequence);
			dos.writeInt(flags);
			dos.writeShort(type);
			dos.writeInt(dataLength);
			dos.writeInt(encoding);
			dos.writeInt(textLength);
			dos.writeInt(extra);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

	}

}
