/*
 * Writes values to a wrapped OutputStream least significant byte first, and keeps a running byte
 * count in `written` that size() reports. Wider values are built from narrower ones: writeLong and
 * writeDouble go through writeInt twice, writeFloat through writeInt, and writeShort through
 * writeChar. writeUTF writes a two-byte length and then a UTF-8-style body in which each char's
 * trailing 6-bit groups come before its lead byte. Strings over 2730 chars are measured by
 * utfLength and handed to writeUtfBody to be written in buffered pieces. Except for the
 * constructor and size(), every method first offers its call to PatchProxy.proxy and skips its
 * body when the result reports isSupported.
 */
package com.evtanix.ifind.tool.util.io;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UTFDataFormatException;
import java.util.Objects;

public class EQDataOutputStream extends OutputStream implements DataOutput {
    static final int CHUNK_SIZE = 8192;
    /**
     * Redirect object handed to PatchProxy.proxy along with each method's arguments, numeric id
     * and signature types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Byte count raised by every write path, including writes routed through this.write. Being an
     * int, it wraps negative after 2147483647 bytes, which size() then clamps.
     */
    protected int written;
    private OutputStream out;

    public EQDataOutputStream(OutputStream paramOutputStream) {
        this.out = paramOutputStream;
    }

    /**
     * Counts the bytes the body encoding uses: 1 for chars 1..127, 2 for char 0 and 128..2047, and
     * 3 for the rest, so "aé€" measures 6. writeUTF compares this total against 65535.
     */
    long utfLength(String paramString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramString}, this, changeQuickRedirect, false, 86434, new Class[]{String.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        int i = paramString.length();
        int j = 0;
        for (int k = 0; k < i; k++) {
            char c = paramString.charAt(k);
            if ((c > 0) && (c <= 127)) {
                j++;
            } else if (c <= 2047) {
                j += 2;
            } else {
                j += 3;
            }
        }

        return j;
    }

    // Writes the encoded string in one piece when it fits, otherwise in chunks of up to 8192 bytes.
    void writeUtfBody(String paramString, long paramLong)
            throws IOException {
        if (PatchProxy.proxy(new Object[]{paramString, new Long(paramLong)}, this, changeQuickRedirect, false, 86435, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // When the whole encoding fits in 8192 bytes, the buffer is exactly paramLong long and
        // bool marks a single pass. Otherwise one 8192-byte buffer is reused across rounds.
        int i = 8192;
        boolean bool = true;
        if (paramLong > i) {
            i = 8192;
            bool = false;
        } else {
            i = (int) paramLong;
        }
        byte[] arrayOfByte = new byte[i];
        int j = paramString.length();
        int k = j;
        int m = 0;
        int n = 0;
        while (n < j) {
            if (!bool) {
                // Takes only as many chars as surely fit in the free space at 3 bytes each: 2730
                // chars when m is 0, then a further 1820 when m is 2730.
                k = (i - m) / 3 + n;
                if (k > j) {
                    k = j;
                }
            }
            while (n < k) {
                int i1 = paramString.charAt(n);
                // Each multi-byte char is stored with its trailing 6-bit groups first and its lead
                // byte last. For example, 'é' (0xE9) becomes A9 C3 and '€' (0x20AC) becomes AC 82
                // E2, while char 0 takes the two-byte branch as 80 C0.
                if ((i1 > 0) && (i1 <= 127)) {
                    arrayOfByte[(m++)] = (byte) i1;
                } else {
                    if (i1 <= 2047) {
                        arrayOfByte[(m++)] = (byte) (0x80 | i1 & 0x3F);
                        arrayOfByte[(m++)] = (byte) (0xC0 | 0x1F & i1 >> 6);
                    } else {
                        arrayOfByte[(m++)] = (byte) (0x80 | i1 & 0x3F);
                        arrayOfByte[(m++)] = (byte) (0x80 | 0x3F & i1 >> 6);
                        arrayOfByte[(m++)] = (byte) (0xE0 | 0xF & i1 >> 12);
                    }
                }
                n++;
            }
            // The single pass writes and returns here. The chunked path writes once fewer than 300
            // free bytes remain. Because it only writes when m is above 7892, at least 100 chars
            // fit in the next round, so the loop always advances.
            if ((bool) || (m > i - 300)) {
                write(arrayOfByte, 0, m);
                if (bool) {
                    return;
                }
                m = 0;
            }
        }
        // Writes whatever the last chunked round left in the buffer.
        if (m > 0) {
            write(arrayOfByte, 0, m);
        }
    }

    @Override
    public void close()
            throws IOException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86436, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A failing flush is ignored so that the wrapped stream is still closed.
        try {
            flush();
        } catch (IOException localIOException) {
        }
        this.out.close();
    }

    @Override
    public void flush()
            throws IOException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86420, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.out.flush();
    }

    public final int size() {
        // Once the count has wrapped negative, it is pinned to Integer.MAX_VALUE, both stored and
        // returned.
        if (this.written < 0) {
            this.written = 2147483647;
        }
        return this.written;
    }

    @Override
    public void write(int paramInt)
            throws IOException {
        if (PatchProxy.proxy(new Object[]{new Integer(paramInt)}, this, changeQuickRedirect, false, 86422, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.out.write(paramInt);
        this.written += 1;
    }

    @Override
    public void write(byte[] paramArrayOfByte, int paramInt1, int paramInt2)
            throws IOException {
        if (PatchProxy.proxy(new Object[]{paramArrayOfByte, Integer.valueOf(paramInt1), Integer.valueOf(paramInt2)}, this, changeQuickRedirect, false, 86421, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null array throws NullPointerException before anything reaches the wrapped stream. The
        // count grows by paramInt2 only after the delegated write returns.
        Objects.requireNonNull(paramArrayOfByte);
        this.out.write(paramArrayOfByte, paramInt1, paramInt2);
        this.written += paramInt2;
    }

    @Override
    public final void writeBoolean(boolean paramBoolean)
            throws IOException {
        if (PatchProxy.proxy(new Object[]{new Byte(paramBoolean ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 86423, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.out.write(paramBoolean ? 1 : 0);
        this.written += 1;
    }

    @Override
    public final void writeByte(int paramInt)
            throws IOException {
        if (PatchProxy.proxy(new Object[]{new Integer(paramInt)}, this, changeQuickRedirect, false, 86424, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.out.write(paramInt);
        this.written += 1;
    }

    @Override
    public final void writeBytes(String paramString)
            throws IOException {
        if (PatchProxy.proxy(new Object[]{paramString}, this, changeQuickRedirect, false, 86425, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (paramString.length() == 0) {
            return;
        }
        // Keeps only the low 8 bits of each char, one byte per char, so '€' (0x20AC) is written as
        // AC.
        int i = paramString.length();
        byte[] arrayOfByte = new byte[i];
        for (int j = 0; j < paramString.length(); j++) {
            arrayOfByte[j] = (byte) paramString.charAt(j);
        }
        this.out.write(arrayOfByte);
        this.written += i;
    }

    @Override
    public final void writeChar(int paramInt)
            throws IOException {
        if (PatchProxy.proxy(new Object[]{new Integer(paramInt)}, this, changeQuickRedirect, false, 86426, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // OutputStream.write keeps only the low 8 bits of its argument, so this writes the low
        // byte first and then the high byte.
        this.out.write(paramInt);
        this.out.write(paramInt >> 8);
        this.written += 2;
    }

    @Override
    public final void writeChars(String paramString)
            throws IOException {
        if (PatchProxy.proxy(new Object[]{paramString}, this, changeQuickRedirect, false, 86427, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        int i = paramString.length() * 2;
        byte[] arrayOfByte = new byte[i];
        for (int j = 0; j < paramString.length(); j++) {
            // Char j fills byte 2j with its low half and byte 2j+1 with its high half. '\b' is
            // char 8, so that shift takes the high byte, and "A" becomes 41 00.
            int k;
            if (j == 0) {
                k = j;
            } else {
                k = j * 2;
            }
            arrayOfByte[k] = (byte) paramString.charAt(j);
            arrayOfByte[(k + 1)] = (byte) (paramString.charAt(j) >> '\b');
        }
        this.out.write(arrayOfByte);
        this.written += i;
    }

    @Override
    public final void writeDouble(double paramDouble)
            throws IOException {
        if (PatchProxy.proxy(new Object[]{new Double(paramDouble)}, this, changeQuickRedirect, false, 86428, new Class[]{Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        writeLong(Double.doubleToLongBits(paramDouble));
    }

    @Override
    public final void writeFloat(float paramFloat)
            throws IOException {
        if (PatchProxy.proxy(new Object[]{new Float(paramFloat)}, this, changeQuickRedirect, false, 86429, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        writeInt(Float.floatToIntBits(paramFloat));
    }

    @Override
    public final void writeInt(int paramInt)
            throws IOException {
        if (PatchProxy.proxy(new Object[]{new Integer(paramInt)}, this, changeQuickRedirect, false, 86430, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Truncating each call to its low 8 bits gives little-endian order, so 0x12345678 goes out
        // as 78 56 34 12.
        this.out.write(paramInt);
        this.out.write(paramInt >> 8);
        this.out.write(paramInt >> 16);
        this.out.write(paramInt >> 24);
        this.written += 4;
    }

    @Override
    public final void writeLong(long paramLong)
            throws IOException {
        if (PatchProxy.proxy(new Object[]{new Long(paramLong)}, this, changeQuickRedirect, false, 86431, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The low int goes first and then the high one, making eight bytes least significant
        // first. written grows by 8 through the two writeInt calls.
        writeInt((int) paramLong);
        writeInt((int) (paramLong >> 32));
    }

    @Override
    public final void writeShort(int paramInt)
            throws IOException {
        if (PatchProxy.proxy(new Object[]{new Integer(paramInt)}, this, changeQuickRedirect, false, 86432, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        writeChar(paramInt);
    }

    @Override
    public final void writeUTF(String paramString)
            throws IOException {
        if (PatchProxy.proxy(new Object[]{paramString}, this, changeQuickRedirect, false, 86433, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        int i = paramString.length();

        // At 2730 chars or fewer, the worst case of 3 bytes each is 8190, which fits the 16-bit
        // length. So no length check is made here and the string is encoded into one array.
        if (i <= 2730) {
            byte[] arrayOfByte = new byte[i * 3];
            int m = 0;
            for (int n = 0; n < i; n++) {
                int j = paramString.charAt(n);
                if ((j > 0) && (j <= 127)) {
                    arrayOfByte[(m++)] = (byte) j;
                } else {
                    if (j <= 2047) {
                        arrayOfByte[(m++)] = (byte) (0x80 | j & 0x3F);
                        arrayOfByte[(m++)] = (byte) (0xC0 | 0x1F & j >> 6);
                    } else {
                        arrayOfByte[(m++)] = (byte) (0x80 | j & 0x3F);
                        arrayOfByte[(m++)] = (byte) (0x80 | 0x3F & j >> 6);
                        arrayOfByte[(m++)] = (byte) (0xE0 | 0xF & j >> 12);
                    }
                }
            }
            // The prefix is the encoded byte count m, not the char count, written low byte first
            // through writeShort and writeChar.
            writeShort(m);
            write(arrayOfByte, 0, m);
        } else {
            // Longer strings are first rejected above 65535 chars and then measured exactly. An
            // encoded length over 65535 throws UTFDataFormatException before any byte is written.
            if (i > 65535) {
                throw new UTFDataFormatException();
            }
            long length = utfLength(paramString);
            if (length > 65535L) {
                throw new UTFDataFormatException();
            }
            writeShort((int) length);
            writeUtfBody(paramString, length);
        }
    }
}
