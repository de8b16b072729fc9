package com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.emoticon;

import java.io.Serializable;

/**
 * One emoticon of a group: its text token (e.g. "[笑]"), the image it shows and that image's
 * version. A built-in emoticon shows a drawable resource (isDefault); an emoticon of a server group
 * shows its imageUrl. The type (an EmoticonType) is the group's, pushed down by EmoticonGroup.
 * Groups are saved to the cache file with Java serialization, so emoticons are Serializable.
 */
public class Emoticon implements Serializable {
    private static final long serialVersionUID = 1L;

    private int resId;
    private String name;
    private long imgVersion;
    private String imageUrl;
    private int type;
    private boolean isDefault;

    /**
     * A built-in emoticon drawn from a resource. EmoticonLoad passes -1 as the version, so any
     * server image of the same name counts as newer (EmoticonUtils.needsImageUpdate).
     */
    public Emoticon(int resId, String name, long imgVersion) {
        this.resId = resId;
        this.name = name;
        this.imgVersion = imgVersion;
        this.isDefault = true;
    }

    public int getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }

    public long getImgVersion() {
        return imgVersion;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
