/*
 * Holds one emoticon group: an ID, a version, a size type, an icon given either as a drawable
 * resource or as a URL, and the list of emoticons in brow. Both value constructors and setBrow
 * stamp the group's type onto every emoticon in the list, and the copy constructor gives the copy
 * its own brow list. Instances are written with Java serialization by
 * EmoticonUtils.saveGroupsToFile; no serialVersionUID is declared, so changing the fields can
 * leave an earlier saved file unreadable, which loadGroupsFromFile turns into a null result.
 */
package com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.emoticon;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 表情分组类
 */
public class EmoticonGroup implements Serializable {

    // group ID
    private String groupId;

    // 分组版本
    private long groupVersion;

    // 表情图片类型, 大图 or 小图
    private int type;

    // 表情组图标  资源ID 或 URL 只能取其一
    @DrawableRes
    private int iconResId;
    private String iconUrl;

    /**
     * True for the resource-ID constructor and false for the URL constructor; the copy constructor
     * carries over the source's value.
     */
    private boolean isDefault = true;

    //每组的图标列表
    private List<Emoticon> brow;

    public EmoticonGroup(String groupId, long groupVersion, int type, List<Emoticon> brow,
                         @DrawableRes int iconResId) {
        this.groupId = groupId;
        this.groupVersion = groupVersion;
        this.type = type;
        this.brow = brow;
        setEmoticonType(brow, type);
        this.iconResId = iconResId;

    }

    public EmoticonGroup(String groupId, long groupVersion, int type, List<Emoticon> brow, String iconUrl) {
        isDefault = false;
        this.groupId = groupId;
        this.groupVersion = groupVersion;
        this.type = type;
        this.brow = brow;
        setEmoticonType(brow, type);
        this.iconUrl = iconUrl;
    }

    /**
     * Shallow copy: the new brow is a fresh list, so removing from it leaves the source's list
     * alone, but it holds the same Emoticon objects.
     */
    public EmoticonGroup(EmoticonGroup emoticonGroup) {
        groupId = emoticonGroup.getGroupId();
        groupVersion = emoticonGroup.getGroupVersion();
        type = emoticonGroup.getType();
        iconResId = emoticonGroup.getIconResId();
        iconUrl = emoticonGroup.getIconUrl();
        isDefault = emoticonGroup.isDefault();

        brow = new ArrayList<>();
        brow.addAll(emoticonGroup.getBrow());

    }

    /**
     * A null list means nothing to stamp; otherwise each Emoticon object is changed in place, so
     * any other holder of the same objects sees the new type.
     */
    private void setEmoticonType(List<Emoticon> brow, int type) {
        if (brow == null) {
            return;
        }

        for (int i = 0; i < brow.size(); i++) {
            Emoticon emoticon = brow.get(i);
            emoticon.setType(type);
        }

    }

    public List<Emoticon> getBrow() {
        return brow;
    }

    public String getGroupId() {
        return groupId;
    }

    public long getGroupVersion() {
        return groupVersion;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getType() {
        return type;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setBrow(List<Emoticon> brow) {
        this.brow = brow;
        setEmoticonType(brow, type);
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupVersion(long groupVersion) {
        this.groupVersion = groupVersion;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Only updates the group; emoticons already in brow keep the type stamped when the list was
     * set.
     */
    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public String toString() {
        return "['iconUrl' = " + iconUrl + ",'groupId' = " + groupId + "->" + brow.toString() + "]";
    }
}
