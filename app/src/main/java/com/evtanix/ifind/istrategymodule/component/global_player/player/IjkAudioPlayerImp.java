/*
 * Adapts IjkPlayer from this module's audioplayer package to IPlayer, forwarding listener setters,
 * playback controls and position queries to the one IjkPlayer made in the constructor. Compared
 * with AudioPlayerImp, it also passes a start position through setConfig, forwards
 * setPlaybackSpeed and adds getBufferedPosition, while setParameter and setBufferSize stay empty.
 * Each forwarding method first asks the Robust patch hook and skips its body when a patch handles
 * the call.
 */
package com.evtanix.ifind.istrategymodule.component.global_player.player;

import android.content.Context;

import com.evtanix.ifind.biz.media.player.IPlayer;
import com.evtanix.ifind.istrategymodule.component.global_player.audioplayer.IjkPlayer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class IjkAudioPlayerImp implements IPlayer {

    public static ChangeQuickRedirect changeQuickRedirect ;
    /**
     * The IjkPlayer that every call is forwarded to; it is assigned once, in the constructor.
     */
    private IjkPlayer player ;

    public IjkAudioPlayerImp(Context context) {
        player = new IjkPlayer(context) ;
    }

    @Override
    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        // A supported patch returns here without the listener reaching IjkPlayer.
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 64705, new Class[]{OnBufferingUpdateListener.class}, Void.TYPE).isSupported) {
                return;
            }
        }
        player.setOnBufferingUpdateListener(listener);
    }

    @Override
    public void setOnPreparedListener(final OnPreparedListener listener) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 64702, new Class[]{OnPreparedListener.class}, Void.TYPE).isSupported) {
            player.setOnPreparedListener(listener);
        }
    }

    @Override
    public void clearListeners() {
        // Passes null to all four listener setters, so no earlier callback object keeps receiving
        // events; playback itself is left as is.
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64706, new Class[0], Void.TYPE).isSupported) {
            player.setOnBufferingUpdateListener(null);
            player.setOnCompletionListener(null);
            player.setOnErrorListener(null);
            player.setOnPreparedListener(null);
        }
    }

    @Override
    public void setParameter(int action, Object ext) {
    }

    @Override
    public void setOnErrorListener(final OnErrorListener listener) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 64703, new Class[]{OnErrorListener.class}, Void.TYPE).isSupported) {
            player.setOnErrorListener(listener);
        }
    }

    @Override
    public void setConfig(Map<String, Object> map) {
        // A null map does nothing. "config_url" is read with toString and is null when absent.
        // "config_play_immediately" must be a Boolean and defaults to true, and "start_position"
        // must be an Integer, since the cast rejects a Long, and defaults to 0. Example:
        // {config_url: u, start_position: 5000} calls setDataSource(u, true, 5000).
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 64692, new Class[]{Map.class}, Void.TYPE).isSupported) {
            if (map != null) {
                String url = map.containsKey("config_url") ? map.get("config_url").toString() : null;
                boolean playImmediately = map.containsKey("config_play_immediately") ? ((Boolean) map.get("config_play_immediately")).booleanValue() : true;
                int startPosition = map.containsKey("start_position") ? ((Integer) map.get("start_position")).intValue() : 0;
                player.setDataSource(url, playImmediately, startPosition);
            }
        }
    }

    /**
     * Returns what IjkPlayer reports as buffered, falling back to 0 if the player field is null.
     */
    public int getBufferedPosition() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64707, new Class[0], Integer.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Integer) patchProxyResult.result).intValue();
            }
        }
        IjkPlayer ijkPlayer = this.player;
        if (ijkPlayer != null) {
            return ijkPlayer.getBufferedPosition();
        }
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (changeQuickRedirect != null) {
            // A supported patch result is unboxed and returned in place of the IjkPlayer's own
            // value.
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64701, new Class[0], Integer.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Integer) patchProxyResult.result).intValue();
            }
        }
        // Unlike getBufferedPosition, this has no null check and uses the field set in the
        // constructor directly.
        return this.player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64700, new Class[0], Integer.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Integer) patchProxyResult.result).intValue();
            }
        }
        return this.player.getDuration();
    }

    @Override
    public boolean isPlaying() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64699, new Class[0], Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Boolean) patchProxyResult.result).booleanValue();
            }
        }
        return this.player.isPlaying();
    }

    @Override
    public void pause() {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64694, new Class[0], Void.TYPE).isSupported) {
            this.player.pause();
        }
    }

    @Override
    public void setBufferSize(long bufSize) {
    }

    @Override
    public void play() {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64693, new Class[0], Void.TYPE).isSupported) {
            this.player.play();
        }
    }

    @Override
    public void destroy() {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64696, new Class[0], Void.TYPE).isSupported) {
            this.player.destroy();
        }
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{new Float(speed)}, this, changeQuickRedirect, false, 64698, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            this.player.setPlaybackSpeed(speed);
        }
    }

    @Override
    public void seekTo(int msec) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{new Integer(msec)}, this, changeQuickRedirect, false, 64697, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.player.seekTo(msec);
        }
    }

    @Override
    public void setOnCompletionListener(final OnCompletionListener listener) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 64704, new Class[]{OnCompletionListener.class}, Void.TYPE).isSupported) {
            player.setOnCompletionListener(listener);
        }
    }

    @Override
    public void stop() {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64695, new Class[0], Void.TYPE).isSupported) {
            player.stop();
        }
    }

}
