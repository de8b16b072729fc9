/*
 * Serializes primitives and strings onto a wrapped OutputStream through the DataOutput interface,
 * keeping a running count of the bytes handed to that stream. Multi-byte numbers are written low
 * byte first: writeInt emits four bytes itself, writeLong and writeDouble go through writeInt, and
 * writeShort goes through writeChar. writeUTF writes a two-byte length and then the encoded
 * characters. Short strings use one worst-case-sized array, while longer ones use utfLength
 * followed by writeUtf8Body. Most methods first offer the call to a Robust patch through
 * PatchProxy and return early when the patch handles it.
 */
package com.evtanix.android.common.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UTFDataFormatException;
import java.util.Objects;

public class HXDataOutputStream extends OutputStream implements DataOutput {
    /**
     * Robust patch hook used by the PatchProxy.proxy calls in this class; each call passes a
     * distinct number along with its arguments and their types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int bufferSize = 8192;
    /**
     * Destination of every byte written here; close() closes it.
     */
    private OutputStream out;
    /**
     * Sum of the byte counts passed to out; it is an int, so it can wrap negative after 2^31
     * bytes, which size() clamps.
     */
    private int bytesWritten;

    public HXDataOutputStream(OutputStream outputStream) {
        this.out = outputStream;
    }

    /**
     * Counts the encoded length without building any bytes: chars 1 to 127 count 1, 0 and 128 to
     * 2047 count 2, and the rest count 3, so "aé€" gives 1 + 2 + 3 = 6. It returns a long so
     * writeUTF can compare the total against 65535 before casting.
     */
    long utfLength(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 17688, new Class[]{String.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        int count = 0;
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char charAt = text.charAt(i);
            count += (charAt <= 0 || charAt > 127) ? charAt <= 2047 ? 2 : 3 : 1;
        }
        return count;
    }

    /**
     * Keeps only the low eight bits of each char, so a char above 255 loses its high byte; unlike
     * writeBytes, an empty string still reaches out.write as an empty array.
     */
    public final void writeLatin1(String text) throws IOException {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 17681, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        int length = text.length();
        byte[] bytes = new byte[length];
        for (int i = 0; i < text.length(); i++) {
            bytes[i] = (byte) text.charAt(i);
        }
        this.out.write(bytes);
        this.bytesWritten += length;
    }

    /**
     * encodedLength must be the exact encoded length from utfLength(text), because the single-buffer case sizes
     * the array from it.
     */
    void writeUtf8Body(String text, long encodedLength) throws IOException {
        if (PatchProxy.proxy(new Object[]{text, new Long(encodedLength)}, this, changeQuickRedirect, false, 17689, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int min;
        // Output of up to 8192 bytes goes into one exact-size array that is written once; longer
        // output is produced in 8192-byte chunks.
        boolean singleBuffer = encodedLength <= 8192;
        byte[] buffer = new byte[singleBuffer ? (int) encodedLength : 8192];
        int length = text.length();
        int position = 0;
        int charIndex = 0;
        while (charIndex < length) {
            if (singleBuffer) {
                min = length;
            } else {
                // Each char needs at most three bytes, so taking free/3 chars per pass can never
                // overrun the chunk; with 8192 bytes free a pass takes at most 2730 chars.
                min = Math.min(length, charIndex + ((buffer.length - position) / 3));
            }
            while (charIndex < min) {
                char charAt = text.charAt(charIndex);
                int i3 = position;
                // Zero falls through to the two-byte branch, matching utfLength, so the encoded
                // output never contains a 0 byte.
                if (charAt > 0 && charAt <= 127) {
                    position = i3 + 1;
                    buffer[i3] = (byte) charAt;
                } else if (charAt <= 2047) {
                    int i4 = i3 + 1;
                    // '?' is 63 and masks the low six bits; 128 marks a continuation byte, and 192
                    // and 224 mark the two-byte and three-byte lead bytes.
                    buffer[i3] = (byte) ((charAt & '?') | 128);
                    position = i4 + 1;
                    buffer[i4] = (byte) (((charAt >> 6) & 31) | 192);
                } else {
                    int i5 = i3 + 1;
                    buffer[i3] = (byte) ((charAt & '?') | 128);
                    int i6 = i5 + 1;
                    buffer[i5] = (byte) (((charAt >> 6) & 63) | 128);
                    position = i6 + 1;
                    // '\f' is 12, so this takes the top four bits of the char.
                    buffer[i6] = (byte) (((charAt >> '\f') & 15) | 224);
                }
                charIndex++;
            }
            // A chunk is flushed once fewer than 300 bytes remain free, so every later pass still
            // has room for at least 100 chars and the loop keeps advancing.
            if (singleBuffer || position > buffer.length - 300) {
                write(buffer, 0, position);
                if (singleBuffer) {
                    // In the single-buffer case the whole string was encoded in the first pass.
                    return;
                }
                position = 0;
            }
            charIndex = min;
        }
        // Writes the partial chunk left over after the last pass.
        if (position > 0) {
            write(buffer, 0, position);
        }
    }

    @Override // java.io.OutputStream, java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17690, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A failing flush is swallowed so that the wrapped stream is still closed.
        try {
            flush();
        } catch (IOException unused) {
        }
        this.out.close();
    }

    @Override // java.io.OutputStream, java.io.Flushable
    public void flush() throws IOException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17672, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.out.flush();
    }

    public final int size() {
        // Once bytesWritten has wrapped negative past Integer.MAX_VALUE, size() reports
        // Integer.MAX_VALUE instead.
        if (this.bytesWritten < 0) {
            this.bytesWritten = Integer.MAX_VALUE;
        }
        return this.bytesWritten;
    }

    @Override // java.io.OutputStream
    public void write(byte[] buffer) throws IOException {
        if (PatchProxy.proxy(new Object[]{buffer}, this, changeQuickRedirect, false, 17673, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Rejects null with a NullPointerException and delegates, so the count is updated in one
        // place.
        Objects.requireNonNull(buffer);
        write(buffer, 0, buffer.length);
    }

    @Override // java.io.DataOutput
    public final void writeBoolean(boolean value) throws IOException {
        if (PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17676, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Writes one byte: 1 for true, 0 for false.
        this.out.write(value ? 1 : 0);
        this.bytesWritten++;
    }

    @Override // java.io.DataOutput
    public final void writeByte(int value) throws IOException {
        if (PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 17677, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // OutputStream.write(int) keeps only the low eight bits.
        this.out.write(value);
        this.bytesWritten++;
    }

    @Override // java.io.DataOutput
    public final void writeBytes(String text) throws IOException {
        // An empty string returns before anything is written.
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 17678, new Class[]{String.class}, Void.TYPE).isSupported || text.length() == 0) {
            return;
        }
        int length = text.length();
        byte[] bytes = new byte[length];
        for (int i = 0; i < text.length(); i++) {
            bytes[i] = (byte) text.charAt(i);
        }
        this.out.write(bytes);
        this.bytesWritten += length;
    }

    @Override // java.io.DataOutput
    public final void writeChar(int value) throws IOException {
        if (PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 17679, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Writes the low byte first, so 0x1234 becomes 0x34 then 0x12; bits above 16 are dropped
        // by write(int).
        this.out.write(value);
        this.out.write(value >> 8);
        this.bytesWritten += 2;
    }

    @Override // java.io.DataOutput
    public final void writeChars(String text) throws IOException {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 17680, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        int length = text.length() * 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < text.length(); i++) {
            // For i == 0 both choices give 0, so this is always i * 2; char i fills byte 2i with
            // its low half and byte 2i + 1 with its high half ('\b' is 8).
            int byteIndex = i == 0 ? i : i * 2;
            bytes[byteIndex] = (byte) text.charAt(i);
            bytes[byteIndex + 1] = (byte) (text.charAt(i) >> '\b');
        }
        this.out.write(bytes);
        this.bytesWritten += length;
    }

    @Override // java.io.DataOutput
    public final void writeDouble(double value) throws IOException {
        if (PatchProxy.proxy(new Object[]{new Double(value)}, this, changeQuickRedirect, false, 17682, new Class[]{Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Writes the raw IEEE bits through writeLong, giving eight bytes, low byte first.
        writeLong(Double.doubleToLongBits(value));
    }

    @Override // java.io.DataOutput
    public final void writeFloat(float value) throws IOException {
        if (PatchProxy.proxy(new Object[]{new Float(value)}, this, changeQuickRedirect, false, 17683, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Writes the raw float bits as four bytes through writeInt.
        writeInt(Float.floatToIntBits(value));
    }

    @Override // java.io.DataOutput
    public final void writeInt(int value) throws IOException {
        if (PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 17684, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // For example, 0x01020304 is written as 04 03 02 01.
        this.out.write(value);
        this.out.write(value >> 8);
        this.out.write(value >> 16);
        this.out.write(value >> 24);
        this.bytesWritten += 4;
    }

    @Override // java.io.DataOutput
    public final void writeLong(long value) throws IOException {
        if (PatchProxy.proxy(new Object[]{new Long(value)}, this, changeQuickRedirect, false, 17685, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Writes the low 32 bits first and then the high 32, giving eight bytes that run low byte
        // first overall.
        writeInt((int) value);
        writeInt((int) (value >> 32));
    }

    @Override // java.io.DataOutput
    public final void writeShort(int value) throws IOException {
        if (PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 17686, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Produces the same two bytes as writeChar.
        writeChar(value);
    }

    @Override // java.io.DataOutput
    public final void writeUTF(String text) throws IOException {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 17687, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        int length = text.length();
        // 2730 chars at up to 3 bytes each is at most 8190 bytes, so the encoded length always
        // fits the 16-bit prefix and one array of length*3 is enough; position ends at the exact
        // encoded size.
        if (length <= 2730) {
            byte[] buffer = new byte[length * 3];
            int position = 0;
            for (int charIndex = 0; charIndex < length; charIndex++) {
                char charAt = text.charAt(charIndex);
                if (charAt <= 0 || charAt > 127) {
                    if (charAt <= 2047) {
                        int i3 = position + 1;
                        buffer[position] = (byte) ((charAt & '?') | 128);
                        position = i3 + 1;
                        buffer[i3] = (byte) (((charAt >> 6) & 31) | 192);
                    } else {
                        int i4 = position + 1;
                        buffer[position] = (byte) ((charAt & '?') | 128);
                        int i5 = i4 + 1;
                        buffer[i4] = (byte) (((charAt >> 6) & 63) | 128);
                        position = i5 + 1;
                        buffer[i5] = (byte) (((charAt >> '\f') & 15) | 224);
                    }
                } else {
                    buffer[position] = (byte) charAt;
                    position++;
                }
            }
            // The prefix is the byte count, not the char count, and it is written low byte first
            // through writeChar.
            writeShort(position);
            write(buffer, 0, position);
            return;
        }
        // A string of more than 65535 chars needs at least that many bytes, so it fails without
        // counting; otherwise the exact count decides.
        if (length <= 65535) {
            long utfLength = utfLength(text);
            if (utfLength <= 65535) {
                writeShort((int) utfLength);
                writeUtf8Body(text, utfLength);
                return;
            }
        }
        // Reached when the encoded form would exceed 65535 bytes; nothing has been written by this
        // point.
        throw new UTFDataFormatException();
    }

    @Override // java.io.OutputStream
    public void write(byte[] buffer, int offset, int count) throws IOException {
        if (PatchProxy.proxy(new Object[]{buffer, new Integer(offset), new Integer(count)}, this, changeQuickRedirect, false, 17674, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Objects.requireNonNull(buffer);
        // The requested count is added only after the wrapped write returns without throwing.
        this.out.write(buffer, offset, count);
        this.bytesWritten += count;
    }

    @Override // java.io.OutputStream
    public void write(int value) throws IOException {
        if (PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 17675, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Counts one byte per call.
        this.out.write(value);
        this.bytesWritten++;
    }
}
