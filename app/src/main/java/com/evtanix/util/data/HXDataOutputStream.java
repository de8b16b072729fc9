/*
 * Writes primitive values and strings to a wrapped OutputStream in little-endian byte order and
 * keeps a running count of bytes written in written, which size reports. Each method first hands
 * its arguments to Robust's PatchProxy and returns early when the proxy reports isSupported.
 * Multi-byte numbers are split into single-byte out.write calls, low byte first; doubles and
 * floats are written as their IEEE 754 bit patterns through writeLong and writeInt. writeUTF
 * encodes a string in a UTF-8-like form behind a two-byte length prefix, using a one-shot array
 * for short strings and writeUtfBody's chunked buffer for long ones.
 */
package com.evtanix.util.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UTFDataFormatException;
import java.util.Objects;

/**
 * 自定义的DataOutput输出
 */
public class HXDataOutputStream extends OutputStream implements DataOutput {

    /**
     * Static hook handed to every PatchProxy.proxy call here, alongside each method's numeric id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * The largest chunk writeUtfBody buffers at once; a string whose encoded size exceeds it is
     * written in several chunks.
     */
    private static final int BUFFER_SIZE = 8192;
    /**
     * Running byte count, increased after each write to out; it is an int and can wrap to a
     * negative value, which size handles.
     */
    private int written;
    /**
     * Wrapped sink that receives every byte; this class adds no buffering of its own.
     */
    private OutputStream out;

    /**
     * HXDataOutputStream的构造方法
     *
     * @param out
     */
    public HXDataOutputStream(OutputStream out) {
        this.out = out;
    }

    @SuppressWarnings("checkstyle:DesignForExtension")
    long utfLength(String string) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {string}, this, changeQuickRedirect, false, 111323,
                new Class[] {String.class}, long.class);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }

        int length = string.length();
        long result = 0;
        int i = 0;
        while (i < length) {
            char ch = string.charAt(i);
            // Char 0 fails the ch > 0 test and falls through to the two-byte count, matching the
            // two bytes the encoders write for it.
            if (ch <= 127 && ch > 0) {
                result++;
            } else if (ch > 2047) {
                result += 3;
            } else {
                result += 2;
            }
            i++;
        }
        return result;

    }

    /**
     * Writes one byte per char, keeping only each char's low 8 bits, so chars above 255 lose their
     * high byte; 'A' becomes 0x41.
     */
    public final void writeAscii(String str) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {str}, this, changeQuickRedirect, false, 111316,
                new Class[] {String.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        int length = str.length();
        byte[] buffer = new byte[length];
        for (int i = 0; i < str.length(); i++) {
            buffer[i] = (byte) str.charAt(i);
        }
        out.write(buffer);
        written += length;
    }

    @SuppressWarnings("checkstyle:DesignForExtension")
    void writeUtfBody(String string, long utf8Length) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {string, new Long(utf8Length)}, this,
                changeQuickRedirect, false, 111324, new Class[] {String.class, long.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        // Bodies larger than the buffer are encoded and written in chunks
        int bufferSize = (int) utf8Length;
        // noErrors stays true for the single-pass path and is set to false for the chunked path.
        boolean noErrors = true;
        if (utf8Length > BUFFER_SIZE) {
            bufferSize = BUFFER_SIZE;
            noErrors = false;
        }

        byte newBuffer[] = new byte[bufferSize];
        int currentLength = 0;

        int length = string.length();
        int stringIndex = length;
        for (int i = 0; i < length;) {
            if (!noErrors) {
                // Encodes at most as many chars as could fit in the free space at 3 bytes each, so
                // the buffer cannot overflow. With an empty buffer that is 8192 / 3 = 2730 chars;
                // after 2730 ASCII bytes it allows (8192 - 2730) / 3 = 1820 more.
                stringIndex = i + ((bufferSize - currentLength) / 3);
                if (stringIndex > length) {
                    stringIndex = length;
                }
            }
            while (i < stringIndex) {
                char ch = string.charAt(i);
                if (ch < 128 && ch > 0) {
                    newBuffer[currentLength++] = (byte) ch;
                    i++;
                } else if (ch > 2047) {
                    // In the three-byte form the low 6 bits go first with 0x80, then the middle 6
                    // bits with 0x80, then the top 4 bits with 0xE0, so '€' (0x20AC) is written as
                    // AC 82 E2.
                    newBuffer[currentLength++] = (byte) (0x80 | 0x3F & ch);
                    newBuffer[currentLength++] = (byte) (0x80 | 0x3F & (ch >> 6));
                    newBuffer[currentLength++] = (byte) (0xE0 | 0xF & (ch >> 12));
                    i++;
                } else {
                    // In the two-byte form the low 6 bits also go first: 'é' (0xE9) becomes A9 C3,
                    // and char 0 becomes 80 C0.
                    newBuffer[currentLength++] = (byte) (0x80 | 0x3F & ch);
                    newBuffer[currentLength++] = (byte) (0xC0 | 0x1F & (ch >> 6));
                    i++;
                }
            }
            // The chunked path writes out the buffer once fewer than 300 bytes are free, that is,
            // more than 7892 are used. This happens before the free space drops below 3 bytes, at
            // which point the per-pass char limit would reach 0.
            if (noErrors || currentLength > (bufferSize - 300)) {
                write(newBuffer, 0, currentLength);
                if (noErrors) {
                    return;
                }
                currentLength = 0;
            }
        }
        // Writes whatever the chunked path left in the buffer after the last char.
        if (currentLength > 0) {
            write(newBuffer, 0, currentLength);
        }
    }

    @Override
    public void close() throws IOException {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 111325, new Class[] {}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        try {
            flush();
        } catch (IOException e) {
            // Ignored
        }
        out.close();
    }

    @Override
    public void flush() throws IOException {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 111307, new Class[] {}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        out.flush();
    }

    /**
     * Gets a number of bytes written to this stream so far.
     *
     * @return The number of bytes written to this stream so far.
     */
    public final int size() {
        if (written < 0) {
            written = Integer.MAX_VALUE;
        }
        return written;
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {buffer}, this, changeQuickRedirect, false, 111308,
                new Class[] {byte[].class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        Objects.requireNonNull(buffer);
        write(buffer, 0, buffer.length);
    }

    @Override
    public final void writeBoolean(boolean val) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {new Byte(val ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 111311, new Class[] {boolean.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        out.write(val ? 1 : 0);
        written++;
    }

    @Override
    public final void writeByte(int val) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {new Integer(val)}, this, changeQuickRedirect,
                false, 111312, new Class[] {int.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        out.write(val);
        written++;
    }

    @Override
    public final void writeBytes(String str) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {str}, this, changeQuickRedirect, false, 111313,
                new Class[] {String.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }


        if (str.length() == 0) {
            return;
        }
        int length = str.length();
        byte[] buffer = new byte[length];
        for (int i = 0; i < str.length(); i++) {
            buffer[i] = (byte) (str.charAt(i) & 0xff);
        }
        out.write(buffer);
        written += length;
    }

    @Override
    public final void writeChar(int val) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {new Integer(val)}, this, changeQuickRedirect,
                false, 111314, new Class[] {int.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        out.write(val);
        out.write(val >> 8);
        written += 2;
    }

    @Override
    public final void writeChars(String str) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {str}, this, changeQuickRedirect, false, 111315,
                new Class[] {String.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        if (str != null) {
            int length = str.length() * 2;
            byte[] buffer = new byte[length];
            for (int i = 0; i < str.length(); i++) {
                // The position is 2 * i for every i, since the i == 0 case also gives 0.
                int position = i == 0 ? i : i * 2;
                buffer[position] = (byte) (str.charAt(i) & 0xff);
                buffer[position + 1] = (byte) ((str.charAt(i) >> 8) & 0xff);
            }
            out.write(buffer);
            written += length;
        }
    }

    @Override
    public final void writeDouble(double val) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {new Double(val)}, this, changeQuickRedirect,
                false, 111317, new Class[] {double.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        writeLong(Double.doubleToLongBits(val));
    }

    @Override
    public final void writeFloat(float val) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {new Float(val)}, this, changeQuickRedirect,
                false, 111318, new Class[] {float.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        writeInt(Float.floatToIntBits(val));
    }

    @Override
    public final void writeInt(int val) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {new Integer(val)}, this, changeQuickRedirect,
                false, 111319, new Class[] {int.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        out.write(val);
        out.write(val >> 8);
        out.write(val >> 16);
        out.write(val >> 24);
        written += 4;
    }

    @Override
    public final void writeLong(long val) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {new Long(val)}, this, changeQuickRedirect, false,
                111320, new Class[] {long.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        writeInt((int) val);
        writeInt((int) (val >> 32));
    }

    @Override
    public final void writeShort(int val) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {new Integer(val)}, this, changeQuickRedirect,
                false, 111321, new Class[] {int.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        writeChar(val);
    }

    @Override
    public final void writeUTF(String str) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {str}, this, changeQuickRedirect, false, 111322,
                new Class[] {String.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        long utfCount;
        int length = str.length();
        // Up to 2730 chars, the worst case of 2730 * 3 = 8190 bytes fits both a one-shot array and
        // the 65535 limit, so no size check is needed; longer strings are measured first.
        if (length > 2730) {
            // More than 65535 chars, or more than 65535 encoded bytes, cannot be described by the
            // two-byte prefix, so UTFDataFormatException is thrown before anything is written.
            // utfLength runs only when the char count is within 65535.
            if (length > 65535 || (utfCount = utfLength(str)) > 65535) {
                throw new UTFDataFormatException();
            }
            writeShort((int) utfCount);
            writeUtfBody(str, utfCount);
        } else {
            int currentLength = 0;
            // Three bytes per char is the largest encoding, so this array always suffices.
            byte[] newBuffer = new byte[length * 3];
            for (int i = 0; i < length; i++) {
                char ch = str.charAt(i);
                if (ch < 128 && ch > 0) {
                    newBuffer[currentLength++] = (byte) ch;
                } else if (ch > 2047) {
                    newBuffer[currentLength++] = (byte) (0x80 | 0x3F & ch);
                    newBuffer[currentLength++] = (byte) (0x80 | 0x3F & (ch >> 6));
                    newBuffer[currentLength++] = (byte) (0xE0 | 0xF & (ch >> 12));
                } else {
                    newBuffer[currentLength++] = (byte) (0x80 | 0x3F & ch);
                    newBuffer[currentLength++] = (byte) (0xC0 | 0x1F & (ch >> 6));
                }
            }
            // The prefix is the encoded byte count, known only after encoding; for "aé" it is 3,
            // giving 03 00 61 A9 C3.
            writeShort(currentLength);
            write(newBuffer, 0, currentLength);
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {buffer, new Integer(offset), new Integer(length)},
                this, changeQuickRedirect, false, 111309, new Class[] {byte[].class, int.class, int.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        Objects.requireNonNull(buffer);
        out.write(buffer, offset, length);
        written += length;
    }

    @Override
    public void write(int oneByte) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {new Integer(oneByte)}, this, changeQuickRedirect,
                false, 111310, new Class[] {int.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        out.write(oneByte);
        written++;
    }
}
