/*
 * FrameLayout that forwards every Component lifecycle callback except OnNotifyProcess to one
 * delegate set through setStateListener. Until a delegate is set, or after it is set to null, each
 * forwarded callback does nothing. OnNotifyProcess is not forwarded and always returns 0. Each
 * forwarding method first runs the patch hook and skips forwarding when the hook handles the call.
 */
package com.evtanix.android.component.hangqingcenter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DraggablePageQueueContainer extends FrameLayout implements Component {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds only one delegate: setting another replaces it, so only the newest one gets later
     * callbacks.
     */
    private Component stateListener;

    public DraggablePageQueueContainer(Context context) {
        super(context);
    }

    public DraggablePageQueueContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public DraggablePageQueueContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24517, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (stateListener != null) {
            stateListener.onForeground();
        }
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24516, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (stateListener != null) {
            stateListener.onBackground();
        }
    }

    @Override
    public void onActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24519, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (stateListener != null) {
            stateListener.onActivity();
        }
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24518, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (stateListener != null) {
            stateListener.onRemove();
        }
    }

    @Override
    public void lock() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24520, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (stateListener != null) {
            stateListener.lock();
        }
    }

    @Override
    public void unlock() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24521, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (stateListener != null) {
            stateListener.unlock();
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 24522, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stateListener != null) {
            // The parameter goes to the delegate unchanged, including null.
            stateListener.parseRuntimeParam(param);
        }
    }

    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24515, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (stateListener != null) {
            stateListener.onPageFinishInflate();
        }
    }

    /**
     * Callbacks that arrived before this call are not replayed to the new delegate.
     */
    public void setStateListener(Component stateListener) {
        this.stateListener = stateListener;
    }
}
