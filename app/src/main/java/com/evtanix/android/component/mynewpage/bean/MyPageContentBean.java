/*
 * Carries one page entry from the JSON loader to the adapter: the nine-argument constructor fills
 * every field except unread, and the adapter reads name, description, img, clickable and unread
 * when drawing a row. Setters let a caller change any field afterwards, including marking the
 * entry unread.
 */
package com.evtanix.android.component.mynewpage.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class MyPageContentBean {
    /**
     * Key checked by the loader's hiding rules, such as "weixin", "trade" and "luyin".
     */
    private String item;
    private String name;
    private String description;
    /**
     * Drawable resource name, resolved by name when the row is drawn.
     */
    private String img;
    /**
     * False disables the row and switches it to the dimmed colors and arrow.
     */
    private boolean clickable;
    /**
     * Neither constructor sets this, so it stays false until setUnread; true shows the red dot.
     */
    private boolean unread;
    private String jumpId;
    private String buriedPointName;
    private String buriedPointType;
    private String cbasId;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Leaves every string null and both flags false.
     */
    public MyPageContentBean() {
    }

    /**
     * Does no checks on its arguments; the loader passes empty strings for missing JSON fields.
     */
    public MyPageContentBean(String item, String name, String description, String img, boolean clickable, String jumpId, String buriedPointName, String buriedPointType, String cbasId) {
        this.item = item;
        this.name = name;
        this.description = description;
        this.img = img;
        this.clickable = clickable;
        this.jumpId = jumpId;
        this.buriedPointName = buriedPointName;
        this.buriedPointType = buriedPointType;
        this.cbasId = cbasId;
    }

    public String getBuriedPointName() {
        return this.buriedPointName;
    }

    public String getBuriedPointType() {
        return this.buriedPointType;
    }

    public String getCbasId() {
        return this.cbasId;
    }

    public String getDescription() {
        return this.description;
    }

    public String getImg() {
        return this.img;
    }

    public String getItem() {
        return this.item;
    }

    public String getJumpId() {
        return this.jumpId;
    }

    public String getName() {
        return this.name;
    }

    public boolean isClickable() {
        return this.clickable;
    }

    public boolean isUnread() {
        return this.unread;
    }

    public void setBuriedPointName(String buriedPointName) {
        this.buriedPointName = buriedPointName;
    }

    public void setBuriedPointType(String buriedPointType) {
        this.buriedPointType = buriedPointType;
    }

    public void setCbasId(String cbasId) {
        this.cbasId = cbasId;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setJumpId(String jumpId) {
        this.jumpId = jumpId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
