/*
 * Tracks whether the chart line-drawing tools are on and passes visibility changes to registered
 * listeners, through one shared instance created when the class loads. isEnabled reads the stored
 * per-user string on each call, so it reflects whatever was last written. This class only reads
 * that value. The listener methods share one lazily created list, and notifyVisibleChanged calls
 * the listeners in the order they were added. The boolean flag is kept in memory only and is never
 * stored.
 */
package com.evtanix.android.biz_quote.charts.drawline;

import android.text.TextUtils;

import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 画线工具的开关管理
 */
public class DrawLineStateManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final DrawLineStateManager instance = new DrawLineStateManager();
    public static final int stateNone = 0;
    public static final int stateShown = 1;
    public static final int stateHidden = 2;

    private DrawLineStateManager() {

    }

    public static DrawLineStateManager getInstance() {
        return instance;
    }

    private static final String stateOpen = "open";
    private static final String stateClose = "close";

    private boolean flag = false;

    private int readStoredState() {
        // Each method first hands its call to PatchProxy. When the result is marked supported,
        // that result is returned and the body below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10058, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The key is suffixed with the user id, so each user keeps their own stored show state.
        String state = SPUtils.getStringDefault("sp_key_draw_line",
                "sp_key_draw_line_show_state" + MiddlewareProxy.getUserId());
        // "open" maps to stateShown and "close" to stateHidden. Any other string, or null
        // (TextUtils.equals accepts null), falls through to stateNone.
        if (TextUtils.equals(state, stateOpen)) {
            return stateShown;
        } else if (TextUtils.equals(state, stateClose)) {
            return stateHidden;
        }
        return stateNone;
    }

    public boolean isEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10057, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only a stored "close" turns the tools off. stateNone and stateShown both return true.
        return readStoredState() != stateHidden;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Stays null until the first addListener, so the other listener methods check for null before
     * using it.
     */
    protected ArrayList<OnLineVisibleChangeListener> listeners;

    public interface OnLineVisibleChangeListener {
        void onVisibleChanged(boolean visible);
    }

    public void notifyVisibleChanged(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10062, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (listeners == null) {
            return;
        }
        for (OnLineVisibleChangeListener lsn : listeners) {
            lsn.onVisibleChanged(visible);
        }
    }

    public void addListener(OnLineVisibleChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 10059, new Class[]{OnLineVisibleChangeListener.class}, void.class).isSupported) {
            return;
        }
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // Duplicates, judged by equals, are ignored, so a listener added twice is still called
        // once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void clearListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10060, new Class[0], void.class).isSupported) {
            return;
        }
        if (listeners != null) {
            listeners.clear();
        }
    }

    public void removeListener(OnLineVisibleChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 10061, new Class[]{OnLineVisibleChangeListener.class}, void.class).isSupported) {
            return;
        }
        if (listeners == null) {
            return;
        }
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }
}
