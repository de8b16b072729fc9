/*
 * Describes one playable news item: its seq id, title and body text, radio metadata and an error
 * slot. canPlay and isValid gate playback. getRealContent builds the text to speak from the title
 * and trimmed body, caps its length and applies a start offset, and getDuration estimates audio
 * length from that text. Equality and hashing follow seq when it is set. markStartSynthesis then
 * markStartSpeak record the synthesis time, and merge fills empty fields from another instance.
 */
package com.evtanix.b2c.android.voiceplayercomponent.playlist.model;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.evtanix.b2c.android.voiceplayercomponent.utils.StringUtils;
import com.evtanix.ifind.elk.ElkLogUploadManager;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 播放内容的实体对象
 */
@Keep
public class VoicePlayData implements VoicePlayDataTransform, Serializable {

    private static final String TAG = "VoicePlayData";

    public static final int FROM_DEFAULT = 1;
    public static final int FROM_TSH = 2;

    /**
     * Zero means no timing is running; markStartSynthesis sets it and markStartSpeak reads and
     * clears it.
     */
    private long startSynthesisTimeMillis;

    public VoicePlayData() {
    }

    public String seq;

    public VoicePlayData(String seq) {
        this.seq = seq;
    }

    /**
     * 资讯标题
     */
    public String contentTitle;

    /**
     * 播放内容
     */
    public String content;


    public static String getOldSeq(String seq) {
        // 取最后一个"_"之后的部分
        if (!TextUtils.isEmpty(seq)) {
            // For "a_b_456" the result is "456". A seq with no "_" comes back whole and null
            // becomes "", so the result is never null.
            int i = seq.lastIndexOf("_");
            if (i >= 0) {
                return seq.substring(i + 1);
            }
        }
        return seq == null ? "" : seq;
    }

    public static boolean isOldSeq(String seq) {
        // A seq is old exactly when it is non-empty and getOldSeq would return it unchanged.
        return !TextUtils.isEmpty(seq) && !seq.contains("_");
    }


    public boolean canPlay() {
        // The literal text "null" is rejected as content. The title must also be non-empty, so an
        // item with a body but no contentTitle cannot play. Each call writes a debug log.
        boolean canPlay = !TextUtils.isEmpty(content) && !"null".equals(content) && !TextUtils.isEmpty(getPlayTitle());
        ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayData.canPlay, seq = " + seq + ", canPlay = " + canPlay);
        return canPlay;
    }

    public String getPlayTitle() {
        return StringUtils.nullToEmpty(contentTitle);
    }

    public String getAudioListenKey() {
        if (TextUtils.isEmpty(seq)) {
            return null;
        }

        // An empty seq yields null rather than a key; getRadioListenKey applies the same rule to
        // radioId.
        return "a_pc_" + seq;
    }

    public String getRadioListenKey() {
        if (TextUtils.isEmpty(radioId)) {
            return null;
        }

        return "r_pc_" + radioId;
    }


    /**
     * 获取真正播放的text
     *
     * @param offset 播放起始位置, 小于或等于0，表示不使用offset，大于0且小于或等于text的长度时生效。
     * @return 待播放的文本
     */
    @NonNull
    public String getRealContent(int offset) {
        // content cannot be null past this point, because canPlay has already rejected empty
        // content.
        if (!canPlay()) {
            return "";
        }

        // Title and body are joined with a full stop, so offsets count from the start of the
        // title, not from the body.
        String text = getPlayTitle() + "。" + content.trim();
        if (text.length() > 65535) {
            // A 70000-character text is cut to its first 65534 characters.
            text = text.substring(0, 65534);
            ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayData.getRealContent, content length > 65535, seq = " + seq);
            VoiceLog.get().w(TAG, "getRealContent(): text length large than 65535");
        }
        VoiceLog.get().i(TAG, "getRealContent(): text length = {}, offset = {}", text.length(), offset);
        ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayData.getRealContent, seq = " + seq + ", offset = " + offset);
        // An offset of zero or below, or past the end, returns the full text; an offset equal to
        // the length returns an empty string.
        if (offset <= 0 || offset > text.length()) {
            return text;
        }
        return text.substring(offset);
    }


    /**
     * 原始的资讯url
     */
    public String originUrl;

    /**
     * 是否正在播放
     */
    public boolean isPlaying = false;

    /**
     * 语音id
     */
    @Override
    public String getSeq() {
        return seq;
    }


    /**
     * 消息源
     */
    public String source;


    /**
     * 电台名称
     */
    public String radioName;

    /**
     * 电台类型
     */
    public int radioType;

    /**
     * 电台id
     */
    public String radioId;

    /**
     * 发布时间
     */
    public long releaseTime;

    /**
     * 播放器logo
     */
    public String logoImg;

    /**
     * 播放第一页的标题
     */
    public String title;

    /**
     * 电台介绍
     */
    public String intro;

    /**
     * 统计合成时长
     */
    public long synthesisTimes;

    /**
     *   1：默认
     *   2：FROM_TSH
     */
    public int from;

    public static class ErrorInfo implements Serializable {
        public ErrorInfo(int errorCode, String errorMsg) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }

        public int errorCode;
        public String errorMsg;
    }

    public ErrorInfo errorInfo;


    public int getSafeFrom() {
        // A from of 0, as left by the default constructor, reports FROM_DEFAULT.
        return Math.max(from, FROM_DEFAULT);
    }


    public boolean hasRadioInfo() {
        // An unset from of 0 hides radio info even when id and name are both present.
        return !TextUtils.isEmpty(radioId) && !TextUtils.isEmpty(radioName) && from >= FROM_DEFAULT;
    }

    public boolean isFull() {
        return isValid() && canPlay();
    }


    public boolean isValid() {
        boolean isValid = !TextUtils.isEmpty(seq);
        ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayData.canPlay, seq = " + seq + ", isValid = " + isValid);
        return isValid;
    }


    /**
     * audio duration, 预测 200ms/每字
     */
    public long getDuration() {
        // For title "A" and body "bc" the text is "A。bc", 4 characters, giving 800 ms; an
        // unplayable item gives 0.
        return getRealContent(0).length() * 200L;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        // With a seq, two items are equal when their seqs match, whatever their other fields;
        // without one, only the same instance is equal.
        if (!TextUtils.isEmpty(seq)) {
            VoicePlayData voicePlayData = (VoicePlayData) o;
            return TextUtils.equals(seq, voicePlayData.seq);
        }

        return super.equals(o);

    }


    @Override
    public int hashCode() {

        if (!TextUtils.isEmpty(seq)) {
            // Hashing only the class and seq keeps hashCode consistent with equals, which compares
            // seq alone.
            return Arrays.hashCode(new Object[] {VoicePlayData.class, seq});
        }


        return super.hashCode();
    }

    @Override
    public VoicePlayData toVoicePlayData() {
        // Returns this same instance, so changes made through the result affect this object.
        return this;
    }

    public void markStartSpeak() {
        // Only the first call after markStartSynthesis records a time; clearing the start makes
        // later calls do nothing until synthesis is marked again.
        if (startSynthesisTimeMillis > 0) {
            synthesisTimes = System.currentTimeMillis() - startSynthesisTimeMillis;
            startSynthesisTimeMillis = 0;
        }
    }

    public void markStartSynthesis() {
        startSynthesisTimeMillis = System.currentTimeMillis();
    }

    public void merge(VoicePlayData data) {
        // String fields are copied only when empty here and non-empty in data. releaseTime,
        // radioType and from are overwritten by any non-zero value in data, even when this item
        // already has its own.
        if (data == null) {
            return;
        }

        if (TextUtils.isEmpty(content) && !TextUtils.isEmpty(data.content)) {
            content = data.content;
        }

        if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(data.title)) {
            title = data.title;
        }

        if (TextUtils.isEmpty(contentTitle) && !TextUtils.isEmpty(data.contentTitle)) {
            contentTitle = data.contentTitle;
        }

        if (TextUtils.isEmpty(originUrl) && !TextUtils.isEmpty(data.originUrl)) {
            originUrl = data.originUrl;
        }

        if (TextUtils.isEmpty(seq) && !TextUtils.isEmpty(data.seq)) {
            seq = data.seq;
        }
        if (TextUtils.isEmpty(logoImg) && !TextUtils.isEmpty(data.logoImg)) {
            logoImg = data.logoImg;
        }

        if (TextUtils.isEmpty(source) && !TextUtils.isEmpty(data.source)) {
            source = data.source;
        }

        if (TextUtils.isEmpty(intro) && !TextUtils.isEmpty(data.intro)) {
            intro = data.intro;
        }

        if (TextUtils.isEmpty(radioId) && !TextUtils.isEmpty(data.radioId)) {
            radioId = data.radioId;
        }

        if (TextUtils.isEmpty(radioName) && !TextUtils.isEmpty(data.radioName)) {
            radioName = data.radioName;
        }

        if (releaseTime != data.releaseTime && data.releaseTime != 0) {
            releaseTime = data.releaseTime;
        }

        if (data.radioType != 0 && radioType != data.radioType) {
            radioType = data.radioType;
        }

        if (data.from != 0 && from != data.from) {
            from = data.from;
        }
    }
}
