package com.evtanix.router;

import android.util.SparseArray;

import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.router.frame.PageConfigBean;
import com.evtanix.router.frame.UIController;

/**
 * Keeps the pages that left the stack, one per page id, so that opening the page again reuses it: the pages the
 * page config names under "pagecache".
 */
public class PageCacheManager {
    private static final PageCacheManager INSTANCE = new PageCacheManager();

    private final SparseArray<UIController> cache = new SparseArray<>();

    public static PageCacheManager getInstance() {
        return INSTANCE;
    }

    /** The page left the stack: it is removed, and kept for reuse where the page config names it. */
    public synchronized void release(UIController controller) {
        if (controller == null) {
            return;
        }
        controller.onRemove();
        if (PageConfigBean.getInstance().getPageCacheIds().contains(controller.getId())) {
            cache.put(controller.getId(), controller);
        }
    }

    /** The kept page for the action's page id, restarted with the action; null if none is kept. */
    public synchronized UIController getCachedController(EQGotoFrameAction action) {
        if (action == null) {
            return null;
        }
        UIController controller = cache.get(action.getGotoFrameId());
        if (controller != null) {
            cache.remove(action.getGotoFrameId());
            controller.reuse(action);
        }
        return controller;
    }

    /** Forgets the page if it is the one kept for its id. */
    public synchronized void remove(UIController controller) {
        if (controller != null && cache.get(controller.getId()) == controller) {
            cache.remove(controller.getId());
        }
    }

    /** Forgets the page kept for pageId. */
    public synchronized void removePageCache(int pageId) {
        cache.remove(pageId);
    }
}
