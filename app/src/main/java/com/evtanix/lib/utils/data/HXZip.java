/*
 * Expands a byte stream of MSB-first control bits interleaved with literal bytes into out until
 * destLen bytes exist. The first input byte is the initial control byte, and the second is copied
 * straight to out[0]. After that, each step reads control bits and either copies two literal bytes
 * or emits a run of the most recent byte, last, optionally preceded by a new literal. A new
 * control byte is read as soon as the eighth bit of the current one is used.
 */
package com.evtanix.lib.utils.data;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 解压缩类
 */
public class HXZip {
    public static ChangeQuickRedirect changeQuickRedirect;

    private HXZip() {
    }


    /**
     * 解压缩
     *
     * @param in      原始输入流buffer
     * @param offset  原始输入流起始偏移量
     * @param dataLen 原始输入流数据长度
     * @param out     解压缩输出数组
     * @param destLen 解压缩输出数组长度
     * @return 解压缩输出长度
     */
    public static final int decompress(byte[] in, int offset, int dataLen, byte[] out, int destLen) {
        // Control bytes stay sign-extended; 0x80 is still the top bit, so the & 0x80 tests work
        // for negative bytes too.
        int flagByte = in[offset++];//分支控制位
        int tmp = in[offset++];//首个输出字节
        int last = tmp; //last 缓存为上次结果最后一个字符
        out[0] = (byte) tmp;
        // Counts the control bits left in flagByte; when it reaches zero, the next input byte is
        // loaded as the new control byte.
        int flagPos = 8;//位索引 模拟bit位置
        int i = 1;
        // The loop stops once i reaches or passes destLen; because one step can write several
        // bytes, the check runs only between steps.
        while (i < destLen) {
            // 每次取控制位最高位，控制位用完后读入下一个控制字节
            int bit1 = flagByte & 0x80;
            // Doubling and casting to byte shifts the control bits left by one, so the next bit
            // moves into 0x80.
            flagByte = (byte) (flagByte + flagByte);
            flagPos--;
            // The refill happens right after a bit is taken, so the next control byte comes before
            // any literal bytes this step then reads.
            if (((byte) flagPos) == 0) {
                flagByte = in[offset++];
                flagPos = 8;
            }
            // Control bit 0 means two literal bytes; the second becomes last, so a later run
            // repeats it.
            if (bit1 == 0) {//直接拷贝两个字节
                out[i++] = in[offset++];
                out[i++] = in[offset++];
                last = out[i - 1];
            } else {
                int bit2 = flagByte & 0x80;
                flagByte = (byte) (flagByte + flagByte);
                flagPos--;
                if (((byte) flagPos) == 0) {
                    flagByte = in[offset++];
                    flagPos = 8;
                }

                // A second bit of 0 brings a new literal that becomes last before the run; a
                // second bit of 1 repeats the existing last.
                if (bit2 == 0) {
                    tmp = in[offset++];
                    last = (byte) tmp;
                    out[i] = (byte) tmp;
                    i++;
                }
                // Every run writes at least one copy of last. The bits after the second one give
                // the count: 0 gives 1, 100 gives 2, 101 gives 3, 110 gives 4, 1110xx gives 5 to
                // 8, and 1111xx gives 9 to 12, with 111111 adding extended lengths.
                out[i++] = (byte) last;
                int bit3 = flagByte & 0x80;
                flagByte = (byte) (flagByte + flagByte);
                flagPos--;
                if (((byte) flagPos) == 0) {
                    flagByte = in[offset++];
                    flagPos = 8;
                }
                // A third bit of 1 writes a second copy; a third bit of 0 ends the run at one
                // copy.
                if (bit3 != 0) {
                    out[i++] = (byte) last;//上一个缓存值
                    int bit4 = flagByte & 0x80;
                    flagByte = (byte) (flagByte + flagByte);
                    flagPos--;
                    if (((byte) flagPos) == 0) {
                        flagByte = in[offset++];
                        flagPos = 8;
                    }
                    // A fourth bit of 1 brings the count to 4; a fourth bit of 0 leaves one more
                    // bit choosing 2 or 3.
                    if (bit4 != 0) {
                        out[i++] = (byte) last;
                        out[i++] = (byte) last;
                        int bit5 = flagByte & 0x80;
                        flagByte = (byte) (flagByte + flagByte);
                        flagPos--;
                        if (((byte) flagPos) == 0) {
                            flagByte = in[offset++];
                            flagPos = 8;
                        }
                        // A fifth bit of 0 stops at 4. A fifth bit of 1 adds a fifth copy, and the
                        // sixth bit then picks the 5 to 8 or the 9 to 12 group.
                        if (bit5 != 0) {
                            out[i++] = (byte) last;
                            int bit6 = flagByte & 0x80;
                            flagByte = (byte) (flagByte + flagByte);
                            flagPos--;
                            if (((byte) flagPos) == 0) {
                                flagByte = in[offset++];
                                flagPos = 8;
                            }
                            // A sixth bit of 1 starts the 9 to 12 group, and the last two bits add
                            // 0 to 3 more copies.
                            if (bit6 != 0) {
                                out[i++] = (byte) last;
                                out[i++] = (byte) last;
                                out[i++] = (byte) last;
                                out[i++] = (byte) last;
                                int bit7 = flagByte & 0x80;
                                flagByte = (byte) (flagByte + flagByte);
                                flagPos--;
                                if (((byte) flagPos) == 0) {
                                    flagByte = in[offset++];
                                    flagPos = 8;
                                }
                                if (bit7 != 0) {
                                    int bit8 = flagByte & 0x80;
                                    flagByte = (byte) (flagByte + flagByte);
                                    flagPos--;
                                    if (((byte) flagPos) == 0) {
                                        flagByte = in[offset++];
                                        flagPos = 8;
                                    }
                                    // Both bits set gives 12 copies, followed by one or more
                                    // length fields of extra copies.
                                    if (bit8 != 0) {
                                        out[i++] = (byte) last;
                                        out[i++] = (byte) last;
                                        out[i++] = (byte) last;
                                        while (true) {
                                            // A length field is one unsigned byte from 0 to 127.
                                            // When its top bit is set, it is instead 15 bits made
                                            // from that byte's low 7 bits and the next byte; for
                                            // example, 0x81 0x05 gives (1 << 8) + 5 = 261 extra
                                            // copies.
                                            int v = in[offset++];
                                            if (v < 0) {
                                                v += 256;
                                            }
                                            if (v > 127) {//长度超过127,用h记录高位 l记录低位
                                                int h = (v - 128) << 8;
                                                int l = in[offset++];
                                                if (l < 0) {
                                                    l += 256;
                                                }
                                                v = h + l;
                                            }
                                            int len = v;
                                            while (true) {//填充相同的值
                                                int j = v - 1;
                                                if (v == 0) {
                                                    break;
                                                }
                                                out[i++] = (byte) last;
                                                v = j;
                                            }
                                            // A length of exactly 32767, the 15-bit maximum, means
                                            // another length field follows, so 0xFF 0xFF 0x00 adds
                                            // 32767 + 0 copies.
                                            if (len != 32767) {//长度为32767时继续读取下一段长度
                                                break;
                                            }
                                        }
                                    } else {
                                        out[i++] = (byte) last;
                                        out[i++] = (byte) last;
                                    }
                                } else {
                                    int bit8 = flagByte & 0x80;
                                    flagByte = (byte) (flagByte + flagByte);
                                    flagPos--;
                                    if (((byte) flagPos) == 0) {
                                        flagByte = in[offset++];
                                        flagPos = 8;
                                    }
                                    if (bit8 != 0) {
                                        out[i++] = (byte) last;
                                    }
                                }
                            } else {
                                // A sixth bit of 0 selects the 5 to 8 group: bits 11, 10, 01 or 00
                                // add 3, 2, 1 or 0 copies to the 5 already written.
                                int bit7 = flagByte & 0x80;
                                flagByte = (byte) (flagByte + flagByte);
                                flagPos--;
                                if (((byte) flagPos) == 0) {
                                    flagByte = in[offset++];
                                    flagPos = 8;
                                }
                                if (bit7 != 0) {
                                    int bit8 = flagByte & 0x80;
                                    flagByte = (byte) (flagByte + flagByte);
                                    flagPos--;
                                    if (((byte) flagPos) == 0) {
                                        flagByte = in[offset++];
                                        flagPos = 8;
                                    }
                                    if (bit8 != 0) {
                                        out[i++] = (byte) last;
                                        out[i++] = (byte) last;
                                        out[i++] = (byte) last;
                                    } else {
                                        out[i++] = (byte) last;
                                        out[i++] = (byte) last;
                                    }
                                } else {
                                    int bit8 = flagByte & 0x80;
                                    flagByte = (byte) (flagByte + flagByte);
                                    flagPos--;
                                    if (((byte) flagPos) == 0) {
                                        flagByte = in[offset++];
                                        flagPos = 8;
                                    }
                                    if (bit8 != 0) {
                                        out[i++] = (byte) last;
                                    }
                                }
                            }
                        }
                    } else {
                        // With a fourth bit of 0, a fifth bit of 1 gives 3 copies and a fifth bit
                        // of 0 gives 2.
                        int bit5 = flagByte & 0x80;
                        flagByte = (byte) (flagByte + flagByte);
                        flagPos--;
                        if (((byte) flagPos) == 0) {
                            flagByte = in[offset++];
                            flagPos = 8;
                        }
                        if (bit5 != 0) {
                            out[i++] = (byte) last;
                        }
                    }
                }
            }
        }
        // Returns destLen itself, not the final value of i.
        return destLen;
    }
}
