/*
 * Plays synthesized speech as a run of numbered audio files through one shared MediaPlayer, and
 * reports playback to a single listener. startSpeaking opens file 1, and each completion moves on
 * to the next file until the package count is reached. When the next file is not on disk yet, a
 * 500 ms poll waits for it under a 30 s timeout. A fixed-rate timer turns the player position into
 * a fraction of the whole text, counting 200 ms per character, and pairs it with a Timestamp built
 * from the SynthesisResult list in play order. Listener callbacks are posted to a main-looper
 * Handler, while the Timer tasks run on their own threads and share the singleton's counters and
 * flags; errors reset that state through clear.
 */
package com.zenvivo.customSynthesize.library.synthesize;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zenvivo.customSynthesize.library.OnCustomSynthesisListener;
import com.zenvivo.customSynthesize.library.SdkBootstrap;
import com.zenvivo.customSynthesize.library.SynthesizeConfig;
import com.zenvivo.customSynthesize.library.bean.AudioInfo;
import com.zenvivo.customSynthesize.library.bean.SynthesisResult;
import com.zenvivo.customSynthesize.library.bean.Timestamp;
import com.zenvivo.customSynthesize.library.bean.TtsResult;
import com.zenvivo.customSynthesize.library.data.DebugLog;
import com.zenvivo.customSynthesize.library.data.DebugLog2;
import com.zenvivo.customSynthesize.library.data.TtsDataManager;
import com.zenvivo.customSynthesize.library.middleware.CustomSessionProxy;
import com.zenvivo.customSynthesize.library.session.SynthesizeSessionManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SynthesisSpeaker {

    /**
     * Message codes for the main-thread handler. Each maps to exactly one listener callback in
     * handleMessage, so the values must stay distinct.
     */
    private static final int MSG_START = 0;
    private static final int MSG_PAUSE = 1;
    private static final int MSG_RESUME = 2;
    private static final int MSG_COMPLETE = 3;
    private static final int MSG_STOP = 4;
    private static final int MSG_TEXT = 5;
    private static final int MSG_ERROR = 6;
    private static final int MSG_AUDIO = 7;
    private static final int MSG_PROGRESS = 8;

    /**
     * SynthesisResult items in play order: index audioOrder - 1 holds the text and audio info of
     * the clip now playing. Filled by addResultItem and emptied by clearResult; neither clear nor
     * stopSpeaking touches it.
     */
    protected volatile List<SynthesisResult> mResultList = new ArrayList<>();
    /**
     * Timestamp of the clip now playing, set by speakChange. updateProgress and onCompletion read
     * its text length for the per-character estimate, and the reset paths set it back to null.
     */
    protected volatile Timestamp lastTimestamp = null;
    /**
     * Wait in ms for the next audio file to appear after a clip ends; used by onCompletion instead
     * of timeoutSeconds.
     */
    private static final int DEFAULT_TIMEOUT_MS = 30 * 1000;
    /**
     * Character offset in the full text where the next clip's Timestamp starts; speakChange
     * advances it by each clip's text length, and the reset paths set it to 0.
     */
    protected int currStart = 0;
    private boolean reveiceTTS = true;
    /**
     * Non-null while progress polling runs; startProgressTimer returns early when it is set, so a
     * repeated call does not start a second timer.
     */
    private Timer progressTimer;
    private TimerTask progressTimerTask;
    private static SynthesisSpeaker instance = null;
    private boolean streaming = true;
    /**
     * 1-based number of the clip now playing or awaited; it picks both the file from
     * TtsDataManager and the mResultList entry at audioOrder - 1.
     */
    private int audioOrder;


    /**
     * Number of clips expected in this run, set by startSpeaking and updateAudioCount; the run
     * completes once audioOrder passes it.
     */
    private int audioCount;
    /**
     * Seconds used by startTimeoutCountdown; the default 15 gives a 15000 ms timeout.
     */
    private int timeoutSeconds = 15;
    private Timer queryTimer;
    private TimerTask queryTimerTask;
    private Timer timeoutTimer;
    private TimerTask timeoutTimerTask;

    /**
     * True while a clip has been started and is not paused; updateProgress does nothing while it
     * is false, and pauseSpeaking requires it.
     */
    private boolean isPlaying;
    /**
     * One player reused across clips through reset; null before the first startSpeaking and after
     * a release.
     */
    private MediaPlayer mediaPlayer;
    private OnCustomSynthesisListener listener;
    /**
     * Estimated ms of all finished clips, grown in onCompletion by text length × 200; clips of 10
     * and 6 characters leave 3200. The current clip's ms is added to it to get the position in the
     * whole text.
     */
    int totalDuration = 0;

    /**
     * Last whole-text position in ms computed by updateProgress; when the player position drops,
     * it is moved forward instead of back.
     */
    private int lastMs = 0;
    private boolean isPaused;
    /**
     * True while onCompletion is polling for the next file. startSpeaking, stopSpeaking and clear
     * cancel that poll, and resumeSpeaking leaves the player alone while it is set.
     */
    private boolean isWaiting;


    /**
     * Private so every caller goes through getSingleton.
     */
    private SynthesisSpeaker() {
    }

    public static SynthesisSpeaker getInstance() {
        return getSingleton();
    }

    /**
     * Creates the shared instance lazily; synchronized so that concurrent first calls get the same
     * object.
     */
    public static synchronized SynthesisSpeaker getSingleton() {
        if (instance == null) {
            instance = new SynthesisSpeaker();
        }
        return instance;
    }

    public int getTimeoutSeconds() {
        return this.timeoutSeconds;
    }

    public boolean isPaused() {
        return this.isPaused;
    }

    public boolean isStreaming() {
        return this.streaming;
    }

    public boolean isPlaying() {
        return this.isPlaying;
    }

    public boolean isReceivingPackages() {
        return this.reveiceTTS;
    }

    /**
     * Acts only when playing and not paused. The flags flip even when no player exists, but the
     * player pause and MSG_PAUSE need a player. The poll and completion paths also read isPaused
     * and pause a newly started clip when it is set.
     */
    public void pauseSpeaking() {
        SdkBootstrap.logInfo("SynthesisSpeaker", "SynthesisSpeaker", "pauseSpeaking");
        if (this.isPlaying && !this.isPaused) {
            this.isPlaying = false;
            this.isPaused = true;
            if (this.mediaPlayer != null) {
                this.mediaPlayer.pause();
                this.handler.sendEmptyMessage(MSG_PAUSE);
            }
        } else {
            SdkBootstrap.logError("SynthesisSpeaker", "SynthesisSpeaker", "pauseSpeaking !isPlaying || isPaused");
        }

    }

    /**
     * Mirror of pauseSpeaking. While isWaiting the next file is not loaded yet, so the player is
     * not started here; clearing isPaused lets the poll in startQueryTask start it once the file
     * appears.
     */
    public void resumeSpeaking() {
        SdkBootstrap.logInfo("SynthesisSpeaker", "SynthesisSpeaker", "resumeSpeaking isWaiting=" + this.isWaiting);
        if (!this.isPlaying && this.isPaused) {
            this.isPlaying = true;
            this.isPaused = false;
            if (this.mediaPlayer != null) {
                if (!this.isWaiting) {
                    this.mediaPlayer.start();
                }
                this.handler.sendEmptyMessage(MSG_RESUME);
            }
        } else {
            SdkBootstrap.logError("SynthesisSpeaker", "SynthesisSpeaker", "resumeSpeaking isPlaying || !isPaused");
        }


    }

    /**
     * Queues MSG_ERROR with the code and message, then calls clear. That cancels all three timers
     * and zeroes the counters but, unlike stopSpeaking, does not release the player or delete
     * audio files. The listener gets the error later, on the main thread.
     */
    public void sendErrorInfo(int code, String message) {
        SdkBootstrap.logError("SynthesisSpeaker", "SynthesisSpeaker", "sendErrorInfo code =" + code + ",msg=" + message);
        DebugLog.log("发送错误信息，" + code + "  " + message);
        TtsResult ttsResult = new TtsResult();
        ttsResult.setCode(code);
        ttsResult.setMessage(message);
        DebugLog2.warn("发送错误信息重置，code ->" + code + message);
        Message msg = Message.obtain();
        msg.what = MSG_ERROR;
        msg.obj = ttsResult;
        this.handler.sendMessage(msg);
        clear();
    }

    /**
     * Hands text to listener.onText on the main thread.
     */
    public void sendText(String text) {
        Message msg = Message.obtain();
        msg.what = MSG_TEXT;
        msg.obj = text;
        this.handler.sendMessage(msg);
    }

    /**
     * Hands audio info to listener.onAudioInfo on the main thread.
     */
    public void sendAudioInfo(AudioInfo audio) {
        Message msg = Message.obtain();
        msg.what = MSG_AUDIO;
        msg.obj = audio;
        this.handler.sendMessage(msg);
    }


    /**
     * Last fraction handed to the handler. sendSpeakProcess drops any lower value, and
     * startSpeaking and the reset paths set it to 0 so a new run can start from zero.
     */
    protected float lastProgressPercentage;

    /**
     * Filters, then queues a progress event. A fraction below the last one sent, a positive
     * infinity, or a null Timestamp is dropped: after 0.40 was sent, 0.35 is dropped and 0.40
     * passes. The MSG_PROGRESS case unpacks the fraction from the Bundle and the Timestamp from
     * obj.
     */
    public void sendSpeakProcess(Timestamp time, float progressPercentage) {
        DebugLog2.info("sendSpeakProcess lastProgressPercentage -> " + lastProgressPercentage, "播放 进度变化");
        DebugLog2.info("sendSpeakProcess progressPercentage -> " + progressPercentage, "播放 进度变化");
        if (lastProgressPercentage > progressPercentage || Double.POSITIVE_INFINITY == progressPercentage) {
            SdkBootstrap.logError("SynthesisSpeaker", "SynthesisSpeaker", "lastProgressPercentage > progressPercentage || progressPercentage == Double.POSITIVE_INFINITY lastProgressPercentage=" + lastProgressPercentage + ",progressPercentage=" + progressPercentage);
            DebugLog2.info("sendSpeakProcess lastProgressPercentage > progressPercentage, lastProgressPercentage -> " + lastProgressPercentage + ", progressPercentage -> " + progressPercentage, "播放 进度变化");
            return;
        }
        if (time == null) {
            SdkBootstrap.logError("SynthesisSpeaker", "SynthesisSpeaker", "sendSpeakProcess time == null return");
            DebugLog2.verbose("sendSpeakProcess time == null return");
            return;
        }
        DebugLog2.info("sendSpeakProcess progressPercentage -> " + progressPercentage, "播放 进度变化");
        DebugLog2.verbose("sendSpeakProcess time.text -> " + time.getText());
        Message msg = Message.obtain();
        msg.what = MSG_PROGRESS;
        msg.obj = time;
        // getData creates an empty Bundle when the Message has none, so putFloat works on a
        // freshly obtained Message.
        Bundle bundle = msg.getData();
        bundle.putFloat("progressPercentage", progressPercentage);
        // Recorded before sending, so the next call compares against this value even if the
        // handler has not run yet.
        lastProgressPercentage = progressPercentage;
        this.handler.sendMessage(msg);
    }

    public void setStreaming(boolean streaming) {
        this.streaming = streaming;
    }

    /**
     * Applies the playback params now held by SynthesizeConfig to the live player. Returns true
     * only when playing, on API 23 or later, and when setPlaybackParams succeeds. An
     * IllegalArgumentException is swallowed and other exceptions are only printed; both return
     * false.
     */
    public boolean setPlayRate(float playRate) {
        if (this.isPlaying
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                this.mediaPlayer.setPlaybackParams(SynthesizeConfig.getInstance().getPlaybackParams());
                DebugLog2.event("setPlayRate -> ", "播放 非流式播放器");
                DebugLog2.trace("setPlayRate PlaySpeed -> " + mediaPlayer.getPlaybackParams().getSpeed(), "播放 非流式播放器");
                return true;
            } catch (IllegalArgumentException e) {
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    public void setReceivePackageStatus(boolean flag) {
        DebugLog.log(" setReceivePackageStatus  flag " + flag);
        this.reveiceTTS = flag;
    }

    public void setListener(OnCustomSynthesisListener listener) {
        this.listener = listener;
    }

    /**
     * Takes effect at the next startTimeoutCountdown; a countdown already running keeps its delay.
     */
    public void setTimeoutSeconds(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    /**
     * 播放正在说的文字
     */

    void speakChange(float progressPercentage) {
        // Called each time a clip starts playing. It looks up the clip's SynthesisResult, builds a
        // Timestamp over its text starting at currStart, stores it as lastTimestamp and sends it
        // with the given fraction. If the list is shorter than audioOrder, an error is reported
        // and an empty Timestamp is sent instead.
        DebugLog2.event("speakChange -> mResultList " + mResultList, "播放 进度变化");
        DebugLog2.event("speakChange -> audioOrder " + audioOrder, "播放 进度变化");
        // This check only logs; the same condition picks the branch below.
        if (mResultList.size() <= (audioOrder - 1)) {
            SdkBootstrap.logError("SynthesisSpeaker", "SynthesisSpeaker", "speakChange -> mResultList.size() <= (audioOrder - 1)" + "audioOrder=" + audioOrder + ",mResultList.size()=" + mResultList.size());
            if (SynthesizeConfig.getInstance().isDebug()) {
                DebugLog2.event("speakChange -> mResultList.size() <= (audioOrder - 1) ", "播放 进度变化");
                String stackTraceString = Log.getStackTraceString(new Throwable("speakChange"));
                DebugLog2.event("speakChange " + stackTraceString, "播放 进度变化");
            }
        }
        SynthesisResult rawResult = null;
        String text = "";
        AudioInfo audioinfo = null;
        if (mResultList.size() > (audioOrder - 1)) {
            try {
                rawResult = mResultList.get(audioOrder - 1);
                text = rawResult.getTimestamp().getText();
                audioinfo = rawResult.getTimestamp().getAudioInfo();
            } catch (ConcurrentModificationException | IndexOutOfBoundsException ex) {
                sendErrorInfo(-2203, "播放进度变更281");
                audioinfo = null;
            }

        } else {
            SdkBootstrap.logError("SynthesisSpeaker", "SynthesisSpeaker", "播放进度变更286");
            DebugLog2.event("speakChange -> mResultList.size() <= (audioOrder - 1) " + mResultList.size() + " " + audioOrder, "播放 进度变化");
            // sendErrorInfo runs clear, which sets currStart and lastProgressPercentage to 0, so
            // the Timestamp below is an empty span at 0 with null audio info and still passes the
            // progress filter.
            sendErrorInfo(-2203, "播放进度变更286");
            audioinfo = null;
        }
        DebugLog2.event("speakChange -> rawResult " + rawResult, "播放 进度变化");
        DebugLog2.event("speakChange -> text " + text, "播放 进度变化");
        DebugLog2.event("speakChange -> text len " + text.length(), "播放 进度变化");
        // Arguments are evaluated left to right: start takes the old currStart, then the
        // assignment advances currStart and its new value becomes the end. With currStart 10 and a
        // 5-character text, the span is 10 to 15 and currStart becomes 15.
        Timestamp time = new Timestamp(currStart, currStart = currStart + text.length(), text, audioinfo);
        lastTimestamp = time;
        sendSpeakProcess(time, progressPercentage);
    }

    /**
     * Runs updateProgress on a Timer thread at a fixed rate, first run at once. onCompletion stops
     * the timer after each clip so it can be started again for the next one.
     */
    void startProgressTimer() {
        if (progressTimer != null) {
            return;
        }
        progressTimer = new Timer();
        progressTimerTask = new TimerTask() {
            @Override
            public void run() {
                updateProgress();
            }
        };
        // Used as the period in ms; scheduleAtFixedRate throws IllegalArgumentException when it is
        // zero or negative.
        long volume = SynthesizeConfig.getInstance().getVolume();
        progressTimer.scheduleAtFixedRate(progressTimerTask, 0L, volume);
    }

    /**
     * Begins a run of packageCount clips from file 1. File 1 must already exist, or error -2202 is
     * sent and nothing plays. An existing player is reused through reset; a new one gets
     * completionListener, which drives every later clip.
     */
    public void startSpeaking(int packageCount) {
        SdkBootstrap.logInfo("SynthesisSpeaker", "SynthesisSpeaker", "startSpeaking packageCount= " + packageCount + ",isWaiting=" + isWaiting);

        // A poll left from an earlier wait would otherwise keep running and could load its file
        // into the player this run now uses.
        if (isWaiting) {
            stopQueryTask();
            isWaiting = false;
        }

        if (mediaPlayer == null) {
            SdkBootstrap.logInfo("SynthesisSpeaker", "SynthesisSpeaker", "startSpeaking mediaPlayer == null ");
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(completionListener);
        } else {
            SdkBootstrap.logInfo("SynthesisSpeaker", "SynthesisSpeaker", "startSpeaking  mediaPlayer.reset()");
            mediaPlayer.reset();
        }

        audioCount = packageCount;
        audioOrder = 1;
        isPaused = false;
        lastProgressPercentage = 0;

        // File for clip 1; the path layout belongs to TtsDataManager.
        File audioFile = TtsDataManager.getInstance().getAudioFile(audioOrder);
        DebugLog2.warn("audioFile:" + audioFile.getAbsolutePath());
        DebugLog2.warn("audioFile:" + audioFile.exists());
        if (audioFile.exists()) {
            try {
                SdkBootstrap.logInfo("SynthesisSpeaker", "SynthesisSpeaker", "startSpeaking audioFile.exists() path= " + audioFile.getAbsolutePath());

                mediaPlayer.setDataSource(audioFile.getAbsolutePath());
                // prepare is synchronous and throws IOException for unreadable data, which the
                // -2202 catch below handles.
                mediaPlayer.prepare();


                // setPlaybackParams exists from API 23. A rejected speed reports -2000, but the
                // code goes on to start playback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        mediaPlayer.setPlaybackParams(SynthesizeConfig.getInstance().getPlaybackParams());
                    } catch (IllegalArgumentException e) {
                        SdkBootstrap.logError("SynthesisSpeaker", "SynthesisSpeaker", "startSpeaking IllegalArgumentException error= " + e.toString());

                        sendErrorInfo(-2000, "部分手机倍速设置错误异常");
                    } catch (Exception e) {
                        SdkBootstrap.logError("SynthesisSpeaker", "SynthesisSpeaker", "startSpeaking Exception error= " + e.toString());

                        e.printStackTrace();
                    }
                }
                mediaPlayer.start();
                try {
                    // Sends the first clip's Timestamp with fraction 0 once the player has
                    // started.
                    speakChange(0);
                } catch (IndexOutOfBoundsException | ConcurrentModificationException e) {
                    SdkBootstrap.logError("SynthesisSpeaker", "SynthesisSpeaker", "mediaPlayer.start error= " + e.toString());

                    sendErrorInfo(-2203, "播放进度变更异常224");
                    DebugLog2.debug("speakChange  RESPONSE_ERROR_CODE_2203 -> 播放进度变更异常224");
                    e.printStackTrace();
                }
                // From here the position is polled; if a timer is still running, it is kept, since
                // startProgressTimer returns early.
                startProgressTimer();
                if (isPaused) {
                    SdkBootstrap.logInfo("SynthesisSpeaker", "SynthesisSpeaker", "startSpeaking " + " isPaused");

                    mediaPlayer.pause();
                    DebugLog2.info("startSpeaking mediaPlayer.pause(); -> " + isPaused, "播放 进度变化");
                }
                // Set only after start succeeds; until then updateProgress returns at once.
                isPlaying = true;
                this.handler.sendEmptyMessage(MSG_START);
            } catch (IOException e) {
                SdkBootstrap.logError("SynthesisSpeaker", "SynthesisSpeaker", "音频流错误229 error= " + e.toString());

                sendErrorInfo(-2202, "音频流错误229");
                e.printStackTrace();
            } catch (IndexOutOfBoundsException | ConcurrentModificationException e) {
                SdkBootstrap.logError("SynthesisSpeaker", "SynthesisSpeaker", "播放进度变更异常234 error= " + e.toString());
                sendErrorInfo(-2202, "播放进度变更异常234");
                DebugLog2.debug("speakChange  RESPONSE_ERROR_CODE_2202 -> 播放进度变更异常234");

                e.printStackTrace();
            }
        } else {
            SdkBootstrap.logError("SynthesisSpeaker", "SynthesisSpeaker", "音频流错误233");

            sendErrorInfo(-2202, "音频流错误233");
        }
    }

    // 开始合成超时计时
    public void startTimeoutCountdown() {
        // Starts the synthesis timeout. If stopTimeoutTask does not run first, the session is
        // stopped and -2106 is reported. Waits between clips use DEFAULT_TIMEOUT_MS instead.
        DebugLog.log("开始合成超时计时");
        startTimeoutTask(timeoutSeconds * 1000);
    }

    /**
     * Cancels the task and its Timer thread and nulls both, so startProgressTimer can create them
     * again; it is harmless when nothing runs. Synchronized on the speaker, like stopSpeaking and
     * clear.
     */
    synchronized void stopProgressTimer() {
        SdkBootstrap.logInfo("SynthesisSpeaker", "SynthesisSpeaker", "stopChangeProgressTask start");

        if (progressTimerTask != null) {
            DebugLog2.event("停止进度条变化任务", "播放 进度变化");
            progressTimerTask.cancel();
            progressTimerTask = null;

        }
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        SdkBootstrap.logInfo("SynthesisSpeaker", "SynthesisSpeaker", "stopChangeProgressTask end");

    }

    /**
     * Ends playback from any state, stopping the timeout and the poll first. From idle, neither
     * playing nor paused, it only runs clear, so no MSG_STOP is sent. Otherwise it resets counters
     * and flags, then stops and releases the player, deletes the audio files and posts MSG_STOP;
     * those last steps are skipped when no player exists.
     */
    public synchronized void stopSpeaking() {
        SdkBootstrap.logInfo("SynthesisSpeaker", "SynthesisSpeaker", "stopSpeaking isWaiting=" + isWaiting);

        stopTimeoutTask();
        DebugLog.log("stopSpeaking，停止超时计时 ");
        DebugLog2.warn("停止播放，停止超时计时519");
        if (isWaiting) {
            stopQueryTask();
            isWaiting = false;
        }

        if (!this.isPlaying && !this.isPaused) {
            SdkBootstrap.logError("SynthesisSpeaker", "SynthesisSpeaker", "stopSpeaking isPlaying || !isPaused");

            clear();
            return;
        }
        stopProgressTimer();
        audioCount = 0;
        audioOrder = 1;

        this.isPlaying = false;
        this.isPaused = false;
        // Clears the shared running flag on CustomSessionProxy, as clear does.
        CustomSessionProxy.isRunning = false;
        DebugLog.log(" CustomSessionProxy.sIsRunning = false; 633");
        lastTimestamp = null;
        lastMs = 0;
        currStart = 0;
        totalDuration = 0;
        DebugLog2.info("lastMs ->stopSpeaking ", "重置lastMs");
        lastProgressPercentage = 0;

        if (SynthesizeConfig.getInstance().isDebug()) {
            DebugLog2.warn("播放结束 cleanState:" + Log.getStackTraceString(new Throwable("cleanState")));
        }

        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            DebugLog2.warn("播放结束  mediaPlayer.stop()");

            this.mediaPlayer.release();
            this.mediaPlayer = null;
            TtsDataManager.getInstance().deleteAudioFiles();
            this.handler.sendEmptyMessage(MSG_STOP);
        }
        SdkBootstrap.logInfo("SynthesisSpeaker", "SynthesisSpeaker", "stopSpeaking end");

    }

    /**
     * Cancels the pending timeout and is harmless when none is pending; the poll calls it when the
     * awaited file appears.
     */
    public void stopTimeoutTask() {
        SdkBootstrap.logInfo("SynthesisSpeaker", "SynthesisSpeaker", "stopTimeoutTask ");

        if (timeoutTimerTask != null) {
            timeoutTimerTask.cancel();
            timeoutTimerTask = null;

        }
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    /**
     * Bound to the main looper, so every listener callback runs on the main thread whichever
     * thread posted the message. The listener is read when each message is handled: events handled
     * while it is null are dropped.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START:
                    if (listener != null) {
                        listener.onStart2();
                    }
                    break;
                case MSG_PAUSE:
                    if (listener != null) {
                        listener.onPause2();
                    }
                    break;
                case MSG_RESUME:
                    if (listener != null) {
                        listener.onResume2();
                    }
                    break;
                case MSG_STOP:
                    if (listener != null) {
                        listener.onSpeakStop();
                    }
                    break;
                case MSG_COMPLETE:
                    if (listener != null) {
                        listener.onComplete();
                    }
                    break;
                case MSG_TEXT:
                    if (listener != null) {
                        String text = (String) msg.obj;
                        listener.onText(text);
                    }
                    break;
                case MSG_ERROR:
                    if (listener != null) {
                        TtsResult ttsResult = (TtsResult) msg.obj;
                        listener.onError2(ttsResult.getCode(), ttsResult.getMessage());
                    }
                    break;
                case MSG_AUDIO:
                    if (listener != null) {
                        AudioInfo result = (AudioInfo) msg.obj;
                        listener.onAudioInfo(result);
                    }
                    break;
                case MSG_PROGRESS:
                    if (listener != null) {
                        DebugLog2.verbose("发送msg--》 MSG_SPEAK_CHANGE");

                        Timestamp time = (Timestamp) msg.obj;
                        Bundle bundle = msg.getData();
                        // The default 0 applies only if the key is absent; sendSpeakProcess, the
                        // only sender of MSG_PROGRESS, always puts it.
                        float progressPercentage = bundle.getFloat("progressPercentage", 0);
                        if (time != null) {
                            listener.onAudioData(progressPercentage, time.getStart(), time.getEnd(), time.getText(), time.getAudioInfo());
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Polls every 500 ms, first check at once, for the file of the current audioOrder, captured
     * once so the target stays fixed. When the file appears, the timeout is stopped, the file is
     * loaded and started unless paused, progress resumes, speakChange runs and the poll cancels
     * itself. While the file is absent, each tick only logs, and the timeout set by onCompletion
     * ends the wait.
     */
    private void startQueryTask() {
        File finalAudioFile = TtsDataManager.getInstance().getAudioFile(audioOrder);
        // Cancels any earlier poll so only one runs.
        stopQueryTask();
        queryTimer = new Timer();
        queryTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (finalAudioFile.exists()) {
                    SdkBootstrap.logInfo("SynthesisSpeaker", "SynthesisSpeaker", "查询到文件，停止超时计时 path=" + finalAudioFile.getAbsolutePath() + "audioCount=" + audioCount + ",audioOrder=" + audioOrder);
                    stopTimeoutTask();
                    DebugLog.log("查询到文件，停止超时计时");
                    isWaiting = false;

                    // Fraction reached by the finished clips: totalDuration over the full text's
                    // length × 200 ms. 2000 ms done over a 50-character text gives 2000 / 10000 =
                    // 0.2.
                    float progressPercentage = totalDuration * 1.0f / (SynthesizeSessionManager.getInstance().getCurrentText().length() * 200);
                    if (progressPercentage == 0) {
                        SdkBootstrap.logError("SynthesisSpeaker", "SynthesisSpeaker", "progressPercentage == 0 --> totalDuration = " + totalDuration);
                        DebugLog2.warn(Log.getStackTraceString(new Throwable()));
                        DebugLog2.warn("progressPercentage == 0 --> ss 414");
                        DebugLog2.warn("progressPercentage == 0 --> totalDuration = " + totalDuration);
                    }

                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(finalAudioFile.getAbsolutePath());

                        mediaPlayer.prepare();
                        DebugLog2.event("realQueryTask.prepare", "播放 非流式播放器");
                        DebugLog2.event("realQueryTask.isPaused -> " + isPaused, "播放 非流式播放器");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            try {
                                mediaPlayer.setPlaybackParams(SynthesizeConfig.getInstance().getPlaybackParams());

                            } catch (IllegalArgumentException e) {
                                SdkBootstrap.logError("SynthesisSpeaker", "SynthesisSpeaker", "startQueryTask 部分手机倍速设置错误异常 = " + e.toString());
                                sendErrorInfo(-2000, "部分手机倍速设置错误异常");
                            } catch (Exception e) {
                                SdkBootstrap.logError("SynthesisSpeaker", "SynthesisSpeaker", "startQueryTask 部分手机倍速设置错误异常 Exception= " + e.toString());
                                e.printStackTrace();
                            }
                        }
                        // Starts only when not paused; resumeSpeaking skipped the player while
                        // waiting, so this is where a resume takes effect.
                        if (!isPaused)
                            mediaPlayer.start();
                        startProgressTimer();
                        try {
                            speakChange(progressPercentage);
                        } catch (IndexOutOfBoundsException | ConcurrentModificationException e) {
                            SdkBootstrap.logError("SynthesisSpeaker", "SynthesisSpeaker", "startQueryTask 部分手机倍速设置错误异常 Exception= " + e.toString());
                            sendErrorInfo(-2203, "播放进度变更异517");
                            DebugLog2.debug("speakChange  RESPONSE_ERROR_CODE_2203 -> 播放进度变更异常517");

                            e.printStackTrace();
                        }
                        DebugLog2.event("播放 -> " + finalAudioFile.getAbsolutePath(), "播放 非流式播放器");
                        // Pauses again if a pause arrived after the start above.
                        if (isPaused && mediaPlayer.isPlaying()) {
                            SdkBootstrap.logError("SynthesisSpeaker", "SynthesisSpeaker", "startQueryTask  isPaused ");
                            mediaPlayer.pause();

                            DebugLog2.info("realQueryTask mediaPlayer.pause(); -> " + isPaused, "播放 进度变化");
                        }
                    } catch (IOException e) {
                        SdkBootstrap.logError("SynthesisSpeaker", "SynthesisSpeaker", "音频流错误483 Exception= " + e.toString());
                        sendErrorInfo(-2202, "音频流错误483");

                        e.printStackTrace();
                    } catch (IndexOutOfBoundsException | ConcurrentModificationException e) {
                        SdkBootstrap.logError("SynthesisSpeaker", "SynthesisSpeaker", "播放进度变更异530 Exception= " + e.toString());
                        sendErrorInfo(-2203, "播放进度变更异530");
                        DebugLog2.debug("speakChange  RESPONSE_ERROR_CODE_2203 -> 播放进度变更异常530");

                        e.printStackTrace();
                    }
                    // Runs after success or after a handled failure, so the poll stops either way
                    // once the file exists.
                    stopQueryTask();
                } else {
                    SdkBootstrap.logError("SynthesisSpeaker", "SynthesisSpeaker", "不断查询，判断音频数据是否返回,如果沒有，不會停止超时计时");
                    DebugLog2.warn("不断查询，判断音频数据是否返回,如果沒有，不會停止超时计时");
                }
            }
        };
        queryTimer.schedule(queryTimerTask, 0L, 500L);
    }

    /**
     * One-shot timer: after delay ms it stops the poll, stops the session through
     * CustomSessionProxy and reports -2106, whose clear resets this class's state. Any earlier
     * timeout is cancelled first, so only the latest delay counts.
     */
    private void startTimeoutTask(final long delay) {
        SdkBootstrap.logInfo("SynthesisSpeaker", "SynthesisSpeaker", "startTimeoutTask delay=" + delay);

        stopTimeoutTask();
        DebugLog2.debug("开始超时计时");

        timeoutTimer = new Timer();
        timeoutTimerTask = new TimerTask() {
            @Override
            public void run() {
                DebugLog.log("合成超时,网络请求超时");
                DebugLog2.debug("合成超时");
                SdkBootstrap.logError("startTimeoutTask", "startTimeoutTask", "2106 合成超时,网络请求超时 " + delay);
                stopQueryTask();
                CustomSessionProxy.stopSpeaking();
                sendErrorInfo(-2106, "网络请求超时");
            }
        };
        timeoutTimer.schedule(timeoutTimerTask, delay);
    }

    private void stopQueryTask() {
        SdkBootstrap.logInfo("SynthesisSpeaker", "SynthesisSpeaker", "stopQueryTask");

        if (queryTimerTask != null) {

            queryTimerTask.cancel();
            queryTimerTask = null;

        }
        if (queryTimer != null) {

            queryTimer.cancel();
            queryTimer = null;
        }
    }

    /**
     * Runs on the progress Timer thread each period. The position in the whole text is
     * totalDuration plus the current clip's estimate. With totalDuration 2000 and a 20-character
     * clip 30% played, that is 2000 + 1200 = 3200, and over a 50-character text 3200 / 10000 =
     * 0.32.
     */
    private void updateProgress() {
        if (!isPlaying) return;
        int ms = getCurrentProgressMs();
        if (ms == -1) {
            SdkBootstrap.logError("SynthesisSpeaker", "SynthesisSpeaker", "ms == -1");
            DebugLog2.info("updateProgress -> ms return ", "播放 进度变化");

            return;
        }
        ms = ms + totalDuration;
        DebugLog2.info("updateProgress -> ms " + ms, "294 updateProgress ->" + "totalDuration " + totalDuration);

        // When the estimate falls behind lastMs, lastMs moves ahead by one timer period instead of
        // back, capped at the end of the current clip. With lastMs 3200, ms 3100 and period 100,
        // lastMs becomes 3300, below the limit of 2000 + 20 × 200 = 6000.
        if (ms < lastMs) {
            lastMs += SynthesizeConfig.getInstance().getVolume();
            // each character of text is counted as 200 ms
            int limit = totalDuration + (lastTimestamp.getText().length()) * 200;
            if (lastMs > limit) {
                lastMs = limit;
                DebugLog2.info("updateProgress -> lastMs " + lastMs, "300 updateProgress ->" + "limit " + limit);

            }
        } else {
            lastMs = ms;
            DebugLog2.info("updateProgress -> lastMs " + lastMs, "304 updateProgress ->" + "ms " + ms);

        }
        // The denominator is the full session text at 200 ms per character. An empty text with
        // lastMs above 0 gives positive infinity in float division, and that case is skipped
        // below.
        float progressPercentage = lastMs * 1.0f / (SynthesizeSessionManager.getInstance().getCurrentText().length() * 200);
        DebugLog2.info("lastMs -> " + lastMs, "播放 进度变化 progressPercentage");

        if (progressPercentage == 0) {
            SdkBootstrap.logError("SynthesisSpeaker", "SynthesisSpeaker", "progressPercentage == 0");

            DebugLog2.warn(Log.getStackTraceString(new Throwable()));
        }
        DebugLog2.info("updateProgress progressPercentage -> " + progressPercentage, "播放 进度变化 progressPercentage ");

        if (progressPercentage == Double.POSITIVE_INFINITY) {
            SdkBootstrap.logError("SynthesisSpeaker", "SynthesisSpeaker", "progressPercentage == Double.POSITIVE_INFINITY");

            DebugLog2.info("updateProgress lastMs -> " + lastMs, "播放 进度变化 progressPercentage");
            DebugLog2.info("updateProgress RequestManager.getInstance().getCurrOriginalText().length()-> " + SynthesizeSessionManager.getInstance().getCurrentText().length(), "播放 进度变化 progressPercentage");
            return;
        }
        sendSpeakProcess(lastTimestamp, progressPercentage);

    }

    /**
     * Fires when a clip ends; it then plays the next clip, waits for its file, or finishes the
     * run.
     */
    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            SdkBootstrap.logInfo("SynthesisSpeaker", "SynthesisSpeaker", "onCompletion " + " begin ");

            // Locks this listener object, not the speaker, so it does not exclude stopSpeaking or
            // clear, which lock the speaker.
            synchronized (this) {
                // Taken from totalDuration before the finished clip is added below; this same
                // value is sent for the finished clip and passed to speakChange for the next one.
                float progressPercentage = totalDuration * 1.0f / (SynthesizeSessionManager.getInstance().getCurrentText().length() * 200);
                DebugLog2.info("totalDuration->" + totalDuration, "lastMs ->" + lastMs);

                if (progressPercentage == 0) {
                    SdkBootstrap.logError("SynthesisSpeaker", "SynthesisSpeaker", "progressPercentage == 0 --> totalDuration = " + totalDuration);

                    DebugLog2.warn(Log.getStackTraceString(new Throwable()));
                    DebugLog2.warn("progressPercentage == 0 --> totalDuration = " + totalDuration);
                }


                DebugLog2.warn("播放结束 packageOrder:" + audioOrder);
                DebugLog2.warn("播放结束 audioCount:" + audioCount);

                SdkBootstrap.logInfo("SynthesisSpeaker", "SynthesisSpeaker", " onCompletion" + "audioCount: " + audioCount + "audioOrder:" + audioOrder + ",totalDuration=" + totalDuration + "progressPercentage=" + progressPercentage + ",lastProgressPercentage=" + lastProgressPercentage + ",lastMs=" + lastMs + ",currStart=" + currStart);

                if (lastTimestamp != null) {
                    DebugLog2.trace("播放结束 packageOrder:" + audioOrder, "播放 非流式播放器");
                    DebugLog2.trace("播放结束 audioCount:" + audioCount, "播放 非流式播放器");
                    DebugLog2.trace("播放结束 lastTimestamp:" + lastTimestamp.getText(), "播放 非流式播放器");
                    // With totalDuration 2000 and a finished 20-character clip, this gives 6000.
                    totalDuration = totalDuration + lastTimestamp.getText().length() * 200;

                    if (totalDuration == 0) {
                        SdkBootstrap.logError("SynthesisSpeaker", "SynthesisSpeaker", "totalDuration == 0 --> totalDuration = " + totalDuration);

                        DebugLog2.warn(Log.getStackTraceString(new Throwable()));
                        DebugLog2.warn("totalDuration == 0 --> totalDuration = " + totalDuration);
                    }
                    // Stopped so that startProgressTimer can start a fresh timer for the next
                    // clip; when lastTimestamp is null, the timer is left as it is.
                    stopProgressTimer();
                    sendSpeakProcess(lastTimestamp, progressPercentage);
                }


                audioOrder++;
                DebugLog2.error("播放结束 onCompletionListener audioOrder++ -> " + audioOrder, "播放 非流式播放器");

                if (audioOrder <= audioCount) {
                    DebugLog2.error("播放结束 audioCount - audioOrder:" + (audioCount - audioOrder), "播放 非流式播放器");
                    // When exactly two clips remain after the next one, synthesis is restarted for
                    // the current text with last argument true, but only if the session is neither
                    // ready nor waiting for a token. With audioCount 5 it fires when audioOrder
                    // has just become 3.
                    if (audioCount - audioOrder == 2) {
                        if (!SynthesizeSessionManager.getInstance().isServiceReady()) {
                            if (!SynthesizeSessionManager.getInstance().waitingForToken) {
                                DebugLog.log("startSynthesis --> 406 ");
                                SdkBootstrap.logInfo("SynthesisSpeaker", "SynthesisSpeaker", "startSynthesis --> 406");

                                SynthesizeSessionManager.getInstance().startSynthesis(CustomSessionProxy.appContext, SynthesizeSessionManager.getInstance().getCurrentText(), SynthesizeSessionManager.getInstance().getVoiceBean(), true);
                            }
                        } else {
                            DebugLog.log("链接状态不是断开状态,不能发起合成 ");
                        }
                    }
                    // File of the next clip; when it is missing, its data has not arrived yet and
                    // the poll below takes over.
                    File audioFile = TtsDataManager.getInstance().getAudioFile(audioOrder);
                    DebugLog2.debug(" audioFile.exists -> " + audioFile.exists());
                    if (audioFile.exists()) {
                        try {
                            SdkBootstrap.logInfo("SynthesisSpeaker", "SynthesisSpeaker", "onCompletion " + " start play next --> path=" + audioFile.getAbsolutePath());

                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(audioFile.getAbsolutePath());

                            mediaPlayer.prepare();
                            DebugLog2.event("prepare onCompletionListener", "播放 非流式播放器");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                try {
                                    mediaPlayer.setPlaybackParams(SynthesizeConfig.getInstance().getPlaybackParams());

                                } catch (IllegalArgumentException e2) {
                                    SdkBootstrap.logError("SynthesisSpeaker", "SynthesisSpeaker", "部分手机倍速设置错误异常" + e2.toString());
                                    sendErrorInfo(-2000, "部分手机倍速设置错误异常");
                                } catch (Exception e2) {
                                    SdkBootstrap.logError("SynthesisSpeaker", "SynthesisSpeaker", "部分手机倍速设置错误异常 Exception=" + e2.toString());
                                    e2.printStackTrace();
                                }
                                DebugLog2.trace("onCompletionListener PlaySpeed -> " + mediaPlayer.getPlaybackParams().getSpeed(), "播放 非流式播放器");

                            }
                            DebugLog2.info("onCompletionListener isPaused -> " + isPaused, "播放 进度变化");
                            mediaPlayer.start();
                            startProgressTimer();
                            try {
                                speakChange(progressPercentage);
                            } catch (IndexOutOfBoundsException | ConcurrentModificationException e) {
                                SdkBootstrap.logError("SynthesisSpeaker", "SynthesisSpeaker", "speakChange  RESPONSE_ERROR_CODE_2203 -> 播放进度变更异常428" + e.toString());
                                sendErrorInfo(-2203, "播放进度变更异428");
                                DebugLog2.debug("speakChange  RESPONSE_ERROR_CODE_2203 -> 播放进度变更异常428");

                                e.printStackTrace();
                            }
                            DebugLog2.event("播放 -> " + audioFile.getAbsolutePath(), "播放 非流式播放器");

                            // Applies a pause requested during the switch; start ran first, so the
                            // clip stays paused near its beginning.
                            if (isPaused) {
                                mediaPlayer.pause();
                                SdkBootstrap.logInfo("SynthesisSpeaker", "realQueryTask mediaPlayer.pause(); -> " + isPaused, "播放 进度变化");

                                DebugLog2.info("realQueryTask mediaPlayer.pause(); -> " + isPaused, "播放 进度变化");
                            }
                        } catch (IOException e) {
                            SdkBootstrap.logError("SynthesisSpeaker", "SynthesisSpeaker", "音频流错误404 " + e.getMessage());
                            sendErrorInfo(-2202, "音频流错误404");

                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            DebugLog.log("stopSpeaking --> 457 " + e.getMessage());
                            stopSpeaking();
                            SdkBootstrap.logError("SynthesisSpeaker", "SynthesisSpeaker", "stopSpeaking --> 457 " + e.getMessage());
                            DebugLog2.debug("speakChange  RESPONSE_ERROR_CODE_2202 -> 播放进度变更异常444");

                            e.printStackTrace();
                        } catch (Exception e) {
                            SdkBootstrap.logError("SynthesisSpeaker", "SynthesisSpeaker", "stopSpeaking --> 462 " + e.getMessage());
                            DebugLog.log("stopSpeaking --> 462 " + e.getMessage());
                            stopSpeaking();
                            e.printStackTrace();
                        }
                    } else {
                        DebugLog.log(" 音频文件不存在，可能还未接收到语音数据，开始轮询，等待音频数据是否返回");
                        // isWaiting makes resumeSpeaking skip the player and lets startSpeaking,
                        // stopSpeaking and clear cancel this poll.
                        isWaiting = true;
                        // The next file gets 30 s to arrive, not timeoutSeconds.
                        startTimeoutTask(DEFAULT_TIMEOUT_MS);
                        SdkBootstrap.logError("SynthesisSpeaker", "SynthesisSpeaker", "音频文件不存在，开启超时计时391");
                        DebugLog2.warn("音频文件不存在，开启超时计时391");

                        startQueryTask();
                    }

                } else {
                    // Last clip done: resets state like stopSpeaking, releases the player, deletes
                    // the audio files and posts MSG_COMPLETE instead of MSG_STOP. The progress
                    // timer was already stopped above when lastTimestamp was set.
                    SdkBootstrap.logInfo("SynthesisSpeaker", "SynthesisSpeaker", " 播放已结束-->" + "audioCount:" + audioCount + "audioOrder:" + audioOrder);
                    DebugLog.log(" 播放已结束-->" + "audioCount:" + audioCount + "audioOrder:" + audioOrder);
                    audioCount = 0;
                    audioOrder = 1;
                    isPlaying = false;
                    isPaused = false;
                    lastTimestamp = null;
                    lastMs = 0;
                    currStart = 0;
                    totalDuration = 0;
                    mediaPlayer.release();
                    mediaPlayer = null;
                    TtsDataManager.getInstance().deleteAudioFiles();

                    handler.sendEmptyMessage(MSG_COMPLETE);
                }
            }
            SdkBootstrap.logInfo("SynthesisSpeaker", "SynthesisSpeaker", "onCompletion " + " finish ");

        }
    };

    /**
     * Cancels the timeout, poll and progress timers and resets counters, flags, offsets and
     * lastProgressPercentage, so the next startSpeaking begins at clip 1 and offset 0. The player
     * and audio files are left as they are; startSpeaking resets a reused player.
     */
    private synchronized void clear() {
        SdkBootstrap.logInfo("SynthesisSpeaker", "SynthesisSpeaker", "cleanState");

        stopTimeoutTask();
        DebugLog.log("发送错误信息重置，cleanState,停止超时计时");
        DebugLog2.warn("发送错误信息重置，停止超时计时551");
        stopQueryTask();
        stopProgressTimer();
        isWaiting = false;
        audioCount = 0;
        audioOrder = 1;
        isPlaying = false;
        isPaused = false;
        DebugLog2.info("cleanState isPaused = false -> " + isPaused, "播放 进度变化");
        CustomSessionProxy.isRunning = false;
        DebugLog.log("  CustomSessionProxy.sIsRunning = false; 668");
        lastTimestamp = null;
        lastMs = 0;
        currStart = 0;
        totalDuration = 0;
        DebugLog2.info("lastMs ->cleanState ", "重置lastMs");
        lastProgressPercentage = 0;

        if (SynthesizeConfig.getInstance().isDebug()) {
            DebugLog2.warn("播放结束 cleanState:" + Log.getStackTraceString(new Throwable("cleanState")));
        }
        SdkBootstrap.logInfo("SynthesisSpeaker", "SynthesisSpeaker", "cleanState end");

    }

    /**
     * Replaces the expected clip count. onCompletion compares against the current value after each
     * clip, so raising it mid-run lets playback continue to the new count.
     */
    public void updateAudioCount(int pakageCount) {
        SdkBootstrap.logInfo("SynthesisSpeaker", "SynthesisSpeaker", "updateAudioCount audioCount =" + pakageCount);

        this.audioCount = pakageCount;
    }

    /**
     * Returns the live player, or null when none exists; callers share it with this class.
     */
    public MediaPlayer getMediaPlayer() {

        DebugLog2.verbose("return--> SynthesisSpeaker -> getMediaPlayer");
        return mediaPlayer;
    }

    /**
     * Appends in arrival order; speakChange reads index audioOrder - 1, so items must arrive in
     * clip order.
     */
    public void addResultItem(SynthesisResult resultItem) {
        mResultList.add(resultItem);
        DebugLog2.event("addResultItem -> mResultList.size " + mResultList.size(), "addResultItem");
    }

    /**
     * If clear throws, a new empty list is assigned instead; the field is volatile, so other
     * threads see the new list.
     */
    public void clearResult() {
        try {
            DebugLog2.event("clearResult -> clearResult " + mResultList, "clearResult");

            mResultList.clear();
        } catch (ConcurrentModificationException | IndexOutOfBoundsException ex) {
            DebugLog2.error("clearResult -> ConcurrentModificationException ", "clearResult");
            mResultList = new ArrayList<SynthesisResult>();

        }
    }

    /**
     * Estimated ms into the current clip: the played fraction of the player's duration times the
     * clip's text length × 200. Position 1500 of 3000 with 8 characters gives 0.5 × 1600 = 800.
     * Returns -1 when there is no player, it is not playing, or any exception occurs, such as a
     * null lastTimestamp, so updateProgress skips that tick.
     */
    protected int getCurrentProgressMs() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            float progressPercentage;
            int length;
            try {
                progressPercentage = (mediaPlayer.getCurrentPosition() * 1.0f)
                        / mediaPlayer.getDuration();
                length = lastTimestamp.getText().length();
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
            return (int) (progressPercentage * (length * 200));
        }
        return -1;
    }

    public OnCustomSynthesisListener getListener() {
        return this.listener;
    }
}
