/*
 * Describes one block of the tools page: its names, style strings with matching resource IDs, a
 * local ordering position, the item names in server order, an attached SPEXTInfo and the resolved
 * SPappModel entries. Fields are filled through setters. The copy constructor duplicates a block
 * so that the copy's items array and SPEXTInfo can be edited without touching the source.
 */
package com.evtanix.android.component.moretools.model;

import java.util.List;

public class SPPageBlockModel {
    private String name;                    // 唯一名字
    private String title;                   // 显示名字
    private String sub_title;               // 子标题
    private String style;                   // 样式
    private String item_style;              // 子项样式
    /**
     * Both resource IDs start at zero until a setter assigns them.
     */
    private int StyleResId = 0;             // 资源ID方便判断
    private int itemStyleResId = 0;         // 资源id
    private int position;                   // 本地维持的一个顺序
    private String[] items;                 // 记录服务端里面排序与传回来的子项
    private SPEXTInfo spextInfo;            // 记录了模块里面一些附加信息
    private String version;


    /**
     * Resolved app entries for this block, kept apart from the items name array. It stays null
     * until setItemList is called.
     */
    private List<SPappModel> itemList;

    public List<SPappModel> getItemList() {
        return itemList;
    }

    public int getItemStyleResId() {
        return itemStyleResId;
    }

    public String getItem_style() {
        return item_style;
    }

    /**
     * Returns the array itself, so a caller that modifies it changes this block.
     */
    public String[] getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public SPEXTInfo getSpextInfo() {
        return spextInfo;
    }

    public String getStyle() {
        return style;
    }

    public int getStyleResId() {
        return StyleResId;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTitle() {
        return title;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Stores the list reference as given, without copying it.
     */
    public void setItemList(List<SPappModel> itemList) {
        this.itemList = itemList;
    }

    public void setItemStyleResId(int itemStyleResId) {
        this.itemStyleResId = itemStyleResId;
    }

    public void setItem_style(String item_style) {
        this.item_style = item_style;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSpextInfo(SPEXTInfo spextInfo) {
        this.spextInfo = spextInfo;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setStyleResId(int styleResId) {
        StyleResId = styleResId;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Copies scalar fields directly, clones the items array, and builds a fresh SPEXTInfo through
     * its copy constructor. The source's items and spextInfo must be non-null, since both are
     * dereferenced.
     */
    public SPPageBlockModel(SPPageBlockModel spPageBlockModel) {
        name = spPageBlockModel.getName();
        title = spPageBlockModel.getTitle();
        sub_title = spPageBlockModel.getSub_title();
        style = spPageBlockModel.getStyle();
        item_style = spPageBlockModel.getItem_style();
        StyleResId = spPageBlockModel.getStyleResId();
        itemStyleResId = spPageBlockModel.getItemStyleResId();;
        position = spPageBlockModel.getPosition();
        items = spPageBlockModel.getItems().clone();
        spextInfo = new SPEXTInfo(spPageBlockModel.getSpextInfo());
    }


    public SPPageBlockModel() {
    }
}
