/*
 * Implements IPlayer by forwarding each control, query and listener registration to one Player
 * built from the context and stream type. setParameter, setPlaybackSpeed and setBufferSize do
 * nothing. A url is started either through setConfig, which reads it from a map, or through
 * playUrl, which passes a primary and a fallback url to Player.
 */
package com.evtanix.ifind.hxrecord.player;

import android.content.Context;

import com.evtanix.ifind.biz.media.player.IPlayer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class AudioPlayerImp implements IPlayer {
    /**
     * Same PatchProxy redirect as the adapter: when the redirect reports isSupported, its result
     * replaces the method body.
     */
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned once in the constructor and never replaced; destroy is forwarded, but the reference
     * is kept.
     */
    private Player player;

    public AudioPlayerImp(Context context, int streamType) {
        player = new Player(context, streamType);
    }

    /**
     * No-op, so any parameter code and value are ignored.
     */
    @Override
    public void setParameter(int code, Object value) {

    }

    @Override
    public void play() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63271, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        player.play();
    }

    @Override
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63272, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        player.pause();
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63273, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        player.stop();
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63274, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        player.destroy();
    }

    /**
     * No-op; the requested speed is not applied.
     */
    @Override
    public void setPlaybackSpeed(float speed) {

    }

    @Override
    public void seekTo(int timeMs) {
        if (PatchProxy.proxy(new Object[]{new Integer(timeMs)}, this, changeQuickRedirect, false, 63275, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        player.seekTo(timeMs);
    }

    @Override
    public boolean isPlaying() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63276, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Returns Player's values unchanged, and getDuration and getCurrentPosition below do the
        // same.
        return player.isPlaying();
    }

    @Override
    public int getDuration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63277, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return player.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63278, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return player.getCurrentPosition();
    }

    @Override
    public void setConfig(Map<String, Object> config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 63270, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null map is ignored and nothing starts playing.
        if (config != null) {
            String url = null;
            // Without config_play_immediately, the url plays at once; without config_url, null is
            // passed on.
            boolean isPlayImmediately = true;

            if (config.containsKey("config_url")) {
                // A key that is present with a null value makes toString throw
                // NullPointerException.
                url = config.get("config_url").toString();
            }
            if (config.containsKey("config_play_immediately")) {
                // The value must be a Boolean, or the unboxing cast throws ClassCastException.
                isPlayImmediately = (boolean) config.get("config_play_immediately");
            }
            player.playUrl(url, isPlayImmediately);
        }
    }

    public void playUrl(String url, String netUrl, boolean isPlayImmediately) {
        // The boolean is boxed as Byte 1 or 0 for the PatchProxy argument array.
        if (PatchProxy.proxy(new Object[]{url, netUrl, new Byte(isPlayImmediately ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 63284, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards both urls with the flag unchanged; AudioPlayerAdapter passes the same string
        // for both.
        player.playUrlWithFallback(url, netUrl, isPlayImmediately);
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 63279, new Class[]{OnPreparedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        player.setPreparedListener(listener);
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 63282, new Class[]{OnBufferingUpdateListener.class}, Void.TYPE).isSupported) {
            return;
        }
        player.setBufferingUpdateListener(listener);
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 63281, new Class[]{OnCompletionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        player.setCompletionListener(listener);
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 63280, new Class[]{OnErrorListener.class}, Void.TYPE).isSupported) {
            return;
        }
        player.setErrorListener(listener);
    }

    /**
     * No-op; the buffer size is not applied.
     */
    @Override
    public void setBufferSize(long bufSize) {

    }

    @Override
    public void clearListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63283, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nulls all four listeners that the setters above can register, so Player keeps no
        // callback into the adapter.
        player.setBufferingUpdateListener(null);
        player.setCompletionListener(null);
        player.setErrorListener(null);
        player.setPreparedListener(null);
    }
}
