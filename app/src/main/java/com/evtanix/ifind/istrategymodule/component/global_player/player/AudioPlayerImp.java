/*
 * Adapts the Player from this module's audioplayer package to the IPlayer interface. Listener
 * setters, playback controls and position queries each forward to the one Player created in the
 * constructor. setConfig turns a map into a setDataSource call, and playUrl exposes Player.playUrl
 * to callers holding this type. setParameter, setBufferSize and setPlaybackSpeed have empty
 * bodies, so those settings do nothing on this player. Every forwarding method first asks the
 * Robust patch hook and skips its body when a patch handles the call.
 */
package com.evtanix.ifind.istrategymodule.component.global_player.player;

import android.content.Context;

import com.evtanix.ifind.biz.media.player.IPlayer;
import com.evtanix.ifind.istrategymodule.component.global_player.audioplayer.Player;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class AudioPlayerImp implements IPlayer {

    public static ChangeQuickRedirect changeQuickRedirect ;
    /**
     * The Player that every call is forwarded to; it is created in the constructor and never
     * reassigned here.
     */
    private Player player ;

    public AudioPlayerImp(Context context) {
        player = new Player(context) ;
    }

    @Override
    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        // When a patch reports the call as supported, the method returns here and the Player never
        // receives the listener.
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 64688, new Class[]{OnBufferingUpdateListener.class}, Void.TYPE).isSupported) {
                return;
            }
        }
        player.setOnBufferingUpdateListener(listener);
    }

    @Override
    public void setOnPreparedListener(final OnPreparedListener listener) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 64685, new Class[]{OnPreparedListener.class}, Void.TYPE).isSupported) {
            player.setOnPreparedListener(listener);
        }
    }

    @Override
    public void clearListeners() {
        // Passes null to all four listener setters, so no earlier callback object keeps receiving
        // events; playback state is left unchanged.
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64689, new Class[0], Void.TYPE).isSupported) {
            player.setOnBufferingUpdateListener(null);
            player.setOnCompletionListener(null);
            player.setOnErrorListener(null);
            player.setOnPreparedListener(null);
        }
    }

    /**
     * Takes two URLs and a play flag, unlike setConfig's single config_url, and hands all three to
     * Player.playUrl as given.
     */
    public void playUrl(String url, String netUrl, boolean play) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{url, netUrl, new Byte(play ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 64690, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            player.playUrl(url, netUrl, play);
        }
    }

    @Override
    public void setParameter(int action, Object ext) {
    }

    @Override
    public void setOnErrorListener(final OnErrorListener listener) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 64686, new Class[]{OnErrorListener.class}, Void.TYPE).isSupported) {
            player.setOnErrorListener(listener);
        }
    }

    @Override
    public void setConfig(Map<String, Object> map) {
        // A null map does nothing. "config_url" is read through toString, so any value type works,
        // and it becomes null when the key is absent. "config_play_immediately" must be a Boolean
        // when present and defaults to true. Example: {config_url: u} calls setDataSource(u,
        // true), while adding config_play_immediately=false calls setDataSource(u, false).
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 64676, new Class[]{Map.class}, Void.TYPE).isSupported) {
            if (map != null) {
                String url = map.containsKey("config_url") ? map.get("config_url").toString() : null;
                boolean playImmediately = map.containsKey("config_play_immediately") ? ((Boolean) map.get("config_play_immediately")).booleanValue() : true;
                player.setDataSource(url, playImmediately);
            }
        }
    }

    @Override
    public int getCurrentPosition() {
        if (changeQuickRedirect != null) {
            // A supported patch result is unboxed and returned in place of the Player's own value.
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64684, new Class[0], Integer.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Integer) patchProxyResult.result).intValue();
            }
        }
        return player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64683, new Class[0], Integer.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Integer) patchProxyResult.result).intValue();
            }
        }
        return player.getDuration();
    }

    @Override
    public boolean isPlaying() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64682, new Class[0], Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Boolean) patchProxyResult.result).booleanValue();
            }
        }
        return player.isPlaying();
    }

    @Override
    public void setBufferSize(long bufSize) {
    }

    @Override
    public void pause() {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64678, new Class[0], Void.TYPE).isSupported) {
            player.pause();
        }
    }

    @Override
    public void play() {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64677, new Class[0], Void.TYPE).isSupported) {
            player.play();
        }
    }

    @Override
    public void destroy() {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64680, new Class[0], Void.TYPE).isSupported) {
            player.destroy();
        }
    }

    @Override
    public void seekTo(int msec) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{new Integer(msec)}, this, changeQuickRedirect, false, 64681, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            player.seekTo(msec);
        }
    }

    @Override
    public void setPlaybackSpeed(float speed) {
    }

    @Override
    public void setOnCompletionListener(final OnCompletionListener listener) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 64687, new Class[]{OnCompletionListener.class}, Void.TYPE).isSupported) {
            player.setOnCompletionListener(listener);
        }
    }

    @Override
    public void stop() {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64679, new Class[0], Void.TYPE).isSupported) {
            player.stop();
        }
    }

}
