/*
 * Carries one packet of synthesized audio with its place in the stream: packet count, this
 * packet's order, whether it is last, its sentence number, text length and the raw bytes, all
 * fixed at construction.
 */
package com.zenvivo.customSynthesize.library.bean;

/**
 * 一包合成音频的信息：总包数、包序号、是否最后一包、所属句子序号、文本长度与音频数据
 */
public class AudioInfo {

    private final int totalCount;
    private final int order;
    private final boolean isFinal;
    private final int index;
    private final int textLength;
    private final byte[] data;

    public AudioInfo(int totalCount, int order, boolean isFinal, int index, int textLength, byte[] data) {
        this.totalCount = totalCount;
        this.order = order;
        this.isFinal = isFinal;
        this.index = index;
        this.textLength = textLength;
        this.data = data;
    }
}
