/*
 * Extends the draggable item with a cache flag, the string id that CacheDraggableViewBean joins
 * into its stored lists. initCacheFlag derives the flag from a fragment. A positive page uuid from
 * a ZixunContainerFragment wins; otherwise the fragment's router page id is used.
 */
package com.evtanix.common.component.dragableEditView.cache;

import androidx.fragment.app.Fragment;

import com.evtanix.android.component.zixun.ZixunContainerFragment;
import com.evtanix.android.uiframe.page.FragmentExtKt;
import com.evtanix.common.component.dragableEditView.model.DraggableItemViewBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CacheDraggableItemViewBean extends DraggableItemViewBean {
    private String cacheFlag;
    public static ChangeQuickRedirect changeQuickRedirect;

    public String getCacheFlag() {
        return cacheFlag;
    }

    public void setCacheFlag(String cacheFlag) {
        this.cacheFlag = cacheFlag;
    }

    /**
     * For example, a ZixunContainerFragment with uuid 12 gets flag "12". A uuid of 0 or less, or
     * any other fragment type, falls back to the router page id as text.
     */
    public void initCacheFlag(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 49882, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        int pageId = FragmentExtKt.getRouterPageId(fragment);
        int pageUuid = -1;
        if (fragment instanceof ZixunContainerFragment) {
            ZixunContainerFragment cFragment = (ZixunContainerFragment) fragment;
            pageUuid = cFragment.getPageUuid();
        }
        if (pageUuid > 0) {
            this.setCacheFlag(String.valueOf(pageUuid));
        } else {
            this.setCacheFlag(String.valueOf(pageId));
        }
    }


}
