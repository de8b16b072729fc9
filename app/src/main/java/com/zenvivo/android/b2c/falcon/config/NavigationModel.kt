/*
 * Holds a page's navigation bar settings, filled from JSON by Gson or rebuilt from a Parcel. The
 * Parcel constructor reads the six strings in exactly the order writeToParcel writes them, and
 * CREATOR links the two for the Android Parcelable machinery.
 */
package com.zenvivo.android.b2c.falcon.config

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class NavigationModel : Parcelable {

    constructor()

    /**
     * Must stay in step with writeToParcel; a reordered or added field shifts every later read.
     */
    protected constructor(`in`: Parcel) {
        title = `in`.readString()
        titleColor = `in`.readString()
        leftImgUrl = `in`.readString()
        backgroundColor = `in`.readString()
        style = `in`.readString()
        frontColor = `in`.readString()
    }

    /**
     * frontColor is written last, after style.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(titleColor)
        dest.writeString(leftImgUrl)
        dest.writeString(backgroundColor)
        dest.writeString(style)
        dest.writeString(frontColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    @SerializedName("frontColor")
    var frontColor: String? = null

    @SerializedName("title")
    var title: String? = null

    /**
     * Still parceled and parsed, so older configs that set only titleColor keep it.
     */
    @SerializedName("titleColor")
    @Deprecated("use getFrontColor() instead")
    var titleColor: String? = null


    @SerializedName("leftImgUrl")
    var leftImgUrl: String? = null


    @SerializedName("backgroundColor")
    var backgroundColor: String? = null


    @SerializedName("style")
    var style: String? = null


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NavigationModel> = object : Parcelable.Creator<NavigationModel> {
            override fun createFromParcel(`in`: Parcel): NavigationModel {
                return NavigationModel(`in`)
            }

            override fun newArray(size: Int): Array<NavigationModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
