/*
 * Walks a list forward one entry at a time from a starting index, so callers can ask for the next
 * item to play until the list runs out.
 */
package com.evtanix.ifind.istrategymodule.component.global_player.player;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class AutoPlayList<T> {

    public static  ChangeQuickRedirect changeQuickRedirect ;
    private List<T> playList;
    /**
     * Position of the item last handed out. Example: a list of 3 with index 0 gives items 1, 2,
     * then null, and index stays at 2.
     */
    private int index;

    public T next() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64691, new Class[0], Object.class);
            if (patchProxyResult.isSupported) {
                return (T) patchProxyResult.result;
            }
        }
        T item = null;
        List<T> list = this.playList;
        // Advance only when a following entry exists; otherwise return null
        if (list != null && index + 1 < list.size()) {
            int nextIndex = this.index + 1;
            this.index = nextIndex;
            item = this.playList.get(nextIndex);
        }
        return item;
    }

    /**
     * Keeps the caller's list without copying and does no range check. Index -1 makes the first
     * next() return element 0.
     */
    public void setPlayList(List<T> list, int index) {
        this.playList = list;
        this.index = index;
    }
}
