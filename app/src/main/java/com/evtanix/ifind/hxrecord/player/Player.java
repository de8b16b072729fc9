/*
 * Wraps one of three media player implementations behind one control surface, picking Vitamio, the
 * platform MediaPlayer or ijkplayer from the type given to the constructor. Callers load a URL
 * through playUrl or playUrlWithFallback, which rebuilds the implementation's config and waits for
 * its prepared callback. The shared prepared flag then gates play, pause, seek and the position
 * queries until completion, error or stop clears it. The instance registers itself as the
 * implementation's buffering, completion and error listener and forwards each event to the
 * listener a caller set, if any.
 */
package com.evtanix.ifind.hxrecord.player;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.ifind.biz.ijkplayer.IjkMediaPlayerImp;
import com.evtanix.ifind.biz.media.player.BasePlayerImp;
import com.evtanix.ifind.biz.media.player.IPlayer;
import com.evtanix.ifind.biz.media.player.MediaPlayerImp;
import com.evtanix.ifind.biz.vitamio.VitamioMediaPlayerImp;
import com.evtanix.ifind.hxrecord.base.PublicInterface;
import com.evtanix.ifind.tool.log.Log;

import java.util.HashMap;
import java.util.Map;

public class Player implements IPlayer.OnBufferingUpdateListener, IPlayer.OnCompletionListener, IPlayer.OnErrorListener {
    private static final String TAG = "Player";
    /**
     * Type codes for the constructor; initPlayer treats any value other than 1 or 2 as ijkplayer,
     * not only TYPE_IJK.
     */
    public static final int TYPE_VITAMIO = 1;
    public static final int TYPE_MEDIA_PLAYER = 2;
    public static final int TYPE_IJK = 3;

    private BasePlayerImp player;
    /**
     * True only between the implementation's onPrepared callback and the next load, stop,
     * completion or error; control calls made while it is false are dropped.
     */
    private boolean prepared = false;
    private Context context;
    /**
     * Limits the IllegalStateException fallback to one switch to the network URL; cleared when a
     * new non-empty fallback URL is supplied or when playback prepares.
     */
    private boolean fallbackTried;

    public Player(@NonNull Context context, int type) {
        this.context = context;
        initPlayer(type);
    }

    /**
     * If constructing the implementation throws, the exception is only printed and player stays
     * null, so each control method afterwards does nothing or returns its default of -1 or false.
     */
    private void initPlayer(int type) {
        try{
            if (type == TYPE_VITAMIO) {
                player = new VitamioMediaPlayerImp(context);
            } else if(type== TYPE_MEDIA_PLAYER) {
                player = new MediaPlayerImp(context);
            } else {
                player =new IjkMediaPlayerImp(context);
            }
            player.setOnBufferingUpdateListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests permanent music-stream focus with no change listener, so focus loss is not reported
     * back; returns false for a null context or a refused request.
     */
    private boolean requestAudioFocus(Context context) {
        if (context == null) {
            return false;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int result = audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            return false;
        } else {
            return true;
        }
    }

    public void playUrl(String url, final boolean bStart) {
        playUrlWithFallback(url, null, bStart);
    }
    public void playUrlWithFallback(String url, String netUrl, final boolean bStart) {
        if (player == null)
            return;
        if (!TextUtils.isEmpty(netUrl)) {
            fallbackTried = false;
        }

        // Re-requesting the current URL with bStart set only resumes when it is already prepared;
        // with bStart false or before preparation, the same URL is torn down and loaded again.
        if (!TextUtils.isEmpty(currentUrl) && currentUrl.equals(url)) {
            if (bStart && prepared) {
                player.play();
                return;
            }
        }
        // Cleared before destroy so that calls arriving during the reload are ignored until the
        // new onPrepared.
        prepared = false;
        currentUrl = url;
        android.util.Log.i("IjkPlayer","playUrl:"+url+"\t"+netUrl+"\t"+bStart);
        try {
            player.destroy();
            Map<String, Object> extraParametersMap = new HashMap<>();
            extraParametersMap.put("config_url", url);
            Map<String, String> header = new HashMap<>();
            header.put("Cookie", PublicInterface.getAppInfo());
            extraParametersMap.put("config_headers", header);
            extraParametersMap.put("config_need_switch_url", true);
            extraParametersMap.put("config_ip_address", "172.19.80.62:80");
            extraParametersMap.put("config_play_immediately", bStart);
            player.setConfig(extraParametersMap);
            // A new prepared listener is installed on each load; it marks the load ready and then
            // notifies the caller's preparedListener.
            player.setOnPreparedListener(new IPlayer.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    fallbackTried = false;
                    prepared = true;
                    if (preparedListener != null) {
                        Log.i("Player", "onPrepared");
                        preparedListener.onPrepared();
                    }
                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            // Falls back at most once: playUrl retries netUrl with bStart forced true and no
            // further fallback URL, and fallbackTried is set only after that retry returns.
            if (!TextUtils.isEmpty(netUrl) && !fallbackTried) {
                playUrl(netUrl, true);
                fallbackTried = true;
            }
        }
    }

    private String currentUrl;
    private IPlayer.OnPreparedListener preparedListener;
    private IPlayer.OnErrorListener errorListener;

    public void setPreparedListener(IPlayer.OnPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    public void setErrorListener(IPlayer.OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void play() {
        if (player != null && prepared) {
            player.play();
        }
    }

    public void pause() {
        Log.i(TAG, "pause");
        if (player != null && prepared) {
            player.pause();
        }
    }

    /**
     * Releases the implementation's resources even when it never prepared, but calls stop on it
     * only after preparation; the instance can still load a new URL afterwards.
     */
    public void stop() {
        Log.i(TAG, "stop");
        if (player != null) {
            if(prepared){
                player.stop();
            }
            player.releaseResources();
            prepared = false;
        }
    }

    /**
     * Final teardown: the implementation reference is dropped, and because initPlayer runs only
     * from the constructor, this object cannot play again.
     */
    public void destroy() {
        Log.i(TAG, "destroy");
        stop();
        player = null;
    }

    /**
     * Returns -1, as getCurrentPosition does, instead of querying the implementation while nothing
     * is prepared.
     */
    public int getDuration() {
        if (player != null && prepared) {
            int duration = player.getDuration();
            Log.i(TAG, "duration :" + duration);
            return duration;
        }
        return -1;
    }

    public boolean isPlaying() {
        if (player != null && prepared) {
            return player.isPlaying();
        }
        return false;
    }

    public void seekTo(int msec) {
        if (player != null && prepared) {
            player.seekTo(msec);
            Log.i(TAG, "seekTo :" + msec);
        }
    }

    public int getCurrentPosition() {
        if (player != null && prepared) {
            return player.getCurrentPosition();
        }
        return -1;
    }

    private IPlayer.OnBufferingUpdateListener bufferingUpdateListener;

    private IPlayer.OnCompletionListener completionListener;

    public void setBufferingUpdateListener(IPlayer.OnBufferingUpdateListener bufferingUpdateListener) {
        this.bufferingUpdateListener = bufferingUpdateListener;
    }

    public void setCompletionListener(IPlayer.OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (bufferingUpdateListener != null) {
            bufferingUpdateListener.onBufferingUpdate(percent);
        }
    }

    /**
     * Completion clears prepared, so a later play is ignored; playing again needs playUrl, which
     * reloads even the same URL because it is no longer prepared.
     */
    @Override
    public void onComplete() {
        prepared = false;
        if (completionListener != null) {
            completionListener.onComplete();
        }
    }

    /**
     * As with completion, an error clears prepared before extra is forwarded to the caller's error
     * listener.
     */
    @Override
    public void onError(int extra) {
        prepared = false;
        if (errorListener != null) {
            errorListener.onError(extra);
        }
    }
}
