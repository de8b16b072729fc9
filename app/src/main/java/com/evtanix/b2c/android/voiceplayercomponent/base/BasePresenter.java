/*
 * Base presenter that holds its viewer only through weak references and registers itself with the
 * viewer when that viewer is a PresenterCollector. bind and release switch between exposing and
 * hiding the viewer. After release, or once the viewer is garbage-collected, getViewer and
 * getViewerActivity return null. A null viewer leaves both references null, so the presenter never
 * has a viewer.
 */
package com.evtanix.b2c.android.voiceplayercomponent.base;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public class BasePresenter<T extends Viewer> implements Presenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private WeakReference<T> viewerRef;
    private WeakReference<T> boundViewerRef;

    public BasePresenter(T viewer) {
        if (null != viewer) {
            viewerRef = new WeakReference<>(viewer);
            // Starts bound, so getViewer works before any bind call.
            boundViewerRef = viewerRef;

            // Registration lets the activity or fragment call bind and release as its lifecycle
            // moves.
            if (viewer instanceof PresenterCollector) {
                ((PresenterCollector) viewer).registerPresenter(this);
            }
        }
    }

    @Nullable
    public Activity getViewerActivity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48577, new Class[0], Activity.class);
        if (proxyResult.isSupported) {
            return (Activity) proxyResult.result;
        }
        return getViewer() == null ? null : getViewer().getActivity();
    }

    @Nullable
    public T getViewer() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48576, new Class[0], Viewer.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        WeakReference<T> ref = this.boundViewerRef;
        return ref == null ? null : ref.get();
    }

    @Override
    public void bind() {
        boundViewerRef = viewerRef;
    }

    @Override
    public void release() {
        // Only hides the viewer; viewerRef is kept so that bind can restore it.
        boundViewerRef = null;
    }
}
