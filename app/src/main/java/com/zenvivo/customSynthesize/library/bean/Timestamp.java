/*
 * Ties a piece of text to its start and end offsets and, once it is known, to the AudioInfo of the
 * packet it arrived in. Start, end and audioInfo can change after construction, but the text
 * cannot.
 */
package com.zenvivo.customSynthesize.library.bean;

/**
 * 一段播报文本在音频中的起止时间（毫秒）及其音频信息
 */
public class Timestamp {

    private int start;
    private int end;
    private String text;
    private AudioInfo audioInfo;

    /**
     * The three-argument form leaves audioInfo null until setAudioInfo is called.
     */
    public Timestamp(int start, int end, String text) {
        this(start, end, text, null);
    }

    public Timestamp(int start, int end, String text, AudioInfo audioInfo) {
        this.start = start;
        this.end = end;
        this.text = text;
        this.audioInfo = audioInfo;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public String getText() {
        return text;
    }

    public AudioInfo getAudioInfo() {
        return audioInfo;
    }

    public void setAudioInfo(AudioInfo audioInfo) {
        this.audioInfo = audioInfo;
    }

    @Override
    public String toString() {
        // toString leaves out audioInfo, so its audio bytes never appear in the text.
        return "Timestamp{start=" + start + ", end=" + end + ", text='" + text + "'}";
    }
}
