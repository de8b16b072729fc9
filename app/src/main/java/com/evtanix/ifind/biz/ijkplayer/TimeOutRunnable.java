/*
 * Delayed task that openUrlAt posts on the player's Handler. When it runs, it calls handleTimeout
 * only if the player has not been collected and is still preparing (state 3); otherwise it does
 * nothing. It holds the player through a WeakReference, so a pending post does not keep the player
 * reachable.
 */
package com.evtanix.ifind.biz.ijkplayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class TimeOutRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private WeakReference<IjkMediaPlayerImp> playerRef;

    public TimeOutRunnable(IjkMediaPlayerImp ijkMediaPlayerImp) {
        playerRef = new WeakReference<>(ijkMediaPlayerImp);
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62104, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if(null != playerRef && null != playerRef.get()){
            IjkMediaPlayerImp player = playerRef.get();
            // 3: 准备中
            if (player.getState() == 3) {
                player.handleTimeout();
            }
        }
    }
}
