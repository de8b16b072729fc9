package com.evtanix.common.component.dragableEditView.pagequeue;

import android.content.Context;

import com.evtanix.common.component.dragableEditView.cache.CacheDraggableItemViewBean;
import com.evtanix.common.component.dragableEditView.cache.CacheDraggableViewBean;
import com.evtanix.common.component.dragableEditView.model.DraggableItemViewBean;
import com.evtanix.common.component.dragableEditView.pagequeue.zixun.DraggablePageQueueConfigModel.DraggablePageQueueConfigNodeModel;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.router.frame.UIController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * State of a draggable page queue of page controllers (the news centre, page 2690): the factory
 * that builds and holds the controllers of its three tabs, the pages that can't be deleted or
 * moved, and the view bean the tab editor shows. Once the user has edited the queue its tab order
 * is saved, and the next load starts from the saved order instead of the config's.
 */
public class DraggablePageQueueBean {

    private static final int ZIXUN_PAGE_ID = 2690;
    private static final String SAVE_FILE = "page_queue_draggable";
    private static final String EDITED_KEY = "edited_";
    private static final String ADDED_KEY = "added_";
    private static final String OTHER_KEY = "other_";
    private static final String THIRD_KEY = "third_";

    public Integer[] unDeleteablePageIds;
    public Integer[] fixPageIds;

    private int pageId = -1;
    private DraggableControllerFactory controllerFactory;
    private CacheDraggableViewBean cacheViewBean;

    /**
     * Only the news centre has a queue config.
     */
    public boolean isDraggable(int pageId) {
        return pageId == ZIXUN_PAGE_ID;
    }

    /**
     * Builds the controller factory from the config nodes: the common nodes fill the first tab and
     * the others the second, each named by its uuid. With a node map the factory resolves those
     * uuids to config pages; without lists the tabs are empty. A queue the user has edited starts
     * from its saved order.
     */
    public void setConfig(int pageId, ArrayList<DraggablePageQueueConfigNodeModel> commonItems,
                          ArrayList<DraggablePageQueueConfigNodeModel> otherItems,
                          HashMap<String, DraggablePageQueueConfigNodeModel> allItems) {
        this.pageId = pageId;
        this.cacheViewBean = null;
        Integer[] addedIds = toUuids(commonItems);
        Integer[] otherIds = toUuids(otherItems);
        Integer[] thirdIds = new Integer[0];
        if (isEdited()) {
            CacheDraggableViewBean saved = getCacheViewBean();
            Integer[] savedAdded = toIds(saved.getAddedItems2());
            // An empty saved first tab means nothing usable was saved, so the config order stays.
            if (savedAdded.length > 0) {
                addedIds = savedAdded;
                otherIds = toIds(saved.getOtherItems2());
                thirdIds = toIds(saved.getThirdItems2());
            }
        }
        controllerFactory = new DraggableControllerFactory(addedIds, otherIds, thirdIds, allItems);
    }

    public DraggableControllerFactory getControllerFactory() {
        return controllerFactory;
    }

    /**
     * A draggable queue reopens on the tab the user last selected.
     */
    public boolean isRememberSelectedTabId() {
        return true;
    }

    /**
     * Maps a frame id to the id of the queue's controller for it: the id itself, or under the new
     * parse the id of the controller whose page node has that uuid; -1 when no tab holds it.
     */
    public int findFrameId(int frameId) {
        if (controllerFactory == null) {
            return -1;
        }
        boolean byUuid = controllerFactory.isSupportNewParse();
        List<List<UIController>> tabs = new ArrayList<>();
        tabs.add(controllerFactory.getAddedControllers());
        tabs.add(controllerFactory.getOtherControllers());
        tabs.add(controllerFactory.getThirdControllers());
        for (List<UIController> tab : tabs) {
            if (tab == null) {
                continue;
            }
            for (UIController controller : tab) {
                if (controller == null) {
                    continue;
                }
                if (byUuid) {
                    if (controller.getPageNode() != null && controller.getPageNode().getUuid() == frameId) {
                        return controller.getId();
                    }
                } else if (controller.getId() == frameId) {
                    return frameId;
                }
            }
        }
        return -1;
    }

    public void saveEditedState(boolean edited) {
        SPConfig.writeBoolean(MiddlewareProxy.getCurrentActivity2(), SAVE_FILE, EDITED_KEY + pageId, edited);
    }

    public boolean isEdited() {
        return SPConfig.readBoolean(MiddlewareProxy.getCurrentActivity2(), SAVE_FILE, EDITED_KEY + pageId, false);
    }

    /**
     * The editor's view bean, made once per loaded config so repeated calls return the same
     * instance.
     */
    public CacheDraggableViewBean getCacheViewBean() {
        if (cacheViewBean == null) {
            cacheViewBean = new CacheDraggableViewBean(SAVE_FILE, ADDED_KEY + pageId, OTHER_KEY + pageId, THIRD_KEY + pageId);
            Context context = MiddlewareProxy.getAppContext();
            if (context != null) {
                cacheViewBean.setHasAddedTitle(context.getString(R.string.page_queue_edit_added_title));
                cacheViewBean.setOtherTitle(context.getString(R.string.page_queue_edit_other_title));
            }
        }
        return cacheViewBean;
    }

    /**
     * A controller moved into the shown tab becomes an added item of the editor, and leaves its
     * other-tab item.
     */
    public void attachController(UIController controller) {
        CacheDraggableViewBean viewBean = getCacheViewBean();
        if (viewBean.getAddedItems() == null) {
            viewBean.setAddedItems(new ArrayList<DraggableItemViewBean>());
        }
        if (viewBean.getAddedItems().isEmpty()) {
            CacheDraggableItemViewBean item = toItem(controller);
            viewBean.getAddedItems().add(item);
            viewBean.removeOtherItemsWithFlag(item.getCacheFlag());
        } else {
            viewBean.addPageItem(controller, unDeleteablePageIds, fixPageIds);
        }
    }

    /**
     * Puts the factory's current tabs into the editor's view bean and, once the queue has been
     * edited, saves their order.
     */
    public void refreshView() {
        if (controllerFactory == null) {
            return;
        }
        CacheDraggableViewBean viewBean = getCacheViewBean();
        viewBean.setAddedItems(toItems(controllerFactory.getAddedControllers()));
        viewBean.setOtherItems(toItems(controllerFactory.getOtherControllers()));
        viewBean.setThirdItems(toItems(controllerFactory.getThirdControllers()));
        if (isEdited()) {
            viewBean.saveItems();
        }
    }

    private static Integer[] toUuids(List<DraggablePageQueueConfigNodeModel> nodes) {
        List<Integer> ids = new ArrayList<>();
        if (nodes != null) {
            for (DraggablePageQueueConfigNodeModel node : nodes) {
                if (node != null && node.getUuid() != null) {
                    ids.add(node.getUuid());
                }
            }
        }
        return ids.toArray(new Integer[0]);
    }

    /**
     * Saved flags are page uuids or page ids; a flag that is not a number is skipped.
     */
    private static Integer[] toIds(List<CacheDraggableItemViewBean> items) {
        List<Integer> ids = new ArrayList<>();
        if (items != null) {
            for (CacheDraggableItemViewBean item : items) {
                try {
                    ids.add(Integer.valueOf(item.getCacheFlag().trim()));
                } catch (NumberFormatException | NullPointerException e) {
                    // not a page
                }
            }
        }
        return ids.toArray(new Integer[0]);
    }

    private static List<DraggableItemViewBean> toItems(List<UIController> controllers) {
        List<DraggableItemViewBean> items = new ArrayList<>();
        if (controllers != null) {
            for (UIController controller : controllers) {
                if (controller != null) {
                    items.add(toItem(controller));
                }
            }
        }
        return items;
    }

    /**
     * The item's flag is the page node's uuid when it has a positive one, else its page id, so a
     * saved order reloads under either parse.
     */
    private static CacheDraggableItemViewBean toItem(UIController controller) {
        CacheDraggableItemViewBean item = new CacheDraggableItemViewBean();
        item.setContent(controller.getTitle());
        item.setPayload(controller);
        int uuid = controller.getPageNode() != null ? controller.getPageNode().getUuid() : -1;
        item.setCacheFlag(String.valueOf(uuid > 0 ? uuid : controller.getId()));
        return item;
    }
}
