/*
 * Wraps an InputStream and decodes values low byte first, although DataInput itself defines
 * big-endian order. Multi-byte integers are read through readFully into one shared scratch buffer,
 * so concurrent reads on one instance would clash over it. Strings are runs of two-byte
 * little-endian chars, and readUTF prefixes them with an unsigned two-byte char count instead of
 * modified UTF-8. close, mark, reset, skip and available pass straight to the wrapped stream.
 */
package com.evtanix.android.common.util;

import java.io.DataInput;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class HXDataInputStream extends InputStream implements DataInput {
	/**
	 * Scratch space for readInt, readShort and readUnsignedIntLE, which use at most four bytes.
	 */
	byte buffer[];
	protected volatile InputStream inputStream;

	public HXDataInputStream(InputStream is) {
		this.inputStream = is;
		buffer = new byte[8];
	}

	public final int available() throws IOException {
		return inputStream.available();
	}

	/**
	 * length counts chars, not bytes, so length 3 consumes 6 bytes; length 0 or less gives null,
	 * not an empty string.
	 */
	public final String readString(int length) throws IOException {
		if (length <= 0) {
			return null;
		}
		char charArray[] = new char[length];
		for (int i = 0; i < length; i++) {
			charArray[i] = readChar();
		}
		return new String(charArray);
	}

	public final long readUnsignedIntLE() throws IOException {
		readFully(buffer, 0, 4);
		int i = buffer[0] & 0xff;
		int j = buffer[1] & 0xff;
		int k = buffer[2] & 0xff;
		int l = buffer[3] & 0xff;
		// Addition binds tighter than shift, so bytes 01 02 03 04 give 0x04030201; a long result
		// keeps FF FF FF FF at 4294967295, where readInt gives -1.
		return ((((long) l << 8) + k << 8) + j << 8) + i;
	}

	public void close() throws IOException {
		inputStream.close();
	}

	public synchronized void mark(int i) {
		inputStream.mark(i);
	}

	public boolean markSupported() {
		return inputStream.markSupported();
	}

	public final int read() throws IOException {
		return inputStream.read();
	}

	public final boolean readBoolean() throws IOException {
		int i = inputStream.read();
		if (i < 0) {
			throw new EOFException();
		} else {
			return i != 0;
		}
	}

	public final byte readByte() throws IOException {
		int i = inputStream.read();
		if (i < 0) {
			throw new EOFException();
		} else {
			return (byte) i;
		}
	}

	public final char readChar() throws IOException {
		int i = inputStream.read();
		int j = inputStream.read();
		// read returns 0 to 255 or -1, so the OR is negative only at end of stream; bytes 0x41
		// 0x00 give 'A'.
		if ((i | j) < 0) {
			throw new EOFException();
		} else {
			return (char) (i + (j << 8));
		}
	}

	public final double readDouble() throws IOException {
		inputStream.skip(8L);
		return 0;
	}

	public final float readFloat() throws IOException {
		inputStream.skip(4L);
		return 0.0F;
	}

	public final void readFully(byte data[]) throws IOException {
		readFully(data, 0, data.length);
	}

	public final int readInt() throws IOException {
		readFully(buffer, 0, 4);
		int i = buffer[0] & 0xff;
		int j = buffer[1] & 0xff;
		int k = buffer[2] & 0xff;
		int l = buffer[3] & 0xff;
		return (((l << 8) + k << 8) + j << 8) + i;
	}

	public long readLong() throws IOException {
		inputStream.skip(8L);
		return 0;
	}

	public final short readShort() throws IOException {
		readFully(buffer, 0, 2);
		int i = buffer[0] & 0xff;
		int j = (buffer[1] & 0xff) << 8;
		// Bytes 0x00 0x80 give 0x8000, which the cast turns into -32768.
		return (short) (j + i);
	}

	public final String readUTF() throws IOException {
		// The count is unsigned, up to 65535 chars; a count of 0 returns null.
		int i = readUnsignedShort();
		return readString(i);
	}

	public final int readUnsignedByte() throws IOException {
		int i = inputStream.read();
		if (i < 0) {
			throw new EOFException();
		} else {
			return i;
		}
	}

	public final int readUnsignedShort() throws IOException {
		int i = inputStream.read();
		int j = inputStream.read();
		if ((i | j) < 0) {
			throw new EOFException();
		} else {
			return i + (j << 8);
		}
	}

	public synchronized void reset() throws IOException {
		inputStream.reset();
	}

	public long skip(long l) throws IOException {
		return inputStream.skip(l);
	}

	public final int skipBytes(int i) throws IOException {
		int j = 0;
		for (; j < i;) {
			// skip may move fewer bytes than asked, so the loop repeats until done; a return of 0
			// or less stops it, and the total may then be short of i.
			int k = (int) inputStream.skip(i - j);
			if (k <= 0)
				break;
			j += k;
		}
		return j;
	}

	public final String readLine() throws IOException {
		// 不支持按行读取，始终返回null
		return null;
	}

	public final void readFully(byte data[], int offset, int length) throws IOException {

		if (length < 0) {
			throw new IndexOutOfBoundsException();
		}
		// read may deliver fewer bytes than requested, so the loop continues until length bytes
		// arrive or end of stream throws EOFException.
		for (int k = 0; k < length;) {
			int l = inputStream.read(data, offset + k, length - k);
			if (l < 0) {
				throw new EOFException();
			}
			k += l;
		}
	}
}
