/*
 * One items entry from the topicui config: its type, numeric id, default value and the ordered
 * list of ItemBean options read from its item children. The parser fills it through setters while
 * walking the XML, creating the option list only when the first option arrives.
 */
package com.evtanix.form.reporttablenew.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class ItemsBean {
    private String type;
    private int itemId;
    private int defaultValue;
    /**
     * Null until the parser adds the first option.
     */
    private List<ItemBean> itemBeans;
   public static ChangeQuickRedirect changeQuickRedirect;

    public void setType(String type) {
        this.type = type;
    }

    public void setItemId(int itemID) {
        this.itemId = itemID;
    }

    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getType() {
        return type;
    }

    public int getItemId() {
        return itemId;
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    public List<ItemBean> getItemBeans() {
        return itemBeans;
    }

    public void setItemBeans(List<ItemBean> itemBeans) {
        this.itemBeans = itemBeans;
    }

    /**
     * Inner, non-static class, so each option must be created from an ItemsBean instance, as the
     * parser does with itemsBean.new ItemBean().
     */
    public class  ItemBean {
        private String itemName,itemEnName,itemValue;
        public static ChangeQuickRedirect changeQuickRedirect;
        public  String getItemName() {
            return itemName;
        }

        public  String getItemValue() {
            return itemValue;
        }

        public String getEnName() {
            return itemEnName;
        }

        public void setEnName(String enName) {
            this.itemEnName = enName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setItemValue(String value) {
            this.itemValue = value;
        }
    }
}
