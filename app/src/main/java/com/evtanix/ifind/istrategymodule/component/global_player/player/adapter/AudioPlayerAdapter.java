/*
 * Wraps an IPlayer with a three-state machine (stopped, playing, paused), audio-focus handling and
 * a progress timer. play() acts on the current state: from stopped it loads the media URL, from
 * playing it pauses, and from paused it resumes once focus is granted. The prepared, error and
 * completion callbacks installed by bindPlayerListeners move the state and then forward to
 * listeners inherited from AbstractPlayerAdapter. While playing, a Timer thread posts a message
 * every 500 ms to PlayerHandler, which reads position and duration and reports them. Every change
 * to stopped or paused made through setState2 stops that timer and gives up focus.
 */
package com.evtanix.ifind.istrategymodule.component.global_player.player.adapter;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.media.player.IPlayer;
import com.evtanix.ifind.istrategymodule.component.global_player.player.AudioPlayerImp;
import com.evtanix.ifind.istrategymodule.component.global_player.player.callback.AbstractPlayerAdapter;
import com.evtanix.ifind.tool.log.Log;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayerAdapter extends AbstractPlayerAdapter{

    /**
     * Values kept in state; a new adapter starts at 0, which is STATE_STOPPED2, so its first
     * play() loads the URL.
     */
    public static final int STATE_STOPPED2 = 0;
    public static final int STATE_PLAYING5 = 1;
    public static final int STATE_PAUSED3 = 2;

    private AudioManager audioManager;
    private int state;
    private Timer timer;
    private MyTimerTask timerTask;
    /**
     * Built in the field initializer with Handler's no-argument constructor, so it is bound to the
     * looper of the thread that constructs the adapter, and progress reports and toasts run there.
     */
    private PlayerHandler playerHandler = new PlayerHandler(this);
    private IOnStateChangedListener stateChangedListener;

    /**
     * Only transient and permanent focus loss pause playback; pause() moves to STATE_PAUSED3, so a
     * later play() resumes instead of reloading.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
           if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                    || focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                if (getPlayer() != null && getPlayer().isPlaying()) {
                    pause();
                }
            }
        }
    };

    public AudioPlayerAdapter(@NonNull Context context, int playerType) {
        super(context, playerType);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void setConfig(Map<String, Object> config) {
        getPlayer().setConfig(config);
    }

    /**
     * Order matters: destroy releases focus, the timer, queued messages and the old player before
     * createPlayer replaces it, and the listeners must then be bound to the new instance. Setting
     * STATE_STOPPED2 last makes the next play() take the load path; if the state was already
     * stopped, no change is reported.
     */
    @Override
    public void reset() {
        destroy();
        createPlayer();
        bindPlayerListeners();
        setState2(STATE_STOPPED2);
    }

    private void abandonAudioFocus() {
        audioManager.abandonAudioFocus(audioFocusListener);
    }

    /**
     * Acts only while the player reports playing, so it does nothing when paused or stopped. The
     * state change cancels the timer and abandons focus before the player itself is paused.
     */
    public void pause() {
        if (getPlayer() != null && isPlaying()) {
            setState2(STATE_PAUSED3);
            abandonAudioFocus();
            getPlayer().pause();
        }
    }

    /**
     * prepareAndPlay acts on the current state, so a second call pauses; playing is set here only
     * when the player really plays, otherwise the prepared listener sets it.
     */
    public void play() {
        prepareAndPlay();
        if (getPlayer() != null && getPlayer().isPlaying()) {
            setState2(STATE_PLAYING5);
        }
    }

    public void stop() {
        if (getPlayer() != null) {
            getPlayer().stop();
        }
    }

    /**
     * Synchronized because it is called from the caller's thread and also from the timer thread in
     * MyTimerTask. Both fields are nulled so startTimer builds fresh objects, since a cancelled
     * Timer or TimerTask cannot be scheduled again.
     */
    private synchronized void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Must run after createPlayer, because it uses getPlayer() without a null check; reset calls
     * it right after creating the player.
     */
    private void bindPlayerListeners() {
        getPlayer().setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                requestAudioFocus();
                setState2(STATE_PLAYING5);
                startTimer();
                if (getPreparedListener() != null) {
                    getPreparedListener().onPrepared();
                }
            }
        });
        // The state becomes STATE_PLAYING5 only in onPrepared, in play() or on resume. An error
        // while the source is still loading therefore leaves the state stopped and is only
        // forwarded. The outer error listener is called in both cases.
        getPlayer().setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(int errorCode) {
                if (state == STATE_PLAYING5) {//在播放过程出错才弹提示，防止在loading的时候就提示
                    setState2(STATE_STOPPED2);
                    getPlayer().stop();
                    showNetworkWeakToast();
                    cancelTimer();
                }
                if (getErrorListener() != null) {
                    getErrorListener().onError(errorCode);
                }
            }
        });
        getPlayer().setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onComplete() {
                cancelTimer();
                setState2(STATE_STOPPED2);
                if (getCompletionListener() != null) {
                    getCompletionListener().onComplete();
                }
            }
        });
    }

    /**
     * cancelTimer runs first, so at most one ticker exists per adapter; the null checks below then
     * always hold, and a fresh Timer and task are built on each start.
     */
    private synchronized void startTimer() {
        cancelTimer();
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new MyTimerTask();
        }
        // The zero delay reports progress at once, then every 500 ms until cancelled.
        timer.schedule(timerTask, 0, 500);
    }
    private void notifyStateChanged(int state){
        if(stateChangedListener != null){
            stateChangedListener.onStateChanged(state);
        }
    }

    /**
     * Returns true only for AUDIOFOCUS_REQUEST_GRANTED; onPrepared ignores the result, while
     * resuming from pause depends on it.
     */
    private boolean requestAudioFocus() {
        int result = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        boolean openAudioFocus = true;
        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            openAudioFocus = false;
        }
        return openAudioFocus;
    }

    @Override
    public void bindView(View view) {

    }


    private void notifyProgress(int position, int duration) {
        if (getProgressUpdateListener() != null) {
            getProgressUpdateListener().onProgressUpdate(position, duration);
        }
    }

    /**
     * Does nothing when the media URL is null or empty, since TextUtils.isEmpty covers both.
     */
    private void prepareAndPlay() {
        String sourUrl = getMediaUrl();
        if (!TextUtils.isEmpty(sourUrl)) {
            switch (state) {
                // The cast requires the player built for this adapter to be an AudioPlayerImp. The
                // state stays stopped here until play() or the prepared callback moves it to
                // playing.
                case STATE_STOPPED2:
                    ((AudioPlayerImp) getPlayer()).playUrl(sourUrl, sourUrl, true);
                    break;
                case STATE_PLAYING5:
                    pause();
                    break;
                // If focus is refused, the adapter stays paused and the player is not resumed; a
                // later play() tries again.
                case STATE_PAUSED3:
                     if (requestAudioFocus()) {
                         setState2(STATE_PLAYING5);
                         getPlayer().play();
                         startTimer();
                     }
                    break;
            }
        }
    }

    @Override
    public void setOnBufferingUpdateListener(IPlayer.OnBufferingUpdateListener listener) {
        if (getPlayer() != null) {
            getPlayer().setOnBufferingUpdateListener(listener);
        }
    }

    /**
     * Static, and holding the adapter only through a WeakReference, so queued progress messages do
     * not keep a discarded adapter alive. A cleared reference or a missing player turns the
     * message into a no-op.
     */
    public static class PlayerHandler extends Handler {
        private static final int MSG_UPDATE_PROGRESS = 0;
        private WeakReference<AudioPlayerAdapter> adapterRef;

        private PlayerHandler(AudioPlayerAdapter adapter) {
            adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    if (adapterRef != null) {
                        AudioPlayerAdapter adapter = adapterRef.get();
                        if (adapter != null && adapter.getPlayer() != null) {
                            int position = adapter.getCurrentPosition();
                            int duration = adapter.getDuration();
                            Log.i("mediaPlayer", "position=" + position + ",duration=" + duration);
                            adapter.notifyProgress(position, duration);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Runs on the Timer's own thread, so it only posts a message and leaves reading the player to
     * PlayerHandler; once the player is gone, it stops its own timer.
     */
    public class MyTimerTask extends TimerTask {
        private MyTimerTask() {}

        @Override
        public void run() {
            if (getPlayer() != null) {
                playerHandler.sendEmptyMessage(PlayerHandler.MSG_UPDATE_PROGRESS);
            } else {
                cancelTimer();
            }
        }
    }

    public void setOnStateChangedListener(IOnStateChangedListener listener){
        this.stateChangedListener = listener;
    }

    public interface IOnStateChangedListener{
        void onStateChanged(int state);
    }

    /**
     * Repeated values are ignored, so the listener hears each transition once. Moving to stopped
     * or paused cancels the timer and abandons focus before the listener runs. Moving to playing
     * does neither, so callers start the timer themselves.
     */
    public void setState2(int nState){
        if(nState != state){
            if(nState == STATE_STOPPED2 || nState == STATE_PAUSED3){
                cancelTimer();
                abandonAudioFocus();
            }
            state = nState;
            notifyStateChanged(nState);
        }
    }

    private void sendProgressMessage(){
        playerHandler.sendEmptyMessage(PlayerHandler.MSG_UPDATE_PROGRESS);
    }

    /**
     * Posted through playerHandler so the toast is queued on the handler's looper; destroy drops
     * it if it has not run yet.
     */
    private void showNetworkWeakToast(){
        playerHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showTextToastOnMain(getContext(),"网络信号较差，请稍后再进行播放",0);
            }
        });

    }

    /**
     * Focus and the timer are released first, then every queued message and callback is removed (a
     * null token matches all), so pending progress updates and toasts are dropped before the
     * player is destroyed.
     */
    @Override
    public void destroy() {
        abandonAudioFocus();
        cancelTimer();
        playerHandler.removeCallbacksAndMessages(null);
        if (getPlayer() != null) {
            getPlayer().destroy();
        }
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        if (getPlayer() != null) {
            getPlayer().setPlaybackSpeed(speed);
        }
    }

    @Override
    public void setBufferSize(long bufferSize) {
        if (getPlayer() != null) {
            getPlayer().setBufferSize(bufferSize);
        }
    }

    @Override
    public void setParameter(int key, Object val) {
        if (getPlayer() != null) {
            getPlayer().setParameter(key, val);
        }
    }
}
