/*
 * Singleton that plays synthesized audio files in packet order. onAudioReady stores each file
 * under its order number, and playNext takes the file for nextOrder, plays it with a new
 * MediaPlayer and chains to the next file when playback completes. Files that arrive early wait in
 * readyFiles until their turn. Listener callbacks are posted to the main thread. A timer armed by
 * startTimeout reports -2106 after timeoutSeconds unless stopTimeout, onError or stop cancels it
 * first.
 */
package com.zenvivo.synthesize.library.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.zenvivo.synthesize.library.OnSynthesisListener;
import com.zenvivo.synthesize.library.util.SynthesizeLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 合成音频的播放：按包序号依次播放收到的音频文件，回调开始、暂停、继续、完成、停止与错误（主线程）；
 * 请求发出后在超时时间内没有收到音频则报超时
 */
public class SynthesizePlayer {

    private static final int DEFAULT_TIMEOUT_SECONDS = 10;

    /**
     * volatile makes the double-checked locking in getInstance work, so no thread sees a partly
     * built instance.
     */
    private static volatile SynthesizePlayer instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, File> readyFiles = new HashMap<>();
    private OnSynthesisListener listener;
    private MediaPlayer mediaPlayer;
    private int timeoutSeconds = DEFAULT_TIMEOUT_SECONDS;
    private Timer timeoutTimer;
    /**
     * Order numbers start at 1, and each file played moves this on by one.
     */
    private int nextOrder = 1;
    private int total;
    private boolean started;
    private volatile boolean playing;
    private volatile boolean paused;
    /**
     * Starts true, so isEnabled reports true while idle; completion is reported only while this is
     * true.
     */
    private volatile boolean receiveFinished = true;

    public static SynthesizePlayer getInstance() {
        if (instance == null) {
            synchronized (SynthesizePlayer.class) {
                if (instance == null) {
                    instance = new SynthesizePlayer();
                }
            }
        }
        return instance;
    }

    public void setListener(OnSynthesisListener listener) {
        this.listener = listener;
    }

    public void setTimeoutSeconds(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    /**
     * 是否已收齐本次合成的全部音频（没有合成进行时也为 true）
     */
    public boolean isEnabled() {
        return receiveFinished;
    }

    public void setReceiveFinished(boolean receiveFinished) {
        this.receiveFinished = receiveFinished;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isPlaying() {
        return playing;
    }

    public synchronized void startTimeout() {
        // Any earlier timer is cancelled first, so at most one timeout is pending.
        stopTimeout();
        timeoutTimer = new Timer("synthesize_timeout");
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                SynthesizeLog.error("合成超时");
                onError(-2106, "网络请求超时");
            }
        }, timeoutSeconds * 1000L);
    }

    public synchronized void stopTimeout() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    /**
     * 一包音频已存好，轮到它时播放
     */
    public synchronized void onAudioReady(File file, int order, int sum) {
        // Each packet overwrites total, so the last sum received wins.
        total = sum;
        readyFiles.put(order, file);
        // While a file plays, its completion listener picks up the next file; while paused, resume
        // does.
        if (!playing && !paused) {
            playNext();
        }
    }

    private synchronized void playNext() {
        // remove means each file plays once; if packet 3 arrives before 2, file is null here and
        // playback waits until packet 2 comes.
        final File file = readyFiles.remove(nextOrder);
        if (file == null) {
            playing = false;
            // Example: with total 3, after file 3 nextOrder is 4, which is greater than 3, so
            // onComplete is posted; clearing started means it is posted once.
            if (started && nextOrder > total && receiveFinished) {
                started = false;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onComplete();
                        }
                    }
                });
            }
            return;
        }
        // Incremented before playing, so a file that fails is skipped, not retried.
        nextOrder++;
        playing = true;
        // The old player is released first, so only one MediaPlayer is held.
        releasePlayer();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(file.getAbsolutePath());
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playNext();
                }
            });
            // prepare loads the file synchronously and blocks while the lock is held.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            playing = false;
            onError(-2305, "语音合成失败");
            return;
        }
        // onStart is posted for the first file only, until stop or completion clears started.
        if (!started) {
            started = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onStart();
                    }
                }
            });
        }
    }

    public synchronized void pause() {
        // Pausing with nothing playing still sets paused, so new files are queued and not started.
        if (mediaPlayer != null && playing) {
            mediaPlayer.pause();
        }
        paused = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPause();
                }
            }
        });
    }

    public synchronized void resume() {
        // Without an earlier pause, resume does nothing and posts no onResume.
        if (!paused) {
            return;
        }
        paused = false;
        // A player paused partway through a file continues; otherwise the next queued file is
        // started.
        if (mediaPlayer != null && playing) {
            mediaPlayer.start();
        } else {
            playNext();
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResume();
                }
            }
        });
    }

    /**
     * 停止播放并清空待播音频；正在播放时回调 onSpeakStop
     */
    public synchronized void stop() {
        stopTimeout();
        // onSpeakStop is posted only if playback had started and its completion was not yet
        // reported.
        boolean wasActive = started;
        releasePlayer();
        readyFiles.clear();
        nextOrder = 1;
        total = 0;
        started = false;
        playing = false;
        // receiveFinished is left unchanged here.
        paused = false;
        if (wasActive) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onSpeakStop();
                    }
                }
            });
        }
    }

    public void onError(final int code, final String msg) {
        // Only the timeout is cancelled; the playback state is reset only by stop.
        stopTimeout();
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(code, msg);
                }
            }
        });
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            // If release throws, the exception is caught, so mediaPlayer is still set to null.
            try {
                mediaPlayer.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer = null;
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
