/*
 * Video player view that keeps HXVideoPlayerView's behavior and swaps in its own player.
 * createVideoPlayer returns a new LuyanVideoPlayer built with this view, unless PatchProxy.proxy
 * reports isSupported, in which case that result is returned instead. Its three constructors pass
 * their arguments straight to the base class.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.b2c.android.videoplayer.player.HXVideoPlayer;
import com.evtanix.b2c.android.videoplayer.player.HXVideoPlayerView;
import com.evtanix.ifind.istrategymodule.component.player.LuyanVideoPlayer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LuyanVideoPlayerView extends HXVideoPlayerView {

    public static ChangeQuickRedirect changeQuickRedirect;
    public LuyanVideoPlayerView(@NonNull Context context) {
        super(context);
    }

    public LuyanVideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LuyanVideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    public HXVideoPlayer createVideoPlayer() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 69051, new Class[]{}, HXVideoPlayer.class);
        if (result.isSupported) {
            return (HXVideoPlayer) result.result;
        }
        // Each call builds a new player tied to this view; nothing is cached here.
        return new LuyanVideoPlayer(this);
    }
}
