/*
 * Plays audio through one static MediaPlayer shared by all callers, tracking the mid and path last
 * played and a play state that other code polls and that is also broadcast over EventBus. play()
 * records the mid and path and passes a listener to startPlayer, which releases any earlier
 * player, builds a new one on the stream chosen by audioType and prepares it asynchronously. The
 * prepared, completion and error callbacks update the state, post events and forward to the
 * optional external listener. registerSensor must run first for route switching: it stores the
 * context and AudioManager and attaches a proximity listener that, on each reading during
 * playback, stops the player, picks earpiece or speaker and starts the same mid again from the
 * beginning.
 */
package com.evtanix.android.component.supercall.im;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.PowerManager;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.component.supercall.util.ToastUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.imsdk.utils.AudioFocus;
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;

import de.greenrobot.event.EventBus;

/**
 * 音频代理类
 */

public class AudioPlayerProxy {


    /**
     * The mid and path last passed to play(); stop() resets both, while stopPlayer() keeps them so
     * the proximity listener can replay from them.
     */
    private static String currentMid = "";
    private static String currentPath = "";

    public static final int STATE_IDLE = 0;// 初始状态，既不是在播放，也没有暂停
    public static final int STATE_LOADING = 1;//正在缓冲中
    /**
     * Holds one of the STATE_ constants; getCurrentPosition and getDuration return 0 unless it is
     * STATE_PLAYING.
     */
    private static int playState = STATE_IDLE;
    public static final int STATE_PLAYING = 2;//正在播放
    public static final int STATE_PAUSED = 3;//暂停状态
    /**
     * A sensor whose maximum range equals this value gives no usable distance, so registerSensor
     * skips registration for it.
     */
    private static final float defaultSensorRange = 0f;
    public static final int AUDIO_TYPE_SPEAKER = 1;
    public static final int AUDIO_TYPE_EARPIECE = 2;

    /**
     * Read only when startPlayer creates a player, so a change affects the next playback, not the
     * current one.
     */
    private static int audioType = AUDIO_TYPE_SPEAKER;


    /**
     * At most one player exists; startPlayer creates it and releaseMediaPlayer nulls it after
     * release.
     */
    private static MediaPlayer mediaPlayer;


    private static OnAudioPlayListener playListener;
    /**
     * True from player creation in startPlayer until releaseMediaPlayer, so it stays true while
     * loading and while paused.
     */
    private static boolean isPlayerActive;
    private static AudioFocus audioFocus;

    /**
     * Maximum range read at registration; readings below it count as near.
     */
    private static float sensorMaxRange;
    private static Context appContext;
    private static AudioManager audioManager;
    private static PowerManager.WakeLock wakeLock;
    private static boolean canChangeMode = true;

    /**
     * Only sets the stream used by the next player; the current one keeps its stream.
     */
    public static void setAudioType(int type) {
        audioType = type;
    }

    public static void setCurrentMid(String mid) {
        currentMid = mid;
    }

    public static void setCanChangeMode(boolean isCanChangeMode) {
        canChangeMode = isCanChangeMode;
    }

    public static void setOnAudioPlayListener(OnAudioPlayListener onAudioPlayListener) {
        playListener = onAudioPlayListener;
    }

    /**
     * startPlayer calls these; onError receives null when the MediaPlayer itself reports the error
     * and the thrown exception when setup fails.
     */
    public interface OnAudioPlayListener {
        void onCompletion();

        void onError(Exception e);

        void onPrepared();

    }


    /**
     * 注册红外传感器事件
     * @param context
     */
    public static void registerSensor(Context context) {
        // 获取实例
        appContext = context;
        // Each early return leaves the listener unregistered; audioManager stays set when a later
        // step returns.
        try {
            audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager == null) {
                return;
            }
            SensorManager mSensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
            if (mSensorManager == null) {
                return;
            }
            Sensor mSensor = PrivacyProxy.getDefaultSensor(mSensorManager, Sensor.TYPE_PROXIMITY);
            if (mSensor == null) {
                return;
            }
            sensorMaxRange = mSensor.getMaximumRange();
            // A proximity sensor reporting a maximum range of 5.0 is registered, while one
            // reporting 0 is not.
            if (sensorMaxRange == defaultSensorRange) {
                return;
            }
            //注册传感器，第一个参数为距离监听器，第二个是传感器类型，第三个是延迟类型
            mSensorManager.registerListener(proximityListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (IllegalStateException e) {
            // Only IllegalStateException is caught here; any other exception reaches the caller.
            e.printStackTrace();
        }
    }

    /**
     * Changes the state only; the player itself is not started, paused or stopped.
     */
    public static void setPlayState(int state) {
        playState = state;
    }

    /**
     * 播放
     * @param context
     * @param mid
     * @param path
     */
    public static void play(final Context context, final String mid, String path) {
        // Only remote sources show a loading state first; a local path is idle until onPrepared
        // sets STATE_PLAYING. The path must not be null.
        playState = STATE_IDLE;
        // Both http and https URLs start with http and get the loading state; a local file path
        // does not.
        if (path.startsWith("http")) {
            playState = STATE_LOADING;
            // Posts code 21 with the state value 1 before startPlayer runs.
            EventBus.getDefault().post(new EventResult(21, playState));
        }
        // Set before startPlayer so isBufferingMid and isPlayingMid already answer for the new mid
        // while it loads.
        currentMid = mid;
        currentPath = path;
        startPlayer(context, path, new OnAudioPlayListener() {
            @Override
            public void onPrepared() {
                playState = STATE_PLAYING;
                // Unlike the loading event, this one carries 101, not the state value.
                EventBus.getDefault().post(new EventResult(21, 101));
                if (playListener != null) {
                    playListener.onPrepared();
                }
            }

            @Override
            public void onCompletion() {
                playState = STATE_IDLE;
                // Carries the mid as it is when playback completes.
                EventBus.getDefault().post(new EventResult(25, 102, currentMid));
                if (playListener != null) {
                    playListener.onCompletion();
                }
            }

            @Override
            public void onError(Exception e) {
                // 播放器错误回调时传入的异常为 null
                if (e != null) {
                    e.printStackTrace();
                }
                GlobalHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The same network download error is shown for every failure, including
                        // failures on local files.
                        ToastUtil.showToast(IMApplication.getHxApplication(), R.string.download_error_network);
                    }
                });
                playState = STATE_IDLE;
                // stop() releases the player and clears mid and path, so afterwards isPlayingMid
                // is false for every mid.
                stop();
                EventBus.getDefault().post(new EventResult(21, 102));
                if (playListener != null) {
                    playListener.onError(e);
                }
            }
        });
    }


    /**
     * 开始播放
     * @param context
     * @param path     语音文件绝对路径
     */
    private static void startPlayer(Context context, String path, final OnAudioPlayListener listener) {
        // Releasing first keeps a single player and abandons the focus held for the previous one.
        if (isActive()) {
            releaseMediaPlayer();
        }
        // A fresh AudioFocus per start, so releaseMediaPlayer abandons the focus tied to this
        // player.
        audioFocus = new AudioFocus(context);
        mediaPlayer = new MediaPlayer();
        // Any other audioType value leaves the player on its default stream.
        switch (audioType) {
            case AUDIO_TYPE_SPEAKER:
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                break;
            case AUDIO_TYPE_EARPIECE:
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                break;
        }
        // Set before the data source, so after a setup failure it stays true until play()'s error
        // handler calls stop().
        isPlayerActive = true;

        try {
            // Throws for a path the player cannot open; the catch below routes that to
            // listener.onError.
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Reads the static field, which stop() may already have released and nulled
                    // before preparation finished.
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                    }
                    // Focus is requested only after playback starts.
                    audioFocus.requestFocus();
                    if (listener != null) {
                        listener.onPrepared();
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // stopPlayer also abandons the audio focus.
                    stopPlayer();
                    if (listener != null) {
                        listener.onCompletion();
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Every error, whatever its extra code, is reported through onError and returns
                    // true, so MediaPlayer does not also call the completion listener.
                    if (listener != null) {
                        listener.onError(null);
                    }
                    // Every playback error also returns the route to the speaker and releases the
                    // wake lock.
                    switchToSpeaker();
                    return true;
                }
            });
        } catch (Exception e) {
            // The error handler in play() stops the player, which also abandons the audio focus.
            if (listener != null) {
                listener.onError(e);
            }
            e.printStackTrace();
        }
    }


    /**
     * 停止播放语音
     */
    public static void stop() {
        // After stop, isBufferingMid and isPlayingMid are false, since the state is idle and the
        // player inactive.
        playState = STATE_IDLE;
        releaseMediaPlayer();
        currentMid = "";
        currentPath = "";
    }


    /**
     * 停止播放
     */
    private static void releaseMediaPlayer() {
        // Cleared first, so isActive reports false even if reset or release throws.
        isPlayerActive = false;
        if (audioFocus != null) {
            audioFocus.abandonAudioFocus();
        }
        if (mediaPlayer != null) {
            try {
                // If reset or release throws, the field is not nulled, because the assignment sits
                // inside the try.
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 停止播放
     */
    static void stopPlayer() {
        // Unlike stop(), this keeps playState, mid and path, which the proximity listener needs to
        // replay the same audio.
        releaseMediaPlayer();
    }

    public static void resume() {
        // Does nothing unless paused with a live player; a loading or idle player is not started
        // here.
        if (playState == STATE_PAUSED) {
            if (mediaPlayer != null) {
                mediaPlayer.start();
                playState = STATE_PLAYING;
            }
        }
    }


    /**
     * 获取当前播放进度
     * @return
     */
    public static int getCurrentPosition() {
        int currentPositionTime = 0;
        // A paused player at 3000 ms gives 0 here, since only STATE_PLAYING reads the player.
        if (playState == STATE_PLAYING) {
            if (mediaPlayer != null) {
                //得到语音当前播放的位置
                currentPositionTime = mediaPlayer.getCurrentPosition();
            }
        }
        return currentPositionTime;
    }

    /**
     * 获取当前播放类型
     * @return
     */
    public static int getAudioType() {
        return audioType;
    }

    /**
     * 获取语音时长
     * @return
     */
    public static int getDuration() {
        int currentDuration = 0;
        // Returns 0 while loading or paused, for the same reason as getCurrentPosition.
        if (playState == STATE_PLAYING) {
            if (mediaPlayer != null) {
                //得到语音长度
                currentDuration = mediaPlayer.getDuration();
            }
        }
        return currentDuration;
    }

    /**
     * 获取当前播放状态
     * @return
     */
    public static int getPlayState() {
        return playState;
    }


    /**
     * 判断是否可以切换扬声器/听筒
     * @return
     */
    public static boolean canChangeMode() {
        return canChangeMode;
    }

    /**
     * 判断是否在缓冲中
     * @return
     */
    public static boolean isBufferingMid(String mid) {
        // Only remote paths reach STATE_LOADING, so this is true only for a mid whose path starts
        // with http.
        return currentMid.equals(mid) && (playState == STATE_LOADING);
    }

    /**
     * 判断当前消息是否正在播放
     * @return
     */
    public static boolean isPlayingMid(String mid) {
        // Also true while loading or paused, because isActive stays true until the player is
        // released.
        return currentMid.equals(mid) && isActive();
    }


    /**
     * 判断播放器是否是激活状态
     * @return
     */
    public static boolean isActive() {
        return isPlayerActive;
    }


    /**
     * 切换到听筒,监听不关闭
     */
    public static void switchToEarpiece() {
        // Set first so the replay started by the proximity listener uses the voice-call stream.
        audioType = AUDIO_TYPE_EARPIECE;
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(false);
            int newApiVersion = Build.VERSION.SDK_INT;
            if (newApiVersion >= 11) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            }
        }
        // Needs appContext from registerSensor when no wake lock exists yet.
        acquireWakeLock();
    }


    /**
     * 切换到扬声器
     */
    public static void switchToSpeaker() {
        // Restores MODE_NORMAL but leaves the speakerphone setting as switchToEarpiece left it.
        audioType = AUDIO_TYPE_SPEAKER;
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
        // The lock is released and dropped, so the next earpiece switch creates a new one.
        releaseWakeLock();
    }


    private static SensorEventListener proximityListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            //仅在正在播放、未接耳机/蓝牙且允许切换时处理
            if (audioManager == null) {
                return;
            }
            // Route changes happen only while a player exists and is not paused, no wired or
            // Bluetooth SCO headset is in use, and setCanChangeMode has not turned switching off.
            if (isActive() && playState != STATE_PAUSED && !audioManager.isWiredHeadsetOn() && !audioManager.isBluetoothScoOn() && canChangeMode) {
                // The reading is taken before the player is stopped and restarted.
                float range = event.values[0];
                // stopPlayer keeps mid, path and state, so the play() call below can restart the
                // same audio.
                stopPlayer();
                Log.debug("AudioPlayerProxy", "sensorMaxRange:" + sensorMaxRange);
                //传感器最大量程有效时才切换
                if (sensorMaxRange != defaultSensorRange) {
                    Log.debug("AudioPlayerProxy", "range:" + range);
                    // A reading below the maximum range means something is near the sensor, so the
                    // earpiece is used; any other value selects the speaker.
                    if (range < sensorMaxRange) {
                        //距离小于最大量程时切换到听筒
                        switchToEarpiece();
                    } else {
                        //否则切换到扬声器
                        switchToSpeaker();
                    }
                }
                // The replay builds a new player on the newly chosen stream and starts from the
                // beginning.
                play(IMApplication.getHxApplication(), currentMid, currentPath);
            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };


    public static void unregisterSensor(Context context) {
        // With audioManager null, sensor callbacks return early and the switch methods skip the
        // AudioManager.
        appContext = null;
        audioManager = null;
        SensorManager mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager == null) {
            return;
        }
        Sensor mSensor = PrivacyProxy.getDefaultSensor(mSensorManager, Sensor.TYPE_PROXIMITY);
        if (mSensor == null) {
            return;
        }
        // Unregisters only for the default proximity sensor, the same one registerSensor looks up.
        mSensorManager.unregisterListener(proximityListener, mSensor);
    }

    private static void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager mPowerManager = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
            // This lock type turns the screen off while the proximity sensor reports something
            // near.
            wakeLock = mPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "imcall");
        }
        // Wake locks count acquisitions, so the isHeld check keeps the count at one and one
        // release frees it.
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    private static void releaseWakeLock() {
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = null;
        }
    }

    public static void pause() {
        // Only a playing player is paused; during loading the call does nothing.
        if (playState == STATE_PLAYING) {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                playState = STATE_PAUSED;
            }
        }
    }
}
