/*
 * Tracks reading progress through a text as character offsets scaled by PROGRESS_SCALE and mirrors
 * it onto an optional SeekBar. updateProgressText sets the text and a starting position, setSpeed
 * moves the position by a fraction of the remaining text, and bindSeekBar attaches a bar that then
 * receives the current value. The bar is held through a soft reference, so once it is unbound or
 * reclaimed, updates still change the fields but skip the view.
 */
package com.evtanix.b2c.android.voiceplayercomponent.core;

import android.annotation.SuppressLint;
import android.widget.SeekBar;

import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;

import java.lang.ref.SoftReference;

public class ProgressUpdateHandler implements IProgressUpdate {
    private static final String TAG = "ProgressUpdateHandler";
    private static final float PERCENT_EPSILON = 0.0001f;
    /**
     * Each character counts as 200 progress units, so a 100-character text gives a SeekBar max of
     * 20000.
     */
    private static final int PROGRESS_SCALE = 200;

    private SoftReference<SeekBar> seekBarRef;

    // 播放总长度
    private int textLength;
    // 播放原始进度偏移量
    private int baseOffset;
    // 播放中真实进度偏移量
    private int offset;
    private int progress;
    /**
     * Length of the run of punctuation at the very end of the text, used by isDragging as a
     * tolerance.
     */
    private int punctuationCount;

    ProgressUpdateHandler() {

    }

    // 获取进度条
    private SeekBar getSeekBar() {
        if (seekBarRef != null) {
            return seekBarRef.get();
        }
        return null;
    }

    // 判断是否为标点符号
    private boolean isPunctuation(char c) {
        String punctuations = ",.?!@#$%^&()，。？！＠＃￥％……＆（）";
        return punctuations.contains(String.valueOf(c));
    }

    // 格式化时间文本 format: 01:23
    @SuppressLint("DefaultLocale")
    private String formatTime(int millionSeconds) {
        int seconds = millionSeconds / 1000;
        int minutes = seconds / 60;
        seconds = seconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    private void applyProgress() {
        SeekBar seekBar = getSeekBar();
        if (seekBar != null) {
            int progress = Math.max(0, this.progress);
            progress = Math.min(progress, seekBar.getMax());
            seekBar.setProgress(progress);
        }
    }

    @Override
    public boolean isDragging() {
        // True when the offset is positive and within the trailing punctuation of the end; with
        // textLength 100 and a text ending in "。！" (count 2), offsets 98 to 102 qualify.
        return offset > 0 && Math.abs(offset - textLength) <= punctuationCount;
    }

    @Override
    public int getProgress() {
        return baseOffset;
    }

    @Override
    public float getSpeed() {
        if (textLength > 0) {
            // Returns the fraction of the text reached, capped at 1: progress 12000 on a
            // 100-character text gives 12000 / 20000 = 0.6.
            return Math.min(1.0f, Math.max(0, progress)*1.0f / (textLength*PROGRESS_SCALE));
        }
        return 0.0f;
    }

    @Override
    public boolean isPlaying() {
        return getSeekBar() != null;
    }

    /**
     * 更新新页面播放文本
     *
     * @param rawText 播放文本
     */
    @Override
    public void updateProgressText(String rawText, int progress) {
        textLength = rawText != null ? rawText.length() : 0;

        punctuationCount = 0;
        if (rawText != null) {
            // Counts backwards only until the first non-punctuation character, so punctuation
            // inside the text is not counted.
            for (int i = rawText.length() - 1; i >= 0; i--) {
                char c = rawText.charAt(i);
                if (isPunctuation(c)) {
                    punctuationCount++;
                } else {
                    break;
                }
            }
        }

        // Converts the incoming scaled progress to whole characters and back, dropping the
        // remainder: 1050 gives baseOffset 5 and progress 1000.
        baseOffset = progress > 0 ? progress / PROGRESS_SCALE : 0;
        offset = baseOffset;
        this.progress = baseOffset * PROGRESS_SCALE;

        SeekBar seekBar = getSeekBar();
        if (seekBar != null) {
            seekBar.setMax(textLength * PROGRESS_SCALE);

            applyProgress();
        }
    }

    @Override
    public void stopUpdate() {
        if (seekBarRef != null) {
            seekBarRef.clear();
            seekBarRef = null;
        }
    }

    /**
     * 根据进度百分比更新进度
     *
     * @param progressPercentage seek bar进度百分比
     */
    @Override
    public void setSpeed(float progressPercentage) {
        if (Float.isInfinite(progressPercentage) || Float.isNaN(progressPercentage)) {
            VoiceLog.get().w(TAG, "updateProgress(): progress percent is invalid value = {}", progressPercentage);
            return;
        }
        if (Math.abs(progressPercentage) < PERCENT_EPSILON) {
            VoiceLog.get().w(TAG, "updateProgress(): progressPercentage equals 0.0f");
            return;
        }
        if (textLength <= 0) {
            VoiceLog.get().w(TAG, "updateProgress(): raw text length <= 0");
            return;
        }

        // Moves only through the text left after baseOffset: textLength 100, baseOffset 20 and
        // percentage 0.5 give currentOffset 40, offset 60 and progress 12000.
        int currentOffset = (int) ((textLength - baseOffset) * progressPercentage);
        progress = (currentOffset + baseOffset) * PROGRESS_SCALE;
        offset = currentOffset + baseOffset;
        applyProgress();
    }

    @Override
    public int getOffset() { // 当前播放的文字
        return offset;
    }

    @Override
    public String getTimeText() { // 时间文字 mm:ss/mm:ss
        SeekBar seekBar = getSeekBar();
        if (seekBar != null) {
            // formatTime reads the bar's progress and max as milliseconds, so 83000 renders as
            // 01:23.
            return formatTime(seekBar.getProgress()) + "/" + formatTime(seekBar.getMax());
        }
        return "--:--/--:--";
    }

    /**
     * 设置seek bar控件
     *
     * @param seekBar seek bar控件
     */
    @Override
    public void bindSeekBar(SeekBar seekBar) {
        // Drops any previously bound bar first, so passing null simply unbinds.
        stopUpdate();

        if (seekBar == null) {
            return;
        }

        seekBarRef = new SoftReference<>(seekBar);

        // With no text loaded, the bar keeps its own max.
        if (textLength > 0) {
            seekBar.setMax(textLength * PROGRESS_SCALE);
        }

        applyProgress();
    }

    @Override
    public void reset() {
        VoiceLog.get().w(TAG, "destroyPlayer");
        textLength = 0;
        baseOffset = 0;
        offset = 0;
        progress = 0;
        punctuationCount = 0;
    }
}
