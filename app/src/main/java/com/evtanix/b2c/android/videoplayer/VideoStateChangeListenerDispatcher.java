/*
 * Fans each state change out to every registered VideoStateChangeListener. The list is created on
 * the first addListener call; null listeners and duplicates are skipped. Dispatch loops over a
 * copy of the list while holding the lock, so a listener may add or remove listeners from inside
 * its callback without breaking the loop. clearListeners drops the list entirely, and the next add
 * starts a new one.
 */
package com.evtanix.b2c.android.videoplayer;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VideoStateChangeListenerDispatcher implements VideoStateChangeListener {
    /**
     * Private monitor guarding every read and write of listeners.
     */
    private final Object lock = new char[0];
    private List<VideoStateChangeListener> listeners;

    @NonNull
    private List<VideoStateChangeListener> copyListeners() {
        return listeners == null ? new ArrayList<>() : new ArrayList<>(listeners);
    }

    @Override
    public void onStateChanged(ControlsHandler.State state, ControlsHandler.State state2) {
        synchronized (lock) {
            if (listeners != null) {
                // The copy means listeners added or removed during this dispatch only take effect
                // on the next one.
                Iterator iterator = copyListeners().iterator();
                while (iterator.hasNext()) {
                    ((VideoStateChangeListener) iterator.next()).onStateChanged(state, state2);
                }
            }
        }
    }

    public void addListener(VideoStateChangeListener listener) {
        synchronized (lock) {
            if (listeners == null) {
                listeners = new ArrayList();
            }
            if (listener != null && !this.listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void clearListeners() {
        synchronized (lock) {
            if (listeners != null) {
                listeners.clear();
                listeners = null;
            }
        }
    }

   /**
    * A null listener, or a call made before any add, does nothing.
    */
   public void removeListener(VideoStateChangeListener listener) {
        synchronized (lock) {
            if (listeners != null) {
                if (listener != null) {
                    listeners.remove(listener);
                }
            }
        }
    }
}
