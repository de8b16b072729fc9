/*
 * Gives a player a time limit for preparing. When run, it calls handleTimeout only if the player
 * still exists and is still in state 3. The weak reference lets the player be collected while this
 * runnable waits in a queue.
 */
package com.evtanix.ifind.biz.vitamio;

import com.evtanix.ifind.biz.media.player.BasePlayerImp;

import java.lang.ref.WeakReference;

/**
 * 超时的runnable
 */
public class TimeOutRunnable implements Runnable {
    private WeakReference<BasePlayerImp> playerRef;

    public TimeOutRunnable(BasePlayerImp player) {
        playerRef = new WeakReference<>(player);
    }

    @Override
    public void run() {
        if (playerRef == null || playerRef.get() == null)
            return;
        BasePlayerImp player = playerRef.get();
        // 3: still preparing
        if (player.getState() == 3) {
            player.handleTimeout();
        }
    }
}
