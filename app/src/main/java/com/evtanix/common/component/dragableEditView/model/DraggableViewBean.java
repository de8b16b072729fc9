/*
 * Gathers the data the draggable edit view shows: an added list with its title, tip and selected
 * index, an other list with its own title and tip, a minimum count to keep, a listener, and an
 * optional third section tied to page ids. The add methods create their list on first use and
 * append entries built from plain text. isThirdTabItem decides whether an entry belongs to the
 * third section by matching a cached entry's flag against those ids. Setters store list and array
 * references directly and getters return them, so changes made through a getter alter this bean.
 */
package com.evtanix.common.component.dragableEditView.model;

import com.evtanix.common.component.dragableEditView.cache.CacheDraggableItemViewBean;
import com.evtanix.common.component.dragableEditView.view.OnDraggableActionListener;

import java.util.ArrayList;
import java.util.List;

public class DraggableViewBean {

    private String hasAddedTitle;//头部标题
    private String hasAddedTip;//头部提示
    private int selectedPosition;//当前选中项下标
    private List<DraggableItemViewBean> addedItems;//已经添加项

    private String otherTitle;//其他标题
    private String otherTip;//其他提示
    private List<DraggableItemViewBean> otherItems;//未添加项

    private int limitDeleteNumber;//最少保留的数量
    private OnDraggableActionListener actionListener;//对应的监听

    /**
     * The third section is off by default, and the id array starts empty rather than null, so
     * isThirdTabItem answers false until ids are set.
     */
    private boolean supportThird=false;
    private Integer[] thirdTabPageIds = new Integer[]{};
    private String thirdTitle;
    private String thirdTip;
    private List<DraggableItemViewBean> thirdItems;

    public DraggableViewBean(){}

    /**
     * Leaves selectedPosition and limitDeleteNumber at 0 and the third-section fields at their
     * defaults.
     */
    public DraggableViewBean(String hasAddedTitle, String hasAddedTip, List<DraggableItemViewBean> addedItems, String otherTitle, String otherTip, List<DraggableItemViewBean> otherItems, OnDraggableActionListener actionListener) {
        this.hasAddedTitle = hasAddedTitle;
        this.hasAddedTip = hasAddedTip;
        this.addedItems = addedItems;
        this.otherTitle = otherTitle;
        this.otherTip = otherTip;
        this.otherItems = otherItems;
        this.actionListener = actionListener;
    }

    public void setSupportThird(boolean supportThird) {
        this.supportThird = supportThird;
    }

    public void setThirdItems(List<DraggableItemViewBean> thirdItems) {
        this.thirdItems = thirdItems;
    }

    /**
     * A null array is accepted; isThirdTabItem then returns false for every entry.
     */
    public void setThirdTabPageIds( Integer[] thirdTabPageIds) {
        this.thirdTabPageIds = thirdTabPageIds;
    }

    public void setThirdTip(String thirdTip) {
        this.thirdTip = thirdTip;
    }

    public void setThirdTitle(String thirdTitle) {
        this.thirdTitle = thirdTitle;
    }

    /**
     * Creating the list here lets this work after the no-argument constructor; the new entry has
     * no payload and the default fix and deleteable flags.
     */
    public void addAddedItem(String target){
        if(addedItems==null){
            addedItems = new ArrayList<>();
        }
        DraggableItemViewBean item = new DraggableItemViewBean();
        item.setContent(target);
        addedItems.add(item);
    }

    public void addOtherItem(String target){
        if(otherItems==null){
            otherItems = new ArrayList<>();
        }
        DraggableItemViewBean item = new DraggableItemViewBean();
        item.setContent(target);
        otherItems.add(item);
    }

    /**
     * Returns null when neither a constructor, setAddedItems nor addAddedItem has supplied a list.
     */
    public List<DraggableItemViewBean> getAddedItems() {
        return addedItems;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public OnDraggableActionListener getActionListener() {
        return actionListener;
    }

    public String getHasAddedTip() {
        return hasAddedTip;
    }

    public String getHasAddedTitle() {
        return hasAddedTitle;
    }

    public int getLimitDeleteNumber() {
        return limitDeleteNumber;
    }

    public List<DraggableItemViewBean> getOtherItems() {
        return otherItems;
    }

    public String getOtherTip() {
        return otherTip;
    }

    public String getOtherTitle() {
        return otherTitle;

    }

    public List<DraggableItemViewBean> getThirdItems() {
        return thirdItems;
    }

    public Integer[] getThirdTabPageIds() {
        return thirdTabPageIds;
    }

    public String getThirdTip() {
        return thirdTip;
    }

    public String getThirdTitle() {
        return thirdTitle;
    }

    //缓存项的标识与第三栏的页面id之一相同时属于第三栏
    public boolean isThirdTabItem(DraggableItemViewBean itemViewBean){
        if(thirdTabPageIds==null){
            return false;
        }
        // Only cached entries carry a flag; for any other type flag stays null, equals(null) is
        // false, and the loop finds no match.
        String flag = null;
        if(itemViewBean instanceof CacheDraggableItemViewBean){
            flag = ((CacheDraggableItemViewBean) itemViewBean).getCacheFlag();
        }
        // Ids are compared as decimal strings: with ids {3, 7}, a flag of "7" gives true and a
        // flag of "07" gives false.
        for(Integer i:thirdTabPageIds){
            if(i.toString().equals(flag)){
                return true;
            }
        }
        return false;
    }

    public boolean getSupportThird() {
        return supportThird;
    }

    /**
     * The list passed in becomes this bean's list, so later addAddedItem calls append to the
     * caller's list.
     */
    public void setAddedItems(List<DraggableItemViewBean> addedItems) {
        this.addedItems = addedItems;
    }

    /**
     * The value is not checked against the size of the added list.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setActionListener(OnDraggableActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setHasAddedTip(String hasAddedTip) {
        this.hasAddedTip = hasAddedTip;
    }

    public void setHasAddedTitle(String hasAddedTitle) {
        this.hasAddedTitle = hasAddedTitle;
    }

    /**
     * Only stored here; nothing in this bean enforces the minimum when entries are removed.
     */
    public void setLimitDeleteNumber(int limitDeleteNumber) {
        this.limitDeleteNumber = limitDeleteNumber;
    }

    public void setOtherItems(List<DraggableItemViewBean> otherItems) {
        this.otherItems = otherItems;
    }

    public void setOtherTip(String otherTip) {
        this.otherTip = otherTip;
    }

    public void setOtherTitle(String otherTitle) {
        this.otherTitle = otherTitle;
    }

}
