/*
 * Describes one received synthesis packet: its order within the batch and the batch's packet
 * count, a time string, the sentence number kept as text, and an optional Timestamp. getIndex and
 * getTextLength derive numbers from the sentence text and the timestamp's text, and fall back to 0
 * instead of throwing.
 */
package com.zenvivo.customSynthesize.library.bean;

/**
 * 一包合成结果：本批次中的包序号与总包数、时间、句子序号和文本时间戳
 */
public class SynthesisResult {

    private final int packageOrder;
    private final int packageTotalCount;
    private final String time;
    private final String sentence;
    private Timestamp timestamp;

    public SynthesisResult(int packageOrder, int packageTotalCount, String time, String sentence, Timestamp timestamp) {
        this.packageOrder = packageOrder;
        this.packageTotalCount = packageTotalCount;
        this.time = time;
        this.sentence = sentence;
        this.timestamp = timestamp;
    }

    public int getPackageOrder() {
        return packageOrder;
    }

    public int getPackageTotalCount() {
        return packageTotalCount;
    }

    /**
     * 句子序号，不是数字时为 0
     */
    public int getIndex() {
        // The sentence is trimmed before parsing, so " 12 " gives 12, while null or text such as
        // "a1" gives 0.
        try {
            return Integer.parseInt(sentence.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * 本包文本的长度
     */
    public int getTextLength() {
        // Counts the UTF-16 chars of the timestamp text, so "你好" gives 2. No timestamp, or a
        // timestamp without text, gives 0.
        return timestamp == null || timestamp.getText() == null ? 0 : timestamp.getText().length();
    }

    public Timestamp getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Timestamp timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "SynthesisResult{order=" + packageOrder + ", total=" + packageTotalCount + ", time='" + time
                + "', sentence='" + sentence + "', timestamp=" + timestamp + "}";
    }
}
