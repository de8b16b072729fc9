/*
 * Measures one HXVideoDelegate's prepare time, buffering stalls and accumulated play time from
 * player callbacks, and sends the results through VideoPlayerReportHelper and the business's
 * QualityReport. Callbacks stamp wall-clock times into a shared PlayTimestamp and set or clear two
 * flags, preparePending and bufferStarting, which decide whether a later report may fire. A stall
 * start is reported only after an 800 ms delay on the main handler, and onBufferingEnd cancels
 * that delay. Play time accumulates from the playing-to-paused, buffering and error spans and is
 * flushed by reportOver on completion, reset or release.
 */
package com.evtanix.b2c.android.videoplayer.analyse;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.b2c.android.common_video_lib.utils.MainHandler;
import com.evtanix.b2c.android.common_video_lib.utils.NetHelper;
import com.evtanix.b2c.android.common_video_lib.utils.VLog;
import com.evtanix.b2c.android.common_video_report.ReportEngine;
import com.evtanix.b2c.android.videoplayer.HXVideoDelegate;
import com.evtanix.b2c.android.videoplayer.VideoDelegate;
import com.evtanix.b2c.android.videoplayer.report.QualityReport;
import com.evtanix.b2c.android.videoplayer.report.VideoPlayerReportDelegate;
import com.evtanix.b2c.android.videoplayer.report.VideoPlayerReportHelper;
import com.telnevio.livestream.baseplayer.HXLMediaPlayerCallback;

import java.lang.ref.SoftReference;

public class PlayTimeAnalyse implements HXLMediaPlayerCallback {
    private static final String TAG = "PlayAnalyse";

    /**
     * Shared stamps. PlayTimestamp's range checks return 0 for prepare and buffer durations that
     * must not be reported.
     */
    @NonNull
    private final PlayTimestamp timestamp = new PlayTimestamp();

    @NonNull
    private final VideoPlayerReportHelper reportHelper = new VideoPlayerReportHelper();
    /**
     *缓冲开始的时候播放到的视频时间
     */
    private long bufferStartLagTime = -1;

    /**
     * Wall-clock start of the open playing span, or 0 when no span is open.
     */
    private long playStartTime;
    /**
     * Milliseconds from closed playing spans since the last onPreparing or reportOver.
     */
    private long totalPlayDuration;
    /**
     * Set by onPreparing and cleared by the prepared report, playing, error or reset, so each
     * preparation is reported at most once.
     */
    private boolean preparePending;
    /**
     * Set by onBuffering; the delayed start report runs only while this is still true, so playing,
     * error or buffering end turn a queued report into a no-op.
     */
    private boolean bufferStarting;
    /**
     * A soft reference lets the delegate be collected, so getDelegate can return null and every
     * report path checks for null first.
     */
    @NonNull
    private final SoftReference<HXVideoDelegate> delegateRef;
    private final MainHandler handler = new MainHandler();

    public PlayTimeAnalyse(@NonNull HXVideoDelegate delegate) {
        delegateRef = new SoftReference<>(delegate);
    }

    /**
     * Closes the open span and resets playStartTime to 0, so a second call adds nothing. E.g.
     * start 1000 and now 4500 add 3500 ms.
     */
    private void accumulatePlayDuration() {
        if (this.playStartTime != 0L) {
            this.totalPlayDuration += System.currentTimeMillis() - this.playStartTime;
            this.playStartTime = 0L;
        }

    }

    /**
     * 缓冲超过800ms才上报缓冲开始
     */
    private void scheduleBufferStartReport() {
        HXVideoDelegate vd = this.getDelegate();
        if (vd != null && !vd.isRotated() && !vd.isCompleted() && vd.getActiveStatus() == VideoDelegate.ActiveStatus.ACTIVE) {
            // Removing before posting keeps at most one pending report, so repeated onBuffering
            // calls restart the 800 ms wait instead of stacking reports.
            this.handler.removeCallbacks2(this.reportRunnable);
            this.handler.postDelayed2(this.reportRunnable, 800L);
        }

    }

    /**
     * Reports the end of a stall only when its start was reported (bufferStartLagTime is not -1)
     * and the buffer span is over 800 ms. The helper also needs the span under 10000 ms, but the
     * quality report takes any length. E.g. a 2500 ms stall goes to both, an 11000 ms stall only
     * to the quality report. The lag marker is cleared on every path.
     */
    private void reportVideoBufferEnd(long time) {
        HXVideoDelegate vd = this.getDelegate();
        if (vd != null && vd.getActiveStatus() == VideoDelegate.ActiveStatus.ACTIVE) {
            if (this.timestamp.countBuffingTime() > 0L && bufferStartLagTime != -1) {
                VLog.getLogger().d(TAG,"reportVideoBufferEnd mPrepareStartDuration = {} bufferStartLagTime={}", this.timestamp.countBuffingTime(), bufferStartLagTime);
                if (this.timestamp.countBuffingTime() < 10000) {
                    this.reportHelper.reportBufferEnd(vd.getContext(), vd.getVideo(), this.timestamp.countBuffingTime(), time);
                }
                if (getQualityReport()!=null) {
                    getQualityReport().reportBufferLag(vd.getVideo(),bufferStartLagTime,this.timestamp.countBuffingTime());
                }
            }
            bufferStartLagTime = -1;
        } else {
            bufferStartLagTime = -1;
        }

    }

    /**
     * Fires 800 ms after onBuffering unless onBufferingEnd or the next schedule removes it first.
     */
    private final Runnable reportRunnable = () -> {
        reportVideoBufferStart();
    };
    
    /**
     * Records the playback position where the stall began and sends it to the quality report with
     * -1 as the still unknown duration. Clearing bufferStarting makes the report fire once per
     * stall.
     */
    private void reportVideoBufferStart() {
        HXVideoDelegate vd = this.getDelegate();
        if (vd != null && vd.getActiveStatus() == VideoDelegate.ActiveStatus.ACTIVE && this.bufferStarting) {
            bufferStartLagTime = vd.getCurrentPosition();
            this.reportHelper.reportBufferStart(vd.getContext(), vd.getVideo(), bufferStartLagTime);
            VLog.getLogger().d(TAG,"reportVideoBufferStart bufferStartLagTime = {}", bufferStartLagTime);
            this.bufferStarting = false;
            if (getQualityReport()!=null) {
                getQualityReport().reportBufferLag(vd.getVideo(),bufferStartLagTime,-1);
            }
        }

    }

    /**
     * The error is dropped when the delegate has been collected.
     */
    private void reportVideoError(String msg) {
        HXVideoDelegate vd = this.getDelegate();
        if (vd == null) {
            return;
        }
        this.reportHelper.reportError(vd.getContext(), vd.getVideo(), vd.getCurrentPosition(), msg);
    }

    /**
     * time is passed through to reportPrepared: onPrepared passes 0 and release passes -1.
     */
    private void reportVideoPrepared(long time) {
        HXVideoDelegate vd = this.getDelegate();
        if (vd == null) {

        } else {
            // Only the first prepared event after onPreparing() is reported, and only when the
            // prepare time lies strictly between 20 ms and 10000 ms.
            if (this.preparePending && this.timestamp.countPreparedTime() > 0L) {
                VLog.getLogger().d(TAG,"reportVideoPrepared mPrepareStartDuration = {}", this.timestamp.countPreparedTime());
                this.reportHelper.reportPrepared(vd.getContext(), vd.getVideo(), this.timestamp.countPreparedTime(), time);
            }
            // Cleared even when nothing qualified, so the same preparation can never be reported
            // by a later call.
            this.preparePending = false;
        }

    }

    public void markPlayStart() {
        if (this.playStartTime == 0L) {
            this.playStartTime = System.currentTimeMillis();
        }

    }

    @Override
    public void onError() {
        // The span is closed before any check, so time after an error is not counted even when no
        // report follows.
        this.accumulatePlayDuration();
        HXVideoDelegate vd = this.getDelegate();
        // Only errors that happen while the network is connected and the delegate is ACTIVE reach
        // either report; the message carries the network type, state and URL.
        if (vd != null && NetHelper.isNetworkConnected(vd.getContext())) {
            if (vd.getActiveStatus() == VideoDelegate.ActiveStatus.ACTIVE) {
                this.reportVideoError("netType=" + NetHelper.getNetworkType(vd.getContext()) + "; mState=" + vd.getActiveStatus() + "; url=" + vd.getVideo().getUrl());
                if (getQualityReport()!=null) {
                    getQualityReport().reportPlayError(vd.getVideo(), vd.getCurrentPosition());
                }
            }
        }

        // This drops any pending prepare report and makes an already queued buffer-start runnable
        // do nothing.
        this.preparePending = false;
        this.bufferStarting = false;
    }

    @Override
    public void onInfo(int what, int extra, int arg1, int arg2) {
        // 702: the player's info code for the end of buffering.
        if (what == 702) {
            onBufferingEnd();
        }
    }

    @Override
    public void onPlaying() {
        // Playing ends any stall and any pending prepare, so a prepared callback or buffer-start
        // runnable that arrives later reports nothing. markPlayStart keeps an open span instead of
        // restarting it.
        this.timestamp.setPlayingTime(System.currentTimeMillis());
        this.bufferStarting = false;
        this.preparePending = false;
        this.markPlayStart();
    }

    @Override
    public void onPaused() {
        // A pause closes the playing span; onPlaying opens a new one.
        this.timestamp.setPauseTime(System.currentTimeMillis());
        this.accumulatePlayDuration();
    }

    @Override
    public void onPlayProgress(long currentPosition, long seekPosition, float seekPercent) {
    }

    @Override
    public void onBufferingProgress(long currentPosition, long seekPosition, float seekPercent) {
    }

    @Override
    public void onBuffering() {
        // A stall closes the playing span. The start stamp is used by countBuffingTime once
        // onBufferingEnd stamps the end.
        this.timestamp.setBufferStartTime(System.currentTimeMillis());
        this.bufferStarting = true;
        this.scheduleBufferStartReport();
        this.accumulatePlayDuration();
    }

    /**
     * The runnable is cancelled first, so a stall under 800 ms is never reported as started, and
     * reportVideoBufferEnd then sees bufferStartLagTime -1 and reports nothing.
     */
    private void onBufferingEnd() {
        this.timestamp.setBufferEndTime(System.currentTimeMillis());
        this.handler.removeCallbacks2(this.reportRunnable);
        this.reportVideoBufferEnd(0L);
        this.bufferStarting = false;
    }

    @Override
    public void onPrepared() {
        // The stamp is set before the report so countPreparedTime measures from onPreparing. E.g.
        // preparing at 5000 and prepared at 5300 report 300 ms, while 15 ms gives 0 and no report.
        this.timestamp.setPreparedTime(System.currentTimeMillis());
        this.reportVideoPrepared(0L);
        this.preparePending = false;
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
    }

    @Override
    public void onSarChanged(int sarNum, int sarDen) {
    }

    @Override
    public void onPreparing() {
        // Each preparation starts a fresh measurement: the prepare flag is set and the play-time
        // totals go back to zero.
        this.timestamp.setPreparingTime(System.currentTimeMillis());
        this.preparePending = true;
        this.playStartTime = 0L;
        this.totalPlayDuration = 0L;
    }

    @Override
    public void onCompleted() {
        this.reportOver();
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onSeekComplete() {
    }

    /**
     * Order matters: reportOver and the -1 calls still need the delegate, so they run before the
     * reference is cleared. After this getDelegate returns null and later callbacks report
     * nothing.
     */
    public void release() {
        this.reportOver();
        this.reportVideoPrepared(-1L);
        this.reportVideoBufferEnd(-1L);
        this.reset();
        this.reportHelper.setDelegate(null);
        this.delegateRef.clear();
        this.totalPlayDuration = 0L;
        this.playStartTime = 0L;
    }

    /**
     * Adds the open span, reports the total when it lies strictly between 200 ms and 48 h, then
     * zeroes the total. If the delegate is still playing and ACTIVE, a new span opens at now so
     * playback keeps counting. E.g. a 150 ms total is dropped and a 5000 ms total is reported.
     * With no delegate, the totals are left as they are.
     */
    public void reportOver() {
        HXVideoDelegate vd = this.getDelegate();
        if (vd == null) {
        } else {
            this.accumulatePlayDuration();
            // The same bounds as PlayTimestamp's MIN_OVER_REPORT_TIME and MAX_OVER_REPORT_TIME.
            if (this.totalPlayDuration > 200L && this.totalPlayDuration < 172800000L) {
                VLog.getLogger().d(TAG,"reportOver mLastTotalPlayDuration = {} isPlaying={}", this.totalPlayDuration, vd.isPlaying());
                this.reportHelper.reportPlayOver(vd.getContext(), vd.getVideo(), this.totalPlayDuration, vd.getCurrentPosition());
            }
            this.totalPlayDuration = 0L;
            if (vd.isPlaying() && vd.getActiveStatus() == VideoDelegate.ActiveStatus.ACTIVE) {
                this.playStartTime = System.currentTimeMillis();
            }

        }
    }

    /**
     * Flushes through reportOver only while a playing span is open, then clears both flags, calls
     * release on the handler and zeroes every stamp.
     */
    public void reset() {
        if (this.playStartTime > 0L) {
            this.reportOver();
        }

        this.bufferStarting = false;
        this.preparePending = false;
        this.handler.release();
        this.timestamp.reset();
    }

    public void setReportDelegate(VideoPlayerReportDelegate delegate) {
        this.reportHelper.setDelegate(delegate);
    }

    @NonNull
    public PlayTimestamp getPlayTimestamp() {
        return this.timestamp;
    }

    /**
     * 获取报告帮助类
     */
    public @Nullable
    QualityReport getQualityReport() {
        // This is looked up on each call from the ReportEngine for the video's business type;
        // callers check the result for null before each use.
        HXVideoDelegate delegate = getDelegate();
        if(delegate == null) {
            return null;
        }
        return ReportEngine.getInstance(delegate.getVideo().getBusinessType()).getReportSet(QualityReport.class);
    }

    /**
     * 获取HXVideoDelegate
     */
    @Nullable
    public HXVideoDelegate getDelegate() {
        // Null once the delegate has been collected or after release.
        return this.delegateRef.get();
    }

    public VideoPlayerReportDelegate getReportDelegate() {
        return this.reportHelper.getDelegate();
    }
}
