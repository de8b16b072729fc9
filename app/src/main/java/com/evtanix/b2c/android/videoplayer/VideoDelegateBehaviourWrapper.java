/*
 * Forwards each VideoDelegateBehaviourListener callback to at most one target listener, which
 * setListener can swap at any time. While no target is set, every callback is dropped without
 * notice. There is no lock and no list here. Each callback reads the field once into a local and
 * uses that same reference for both the null check and the call.
 */
package com.evtanix.b2c.android.videoplayer;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.videoplayer.widget.VideoView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 视频回调封装类
 */
public class VideoDelegateBehaviourWrapper implements VideoDelegateBehaviourListener {
    /**
     * Hook handed to PatchProxy.proxy; when it reports isSupported, the method returns without
     * forwarding anything.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The single target; setting null stops forwarding, and a new value replaces the old one
     * without the old one being notified.
     */
    private VideoDelegateBehaviourListener listener;

    //    设置VideoDelegateBehaviourListener
    public void setListener(VideoDelegateBehaviourListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPrepared(@NonNull VideoDelegate delegate) {

        if (PatchProxy.proxy(new Object[]{delegate}, this, changeQuickRedirect, false, 48245, new Class[]{VideoDelegate.class}, Void.TYPE).isSupported) {
            return;
        }

        // Copying the field first means that if setListener runs on another thread between the
        // check and the call, the call still goes to the reference that was checked instead of
        // failing on a null.
        VideoDelegateBehaviourListener listener = this.listener;
        if (listener != null) {
            listener.onPrepared(delegate);
        }
    }

    @Override
    public void onStart(@NonNull VideoDelegate delegate) {

        if (PatchProxy.proxy(new Object[]{delegate}, this, changeQuickRedirect, false, 48242, new Class[]{VideoDelegate.class}, Void.TYPE).isSupported) {
            return;
        }

        VideoDelegateBehaviourListener listener = this.listener;
        if (listener != null) {
            listener.onStart(delegate);
        }
    }

    @Override
    public void onPause(@NonNull VideoDelegate delegate) {

        if (PatchProxy.proxy(new Object[]{delegate}, this, changeQuickRedirect, false, 48241, new Class[]{VideoDelegate.class}, Void.TYPE).isSupported) {
            return;
        }

        VideoDelegateBehaviourListener listener = this.listener;
        if (listener != null) {
            listener.onPause(delegate);
        }
    }

    @Override
    public void onStop(@NonNull VideoDelegate delegate) {

        if (PatchProxy.proxy(new Object[]{delegate}, this, changeQuickRedirect, false, 48244, new Class[]{VideoDelegate.class}, Void.TYPE).isSupported) {
            return;
        }

        VideoDelegateBehaviourListener listener = this.listener;
        if (listener != null) {
            listener.onStop(delegate);
        }
    }

    @Override
    public void onRelease(@NonNull VideoDelegate delegate) {

        if (PatchProxy.proxy(new Object[]{delegate}, this, changeQuickRedirect, false, 48247, new Class[]{VideoDelegate.class}, Void.TYPE).isSupported) {
            return;
        }

        VideoDelegateBehaviourListener listener = this.listener;
        if (listener != null) {
            listener.onRelease(delegate);
        }
    }

    @Override
    public void onAttach(@NonNull VideoDelegate delegate, @NonNull VideoView videoView) {

        if (PatchProxy.proxy(new Object[]{delegate, videoView}, this, changeQuickRedirect, false, 48246, new Class[]{VideoDelegate.class, VideoView.class}, Void.TYPE).isSupported) {
            return;
        }

        // The delegate and view are passed through unchanged, so the target sees the same objects
        // the caller provided.
        VideoDelegateBehaviourListener listener = this.listener;
        if (listener != null) {
            listener.onAttach(delegate, videoView);
        }
    }

    @Override
    public void onDetach(@NonNull VideoDelegate delegate) {

        if (PatchProxy.proxy(new Object[]{delegate}, this, changeQuickRedirect, false, 48243, new Class[]{VideoDelegate.class}, Void.TYPE).isSupported) {
            return;
        }

        VideoDelegateBehaviourListener listener = this.listener;
        if (listener != null) {
            listener.onDetach(delegate);
        }
    }
}
