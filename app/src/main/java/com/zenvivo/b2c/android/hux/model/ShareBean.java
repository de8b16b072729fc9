/*
 * Holds one share entry: an icon resource id, a non-null title and a sort order, with plain
 * getters and setters. The accessors are final, so subclasses cannot override them.
 */
package com.zenvivo.b2c.android.hux.model;

import androidx.annotation.NonNull;

public class ShareBean {
    private int iconRes;
    @NonNull
    private String title;
    private int sortOrder;

    /**
     * Stores the values as given; nothing here sorts entries by sortOrder.
     */
    public ShareBean(int iconRes, @NonNull String title, int sortOrder) {
        this.iconRes = iconRes;
        this.title = title;
        this.sortOrder = sortOrder;
    }

    public final int getIconRes() {
        return iconRes;
    }

    @NonNull
    public final String getTitle() {
        return title;
    }

    public final int getSortOrder() {
        return sortOrder;
    }

    public final void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public final void setTitle(@NonNull String title) {
        this.title = title;
    }

    public final void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
