/*
 * Wraps android.media.MediaPlayer behind IPlayer. openUrl releases any old player, builds a new
 * one wired to this class's MediaPlayer listeners and prepares the url asynchronously; those
 * listeners update the shared state field and call the client listeners held by BasePlayerImp. The
 * state field gates the controls: pause needs PLAYING2, and play either reopens from IDLE2 or
 * resumes from PAUSED or PREPARED.
 */
package com.evtanix.ifind.biz.media.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.Map;

public class MediaPlayerImp extends BasePlayerImp<Context> {
    private static final String TAG = "MediaPlayerImp";
    /**
     * Starts as true, so a config without KEY_PLAY_IMMEDIATELY opens and plays at once; after that
     * it keeps whatever value was last set.
     */
    private boolean playWhenReady = true;
    private MediaPlayer player;

    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            // The client is told before the state becomes PREPARED, so a getState call inside
            // onPrepared still sees PREPARING.
            if (getOnPreparedListener() != null)
                getOnPreparedListener().onPrepared();
            setState(STATE_PREPARED);
            if (playWhenReady) {
                setState(STATE_PLAYING2);
                player.start();
            }
        }
    };
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            setState(STATE_IDLE2);
            if (getOnCompletionListener() != null)
                getOnCompletionListener().onComplete();
        }
    };
    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            setState(STATE_IDLE2);
            if (getOnErrorListener() != null)
                getOnErrorListener().onError(what);
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener.
            return true;
        }
    };

    private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener=new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
            if(getOnBufferingUpdateListener()!=null)
                getOnBufferingUpdateListener().onBufferingUpdate(i);
        }
    };

    public MediaPlayerImp(Context context) {
        super(context);
    }

    private boolean hasPlayer() {
        return player != null;
    }

    private void openUrl(boolean play) {
        Log.i(TAG, "openUrl: ");
        releasePlayer();
        String url = getUrl();
        // An empty url reports MEDIA_ERROR_UNKNOWN with a null player, because releasePlayer has
        // already cleared the field, and no new player is created.
        if (TextUtils.isEmpty(url)) {
            if (errorListener != null) {
                errorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            Log.e("VitamioMediaPlayerImp", "openUrl url is null");
            return;
        }
        this.player = createPlayer();
        try {
            player.setDataSource(url);
            player.prepareAsync();
            setState(STATE_PREPARING);
            playWhenReady = play; //更新值
        } catch (IOException e) {
            setState(STATE_IDLE2);
            if (errorListener != null) {
                errorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        } catch (IllegalArgumentException e) {
            setState(STATE_IDLE2);
            if (errorListener != null) {
                errorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private void releasePlayer() {
        if (hasPlayer()) {
            // stop throws IllegalStateException in states where MediaPlayer forbids it; catching
            // it lets reset and release still run.
            try {
                player.stop();
            } catch (IllegalStateException e) {
                Log.w(TAG, "releasePlayer: stop not valid in current state", e);
            }
            player.reset();
            player.release();
            player = null;
            setState(STATE_IDLE2);
        }
    }

    private MediaPlayer createPlayer() {
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(preparedListener);
        player.setOnCompletionListener(completionListener);
        player.setOnErrorListener(errorListener);
        player.setOnBufferingUpdateListener(bufferingUpdateListener);
        return player;
    }


    /**
     * Only the MediaPlayer-facing listeners are dropped; players created after this get null
     * listeners, and the internal error paths in openUrl skip the error callback.
     */
    @Override
    public void clearListeners() {
        this.preparedListener = null;
        this.completionListener = null;
        this.errorListener = null;
    }

    @Override
    public void destroy() {
        Log.i(TAG, "destroy: ");
        if (hasPlayer()) {
            releasePlayer();
        }
    }

    @Override
    public int getCurrentPosition() {
        // Without a player, position and duration read 0 rather than failing; otherwise they are
        // MediaPlayer's millisecond values.
        if (hasPlayer()) {
            return (int) player.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        if (hasPlayer()) {
            return (int) player.getDuration();
        }
        return 0;
    }

    @Override
    public void seekTo(int currentPosition) {
        if (hasPlayer()) {
            player.seekTo(currentPosition);
        }
    }

    @Override
    public boolean isPlaying() {
        Log.i(TAG, "isPlaying: ");
        // Requires both the tracked PLAYING2 state and MediaPlayer's own flag, so a paused,
        // preparing or finished player reports false.
        return getState() == STATE_PLAYING2 &&  hasPlayer() && player.isPlaying();
    }

    @Override
    public void setConfig(Map<String, Object> config) {
        if (config != null) {
            if (config.containsKey(PlayerConstants.KEY_URL)) {
                setUrl(config.get(PlayerConstants.KEY_URL).toString());
            }
            if (config.containsKey(PlayerConstants.KEY_PLAY_IMMEDIATELY)) {
                playWhenReady = (Boolean) config.get(PlayerConstants.KEY_PLAY_IMMEDIATELY);
            }
            // Example: a map with a url and play_immediately=false stores the url and opens
            // nothing; a later play from IDLE2 then opens it with playWhenReady true.
            if (playWhenReady) {
                openUrl(true);
            }
        }
    }

    @Override
    public void pause() {
        Log.i(TAG, "pause: ");
        // In PREPARING this does nothing, and a prepare that finishes later still starts playback
        // if playWhenReady is true.
        if (getState() == STATE_PLAYING2) {
            player.pause();
            setState(STATE_PAUSED);
        }
    }

    @Override
    public void play() {
        Log.i(TAG, "play: ");
        if (getState() == STATE_IDLE2) {
            openUrl(true);
        } else if (getState() == STATE_PAUSED || getState() == STATE_PREPARED) {
            setState(STATE_PLAYING2);
            player.start();
        }
    }

    @Override
    public void stop() {
        Log.i(TAG, "stop: ");
        // The player is released, not just stopped, so a later play reopens the url and starts
        // from the beginning.
        releasePlayer();
    }

    @Override
    public void setBufferSize(long bufSize) {

    }

    @Override
    public void setPlaybackSpeed(float v) {

    }

    @Override
    public void releaseResources() {
        if (player != null) {
            player.release();
            player = null;
            setState(STATE_IDLE2);
        }
    }

    @Override
    public void setParameter(int key, Object value) {

    }
}
