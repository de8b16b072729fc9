/*
 * Holds no drawing of its own and relays frame lifecycle calls to listeners its owner sets.
 * parseRuntimeParam records the page id and forwards the parameter. onForeground turns that page
 * id into a tab index through MarketStateManager and passes it to the component listener. onRemove
 * notifies the destroy listener once, and the other callbacks do nothing.
 */
package com.evtanix.ifind.market.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.ifind.market.detail.manager.MarketStateManager;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DispatchComponent extends View implements Component {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ComponentListener componentListener;
    private OnDestroyListener destroyListener;
    /**
     * Default page id used until a non-null parameter supplies one.
     */
    private int pageId = 5234;
    private int marketState = 1;

    public interface ComponentListener {
        void onForeground(int marketState);

        void parseRuntimeParam(EQParam param);
    }

    public interface OnDestroyListener {
        void onDestroy();
    }

    public DispatchComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setComponentListener(ComponentListener listener) {
        componentListener = listener;
    }

    public void setOnDestroyListener(OnDestroyListener listener) {
        destroyListener = listener;
    }

    @Override
    public int OnNotifyProcess(String value) {
        return 0;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 78447, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null parameter keeps the previous page id but is still forwarded to the listener.
        if (null != param) {
            pageId = param.pageId;
        }
        if (componentListener != null) {
            componentListener.parseRuntimeParam(param);
        }
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78445, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (componentListener != null) {
            // marketState is recomputed only when a component listener is set.
            marketState = MarketStateManager.getTabIndexByFrame(pageId);
            componentListener.onForeground(marketState);
        }
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78446, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (destroyListener != null) {
            destroyListener.onDestroy();
            // Cleared after notifying, so a repeated onRemove does not fire the destroy callback
            // twice.
            destroyListener = null;
        }
    }
}
