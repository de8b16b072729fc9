/*
 * Holds wall-clock stamps for one playback's preparing, prepared, buffering, playing and pause
 * events, and derives prepare and buffer durations that become 0 outside their accepted range. The
 * setters are package-private, so only code in this package writes stamps. Stamping preparing
 * zeroes the prepared and playing stamps, and stamping prepared zeroes playing, so stale later
 * stamps never pair with a new start.
 */
package com.evtanix.b2c.android.videoplayer.analyse;

import com.blankj.utilcode.util.GsonUtils;

import java.io.Serializable;

public class PlayTimestamp implements Serializable {
    private static final long serialVersionUID = 3093702357411873552L;
    /**
     * 视频起播耗时上报最大时间
     */
    public static final long MAX_TIME_MILL = 10000;
    /**
     * 视频起播耗时上报最小时间
     */
    public static final long MIN_TIME_MILL = 20L;
    /**
     * 视频播放总时长上报最小时间
     */
    public static final long MIN_OVER_REPORT_TIME = 200L;
    /**
     * 视频播放总时长上报最大时间
     */
    public static final long MAX_OVER_REPORT_TIME = 48L * 60 * 60 * 1000;

    /**
     * Lower bound for a reportable stall; it equals the 800 ms delay before a stall start is
     * reported.
     */
    public static final int MIN_BUFFING_TIME_MILL = 800;

    private long preparingTime;

    private long bufferStartTime;

    private long preparedTime;

    private long bufferEndTime;

    private long playingTime;

    private long pauseTime;

    public PlayTimestamp() {

    }

    /**
     * The default bounds are the prepare-time ones: more than 20 ms and less than 10000 ms.
     */
    private long check(long ding) {
        return this.check(ding, MAX_TIME_MILL, MIN_TIME_MILL);
    }

    /**
     * Both bounds are exclusive. Out-of-range, zero or negative values become 0, which callers
     * treat as "do not report". E.g. 20 gives 0 and 21 gives 21.
     */
    private long check(long ding, long dingMax, long dingMin) {
        return ding < dingMax && ding > dingMin ? ding : 0L;
    }

    /**
     * 0 until a buffer start is stamped. The upper bound Long.MAX_VALUE - 1 leaves only the
     * over-800 ms test. During a stall that has not ended, the end stamp is older than the start
     * (e.g. start 10000, end 9000), so the difference is negative and gives 0.
     */
    public long countBuffingTime() {
        return bufferStartTime <= 0L ? 0L : this.check(bufferEndTime - bufferStartTime, Long.MAX_VALUE - 1L, (long)MIN_BUFFING_TIME_MILL);
    }

    /**
     * Before onPrepared the prepared stamp is 0, so the difference is negative and gives 0.
     */
    public long countPreparedTime() {
        return this.check(this.preparedTime - this.preparingTime);
    }

    public long getBufferEndTime() {
        return bufferEndTime;
    }

    public long getBufferStartTime() {
        return bufferStartTime;
    }

    public long getPauseTime() {
        return pauseTime;
    }

    public long getPlayingTime() {
        return playingTime;
    }

    public long getPreparedTime() {
        return preparedTime;
    }

    public long getPreparingTime() {
        return preparingTime;
    }

    public void reset() {
        this.preparingTime = 0L;
        this.bufferStartTime = 0L;
        this.preparedTime = 0L;
        this.bufferEndTime = 0L;
        this.playingTime = 0L;
        this.pauseTime = 0L;
    }

    void setBufferEndTime(long bufferEndTime) {
        this.bufferEndTime = bufferEndTime;
    }

    void setBufferStartTime(long bufferStartTime) {
        this.bufferStartTime = bufferStartTime;
    }

    void setPauseTime(long pauseTime) {
        this.pauseTime = pauseTime;
    }

    void setPlayingTime(long playingTime) {
        this.playingTime = playingTime;
    }

    void setPreparedTime(long preparedTime) {
        this.preparedTime = preparedTime;
        this.playingTime = 0L;
    }

    void setPreparingTime(long preparingTime) {
        this.preparingTime = preparingTime;
        this.preparedTime = 0L;
        this.playingTime = 0L;
    }

    /**
     * Gson serializes the private stamp fields by reflection and skips static fields by default,
     * so the constants are not included.
     */
    public String toJson() {
        return GsonUtils.toJson(this);
    }
}
