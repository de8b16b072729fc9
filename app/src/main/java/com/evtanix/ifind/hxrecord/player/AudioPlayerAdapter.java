/*
 * Drives one audio player through idle, playing and paused states and pushes playback progress to
 * a listener every 500 ms while playing. It holds audio focus during playback and gives it up on
 * pause or idle. Callers use onStop to start or toggle, onStart to pause, onRelease to rebuild and
 * initView to tear down. The prepare, error and completion callbacks that move the state are
 * attached only in attachPlayerListeners, which only onRelease calls. A Timer thread only posts a
 * message, and PlayerHandler then reads position and duration and calls notifyProgress on the
 * handler's thread.
 */
package com.evtanix.ifind.hxrecord.player;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.media.player.IPlayer;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Des 音频播放
 */
public class AudioPlayerAdapter extends AbstractPlayerAdapter  {
    /**
     * Each method first calls PatchProxy.proxy with its own id; when the result reports
     * isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 当前播放器状态
     */
    private int state2;
    /**
     * 音频焦点管理
     */
    private AudioManager audioManager;
    /**
     * Created together with timerTask in startTimer and set back to null in cancelTimer, so a
     * non-null timer means progress updates are scheduled.
     */
    private Timer timer;

    private MyTimerTask timerTask;

    /**
     * Holds a single listener, and the setter replaces it. It receives every real change made by
     * setState, plus STATE_COMPLETED from the completion callback.
     */
    private IOnStateChangedListener stateChangedListener;
    /**
     * 空闲状态
     */
    public static final int STATE_IDLE3 = 0;
    /**
     * 播放状态
     */
    public static final int STATE_PLAYING3 = 1;
    /**
     * 暂停状态
     */
    public static final int STATE_PAUSED2 = 2;
    /**
     * 结束状态
     */
    public static final int STATE_COMPLETED = 3;

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs the adapter. Progress callbacks and the network toast run on that thread.
     */
    private PlayerHandler handler = new PlayerHandler(this);

    /**
     * Holds the adapter only weakly, so queued messages do not keep it reachable. Once the adapter
     * is collected, progress messages are dropped.
     */
    public static class PlayerHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final int MSG_PROGRESS = 0;
        private WeakReference<AudioPlayerAdapter> adapterRef;

        private PlayerHandler(AudioPlayerAdapter playerAdapter) {
            adapterRef = new WeakReference<>(playerAdapter);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 63269, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PROGRESS:
                    if (adapterRef != null) {
                        AudioPlayerAdapter playerAdapter = adapterRef.get();
                        if (playerAdapter != null) {
                            if (playerAdapter.getPlayer() != null) {
                                // 查询播放进度并通知监听者
                                int position = playerAdapter.getCurrentPosition2();
                                int duration = playerAdapter.getDuration2();
                                Log.i("mediaPlayer", "position="+position+",duration="+duration);
                                playerAdapter.notifyProgress(position, duration);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Handles only the two loss cases. Gaining focus back or ducking changes nothing, so playback
     * stays paused until a caller resumes it.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAudioFocusChange(int focusChange) {
            if (PatchProxy.proxy(new Object[]{new Integer(focusChange)}, this, changeQuickRedirect, false, 63267, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // 失去焦点时暂停播放
                    if (getPlayer() != null) {
                        if (getPlayer().isPlaying()) {
                            // onStart pauses here: it sets STATE_PAUSED2, which releases focus and
                            // stops the progress timer.
                            onStart();
                        }
                    }
                    break;
            }
        }
    };

    public AudioPlayerAdapter(@NonNull final Context context) {
        // Defaults the stream type to STREAM_MUSIC.
        this(context, AudioManager.STREAM_MUSIC);
    }

    public AudioPlayerAdapter(@NonNull final Context context, int type) {
        super(context, type);
        // Looked up once; requestAudioFocus and abandonAudioFocus both use it, always with the
        // same audioFocusListener instance.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onViewClick(View view) {

    }

    public void showNetworkPoorToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63260, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posting through handler shows the toast on the handler's Looper thread even when onError
        // fires on another thread.
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63266, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ToastUtil.showToast(AudioPlayerAdapter.this.getContext(), "网络信号较差，请稍后再进行播放", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Does nothing when the url is null or empty. Otherwise it acts on the current state: resume
     * from pause, load from idle, or pause when playing.
     */
    private void startPlayback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63252, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String url = getMediaUrl();
        if (!TextUtils.isEmpty(url)) {
            switch (state2) {
                case STATE_PAUSED2:
                    // Resumes only when focus is granted. If focus is refused, the state stays
                    // STATE_PAUSED2 and the player is not touched.
                    if (requestAudioFocus()) {
                        setState(STATE_PLAYING3);
                        getPlayer().play();
                        startTimer();
                    }
                    break;
                case STATE_IDLE3:
                    ((AudioPlayerImp)getPlayer()).playUrl(url, url, true);
                    break;
                case STATE_PLAYING3:
                    // A second start request while playing acts as a toggle and pauses.
                    onStart();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * run executes on the Timer's background thread, so it only posts MSG_PROGRESS and leaves the
     * reading of position to PlayerHandler.
     */
    public class MyTimerTask extends TimerTask {
        public static ChangeQuickRedirect changeQuickRedirect;

        private MyTimerTask() {
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63268, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (getPlayer() != null) {
                handler.sendEmptyMessage(PlayerHandler.MSG_PROGRESS);
            } else {
                // With no player left, the task stops its own schedule.
                cancelTimer();
            }
        }

    }

    /**
     * Synchronized together with cancelTimer, because MyTimerTask.run calls cancelTimer from the
     * Timer thread while player callbacks call both.
     */
    private synchronized void startTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63256, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A cancelled Timer or TimerTask cannot be scheduled again. cancelTimer nulls both, so the
        // two checks below always build fresh ones.
        cancelTimer();
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new MyTimerTask();
        }
        // Delay 0 and period 500 ms: updates arrive at about 0, 500, 1000 and 1500 ms until
        // cancelled.
        timer.schedule(timerTask, 0, 500);
    }

    private synchronized void cancelTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    private void requestProgressUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63255, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Gives one immediate progress update outside the 500 ms schedule.
        handler.sendEmptyMessage(PlayerHandler.MSG_PROGRESS);
    }

    private void notifyProgress(int position, int duration) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Integer(duration)}, this, changeQuickRedirect, false, 63261, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The listener comes from the base class; when none is set, the update is dropped.
        if (getProgressUpdateListener() != null) {
            getProgressUpdateListener().onProgressUpdate(position, duration);
        }
    }

    public void setState(int nState) {
        if (PatchProxy.proxy(new Object[]{new Integer(nState)}, this, changeQuickRedirect, false, 63259, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Setting the current state again is ignored, so listeners never get a duplicate
        // notification; for example PAUSED to PAUSED does nothing.
        if (nState != state2) {
            // Moving to idle or paused stops progress updates and releases focus. Moving to
            // playing requests nothing, so callers request focus themselves.
            if (nState == STATE_IDLE3 || nState == STATE_PAUSED2) {
                cancelTimer();
                abandonAudioFocus();
            }
            state2 = nState;
            notifyStateChanged(nState);
        }
    }

    private void notifyStateChanged(int nState) {
        if (PatchProxy.proxy(new Object[]{new Integer(nState)}, this, changeQuickRedirect, false, 63262, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (stateChangedListener != null) {
            stateChangedListener.onStateChanged(nState);
        }
    }

    // 监听状态变化
    public interface IOnStateChangedListener {
        void onStateChanged(int state);
    }

    public void setOnStateChangedListener(IOnStateChangedListener stateChangedListener) {
        this.stateChangedListener = stateChangedListener;
    }

    /**
     * Returns true only for AUDIOFOCUS_REQUEST_GRANTED. Focus is requested for STREAM_MUSIC with
     * AUDIOFOCUS_GAIN, whatever type the constructor received.
     */
    private boolean requestAudioFocus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63253, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return (audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
    }

    private void abandonAudioFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63254, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        audioManager.abandonAudioFocus(audioFocusListener);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63251, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Releases focus and the timer first, then removes every pending progress message and
        // posted toast (a null token matches all), then destroys the player. state2 and the player
        // reference are left unchanged.
        abandonAudioFocus();
        cancelTimer();
        handler.removeCallbacksAndMessages(null);
        if (getPlayer() != null) {
            getPlayer().destroy();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63249, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pauses only when isPlaying2 reports playback. setState(STATE_PAUSED2) has already
        // abandoned focus before the player is paused.
        if (isPlaying2()) {
            setState(STATE_PAUSED2);
            abandonAudioFocus();
            getPlayer().pause();
        }
    }

    /**
     * Despite the name, this starts or toggles playback. PLAYING is set afterwards only when the
     * player is actually playing.
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63248, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If the player is not yet playing after startPlayback, the state stays as startPlayback
        // left it. A pause toggle from PLAYING therefore stays PAUSED.
        startPlayback();
        if (getPlayer() != null && getPlayer().isPlaying()) {
            setState(STATE_PLAYING3);
        }
    }

    @Override
    public void onRelease() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63250, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The order matters: tear down the old player, build a new one of the stored type, attach
        // this class's callbacks to it, then report idle.
        initView();
        initPlayer(this.type);
        attachPlayerListeners();
        setState(STATE_IDLE3);
    }

    private void attachPlayerListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getPlayer().setOnPreparedListener(new IPlayer.OnPreparedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPrepared() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63263, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The focus result is not checked here; preparation always leads to STATE_PLAYING3
                // and starts progress updates.
                requestAudioFocus();
                setState(STATE_PLAYING3);
                startTimer();
                if (getPreparedListener() != null) {
                    getPreparedListener().onPrepared();
                }
            }
        });
        getPlayer().setOnErrorListener(new IPlayer.OnErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(int what) {
                if (PatchProxy.proxy(new Object[]{new Integer(what)}, this, changeQuickRedirect, false, 63264, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only an error during playback resets to idle, which also cancels the timer and
                // releases focus. The outer error listener is always called.
                if (state2 == STATE_PLAYING3) {
                    setState(STATE_IDLE3);
                    getPlayer().stop();
                    showNetworkPoorToast();
                    cancelTimer();
                }
                if (getErrorListener() != null) {
                    getErrorListener().onError(what);
                }
            }
        });
        getPlayer().setOnCompletionListener(new IPlayer.OnCompletionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63265, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Moves to idle first, which notifies state 0. Only when a completion listener
                // exists is STATE_COMPLETED (3) then sent as a second notification.
                cancelTimer();
                setState(STATE_IDLE3);
                if (getCompletionListener() != null) {
                    getCompletionListener().onComplete();
                    notifyStateChanged(STATE_COMPLETED);
                }
            }
        });
    }
}
