package com.evtanix.common.component.dragableEditView.pagequeue;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.evtanix.common.component.dragableEditView.cache.CacheDraggableItemViewBean;
import com.evtanix.common.component.dragableEditView.cache.CacheDraggableViewBean;
import com.evtanix.common.component.dragableEditView.model.DraggableItemViewBean;
import com.evtanix.common.component.dragableEditView.model.DraggableViewBean;
import com.evtanix.common.component.dragableEditView.pagequeue.zixun.DraggablePageQueueConfigModel.DraggablePageQueueConfigNodeModel;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * State of an editable fragment page queue (the news centre, page 2690): the service that builds
 * and holds the fragments of its three tabs, the pages that can't be deleted or moved, and the
 * view bean the tab editor shows. Once the user has edited the queue its tab order is saved, and
 * the next load starts from the saved order instead of the config's.
 */
public class FragmentQueueDraggableBean {

    private static final int ZIXUN_PAGE_ID = 2690;
    /**
     * Config nodes get page frame ids counted up from here: the news list pages ZixunContainer1566Fragment to
     * ZixunContainer1610Fragment, whose routes register those ids.
     */
    private static final int NODE_START_PAGE_FRAME_ID = 1566;
    private static final String SAVE_FILE = "fragment_queue_draggable";
    private static final String EDITED_KEY = "edited_";
    private static final String ADDED_KEY = "added_";
    private static final String OTHER_KEY = "other_";
    private static final String THIRD_KEY = "third_";
    private static final String CBAS_PREFIX_ZIXUN = "ziXunZhongXin";

    public Integer[] unDeleteablePageIds;
    public Integer[] fixPageIds;
    public String showBtnMaidian;
    public String showBtnCBAS;

    private int pageId = -1;
    private FragmentQueueDraggableService service;
    private CacheDraggableViewBean cacheViewBean;

    /**
     * Only the news centre has a queue config.
     */
    public boolean hasQueueConfig(int pageId) {
        return pageId == ZIXUN_PAGE_ID;
    }

    /**
     * Builds the service from the config nodes: the common nodes fill the first tab and the others
     * the second, each named by its uuid. With a node map the service resolves those uuids to
     * config pages. A queue the user has edited starts from its saved order.
     */
    public void loadFrameConfig(int pageId, ArrayList<DraggablePageQueueConfigNodeModel> commonItems,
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
        service = new FragmentQueueDraggableService(addedIds, otherIds, thirdIds);
        service.setNodeConfigMap(allItems);
        service.setSupportNewParse(allItems != null);
        service.setStartPageFrameId(NODE_START_PAGE_FRAME_ID);
    }

    public FragmentQueueDraggableService getService() {
        return service;
    }

    /**
     * Marks the queue as edited by the user; from then on its tab order is saved and restored.
     */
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
     * Puts the service's current tabs into the editor's view bean and, once the queue has been
     * edited, saves their order.
     */
    public void refreshView() {
        if (service == null) {
            return;
        }
        CacheDraggableViewBean viewBean = getCacheViewBean();
        viewBean.setAddedItems(toItems(service.getExitedTabFragments()));
        viewBean.setOtherItems(toItems(service.getOtherTabFragments()));
        viewBean.setThirdItems(toItems(service.getThirdTabFragments()));
        if (isEdited()) {
            viewBean.saveItems();
        }
    }

    /**
     * A fragment moved into the first tab becomes an added item of the editor, and leaves its
     * other-tab item.
     */
    public void attachFragment(Fragment fragment) {
        CacheDraggableViewBean viewBean = getCacheViewBean();
        if (viewBean.getAddedItems() == null) {
            viewBean.setAddedItems(new ArrayList<DraggableItemViewBean>());
        }
        if (viewBean.getAddedItems().isEmpty()) {
            CacheDraggableItemViewBean item = toItem(fragment);
            viewBean.getAddedItems().add(item);
            viewBean.removeOtherItemsWithFlag(item.getCacheFlag());
        } else {
            viewBean.addFragmentItem(fragment, unDeleteablePageIds, fixPageIds);
        }
    }

    /**
     * CBAS events of the queue are named under this prefix; queues other than the news centre
     * have none.
     */
    public String getNewQueueCbasPrefix() {
        return pageId == ZIXUN_PAGE_ID ? CBAS_PREFIX_ZIXUN : "";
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

    private static List<DraggableItemViewBean> toItems(List<Fragment> fragments) {
        List<DraggableItemViewBean> items = new ArrayList<>();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                items.add(toItem(fragment));
            }
        }
        return items;
    }

    private static CacheDraggableItemViewBean toItem(Fragment fragment) {
        CacheDraggableItemViewBean item = new CacheDraggableItemViewBean();
        item.setContent(FragmentQueueDraggableManager.getFragmentName(fragment));
        item.setPayload(fragment);
        item.initCacheFlag(fragment);
        return item;
    }
}
