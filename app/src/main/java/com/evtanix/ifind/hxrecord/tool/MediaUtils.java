package com.evtanix.ifind.hxrecord.tool;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class MediaUtils {
    /**
     * Converts NV21 data to I420 (YU12): the Y plane is copied and the interleaved VU plane
     * is split into separate U and V planes.
     * @param nv21bytes input byte array in NV21 format
     * @param i420bytes output byte array in I420 format
     */
    public static void convertNv21ToI420(byte[] nv21bytes, byte[] i420bytes, int width, int height) {
        // Both arrays need at least width*height*3/2 bytes. Width and height are expected to be
        // even.
        int frameSize = width * height;
        System.arraycopy(nv21bytes, 0, i420bytes, 0, frameSize);  // Y

        // Each step reads one V,U pair. i/2 is the chroma sample index: U goes to frameSize + i/2
        // and V a quarter frame further. Example 4x2: frameSize 8; at i=0, V goes to 10 and U to
        // 8; at i=2, V goes to 11 and U to 9.
        for (int i = 0; i < frameSize / 2; i += 2) {
            i420bytes[frameSize + i/2 + frameSize/4] = nv21bytes[i + frameSize];  // V
            i420bytes[frameSize + i/2] = nv21bytes[i + frameSize + 1];  // U
        }
    }

    /**
     * Add ADTS header at the beginning of an AAC packet.
     *
     * @param packet byte array to write the ADTS header
     * @param packetLen length of the packet
     */
    public static void writeAdtsHeader(byte[] packet, int packetLen) {
        // Writes the 7-byte ADTS header into packet[0..6], so packet must hold at least 7 bytes.
        // The fields are bit-packed, and the frame length spans 13 bits across bytes 3 to 5.
        int profile = 2;  //AAC LC
        int freqIdx = 4;  //sampling frequency index
        int chanCfg = 2;  //MPEG-4 Audio Channel Configuration

        // fill in ADTS data
        packet[0] = (byte) 0xFF;
        packet[1] = (byte) 0xF9;
        packet[2] = (byte) (((profile - 1) << 6) + (freqIdx << 2) +(chanCfg >> 2));
        packet[3] = (byte) (((chanCfg & 3) << 6) + (packetLen >> 11));
        // Example packetLen 1000: byte 3 gets 1000>>11 = 0, byte 4 gets (1000 & 0x7FF)>>3 = 125,
        // and byte 5 gets (0<<5)+0x1F = 31.
        packet[4] = (byte) ((packetLen & 0x7FF) >> 3);
        packet[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
        packet[6] = (byte) 0xFC;

    }

    // color format: COLOR_FormatYUV420SemiPlanar(NV12) vs COLOR_FormatYUV420Planar(I420)
    public static final int CODEC_TYPE_PLANAR = 0x00014012;
    public static final int CODEC_TYPE_SEMI_PLANAR = 0x00004012;

    public static final int CODEC_TYPE_HUAWEI = 0x00004210;

    public static final int CODEC_TYPE_HUAWEI_PLANAR = 0x00014210;
    public static final int CODEC_TYPE_SEMI_PLANAR_V2 = 0x00003012;
    public static final int CODEC_TYPE_PLANAR_V2 = 0x00013012;
    public static final int CODEC_TYPE_HUAWEI_V2 = 0x00003210;
    public static final int CODEC_TYPE_HUAWEI_PLANAR_V2 = 0x00013210;

    // Returns {color format, codec type} for the first encoder of the mime type
    // supporting I420 or NV12; NV12 is the default.
    public static int[] findEncoderFormat(String mimeType) {
        // rst[0] is the MediaCodec color format and rst[1] is the matching CODEC_TYPE_* tag.
        int[] rst = new int[2];

        // Special case for HUAWEI P6-C00
        if (Build.MODEL.equals("HUAWEI P6-C00")) {
            rst[0] = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
            rst[1] = CODEC_TYPE_HUAWEI;
            return rst;
        }

        for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (!codecInfo.isEncoder())
                continue;
            for (String type : codecInfo.getSupportedTypes()) {
                if (!type.equals(mimeType))
                    continue;

                MediaCodecInfo.CodecCapabilities cc = codecInfo.getCapabilitiesForType(type);
                // The codec's own list order decides the result: the first format that is either
                // planar or semi-planar wins, so planar is not preferred over semi-planar.
                for (int j = 0; j < cc.colorFormats.length; j++) {
                    if (cc.colorFormats[j] == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
                        rst[0] = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
                        rst[1] = CODEC_TYPE_PLANAR;


                        return rst;
                    } else if (cc.colorFormats[j] == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
                        rst[0] = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
                        rst[1] = CODEC_TYPE_SEMI_PLANAR;
                        return rst;
                    }
                }
            }
        }

        // Used when no encoder supports the mime type or lists either format.
        rst[0] = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        rst[1] = CODEC_TYPE_SEMI_PLANAR;
        return rst;
    }


    /**
     * Canonical 44-byte PCM WAV header. riffSize sits at offset 4 and dataSize at 40;
     * RIFF_SIZE_BASE is the header length minus the 8-byte RIFF id and size.
     */
    public static class WavFileHeader {
        public static final int HEADER_LENGTH = 44;

        public static final int RIFF_SIZE_BASE = 36;
        public static final int INT_BYTES = 4;
        public static final int FMT_CHUNK_SIZE = 16;
        public static final int DATA_SIZE_OFFSET = 40;

        public String riffId = "RIFF";
        public int riffSize = 0;
        public String waveId = "WAVE";
        public String fmtId = "fmt ";
        public int fmtSize = FMT_CHUNK_SIZE; //fixed value
        public short audioFormat = 1;
        public short channelCount = 1;  //1 - mono 2 - stereo
        public int sampleRate = 8000;

        public int byteRate = 0;
        public short blockAlign = 0;
        public short bitsPerSample = 8;
        public String dataId = "data";
        public int dataSize = 0;

        public WavFileHeader(int sampleRate, int bitsPerSample, int channelCount) {
            this.sampleRate = sampleRate;
            this.bitsPerSample = (short) bitsPerSample;
            this.channelCount = (short) channelCount;

            // Example 16000 Hz, 16 bits, 1 channel: byteRate 32000, blockAlign 2.
            byteRate = (sampleRate * this.channelCount * this.bitsPerSample) / 8;
            blockAlign = (short) ((this.channelCount * this.bitsPerSample) / 8);
        }
    }
    /**
     * WAV stores multi-byte fields little-endian, while DataOutputStream.writeInt/writeShort write
     * big-endian.
     */
    private static byte[] intToLittleEndianBytes(int val) {
        ByteBuffer buf = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(val);
        return buf.array();
    }

    private static byte[] shortToLittleEndianBytes(short val) {
        ByteBuffer buf = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(val);
        return buf.array();
    }

    /**
     * Both size fields are written as 0 and patched by updateWavSizes once the data length is
     * known. Write errors are only printed.
     */
    private static void writeWavHeader(DataOutputStream os, int sampleRate, int bitsPerSample, int channelCount) {
        if (os == null) {
            return;
        }

        WavFileHeader header = new WavFileHeader(sampleRate, bitsPerSample, channelCount);
        try {
            os.writeBytes(header.riffId);
            os.write(intToLittleEndianBytes(header.riffSize), 0, 4);
            os.writeBytes(header.waveId);
            os.writeBytes(header.fmtId);
            os.write(intToLittleEndianBytes(header.fmtSize), 0, 4);
            os.write(shortToLittleEndianBytes(header.audioFormat), 0, 2);
            os.write(shortToLittleEndianBytes(header.channelCount), 0, 2);
            os.write(intToLittleEndianBytes(header.sampleRate), 0, 4);
            os.write(intToLittleEndianBytes(header.byteRate), 0, 4);
            os.write(shortToLittleEndianBytes(header.blockAlign), 0, 2);
            os.write(shortToLittleEndianBytes(header.bitsPerSample), 0, 2);
            os.writeBytes(header.dataId);
            os.write(intToLittleEndianBytes(header.dataSize), 0, 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * os is only null-checked; the sizes are patched by reopening the file by path. A filesize
     * beyond int range is truncated by the casts.
     */
    private static void updateWavSizes(DataOutputStream os, String filePath, long filesize) {
        if (os == null) {
            return;
        }
        int val = 0;
        try (RandomAccessFile raf = new RandomAccessFile(filePath, "rw");) {
            // update riff chunk size
            raf.seek(WavFileHeader.INT_BYTES);
            val = (int) (WavFileHeader.RIFF_SIZE_BASE + filesize);
            raf.write(intToLittleEndianBytes(val), 0, WavFileHeader.INT_BYTES);

            // update data chunk size
            raf.seek(WavFileHeader.DATA_SIZE_OFFSET);
            val = (int) (filesize);
            raf.write(intToLittleEndianBytes(val), 0, WavFileHeader.INT_BYTES);

            raf.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将PCM格式文件转换成WAV格式文件
     * @param sampleRate  采样率
     * @param channelCount 通道数
     * @param bitsPerSample  每个采样的位数
     * @param buffSize 缓冲区大小
     * @param pcmPath 输入路径
     * @param wavPath 输出路径
     */
    public static void pcmToWav(int sampleRate, int bitsPerSample, int channelCount, int buffSize,
                                String pcmPath, String wavPath) {
        // Counts only PCM bytes, not the header.
        long filesize = 0;
        DataOutputStream os = null;
        FileInputStream pcmStream = null;
        byte[] buf;

        try {
            pcmStream = new FileInputStream(pcmPath);
            os = new DataOutputStream(new FileOutputStream(wavPath));
            writeWavHeader(os, sampleRate, bitsPerSample, channelCount);

            // 0 falls back to 1024. A negative size throws NegativeArraySizeException, which is
            // not caught here, though finally still runs.
            if (buffSize == 0) {
                buffSize = 1024;
            }
            buf = new byte[buffSize];
            int len;
            while ((len = pcmStream.read(buf)) != - 1) {
                os.write(buf, 0, len);
                filesize += len;
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (pcmStream != null) {
                try {
                    pcmStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Runs in finally, so the header matches whatever was copied even after a read error.
            // DataOutputStream over FileOutputStream does not buffer, so the bytes are already in
            // the file when it is patched.
            if (os != null) {
                updateWavSizes(os, wavPath, filesize);
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
