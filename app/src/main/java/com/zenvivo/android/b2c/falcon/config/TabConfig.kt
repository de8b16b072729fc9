/*
 * Holds the tab bar colors and its ordered tab list, parsed from JSON or carried in a Parcel. The
 * Parcel constructor reads the three color strings and then the typed tab list, in the same order
 * writeToParcel writes them. containsTab lets FalconConfig ask whether a page is shown as a tab.
 */
package com.zenvivo.android.b2c.falcon.config

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TabConfig : Parcelable {
    @SerializedName("textColor")
    var textColor: String? = null

    @SerializedName("textSelectedColor")
    var textSelectedColor: String? = null

    @SerializedName("backgroundColor")
    var backgroundColor: String? = null

    @SerializedName("tabs")
    var tabs: List<TabModel>? = null

    constructor()

    protected constructor(`in`: Parcel) {
        textColor = `in`.readString()
        textSelectedColor = `in`.readString()
        backgroundColor = `in`.readString()
        // Rebuilds each TabModel through TabModel.CREATOR, keeping list order.
        tabs = `in`.createTypedArrayList(TabModel.CREATOR)
    }

    /**
     * False when tabs is null. A null pageName matches a tab whose pageName is also null.
     */
    fun containsTab(pageName: String?) =
        tabs?.find { pageName == it.pageName } != null

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(textColor)
        parcel.writeString(textSelectedColor)
        parcel.writeString(backgroundColor)
        parcel.writeTypedList(tabs)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TabConfig> = object : Parcelable.Creator<TabConfig> {
            override fun createFromParcel(`in`: Parcel): TabConfig {
                return TabConfig(`in`)
            }

            override fun newArray(size: Int): Array<TabConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
