/*
 * Tab configuration read through Gson by pageName, iconPath, selectedIconPath and text, plus a
 * linked PageModel that is set separately through setPage. The class is Parcelable, but only the
 * four strings cross the Parcel, so a tab rebuilt from a Parcel has a null page until setPage is
 * called again.
 */
package com.zenvivo.android.b2c.falcon.config;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class TabModel implements Parcelable {

    public TabModel() {
    }

    public String getIconPath() {
        return iconPath;
    }

    /**
     * Null when the tab came from a Parcel or setPage was never called, so callers must check.
     */
    public PageModel getPage() {
        return page;
    }

    public String getPageName() {
        return pageName;
    }

    public String getSelectedIconPath() {
        return selectedIconPath;
    }

    public String getText() {
        return text;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setPage(PageModel page) {
        this.page = page;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setSelectedIconPath(String selectedIconPath) {
        this.selectedIconPath = selectedIconPath;
    }

    public void setText(String text) {
        this.text = text;
    }

    @SerializedName("pageName")
    private String pageName;
    @SerializedName("iconPath")
    private String iconPath;
    @SerializedName("selectedIconPath")
    private String selectedIconPath;
    @SerializedName("text")
    private String text;
    /**
     * 不写入Parcel
     */
    @Nullable
    private PageModel page;

    //// parcelable 逻辑 start

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor: pageName, iconPath,
        // selectedIconPath, text.
        dest.writeString(pageName);
        dest.writeString(iconPath);
        dest.writeString(selectedIconPath);
        dest.writeString(text);
    }

    /**
     * Leaves page null, since nothing was written for it.
     */
    protected TabModel(Parcel in) {
        this.pageName = in.readString();
        this.iconPath = in.readString();
        this.selectedIconPath = in.readString();
        this.text = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR to rebuild tabs and arrays of tabs.
     */
    public static final Creator<TabModel> CREATOR = new Creator<TabModel>() {

        @Override
        public TabModel createFromParcel(Parcel source) {
            return new TabModel(source);
        }

        @Override
        public TabModel[] newArray(int size) {
            return new TabModel[size];
        }

    };

    //// parcelable 逻辑 end
}
