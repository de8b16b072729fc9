/*
 * Data model for one emoji package config, filled by Gson or Moshi from the same JSON keys and
 * read only through getters. EmojiManager uses its id as the image folder name and its emotions
 * list to build one entry per item.
 */
package com.evtanix.android.component.emoji;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.squareup.moshi.Json;

import java.util.List;

/**
 * 表情对象
 */
@KeepNotProguard
public class EmojiJsonModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("group_name_en")
    @Json(name = "group_name_en")
    private String group_name_en;
    @SerializedName("group_name_cn")
    @Json(name = "group_name_cn")
    private String group_name_cn;
    /**
     * Each item supplies the emoji text and its image file name; the order here sets the entry
     * order in EmojiManager.
     */
    @SerializedName("emotions")
    @Json(name = "emotions")
    private List<EmojiJsonItem> emotions;
    @SerializedName("group_type")
    @Json(name = "group_type")
    private String group_type;
    /**
     * Also used as the folder name under emojiDir that holds this package's images.
     */
    @SerializedName("id")
    @Json(name = "id")
    private String id;
    @SerializedName("version")
    @Json(name = "version")
    private String version;

    public List<EmojiJsonItem> getEmotions() {
        return emotions;
    }

    public String getGroup_name_cn() {
        return group_name_cn;
    }

    public String getGroup_name_en() {
        return group_name_en;
    }

    public String getGroup_type() {
        return group_type;
    }

    public String getId() {
        return id;
    }

    public String getVersion() {
        return version;
    }
}
