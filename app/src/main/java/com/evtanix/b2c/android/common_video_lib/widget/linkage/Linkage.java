/*
 * Relays a slide animation rate from the active side to a passive listener. The active side
 * exposes a Linkage through LinkageActiveSlide, and dispatchAnimRate passes each float to the
 * LinkagePassiveSlide given at construction.
 */
package com.evtanix.b2c.android.common_video_lib.widget.linkage;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 页面联动功能
 */
public class Linkage {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinkagePassiveSlide listener;

    public Linkage(LinkagePassiveSlide listener) {
        this.listener = listener;
    }

    /**
     * Does nothing when the listener is null; the rate is passed on without range checks.
     */
    public void dispatchAnimRate(float animRate) {
        Object[] objArr = {new Float(animRate)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 47723, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.listener != null) {
            this.listener.onUpdateAnimRate(animRate);
        }
    }
}
