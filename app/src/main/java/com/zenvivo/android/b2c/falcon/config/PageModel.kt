/*
 * Describes one page from the config: Gson fills it from JSON, and it supplies BaseModel's name,
 * type and path from name, pageType and path. It also travels between components as a Parcelable.
 * The Parcel constructor must read fields in the same order and encoding as writeToParcel. That
 * order is name, path and pageType; pullDownRefresh; navigation; fullScreen and
 * statusBarTextLightMode; then statusBarColor and pageOrientation.
 */
package com.zenvivo.android.b2c.falcon.config

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.zenvivo.android.b2c.falcon.page.Orientation
import com.zenvivo.android.b2c.falcon.page.PageType

class PageModel : BaseModel, Parcelable {

    @SerializedName("statusBarColor")
    var statusBarColor: String? = null

    @SerializedName("pageOrientation")
    @Orientation
    var pageOrientation: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("path")
    var path: String? = null

    @SerializedName("pageType")
    @PageType
    var pageType: String? = null

    @SerializedName("pullDownRefresh")
    var pullDownRefresh = false

    @SerializedName("navigation")
    var navigation: NavigationModel? = null

    @SerializedName("fullScreen")
    var fullScreen = false

    @SerializedName("statusBarTextLightMode")
    var statusBarTextLightMode = false

    constructor()

    /**
     * Booleans come back as bytes where any non-zero value means true, matching the 1/0 written
     * below.
     */
    protected constructor(`in`: Parcel) {
        name = `in`.readString()
        path = `in`.readString()
        pageType = `in`.readString()
        pullDownRefresh = `in`.readByte() != 0.toByte()
        // The nested NavigationModel is read with its own class loader and may come back null if
        // none was written.
        navigation = `in`.readParcelable(NavigationModel::class.java.classLoader)
        fullScreen = `in`.readByte() != 0.toByte()
        statusBarTextLightMode = `in`.readByte() != 0.toByte()
        statusBarColor = `in`.readString()
        pageOrientation = `in`.readString()
    }

    override fun getModelName(): String? = name

    override fun getModelType(): String? = pageType

    /**
     * A null path becomes "", so getFullPath then returns just the prefix.
     */
    override fun getModelPath(): String = path ?: ""

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(path)
        dest.writeString(pageType)
        dest.writeByte((if (pullDownRefresh) 1 else 0).toByte())
        // Writes the nested model's class and data, or a null marker, which readParcelable above
        // reverses.
        dest.writeParcelable(navigation, flags)
        dest.writeByte((if (fullScreen) 1 else 0).toByte())
        dest.writeByte((if (statusBarTextLightMode) 1 else 0).toByte())
        dest.writeString(statusBarColor)
        dest.writeString(pageOrientation)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageModel> = object : Parcelable.Creator<PageModel> {
            override fun createFromParcel(`in`: Parcel): PageModel {
                return PageModel(`in`)
            }

            override fun newArray(size: Int): Array<PageModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
