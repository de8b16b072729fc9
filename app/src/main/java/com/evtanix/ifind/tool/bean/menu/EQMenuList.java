/*
 * Named menu group that owns an insertion-ordered list of items and lets callers append, iterate,
 * or find an item by id. Each of these methods first gives a loaded Robust patch the chance to
 * supply its result.
 */
package com.evtanix.ifind.tool.bean.menu;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;

public class EQMenuList extends EQMenu {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keeps insertion order and allows duplicates; nothing stops two items from sharing an id.
     */
    protected ArrayList<EQMenuItem> items = new ArrayList<>();
    public EQMenuList(String title, String icon) {
        super(title, icon);
    }

    public void addItem(EQMenuItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 84680, new Class[]{EQMenuItem.class}, Void.TYPE).isSupported) {
            return;
        }
        items.add(item);
    }

    public Iterator<EQMenuItem> getItemIterator() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84681, new Class[0], Iterator.class);
        if (result.isSupported) {
            return (Iterator) result.result;
        }
        // Returns the list's own iterator, so remove() through it changes this menu. Adding items
        // while iterating makes the next call to next() throw ConcurrentModificationException.
        return items.iterator();
    }


    public EQMenuItem getItemById(int menuItemId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(menuItemId)}, this, changeQuickRedirect, false, 84682, new Class[]{Integer.TYPE}, EQMenuItem.class);
        if (result.isSupported) {
            return (EQMenuItem) result.result;
        }
        // The linear scan stops at the first item whose id matches, so with duplicate ids the
        // earliest added wins; no match returns null.
        EQMenuItem itemTmp = null;
        for (EQMenuItem item : items) {
            if (item.id == menuItemId) {
                itemTmp = item;
                break;
            }
        }
        return itemTmp;
    }
}
