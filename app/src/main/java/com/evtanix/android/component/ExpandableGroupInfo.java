/*
 * Holds one titled group of selectable items and tracks which child is selected by its position in
 * the list. getSelectedDataId and getSelectedText turn that position into the child's id and text,
 * and selectByDataId turns an id back into a position through setSelectedIndex. Most methods first
 * hand the call to the Robust PatchProxy and return the patch's result when isSupported is true;
 * only otherwise do they run their own body.
 */
package com.evtanix.android.component;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 组数据
 */
public class ExpandableGroupInfo {
    /**
     * The constructor and setChildren store the caller's list reference directly, so later changes
     * the caller makes to that list show up here.
     */
    private List<ExpandableItemInfo> children;

    public static ChangeQuickRedirect changeQuickRedirect;

    private String title;

    /**
     * Position of the selected child, starting at 0, so a new group reports its first child as
     * selected.
     */
    private int selectedIndex = 0;

    public ExpandableGroupInfo(String title, List<ExpandableItemInfo> children) {
        this.title = title;
        this.children = children;
    }

    public ExpandableItemInfo getChild(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, this,
                changeQuickRedirect, false, 18338, new Class[]{int.class}, ExpandableItemInfo.class);
        if (proxy.isSupported) {
            return (ExpandableItemInfo) proxy.result;
        }
        // Throws IndexOutOfBoundsException for an index outside 0..size-1.
        return children.get(index);
    }

    public int getChildCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 18337, new Class[]{}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return children.size();
    }

    public String getTitle() {
        return title;
    }

    public int getSelectedDataId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 18342, new Class[]{}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // With an empty children list this get(0) throws, so a group needs at least one child
        // before its selection is read.
        return children.get(selectedIndex).getDataId();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getSelectedText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 18339, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return children.get(selectedIndex).getText();
    }

    public boolean isSelected(int index) {
        return selectedIndex == index;
    }

    public void setChildren(List<ExpandableItemInfo> children) {
        this.children = children;
    }

    public void setSelectedIndex(int selectedIndex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(selectedIndex)},
                this, changeQuickRedirect, false, 18340, new Class[]{Integer.TYPE},
                Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Only a position below the current size is stored. For example, with 3 children
        // setSelectedIndex(3) is ignored and the old selection stays.
        if (selectedIndex < children.size()) {
            this.selectedIndex = selectedIndex;
        }
    }

    public List<ExpandableItemInfo> getChildren() {
        return children;
    }

    public void selectByDataId(int dataId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(dataId)}, this,
                changeQuickRedirect, false, 18341, new Class[]{Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Scans the list in order. If ids repeat, the first matching child wins; if no child
        // matches, the selection is left unchanged.
        int size = children.size();
        for (int i = 0; i < size; i++) {
            if (children.get(i).getDataId() == dataId) {
                setSelectedIndex(i);
                break;
            }
        }
    }
}
