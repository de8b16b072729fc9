/*
 * A draggable model that saves the order of its lists as comma-joined cache flags and reads them
 * back. saveItems joins the added, other and third lists with joinItemFlags and writes each string
 * under its key in a named SPConfig store. The getters ending in 2 read the same keys and rebuild
 * items through parseItems; those items carry only a flag, with no content or payload.
 * addFragmentItem and addPageItem build an item, mark it undeletable or fixed when its page id is
 * listed, and append it to the added list. They also drop the same-titled entry from the other
 * list. Reads and writes use the current activity from MiddlewareProxy.
 */
package com.evtanix.common.component.dragableEditView.cache;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.evtanix.android.uiframe.page.FragmentExtKt;
import com.evtanix.common.component.dragableEditView.model.DraggableItemViewBean;
import com.evtanix.common.component.dragableEditView.model.DraggableViewBean;
import com.evtanix.common.component.dragableEditView.pagequeue.FragmentQueueDraggableManager;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.router.frame.UIController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以缓存的模型对象，各列表中条目的标识符保存在本地文件中
 */
public class CacheDraggableViewBean extends DraggableViewBean {
    /**
     * The store name and the three keys below are shared by saveItems and the getters ending in 2.
     * Changing one between a save and a read points the read at a different entry.
     */
    private String saveFile = "draggable_file";
    private String addedKey = "defalt_added_draggable";
    private String otherKey = "defalt_other_draggable";
    /**
     * No setter exists for this key; only the four-argument constructor changes it.
     */
    private String thirdKey = "default_third_draggable";
    public static ChangeQuickRedirect changeQuickRedirect;


    public CacheDraggableViewBean() {

    }

    public CacheDraggableViewBean(String file, String added, String other, String third) {
        this.saveFile = file;
        this.addedKey = added;
        this.otherKey = other;
        this.thirdKey = third;
    }

    /**
     * 把列表转换成标识符拼接起来字符串
     *
     * @param draggableItemViewBeenList
     * @return 有条目没有标识符时返回null
     */
    private String joinItemFlags(List<DraggableItemViewBean> draggableItemViewBeenList) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{draggableItemViewBeenList}, this, changeQuickRedirect, false, 49886, new Class[]{List.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null list gives null, which saveItems treats like a list with a flagless item; an
        // empty list gives "".
        if (draggableItemViewBeenList == null) {
            return null;
        }
        StringBuilder flags = new StringBuilder();
        boolean noneFound = true;
        for (int i = 0; i < draggableItemViewBeenList.size(); i++) {
            DraggableItemViewBean draggableItemViewBean = draggableItemViewBeenList.get(i);
            // Null entries and plain items without a cache flag field are skipped and do not stop
            // the join.
            if (draggableItemViewBean == null || !(draggableItemViewBean instanceof CacheDraggableItemViewBean)) {
                continue;
            }
            CacheDraggableItemViewBean cache = (CacheDraggableItemViewBean) draggableItemViewBean;
            String flag = cache.getCacheFlag();
            if (flag != null) {
                flags.append(flag);
                // A comma follows each entry except the one at the list's last index, so flags a,
                // b, c give "a,b,c".
                if (i != draggableItemViewBeenList.size() - 1) {
                    flags.append(",");
                }
            } else {
                // One cache item with a null flag makes the whole list unsaveable: flags a, null,
                // c return null, not a partial "a,".
                noneFound = false;
                break;
            }
        }


        if (!noneFound) {
            return null;
        }

        return flags.toString();
    }

    /**
     * Reverses the join: null stays null and "" gives an empty list. "3,7" gives two items flagged
     * "3" and "7". String.split drops trailing empty parts, so "3,7," also gives two.
     */
    private List<CacheDraggableItemViewBean> parseItems(String list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 49887, new Class[]{String.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (list == null) {
            return null;
        }
        List<CacheDraggableItemViewBean> flagList = new ArrayList<CacheDraggableItemViewBean>();
        if (TextUtils.isEmpty(list)) {
            return flagList;
        }
        String[] keys = list.split(",");
        if (keys != null) {
            for (int i = 0; i < keys.length; i++) {
                CacheDraggableItemViewBean bean = new CacheDraggableItemViewBean();
                bean.setCacheFlag(keys[i]);
                flagList.add(bean);
            }
        }
        return flagList;
    }

    /**
     * Content is the fragment's name from FragmentQueueDraggableManager and the payload is the
     * fragment itself. The flag comes from initCacheFlag, which may use the page uuid. The
     * undeletable and fixed checks always compare against the router page id.
     */
    public void addFragmentItem(Fragment fragment, Integer[] unDeletableChild, Integer[] fixChild) {
        if (PatchProxy.proxy(new Object[]{fragment, unDeletableChild, fixChild}, this, changeQuickRedirect, false, 49884, new Class[]{Fragment.class, Integer[].class, Integer[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (fragment == null) {
            return;
        }
        CacheDraggableItemViewBean addedBean = new CacheDraggableItemViewBean();
        addedBean.setContent(FragmentQueueDraggableManager.getFragmentName(fragment));
        addedBean.setPayload(fragment);
        int pageId = FragmentExtKt.getRouterPageId(fragment);
        addedBean.initCacheFlag(fragment);
        if (unDeletableChild != null && unDeletableChild.length > 0) {
            for (Integer key : unDeletableChild) {
                if (key.intValue() == pageId) {
                    addedBean.setDeleteable(false);
                    break;
                }
            }
        }
        //判断是不是固定位置的
        if (fixChild != null && fixChild.length > 0) {
            for (Integer key : fixChild) {
                if (key.intValue() == pageId) {
                    addedBean.setFix(true);
                }
            }
        }

        //列表不为空时加到末尾
        if (this.getAddedItems() != null && !this.getAddedItems().isEmpty()) {
            this.getAddedItems().add(addedBean);
        }


        // Removes at most the first other item with equal content, so the same title is not also
        // offered there. Breaking right after remove(i) stops the loop from reading past the
        // shortened list. A null content removes nothing.
        List<DraggableItemViewBean> otheritems = this.getOtherItems();
        if (otheritems != null && !otheritems.isEmpty()) {
            int count = otheritems.size();
            for (int i = 0; i < count; i++) {
                DraggableItemViewBean viewBean = otheritems.get(i);
                if (viewBean != null && addedBean.getContent() != null && addedBean.getContent().equals(viewBean.getContent())) {
                    otheritems.remove(i);
                    break;
                }
            }
        }

    }

    /**
     * 添加页面条目
     *
     * @param pageController
     * @param unDeletableChild
     * @param fixChild
     */
    public void addPageItem(UIController pageController, Integer[] unDeletableChild, Integer[] fixChild) {
        // Requires a page node. The content is its title and the payload is the controller. The
        // node id supplies the flag and the undeletable and fixed checks, so node 205 gives flag
        // "205".
        if (PatchProxy.proxy(new Object[]{pageController, unDeletableChild, fixChild}, this, changeQuickRedirect, false, 49883, new Class[]{UIController.class, Integer[].class, Integer[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (pageController == null || pageController.getPageNode() == null) {
            return;
        }
        CacheDraggableItemViewBean addedBean = new CacheDraggableItemViewBean();
        addedBean.setContent(pageController.getPageNode().getTitle());
        addedBean.setPayload(pageController);
        int pageId = pageController.getPageNode().getNodeId();
        addedBean.setCacheFlag(pageId + "");
        if (unDeletableChild != null && unDeletableChild.length > 0) {
            for (Integer key : unDeletableChild) {
                if (key.intValue() == pageId) {
                    addedBean.setDeleteable(false);
                    break;
                }
            }
        }
        //判断是不是固定位置的
        if (fixChild != null && fixChild.length > 0) {
            for (Integer key : fixChild) {
                if (key.intValue() == pageId) {
                    addedBean.setFix(true);
                }
            }
        }

        //列表不为空时加到末尾
        if (this.getAddedItems() != null && !this.getAddedItems().isEmpty()) {
            this.getAddedItems().add(addedBean);
        }


        List<DraggableItemViewBean> otheritems = this.getOtherItems();
        if (otheritems != null && !otheritems.isEmpty()) {
            int count = otheritems.size();
            for (int i = 0; i < count; i++) {
                DraggableItemViewBean viewBean = otheritems.get(i);
                if (viewBean != null && addedBean.getContent() != null && addedBean.getContent().equals(viewBean.getContent())) {
                    otheritems.remove(i);
                    break;
                }
            }
        }

    }

    /**
     * Removes every other item that carries the given cache flag; a null flag removes nothing.
     */
    public void removeOtherItemsWithFlag(String cacheFlag) {
        List<DraggableItemViewBean> others = this.getOtherItems();
        if (cacheFlag == null || others == null) {
            return;
        }
        // Walking from the end means remove(i) shifts only entries already visited, so each
        // matching duplicate is removed.
        for (int i = others.size() - 1; i >= 0; i--) {
            DraggableItemViewBean other = others.get(i);
            if (other instanceof CacheDraggableItemViewBean
                    && cacheFlag.equals(((CacheDraggableItemViewBean) other).getCacheFlag())) {
                others.remove(i);
            }
        }
    }

    public List<CacheDraggableItemViewBean> getAddedItems2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49888, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Returns whatever parseItems makes of the string stored under the added key.
        String str = SPConfig.readString(MiddlewareProxy.getCurrentActivity2(), saveFile, addedKey);
        List<CacheDraggableItemViewBean> strIds = parseItems(str);
        return strIds;
    }

    public List<CacheDraggableItemViewBean> getOtherItems2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49889, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Same read as getAddedItems2, under the other key.
        String str = SPConfig.readString(MiddlewareProxy.getCurrentActivity2(), saveFile, otherKey);
        List<CacheDraggableItemViewBean> strIds = parseItems(str);
        return strIds;
    }

    public String getAddedKey() {
        return addedKey;
    }

    public String getSaveFile() {
        return saveFile;
    }

    public String getOtherKey() {
        return otherKey;
    }

    public List<CacheDraggableItemViewBean> getThirdItems2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49890, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Same read under the third key, which saveItems writes only when all three lists join.
        String str = SPConfig.readString(MiddlewareProxy.getCurrentActivity2(), saveFile, thirdKey);
        List<CacheDraggableItemViewBean> strIds = parseItems(str);
        return strIds;
    }

    /**
     * 保存3个列表的数据
     *
     * @return ture 说明都已经缓存了,否则说明有些是无法缓存
     */
    public boolean saveItems() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49885, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // All three lists are joined before anything is written, so a flagless added or other item
        // leaves the store unchanged.
        String addedFlags = joinItemFlags(this.getAddedItems());
        String otherItems = joinItemFlags(this.getOtherItems());
        String thirdItems = joinItemFlags(this.getThirdItems());

        if (addedFlags == null || otherItems == null) {
            return false;
        }

        SPConfig.writeString(MiddlewareProxy.getCurrentActivity2(), saveFile, addedKey, addedFlags);
        SPConfig.writeString(MiddlewareProxy.getCurrentActivity2(), saveFile, otherKey, otherItems);
        // A third list that cannot be joined still leaves the added and other strings written; the
        // false result then signals a partial save.
        if (thirdItems == null) {
            return false;
        }
        SPConfig.writeString(MiddlewareProxy.getCurrentActivity2(), saveFile, thirdKey, thirdItems);
        return true;
    }

    public void setAddedKey(String addedKey) {
        this.addedKey = addedKey;
    }

    public void setSaveFile(String saveFile) {
        this.saveFile = saveFile;
    }

    public void setOtherKey(String otherKey) {
        this.otherKey = otherKey;
    }
}
