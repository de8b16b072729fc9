/*
 * Keeps one shared replay list and the selected position in it, and tells registered listeners
 * when the selection moves. setItems stores the list and position without notifying, while
 * selectIndex and next change the position and call each listener with the item and its index.
 * clear drops the listeners and empties the stored list but leaves the index as it was.
 */
package com.evtanix.ifind.istrategymodule.component.live.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ReplayListManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored by reference; null until setItems and again after clear.
     */
    private List items;
    /**
     * Never checked against items: setItems and selectIndex store any value.
     */
    private int index;

    private List<OnItemChangeListener> listeners;

    public interface OnItemChangeListener {
        void onChange(Object data, int index);
    }

    /**
     * Created eagerly; clear empties it but never replaces it.
     */
    private static final ReplayListManager instance = new ReplayListManager();

    public static ReplayListManager getInstance() {
        return instance;
    }

    public int getIndex() {
        return index;
    }

    public List getItems() {
        return items;
    }

    public void setItems(List items, int index) {
        this.items = items;
        this.index = index;
    }

    private ReplayListManager() {
    }

    public void selectIndex(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 65179, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Re-selecting the current index does nothing. A new index is stored even when out of
        // range; only the notification is skipped then. With 3 items, selectIndex(2) calls each
        // listener with items.get(2), while selectIndex(5) just stores 5.
        if (index != this.index) {
            this.index = index;
            if (listeners != null && this.items != null && index >= 0 && index < this.items.size()) {
                Object obj = this.items.get(index);
                for (OnItemChangeListener listener : listeners) {
                    listener.onChange(obj, index);
                }
            }
        }
    }

    public boolean next() {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65180, new Class[0], Boolean.TYPE);
        if (redirect.isSupported) {
            return ((Boolean) redirect.result).booleanValue();
        }
        // With 3 items, index 1 moves to 2 and returns true; at index 2, or with no list, it
        // returns false.
        if (this.items != null && index < this.items.size() - 1) {
            selectIndex(index + 1);
            return true;
        }
        return false;
    }

    public void addListener(OnItemChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 65177, new Class[]{OnItemChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // Null and duplicate listeners are ignored, so each listener hears a change once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnItemChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 65178, new Class[]{OnItemChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listeners != null && listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65181, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
        if (items != null) {
            // This empties the caller's own list, since setItems kept only its reference.
            items.clear();
            items = null;
        }
    }
}
