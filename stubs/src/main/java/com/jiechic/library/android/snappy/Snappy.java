/*
 * Stand-in for snappy-android (jiechic; no registry serves it). The Snappy block format written
 * in Java instead of the native library: a varint of the uncompressed length, then literals and
 * back-references. The short names are the ones its callers use.
 */
package com.jiechic.library.android.snappy;

import android.content.Context;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class Snappy {

    private static final int BLOCK = 1 << 16;
    private static final int MIN_MATCH = 4;

    /** Nothing to load: the codec is plain Java. */
    public static void init(Context context) {
    }

    /** init (the short name its callers use). */
    public static void p(Context context) {
        init(context);
    }

    /** The codec's version. */
    public static String o() {
        return "java";
    }

    /** Compresses the bytes. */
    public static byte[] h(byte[] input) throws IOException {
        return compress(input, 0, input.length);
    }

    /** Compresses the text's UTF-8 bytes. */
    public static byte[] e(String text) throws IOException {
        return h(text.getBytes(StandardCharsets.UTF_8));
    }

    /** The uncompressed length written at the head of compressed data. */
    public static int W(byte[] input, int offset, int length) throws IOException {
        return (int) readVarint(input, offset, offset + length)[0];
    }

    /** Uncompresses into output at outOffset; answers the uncompressed length. */
    public static int B(byte[] input, int offset, int length, byte[] output, int outOffset) throws IOException {
        int end = offset + length;
        long[] head = readVarint(input, offset, end);
        int total = (int) head[0];
        int ip = (int) head[1];
        int op = outOffset;
        int limit = outOffset + total;
        if (limit > output.length) {
            throw new IOException("output buffer too small: " + total + " bytes needed");
        }
        while (ip < end) {
            int tag = input[ip++] & 0xff;
            int kind = tag & 3;
            if (kind == 0) {
                int len = (tag >>> 2) + 1;
                if (len > 60) {
                    int bytes = len - 60;
                    len = 0;
                    for (int i = 0; i < bytes; i++) {
                        len |= (input[ip++] & 0xff) << (8 * i);
                    }
                    len += 1;
                }
                if (ip + len > end || op + len > limit) {
                    throw new IOException("corrupt input: literal past the end");
                }
                System.arraycopy(input, ip, output, op, len);
                ip += len;
                op += len;
                continue;
            }
            int len;
            int off;
            if (kind == 1) {
                len = ((tag >>> 2) & 7) + 4;
                off = ((tag >>> 5) << 8) | (input[ip++] & 0xff);
            } else if (kind == 2) {
                len = (tag >>> 2) + 1;
                off = (input[ip] & 0xff) | (input[ip + 1] & 0xff) << 8;
                ip += 2;
            } else {
                len = (tag >>> 2) + 1;
                off = (input[ip] & 0xff) | (input[ip + 1] & 0xff) << 8 | (input[ip + 2] & 0xff) << 16 | (input[ip + 3] & 0xff) << 24;
                ip += 4;
            }
            if (off <= 0 || op - off < outOffset || op + len > limit) {
                throw new IOException("corrupt input: bad copy");
            }
            for (int i = 0; i < len; i++) {
                output[op] = output[op - off];
                op++;
            }
        }
        if (op != limit) {
            throw new IOException("corrupt input: length mismatch");
        }
        return total;
    }

    /** The uncompressed bytes. */
    public static byte[] uncompress(byte[] input) throws IOException {
        byte[] out = new byte[W(input, 0, input.length)];
        B(input, 0, input.length, out, 0);
        return out;
    }

    private static long[] readVarint(byte[] in, int pos, int end) throws IOException {
        long value = 0;
        int shift = 0;
        while (pos < end) {
            int b = in[pos++] & 0xff;
            value |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                return new long[]{value, pos};
            }
            shift += 7;
            if (shift > 28) {
                break;
            }
        }
        throw new IOException("corrupt input: bad length header");
    }

    /**
     * The output follows the Snappy block format, but only two-byte-offset copies are emitted and
     * matches come from a plain one-step hash scan, so its bytes can differ from, and run larger
     * than, what the native Snappy compressor gives for the same input.
     */
    private static byte[] compress(byte[] in, int offset, int length) {
        Out out = new Out(32 + length + length / 6);
        int n = length;
        while (n >= 0x80) {
            out.put((n & 0x7f) | 0x80);
            n >>>= 7;
        }
        out.put(n);
        int[] table = new int[1 << 14];
        for (int blockStart = offset; blockStart < offset + length; blockStart += BLOCK) {
            int blockEnd = Math.min(blockStart + BLOCK, offset + length);
            java.util.Arrays.fill(table, -1);
            int literalStart = blockStart;
            int ip = blockStart;
            while (ip + MIN_MATCH <= blockEnd) {
                int h = hash(in, ip);
                int candidate = table[h];
                table[h] = ip;
                if (candidate >= blockStart && equal4(in, candidate, ip)) {
                    literal(out, in, literalStart, ip - literalStart);
                    int len = MIN_MATCH;
                    while (ip + len < blockEnd && in[candidate + len] == in[ip + len]) {
                        len++;
                    }
                    copy(out, ip - candidate, len);
                    ip += len;
                    literalStart = ip;
                } else {
                    ip++;
                }
            }
            literal(out, in, literalStart, blockEnd - literalStart);
        }
        return out.toArray();
    }

    private static int hash(byte[] in, int p) {
        int v = (in[p] & 0xff) | (in[p + 1] & 0xff) << 8 | (in[p + 2] & 0xff) << 16 | (in[p + 3] & 0xff) << 24;
        return (v * 0x1e35a7bd) >>> 18;
    }

    private static boolean equal4(byte[] in, int a, int b) {
        return in[a] == in[b] && in[a + 1] == in[b + 1] && in[a + 2] == in[b + 2] && in[a + 3] == in[b + 3];
    }

    private static void literal(Out out, byte[] in, int start, int len) {
        if (len == 0) {
            return;
        }
        int n = len - 1;
        if (n < 60) {
            out.put(n << 2);
        } else if (n < 0x100) {
            out.put(60 << 2);
            out.put(n);
        } else if (n < 0x10000) {
            out.put(61 << 2);
            out.put(n);
            out.put(n >>> 8);
        } else {
            out.put(62 << 2);
            out.put(n);
            out.put(n >>> 8);
            out.put(n >>> 16);
        }
        out.put(in, start, len);
    }

    private static void copy(Out out, int offset, int len) {
        while (len > 0) {
            int chunk = Math.min(len, 64);
            if (len - chunk > 0 && len - chunk < 4) {
                chunk = len - 4;
            }
            out.put(((chunk - 1) << 2) | 2);
            out.put(offset);
            out.put(offset >>> 8);
            len -= chunk;
        }
    }

    private static final class Out {
        private byte[] buf;
        private int size;

        Out(int capacity) {
            buf = new byte[capacity];
        }

        void put(int b) {
            ensure(1);
            buf[size++] = (byte) b;
        }

        void put(byte[] src, int off, int len) {
            ensure(len);
            System.arraycopy(src, off, buf, size, len);
            size += len;
        }

        private void ensure(int more) {
            if (size + more > buf.length) {
                buf = java.util.Arrays.copyOf(buf, Math.max(buf.length * 2, size + more));
            }
        }

        byte[] toArray() {
            return java.util.Arrays.copyOf(buf, size);
        }
    }
}
