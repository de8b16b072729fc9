/*
 * Keeps one shared object that fans out page-jump notifications. Callers register PageJumpListener
 * objects with addListener, and notifyPageJump passes the page id to each of them in registration
 * order, then writes a debug log line. The listener list is created on the first addListener call,
 * so notifying before any registration only logs.
 */
package com.evtanix.app;

import androidx.annotation.NonNull;

import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PageJumpManager {
    private static PageJumpManager instance = null;
    public static ChangeQuickRedirect changeQuickRedirect;
    List<PageJumpListener> listeners;

    public interface PageJumpListener {
        void onPageJump(int i);
    }

    private PageJumpManager() {
    }

    @NonNull
    public static PageJumpManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46444, new Class[0], PageJumpManager.class);
        if (proxy.isSupported) {
            return (PageJumpManager) proxy.result;
        }
        // The instance is created on the first call, and the same object is returned after that.
        if (instance == null) {
            instance = new PageJumpManager();
        }
        return instance;
    }

    public void notifyPageJump(int pageId) {
        if (!PatchProxy.proxy(new Object[]{new Integer(pageId)}, this, changeQuickRedirect, false, 46447, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // A listener must not add or remove listeners from inside onPageJump, because the
            // for-each iterator over the ArrayList would then throw
            // ConcurrentModificationException.
            if (this.listeners != null) {
                for (PageJumpListener listener : this.listeners) {
                    if (listener != null) {
                        listener.onPageJump(pageId);
                    }
                }
            }
            Log.debug("PageJumpManager", "------------------->pageJump " + pageId);
        }
    }

    public void addListener(PageJumpListener framejumplistener) {
        if (!PatchProxy.proxy(new Object[]{framejumplistener}, this, changeQuickRedirect, false, 46445, new Class[]{PageJumpListener.class}, Void.TYPE).isSupported) {
            if (this.listeners == null) {
                this.listeners = new ArrayList();
            }
            // contains compares with equals, so registering the same listener twice keeps a single
            // entry, and that listener is notified once.
            if (!this.listeners.contains(framejumplistener)) {
                this.listeners.add(framejumplistener);
            }
        }
    }

    public void removeListener(PageJumpListener framejumplistener) {
        if (!PatchProxy.proxy(new Object[]{framejumplistener}, this, changeQuickRedirect, false, 46446, new Class[]{PageJumpListener.class}, Void.TYPE).isSupported && this.listeners != null) {
            // Removes the first equal entry; a listener that was never registered is ignored.
            this.listeners.remove(framejumplistener);
        }
    }
}
