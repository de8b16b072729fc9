/*
 * Pairs each supported PCM sample width with its byte size and the matching AudioFormat encoding
 * constant, so buffer sizing and capture setup can come from one enum value.
 */
package com.evtanix.ifind.hxrecord.control.encode;

import android.media.AudioFormat;

/**
 * 录音的 PCM 采样格式：每帧字节数和对应的 AudioFormat 编码
 */
public enum PCMFormat {
    PCM_8BIT(1, AudioFormat.ENCODING_PCM_8BIT),
    PCM_16BIT(2, AudioFormat.ENCODING_PCM_16BIT);

    private final int bytesPerFrame;
    private final int audioFormat;

    PCMFormat(int bytesPerFrame, int audioFormat) {
        this.bytesPerFrame = bytesPerFrame;
        this.audioFormat = audioFormat;
    }

    public int getBytesPerFrame() {
        return bytesPerFrame;
    }

    public int getAudioFormat() {
        return audioFormat;
    }
}
