package com.evtanix.ifind.hxrecord.tool;

import android.media.AudioFormat;
import android.media.AudioRecord;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 将PCM音频文件转成WAV音频文件的工具类 <br>
 * 说明： <br>
 * 1. 此工具类主要负责对音频文进行添加wav头部信息
 */
public class PcmToWavUtil {
    /**
     * Defaults are 16000 Hz, mono, 16-bit.
     */
    private int sampleRate = 16000;// 音频流采样率
    private int channelConfig = AudioFormat.CHANNEL_IN_MONO;// 音频流采样通道
    private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;// 音频流采样精度
    private int bufferSize;

    public PcmToWavUtil() {
        // 选取默认值初始化
        this.bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
    }

    /**
     * @param sampleRateInHz
     *            音频流的采样频率
     * @param channelConfig
     *            音频流的采样通道
     * @param audioFormat
     *            音频流的采样精度
     */
    public PcmToWavUtil(int sampleRateInHz, int channelConfig, int audioFormat) {
        this.sampleRate = sampleRateInHz;
        this.channelConfig = channelConfig;
        this.audioFormat = audioFormat;
        this.bufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
    }

    /**
     * 将PCM格式的文件转换成WAV格式的文件
     *
     * @param inFilename
     *            源文件路径
     * @param outFilename
     *            目标文件路径
     */
    public void convertPcmToWav(String inFilename, String outFilename) {
        long totalAudioLen;
        long totalDataLen;
        // Only sampleRate comes from the instance. Channel count and bit depth in the header are
        // fixed at 1 and 16, whatever channelConfig and audioFormat hold. Example 16000 Hz gives
        // byteRate 32000.
        long longSampleRate = sampleRate;
        // 单声道
        int channels = 1;
        // 音频流中每秒的字节数(采样精度16位,即2个字节)
        long byteRate = 16 * sampleRate * channels / 8;
        byte[] data = new byte[bufferSize];
        try (FileInputStream in = new FileInputStream(inFilename);
             FileOutputStream out = new FileOutputStream(outFilename)) {

            // The PCM length is known before copying, so the header is complete when written and
            // never patched.
            totalAudioLen = in.getChannel().size();
            // 头部中除RIFF标记和大小字段外的36字节
            totalDataLen = totalAudioLen + 36;
            writeWavHeader(out, totalAudioLen, totalDataLen, longSampleRate, channels, byteRate);

            int length;
            while ((length = in.read(data)) != -1) {
                out.write(data, 0, length);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 输出WAV文件的头部，主要是添加一些DATA及打PCM文件时的标记，音频流的一些信息
     *
     * @param totalAudioLen
     *            音频数据长度
     * @param totalDataLen
     *            总数据长度（包括整个音频文件的其他二进制信息）
     * @param longSampleRate
     *            音频流采样率
     * @param channels
     *            通道数
     * @param byteRate
     *            每秒字节数
     */
    private void writeWavHeader(FileOutputStream out, long totalAudioLen, long totalDataLen, long longSampleRate,
                                int channels, long byteRate) throws IOException {
        // Multi-byte fields are written little-endian by shifting. Bits above 32 are dropped.
        byte[] header = new byte[44];
        // RIFF标记
        header[0] = 'R'; // RIFF
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        // 数据大小
        header[4] = (byte) (totalDataLen & 0xff);
        header[5] = (byte) ((totalDataLen >> 8) & 0xff);
        header[6] = (byte) ((totalDataLen >> 16) & 0xff);
        header[7] = (byte) ((totalDataLen >> 24) & 0xff);
        // WAVE标记
        header[8] = 'W';
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        // FMT 标记
        header[12] = 'f'; // 'fmt' chunk
        header[13] = 'm';
        header[14] = 't';
        // 过渡字节
        header[15] = ' ';
        // 数据大小
        header[16] = 16; // 4 bytes: size of 'fmt ' chunk
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        // 编码方式 1为PCM编码格式
        header[20] = 1; // format = 1
        header[21] = 0;
        // 通道数
        header[22] = (byte) channels;
        header[23] = 0;
        // 采样率，每个通道的播放速度
        header[24] = (byte) (longSampleRate & 0xff);
        header[25] = (byte) ((longSampleRate >> 8) & 0xff);
        header[26] = (byte) ((longSampleRate >> 16) & 0xff);
        header[27] = (byte) ((longSampleRate >> 24) & 0xff);
        // 音频数据传送速率,采样率*通道数*采样深度/8
        header[28] = (byte) (byteRate & 0xff);
        header[29] = (byte) ((byteRate >> 8) & 0xff);
        header[30] = (byte) ((byteRate >> 16) & 0xff);
        header[31] = (byte) ((byteRate >> 24) & 0xff);
        // 块对齐字节数
        header[32] = (byte) (channels * 16 / 8);
        header[33] = 0;
        // 每个样本的数据位数
        header[34] = 16;
        header[35] = 0;
        // Data标记
        header[36] = 'd';
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        header[40] = (byte) (totalAudioLen & 0xff);
        header[41] = (byte) ((totalAudioLen >> 8) & 0xff);
        header[42] = (byte) ((totalAudioLen >> 16) & 0xff);
        header[43] = (byte) ((totalAudioLen >> 24) & 0xff);
        out.write(header, 0, 44);
    }
}
