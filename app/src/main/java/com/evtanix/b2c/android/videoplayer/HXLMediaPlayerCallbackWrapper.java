/*
 * Fans out every player callback to a list of registered HXLMediaPlayerCallback listeners, so
 * several observers can share one callback slot on the player. addCallback ignores null and
 * duplicates, and removeCallback ignores null. Each event method first gives the patch proxy a
 * chance to take over the call, then loops over the list in registration order and passes its
 * arguments on unchanged. Events that arrive while the list is empty reach no one.
 */
package com.evtanix.b2c.android.videoplayer;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.telnevio.livestream.baseplayer.HXLMediaPlayerCallback;

import java.util.ArrayList;
import java.util.List;

public class HXLMediaPlayerCallbackWrapper implements HXLMediaPlayerCallback {

    /**
     * Holds the listeners in insertion order; it never holds null or duplicates, because
     * addCallback screens out both.
     */
    @NonNull
    private final List<HXLMediaPlayerCallback> callbacks = new ArrayList<>();
    public static ChangeQuickRedirect changeQuickRedirect;

    public HXLMediaPlayerCallbackWrapper() {
    }

    public void addCallback(HXLMediaPlayerCallback callback) {
        // Every method first asks the patch proxy; when the proxy reports support, the body is
        // skipped and no listener is notified for that call.
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 48119,
                new Class[]{HXLMediaPlayerCallback.class}, void.class).isSupported) {
            return;
        }
        // contains uses equals, so adding the same listener a second time does nothing and that
        // listener still receives each event only once.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(HXLMediaPlayerCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 48120,
                new Class[]{HXLMediaPlayerCallback.class}, void.class).isSupported) {
            return;
        }
        if (callback != null) {
            // Removes the first equal entry; a listener that was never registered leaves the list
            // unchanged.
            callbacks.remove(callback);
        }
    }

    @Override
    public void onPreparing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48121, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Listeners run synchronously on the caller's thread in the order they were added; an
        // exception thrown by one stops delivery to the listeners after it.
        for (HXLMediaPlayerCallback callback : callbacks) {
            callback.onPreparing();
        }
    }

    @Override
    public void onPrepared() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48122, new Class[0],
                void.class).isSupported) {
            return;
        }
        for (HXLMediaPlayerCallback callback : callbacks) {
            callback.onPrepared();
        }
    }

    @Override
    public void onBuffering() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48123, new Class[0],
                void.class).isSupported) {
            return;
        }
        for (HXLMediaPlayerCallback callback : callbacks) {
            callback.onBuffering();
        }
    }

    @Override
    public void onPlaying() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48124, new Class[0],
                void.class).isSupported) {
            return;
        }
        for (HXLMediaPlayerCallback callback : callbacks) {
            callback.onPlaying();
        }
    }

    @Override
    public void onSeekComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48125, new Class[0],
                void.class).isSupported) {
            return;
        }
        for (HXLMediaPlayerCallback callback : callbacks) {
            callback.onSeekComplete();
        }
    }

    @Override
    public void onPaused() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48126, new Class[0],
                void.class).isSupported) {
            return;
        }
        for (HXLMediaPlayerCallback callback : callbacks) {
            callback.onPaused();
        }
    }

    @Override
    public void onStopped() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48127, new Class[0],
                void.class).isSupported) {
            return;
        }
        for (HXLMediaPlayerCallback callback : callbacks) {
            callback.onStopped();
        }
    }

    @Override
    public void onCompleted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48129, new Class[0],
                void.class).isSupported) {
            return;
        }
        for (HXLMediaPlayerCallback callback : callbacks) {
            callback.onCompleted();
        }
    }

    @Override
    public void onSarChanged(int sarNum, int sarDen) {
        // Both values are boxed for the patch proxy and reach the listeners unchanged, as one
        // event.
        if (PatchProxy.proxy(new Object[]{new Integer(sarNum), new Integer(sarDen)}, this, changeQuickRedirect,
                false, 48130, new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        for (HXLMediaPlayerCallback callback : callbacks) {
            callback.onSarChanged(sarNum, sarDen);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        // The wrapper forwards width and height as given, without checking them; ScalingModeUtils,
        // for instance, treats a zero value as its fallback case.
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect,
                false, 48131, new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        for (HXLMediaPlayerCallback callback : callbacks) {
            callback.onVideoSizeChanged(width, height);
        }
    }

    @Override
    public void onError() {
        // The event carries no details, so listeners learn only that an error occurred.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48128, new Class[0],
                void.class).isSupported) {
            return;
        }
        for (HXLMediaPlayerCallback callback : callbacks) {
            callback.onError();
        }
    }

    @Override
    public void onInfo(int what, int extra, int arg1, int arg2) {
        // All four int arguments are boxed for the patch proxy, and the listeners receive the
        // original values unchanged.
        if (PatchProxy.proxy(new Object[]{new Integer(what), new Integer(extra), new Integer(arg1),
                        new Integer(arg2)}, this, changeQuickRedirect, false, 48134,
                new Class[]{int.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        for (HXLMediaPlayerCallback callback : callbacks) {
            callback.onInfo(what, extra, arg1, arg2);
        }
    }

    @Override
    public void onPlayProgress(long current, long total, float cacheRatio) {
        // Progress values pass through as given; the wrapper neither checks nor rescales current,
        // total or cacheRatio.
        if (PatchProxy.proxy(new Object[]{new Long(current), new Long(total), new Float(cacheRatio)}, this,
                changeQuickRedirect, false, 48132, new Class[]{long.class, long.class, float.class},
                void.class).isSupported) {
            return;
        }
        for (HXLMediaPlayerCallback callback : callbacks) {
            callback.onPlayProgress(current, total, cacheRatio);
        }
    }

    @Override
    public void onBufferingProgress(long current, long total, float cacheRatio) {
        // Buffering progress follows the same pass-through as play progress, with the same three
        // arguments.
        if (PatchProxy.proxy(new Object[]{new Long(current), new Long(total), new Float(cacheRatio)}, this,
                changeQuickRedirect, false, 48133, new Class[]{long.class, long.class, float.class},
                void.class).isSupported) {
            return;
        }
        for (HXLMediaPlayerCallback callback : callbacks) {
            callback.onBufferingProgress(current, total, cacheRatio);
        }
    }
}
