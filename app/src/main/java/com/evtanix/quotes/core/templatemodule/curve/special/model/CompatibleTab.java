/*
 * Describes one tab of a multi-tab screen as a title, a layout id, a height and an id string, and
 * can be sent through a Parcel. createFragment turns the tab into a content fragment for the
 * parent's current stock. writeToParcel and the Parcel constructor must keep the same field order.
 * compareTo makes all tabs rank as equal.
 */
package com.evtanix.quotes.core.templatemodule.curve.special.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.quotes.core.templatemodule.curve.special.CompatibleITTOContentFragment;
import com.evtanix.quotes.core.templatemodule.curve.special.CompatibleMultiTabFragment;

public class CompatibleTab implements Parcelable, Comparable {
    /**
     * Stays -2 unless the three- or four-argument constructor sets it. No setter changes it later,
     * and createFragment passes it unchanged to the content builder.
     */
    private int height = -2;
    private int layoutId;
    private String title;
    /**
     * Stays null when the tab is built with the two- or three-argument constructor.
     */
    private String cbasId;

    public CompatibleTab(final String title, final int layoutId) {
        this.title = title;
        this.layoutId = layoutId;
    }

    public CompatibleTab(final String title, final int layoutId, final int height) {
        this.title = title;
        this.layoutId = layoutId;
        this.height = height;
    }

    public CompatibleTab(final String title, final int layoutId, final int height, final String cbasId) {
        this.title = title;
        this.layoutId = layoutId;
        this.height = height;
        this.cbasId = cbasId;
    }

    /**
     * Reads title, layoutId, height and cbasId in the exact order writeToParcel writes them.
     * Reordering one side without the other shifts every later value into the wrong field.
     */
    public CompatibleTab(Parcel in) {
        title = in.readString();
        layoutId = in.readInt();
        height = in.readInt();
        cbasId = in.readString();
    }

    public static final Parcelable.Creator<CompatibleTab> CREATOR = new Creator<CompatibleTab>() {

        public CompatibleTab createFromParcel(Parcel in) {
            return new CompatibleTab(in);
        }

        @Override
        public CompatibleTab[] newArray(int size) {
            return new CompatibleTab[size];
        }
    };

    public String getCbasId() {
        return cbasId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int compareTo(Object o) {
        if (o instanceof CompatibleTab) {
            // All tabs are treated as equal
            return 0;
        }
        return -1;
    }

    @NonNull
    public Fragment createFragment(@NonNull final CompatibleMultiTabFragment parent, int position) {
        // Reads the stock from the parent at call time, so each new fragment gets the parent's
        // current stock. Title and cbasId are not passed to the builder.
        final EQBasicStockInfo stockInfo = parent.getStockInfo();
        return CompatibleITTOContentFragment.newBuilder()
                .setStockInfo(stockInfo)
                .setPosition(position)
                .setLayoutId(layoutId)
                .setHeight(height)
                .build();
    }

    public void setCbasId(String cbasId) {
        this.cbasId = cbasId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeInt(this.layoutId);
        dest.writeInt(this.height);
        dest.writeString(this.cbasId);
    }
}
