package com.evtanix.android.component.emoji;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.squareup.moshi.Json;

/**
 * 表情包里的一个表情：文字名称和图片文件名
 */
@KeepNotProguard
public class EmojiJsonItem {
    @SerializedName("chs")
    @Json(name = "chs")
    private String chs;
    @SerializedName("png")
    @Json(name = "png")
    private String png;

    public String getChs() {
        return chs;
    }

    public String getPng() {
        return png;
    }
}
