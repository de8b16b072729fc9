/*
 * Implements Stack as a LIFO stack backed by an ArrayList: push appends to the end, and peek and
 * pop read the last element, so index 0 is the bottom of the stack. On an empty stack, peek and
 * pop return null instead of throwing, and get returns null for a negative index. contains, remove
 * and replace search the whole list by equals, so they reach items below the top as well.
 */
package com.evtanix.android.ui.framework;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class SimpleStack<T> implements Stack<T> {
    /**
     * Robust hook; when a patch is set, each method returns the PatchProxy result whenever it
     * reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The bottom is at index 0 and the top at size()-1; duplicate and null pushes are kept, as
     * ArrayList accepts both.
     */
    private List<T> items = new ArrayList<>();

    @Override // com.evtanix.android.ui.framework.Stack
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44153, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.items.clear();
    }

    @Override // com.evtanix.android.ui.framework.Stack
    public boolean contains(T object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 44152, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.items.contains(object);
    }

    @Override // com.evtanix.android.ui.framework.Stack
    @Nullable
    public T get(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, this, changeQuickRedirect, false, 44148, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        } else if (index < 0) {
            return null;
        } else {
            return this.items.get(index);
        }
    }

    @Override // com.evtanix.android.ui.framework.Stack
    public boolean isEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44149, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.items.isEmpty();
    }

    @Override // com.evtanix.android.ui.framework.Stack
    @Nullable
    public T peek() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44147, new Class[0], Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // A null result means either an empty stack or a stored null at the top.
        if (this.items.isEmpty()) {
            return null;
        }
        return this.items.get(this.items.size() - 1);
    }

    @Override // com.evtanix.android.ui.framework.Stack
    @Nullable
    public T pop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44145, new Class[0], Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // Removes and returns the last element, the one most recently pushed; an empty stack
        // returns null and is left unchanged.
        if (this.items.isEmpty()) {
            return null;
        }
        return this.items.remove(this.items.size() - 1);
    }

    @Override // com.evtanix.android.ui.framework.Stack
    public boolean push(T object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 44144, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // ArrayList.add always returns true, so push reports true for every object, including
        // duplicates.
        return this.items.add(object);
    }

    @Override // com.evtanix.android.ui.framework.Stack
    public boolean remove(T object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 44146, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Removes the first equal element counted from the bottom, which need not be the top, and
        // returns false when none matches. Because T is erased, this always binds to
        // remove(Object) and never to the index overload.
        return this.items.remove(object);
    }

    @Override // com.evtanix.android.ui.framework.Stack
    public int size() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44150, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return this.items.size();
    }

    @Override // com.evtanix.android.ui.framework.Stack
    public boolean replace(T oldObject, T newObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{oldObject, newObject}, this, changeQuickRedirect, false, 44151, new Class[]{Object.class, Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Scans from the bottom and swaps only the first element whose equals matches oldObject,
        // keeping its position; later duplicates stay, and false means no match.
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).equals(oldObject)) {
                this.items.set(i, newObject);
                return true;
            }
        }
        return false;
    }
}
