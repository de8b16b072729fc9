/*
 * Keeps one plugin-provided View for the whole process behind a lazily created singleton: callers
 * install it with setPluginView, check whether it has a parent, and detach it from that parent.
 * reset detaches and drops the view and clears the singleton, so the next getInstance builds an
 * empty manager. Each PatchProxy check hands the call to the proxy and returns its result,
 * skipping the body, when the proxy reports it supported.
 */
package com.evtanix.ifind.istrategymodule.component.live.video;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 *
 * 插件化的 view manager
 */

public class VideoPluginViewManager {

    private static VideoPluginViewManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    private View pluginView;

    private VideoPluginViewManager() {
    }

    public static VideoPluginViewManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 65339, new Class[0], VideoPluginViewManager.class);
        if (result.isSupported) {
            return (VideoPluginViewManager) result.result;
        }
        // The outer check skips locking once the instance exists; the inner one stops two threads
        // that both saw null from each creating a manager.
        if (instance == null) {
            synchronized (VideoPluginViewManager.class) {
                if (instance == null) {
                    instance = new VideoPluginViewManager();
                }
            }
        }
        return instance;
    }

    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65342, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Detach before dropping the reference, since removePluginView works through pluginView
        // and would do nothing once it is null.
        removePluginView();
        pluginView = null;
        instance = null;
    }

    public View getPluginView() {
        return pluginView;
    }

    public boolean isPluginViewAttached() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65341, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (pluginView != null && pluginView.getParent() != null) {
            return true;
        }
        return false;
    }

    /**
     * 从父布局移除插件化的 view
     */
    public void removePluginView(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65340, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (pluginView != null) {
            ViewParent vp = pluginView.getParent();
            if (vp != null && vp instanceof ViewGroup) {
                ((ViewGroup) vp).removeView(pluginView);
            }
        }
    }

    public void setPluginView(View pluginView) {
        this.pluginView = pluginView;
    }
}
