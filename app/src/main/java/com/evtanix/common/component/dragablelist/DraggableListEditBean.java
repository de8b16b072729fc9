/*
 * Holds the setup for one draggable list editor: a list of default beans used as the restore
 * source, the list to edit, an optional adapter, a title and the restore button text. The editor
 * view reads these once when it is bound. Copies of the defaults come from the static clone
 * helper, so a caller can edit the copies without changing the stored default beans.
 */
package com.evtanix.common.component.dragablelist;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 拖拽列表整体逻辑控制类
 *
 */
public class DraggableListEditBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored by reference as given. It is read only through copyDefaultItems, or directly through
     * getDefaultItems.
     */
    private List<DraggableListItemBean> defaultItems = null;//作为恢复默认值的初始值
    private List<DraggableListItemBean> draggableItems = null;//作为可拖拽编辑的列表
    /**
     * Shown on the restore button. If it is set to null, the editor view uses its own string
     * resource instead.
     */
    private String restoreText = "恢复默认";
    /**
     * Null by default, which makes the editor view use its default title resource.
     */
    private String title = null;
    /**
     * When this is set, the editor view uses this adapter instead of building one over
     * draggableItems.
     */
    private DraggableListEditListAdapter adapter;

    /**
     * <p/>
     * 克隆一份DraggableListItemBean的copy
     *
     * @param tempList 要克隆的列表
     * @return 克隆后的列表，tempList为null时返回null
     */
    public static List<DraggableListItemBean> cloneList(List<DraggableListItemBean> tempList) {
        // When the PatchProxy hook supports this call, its result is returned and the body below
        // is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tempList}, null, changeQuickRedirect, true, 50067, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List<DraggableListItemBean>) result.result;
        }
        // Builds a new list with one clone per element, in the same order. Each clone shares its
        // source's payload reference. A null input gives null, and an empty input gives an empty
        // list. If a clone throws, the error is printed and the list built so far is returned.
        List<DraggableListItemBean> tem = null;
        try {
            if (tempList != null) {
                tem = new ArrayList<>();
                for (int i = 0; i < tempList.size(); i++) {
                    tem.add(tempList.get(i).clone());
                }
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tem;
    }

    /**
     * 获取defaultItems的copy
     *
     * @return defaultItems的copy
     */
    public List<DraggableListItemBean> copyDefaultItems() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50066, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Returns fresh clones on every call. For example, with two defaults the caller gets two
        // new beans it can reorder or uncheck without touching defaultItems.
        return cloneList(defaultItems);
    }

    /**
     * @return the adapter
     */
    public DraggableListEditListAdapter getAdapter() {
        return adapter;
    }

    /**
     * @return the defaultItems
     */
    public List<DraggableListItemBean> getDefaultItems() {
        return defaultItems;
    }

    /**
     * @return the items
     */
    public List<DraggableListItemBean> getDraggableItems() {
        return draggableItems;
    }

    /**
     * @return the restoreText
     */
    public String getRestoreText() {
        return restoreText;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param adapter the adapter to set
     */
    public void setAdapter(DraggableListEditListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * @param defaultDraggableListItemBeenList 默认的项
     */
    public void setDefaultItems(List<DraggableListItemBean> defaultDraggableListItemBeenList) {
        this.defaultItems = defaultDraggableListItemBeenList;
    }

    /**
     * @param draggableListItemBeenList the items to set
     */
    public void setDraggableItems(List<DraggableListItemBean> draggableListItemBeenList) {
        this.draggableItems = draggableListItemBeenList;
    }

    /**
     * @param restoreStr the restoreText to set
     */
    public void setRestoreText(String restoreStr) {
        this.restoreText = restoreStr;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
