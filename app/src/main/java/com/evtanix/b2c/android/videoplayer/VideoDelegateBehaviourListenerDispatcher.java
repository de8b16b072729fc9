/*
 * Fans each VideoDelegateBehaviourListener callback out to a queue of registered listeners, so one
 * delegate can report lifecycle events to several observers. Registration and every dispatch
 * synchronize on the same lock. A dispatch copies the queue and calls each listener, in
 * registration order, while still holding the lock. The queue is created by the first addListener
 * and dropped by clearListeners, so events sent before the first registration or after a clear
 * reach nobody.
 */
package com.evtanix.b2c.android.videoplayer;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.videoplayer.widget.VideoView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class VideoDelegateBehaviourListenerDispatcher implements VideoDelegateBehaviourListener {
    /**
     * Hook handed to PatchProxy.proxy; whenever it reports isSupported, the method returns at once
     * without touching the listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used only as a monitor; the empty char array is simply a non-null object to lock on.
     */
    private final Object lock = new char[0];

    @NonNull
    private List<VideoDelegateBehaviourListener> snapshotListeners() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48233, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }

        // Returns a copy, so a listener that adds or removes listeners inside a callback changes
        // the next round, not the one being iterated; a listener removed mid-dispatch still
        // receives the current event.
        return listeners == null ? new ArrayList<>() : new ArrayList<>(listeners);
    }

    @Override
    public void onPrepared(@NonNull VideoDelegate delegate) {

        if (PatchProxy.proxy(new Object[]{delegate}, this, changeQuickRedirect, false, 48238, new Class[]{VideoDelegate.class}, Void.TYPE).isSupported) {
            return;
        }

        // The lock stays held while listeners run. Java monitors are reentrant, so a callback on
        // the same thread can still call addListener or removeListener, while other threads wait
        // until every listener returns. If a listener throws, the remaining ones miss the event
        // and the exception reaches the caller.
        synchronized (lock) {
            if (listeners != null) {
                for (final VideoDelegateBehaviourListener listener : snapshotListeners()) {
                    listener.onPrepared(delegate);
                }
            }
        }
    }

    @Override
    public void onStart(@NonNull VideoDelegate delegate) {

        if (PatchProxy.proxy(new Object[]{delegate}, this, changeQuickRedirect, false, 48236, new Class[]{VideoDelegate.class}, Void.TYPE).isSupported) {
            return;
        }

        synchronized (lock) {
            if (listeners != null) {
                for (final VideoDelegateBehaviourListener listener : snapshotListeners()) {
                    listener.onStart(delegate);
                }
            }
        }
    }

    @Override
    public void onPause(@NonNull VideoDelegate delegate) {

        if (PatchProxy.proxy(new Object[]{delegate}, this, changeQuickRedirect, false, 48234, new Class[]{VideoDelegate.class}, Void.TYPE).isSupported) {
            return;
        }

        synchronized (lock) {
            if (listeners != null) {
                for (final VideoDelegateBehaviourListener listener : snapshotListeners()) {
                    listener.onPause(delegate);
                }
            }
        }
    }

    @Override
    public void onStop(@NonNull VideoDelegate delegate) {

        if (PatchProxy.proxy(new Object[]{delegate}, this, changeQuickRedirect, false, 48237, new Class[]{VideoDelegate.class}, Void.TYPE).isSupported) {
            return;
        }

        synchronized (lock) {
            if (listeners != null) {
                for (final VideoDelegateBehaviourListener listener : snapshotListeners()) {
                    listener.onStop(delegate);
                }
            }
        }
    }

    @Override
    public void onRelease(@NonNull VideoDelegate delegate) {

        if (PatchProxy.proxy(new Object[]{delegate}, this, changeQuickRedirect, false, 48240, new Class[]{VideoDelegate.class}, Void.TYPE).isSupported) {
            return;
        }

        synchronized (lock) {
            if (listeners != null) {
                for (final VideoDelegateBehaviourListener listener : snapshotListeners()) {
                    listener.onRelease(delegate);
                }
            }
        }
    }

    @Override
    public void onAttach(@NonNull VideoDelegate delegate, @NonNull VideoView videoView) {

        if (PatchProxy.proxy(new Object[]{delegate, videoView}, this, changeQuickRedirect, false, 48239, new Class[]{VideoDelegate.class, VideoView.class}, Void.TYPE).isSupported) {
            return;
        }

        synchronized (lock) {
            if (listeners != null) {
                for (final VideoDelegateBehaviourListener listener : snapshotListeners()) {
                    listener.onAttach(delegate, videoView);
                }
            }
        }
    }

    @Override
    public void onDetach(@NonNull VideoDelegate delegate) {

        if (PatchProxy.proxy(new Object[]{delegate}, this, changeQuickRedirect, false, 48235, new Class[]{VideoDelegate.class}, Void.TYPE).isSupported) {
            return;
        }

        synchronized (lock) {
            if (listeners != null) {
                for (final VideoDelegateBehaviourListener listener : snapshotListeners()) {
                    listener.onDetach(delegate);
                }
            }
        }
    }





    // Listener相关设计由此开始

    private ConcurrentLinkedQueue<VideoDelegateBehaviourListener> listeners;

    public void addListener(VideoDelegateBehaviourListener listener) {

        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 48230, new Class[]{VideoDelegateBehaviourListener.class}, Void.TYPE).isSupported) {
            return;
        }

        synchronized (lock) {
            // Created lazily, so a dispatcher that never registers anything holds no queue; note
            // that addListener(null) still creates it.
            if (listeners == null) {
                listeners = new ConcurrentLinkedQueue<>();
            }
            // 避免重复监听
            if (listener != null && !listeners.contains(listener)) {
                // contains uses equals, so a listener equal to a registered one is not added
                // again, and each registered listener gets each event once.
                listeners.add(listener);
            }
        }
    }

    public void clearListeners() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48232, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        synchronized (lock) {
            if (listeners != null) {
                // Clearing and then nulling means the dispatch methods skip their loops until the
                // next addListener starts a fresh queue.
                listeners.clear();
                listeners = null;
            }
        }
    }

    public void removeListener(VideoDelegateBehaviourListener listener) {

        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 48231, new Class[]{VideoDelegateBehaviourListener.class}, Void.TYPE).isSupported) {
            return;
        }

        synchronized (lock) {
            if (listeners != null && listener != null) {
                // Removes one element matching by equals; since addListener refuses duplicates,
                // there is at most one.
                listeners.remove(listener);
            }
        }
    }
}
