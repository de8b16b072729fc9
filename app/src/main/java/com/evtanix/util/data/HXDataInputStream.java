/*
 * Reads primitive values and strings from a wrapped InputStream in little-endian byte order, low
 * byte first, which is the reverse of the big-endian order used by the JDK's DataInputStream. Each
 * method first passes its arguments to Robust's PatchProxy and returns the proxy's result when it
 * reports isSupported; otherwise it runs its own body. Four-byte and two-byte integer reads go
 * through fillBuffer, which loops until the shared 8-byte buffer holds the requested bytes, and
 * the caller then assembles them from that buffer. Two-byte character reads and single-byte reads
 * call the wrapped stream directly. Strings are read as a two-byte count followed by that many
 * two-byte characters.
 */
package com.evtanix.util.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.DataInput;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 自定义的数据流输入
 */

public class HXDataInputStream extends InputStream implements DataInput {

    /**
     * Static hook handed to every PatchProxy.proxy call in this class, together with each method's
     * own numeric id and argument types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Wrapped source; every read, skip, mark, reset and close is delegated to it.
     */
    protected volatile InputStream input;
    /**
     * Eight-byte scratch area that fillBuffer fills from index 0 and that readInt, readShort and
     * readUnsignedInt decode, so each such read overwrites the bytes of the previous one.
     */
    byte buffer[];

    /**
     * 以输入流的方式来构建
     * @param in
     */
    public HXDataInputStream(InputStream in) {
        input = in;
        // Eight bytes covers the widest fillBuffer request in this class, which is four;
        // fillBuffer must never be asked for more than buffer.length.
        buffer = new byte[8];
    }

    @SuppressWarnings("checkstyle:DesignForExtension")
    private int fillBuffer(int length) throws IOException {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[] {new Integer(length)}, this, changeQuickRedirect, false, 111306,
                        new Class[] {int.class}, int.class);
        if (proxyResult.isSupported) {
            int patched = (int) proxyResult.result;
            // A negative patched count still means end of stream.
            if (patched < 0) {
                throw new EOFException();
            }
            return patched;
        }

        int len = length, count = 0;
        while (count < len) {
            // Offsetting by count makes each partial read append after the bytes already stored.
            int i = input.read(buffer, count, len - count);
            if (i == -1) {
                // End of stream throws EOFException, so callers such as readInt never decode the
                // partly stale buffer.
                throw new EOFException();
            }
            count += i;
        }
        return count;
    }

    @Override
    public final int available() throws IOException {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 111300, new Class[] {}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        return input.available();
    }

    /**
     * Builds a string from len two-byte little-endian characters read by readChar, so it consumes
     * 2 * len bytes; for len 3 it reads six bytes.
     */
    public final String readChars(int len) throws IOException {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[] {new Integer(len)}, this, changeQuickRedirect, false, 111295,
                        new Class[] {int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // A zero or negative length reads nothing and returns null rather than an empty string.
        if (len <= 0) {
            return null;
        }
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            chars[i] = this.readChar();
        }
        return new String(chars);
    }

    /**
     * Decodes four little-endian bytes as an unsigned value held in a long, so the result ranges
     * from 0 to 4294967295.
     */
    public final long readUnsignedInt() throws IOException {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 111291, new Class[] {}, long.class);
        if (proxyResult.isSupported) {
            return (long) proxyResult.result;
        }

        fillBuffer(4);
        long result = buffer[0] & 0xff;
        result += (buffer[1] & 0xff) << 8;
        result += (buffer[2] & 0xff) << 16;
        // The cast to long comes before the shift. As an int, 0xFF << 24 is negative and would
        // sign-extend into the sum, so bytes FF FF FF FF would give -1; with the cast they give
        // 4294967295.
        result += (long) (buffer[3] & 0xff) << 24;
        return result;
    }

    @Override
    public void close() throws IOException {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 111301, new Class[] {}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        input.close();
    }

    @Override
    public synchronized void mark(int limit) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {new Integer(limit)}, this, changeQuickRedirect,
                false, 111303, new Class[] {int.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        input.mark(limit);
    }

    @Override
    public boolean markSupported() {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 111305, new Class[] {}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        return input.markSupported();
    }

    @Override
    public final int read() throws IOException {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 111299, new Class[] {}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        return input.read();
    }

    @Override
    public final boolean readBoolean() throws IOException {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 111283, new Class[] {}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        int temp = input.read();
        if (temp < 0) {
            throw new EOFException();
        }
        return temp != 0;
    }

    @Override
    public final byte readByte() throws IOException {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 111284, new Class[] {}, byte.class);
        if (proxyResult.isSupported) {
            return (byte) proxyResult.result;
        }

        int temp = input.read();
        if (temp < 0) {
            throw new EOFException();
        }
        return (byte) temp;
    }

    @Override
    public final char readChar() throws IOException {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 111285, new Class[] {}, char.class);
        if (proxyResult.isSupported) {
            return (char) proxyResult.result;
        }

        int ch1 = input.read();
        int ch2 = input.read();
        // The OR of the two reads is negative if either one returned -1, so a stream ending after
        // a single byte also throws, and that first byte is still consumed.
        if ((ch1 | ch2) < 0) {
            throw new EOFException();
        }
        return (char) ((ch2 << 8) + ch1);
    }

    @Override
    public final double readDouble() throws IOException {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 111286, new Class[] {}, double.class);
        if (proxyResult.isSupported) {
            return (double) proxyResult.result;
        }

        input.skip(8);
        return 0;
    }

    @Override
    public final float readFloat() throws IOException {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 111287, new Class[] {}, float.class);
        if (proxyResult.isSupported) {
            return (float) proxyResult.result;
        }

        input.skip(4);
        return 0f;
    }

    @Override
    public final void readFully(byte[] buffer) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {buffer}, this, changeQuickRedirect, false, 111288,
                new Class[] {byte[].class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        readFully(buffer, 0, buffer.length);
    }

    @Override
    public final int readInt() throws IOException {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 111290, new Class[] {}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }


        fillBuffer(4);
        int result = buffer[0] & 0xff;
        result += (buffer[1] & 0xff) << 8;
        result += (buffer[2] & 0xff) << 16;
        // The top byte's shift can set the sign bit, and int arithmetic wraps, so bytes 00 00 00
        // 80 give Integer.MIN_VALUE.
        result += (buffer[3] & 0xff) << 24;
        return result;
    }

    @Override
    @SuppressWarnings("deprecation")
    public final String readLine() throws IOException {
        return null;
    }

    @Override
    public long readLong() throws IOException {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 111292, new Class[] {}, long.class);
        if (proxyResult.isSupported) {
            return (long) proxyResult.result;
        }

        input.skip(8);
        return 0;
    }

    @Override
    public final short readShort() throws IOException {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 111293, new Class[] {}, short.class);
        if (proxyResult.isSupported) {
            return (short) proxyResult.result;
        }

        fillBuffer(2);
        return (short) ((buffer[0] & 0xff) + ((buffer[1] & 0xff) << 8));
    }

    @Override
    public final String readUTF() throws IOException {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 111294, new Class[] {}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }


        int size = readUnsignedShort();
        return readChars(size);
    }

    @Override
    public final int readUnsignedByte() throws IOException {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 111296, new Class[] {}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        int temp = input.read();
        if (temp < 0) {
            throw new EOFException();
        }
        return temp;
    }

    @Override
    public final int readUnsignedShort() throws IOException {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 111297, new Class[] {}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        int ch1 = input.read();
        int ch2 = input.read();
        if ((ch1 | ch2) < 0) {
            throw new EOFException();
        }
        return (ch2 << 8) + ch1;
    }

    @Override
    public synchronized void reset() throws IOException {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 111304, new Class[] {}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        input.reset();
    }

    @Override
    public long skip(long length) throws IOException {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[] {new Long(length)}, this, changeQuickRedirect, false, 111302,
                        new Class[] {long.class}, long.class);
        if (proxyResult.isSupported) {
            return (long) proxyResult.result;
        }

        return input.skip(length);
    }

    @Override
    public final int skipBytes(int length) throws IOException {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[] {new Integer(length)}, this, changeQuickRedirect, false, 111298,
                        new Class[] {int.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        int skipped = 0;
        while (skipped < length) {
            int temp;
            temp = (int) input.skip(length - skipped);
            if (temp <= 0) {
                return skipped;
            }
            skipped += temp;
        }
        return skipped;
    }

    @Override
    public final void readFully(byte[] buffer, int offset, int length) throws IOException {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[] {buffer, new Integer(offset), new Integer(length)}, this,
                        changeQuickRedirect, false, 111289, new Class[] {byte[].class, int.class, int.class},
                        void.class);
        if (proxyResult.isSupported) {
            return;
        }

        // A negative length is rejected before any read.
        if (length < 0) {
            throw new IndexOutOfBoundsException();
        }
        int count = 0;
        while (count < length) {
            int i = input.read(buffer, offset + count, length - count);
            // If the stream ends before length bytes arrive, EOFException is thrown and the bytes
            // read so far stay in buffer.
            if (i < 0) {
                throw new EOFException();
            }
            count += i;
        }
    }
}
