/*
 * Reads little-endian values from the wrapped stream held in `input`. Every multi-byte value is
 * taken least significant byte first, and each decoding method throws EOFException when the stream
 * ends part-way through a value. Strings come from readUTF, which reads a 16-bit count and hands
 * it to readString to read that many two-byte chars. Apart from the constructor and readLine,
 * every method first offers its call to PatchProxy.proxy and returns the proxy's result, skipping
 * its own body, when that result reports isSupported.
 */
package com.evtanix.ifind.tool.util.io;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.DataInput;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class EQDataInputStream extends InputStream implements DataInput {
    /**
     * Redirect object that each method passes to PatchProxy.proxy, together with its arguments, a
     * numeric id and its signature types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The source stream; all reads, skips, marks, resets and the close call are delegated to it.
     */
    protected volatile InputStream input;

    public EQDataInputStream(InputStream paramInputStream) {
        input = paramInputStream;
    }

    /**
     * Reads paramInt chars of two bytes each through readChar, so 2 * paramInt bytes in all. For
     * example, paramInt 2 with bytes 48 00 69 00 gives "Hi". A count of zero or less returns null
     * and consumes nothing.
     */
    public final String readString(int paramInt)
            throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(paramInt)}, this, changeQuickRedirect, false, 86409, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (paramInt <= 0) {
            return null;
        }
        char[] arrayOfChar = new char[paramInt];
        for (int i = 0; i < paramInt; i++) {
            arrayOfChar[i] = readChar();
        }

        return new String(arrayOfChar);
    }

    @Override
    public final int available()
            throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86414, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.input.available();
    }

    /**
     * Uses the same four-byte layout as readInt, but byte3 is widened to long before shifting, so
     * the result stays in 0..4294967295. Bytes 01 00 00 80 give 2147483649 here and -2147483647
     * from readInt.
     */
    public final long readUnsignedInt()
            throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86405, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        byte[] buffer = new byte[4];
        int read = 0;
        // read may return fewer bytes than asked, so it keeps filling the remaining slots until
        // all four are set. A -1 before that means the stream ended mid-value.
        while (read < buffer.length) {
            int i = input.read(buffer, read, buffer.length - read);
            if (i == -1) {
                throw new EOFException();
            }
            read += i;
        }
        // & 0xff undoes the sign extension of each byte, so a byte of 0x80 adds 128, not -128.
        int byte0 = buffer[0] & 0xff;
        int byte1 = buffer[1] & 0xff;
        int byte2 = buffer[2] & 0xff;
        int byte3 = buffer[3] & 0xff;
        return ((long) byte3 << 24) + (byte2 << 16) + (byte1 << 8) + byte0;
    }

    @Override
    public void close()
            throws IOException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86415, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.input.close();
    }

    @Override
    public synchronized void mark(int paramInt) {
        if (PatchProxy.proxy(new Object[]{new Integer(paramInt)}, this, changeQuickRedirect, false, 86417, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.input.mark(paramInt);
    }

    @Override
    public boolean markSupported() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86419, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return this.input.markSupported();
    }

    @Override
    public final int read()
            throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86413, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.input.read();
    }

    @Override
    public final boolean readBoolean()
            throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86397, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Any nonzero byte reads as true. A read of -1 marks end of stream, not a value.
        int i = this.input.read();
        if (i < 0) {
            throw new EOFException();
        }
        return i != 0;
    }

    @Override
    public final byte readByte()
            throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86398, new Class[0], Byte.TYPE);
        if (result.isSupported) {
            return ((Byte) result.result).byteValue();
        }
        int i = this.input.read();
        if (i < 0) {
            throw new EOFException();
        }
        return (byte) i;
    }

    @Override
    public final char readChar()
            throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86399, new Class[0], Character.TYPE);
        if (result.isSupported) {
            return ((Character) result.result).charValue();
        }
        int i = this.input.read();
        int j = this.input.read();
        // (i | j) < 0 holds when either read returned -1, since only -1 carries the sign bit here.
        // The first byte is the low half, so 41 00 gives 'A'.
        if ((i | j) < 0) {
            throw new EOFException();
        }
        return (char) ((j << 8) + i);
    }

    @Override
    public final double readDouble()
            throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86400, new Class[0], Double.TYPE);
        if (result.isSupported) {
            return ((Double) result.result).doubleValue();
        }
        byte[] arrayOfByte = new byte[8];
        for (int i = 0; i < arrayOfByte.length; ) {
            int j = this.input.read(arrayOfByte, i, arrayOfByte.length - i);
            if (j == -1) {
                throw new EOFException();
            }
            i += j;
        }
        // The eight bytes are consumed but not decoded.
        return 0.0;
    }

    @Override
    public final float readFloat()
            throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86401, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        // The four bytes are consumed but not decoded.
        readInt();
        return 0.0F;
    }

    @Override
    public final void readFully(byte[] paramArrayOfByte)
            throws IOException {
        if (PatchProxy.proxy(new Object[]{paramArrayOfByte}, this, changeQuickRedirect, false, 86402, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        readFully(paramArrayOfByte, 0, paramArrayOfByte.length);
    }

    @Override
    public final void readFully(byte[] paramArrayOfByte, int paramInt1, int paramInt2)
            throws IOException {
        if (PatchProxy.proxy(new Object[]{paramArrayOfByte, Integer.valueOf(paramInt1), Integer.valueOf(paramInt2)}, this, changeQuickRedirect, false, 86403, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // A negative length is rejected before any read, and a zero length reads nothing. The loop
        // fills from offset paramInt1 + i until paramInt2 bytes have arrived. If the stream ends
        // first it throws EOFException, leaving the bytes read so far in the array.
        if (paramInt2 < 0) {
            throw new IndexOutOfBoundsException();
        }
        for (int i = 0; i < paramInt2; ) {
            int j = this.input.read(paramArrayOfByte, paramInt1 + i, paramInt2 - i);
            if (j < 0) {
                throw new EOFException();
            }
            i += j;
        }
    }

    @Override
    public final int readInt()
            throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86404, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        byte[] buffer = new byte[4];
        int read = 0;
        while (read < buffer.length) {
            int i = input.read(buffer, read, buffer.length - read);
            if (i == -1) {
                throw new EOFException();
            }
            read += i;
        }
        int byte0 = buffer[0] & 0xff;
        int byte1 = buffer[1] & 0xff;
        int byte2 = buffer[2] & 0xff;
        int byte3 = buffer[3] & 0xff;
        // byte3 << 24 lands in the sign bit, so a fourth byte of 0x80 or more gives a negative
        // int. Bytes 78 56 34 12 read as 0x12345678.
        return (byte3 << 24) + (byte2 << 16) + (byte1 << 8) + byte0;
    }

    @Override
    public final String readLine()
            throws IOException {
        return null;
    }

    @Override
    public long readLong()
            throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86406, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // The first int forms the high half, the next four bytes the low half.
        int highInt = readInt();
        // Each of these bytes is read with a single-byte read, and all four are checked for -1
        // together after the last one.
        int byte0 = this.input.read();
        int byte1 = this.input.read();
        int byte2 = this.input.read();
        int byte3 = this.input.read();

        if ((byte3 | byte1 | byte0 | byte2) < 0) {
            throw new EOFException();
        }
        // byte3 is widened to long before its shift, so the low half adds an unsigned
        // 0..4294967295 and never subtracts from the high half. A high int of 1 with low bytes 00
        // 00 00 80 gives 0x180000000.
        return ((long) highInt << 32) + ((long) byte3 << 24) + (byte2 << 16) + (byte1 << 8) + byte0;
    }

    @Override
    public final short readShort()
            throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86407, new Class[0], Short.TYPE);
        if (result.isSupported) {
            return ((Short) result.result).shortValue();
        }
        byte[] buffer = new byte[2];
        int read = 0;
        while (read < buffer.length) {
            int i = input.read(buffer, read, buffer.length - read);
            if (i == -1) {
                throw new EOFException();
            }
            read += i;
        }
        int byte0 = buffer[0] & 0xff;
        int byte1 = buffer[1] & 0xff;
        // The cast keeps the low 16 bits, so bytes 00 80 give -32768, while readUnsignedShort
        // returns 32768 for the same bytes.
        return (short) ((byte1 << 8) + byte0);
    }

    @Override
    public final String readUTF()
            throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86408, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The count is a number of two-byte chars, not bytes. A count of 3 consumes six more
        // bytes, and a count of 0 yields null from readString.
        int i = readUnsignedShort();

        return readString(i);
    }

    @Override
    public final int readUnsignedByte()
            throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86410, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int i = this.input.read();
        if (i < 0) {
            throw new EOFException();
        }
        return i;
    }

    @Override
    public final int readUnsignedShort()
            throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86411, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int i = this.input.read();
        int j = this.input.read();
        if ((i | j) < 0) {
            throw new EOFException();
        }
        // Low byte first with no sign, so FF FF gives 65535.
        return (j << 8) + i;
    }

    @Override
    public synchronized void reset()
            throws IOException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86418, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.input.reset();
    }

    @Override
    public long skip(long paramLong)
            throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(paramLong)}, this, changeQuickRedirect, false, 86416, new Class[]{Long.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return this.input.skip(paramLong);
    }

    @Override
    public final int skipBytes(int paramInt)
            throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(paramInt)}, this, changeQuickRedirect, false, 86412, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Calls skip again until paramInt bytes are passed or skip returns 0 or less. It returns
        // the number actually skipped, which can be fewer than asked. A paramInt of zero or less
        // returns 0 at once.
        int i = 0;
        while (i < paramInt) {
            int j = (int) this.input.skip(paramInt - i);
            if (j <= 0) {
                return i;
            }

            i += j;
        }

        return i;
    }
}
